/*
 * Wraps the loyalty REST endpoints of a remote host. Each public method builds a URL from the host
 * context's base URL, then sets the request timeout and retry count on RestTemplateFactory from
 * that operation's entries in LorvolorSDKConfigHandler. It then issues one GET, POST or DELETE
 * through the shared RestTemplate. The same catch ladder in every method turns Spring's client
 * exceptions into LorvolorServerException for 5xx replies and LorvolorClientException for 4xx
 * replies, timeouts, certificate and handshake failures, other access errors, conversion failures
 * and invalid arguments. The timeout and retry setters must run before the request they are meant
 * to govern.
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
import com.lorvolor.android.core.domain.loyalty.AccrualActivityList;
import com.lorvolor.android.core.domain.loyalty.CustomerProfileDataList;
import com.lorvolor.android.core.domain.loyalty.ExternalActivity;
import com.lorvolor.android.core.domain.loyalty.GlobalProfileMetaData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyPointsBalance;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgramList;
import com.lorvolor.android.core.domain.loyalty.LoyaltyStatus;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * Every public method has one shape: build the URL, set timeout and retry count on
 * RestTemplateFactory, make one template call, then translate failures. None of the instance
 * fields is reassigned after construction, so no call on this object changes what another call
 * sees through its fields.
 */
public class LoyaltyManagerService implements ILoyaltyManagerService {

    private String TAG = UserRegistrationManagerService.class.getSimpleName();

    /**
     * Names the URI template variable that identifies a loyalty program. The same constant goes
     * inside the braces of the URL text and is also the map key passed to the template, so a
     * rename keeps the two in step. A placeholder written by hand in one method would lose that
     * pairing.
     */
    private final String LOYALTY_PROGRAM_URI_KEY = "loyaltyProgramUri";

    /**
     * Variable name for the transaction reference, paired with its placeholder the same way as
     * LOYALTY_PROGRAM_URI_KEY. It is used only by retrieveLoyaltyPointsForTransaction.
     */
    private final String LORVOLOR_REF_ID_KEY = "lorvolorRefId";

    /**
     * Obtained from the factory once, when the instance is created, and reused for every request
     * this object makes. Per-call timeout and retry values are never passed to this field
     * directly; each method sets them through the factory's static setters instead.
     */
    private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();

    /**
     * Read once during construction, so the application config must already hold its host context
     * when a LoyaltyManagerService is created. If getLorvolorApplicationConfig returned null at
     * that point, construction would fail with a NullPointerException.
     */
    private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

    /**
     * Does no work of its own. The field initializers above run as part of construction before
     * this body, so a new instance is ready to issue requests as soon as it returns.
     */
    public LoyaltyManagerService() {
        super();
    }

    /**
     * This method sends a GET to <host>/loyalty/registration and returns the body as a
     * LoyaltyStatus. Every failure is rethrown as a LorvolorServerException or a
     * LorvolorClientException, so callers never see the template's own exception types. The
     * remaining methods in this class repeat this mapping unchanged.
     */
    @Override
    public LoyaltyStatus isRegisteredForLoyalty() {
        // The path is appended to whatever getHostUrl returns at call time; the host URL is
        // fetched on every request rather than copied into a field.
        String urlStr = hostContext.getHostUrl() + "/loyalty/registration";
        LoyaltyStatus loyaltyStatus = null;
        try {
            // The factory's timeout and retry count are static settings, and here they are set
            // from this operation's config entries. They have to be set before getForObject, so
            // that the request runs with the validation values and not with whatever the previous
            // operation of this class left there.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getLoyaltyValidationTimeout());
            // LorvolorSDKConfigHandler.getInstance is called again for each getter rather than
            // kept in a local, so both values are read fresh on every invocation.
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getLoyaltyValidationRetryCount());
            // Issues a GET with no request body and converts the reply into a LoyaltyStatus
            // through the template's message converters. A 4xx or 5xx status, an I/O failure or a
            // body that can't be converted each arrives as one of the exceptions caught below.
            loyaltyStatus = restTemplate.getForObject(urlStr, LoyaltyStatus.class);
        }
        catch (HttpServerErrorException hsee) {
            // This builds a LorvolorServerException that keeps the numeric status code, the status
            // text and the localized message. Callers can therefore branch on the code without
            // depending on the template's exception classes.
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            // This builds a LorvolorClientException with the status code and status text passed
            // through unchanged. It uses the same constructor shape as the catch blocks below, but
            // here the first argument is a real status code and not one of the
            // LorvolorClientException constants.
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            // This branch runs when a body could not be converted to or from the requested type.
            // getRootCause returns the deepest exception in the cause chain, or null if there is
            // none; on null, instanceof is false and IO_ERROR is chosen. Example: an IOException
            // caused by a SocketTimeoutException has the timeout as its root, so the result is
            // SOCKET_READ_TIME_OUT.
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                // Every other conversion failure, such as a reply whose content doesn't fit
                // LoyaltyStatus, becomes IO_ERROR. The exception's localized message is passed as
                // both text arguments.
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            // ResourceAccessException covers I/O errors while connecting, sending or reading. The
            // branches are tested top to bottom and the first match wins. A timeout at the root is
            // therefore reported as SOCKET_READ_TIME_OUT even when the chain also holds an SSL
            // exception.
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                // This branch tests only the root cause. A CertificateException, or any subclass
                // of it, at the bottom of the chain is reported as SSL_CERTIFICATE_ERROR.
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                // Unlike the root checks above, contains searches every exception in the cause
                // chain. Example: in a chain of SSLHandshakeException then
                // CertPathValidatorException, the root is not a CertificateException, so the
                // branch above misses it. contains finds both types here, and the result is again
                // SSL_CERTIFICATE_ERROR.
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                // Any other failure from the access layer becomes SERVER_ACCESS_EXCEPTION.
                // Examples are a refused connection or an unknown host, with no timeout or
                // certificate exception involved.
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            // IllegalArgumentException is not part of Spring's client exception hierarchy, so it
            // is caught on its own; one source is a URL string that can't be parsed as a URI. Its
            // own message is replaced by fixed text, so the original cause is not carried into the
            // LorvolorClientException.
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
        // Reached only when getForObject returned normally, since every catch above throws. A null
        // here therefore comes from the template, for example a reply with no body, and not from
        // an error that was passed over.
        return loyaltyStatus;
    }

