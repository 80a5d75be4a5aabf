/*
 * Turns the payment-account operations of the client into blocking HTTP calls against the base URL
 * that hostContext reports. The operations cover listing, reading and refreshing accounts, adding,
 * updating, verifying, deleting and provisioning them, reading tender types, and starting,
 * continuing, listing and cancelling enrollments. Each method that talks to the server follows the
 * same order: build the URL, often a template whose {placeholders} are filled from a map, then
 * push that operation's timeout and retry values from LorvolorSDKConfigHandler into
 * RestTemplateFactory, then call the one RestTemplate held in a field. A repeated ladder of catch
 * clauses turns 5xx replies into LorvolorServerException and turns 4xx, timeout, certificate, I/O
 * and bad-argument failures into LorvolorClientException.
 * refreshPaymentAccount(PaymentAccountComplete) departs from this by recording most failures on
 * the account it returns.
 */
package com.lorvolor.android.core.service;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.HttpMessageConversionException;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.BillingAddressList;
import com.lorvolor.android.core.domain.PaymentAccountAdded;
import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentAccountFilters;
import com.lorvolor.android.core.domain.PaymentAccountInfo;
import com.lorvolor.android.core.domain.PaymentAccountList;
import com.lorvolor.android.core.domain.PaymentAccountSuccess;
import com.lorvolor.android.core.domain.PaymentAccountVerification;
import com.lorvolor.android.core.domain.account.AccountBalance;
import com.lorvolor.android.core.domain.account.DetailedPaymentAccount;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.PaymentAccountListResponseBody;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeFilter;
import com.lorvolor.android.core.domain.account.TenderTypeList;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.StartPaymentAccountEnrollment;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCardResponse;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.exception.LorvolorServerMaintenaceModeException;
import com.lorvolor.android.core.util.EncodeStrategy;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * Each operation sets its own timeout and retry count on RestTemplateFactory before calling the
 * shared restTemplate, then maps Spring and network failures to LorvolorServerException or
 * LorvolorClientException.
 */
public class PaymentAccountManagerService implements IPaymentAccountManagerService{

    public static final String FORWARDSLASH = "/";
	private final String TAG = PaymentAccountManagerService.class.getSimpleName();
    /**
     * Each key string below serves twice: as the placeholder name inside the braces of a URL
     * template and as the key of the variable map passed to RestTemplate, so a key and its
     * placeholder must stay spelled the same. For example, "/paymentaccount/retrieve/{accountUri}"
     * is expanded from a map holding the entry "accountUri". These fields are package-private
     * instance fields and are not final, so any code in the package could reassign them on an
     * instance.
     */
    String ACCOUNT_URI_KEY = "accountUri";
    String PAYMENT_ACCOUNT_URI_KEY = "paymentAccountUri";
    String PAYMENT_TYPE_KEY = "paymentType";
    String INCLUDE_METADATA = "includeMetaData";
    String LORVOLOR_CORRELATION_ID_KEY = "lorvolorCorrelationId";

	/**
	 * One RestTemplate is fetched from RestTemplateFactory when the service is built, and all
	 * requests this class makes go through it. Timeouts and retries are not set on this field;
	 * they are set through the factory's static setters just before each request.
	 */
	private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();

	/**
	 * The context is captured once at construction, but getHostUrl() is called inside each method
	 * that builds a URL. The base URL is therefore read per call rather than kept as a string in
	 * this class.
	 */
	private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
	
	/**
	 * Reads the full account list with a GET on /paymentaccounts/retrieve and unwraps it from the
	 * PaymentAccountList body. This is the only synchronized method in the class, so two threads
	 * cannot run it at the same time on one instance. A normal return always carries at least one
	 * account, because a null or empty list is turned into NO_PAYMENT_ACCOUNTS_DEFINED_ERROR.
	 */
	@Override
	@Deprecated
	public synchronized List<PaymentAccountComplete> retrievePaymentAccountList() {

		List<PaymentAccountComplete> paymentAccountsList = null;
		// The URL has no placeholders, so getForObject below is called without a variable map.
		String url = hostContext.getHostUrl() + "/paymentaccounts/retrieve";
		try {
            // Both settings reach RestTemplateFactory by static call ahead of getForObject, so
            // this operation's timeout and retry count are the ones in place when the request
            // starts. The same retrieve-accounts values are also used by both
            // retrievePaymentAccount(String…) lookups that return PaymentAccountComplete, so
            // changing them in configuration affects all three calls.
            RestTemplateFactory.setRequestTimOut(
					LorvolorSDKConfigHandler.getInstance().getRetrievePaymentAccountsTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
					.getRetrievePaymentAccountsRetryCount());
			PaymentAccountList paymentAccountListObj = restTemplate.getForObject(url, PaymentAccountList.class);
			paymentAccountsList = paymentAccountListObj.getPaymentAccountList();
			// A missing list and an empty list are handled alike. Both raise
			// NO_PAYMENT_ACCOUNTS_DEFINED_ERROR, so callers need no empty check of their own after
			// a normal return.
			if(paymentAccountsList == null || paymentAccountsList.size() == 0)
			{
				throw new LorvolorClientException(LorvolorClientException.NO_PAYMENT_ACCOUNTS_DEFINED_ERROR,
						"No Payment Accounts Defined", "No payments accounts are associated with the mobile wallet");
			}
			
		} catch (final HttpServerErrorException e) {
			
			// HttpServerErrorException stands for 5xx replies. Its numeric status, status text and
			// localized message become the three arguments of LorvolorServerException. For
			// example, a 503 with text "Service Unavailable" reaches the caller with status 503
			// and that text.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
			
		} catch (final HttpClientErrorException e) {
			
			// HttpClientErrorException stands for 4xx replies and is mapped the same way, but to
			// LorvolorClientException. A 404 reaches the caller as code 404 with its status text.
			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());

		}
        catch(HttpMessageConversionException networkException)
        {
            // getRootCause() walks to the innermost cause. A SocketTimeoutException there means
            // reading the body timed out, and it is reported as SOCKET_READ_TIME_OUT. Any other
            // conversion failure, such as a body the converter cannot parse, becomes IO_ERROR.
            // Both texts are filled from the same localized message.
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
		catch(ResourceAccessException resourceAccessException)
		{
            // The branches are tried in order and the first match wins. A root cause of
            // SocketTimeoutException gives SOCKET_READ_TIME_OUT. A root cause of
            // CertificateException gives SSL_CERTIFICATE_ERROR, and so does any
            // SSLHandshakeException, CertPathBuilderException, CertPathValidatorException or
            // CRLException found anywhere in the cause chain. Everything else gives
            // SERVER_ACCESS_EXCEPTION. In the JDK's socket classes a connect timeout also raises
            // SocketTimeoutException, so it lands in this first branch too.
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
			else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
                    )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                // Anything not recognised above lands here. Examples are an unknown host or a
                // refused connection, which reach RestTemplate as I/O failures and are wrapped in
                // ResourceAccessException.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
		}
		
