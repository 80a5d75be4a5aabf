/*
 * Lists issuers, then, for one issuer's integer id, returns its enrollment data.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;

import java.util.List;

public interface ISecureCloudManagerFacade {
    List<Issuer> retrieveIssuerList();

    EnrollmentData retrieveIssuerApplicationUrl(int issuerId);
}
