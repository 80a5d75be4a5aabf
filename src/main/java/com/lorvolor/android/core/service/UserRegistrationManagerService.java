/*
 * Sends one HTTP request per public method to a fixed path appended to the host URL, and returns
 * the converted response body or throws a translated exception. Each method first reads its own
 * timeout and retry count from LorvolorSDKConfigHandler and passes them to static setters on
 * RestTemplateFactory. It then issues a GET or POST on the RestTemplate taken from that factory
 * when the instance was built. Every method calls the same two setters, so those factory settings
 * are shared by all operations and each method sets them again before its own request. Failures
 * are sorted by exception type, and then by cause, into LorvolorServerException or
 * LorvolorClientException codes; every method repeats the same catch sequence.
 */
package com.lorvolor.android.core.service;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.HttpMessageConversionException;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.CreatedCustomer;
import com.lorvolor.android.core.domain.CustomerMetaData;
import com.lorvolor.android.core.domain.CustomerMetaDataParameters;
import com.lorvolor.android.core.domain.DeviceInfo;
import com.lorvolor.android.core.domain.DeviceState;
import com.lorvolor.android.core.domain.ForgotPasscode;
import com.lorvolor.android.core.domain.ForgotPasscodeStatus;
import com.lorvolor.android.core.domain.ForgotPassword;
import com.lorvolor.android.core.domain.ForgotPasswordStatus;
import com.lorvolor.android.core.domain.MFAQuestionList;
import com.lorvolor.android.core.domain.Message;
import com.lorvolor.android.core.domain.PasscodeConfiguration;
import com.lorvolor.android.core.domain.PasswordConfiguration;
import com.lorvolor.android.core.domain.SubmitMFAAnswers;
import com.lorvolor.android.core.domain.SubmittedMFAAnswerStatus;
import com.lorvolor.android.core.domain.UpdateCustomer;
import com.lorvolor.android.core.domain.UpdateExpiredPassword;
import com.lorvolor.android.core.domain.UpdateMFAAnswers;
import com.lorvolor.android.core.domain.UpdatePasscode;
import com.lorvolor.android.core.domain.UpdatePassword;
import com.lorvolor.android.core.domain.UpdatedCustomerStatus;
import com.lorvolor.android.core.domain.UpdatedExpiredPasswordStatus;
import com.lorvolor.android.core.domain.UpdatedMFAAnswersStatus;
import com.lorvolor.android.core.domain.UpdatedPasscodeStatus;
import com.lorvolor.android.core.domain.UpdatedPasswordStatus;
import com.lorvolor.android.core.domain.ValidateEmail;
import com.lorvolor.android.core.domain.ValidateUsername;
import com.lorvolor.android.core.domain.registerCustomer.Customer;
import com.lorvolor.android.core.domain.registerCustomer.RegisterCustomerResponse;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

/**
 * Each public method posts to or gets from one path under the host URL and turns every failure it
 * catches into a LorvolorServerException or a LorvolorClientException, so callers only need to
 * handle those two types.
 */
public class UserRegistrationManagerService implements IUserRegistrationManagerService {

    private String TAG = UserRegistrationManagerService.class.getSimpleName();

    /**
     * Obtained from RestTemplateFactory once per instance and used by every method. The
     * per-operation timeout and retry values are never handed to this object directly; they go
     * through the factory's static setters just before each request.
     */
    private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();

    /**
     * Read once, at construction, from the application config. getHostUrl() is called anew on
     * every request, but the HostContext object itself is fixed for the life of this instance, so
     * a different HostContext placed in the config later is not seen here.
     */
    private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