    /**
     * This method sends a GET to <host>/loyalty/registration/profile, using this operation's own
     * timeout and retry settings. Errors map to Lorvolor exceptions exactly as in
     * isRegisteredForLoyalty.
     */
    @Override
    public GlobalProfileMetaData retrieveLoyaltyGlobalProfileMetaData() {
        // With a host URL ending in /api, for example, the request goes to
        // /api/loyalty/registration/profile, a subpath of the resource that isRegisteredForLoyalty
        // reads.
        String urlStr = hostContext.getHostUrl() + "/loyalty/registration/profile";
        GlobalProfileMetaData globalProfileMetaData = null;
        try {
            // The global-profile-metadata timeout and retry getters are used here. They replace
            // whatever values the factory held from the previous operation.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getLoyaltyRetrieveGlobalProfileMetaDataTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getLoyaltyRetrieveGlobalProfileMetaDataRetryCount());
            // On success the reply body is converted into GlobalProfileMetaData. The local's
            // initial null survives only if the template itself returns null.
            globalProfileMetaData = restTemplate.getForObject(urlStr, GlobalProfileMetaData.class);
        }
        catch (HttpServerErrorException hsee) {
            // Worked case: a 503 reply becomes a LorvolorServerException with code 503 and the
            // reply's status text. A caller can tell it apart from the client-side exceptions
            // thrown below.
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            // Worked case: a 404 reply from this endpoint becomes LorvolorClientException(404,
            // status text, localized message).
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
        return globalProfileMetaData;
    }

    /**
     * POSTs customerProfileDataList to the same /loyalty/registration path that
     * isRegisteredForLoyalty reads with GET. The reply is converted to Void and discarded, so a
     * normal return is the only sign of success. Failures arrive as Lorvolor exceptions through
     * the same mapping as in the other methods.
     */
    @Override
    public void registerCustomerForLoyalty(CustomerProfileDataList customerProfileDataList) {
        String urlStr = hostContext.getHostUrl() + "/loyalty/registration";

        try {
            // Registration has its own timeout and retry pair. Like the other methods, it sets
            // both before the request so that the POST runs with them.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRegisterCustomerWithLoyaltyTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getRegisterCustomerWithLoyaltyRetryCount());
            // The template's converters write the profile list as the request body. A failure to
            // write it raises HttpMessageConversionException. For this POST, the IO_ERROR branch
            // below can therefore also be triggered by the outgoing body, not only by the reply.
            restTemplate.postForObject(urlStr, customerProfileDataList, Void.class);
        }
        catch (HttpServerErrorException hsee) {
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
    }

    /**
     * GETs /loyalty/enrolledprogram and returns the reply as a LoyaltyProgramList, using its own
     * timeout and retry settings and the shared error mapping. retrieveAvailableLoyaltyPrograms
     * differs only in its path and its config getters.
     */
    @Override
    public LoyaltyProgramList retrieveMyLoyaltyPrograms() {
        String urlStr = hostContext.getHostUrl() + "/loyalty/enrolledprogram";
        LoyaltyProgramList loyaltyProgramList = null;
        try {
            // The config getters chosen here tie this request to its own limits. A copy of this
            // method for a new endpoint that kept these getters would run the new call with these
            // values.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveMyLoyaltyProgramsTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveMyLoyaltyProgramsRetryCount());
            // The body is converted into a LoyaltyProgramList; if the reply has no body, the
            // template returns null and so does this method.
            loyaltyProgramList = restTemplate.getForObject(urlStr, LoyaltyProgramList.class);
        }
        catch (HttpServerErrorException hsee) {
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
        return loyaltyProgramList;
    }

    /**
     * Same flow as retrieveMyLoyaltyPrograms, but against /loyalty/availableprogram and with the
     * available-programs timeout and retry values. Both methods return the same LoyaltyProgramList
     * type, so a result carries no marker of which list it came from.
     */
    @Override
    public LoyaltyProgramList retrieveAvailableLoyaltyPrograms() {
        String urlStr = hostContext.getHostUrl() + "/loyalty/availableprogram";
        LoyaltyProgramList loyaltyProgramList = null;
        try {
            // These getters differ from those in retrieveMyLoyaltyPrograms, so the two list
            // requests can be tuned separately.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveAvailableLoyaltyProgramsTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveAvailableLoyaltyProgramsRetryCount());
            loyaltyProgramList = restTemplate.getForObject(urlStr, LoyaltyProgramList.class);
        }
        catch (HttpServerErrorException hsee) {
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
        return loyaltyProgramList;
    }

    /**
     * Fetches the points balance of one program, identified by the program's URI, from the
     * pointsbalance subpath of that program's resource. The URI is substituted by the template
     * from a variable map rather than concatenated into the string.
     */
    @Override
    public LoyaltyPointsBalance refreshPointsBalance(String loyaltyProgramUri) {
        // The braces are built around LOYALTY_PROGRAM_URI_KEY, so the URL text holds a
        // {loyaltyProgramUri} placeholder. Example: a program URI of p1 expands to
        // <host>/loyalty/program/p1/pointsbalance.
        String urlStr = hostContext.getHostUrl()
                + "/loyalty/program/{"
                + LOYALTY_PROGRAM_URI_KEY + "}"
                + "/pointsbalance";

        // A raw Map carries the one template variable. The initial capacity of 0 is only a
        // starting size, and HashMap grows on the put below.
        Map uriVariables = new HashMap(0);
        // The key must equal the name inside the braces, because expansion looks up variables by
        // that name.
        uriVariables.put(LOYALTY_PROGRAM_URI_KEY, loyaltyProgramUri);

        LoyaltyPointsBalance loyaltyPointsBalance = null;
        try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRefreshLoyaltyPointsBalanceTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getRefreshLoyaltyPointsBalanceRetryCount());
            // This overload of getForObject expands the URL template from the map before sending.
            // If the placeholder had no matching key, the template would throw
            // IllegalArgumentException, and the caller would get PARAM_INVALID from the last
            // catch.
            loyaltyPointsBalance = restTemplate.getForObject(urlStr, LoyaltyPointsBalance.class, uriVariables);
        }
        catch (HttpServerErrorException hsee) {
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
        return loyaltyPointsBalance;
    }

    /**
     * Fetches a single program from <host>/loyalty/program/{loyaltyProgramUri}.
     * refreshPointsBalance extends that resource with /pointsbalance, and optoutLoyaltyProgram
     * extends it with /enrollment.
     */
    @Override
    public LoyaltyProgram retrieveLoyaltyProgram(String loyaltyProgramUri) {
        String urlStr = hostContext.getHostUrl()
                + "/loyalty/program/{"
                + LOYALTY_PROGRAM_URI_KEY + "}";
        LoyaltyProgram loyaltyProgram = null;

        // Built the same way as in refreshPointsBalance. Only the URL text differs, and the same
        // key names the same placeholder.
        Map uriVariables = new HashMap(0);
        uriVariables.put(LOYALTY_PROGRAM_URI_KEY, loyaltyProgramUri);
        try {
            // The retrieve-by-URI timeout and retry getters apply to this request.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveLoyaltyProgramByUriTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveLoyaltyProgramByUriRetryCount());
            // Example: program URI p7 gives a GET to <host>/loyalty/program/p7, and the body is
            // converted into a LoyaltyProgram.
            loyaltyProgram = restTemplate.getForObject(urlStr, LoyaltyProgram.class, uriVariables);
        }
        catch (HttpServerErrorException hsee) {
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
        return loyaltyProgram;
    }

    /**
     * This method sends a GET to <host>/loyalty/transaction/{lorvolorRefId}, with lorvolorRefId
     * substituted from the map keyed by LORVOLOR_REF_ID_KEY. For example, a ref id of "42" gives
     * <host>/loyalty/transaction/42.
     */
    @Override
    public AccrualActivityList retrieveLoyaltyPointsForTransaction(String lorvolorRefId) {
        String urlStr;
        AccrualActivityList accrualActivityList = null;
        // The URL string is assigned after its declaration and holds a {lorvolorRefId}
        // placeholder, which the template expands from the map rather than by concatenation.
        urlStr = hostContext.getHostUrl()
                + "/loyalty/transaction/{"
                + LORVOLOR_REF_ID_KEY
                + "}";
        // Created with the default capacity, unlike the HashMap(0) maps in the other methods.
        // Either way the map holds exactly one entry.
        Map uriVariable = new HashMap();
        uriVariable.put(LORVOLOR_REF_ID_KEY, lorvolorRefId);
        try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveLoyaltyPointsForTransactionTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveLoyaltyPointsForTransactionRetryCount());
            // The reply is converted into an AccrualActivityList, the same type that
            // recordExternalActivity returns after its POST.
            accrualActivityList = restTemplate.getForObject(urlStr, AccrualActivityList.class, uriVariable);
        }
        catch (HttpServerErrorException hsee) {
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
        return accrualActivityList;
    }

    /**
     * POSTs externalActivity to /loyalty/externalactivity and, unlike registerCustomerForLoyalty,
     * converts the reply into an AccrualActivityList and returns it. The same exception mapping
     * applies, and the conversion branch can fire while writing the activity or while reading the
     * reply.
     */
    @Override
    public AccrualActivityList recordExternalActivity(ExternalActivity externalActivity) {
        String urlStr = hostContext.getHostUrl() + "/loyalty/externalactivity";
        AccrualActivityList accrualActivityList = null;
        try {
            // The external-activity timeout and retry values are set before the POST, as in the
            // other methods.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRecordLoyaltyExternalActivityTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getRecordLoyaltyExternalActivityRetryCount());
            // postForObject sends externalActivity as the body and converts the response; a reply
            // with no body yields null.
            accrualActivityList = restTemplate.postForObject(urlStr, externalActivity, AccrualActivityList.class);
        }
        catch (HttpServerErrorException hsee) {
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
        return accrualActivityList;
    }

    @Override
    @Deprecated
    public void optoutLoyaltyProgram(String loyaltyProgramUri) {
        String urlStr = hostContext.getHostUrl()
                + "/loyalty/program/{"
                + LOYALTY_PROGRAM_URI_KEY
                + "}" + "/enrollment";

        // The same one-entry variable map as in the other program-URI methods. Example: program
        // URI p1 makes the DELETE target <host>/loyalty/program/p1/enrollment.
        Map uriVariables = new HashMap(0);
        uriVariables.put(LOYALTY_PROGRAM_URI_KEY, loyaltyProgramUri);

        try {
            // The opt-out timeout and retry getters are set before the delete call.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getOptoutLoyaltyProgramTimeout());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getOptoutLoyaltyProgramRetryCount());
            // delete expands the template from the map and issues the request with no response
            // object to return. A 4xx or 5xx status still raises the exceptions mapped below.
            restTemplate.delete(urlStr, uriVariables);
        }
        catch (HttpServerErrorException hsee) {
            // A server-side failure of the opt-out surfaces as a LorvolorServerException, just as
            // for the read operations. Callers of this method therefore handle the same exception
            // types as for any other operation.
            LorvolorServerException pse = new LorvolorServerException(hsee.getStatusCode()
                    .value(), hsee.getStatusText(), hsee.getLocalizedMessage());
            throw pse;
        }
        catch (HttpClientErrorException hcee) {
            LorvolorClientException msee = new LorvolorClientException(hcee.getStatusCode().value(),
                    hcee.getStatusText(), hcee.getLocalizedMessage());
            throw msee;
        } catch (HttpMessageConversionException re) {
            if (re.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.IO_ERROR,
                                re.getLocalizedMessage(), re.getLocalizedMessage());
                throw sae;
            }
        } catch (ResourceAccessException rce) {
            if (rce.getRootCause() instanceof SocketTimeoutException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.getRootCause() instanceof CertificateException) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else if (rce.contains(SSLHandshakeException.class) || rce.contains(CertPathBuilderException.class)
                    || rce.contains(
                    CertPathValidatorException.class) || rce.contains(CRLException.class)) {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            } else {
                LorvolorClientException
                        sae =
                        new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                                rce.getLocalizedMessage(), rce.getLocalizedMessage());
                throw sae;
            }
        } catch (IllegalArgumentException ex) {
            // The last branch of the ladder. After it the method ends without a return value, so
            // reaching the closing brace means the DELETE completed.
            LorvolorClientException
                    cee =
                    new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                            "Illegal Arguments Received", "Illegal Argument received");
            throw cee;
        }
    }
}
