/*
 * Sends the SDK's login, logout, device-removal and fingerprint-template requests to the host and
 * turns their failures into Lorvolor exceptions. Every URL is the HostContext host URL plus an
 * inherited path constant, and every call goes through the single RestTemplate taken from
 * RestTemplateFactory. Before each request, that operation's time-out and retry values from
 * LorvolorSDKConfigHandler are passed to RestTemplateFactory. Both login paths fill a form map:
 * credentials or federated identity fields first, then device fields, then the security answer.
 * postLoginForm then posts it, and only status 200 counts as success. The federated template call
 * writes the fingerprint back onto the caller's profile, and addDeviceParameters reads it there on
 * a later login with that profile.
 */
package com.lorvolor.android.core.service;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.config.RequestMappingsConstants;
import com.lorvolor.android.core.domain.DeleteDevice;
import com.lorvolor.android.core.domain.Device;
import com.lorvolor.android.core.domain.DeviceFingerprint;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.domain.QuestionAndAnswer;
import com.lorvolor.android.core.domain.UserCredentials;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * Service for authentication and device management: the device fingerprint templates, the form
 * login on the security check, logout and the removal of the device.
 *
 * @see ISecurityManagerService
 */
public class SecurityManagerService implements ISecurityManagerService, RequestMappingsConstants {

    private String TAG = SecurityManagerService.class.getSimpleName();

    /**
     * Obtained once when the service is built; every request of this class goes through this one
     * instance.
     */
    private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();

    /**
     * Read once at construction; every service URL below is this host URL followed by a path
     * constant.
     */
    private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

    public SecurityManagerService() {
    }