    /**
     * Posts the ValidateEmail body to /isexistingemail and reads the reply as a String only so the
     * exchange completes; the text is then dropped. The method returns true whenever nothing is
     * thrown and has no path that returns false, so a rejected address can only reach the caller
     * as a LorvolorClientException or LorvolorServerException.
     */
    @Override
    @Deprecated
    public boolean validateEmailAddress(ValidateEmail validateEmail) {
        try {
            // Plain concatenation with no slash handling: a host URL ending in /api gives
            // /api/isexistingemail, while one ending in /api/ gives /api//isexistingemail.
            String serviceUrl = hostContext.getHostUrl() + "/isexistingemail";
            // Both values come from the SDK config and are written before the request is sent.
            // They must be written on each call, because every other method in this class writes
            // its own pair into the same factory settings.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getValidateEmailTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getValidateEmailRetryCount());

            // The ValidateEmail object is serialised by the template's message converters as the
            // request body. Only whether this call throws matters, since the String result is not
            // kept.
            restTemplate.postForObject(serviceUrl, validateEmail, String.class);
        } catch (HttpServerErrorException httpServerErrorException) {

            // The HTTP status code, status text and message are passed to the caller unchanged as
            // a LorvolorServerException.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // Unlike the clause above, the same three values go into a LorvolorClientException, so
            // callers can tell the two apart by exception type.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // Reached when the request body cannot be written or the reply cannot be read. If the
            // deepest cause is a SocketTimeoutException, for example a connection that stalls
            // while the reply is read, the caller gets SOCKET_READ_TIME_OUT. Any other cause gives
            // IO_ERROR, and so does having no nested cause at all, because getRootCause() then
            // returns null and instanceof is false.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                // The localized message fills both text fields of the client exception, so callers
                // see the same string twice.
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }

        } catch (ResourceAccessException resourceAccessException) {

            // Transport failures arrive here. getRootCause() returns the deepest exception in the
            // cause chain, so a SocketTimeoutException several wrappers down still matches. A
            // connect timeout also raises SocketTimeoutException, so it is reported as
            // SOCKET_READ_TIME_OUT too.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                // Checked second. A deepest cause that is a CertificateException, or any subclass
                // such as an expired-certificate exception, gives SSL_CERTIFICATE_ERROR.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                // contains() searches every level of the cause chain, not just the deepest one. A
                // handshake failure whose chain ends in CertPathValidatorException misses the
                // branch above, because that type is not a CertificateException, and is caught
                // here with the same SSL_CERTIFICATE_ERROR code.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // Anything else the transport raises falls through to SERVER_ACCESS_EXCEPTION, for
                // instance a refused connection or a host name that cannot be resolved.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException raised during the call becomes PARAM_INVALID with fixed
            // texts. The original exception's message and cause are not passed to the constructor,
            // so its detail does not reach the caller.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        // Reached only when the post completed without an exception.
        return true;


    }

