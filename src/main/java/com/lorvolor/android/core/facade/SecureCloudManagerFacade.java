/*
 * Exposes two secure-cloud lookups, the issuer list and one issuer's enrollment data, by
 * delegating to the injected service and wrapping each call in the profiling and event logging
 * inherited from SDKLoggingProvider. Both methods follow the same sequence: start profiling, call
 * the service, stop profiling, then record a success event, or a failure event carrying the caught
 * LorvolorException, which is then rethrown unchanged so callers still see it.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.ISecureCloudManagerService;

import java.util.List;

public
class SecureCloudManagerFacade extends SDKLoggingProvider implements ISecureCloudManagerFacade {
    /**
     * Set once by the constructor; both lookups are forwarded to it.
     */
    private ISecureCloudManagerService secureCloudManagerService;

    public SecureCloudManagerFacade(ISecureCloudManagerService secureCloudManagerService) {
        super();
        this.secureCloudManagerService = secureCloudManagerService;
    }

    @Override
    public List<Issuer> retrieveIssuerList() {
        startProfiling();
        try {
            List<Issuer> issuerList = secureCloudManagerService.retrieveIssuerList();
            // Profiling is stopped before logging on both paths so the log entry can carry the
            // elapsed time; only LorvolorException is caught, other exceptions skip both steps.
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.ISSUER_LIST_RETRIEVE_SUCCESS);
            return issuerList;
        }catch (LorvolorException pe) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.ISSUER_LIST_RETRIEVE_FAIL, pe);
            throw pe;
        }
    }

    @Override
    public EnrollmentData retrieveIssuerApplicationUrl(int issuerId) {
        startProfiling();
        try {
            // issuerId is passed through unchecked, so any value, including zero or a negative
            // number, reaches the service as given.
            EnrollmentData issuerApplicationData = secureCloudManagerService.retrieveIssuerApplicationUrl(issuerId);
            stopProfiling();

            addSuccessLogMessage(LorvolorLoggingEventType.ISSUER_APPLICATION_URL_RETRIEVE_SUCCESS);
            return issuerApplicationData;
        }catch (LorvolorException pe) {
            stopProfiling();
            addFailedLogMessage(LorvolorLoggingEventType.ISSUER_APPLICATION_URL_RETRIEVE_FAIL, pe);
            throw pe;
        }
    }
}