    /**
     * Posts the login form. A true rememberDeviceFlag logs in with user name and password and so
     * registers the device, a false one logs in with the PIN of a recognised device.
     *
     * @return true when the server accepts the login with status 200
     */
    @Override
    public boolean login(DeviceSecurityProfile deviceInfo, Boolean rememberDeviceFlag) {
        UserCredentials userCredentials = deviceInfo.getUserCredentials();
        MultiValueMap<String, String> loginForm = new LinkedMultiValueMap<String, String>();
        // Boolean.TRUE.equals treats a null flag as false, so null takes the PIN branch.
        if (Boolean.TRUE.equals(rememberDeviceFlag)) {
            // Only the fields of the chosen mode go on the form: user name and password here, the
            // PIN alone in the other branch.
            userCredentials.validateUsernamePassword();
            loginForm.add(USERNAME_KEY, userCredentials.getUsername());
            loginForm.add(PASSWORD_KEY, userCredentials.getPassword());
        } else {
            userCredentials.validatePin();
            loginForm.add(PIN_KEY, userCredentials.getPin());
        }
        // LinkedMultiValueMap keeps insertion order, so device fields follow the credentials and
        // the security answer comes last.
        addDeviceParameters(loginForm, deviceInfo);
        addSecurityAnswer(loginForm, deviceInfo.getQuestionAndAnswer());
        // These values are passed on before postLoginForm sends the form; the federated login
        // passes the same login values.
        RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getLoginTimeOut());
        RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getLoginRetryCount());
        // A 2xx other than 200, such as 204, yields false; with RestTemplate's default error
        // handler, 4xx and 5xx statuses arrive as exceptions instead.
        return postLoginForm(loginForm);
    }

    /**
     * Posts the device to be removed; returns true or throws.
     */
    @Override
    public boolean deleteDevice(DeleteDevice deleteDevice) {
        String serviceUrl = hostContext.getHostUrl() + DELETE_DEVICE_URL;
        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getDeleteDeviceTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getDeleteDeviceRetryCount());
            // The response body is read as a String and discarded; only the absence of an
            // exception matters.
            restTemplate.postForObject(serviceUrl, deleteDevice, String.class);
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
        // Reached only when the post did not throw, so false is never returned.
        return true;
    }

    /**
     * Ends the session on the server.
     */
    @Override
    public void logout() {
        String serviceUrl = hostContext.getHostUrl() + LOGOUT_URL;
        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getLogoutTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getLogoutRetryCount());
            // Logout sends no body; the session is identified by whatever the RestTemplate
            // carries, not by any field set here.
            restTemplate.postForObject(serviceUrl, null, String.class);
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
    }

    /**
     * Posts the login form for a nonce or a federated identity: the nonce and customer URI stand in
     * for the credentials.
     */
    @Override
    public boolean loginByFederatedIdentity(DeviceSecurityProfile deviceInfo) {
        MultiValueMap<String, String> loginForm = new LinkedMultiValueMap<String, String>();
        // Unlike login, no credential validation runs; the identity provider, customer URI and
        // nonce are added only where present.
        addFederatedIdentityParameters(loginForm, deviceInfo);
        addDeviceParameters(loginForm, deviceInfo);
        addSecurityAnswer(loginForm, deviceInfo.getQuestionAndAnswer());
        RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getLoginTimeOut());
        RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getLoginRetryCount());
        return postLoginForm(loginForm);
    }

    /**
     * Sends the profile (credentials and device) and reads the fingerprint template; a true flag
     * asks with user name and password, a false one with the PIN.
     */
    @Override
    public DeviceFingerprint retrieveDeviceFingerPrintTemplate(DeviceSecurityProfile deviceProfile, Boolean refreshUponFailure) {
        String serviceUrl;
        // A null flag selects the PIN URL and PIN check, as in login.
        if (Boolean.TRUE.equals(refreshUponFailure)) {
            deviceProfile.getUserCredentials().validateUsernamePassword();
            serviceUrl = hostContext.getHostUrl() + RETRIEVE_FINGERPRINT_TEMPLATE_WITH_USERNAME_PASSWORD_URL;
        } else {
            deviceProfile.getUserCredentials().validatePin();
            serviceUrl = hostContext.getHostUrl() + RETRIEVE_FINGERPRINT_TEMPLATE_WITH_PIN_URL;
        }
        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getDeviceFingerPrintTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getDeviceFingerPrintRetryCount());
            // The whole profile object is the request body here, converted by the template's
            // message converters, rather than a form map as in the federated variant.
            return restTemplate.postForObject(serviceUrl, deviceProfile, DeviceFingerprint.class);
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
    }

    /**
     * Reads the fingerprint template for a nonce or federated identity and puts it on the profile's
     * device, with the security question, if any, on the profile and mfaEnabled set accordingly.
     */
    @Override
    public DeviceSecurityProfile getDeviceFingerprintTemplateByFederatedIdentity(DeviceSecurityProfile deviceProfile) {
        String serviceUrl = hostContext.getHostUrl() + GET_DEVICE_FINGERPRINT_TEMPLATE_BY_FEDERATED_IDENTITY_URL;
        MultiValueMap<String, String> templateForm = new LinkedMultiValueMap<String, String>();
        addFederatedIdentityParameters(templateForm, deviceProfile);
        // The security answer is not added to this form, only identity and device fields.
        addDeviceParameters(templateForm, deviceProfile);
        DeviceFingerprint deviceFingerprint;
        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getGetDeviceFingerprintTemplateByFederatedIdentityTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getGetDeviceFingerprintTemplateByFederatedIdentityRetryCount());
            deviceFingerprint = restTemplate.postForObject(serviceUrl, templateForm, DeviceFingerprint.class);
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
        // postForObject gives null when the response has no body; that case becomes
        // ERROR_POPULATING_DOMAIN_OBJECT rather than a null return.
        if (deviceFingerprint == null) {
            throw new LorvolorClientException(LorvolorClientException.ERROR_POPULATING_DOMAIN_OBJECT,
                    "error occuerd while populating deviceFingerprint", "deviceFingerprint is null");
        }
        // Stored on the profile's device, so a later addDeviceParameters on this profile will add
        // the fingerprint fields.
        deviceProfile.getDevice().setDeviceFingerprint(deviceFingerprint);
        QuestionAndAnswer questionAndAnswer = deviceFingerprint.getQuestionAndAnswer();
        deviceProfile.setQuestionAndAnswer(questionAndAnswer);
        // For example, a returned QuestionAndAnswer whose question is null leaves mfaEnabled
        // false, as does no QuestionAndAnswer at all.
        deviceProfile.setMfaEnabled(questionAndAnswer != null && questionAndAnswer.getSecurityQuestion() != null);
        return deviceProfile;
    }

    /**
     * Each identity field is added only when non-null; a profile with none of them contributes
     * nothing here.
     */
    private void addFederatedIdentityParameters(MultiValueMap<String, String> form, DeviceSecurityProfile deviceProfile) {
        if (deviceProfile.getIdentityProvider() != null) {
            form.add(LOGIN_TYPE_KEY, deviceProfile.getIdentityProvider());
        }
        if (deviceProfile.getCustomerUri() != null) {
            form.add(LOGIN_CUSTOMER_URI_KEY, deviceProfile.getCustomerUri());
        }
        if (deviceProfile.getNonce() != null) {
            form.add(LOGIN_BY_NONCE_KEY, deviceProfile.getNonce());
        }
    }

    /**
     * Adds the device id and type and, once a template has been read, the fingerprint (hashed) and
     * its template.
     */
    private void addDeviceParameters(MultiValueMap<String, String> form, DeviceSecurityProfile deviceProfile) {
        // The device is dereferenced without a check, so the profile must carry one.
        Device device = deviceProfile.getDevice();
        if (device.getDeviceId() != null) {
            form.add(UDID_KEY, device.getDeviceId());
        }
        // The device type name is added even when it is null, unlike the device id.
        form.add(DEVICE_TYPE_ID_KEY, device.getDeviceTypeName());
        DeviceFingerprint deviceFingerprint = device.getDeviceFingerprint();
        // The template's presence decides both fingerprint fields; the hashed value is added as it
        // is.
        if (deviceFingerprint != null && deviceFingerprint.getFingerprintTemplate() != null) {
            form.add(DEVICE_FINGERPRINT_KEY, deviceFingerprint.getFingerprintHashed());
            form.add(DEVICE_FINGERPRINT_TEMPLATE_KEY, deviceFingerprint.getFingerprintTemplate());
        }
    }

    /**
     * The question is sent only together with a non-null answer; a question without an answer adds
     * nothing.
     */
    private void addSecurityAnswer(MultiValueMap<String, String> form, QuestionAndAnswer questionAndAnswer) {
        if (questionAndAnswer != null && questionAndAnswer.getSecurityAnswer() != null) {
            form.add(SECURITY_QUESTION, questionAndAnswer.getSecurityQuestion());
            form.add(SECURITY_ANSWER, questionAndAnswer.getSecurityAnswer());
        }
    }

    private boolean postLoginForm(MultiValueMap<String, String> loginForm) {
        String serviceUrl = hostContext.getHostUrl() + LOGIN_URL;
        try {
            // postForEntity is used instead of postForObject so the status code can be compared.
            ResponseEntity<String> response = restTemplate.postForEntity(serviceUrl, loginForm, String.class);
            return response.getStatusCode() == HttpStatus.OK;
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
    }

    /**
     * Maps a failed request the way the sibling services do: 5xx to a server exception, 4xx to a
     * client exception with the status, time-outs, certificate and other access failures to their
     * client codes; anything else is rethrown as it is.
     */
    static RuntimeException toLorvolorException(RuntimeException e) {
        // Static and package-private, so other classes in this package can map their failures the
        // same way. Example: a 503 becomes a LorvolorServerException carrying 503 and its status
        // text.
        if (e instanceof HttpServerErrorException) {
            HttpServerErrorException httpServerErrorException = (HttpServerErrorException) e;
            return new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } else if (e instanceof HttpClientErrorException) {
            HttpClientErrorException httpClientErrorException = (HttpClientErrorException) e;
            // Example: a 401 becomes a LorvolorClientException with code 401, the caller seeing
            // the HTTP status as the error code.
            return new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());
        } else if (e instanceof HttpMessageConversionException) {
            HttpMessageConversionException conversionException = (HttpMessageConversionException) e;
            // getRootCause returns the innermost cause, so a read time-out wrapped at any depth
            // yields SOCKET_READ_TIME_OUT; any other conversion failure yields IO_ERROR.
            if (conversionException.getRootCause() instanceof SocketTimeoutException) {
                return new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        e.getLocalizedMessage(), e.getLocalizedMessage());
            }
            return new LorvolorClientException(LorvolorClientException.IO_ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
        } else if (e instanceof ResourceAccessException) {
            ResourceAccessException resourceAccessException = (ResourceAccessException) e;
            // The time-out test comes first, so a timed-out request is never reported as a
            // certificate or access error.
            if (resourceAccessException.getRootCause() instanceof SocketTimeoutException) {
                return new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        e.getLocalizedMessage(), e.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof CertificateException
                    || resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {
                return new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        e.getLocalizedMessage(), e.getLocalizedMessage());
            }
            // Remaining access failures, such as a refused connection, fall through to
            // SERVER_ACCESS_EXCEPTION.
            return new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                    e.getLocalizedMessage(), e.getLocalizedMessage());
        } else if (e instanceof IllegalArgumentException) {
            // The original message is replaced by fixed text here, unlike the other branches.
            return new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        // Any other RuntimeException is returned unchanged, and the callers' throw statements
        // rethrow it as it is.
        return e;
    }
}