    /**
     * Fetches the security-question list with a GET that has no request body. The converted body
     * is returned from inside the try, so this method needs no local result variable; a reply with
     * no body gives null, as postForObject and getForObject return null when there is nothing to
     * convert.
     */
    @Override
    public MFAQuestionList retrieveMfaQuestions() {
        try {
            // Same host-plus-path concatenation as the other methods. Retrieval uses GET here,
            // while updates and submissions use POST.
            String serviceUrl = hostContext.getHostUrl() + "/retrievemfaquestions";
            // The question-list operation has its own timeout and retry pair in the SDK config. It
            // is written before getForObject, so the request is not left with the values the
            // previous method set.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveMfaQuestionsTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveMfaQuestionsRetryCount());
            // getForObject converts the reply into MFAQuestionList using whichever converter
            // accepts the response content type.
            return restTemplate.getForObject(serviceUrl, MFAQuestionList.class);
        } catch (HttpServerErrorException httpServerErrorException) {

            // HttpServerErrorException covers 5xx replies. A 503, for example, becomes a
            // LorvolorServerException with code 503, the reply's status text and the exception's
            // message.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // HttpClientErrorException covers 4xx replies, so a 404 becomes a
            // LorvolorClientException with code 404. The two HTTP clauses catch separate types, so
            // their order does not change which one fires.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // For this GET, a conversion failure means the MFAQuestionList reply could not be
            // read, for example content the converter cannot parse. That gives IO_ERROR unless the
            // deepest cause is a timeout.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // The ResourceAccessException branches are tried in order and the first match wins. If
            // an SSL exception sits higher in the chain but the deepest cause is a
            // SocketTimeoutException, the result is SOCKET_READ_TIME_OUT, not
            // SSL_CERTIFICATE_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                // The four types tested just above are certificate-path and revocation-list
                // failures plus SSL handshake failure; all four share one code with the
                // CertificateException branch.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // Exceptions of any type not listed in these clauses are not caught here and reach the
            // caller as thrown.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }


    }

    /**
     * Posts a CreateCustomer to /registeruser and returns the CreatedCustomer read from the reply.
     * The other registerUser overload posts a Customer to /customer with separate timeout and
     * retry settings, so which endpoint is hit depends only on the static type of the argument.
     */
    @Override
    public CreatedCustomer registerUser(CreateCustomer createCustomer) {
        // Stays null if the reply has no body, since postForObject returns null then; in that case
        // the caller gets null with no exception.
        CreatedCustomer createdCustomer = null;
        try {
            String serviceUrl = hostContext.getHostUrl() + "/registeruser";
            // The register-user timeout and retry values apply only to this overload; the Customer
            // overload reads the register-customer pair instead.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRegisterUserTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRegisterUserRetryCount());
            // The CreateCustomer is written as the request body by the template's converters, and
            // a write failure surfaces as the HttpMessageConversionException handled below.
            createdCustomer = restTemplate.postForObject(serviceUrl, createCustomer, CreatedCustomer.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 500 reply, for example, becomes a LorvolorServerException carrying 500;
            // getStatusCode().value() supplies the numeric code.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 409 or 400 reply to the registration becomes a LorvolorClientException with that
            // code and the reply's status text.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // For a POST, this clause also catches a failure to serialise the CreateCustomer
            // argument before anything is sent. That is reported as IO_ERROR, as a read failure
            // would be.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // A timeout is tested first, so a timed-out registration is reported as
            // SOCKET_READ_TIME_OUT whatever else wraps it.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                // Same SSL_CERTIFICATE_ERROR code as the CertificateException branch; callers
                // cannot tell from the code which of the two branches matched.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID here carries the same fixed texts as in every other method, so the
            // caller cannot tell from the exception which registration field, if any, was at
            // fault.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // Non-null on success unless the reply had no body.
        return createdCustomer;
    }

    /**
     * Posts an UpdateCustomer to /updatecustomerprofile and returns the UpdatedCustomerStatus from
     * the reply. Any failure is thrown rather than reported in the returned status, so a returned
     * value means the exchange completed.
     */
    @Override
    public UpdatedCustomerStatus updateUser(UpdateCustomer updateCustomer) {
        // Assigned only inside the try; every catch clause throws, so the return below is reached
        // only after a completed post.
        UpdatedCustomerStatus updatedCustomerStatus = null;

        try {
            // The path differs from the method name; the request goes to /updatecustomerprofile.
            String serviceUrl = hostContext.getHostUrl() + "/updatecustomerprofile";
            // The update-user timeout and retry count are written into the factory before the
            // request is built.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getUpdateUserTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getUpdateUserRetryCount());
            // postForObject sends the UpdateCustomer as the request body and converts the reply
            // into UpdatedCustomerStatus.
            updatedCustomerStatus = restTemplate.postForObject(serviceUrl, updateCustomer, UpdatedCustomerStatus.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply to the profile update becomes a LorvolorServerException; for example 502
            // gives code 502 and the reply's status text.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply, for example 401, becomes a LorvolorClientException with that code.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // When the deepest cause is not a SocketTimeoutException, or there is no cause, this
            // clause gives IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // getRootCause() walks to the end of the cause chain, so the tests in this branch look
            // at the innermost failure. contains() in the third test looks at every level.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // SERVER_ACCESS_EXCEPTION is the fallback for transport failures that match none
                // of the timeout or certificate tests.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // The caught exception e is not used; only the fixed PARAM_INVALID texts reach the
            // caller.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // Null only when the server replied successfully with no body.
        return updatedCustomerStatus;
    }

    /**
     * Posts an UpdatePassword to /updatepassword and returns the UpdatedPasswordStatus. An expired
     * password goes through updateExpiredPassword instead, which has its own path, timeout and
     * retry settings.
     */
    @Override
    public UpdatedPasswordStatus updateUserPassword(UpdatePassword updatePassword) {
        // Remains null if the reply has no body to convert.
        UpdatedPasswordStatus updatedPasswordStatus = null;

        try {
            // Built from the current host URL on each call, so it follows getHostUrl() rather than
            // a value stored at construction.
            String serviceUrl = hostContext.getHostUrl() + "/updatepassword";
            // The password-update timeout and retry count come from the SDK config. They are
            // written before postForObject so this request does not run with another operation's
            // values.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getUpdatePasswordTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getUpdatePasswordRetryCount());
            // Sends the UpdatePassword object as the body and converts the reply into
            // UpdatedPasswordStatus.
            updatedPasswordStatus = restTemplate.postForObject(serviceUrl, updatePassword, UpdatedPasswordStatus.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException with the same code, status text and
            // message.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply, for example 400 for a password the server rejects, becomes a
            // LorvolorClientException with that code.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // For this POST, a failure to serialise the UpdatePassword or to read the status reply
            // lands here, giving SOCKET_READ_TIME_OUT for a timed-out read and IO_ERROR otherwise.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // The timeout test comes before the certificate tests, so a chain that holds both is
            // reported as a timeout.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                // This branch is reached when a handshake, certificate-path or revocation-list
                // exception sits anywhere in the chain and the deepest cause is neither a timeout
                // nor a CertificateException.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException becomes PARAM_INVALID regardless of where it was
            // raised.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }


        // Returns the converted status; every failure has already been thrown above.
        return updatedPasswordStatus;
    }

    /**
     * Posts an UpdatePasscode to /updatepasscode and returns the UpdatedPasscodeStatus. Its HTTP
     * and transport failures map to the same exception codes as in the password methods.
     */
    @Override
    public UpdatedPasscodeStatus updateUserPasscode(UpdatePasscode updatePasscode) {
        // Left null when the reply has no body.
        UpdatedPasscodeStatus updatedPasscodeStatus = null;
        try {
            // Passcode updates have their own path, separate from the password update path.
            String serviceUrl = hostContext.getHostUrl() + "/updatepasscode";
            // Uses the passcode-update timeout and retry count, written into the factory before
            // the request.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getUpdatePasscodeTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getUpdatePasscodeRetryCount());
            // The UpdatePasscode argument is serialised as the request body; the reply becomes
            // UpdatedPasscodeStatus.
            updatedPasscodeStatus = restTemplate.postForObject(serviceUrl, updatePasscode, UpdatedPasscodeStatus.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // 5xx replies map to LorvolorServerException, keeping the numeric code, for example
            // 500.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // 4xx replies map to LorvolorClientException, for example 403 with the reply's status
            // text.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // A deepest cause of SocketTimeoutException gives SOCKET_READ_TIME_OUT; any other
            // conversion failure gives IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // The first of four ordered tests; the first to match decides the code.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // Transport failures with no timeout or certificate cause give
                // SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // Fixed PARAM_INVALID texts replace whatever message the IllegalArgumentException
            // carried.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        // The converted status, or null for a reply with no body.
        return updatedPasscodeStatus;
    }

    /**
     * Posts an UpdateMFAAnswers to /updatemfaanswers and returns the UpdatedMFAAnswersStatus. The
     * questions themselves are fetched with retrieveMfaQuestions, a GET that returns an
     * MFAQuestionList.
     */
    @Override
    public UpdatedMFAAnswersStatus updateMfaAnswers(UpdateMFAAnswers updateMFAAnswers) {
        // Null until the post completes; it stays null if the reply has no body.
        UpdatedMFAAnswersStatus updatedMFAAnswersStatus = null;

        try {
            // The update path for answers, separate from /submitmfaanswers used by
            // submitMfaAnswers.
            String serviceUrl = hostContext.getHostUrl() + "/updatemfaanswers";
            // The update-answers timeout and retry count go into the factory before the request.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getUpdateMfaAnswersTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getUpdateMfaAnswersRetryCount());
            // The UpdateMFAAnswers object is written as the request body and the reply is
            // converted into UpdatedMFAAnswersStatus.
            updatedMFAAnswersStatus = restTemplate.postForObject(serviceUrl,
                    updateMFAAnswers, UpdatedMFAAnswersStatus.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply, for example 503, becomes a LorvolorServerException with that code.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply, for example 422, becomes a LorvolorClientException with that code and
            // the reply's status text.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // Serialising the answers or reading the status reply can fail here. A timeout root
            // cause gives SOCKET_READ_TIME_OUT; anything else, including no cause, gives IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // Deepest cause is checked first for a timeout, then for a CertificateException,
            // before the whole chain is searched.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                // Matches when any listed SSL or certificate-path type appears at any level of the
                // chain.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // Replaces the argument exception with PARAM_INVALID and fixed texts.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }


        // Returned only after a post that threw nothing.
        return updatedMFAAnswersStatus;
    }

    /**
     * Posts an UpdateExpiredPassword to /changeexpiredpassword and returns the
     * UpdatedExpiredPasswordStatus. It is separate from updateUserPassword, with its own path and
     * its own timeout and retry settings.
     */
    @Override
    public UpdatedExpiredPasswordStatus updateExpiredPassword(UpdateExpiredPassword updateExpiredPassword) {
        // Holds an UpdatedExpiredPasswordStatus despite the name it shares with the local in
        // updateUserPassword; it stays null if the reply has no body.
        UpdatedExpiredPasswordStatus updatedPasswordStatus = null;

        try {
            // The path is /changeexpiredpassword, not a variant of /updatepassword.
            String serviceUrl = hostContext.getHostUrl() + "/changeexpiredpassword";
            // The expired-password timeout and retry count replace whatever values the factory
            // held before this request.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getUpdateExpiredPasswordTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getUpdateExpiredPasswordRetryCount());
            // Serialises the UpdateExpiredPassword as the body and converts the reply into
            // UpdatedExpiredPasswordStatus.
            updatedPasswordStatus = restTemplate.postForObject(serviceUrl, updateExpiredPassword, UpdatedExpiredPasswordStatus.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException, for example code 500 with the reply's
            // status text.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply becomes a LorvolorClientException, so a 401 for a rejected old password
            // arrives with code 401.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // Conversion failures on either the request or the reply side give
            // SOCKET_READ_TIME_OUT for a timeout root cause and IO_ERROR otherwise.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // A connect or read timeout, found as the deepest cause, is reported before any
            // certificate test is made.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // All other transport failures become SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID with fixed texts; the caught exception's own message is not used.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }


        // The converted status, or null if the reply had no body.
        return updatedPasswordStatus;
    }

    /**
     * Posts a SubmitMFAAnswers to /submitmfaanswers and returns the SubmittedMFAAnswerStatus, with
     * the same error mapping as the other methods.
     */
    @Override
    @Deprecated
    public SubmittedMFAAnswerStatus submitMfaAnswers(SubmitMFAAnswers submitMFAAnswers) {
        // Null until the post completes, and null afterwards if the reply has no body.
        SubmittedMFAAnswerStatus submittedMFAAnswerStatus = null;

        try {
            // The submit path, separate from /updatemfaanswers used by updateMfaAnswers.
            String serviceUrl = hostContext.getHostUrl() + "/submitmfaanswers";
            // The submit-answers timeout and retry count come from the SDK config and are written
            // before the request.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getSubmitMfaAnswersTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getSubmitMfaAnswersRetryCount());

            // The SubmitMFAAnswers object becomes the request body; the reply becomes
            // SubmittedMFAAnswerStatus.
            submittedMFAAnswerStatus = restTemplate.postForObject(serviceUrl, submitMFAAnswers, SubmittedMFAAnswerStatus.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException carrying the HTTP code.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply, for example 401 for answers the server rejects, becomes a
            // LorvolorClientException with code 401.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // A SocketTimeoutException as the deepest cause gives SOCKET_READ_TIME_OUT; other
            // conversion failures give IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // Tests run from most specific to fallback: timeout, CertificateException root cause,
            // SSL types anywhere in the chain, then everything else.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException becomes PARAM_INVALID.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }


        // Non-null after a post whose reply had a body.
        return submittedMFAAnswerStatus;
    }

    /**
     * Posts a ForgotPasscode to /forgotpasscode and returns the ForgotPasscodeStatus. The passcode
     * and password recovery methods share their structure and differ only in path, config values
     * and types.
     */
    @Override
    public ForgotPasscodeStatus forgotPasscode(ForgotPasscode forgotPasscode) {
        // Stays null when the reply carries no body.
        ForgotPasscodeStatus forgotPasscodeStatus = null;

        try {
            // The passcode recovery path; forgotPassword uses /forgotpassword.
            String serviceUrl = hostContext.getHostUrl() + "/forgotpasscode";
            // The forgot-passcode timeout and retry count are written before the request so it
            // does not inherit another method's values.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getForgotPasscodeTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getForgotPasscodeRetryCount());
            // The ForgotPasscode object is posted as the body and the reply is read into
            // ForgotPasscodeStatus.
            forgotPasscodeStatus = restTemplate.postForObject(serviceUrl, forgotPasscode, ForgotPasscodeStatus.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException, for example 503 with the reply's
            // status text.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply, for example 404, becomes a LorvolorClientException with that code.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // The same timeout-or-IO_ERROR split as the other methods, decided by the deepest
            // cause.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // The deepest cause decides the first two branches; later branches search the whole
            // chain.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // SERVER_ACCESS_EXCEPTION covers transport failures not classed as a timeout or a
                // certificate problem.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID with fixed texts; the caught exception is not kept.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // The converted recovery status, or null for an empty reply.
        return forgotPasscodeStatus;
    }

    /**
     * Posts a ForgotPassword to /forgotpassword and returns the ForgotPasswordStatus; this is the
     * password counterpart of forgotPasscode.
     */
    @Override
    public ForgotPasswordStatus forgotPassword(ForgotPassword forgotPassword) {
        // Null if the server replies without a body.
        ForgotPasswordStatus forgotPasswordStatus = null;

        try {
            // The password recovery path.
            String serviceUrl = hostContext.getHostUrl() + "/forgotpassword";
            // The forgot-password timeout and retry count are set on the factory before the
            // request.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getForgotPasswordTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getForgotPasswordRetryCount());
            // Posts the ForgotPassword object and converts the reply into ForgotPasswordStatus.
            forgotPasswordStatus = restTemplate.postForObject(serviceUrl, forgotPassword, ForgotPasswordStatus.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply keeps its numeric code in a LorvolorServerException, for example 500.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply keeps its numeric code in a LorvolorClientException, for example 400.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // Only a timeout root cause is singled out; every other conversion failure gives
            // IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // A SocketTimeoutException at the bottom of the chain wins over any SSL exception
            // above it.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // The fallback code for transport failures that none of the three tests above
                // matched.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // The fixed PARAM_INVALID texts are the same as in every other method of this class.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // Returned only after a post that threw nothing.
        return forgotPasswordStatus;
    }

    /**
     * Posts a DeviceInfo to /devicestate and returns the DeviceState from the reply. HTTP and
     * transport failures are thrown, never returned as a state.
     */
    @Override
    public DeviceState validateDeviceStatus(DeviceInfo deviceInfo) {
        // Null until the post completes; null afterwards if the reply has no body.
        DeviceState deviceState = null;

        try {
            // The path is /devicestate.
            String serviceUrl = hostContext.getHostUrl() + "/devicestate";
            // The device-status timeout and retry count are written into the factory before the
            // request.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getValidateDeviceStatusTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getValidateDeviceStatusRetryCount());
            // The DeviceInfo argument is serialised as the body and the reply is converted into
            // DeviceState.
            deviceState = restTemplate.postForObject(serviceUrl, deviceInfo, DeviceState.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException with its code, for example 502.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply becomes a LorvolorClientException, for example 403 with the reply's
            // status text.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // A timeout root cause gives SOCKET_READ_TIME_OUT; a DeviceInfo that cannot be written
            // or a reply that cannot be read otherwise gives IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // The ordered tests look at the deepest cause first and then at the whole chain.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // Reached for transport failures with neither a timeout nor a certificate or SSL
                // exception in the chain.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID replaces the caught IllegalArgumentException.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // The converted DeviceState, or null for an empty reply.
        return deviceState;
    }

    /**
     * Fetches the password policy with a GET to /retrievepasswordconfiguration and returns it as
     * PasswordConfiguration. No request body is sent, so any conversion failure comes from reading
     * the reply.
     */
    @Override
    public PasswordConfiguration retrievePasswordPolicyConfiguration() {
        // Unlike retrieveMfaQuestions, this GET stores its result in a local and returns it after
        // the try; the outcome is the same.
        PasswordConfiguration passwordConfiguration = null;

        try {
            // The password policy path.
            String serviceUrl = hostContext.getHostUrl() + "/retrievepasswordconfiguration";
            // The password-policy timeout and retry count come from the SDK config and are written
            // before the GET.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrievePasswordPolicyTimeout());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrievePasswordPolicyRetryCount());
            // getForObject converts the reply into PasswordConfiguration, or returns null if there
            // is no body.
            passwordConfiguration = restTemplate.getForObject(serviceUrl, PasswordConfiguration.class);
        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException, for example 503.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply becomes a LorvolorClientException, for example 404 with the reply's
            // status text.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // With no request body, this clause fires on reply-reading failures only: a timeout
            // root cause gives SOCKET_READ_TIME_OUT, anything else IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // Same four ordered tests as the posting methods.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // Transport failures matching no earlier test give SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID with fixed texts.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // The policy as converted, or null for an empty reply.
        return passwordConfiguration;
    }

    /**
     * Posts a ValidateUsername to /resendverificationemail and returns the Message from the reply.
     * Failures are thrown with the same codes as elsewhere in this class.
     */
    @Override
    public Message resendVerificationEmail(ValidateUsername validateUsername) {
        // Null if the server's reply has no body.
        Message message = null;

        try {
            // The verification-email resend path.
            String serviceUrl = hostContext.getHostUrl() + "/resendverificationemail";
            // The resend-email timeout and retry count are written into the factory before the
            // request.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getResendVerificationEmailTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getResendVerificationEmailRetryCount());
            // The ValidateUsername object is posted as the body and the reply is converted into
            // Message.
            message = restTemplate.postForObject(serviceUrl, validateUsername, Message.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException carrying, for example, 500.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply becomes a LorvolorClientException, for example 404 with the reply's
            // status text.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // A timeout root cause gives SOCKET_READ_TIME_OUT; any other conversion failure gives
            // IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // The deepest cause is examined first for a timeout and then for a
            // CertificateException.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // The fallback for transport failures with no recognised cause.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID replaces the IllegalArgumentException, with fixed texts.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // The converted Message, or null for an empty reply.
        return message;
    }

    /**
     * Fetches passcode rules with a GET to /passcode/configuration and returns them as
     * PasscodeConfiguration; this is the passcode counterpart of
     * retrievePasswordPolicyConfiguration.
     */
    @Override
    public PasscodeConfiguration retrievePasscodeConfiguration() {
        // Null when the GET returns no body.
        PasscodeConfiguration passcodeConfiguration = null;

        try {
            // This path has two segments; the concatenation adds the host URL in front unchanged.
            String serviceUrl = hostContext.getHostUrl() + "/passcode/configuration";
            // The passcode-configuration timeout and retry count are written before the GET.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrievePasscodeConfigurationTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrievePasscodeConfigurationRetryCount());
            // getForObject reads the reply into PasscodeConfiguration; no request body is sent.
            passcodeConfiguration = restTemplate.getForObject(serviceUrl, PasscodeConfiguration.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException with its code, for example 500.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply becomes a LorvolorClientException with its code, for example 404.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // Only reply reading can fail here for this GET; the deepest cause decides between
            // SOCKET_READ_TIME_OUT and IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // Four ordered tests; the first match decides the code.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // Transport failures outside the timeout and certificate cases give
                // SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID with fixed texts.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // The converted configuration, or null for an empty reply.
        return passcodeConfiguration;
    }

    /**
     * Posts the CustomerMetaDataParameters to /customer/metadata and returns the CustomerMetaData.
     * Although it retrieves data, it uses POST because it sends parameters as a body.
     */
    @Override
    public CustomerMetaData retrieveCustomerProfileMetaData(CustomerMetaDataParameters customerMetaDataParameters) {
        // Remains null if the reply has no body.
        CustomerMetaData customerMetaData = null;

        try {
            // Shares the /customer prefix with the path used by the Customer overload of
            // registerUser.
            String serviceUrl = hostContext.getHostUrl() + "/customer/metadata";
            // The customer-metadata timeout and retry count are written before the request.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveCustomerProfileMetaDataTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveCustomerProfileMetaDataRetryCount());
            // The parameters object is serialised as the body and the reply is converted into
            // CustomerMetaData.
            customerMetaData = restTemplate.postForObject(serviceUrl, customerMetaDataParameters, CustomerMetaData.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException, for example 503.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply becomes a LorvolorClientException, for example 400 with the reply's
            // status text.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // A timeout root cause gives SOCKET_READ_TIME_OUT; other failures writing the
            // parameters or reading the metadata give IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // The deepest cause is tested first, so a timeout masks any SSL exception higher in
            // the chain.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // The fallback for transport failures with no timeout or certificate cause.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID with fixed texts.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // The converted metadata, or null for an empty reply.
        return customerMetaData;
    }

    /**
     * Posts a Customer to /customer and returns the RegisterCustomerResponse. This overload is
     * chosen at compile time when the argument's static type is Customer; the CreateCustomer
     * overload goes to /registeruser.
     */
    @Override
    public RegisterCustomerResponse registerUser(Customer customer) {
        // Null if the reply has no body.
        RegisterCustomerResponse registerCustomerResponse = null;

        try {
            // The path is /customer, different from the /registeruser path of the other
            // registerUser overload.
            String serviceUrl = hostContext.getHostUrl() + "/customer";
            // Uses the register-customer request timeout and retry count, not the register-user
            // pair read by the other overload.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRegisterCustomerRequestTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRegisterCustomerRequestRetryCount());
            // The Customer object is written as the request body and the reply is converted into
            // RegisterCustomerResponse.
            registerCustomerResponse = restTemplate.postForObject(serviceUrl, customer, RegisterCustomerResponse.class);

        } catch (HttpServerErrorException httpServerErrorException) {

            // A 5xx reply becomes a LorvolorServerException, for example 500 with the reply's
            // status text.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientErrorException) {
            // A 4xx reply becomes a LorvolorClientException, for example 409 with that code.
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());

        } catch (HttpMessageConversionException resourceAccessException) {
            // A timeout root cause gives SOCKET_READ_TIME_OUT; failing to write the Customer or
            // read the response otherwise gives IO_ERROR.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // Same ordered tests as in every other method: timeout, CertificateException root
            // cause, SSL types anywhere in the chain, then the fallback.
            if (resourceAccessException.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            } else {
                // Any remaining transport failure gives SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(),
                        resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException e) {
            // PARAM_INVALID with fixed texts; the caught exception's message is not kept.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

        // The converted registration response, or null for a reply with no body.
        return registerCustomerResponse;
    }
}