		catch(IllegalArgumentException e)
		{
			// RestTemplate raises IllegalArgumentException for cases such as a URL it cannot parse
			// or a template variable with no value. Here it is replaced by a
			// LorvolorClientException built with the no-argument constructor, so neither a code
			// nor the original message reaches the caller. The other methods map this case to
			// PARAM_INVALID instead.
			throw new LorvolorClientException();
		}
		

		return paymentAccountsList;
	}

	/**
	 * Fetches one account with a GET on /paymentaccount/retrieve/{accountUri}, using the encoded
	 * accountUri as the only URL variable. When the reply has no body, getForObject returns null
	 * and that null is what the caller receives. Failures go through the same catch ladder as the
	 * list call.
	 */
	@Override
	@Deprecated
	public PaymentAccountComplete retrievePaymentAccount(final String accountUri, final Integer paymentType) {
		
		PaymentAccountComplete paymentAccountInfo = null;
		// The template keeps the braces so that RestTemplate expands the placeholder from the map
		// below. If ACCOUNT_URI_KEY is renamed here but not in vars.put, expansion finds no value
		// and raises IllegalArgumentException, which becomes PARAM_INVALID.
		String url = hostContext.getHostUrl() + "/paymentaccount/retrieve/{" + ACCOUNT_URI_KEY + "}";
		Map<String,String> vars = new HashMap <String, String>();
		// accountUri is already a String, so toString() adds nothing but does dereference it. A
		// null accountUri therefore throws NullPointerException here, before the try, and is not
		// mapped to a LorvolorClientException.
		vars.put(ACCOUNT_URI_KEY, EncodeStrategy.encodeUri(accountUri.toString()));
		
		try {
			RestTemplateFactory.setRequestTimOut(
					LorvolorSDKConfigHandler.getInstance().getRetrievePaymentAccountsTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
					.getRetrievePaymentAccountsRetryCount());
			// The map supplies the URL variables by name, so only the entry whose key matches the
			// placeholder, accountUri, is put into the path.
			paymentAccountInfo = restTemplate.getForObject(url, PaymentAccountComplete.class,vars);

		} catch (final HttpServerErrorException e) {
			
			// The server-error mapping mirrors the list call. Status, text and message from the
			// reply are passed through unchanged.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
			
		} catch (final HttpClientErrorException e) {
			
			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());

		}
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
		catch(ResourceAccessException resourceAccessException)
		{
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                // A timed-out read or connect hides behind ResourceAccessException when it happens
                // at the transport level rather than during body conversion, so both ladders test
                // for SocketTimeoutException.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }

            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                // This is the fall-through for transport failures that are neither timeouts nor
                // certificate problems.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
		}
		
		catch(IllegalArgumentException e)
		{
			// An IllegalArgumentException, for example from expanding the template, becomes
			// PARAM_INVALID with fixed texts, and the original message is dropped.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : make payment");
		}
		
		return paymentAccountInfo;
	}

    /**
     * Uses the same GET path as the deprecated overload, but the placeholder is named
     * paymentAccountUri. Since the name only has to match its map key, both overloads expand to
     * the same /paymentaccount/retrieve/<encoded uri> for the same account. They also share the
     * retrieve-accounts timeout and retry settings.
     */
    @Override
    public PaymentAccountComplete retrievePaymentAccount(String accountUri) {

        PaymentAccountComplete paymentAccountInfo = null;
        String url = hostContext.getHostUrl() + "/paymentaccount/retrieve/{" + PAYMENT_ACCOUNT_URI_KEY + "}";
        Map<String,String> vars = new HashMap <String, String>();
        // As in the deprecated overload, toString() dereferences the argument, so null fails with
        // NullPointerException before the try block.
        vars.put(PAYMENT_ACCOUNT_URI_KEY, EncodeStrategy.encodeUri(accountUri.toString()));

        try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRetrievePaymentAccountsTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getRetrievePaymentAccountsRetryCount());
            // The reply is converted straight into PaymentAccountComplete. An empty body returns
            // null without raising anything.
            paymentAccountInfo = restTemplate.getForObject(url, PaymentAccountComplete.class,vars);

        } catch (final HttpServerErrorException e) {

            // A 5xx reply surfaces as LorvolorServerException with the same status. A 500, for
            // example, stays 500.
            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                // A root-cause SocketTimeoutException on the transport side is reported with the
                // same code as a timeout during conversion, so callers cannot tell the two apart
                // by code alone.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }

            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            // Argument problems, such as a URL that RestTemplate cannot expand, become
            // PARAM_INVALID.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : make payment");
        }

        return paymentAccountInfo;
    }
	/**
	 * Refreshes a given account by reading it again from /paymentaccount/retrieve/{accountUri}
	 * under the refresh timeout and retry settings. On success the server's new object is returned
	 * and the argument is not touched. On 5xx, 4xx and transport failures the argument itself is
	 * marked with error codes and returned. Maintenance mode and argument errors are thrown
	 * instead, and any exception type not caught here, such as HttpMessageConversionException,
	 * propagates.
	 */
	@Override
	@Deprecated
	public PaymentAccountComplete refreshPaymentAccount(final PaymentAccountComplete paymentAccount) {

		String url = hostContext.getHostUrl() + "/paymentaccount/retrieve/{" + ACCOUNT_URI_KEY + "}";
		Map<String,String> vars = new HashMap <String, String>();
		// Both getAccountUri() and getPaymentType() are dereferenced while the map is built. An
		// account missing either one therefore throws NullPointerException before any request is
		// sent.
		vars.put(ACCOUNT_URI_KEY, EncodeStrategy.encodeUri(paymentAccount.getAccountUri().toString()));
		vars.put(PAYMENT_TYPE_KEY, paymentAccount.getPaymentType().toString());

		try {
			// These are the refresh settings, which refreshPaymentAccountBalance and
			// retrievePaymentAccountWithoutBalanceRefresh also use.
			RestTemplateFactory.setRequestTimOut(
					LorvolorSDKConfigHandler.getInstance().getRefreshPaymentAccountTimeOut());
			RestTemplateFactory.setRetryCount(
					LorvolorSDKConfigHandler.getInstance().getRefreshPaymentAccountRetryCount());
			// The return sits inside the try, so a successful read leaves the method here and the
			// code after the catch clauses is reached only after a recording clause runs.
			return restTemplate.getForObject(url, PaymentAccountComplete.class,vars);
		} catch (LorvolorServerMaintenaceModeException lorvolorServerMaintenaceModeException){
			// Maintenance mode is the one server-side condition rethrown here, as
			// LorvolorServerException carrying the maintenance exception's status, text and
			// message. This clause comes first, so if the maintenance exception is also an
			// HttpServerErrorException it is thrown rather than recorded on the account.
			throw new LorvolorServerException(lorvolorServerMaintenaceModeException.getStatusCode().value(),
					lorvolorServerMaintenaceModeException.getStatusText(), lorvolorServerMaintenaceModeException.getMessage());
		}
		// other failures are reported on the returned account instead of being thrown
		catch (final HttpServerErrorException e) {

			// A 5xx reply marks the account's balance-update status as 903 and stores the HTTP
			// status separately. For example, a 500 leaves balanceUpdateStatusCode at 903 and
			// balanceRefreshServerErrorCode at 500.
			paymentAccount.setBalanceUpdateStatusCode(903);
            paymentAccount.setBalanceRefreshServerErrorCode(e.getStatusCode().value());

		} catch (final HttpClientErrorException e) {

            // A 4xx reply only records its status, for example 404, and leaves
            // balanceUpdateStatusCode at whatever value the argument already held.
            paymentAccount.setBalanceRefreshServerErrorCode(e.getStatusCode().value());

		}

		catch(ResourceAccessException resourceAccessException)
		{
			// A transport failure, whether a timeout, a certificate failure or a refused
			// connection, records 903 but no server error code, because no HTTP status was
			// received.
			paymentAccount.setBalanceUpdateStatusCode(903);
		}

		catch(IllegalArgumentException e)
		{
			// Argument errors are the second case that is thrown rather than recorded, and they
			// become PARAM_INVALID.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : make payment");
		}

		// This line is reached only after one of the recording clauses ran. The caller gets back
		// the very instance it passed in, now carrying the error codes.
		return paymentAccount;
	}
	

	/**
	 * Reads the PaymentAccountFilters document with a GET on /paymentaccountconfigs/ under its own
	 * configuration timeout and retry count. It returns null when the reply has no body, and
	 * failures go through the shared catch ladder.
	 */
	@Override
	public PaymentAccountFilters retrievePaymentAccountConfigurations() {
		
		String url = hostContext.getHostUrl() + "/paymentaccountconfigs/";
		PaymentAccountFilters paymentAccountFilters = null ;
		try {
			RestTemplateFactory.setRequestTimOut(
					LorvolorSDKConfigHandler.getInstance().getRetrievePaymentAccountConfigurationTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
					.getRetrievePaymentAccountConfigurationRetryCount());
			// No URL variables are needed here: the trailing slash is part of the fixed path, and
			// getForObject is called with only the URL and the response type.
			paymentAccountFilters = restTemplate.getForObject(url, PaymentAccountFilters.class);
		} catch (final HttpServerErrorException e) {
			
			// A 5xx from the configuration endpoint is passed on with its status intact, so a 502
			// reaches the caller as 502.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
			
		} catch (final HttpClientErrorException e) {
			
			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());

		}
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
		catch(ResourceAccessException resourceAccessException)
		{
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                // A timeout while connecting or reading, with SocketTimeoutException as the
                // innermost cause, becomes SOCKET_READ_TIME_OUT.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
		}
		
		catch(IllegalArgumentException e)
		{
			// The fixed texts name this operation, so PARAM_INVALID errors from different calls
			// carry different messages.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve payment account configurations");
		}
		
		return paymentAccountFilters;
	}

    /**
     * Reads the billing address list with a GET on /billingaddresses/ under its own timeout and
     * retry settings. The catch ladder is the shared one, so a 5xx surfaces as
     * LorvolorServerException, a timeout as SOCKET_READ_TIME_OUT and a failed certificate check as
     * SSL_CERTIFICATE_ERROR.
     */
    @Override
    public BillingAddressList retrievePaymentAccountBillingAddresses() {
        String url = hostContext.getHostUrl() + "/billingaddresses/";
        BillingAddressList billingAddressList = null;
        try
        {

            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRetrievePaymentAccountBillingAddressTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getRetrievePaymentAccountBillingAddressRetryCount());
        // The list is converted straight from the reply body. A body-less reply leaves
        // billingAddressList null, and that null is returned.
        billingAddressList = restTemplate.getForObject(url, BillingAddressList.class);
    } catch (final HttpServerErrorException e) {

        throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                e.getLocalizedMessage());

    } catch (final HttpClientErrorException e) {

        throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                e.getLocalizedMessage());

    }
    catch(HttpMessageConversionException networkException)
    {
        if(networkException.getRootCause() instanceof SocketTimeoutException)
        {
            throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                    networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
        }
        else{
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
        }


    }
    catch(ResourceAccessException resourceAccessException)
    {
        if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
        {
            // A timeout anywhere in the transport, with SocketTimeoutException at the root of the
            // chain, is reported as SOCKET_READ_TIME_OUT.
            throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                    resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
        }
        else if(resourceAccessException.getRootCause() instanceof CertificateException){
            throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                    resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
        }
        else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                resourceAccessException.contains(CertPathBuilderException.class) ||
                resourceAccessException.contains(CertPathValidatorException.class) ||
                resourceAccessException.contains(CRLException.class)
        )
        {
            throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                    resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
        }
        else{
            throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                    resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
        }


    }

    catch(IllegalArgumentException e)
    {
        throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                "Illegal Argument received : retrieve payment account configurations");
    }

        return billingAddressList;
    }

    /**
     * Creates an account by POSTing the PaymentAccountInfo to /paymentaccount/. The RestTemplate's
     * message converters write the request body and read the PaymentAccountAdded reply. This
     * overload and the PaymentAccountData one below share a name, and Java picks between them at
     * compile time by the static type of the argument.
     */
    @Override
    public PaymentAccountAdded addPaymentAccount(PaymentAccountInfo paymentAccountInfo) {
        String url = hostContext.getHostUrl() + "/paymentaccount/";
        PaymentAccountAdded paymentAccountAdded = null;
        try
        {
            // Both add overloads read the same add-account timeout and retry count, so changing
            // either value affects both.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getAddPaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getAddPaymentAccountRetryCount());
            // postForObject returns the converted body, or null when the reply carries none.
            paymentAccountAdded = restTemplate.postForObject(url, paymentAccountInfo, PaymentAccountAdded.class);

        } catch (final HttpServerErrorException e) {

            // A 5xx reply to the creation request surfaces as LorvolorServerException with the
            // reply's status.
            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            // A 4xx reply, for instance 400 for a body the server rejects, is passed on as
            // LorvolorClientException with that status.
            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                // An IO_ERROR here can come from writing the request body as well as from reading
                // the reply, since both go through the message converters.
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                // This branch catches certificate problems buried deeper than the root cause, for
                // example an SSLHandshakeException whose root cause is something other than a
                // CertificateException.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            // Argument errors become PARAM_INVALID with texts that name the add operation.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : add payment account");
        }

        return paymentAccountAdded;
    }

    /**
     * This overload POSTs PaymentAccountData to /paymentaccount/libra and returns the
     * DetailedPaymentAccount that the server sends back. It reads the add-account settings, like
     * the PaymentAccountInfo overload, and maps failures with the same ladder.
     */
    @Override
    public DetailedPaymentAccount addPaymentAccount(PaymentAccountData paymentAccount)
    {
        String url = this.hostContext.getHostUrl() + "/paymentaccount/libra";
        DetailedPaymentAccount detailedPaymentAccount = null;
        try
        {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getAddPaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getAddPaymentAccountRetryCount());
            // The request body is the argument as given. A null reply body leaves
            // detailedPaymentAccount null, and that null is returned.
            detailedPaymentAccount = this.restTemplate.postForObject(url, paymentAccount, DetailedPaymentAccount.class);

        }
        catch (final HttpServerErrorException e) {

            // Server-side failures keep their status. A 503 during creation reaches the caller as
            // LorvolorServerException with 503.
            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                // A failure that matches none of the timeout or certificate tests is reported as
                // SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : add payment account");
        }
        return detailedPaymentAccount;
    }

	/**
	 * Deletes an account with DELETE on /paymentaccount/{paymentAccountUri}. RestTemplate.delete
	 * returns nothing, so success is taken from the absence of an exception. Since every catch
	 * clause throws, a normal return always yields true and false is never returned.
	 */
	@Override
	public Boolean deletePaymentAccount(String paymentAccountUri) {
		
		Boolean isDeleteSuccessfull = false;
		String url = hostContext.getHostUrl() + "/paymentaccount/{" + PAYMENT_ACCOUNT_URI_KEY + "}";
		Map<String,String> vars = new HashMap <String, String>();
		// Here the argument goes to EncodeStrategy.encodeUri without a toString() call, so the
		// String is passed through as it is.
		vars.put(PAYMENT_ACCOUNT_URI_KEY, EncodeStrategy.encodeUri(paymentAccountUri));
		try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getDeletePaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getDeletePaymentAccountRetryCount());
			// The map fills the paymentAccountUri placeholder, so the request path is
			// /paymentaccount/ followed by the encoded URI.
			restTemplate.delete(url, vars);
			// This assignment runs only after delete completes. If delete throws, control leaves
			// through a catch clause or propagates, and the flag keeps its initial false without
			// ever being returned.
			isDeleteSuccessfull = true;
		} catch (final HttpServerErrorException e) {
			
			// A 5xx reply to the delete is passed on with its status, so the caller sees that the
			// account may still exist.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
			
		} catch (final HttpClientErrorException e) {
			
			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
		}
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
		catch(ResourceAccessException resourceAccessException)
		{
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                // A certificate-path or revocation-list failure anywhere in the chain is reported
                // as SSL_CERTIFICATE_ERROR, the same code as a CertificateException at the root.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
		}
		
		catch(IllegalArgumentException e)
		{
			// The texts name the delete operation, which tells this PARAM_INVALID apart from those
			// raised by the lookups.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : delete payment account");
		}
		
		return isDeleteSuccessfull;
	}

	/**
	 * Sends the verification data by POST to /paymentaccountverification/ and returns the server's
	 * PaymentAccountSuccess, or null when the reply has no body. It uses the verify-specific
	 * timeout and retry count.
	 */
	@Override
	public PaymentAccountSuccess verifyPaymentAccount(
			PaymentAccountVerification paymentAccountVerification) {
		String url = hostContext.getHostUrl() + "/paymentaccountverification/";
		PaymentAccountSuccess paymentAccountSuccess = null ;
		try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getVerifyPaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getVerifyPaymentAccountRetryCount());
			// The verification object is written as the request body, so no URL variables are
			// involved.
			paymentAccountSuccess = restTemplate.postForObject(url, paymentAccountVerification, PaymentAccountSuccess.class);
		} catch (final HttpServerErrorException e) {
			
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
			
		} catch (final HttpClientErrorException e) {
			
			// A 4xx reply, such as a rejected verification, becomes LorvolorClientException with
			// that status and its text.
			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
		}
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
		catch(ResourceAccessException resourceAccessException)
		{
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                // Connection-level failures other than timeouts and certificate errors fall
                // through to SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
		}
		
		catch(IllegalArgumentException e)
		{
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : verify payment account");
		}
		return paymentAccountSuccess;
	}

	/**
	 * Updates an account through RestTemplate.put on /paymentaccount/update/, which returns no
	 * body. As with delete, success is signalled only by returning true, because each failure path
	 * throws.
	 */
	@Override
	public Boolean updatePaymentAccount(PaymentAccountInfo paymentAccountInfo) {
		
		Boolean isUpdateSucessfull = false ;
		
		String url = hostContext.getHostUrl() + "/paymentaccount/update/";
		
		try {
            // Both update overloads read the same update timeout and retry count.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getUpdatePaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getUpdatePaymentAccountRetryCount());
			restTemplate.put(url, paymentAccountInfo);
			// This assignment runs only when put threw nothing, so the method reports true only
			// after the server replied without an error raised by RestTemplate.
			isUpdateSucessfull = true ;
		} catch (final HttpServerErrorException e) {
			
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
			
		} catch (final HttpClientErrorException e) {
			
			// A 4xx reply to the update is passed on with its status, for example 409 for a
			// conflict.
			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());
		}
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
		catch(ResourceAccessException resourceAccessException)
		{
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
		}
		
		catch(IllegalArgumentException e)
		{
			// Argument errors become PARAM_INVALID with fixed texts.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : verify payment account");
		}
		
		return isUpdateSucessfull;
	}

    /**
     * This overload needs the updated account back, which put cannot provide. It therefore calls
     * exchange with HttpMethod.PUT on /paymentaccount/update/libra and takes the body from the
     * returned ResponseEntity.
     */
    @Override
    public DetailedPaymentAccount updatePaymentAccount(PaymentAccountData paymentAccount)
    {
        DetailedPaymentAccount detailedPaymentAccount = null;
        String url = this.hostContext.getHostUrl() + "/paymentaccount/update/libra";
        try
        {

            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getUpdatePaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getUpdatePaymentAccountRetryCount());
            // The HttpEntity wraps only the account as its body. getBody() is null for an empty
            // reply, and in that case null is returned.
            detailedPaymentAccount = this.restTemplate.exchange(url, HttpMethod.PUT, new HttpEntity(paymentAccount), DetailedPaymentAccount.class).getBody();
        } catch (HttpServerErrorException e) {

            // A 5xx reply to the PUT is mapped like every other server failure, keeping its status
            // and text.
            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch(HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());
        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }

        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                // Transport failures that are neither timeouts nor certificate errors are reported
                // as SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : update payment account");
        }

        return detailedPaymentAccount;
    }

    /**
     * Lists every supported tender type with a GET on /supportedtendertypes/libra. This
     * no-argument overload and the boolean overload below share the all-tender-types timeout and
     * retry count.
     */
    @Override
    public TenderTypeList retrieveAllTenderTypes()
    {
        String url = this.hostContext.getHostUrl() + "/supportedtendertypes/libra";
        TenderTypeList tenderTypeList = null;
        try
        {

            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getAllTenderTypesTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getAllTenderTypesRetryCount());
            // The empty Object array selects the varargs form of getForObject with no URL
            // variables, which is all this URL needs because it has no placeholders.
            tenderTypeList = this.restTemplate.getForObject(url, TenderTypeList.class, new Object[0]);

        }
        catch (final HttpServerErrorException e) {

            // A 5xx reply keeps its status through to LorvolorServerException.
            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }


        }

        catch(IllegalArgumentException e)
        {
            // The fixed texts name the tender-type listing.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve all supported tender types");
        }

        return tenderTypeList;
    }

    /**
     * The boolean overload puts the flag into the last path segment of
     * /supportedtendertypes/scorpio/{provisioningSupportedOnly}. For example, true expands to
     * /supportedtendertypes/scorpio/true. The placeholder name is written out as a literal in both
     * the URL and the map key, not held in a key field, so the two literals must be changed
     * together.
     */
    @Override
    public TenderTypeList retrieveAllTenderTypes(boolean provisioningSupportedOnly)
    {
        String url = this.hostContext.getHostUrl() + "/supportedtendertypes/scorpio/{" + "provisioningSupportedOnly" + "}";

        Map<String, Boolean> vars = new HashMap<String, Boolean>();
        // The map holds a Boolean, and RestTemplate turns it into the text true or false during
        // expansion. That is why no String.valueOf is needed here, unlike in
        // retrievePaymentAccount(String, boolean).
        vars.put("provisioningSupportedOnly", provisioningSupportedOnly);

        TenderTypeList tenderTypeList = null;
        try
        {

            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getAllTenderTypesTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getAllTenderTypesRetryCount());
            // The map form of getForObject expands the single placeholder by name.
            tenderTypeList = this.restTemplate.getForObject(url, TenderTypeList.class, vars);

        } catch (final HttpServerErrorException e) {

            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                // Timeouts detected at the transport level, with SocketTimeoutException as the
                // innermost cause, become SOCKET_READ_TIME_OUT.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }

        }

        catch(IllegalArgumentException e)
        {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve all supported tender types");
        }

        return tenderTypeList;
    }

    /**
     * Looks up a single tender type by POSTing a TenderTypeFilter, built from accountName and
     * providerName, to /supportedtendertype/libra. The two names travel in the request body rather
     * than the URL, so they are not URL-encoded. The method has its own specific-tender-type
     * timeout and retry settings.
     */
    @Override
    public TenderType retrieveSpecificSupportedTenderType(String accountName, String providerName)
    {
        String url = this.hostContext.getHostUrl() + "/supportedtendertype/libra";
        TenderType tenderType = null;
        try
        {

            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getSpecificTenderTypesTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getSpecificTenderTypesRetryCount());
            // The filter is created for each call from the two arguments, and a null reply body
            // yields a null TenderType.
            tenderType = this.restTemplate.postForObject(url, new TenderTypeFilter(accountName, providerName), TenderType.class);
        } catch (final HttpServerErrorException e) {

            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            // A 4xx reply, for example 404 when no tender type matches, surfaces as
            // LorvolorClientException with that status.
            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            // Argument errors become PARAM_INVALID with texts that name the tender-type lookup.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve specific supported tender type");
        }

        return tenderType;
    }

    /**
     * Lists accounts in PaymentAccountData form from
     * /paymentaccounts/retrieve/libra/{includeMetaData}. For example, includeMetadata false
     * requests …/retrieve/libra/false. The reply arrives wrapped in
     * PaymentAccountListResponseBody, and only its account list is handed back. This method has
     * its own retrieve-all timeout and retry settings, separate from retrievePaymentAccountList.
     */
    @Override
    public List<PaymentAccountData> retrieveAllPaymentAccounts(boolean includeMetadata)
    {
        PaymentAccountListResponseBody paymentAccounts = null;
        String url = this.hostContext.getHostUrl() + "/paymentaccounts/retrieve/libra/{" + INCLUDE_METADATA + "}";
        Map<String, Boolean> templateVariables = new HashMap<String, Boolean>();
        // The map value is a Boolean and is turned into text during expansion, as in the boolean
        // tender-type listing.
        templateVariables.put(INCLUDE_METADATA, includeMetadata);
        try
        {

            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveAllPaymentAccountsTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getRetrieveAllPaymentAccountsRetryCount());
            // The whole reply is read into the wrapper type. The list is taken out only after the
            // try block.
            paymentAccounts = this.restTemplate.getForObject(url, PaymentAccountListResponseBody.class, templateVariables);
        } catch (final HttpServerErrorException e) {

            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve all payment accounts");
        }

        // The unwrap runs after the try, so it happens only when getForObject returned, and no
        // catch clause above applies to it.
        return paymentAccounts.getPaymentAccounts();
    }

    /**
     * Reads one account in PaymentAccountData form from
     * /paymentaccount/retrieve/libra/{accountUri}/{includeMetaData}, filling both placeholders
     * from one map. For example, an encoded URI with includeMetaData true gives
     * …/retrieve/libra/<encoded uri>/true. It uses the specific-account timeout and retry settings
     * rather than the list settings.
     */
    @Override
    public PaymentAccountData retrievePaymentAccount(String accountUri, boolean includeMetaData)
    {
        PaymentAccountData paymentAccountData = null;

        // The placeholders are named after ACCOUNT_URI_KEY and INCLUDE_METADATA, and the two map
        // entries below use the same constants, so they stay in step.
        String url = this.hostContext.getHostUrl() + "/paymentaccount/retrieve/libra/{" + ACCOUNT_URI_KEY + "}/{" + INCLUDE_METADATA + "}";
        Map<String, String> templateVariables = new HashMap<String, String>();
        templateVariables.put(ACCOUNT_URI_KEY, EncodeStrategy.encodeUri(accountUri));
        // The map is typed String to String, so the boolean is converted explicitly to "true" or
        // "false".
        templateVariables.put(INCLUDE_METADATA, String.valueOf(includeMetaData));
        try
        {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRetrieveSpecificPaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getRetrieveSpecificPaymentAccountRetryCount());
            // getForObject takes the map form here, so the entry order in the map does not matter;
            // placeholders are matched by name.
            paymentAccountData = this.restTemplate.getForObject(url, PaymentAccountData.class, templateVariables);
        } catch (final HttpServerErrorException e) {

            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }
        catch(IllegalArgumentException e)
        {
            // Argument errors, for example a template variable without a value, become
            // PARAM_INVALID.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve all payment accounts");
        }
        return paymentAccountData;
    }

    /**
     * Refreshes the balance for an account URI and returns it in the PaymentAccountComplete shape.
     * It delegates to refreshPaymentAccountBalance, so that method's exceptions propagate
     * unchanged. It then copies the URI, available balance, available credit and balance-as-of
     * date into a new object. Every other field keeps whatever the no-argument constructor of
     * PaymentAccountComplete gives it, so the result is not a full account record.
     */
    @Override
    @Deprecated
    public PaymentAccountComplete refreshPaymentAccount(String accountUri)
    {
        AccountBalance accountBalance = refreshPaymentAccountBalance(accountUri);
        PaymentAccountComplete paymentAccount = new PaymentAccountComplete();
        // The URI is taken from the reply's getPaymentAccountUri() rather than from the argument,
        // so it is whatever the server returned.
        paymentAccount.setAccountUri(accountBalance.getPaymentAccountUri());
        paymentAccount.setAvailableBalance(accountBalance.getAvailableBalance());
        paymentAccount.setAvailableCredit(accountBalance.getAvailableCredit());
        paymentAccount.setBalanceAsOfDate(accountBalance.getBalanceAsOfDate());
        return paymentAccount;
    }

    /**
     * Reads an account from /paymentaccount/retrieve/virgo/{paymentAccountUri}. It differs from
     * retrievePaymentAccount(String) in that path segment and in using the refresh timeout and
     * retry settings rather than the retrieve ones. Failures go through the same catch ladder, so
     * a 5xx becomes LorvolorServerException.
     */
    @Override
    public PaymentAccountComplete retrievePaymentAccountWithoutBalanceRefresh(String accountUri)
    {
        PaymentAccountComplete paymentAccountInfo = null;
        String url = hostContext.getHostUrl() + "/paymentaccount/retrieve/virgo/{" + PAYMENT_ACCOUNT_URI_KEY + "}";
        Map<String,String> vars = new HashMap <String, String>();
        // toString() on the String argument dereferences it, so null fails with
        // NullPointerException before the request, outside the catch clauses.
        vars.put(PAYMENT_ACCOUNT_URI_KEY, EncodeStrategy.encodeUri(accountUri.toString()));

        try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRefreshPaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getRefreshPaymentAccountRetryCount());
            // A null reply body is returned as null rather than raised.
            paymentAccountInfo = restTemplate.getForObject(url, PaymentAccountComplete.class,vars);

        } catch (final HttpServerErrorException e) {

            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                // A SocketTimeoutException at the root of a transport failure is reported as
                // SOCKET_READ_TIME_OUT.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : make payment");
        }

        return paymentAccountInfo;
    }

    /**
     * Reads the current balance from /paymentaccount/refresh/{paymentAccountUri} as an
     * AccountBalance, under the refresh timeout and retry settings. refreshPaymentAccount(String)
     * is built on this method, so changing its URL or its exception mapping also changes that
     * method's behaviour.
     */
    @Override
    public AccountBalance refreshPaymentAccountBalance(String accountUri)
    {
        AccountBalance accountBalance = null;
        String url = hostContext.getHostUrl() + "/paymentaccount/refresh/{" + PAYMENT_ACCOUNT_URI_KEY + "}";
        Map<String,String> vars = new HashMap <String, String>();
        // As in the other lookups, toString() dereferences the argument, so a null URI throws
        // NullPointerException before any request is sent.
        vars.put(PAYMENT_ACCOUNT_URI_KEY, EncodeStrategy.encodeUri(accountUri.toString()));

        try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRefreshPaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getRefreshPaymentAccountRetryCount());
            // The reply is converted to AccountBalance. An empty body leaves accountBalance null,
            // and that null is returned.
            accountBalance = restTemplate.getForObject(url, AccountBalance.class, vars);
        } catch (final HttpServerErrorException e) {

            // A 5xx reply surfaces with its status. A 504, for example, reaches the caller as 504.
            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                // The remaining transport failures, such as a refused connection, are reported as
                // SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : refresh payment account balance");
        }

        return accountBalance;
    }



    /**
     * Sends a ProvisionCard by POST to /paymentaccount/provision and returns the
     * ProvisionCardResponse, or null when the reply has no body. Errors follow the shared catch
     * ladder under the provisioning timeout and retry settings.
     */
    @Override
    public ProvisionCardResponse provisionAccount(final ProvisionCard provisionCard) {

        ProvisionCardResponse provisionCardResponse = null ;
        String url = hostContext.getHostUrl() + "/paymentaccount/provision";
        try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getProvisionAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getProvisionAccountRetryCount());
            // The card data is written as the request body by the template's message converters,
            // so no URL variables are involved.
            provisionCardResponse = restTemplate.postForObject(url, provisionCard, ProvisionCardResponse.class);
        } catch (final HttpServerErrorException httpServerErrorException) {
            // A 5xx reply to provisioning keeps its status and text in LorvolorServerException.
            throw new LorvolorServerException(httpServerErrorException.getStatusCode().value(), httpServerErrorException.getStatusText(),
                    httpServerErrorException.getLocalizedMessage());
        } catch (final HttpClientErrorException httpClientErrorException) {
            throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(), httpClientErrorException.getStatusText(),
                    httpClientErrorException.getLocalizedMessage());
        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                // A certificate-path or revocation-list problem anywhere in the chain of a
                // provisioning request is reported as SSL_CERTIFICATE_ERROR.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }
        catch(IllegalArgumentException e)
        {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve specific supported tender type");
        }

        return provisionCardResponse;
    }

	/**
	 * Opens an enrollment by POSTing a StartPaymentAccountEnrollment to
	 * /paymentaccount/enrollment/start. The returned PaymentAccountEnrollment is the same type
	 * that continuePaymentAccountEnrollment returns and that
	 * retrieveIncompletePaymentAccountEnrollments lists. A null reply body gives a null result.
	 */
	@Override
	public PaymentAccountEnrollment startPaymentAccountEnrollment(final StartPaymentAccountEnrollment startPaymentAccountEnrollment){
		PaymentAccountEnrollment paymentAccountEnrollment = null;
		String url = hostContext.getHostUrl() + "/paymentaccount/enrollment/start";
		try
		{
			// These start-enrollment settings are separate from those of the continue, list and
			// cancel calls.
			RestTemplateFactory.setRequestTimOut(
					LorvolorSDKConfigHandler.getInstance().getStartPaymentAccountEnrollmentTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
					.getStartPaymentAccountEnrollmentRetryCount());
			paymentAccountEnrollment = restTemplate.postForObject(url, startPaymentAccountEnrollment, PaymentAccountEnrollment.class);

		} catch (final HttpServerErrorException e) {

			// A 5xx reply while starting an enrollment surfaces as LorvolorServerException with
			// that status.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());

		} catch (final HttpClientErrorException e) {

			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());

		}
		catch(HttpMessageConversionException networkException)
		{
			if(networkException.getRootCause() instanceof SocketTimeoutException)
			{
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
						networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
			}
			else{
				throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
						networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
			}
		}
		catch(ResourceAccessException resourceAccessException)
		{
			if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
			{
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else if(resourceAccessException.getRootCause() instanceof CertificateException){
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else if(resourceAccessException.contains(SSLHandshakeException.class) ||
					resourceAccessException.contains(CertPathBuilderException.class) ||
					resourceAccessException.contains(CertPathValidatorException.class) ||
					resourceAccessException.contains(CRLException.class)
					)
			{
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else{
				// Transport failures that match none of the earlier tests become
				// SERVER_ACCESS_EXCEPTION.
				throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
		}
		catch(IllegalArgumentException e)
		{
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
					"Illegal Argument received : refresh payment account balance");
		}

		return paymentAccountEnrollment;
	}

	/**
	 * Advances an enrollment by POSTing a ContinuePaymentAccountEnrollment to
	 * /paymentaccount/enrollment/continue, with its own timeout and retry settings, separate from
	 * the start call. It returns the PaymentAccountEnrollment that the server replies with, or
	 * null for an empty body.
	 */
	@Override
	public PaymentAccountEnrollment continuePaymentAccountEnrollment(final ContinuePaymentAccountEnrollment continuePaymentAccountEnrollment){
		PaymentAccountEnrollment paymentAccountEnrollment = null;
		String url = hostContext.getHostUrl() + "/paymentaccount/enrollment/continue";
		try
		{
			RestTemplateFactory.setRequestTimOut(
					LorvolorSDKConfigHandler.getInstance().getContinuePaymentAccountEnrollmentTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
					.getContinuePaymentAccountEnrollmentRetryCount());
			// The continue request carries all its data in the body, so the URL is fixed.
			paymentAccountEnrollment = restTemplate.postForObject(url, continuePaymentAccountEnrollment, PaymentAccountEnrollment.class);

		} catch (final HttpServerErrorException e) {

			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());

		} catch (final HttpClientErrorException e) {

			// A 4xx reply, for example one rejecting the submitted step, surfaces as
			// LorvolorClientException with the reply's status.
			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
					e.getLocalizedMessage());

		}
		catch(HttpMessageConversionException networkException)
		{
			if(networkException.getRootCause() instanceof SocketTimeoutException)
			{
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
						networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
			}
			else{
				throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
						networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
			}
		}
		catch(ResourceAccessException resourceAccessException)
		{
			if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
			{
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else if(resourceAccessException.getRootCause() instanceof CertificateException){
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else if(resourceAccessException.contains(SSLHandshakeException.class) ||
					resourceAccessException.contains(CertPathBuilderException.class) ||
					resourceAccessException.contains(CertPathValidatorException.class) ||
					resourceAccessException.contains(CRLException.class)
					)
			{
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else{
				throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
		}
		catch(IllegalArgumentException e)
		{
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
					"Illegal Argument received : refresh payment account balance");
		}

		return paymentAccountEnrollment;
	}

	/**
	 * Lists enrollments with a GET on /paymentaccount/enrollments under the retrieve-enrollment
	 * timeout and retry count. A normal return is never null.
	 */
	@Override
	public List<PaymentAccountEnrollment> retrieveIncompletePaymentAccountEnrollments() {
		List<PaymentAccountEnrollment> paymentAccountEnrollmentList = null;

		String url = hostContext.getHostUrl() + "/paymentaccount/enrollments";
		try
		{
			RestTemplateFactory.setRequestTimOut(
					LorvolorSDKConfigHandler.getInstance().getRetrievePaymentAccountEnrollmentTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
					.getRetrievePaymentAccountEnrollmentRetryCount());

            // The body is read as an array rather than a List because a class literal cannot name
            // a generic element type. The array class tells the converter which element type to
            // build.
            PaymentAccountEnrollment[] enrollments = restTemplate.getForObject(url, PaymentAccountEnrollment[].class);

            // A missing body becomes an empty ArrayList. Otherwise Arrays.asList wraps the array
            // as a fixed-size list: set works on it, but add or remove throws
            // UnsupportedOperationException, while the empty fallback accepts adds.
            paymentAccountEnrollmentList = enrollments != null ? Arrays.asList(enrollments) : new ArrayList<PaymentAccountEnrollment>(0);

        } catch (final HttpServerErrorException e) {

            // A 5xx reply to the listing keeps its status in LorvolorServerException.
            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
        catch(ResourceAccessException resourceAccessException)
        {
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else if(resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)
            )
            {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
            else{
                // Transport failures that are neither timeouts nor certificate errors are reported
                // as SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }

        catch(IllegalArgumentException e)
        {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve all payment accounts");
        }

        return paymentAccountEnrollmentList;
    }

	/**
	 * Cancels an enrollment with DELETE on
	 * /paymentaccount/enrollment/cancel/{lorvolorCorrelationId}. Unlike the account URIs
	 * elsewhere, the correlation id goes into the map as given, without EncodeStrategy.encodeUri.
	 * The method uses the delete-enrollment timeout and retry settings.
	 */
	@Override
	public boolean cancelPaymentAccountEnrollment(final String correlationId) {

        String url = hostContext.getHostUrl() + "/paymentaccount/enrollment/cancel/{" + LORVOLOR_CORRELATION_ID_KEY + "}";
        // The map is created with an initial capacity of zero and grows when the single entry is
        // added.
        Map<String,String> vars = new HashMap <String, String>(0);
        vars.put(LORVOLOR_CORRELATION_ID_KEY, correlationId);

        try{

            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getDeletePaymentAccountEnrollmentTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getDeletePaymentAccountEnrollmentRetryCount());
            // delete has no result. Reaching the next line means delete threw nothing, and since
            // every catch clause throws, true is the only value this method can return.
            restTemplate.delete(url, vars);

            return true;
        } catch (final HttpServerErrorException e) {

            // A 5xx reply to the cancel request keeps its status in LorvolorServerException.
            throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

        } catch (final HttpClientErrorException e) {

            throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());
        }
        catch(HttpMessageConversionException networkException)
        {
            if(networkException.getRootCause() instanceof SocketTimeoutException)
            {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
            else{
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }


        }
		catch(ResourceAccessException resourceAccessException)
		{
			if(resourceAccessException.getRootCause() instanceof SocketTimeoutException)
			{
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else if(resourceAccessException.getRootCause() instanceof CertificateException){
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else if(resourceAccessException.contains(SSLHandshakeException.class) ||
					resourceAccessException.contains(CertPathBuilderException.class) ||
					resourceAccessException.contains(CertPathValidatorException.class) ||
					resourceAccessException.contains(CRLException.class)
					)
			{
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}
			else{
				// Connection failures that match none of the timeout or certificate tests become
				// SERVER_ACCESS_EXCEPTION.
				throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
			}

		}

		catch(IllegalArgumentException e)
		{
			// Argument errors, for instance a template variable without a value, become
			// PARAM_INVALID with generic texts.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received");
		}
	}
}
