/*
 * Drives login by username, PIN, nonce or federated identity, plus logout and device unlinking,
 * through the security and device manager services, wrapping each public call in inherited
 * profiling and success or failure log events. Username and PIN logins share login(), which either
 * returns an MFA question after caching the fetched fingerprint template in the static Cache, or
 * logs in and returns "true" or "false"; a later call carrying the answer reuses the cached
 * template. Nonce and federated logins share authenticateByFederatedID, which reports progress via
 * the LoginStatus on the returned profile and strips credentials from it when done.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.domain.DeleteDevice;
import com.lorvolor.android.core.domain.DeviceFingerprint;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.domain.QuestionAndAnswer;
import com.lorvolor.android.core.enums.LoginStatus;
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.service.IDeviceManagerService;
import com.lorvolor.android.core.service.ISecurityManagerService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public
class SecurityManagerFacade extends SDKLoggingProvider implements
        ISecurityManagerFacade {
    /**
     * Used by every public operation; logout and deleteDevice need only this service.
     */
    private ISecurityManagerService securityManagerService;
    /**
     * Only the two-argument constructor sets this; the login flows call it to set the device id,
     * process fingerprints and set the description, so they need that constructor.
     */
    private IDeviceManagerService deviceManagerService;


    /**
     * Attributes of the most recent fingerprint template fetched by login or
     * authenticateByFederatedID, overwritten on each fetch and null before the first.
     */
    private Map<String, String> additionalAttributes;


    /**
     * These four values go into the LOGIN_ACTION log entry, which is the only thing telling the
     * login methods apart in the log; nonce and federated logins otherwise run identical code.
     */
    final private String PIN_REGISTRATION = "pin_login";
    final private String USERNAME_REGISTRATION = "username_login";
    final private String NONCE_REGISTRATION = "nonce_registration";
    final private String FEDERATED_ID_REGISTRATION = "federated_id_registration";

    /**
     * Leaves deviceManagerService null, which suits logout and deleteDevice but not any login
     * method.
     */
    public SecurityManagerFacade(ISecurityManagerService securityManagerService) {
        super();
        this.securityManagerService = securityManagerService;
    }

    public SecurityManagerFacade(
            ISecurityManagerService securityManagerService,
            IDeviceManagerService deviceManagerService) {
        super();
        this.securityManagerService = securityManagerService;
        this.deviceManagerService = deviceManagerService;
    }

    /**
     * Static, so shared by all instances; login logs server errors to it and handleLogin writes
     * fingerprint debug output.
     */
    private static Log log =
            LogFactory.getLog(SecurityManagerFacade.class);

    /**
     * Passes aorPwd TRUE to login. The String returned is either the MFA question to show the user
     * or "true"/"false" for the login outcome; a failure releases the Cache so the next attempt
     * fetches a fresh template instead of answering against an old one.
     */
    public String loginByUserName(DeviceSecurityProfile deviceSecurityProfile) {
        LinkedHashMap<LorvolorLoggingEntryKey, String> entryList = null;
        startProfiling();
        try {
            String result = login(deviceSecurityProfile, Boolean.TRUE);
            stopProfiling();
            // add success
            entryList = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
            entryList.put(LorvolorLoggingEntryKey.LOGIN_ACTION, USERNAME_REGISTRATION);
            addSuccessLogMessage(LorvolorLoggingEventType.LOGIN_SUCCESS, entryList);

            return result;
        } catch (LorvolorException pe) {
            stopProfiling();
            /**
             * Release the cache and let the client retry.
             */
            Cache.getInstance().release();
            // add failed
            entryList = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
            entryList.put(LorvolorLoggingEntryKey.LOGIN_ACTION, USERNAME_REGISTRATION);
            addFailedLogMessage(LorvolorLoggingEventType.LOGIN_FAILED, pe, entryList);

            throw pe;
        }
    }

    /**
     * Same flow as loginByUserName but passes aorPwd FALSE and tags the log entry with
     * PIN_REGISTRATION.
     */
    public String loginWithPin(DeviceSecurityProfile deviceSecurityProfile) {
        LinkedHashMap<LorvolorLoggingEntryKey, String> entryList = null;
        startProfiling();
        try {
            String result = login(deviceSecurityProfile, Boolean.FALSE);
            stopProfiling();

            entryList = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
            entryList.put(LorvolorLoggingEntryKey.LOGIN_ACTION, PIN_REGISTRATION);
            addSuccessLogMessage(LorvolorLoggingEventType.LOGIN_SUCCESS, entryList);
            return result;
        } catch (LorvolorException pe) {
            stopProfiling();
            /**
             * Release the cache and let the client retry.
             */
            Cache.getInstance().release();

            entryList = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
            entryList.put(LorvolorLoggingEntryKey.LOGIN_ACTION, PIN_REGISTRATION);
            addFailedLogMessage(LorvolorLoggingEventType.LOGIN_FAILED, pe, entryList);

            throw pe;
        }
    }

    /**
     * Runs in two rounds. Without a QuestionAndAnswer it fetches the template, caches it and
     * returns the question if one comes back, else logs in directly. With one, it treats the call
     * as the answer round and logs in with the cached template. Device id and type name are set
     * first in both rounds.
     */
    private String login(DeviceSecurityProfile deviceSecurityProfile, Boolean aorPwd) {
        DeviceFingerprint deviceFingerprint = null;
        // True only when the caller supplied a QuestionAndAnswer, meaning this is the answer
        // round.
        Boolean isRedositerRequired = false;
        deviceManagerService.setDeviceUniqueId(deviceSecurityProfile);
        deviceSecurityProfile.getDevice().setDeviceTypeName(LorvolorApplicationConfig.getLorvolorApplicationConfig().getDeviceTypeName());
        try {
            if (deviceSecurityProfile.getQuestionAndAnswer() != null) {
                // The answer is copied onto the device's fingerprint before the lowercasing below,
                // so with case-insensitive config an answer "Blue" stays "Blue" here while the
                // profile's own copy becomes "blue". This step needs the device to already carry a
                // fingerprint.
                QuestionAndAnswer questionAndAnswer = new QuestionAndAnswer();
                questionAndAnswer.setSecurityQuestion(deviceSecurityProfile.getQuestionAndAnswer().getSecurityQuestion());
                questionAndAnswer.setSecurityAnswer(deviceSecurityProfile.getQuestionAndAnswer().getSecurityAnswer());
                deviceSecurityProfile.getDevice().getDeviceFingerprint().setQuestionAndAnswer(questionAndAnswer);
                isRedositerRequired = true;
            }

            // Answer round. It depends on the template cached by the earlier question round: if
            // the Cache was released meanwhile, getInstance yields an empty one, the fingerprint
            // passed to handleLogin is null and a LorvolorClientException is thrown.
            if (isRedositerRequired) {
                /* Lower-case the MFA answer unless the configuration makes it case sensitive. */
                String answer = deviceSecurityProfile.getQuestionAndAnswer().getSecurityAnswer();
                if (answer != null) {
                    deviceSecurityProfile.getQuestionAndAnswer().setSecurityAnswer(
                            !LorvolorApplicationConfig.getLorvolorApplicationConfig().isMfaAnswerCaseSensitive() ? answer.toLowerCase() : answer);
                }
                /**
                 *  process the login by given answer
                 */
                boolean loginStatus = handleLogin(Cache.getInstance().deviceFingerprint, deviceSecurityProfile, aorPwd);
                // The device description is set only after a successful login.
                if (loginStatus) {
                    deviceManagerService.setDeviceDescription();
                }
                // Boolean.toString gives "true" or "false", the same shape as the direct-login
                // return below.
                return new Boolean(loginStatus).toString();
            }
            // if not MFA answer registration process
            deviceFingerprint =
                    securityManagerService.retrieveDeviceFingerPrintTemplate(deviceSecurityProfile, aorPwd);
            // Stored before the MFA check so getAdditionalAttributes reflects this template even
            // when a question is returned.
            additionalAttributes = deviceFingerprint.getAdditionalAttributes();
            // cache the device fingerprint for future MFA answer registration
            Cache.getInstance().deviceFingerprint = deviceFingerprint;
            // if MFA needs to be performed return question else log in directly
            if (deviceFingerprint != null &&
                    deviceFingerprint.getQuestionAndAnswer() != null) {
                // Returning the question leaves the template in the Cache for the answer round;
                // nothing releases it on this path.
                return deviceFingerprint.getQuestionAndAnswer().getSecurityQuestion();
            }
            return new Boolean(handleLogin(deviceFingerprint, deviceSecurityProfile, aorPwd)).toString();
        } catch (LorvolorServerException pse) {
            // Only LorvolorServerException is caught here; it releases the Cache before
            // propagating, while other LorvolorExceptions reach the public caller, whose catch
            // releases it too.
            log.fatal("CAUGHT EXCEPTION" + pse.getStatusCode());
            /**
             * Release the cache and let the client retry.
             */
            Cache.getInstance().release();
            throw pse;
        }
    }

    /**
     * Shared final step of the fingerprint logins: installs the given template on the device, has
     * the device manager process it, then calls the service login. The Cache is released after a
     * login that returns, whether true or false; if the service throws, release is left to the
     * callers' catch blocks.
     */
    private boolean handleLogin(
            DeviceFingerprint deviceFingerprint,
            DeviceSecurityProfile deviceSecurityProfile, boolean aorPwd) {
        // Reached with null from the answer round when the Cache holds no template.
        if (deviceFingerprint == null) {
            throw new LorvolorClientException(LorvolorClientException.ERROR_POPULATING_DOMAIN_OBJECT,
                    "error occuerd while populating deviceFingerprint", "deviceFingerprint is null");
        }
        deviceSecurityProfile.getDevice()
                .setDeviceFingerprint(deviceFingerprint);
        // Processing happens after the template is set on the device, and the debug lines below
        // read the template and hashed fingerprint from the processed object.
        deviceManagerService.processFingerprint(deviceSecurityProfile
                .getDevice().getDeviceFingerprint());
        log.debug("THE FACADE LAYER : FINGERPRINT TEMPLATE ####" + deviceSecurityProfile
                .getDevice().getDeviceFingerprint().getFingerprintTemplate());

        log.debug("THE FACADE LAYER : FINGERPRINT #######" + deviceSecurityProfile
                .getDevice().getDeviceFingerprint().getFingerprintHashed());
        boolean status =
                securityManagerService.login(deviceSecurityProfile, aorPwd);
        Cache.getInstance().release();
        return status;
    }

    /**
     * On success queued log messages are sent right away, on failure through
     * sendLogMessagesDelayed; the Cache is released on both paths so no template outlives the
     * session.
     */
    public void logout() {
        startProfiling();
        try {
            securityManagerService.logout();
            stopProfiling();

            addSuccessLogMessage(LorvolorLoggingEventType.LOGOFF_SUCCESS);
            sendLogMessages();
            /**
             * Release the cached deviceFingerprint
             */
            Cache.getInstance().release();
        } catch (LorvolorException pe) {
            stopProfiling();

            addFailedLogMessage(LorvolorLoggingEventType.LOGOFF_FAIL, pe);
            sendLogMessagesDelayed();
            /**
             * Release the cached deviceFingerprint
             */
            Cache.getInstance().release();
            throw pe;
        }
    }

    public boolean deleteDevice(DeleteDevice deleteDevice) {
        // Checked before profiling starts, so a null argument throws without any timing or log
        // event.
        if (deleteDevice == null) {
            throw new LorvolorClientException(LorvolorClientException.ERROR_POPULATING_DOMAIN_OBJECT,
                    "error occurred while populating device", "device is null");
        }
        startProfiling();
        try {
            boolean serviceResult = securityManagerService.deleteDevice(deleteDevice);
            stopProfiling();
            addSuccessLogMessage(LorvolorLoggingEventType.UNLINK_DEVICE_SUCCESS);
            sendLogMessages();
            // Released on both paths, as in logout.
            Cache.getInstance().release();
            return serviceResult;
        } catch (LorvolorException pe) {
            stopProfiling();

            addFailedLogMessage(LorvolorLoggingEventType.UNLINK_DEVICE_FAIL, pe);
            sendLogMessagesDelayed();
            Cache.getInstance().release();
            throw pe;
        }
    }

    /**
     * Returns the additional attributes of the last retrieved fingerprint template.
     */
    public Map<String, String> getAdditionalAttributes() {
        // Shared by every flow on this instance, so the latest fetch wins.
        return additionalAttributes;
    }

    /**
     * Identical to loginByFederatedIdentity apart from the NONCE_REGISTRATION log tag. Unlike
     * username and PIN login, failure doesn't release the Cache, since this flow never fills it.
     */
    public DeviceSecurityProfile loginByNonce(DeviceSecurityProfile deviceSecurityProfile) {
        LinkedHashMap<LorvolorLoggingEntryKey, String> entryList = null;
        startProfiling();
        try {
            DeviceSecurityProfile response = authenticateByFederatedID(deviceSecurityProfile);
            stopProfiling();
            entryList = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
            entryList.put(LorvolorLoggingEntryKey.LOGIN_ACTION,NONCE_REGISTRATION);

            addSuccessLogMessage(LorvolorLoggingEventType.LOGIN_SUCCESS, entryList);
            return response;

        } catch (LorvolorException pe) {
            stopProfiling();
            entryList = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
            entryList.put(LorvolorLoggingEntryKey.LOGIN_ACTION, NONCE_REGISTRATION);
            addFailedLogMessage(LorvolorLoggingEventType.LOGIN_FAILED, pe, entryList);

            throw pe;
        }
    }

    public DeviceSecurityProfile loginByFederatedIdentity(DeviceSecurityProfile deviceSecurityProfile) {
        LinkedHashMap<LorvolorLoggingEntryKey, String> entryList = null;
        startProfiling();
        try {
            DeviceSecurityProfile response = authenticateByFederatedID(deviceSecurityProfile);
            stopProfiling();
            entryList = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
            entryList.put(LorvolorLoggingEntryKey.LOGIN_ACTION, FEDERATED_ID_REGISTRATION);
            addSuccessLogMessage(LorvolorLoggingEventType.LOGIN_SUCCESS, entryList);

            return response;

        } catch (LorvolorException pe) {
            stopProfiling();
            entryList = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
            entryList.put(LorvolorLoggingEntryKey.LOGIN_ACTION, FEDERATED_ID_REGISTRATION);
            addFailedLogMessage(LorvolorLoggingEventType.LOGIN_FAILED, pe, entryList);

            throw pe;
        }
    }

    /**
     * A first call (device without fingerprint) fetches the template and, when MFA is enabled with
     * a question present, returns the profile marked MFA_ANSWER_REQUIRED with its data intact so
     * the caller can add the answer and call again. Otherwise, or on that second call, it logs in,
     * sets LOGIN_SUCCESS or LOGIN_FAILED, and clears nonce, authorization code, answer,
     * credentials and device from the profile.
     */
    private DeviceSecurityProfile authenticateByFederatedID(DeviceSecurityProfile deviceSecurityProfile) {

        try {
            if (deviceSecurityProfile.getDevice().getDeviceFingerprint() == null) {
                // The service's returned profile replaces the local one, so later status changes
                // and clearing apply to the returned object.
                deviceSecurityProfile =
                        securityManagerService.getDeviceFingerprintTemplateByFederatedIdentity(deviceSecurityProfile);
                additionalAttributes = deviceSecurityProfile.getDevice().getDeviceFingerprint().getAdditionalAttributes();
                /**
                 * if MFA needs to be performed, ask for the answer
                 */
                if ((deviceSecurityProfile.getMfaEnabled() != null) &&
                        deviceSecurityProfile.getMfaEnabled() &&
                        (deviceSecurityProfile.getQuestionAndAnswer() != null) &&
                        (deviceSecurityProfile.getQuestionAndAnswer().getSecurityQuestion() != null)) {

                    deviceSecurityProfile.setLoginStatus(LoginStatus.MFA_ANSWER_REQUIRED);
                    return deviceSecurityProfile;

                }
            }

            // case matching answer if required

            if (deviceSecurityProfile.getLoginStatus() == LoginStatus.MFA_ANSWER_REQUIRED &&
                    !LorvolorApplicationConfig.getLorvolorApplicationConfig().isMfaAnswerCaseSensitive() &&
                    ((deviceSecurityProfile.getQuestionAndAnswer() != null) &&
                            (deviceSecurityProfile.getQuestionAndAnswer().getSecurityAnswer() != null))) {
                String answer = deviceSecurityProfile.getQuestionAndAnswer().getSecurityAnswer();
                deviceSecurityProfile.getQuestionAndAnswer().setSecurityAnswer(answer.toLowerCase());
            }

            // process login
            if (handleLogin(deviceSecurityProfile)) {
                deviceSecurityProfile.setLoginStatus(LoginStatus.LOGIN_SUCCESS);

            } else {
                deviceSecurityProfile.setLoginStatus(LoginStatus.LOGIN_FAILED);
            }
            // release data from device security profile object
            deviceSecurityProfile.setNonce(null);
            deviceSecurityProfile.setAuthorizationCode(null);
            deviceSecurityProfile.setQuestionAndAnswer(null);
            deviceSecurityProfile.setUserCredentials(null);
            deviceSecurityProfile.setDevice(null);
            return deviceSecurityProfile;

        } catch (LorvolorException pe) {
            // release data from device security profile object
            deviceSecurityProfile.setLoginStatus(LoginStatus.LOGIN_FAILED);
            // With the status forced to LOGIN_FAILED, the same fields are cleared as on the normal
            // path before rethrowing, so credentials don't stay on the caller's object.
            deviceSecurityProfile.setNonce(null);
            deviceSecurityProfile.setAuthorizationCode(null);
            deviceSecurityProfile.setQuestionAndAnswer(null);
            deviceSecurityProfile.setUserCredentials(null);
            deviceSecurityProfile.setDevice(null);
            throw pe;
        }

    }


    /**
     * Federated counterpart of the three-argument handleLogin: it uses the fingerprint already on
     * the device and never touches the Cache.
     */
    private boolean handleLogin(DeviceSecurityProfile deviceSecurityProfile) {

        if (deviceSecurityProfile.getDevice().getDeviceFingerprint() == null) {
            throw new LorvolorClientException(LorvolorClientException.ERROR_POPULATING_DOMAIN_OBJECT,
                    "error occuerd while populating deviceFingerprint", "deviceFingerprint is null");

        }
        deviceManagerService.processFingerprint(deviceSecurityProfile
                .getDevice().getDeviceFingerprint());
        return securityManagerService.loginByFederatedIdentity(deviceSecurityProfile);

    }

    /**
     * Cache
     * <p/>
     * A single instance of this class is used to store
     * temporary requirements during a login. This instance
     * creates a single point for the Facade layer to
     * persist transient data across the login request.
     */
    private static class Cache {
        /**
         * Holds the template from a question round until the answer round; null after release.
         */
        private DeviceFingerprint deviceFingerprint;
        /**
         * Static, so one Cache is shared by every SecurityManagerFacade instance.
         */
        private static Cache currentInstance;

        /**
         * This is never called directly. The Cache.getInstance
         * function will call it appropriately.
         */
        Cache() {
            // Registers itself only if no instance exists, so constructing while one is present
            // leaves currentInstance unchanged.
            if (currentInstance == null) {
                currentInstance = this;
            }
        }

        /**
         * getInstance
         * <p/>
         * returns the Cache singleton.
         */
        static Cache getInstance() {
            if (currentInstance == null) {
                new Cache();
            }
            return currentInstance;
        }

        /**
         * release
         * <p/>
         * release the objects contained in the cache
         */
        void release() {
            deviceFingerprint = null;
            // Dropping the instance means the next getInstance builds a new empty Cache; the
            // template field is cleared too for holders of the old reference.
            currentInstance = null;
        }
    }

}
