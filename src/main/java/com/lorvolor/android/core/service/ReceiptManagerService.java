/*
 * Fetches receipts, refundable receipts and receipt summaries from a remote REST host as blocking
 * GET calls. It turns the Spring client failures it catches into the SDK's LorvolorServerException
 * or LorvolorClientException. Every public method follows the same path: build a URI template from
 * the host URL of the HostContext captured at construction, then fill a name-to-value map with
 * paging numbers, dash-formatted dates and partner URIs passed through EncodeStrategy. It then
 * pushes a timeout and retry count from LorvolorSDKConfigHandler into RestTemplateFactory and
 * calls getForObject on the shared RestTemplate. Those static factory calls come right before each
 * request's own getForObject.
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
import com.lorvolor.android.core.domain.Receipt;
import com.lorvolor.android.core.domain.ReceiptList;
import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.EncodeStrategy;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * Builds a fresh URL string and variable map on every call, so methods share nothing but the
 * fields set at construction. The timeout and retry values are not stored on the instance; each
 * method hands them to static RestTemplateFactory setters right before its request.
 */
public class ReceiptManagerService implements IReceiptManagerService {

	/**
	 * Holds the same text as the placeholder name and map key that retrieveReceiptDetails writes
	 * out as literals.
	 */
	private final String LORVOLOR_REF_ID_KEY = "lorvolorReferenceId";
	/**
	 * Obtained once from RestTemplateFactory in the constructor and reused for every request this
	 * instance sends; the per-endpoint timeout and retry settings are applied through the factory,
	 * not through this field.
	 */
	private RestTemplate restTemplate;
	/**
	 * Captured once when the service is built. Each method calls getHostUrl on it afresh and puts
	 * the result in front of its endpoint path.
	 */
	private HostContext hostContext;

	/**
	 * Constructor method for Receipt Manager Service
	 */
	public ReceiptManagerService() {
		super();
		// Taking the template from the factory ties this service to whatever converters and HTTP
		// setup the factory gives it. getForObject relies on those converters to turn each
		// response body into the requested domain class.
		restTemplate = RestTemplateFactory.getRestTemplate();
		// The configuration singleton is read here only, so a service built before the application
		// config is ready would hold whatever HostContext that singleton returned at that moment.
		hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig()
				.getHostContext();
	}

	/**
	 * Two-digit day, month and year, then 24-hour hour and minute, joined by dashes with no
	 * seconds. For example, day 7, month 11, hour 9 and minute 5 come out as 07-11-yy-09-05. The
	 * dashes keep the value free of slashes, so it fits in one path segment.
	 */
	private String dateFormat = "dd-MM-yy-HH-mm";
	/**
	 * Evaluates to "ReceiptManagerService", the simple name of this class.
	 */
	private String TAG = ReceiptManagerService.class.getSimpleName();

		
	/**
	 * Formats a given date to pattern dd-MM-yy-HH-mm
	 * 
	 * @param date
	 *            Date to format
	 * @return A formatted date
	 */
	private String formatDate(Date date){
		// A new SimpleDateFormat is made on each call, so no formatter instance is shared between
		// threads. It uses the JVM's default time zone, so the same instant can format to
		// different hours on devices in different zones.
		SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat);
		// Runs before the caller's try block in every method that uses it. An exception thrown
		// here for a bad date reaches the caller unwrapped, not as a LorvolorClientException.
		String formattedDate = dateFormatter.format(date);
		return formattedDate;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptsByUser(int, int)
	 */
	@Override
	@Deprecated
	public ReceiptList getReceiptsByUser(int startIndex, int noOfRecords) {
		
		// The braces are RestTemplate URI-template placeholders, not literal text. With startIndex
		// 0 and noOfRecords 20, this becomes the host URL followed by
		// /transactionreceipt/user/0/20.
		String url = hostContext.getHostUrl()
				+ "/transactionreceipt/user/{startIndex}/{noOfRecords}";

		// Each key must equal a placeholder name in the URL exactly. If a placeholder has no
		// matching key, RestTemplate throws IllegalArgumentException, which the last catch turns
		// into PARAM_INVALID.
		Map<String, String> hmap = new HashMap<String, String>();
		// No range check is made here: a negative index such as -1 goes into the path as "-1", and
		// the server decides what it means.
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));

		// The configuration calls sit inside the try as well, so an IllegalArgumentException from
		// them is reported to the caller as PARAM_INVALID, the same as a bad URI variable.
		try{
			// The by-user timeout and retry pair is shared by both getReceiptsByUser overloads and
			// both getReceiptsByUserWithSplitTenderInfo overloads. Changing these config values
			// affects all four calls.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptByUserTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptByUserRetryCount());
		// getForObject expands the placeholders from hmap, sends a GET and converts the body into
		// ReceiptList. It returns null when the response carries no body. A 5xx status raises
		// HttpServerErrorException and a 4xx status raises HttpClientErrorException, which the
		// first two catches handle.
		return restTemplate.getForObject(url, ReceiptList.class, hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// The HTTP status number is passed through as the exception code. A 503 reply, for
			// instance, becomes a LorvolorServerException with code 503 and the reply's status
			// text.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			// Client-side HTTP failures keep their status code too. They surface as
			// LorvolorClientException, unlike the branch above, so callers can tell the two apart
			// by exception type.
			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			// A conversion failure whose innermost cause is a SocketTimeoutException means the
			// body stopped arriving partway through, so it is reported as a timeout, not a parse
			// problem. getRootCause returns null when there is no cause; the instanceof test is
			// then false and the else branch applies.
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				// Any other conversion failure, such as a body that cannot be mapped onto
				// ReceiptList, is reported as IO_ERROR. The Spring message is used as both text
				// arguments.
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// ResourceAccessException wraps I/O failures before a status is read. The timeout test
			// comes first, so a chain whose innermost cause is a SocketTimeoutException maps to
			// SOCKET_READ_TIME_OUT even if an SSL exception also sits in that chain. A connect
			// timeout and a read timeout both surface as SocketTimeoutException in Java and land
			// here alike.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				// Only the innermost cause is tested here. A certificate problem buried under
				// another cause that is not itself a CertificateException falls through to the
				// chain search below.
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				// contains walks the whole cause chain, including the exception itself. This
				// catches handshake and certificate-path failures whose innermost cause is some
				// other type, and reports them with the same SSL code as the branch above.
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				// Everything left, such as a refused connection or an unresolved host name, ends
				// up as SERVER_ACCESS_EXCEPTION.
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			// The caller gets fixed text, not the message of the caught exception, so which
			// argument or placeholder was wrong is not carried in the thrown exception.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptsByUser(int, int, java.util.Date, java.util.Date)
	 */
	@Override
	@Deprecated
	public ReceiptList getReceiptsByUser(int startIndex,
			int noOfRecords, Date startDate, Date endDate) {
		// Has four placeholders. With index 0, 10 records and both dates formatted, the path ends
		// /transactionreceipt/user/0/10/dd-MM-yy-HH-mm/dd-MM-yy-HH-mm, using the values of the two
		// dates.
		String url = hostContext.getHostUrl()
				+ "/transactionreceipt/user/{startIndex}/{noOfRecords}/{startDate}/{endDate}";

		// The same four keys as the URL placeholders; adding a placeholder without a key here ends
		// in PARAM_INVALID at request time.
		Map<String, String> hmap = new HashMap<String, String>();
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));
		// Both dates are formatted before the try block. A formatting failure, such as a null
		// date, escapes as is rather than as a LorvolorClientException.
		hmap.put("startDate", formatDate(startDate));
		hmap.put("endDate", formatDate(endDate));

		// Only the request and its settings are guarded from here on; the map above is already
		// complete.
		try{
			// Uses the same by-user settings as the overload without dates, so date-range queries
			// get no separate timeout.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptByUserTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptByUserRetryCount());
		// The result is held in a local variable before it is returned; the value is the same as
		// returning the call directly.
		ReceiptList receiptList = restTemplate.getForObject(url,
				ReceiptList.class, hmap);
		return receiptList;
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// A server-side status keeps its own exception type, so callers can catch 5xx replies
			// apart from every LorvolorClientException case below.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			// Mirrors the undated overload: a timeout root becomes SOCKET_READ_TIME_OUT and any
			// other conversion failure becomes IO_ERROR.
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// For example, a chain of ResourceAccessException, then SSLHandshakeException, then
			// SocketTimeoutException is reported as a timeout, because this branch is tested
			// before the chain search.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
				|| restEx.contains(CertPathBuilderException.class)
				|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				// Reached only when the root is neither a timeout nor a CertificateException but
				// one of the four SSL-related types appears somewhere in the chain.
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			// Same fixed PARAM_INVALID mapping as every other method in this class.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptsByMerchant(java.lang.String, java.lang.String, int, int)
	 */
	@Override
	@Deprecated
	public ReceiptList getReceiptsByMerchant(
			String acceptancePartnerPartnerUri, String acceptancePartnerUri,
			int startIndex, int noOfRecords) {

		// Partner URIs are themselves URIs, so they fill their own path segments after
		// acceptancepartner. The template holds four placeholders in total.
		String url = hostContext.getHostUrl()
				+ "/transactionreceipt/user/acceptancepartner/{acceptancePartnerPartnerUri}/{acceptancePartnerUri}/{startIndex}/{noOfRecords}";

		Map<String, String> hmap =   new HashMap<String, String>();
		// Both partner values are passed through EncodeStrategy before they go into the map. A
		// value containing a slash must not split into extra path segments and shift the index and
		// count placeholders.
		hmap.put("acceptancePartnerPartnerUri",
				EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		hmap.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		// The paging values are plain decimal strings and need no encoding step.
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));

		try{
			// The by-merchant timeout and retry pair also governs both
			// getReceiptsByMerchantWithSplitTenderInfo overloads.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptByMerchantTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptByMerchantRetryCount());
		// Returns the same ReceiptList type as the by-user lookups; only the path and the partner
		// filter differ.
		return restTemplate.getForObject(url, ReceiptList.class, hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// A 500 reply, for instance, gives a LorvolorServerException whose code is 500.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			// A 404 reply, for instance, gives a LorvolorClientException with code 404. The same
			// constructor also takes the SDK's own constants below, so its first argument is
			// either an HTTP status or one of those constants.
			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// The SSL and timeout sorting here matches the by-user methods, so a merchant-side
			// failure reaches the caller with the same code as a user-side one.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
				|| restEx.contains(CertPathBuilderException.class)
				|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptsByMerchant(java.lang.String, java.lang.String, int, int,
	 * java.util.Date, java.util.Date)
	 */
	@Override
	@Deprecated
	public ReceiptList getReceiptsByMerchant(String acceptancePartnerPartnerUri,
			String acceptancePartnerUri, int startIndex, int noOfRecords,
			Date startDate, Date endDate) {

		// Six placeholders: two encoded partner URIs, the paging pair and two dates in
		// dd-MM-yy-HH-mm form.
		String url = hostContext.getHostUrl()
				+ "/transactionreceipt/user/acceptancepartner/{acceptancePartnerPartnerUri}/{acceptancePartnerUri}/{startIndex}/{noOfRecords}/{startDate}/{endDate}";
		
		
		// Six keys, one for each placeholder above; their order in the map does not matter because
		// expansion is by name.
		Map<String, String>  hmap = new HashMap<String, String>();
		hmap.put("acceptancePartnerPartnerUri",
				EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		hmap.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));
		// formatDate runs here, outside the try, so a bad start or end date escapes before any
		// timeout or retry value is set.
		hmap.put("startDate", formatDate(startDate));
		hmap.put("endDate", formatDate(endDate));

		// From here on, failures come only from configuration lookup, template expansion, the
		// network or body conversion.
		try{
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptByMerchantTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptByMerchantRetryCount());
		// Deserialises into the plain ReceiptList, not the split-tender variant used further down.
		ReceiptList receiptList = restTemplate.getForObject(url,
				ReceiptList.class, hmap);
		return receiptList;
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			// Same two-way split as the other lookups: a timeout at the root or a generic
			// IO_ERROR.
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Same ordered tests as the other list lookups: timeout root, certificate root, SSL
			// types anywhere in the chain, then the catch-all.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
				|| restEx.contains(CertPathBuilderException.class)
				|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lorvolor.android.core.service.IReceiptManagerService#getReceipt(java
	 * .lang.String)
	 */
	@Override
	@Deprecated
	public Receipt getReceipt(String lorvolorTransactionRefId)
			 {

		// The single ID fills one path segment directly after /transactionreceipt.
		String url = hostContext.getHostUrl()
				+ "/transactionreceipt/{lorvolorTransactionRefId}";

		// Unlike the partner URIs in other methods, the transaction reference is not passed
		// through EncodeStrategy; only RestTemplate's own template expansion acts on it.
		Map<String, String>  hmap =  new HashMap<String, String> ();
		hmap.put("lorvolorTransactionRefId", lorvolorTransactionRefId);
		
		try{
			// The single-receipt timeout and retry pair is shared with
			// getReceiptWithSplitTenderInfo and retrieveReceiptDetails.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptRetryCount());
		// Returns one Receipt, not a list; a reply with no body gives null.
		return restTemplate.getForObject(url, Receipt.class, hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// The status code and text of a 5xx reply are passed through unchanged, along with
			// Spring's localized message.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			// A timeout while reading the body of a single receipt is reported with the same code
			// as a timeout in connecting.
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// The same four outcomes as the list methods: timeout root, certificate root, SSL
			// types anywhere in the chain, or a general access failure.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			// PARAM_INVALID here typically means the ID could not be expanded into the URL
			// template.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}

	/* (non-Javadoc)
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#getRefundableReceipts(java.lang.String, java.lang.String, java.lang.String, int, int, java.util.Date, java.util.Date)
	 */
	@Override
	public ReceiptList getRefundableReceipts(String acceptancePartnerPartnerUri,
			String acceptancePartnerUri, String storeLocationUri, int startIndex,
			int noOfRecords, Date startDate, Date endDate){

		// Uses the /refundabletransactionreceipt path and seven placeholders, one more than the
		// merchant queries because of the store location segment.
		String url = hostContext.getHostUrl()
				+ "/refundabletransactionreceipt/{acceptancePartnerPartnerUri}/{acceptancePartnerUri}/{storeLocationUri}/{startIndex}/{noOfRecords}/{startDate}/{endDate}";
		
		// Seven keys, matching the seven placeholders by name.
		Map<String, String>  hmap = new HashMap<String, String>();
		hmap.put("acceptancePartnerPartnerUri",
				EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		hmap.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		// The store location is a URI too, so it goes through EncodeStrategy like the two partner
		// values.
		hmap.put("storeLocationUri", EncodeStrategy.encodeUri(storeLocationUri));
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));
		// Both dates are formatted before the try, so a missing date fails before the refundable
		// timeout is applied.
		hmap.put("startDate", formatDate(startDate));
		hmap.put("endDate", formatDate(endDate));

		try{
			// The refundable timeout and retry pair is shared by both getRefundableReceipts
			// overloads and both split-tender refundable overloads.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getRefundableTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getRefundableRetryCount());
		// Refundable results deserialise into the same ReceiptList class as ordinary receipt
		// lists.
		return restTemplate.getForObject(url,
				ReceiptList.class, hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// The 5xx branch keeps its distinct exception type for refundable queries as well.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			// As elsewhere, a conversion failure caused by a socket timeout counts as a timeout
			// rather than as bad data.
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Keeps the same SSL chain search as the receipt list methods, unlike the summary
			// methods further down.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
				|| restEx.contains(CertPathBuilderException.class)
				|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}
	
	/* (non-Javadoc)
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#getRefundableReceipts(java.lang.String, java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public ReceiptList getRefundableReceipts(String acceptancePartnerPartnerUri,
			String acceptancePartnerUri,String storeLocationUri, int startIndex,
			int noOfRecords) {

		// Same refundable path as the dated overload, with the last two placeholders dropped.
		String url = hostContext.getHostUrl()
				+ "/refundabletransactionreceipt/{acceptancePartnerPartnerUri}/{acceptancePartnerUri}/{storeLocationUri}/{startIndex}/{noOfRecords}";
		
		// Five keys: three encoded URIs and the paging pair.
		Map<String, String>  hmap =  new HashMap<String, String> ();
		hmap.put("acceptancePartnerPartnerUri",
				EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		hmap.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		hmap.put("storeLocationUri", EncodeStrategy.encodeUri(storeLocationUri));
		// Negative or zero values are not rejected here; they are sent as given.
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));
		
		// The same refundable settings as the dated overload.
		try{
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getRefundableTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getRefundableRetryCount());
		// Returns whatever ReceiptList the server sends for this partner and store; a reply with
		// no body gives null.
		return restTemplate.getForObject(url,
				ReceiptList.class, hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// A 5xx status from the refundable endpoint yields a LorvolorServerException with that
			// status number.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Timeout, certificate, SSL-chain and fallback codes are the same as in the dated
			// refundable overload.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptsByUserWithSplitTenderInfo(int, int)
	 */
	@Override
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.ReceiptList getReceiptsByUserWithSplitTenderInfo(
			int startIndex, int noOfRecords) {

		// String.format only assembles the template text. With these arguments, the result is the
		// host URL plus /transactionreceipt/user/scorpio/{startIndex}/{noOfRecords}, and
		// RestTemplate fills the braces from vars later. Any % in the host URL is safe because
		// only the first argument is parsed as a format string.
		final String URL = String.format("%s%s/{%s}/{%s}", hostContext.getHostUrl(),
				"/transactionreceipt/user/scorpio",

		"startIndex", "noOfRecords");

		// The keys repeat the names passed to String.format above; renaming one without the other
		// leaves a placeholder with no value.
		Map<String, String> vars = new HashMap<String, String>();
		// String.valueOf gives the same text as Integer.toString for an int, such as "25" for 25.
		vars.put("startIndex", String.valueOf(startIndex));
		vars.put("noOfRecords", String.valueOf(noOfRecords));

		try{
			// Split-tender by-user lookups reuse the by-user timeout and retry pair, not a setting
			// of their own.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptByUserTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptByUserRetryCount());
		// The target is the split-tender ReceiptList, a different class with the same simple name
		// as the imported one. That is why the name is written fully qualified here.
		return restTemplate.getForObject(URL,
				com.lorvolor.android.core.domain.splittender.ReceiptList.class, vars);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// Errors map exactly as in the plain by-user lookup, so callers need no separate
			// handling for the split-tender form.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Chain handling matches getReceiptsByUser: timeout root first, then a certificate
			// root, then the four SSL types anywhere in the chain.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptsByUserWithSplitTenderInfo(int, int, java.util.Date,
	 * java.util.Date)
	 */
	@Override
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.ReceiptList getReceiptsByUserWithSplitTenderInfo(
			int startIndex, int noOfRecords, Date startDate, Date endDate) {

		// Four placeholders built the same way. For example, the result ends
		// /scorpio/{startIndex}/{noOfRecords}/{startDate}/{endDate}.
		final String URL = String.format("%s%s/{%s}/{%s}/{%s}/{%s}", hostContext.getHostUrl(),
				"/transactionreceipt/user/scorpio",

		"startIndex", "noOfRecords", "startDate", "endDate");

		Map<String, String> vars = new HashMap<String, String>();
		vars.put("startIndex", String.valueOf(startIndex));
		vars.put("noOfRecords", String.valueOf(noOfRecords));
		// The dates use the same dd-MM-yy-HH-mm form as the non-split lookups, formatted outside
		// the try.
		vars.put("startDate", formatDate(startDate));
		vars.put("endDate", formatDate(endDate));

		try{
			// Same by-user timeout and retry pair as the other three by-user lookups.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptByUserTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptByUserRetryCount());
		// Returns the split-tender ReceiptList; the 5xx, 4xx, conversion and access failures below
		// map as in the undated overload.
		return restTemplate.getForObject(URL,
				com.lorvolor.android.core.domain.splittender.ReceiptList.class, vars);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptsByMerchantWithSplitTenderInfo(java.lang.String,
	 * java.lang.String, int, int)
	 */
	@Override
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.ReceiptList getReceiptsByMerchantWithSplitTenderInfo(
			String acceptancePartnerPartnerUri, String acceptancePartnerUri,
			int startIndex, int noOfRecords) {

		// The template has four placeholders after
		// /transactionreceipt/user/acceptancepartner/scorpio: two partner URIs, then the paging
		// pair.
		final String URL = String.format("%s%s/{%s}/{%s}/{%s}/{%s}", hostContext.getHostUrl(),
				"/transactionreceipt/user/acceptancepartner/scorpio",

		"acceptancePartnerPartnerUri", "acceptancePartnerUri", "startIndex",
				"noOfRecords");

		Map<String, String> vars = new HashMap<String, String>();
		// These partner values are encoded with EncodeStrategy before they are put into the map.
		vars.put("acceptancePartnerPartnerUri", EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		vars.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		// Paging values follow the encoded partner values, matching their order in the template,
		// although the map itself is looked up by name.
		vars.put("startIndex", String.valueOf(startIndex));
		vars.put("noOfRecords", String.valueOf(noOfRecords));

		try{
			// The by-merchant settings, shared with the plain getReceiptsByMerchant overloads.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptByMerchantTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptByMerchantRetryCount());
		// Converts into the split-tender ReceiptList through the same shared RestTemplate.
		return restTemplate.getForObject(URL,
				com.lorvolor.android.core.domain.splittender.ReceiptList.class, vars);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Same sorting of access failures as the plain merchant lookup, so an SSL handshake
			// failure anywhere in the chain becomes SSL_CERTIFICATE_ERROR.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptsByMerchantWithSplitTenderInfo(java.lang.String,
	 * java.lang.String, int, int, java.util.Date, java.util.Date)
	 */
	@Override
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.ReceiptList getReceiptsByMerchantWithSplitTenderInfo(
			String acceptancePartnerPartnerUri, String acceptancePartnerUri,
			int startIndex, int noOfRecords, Date startDate, Date endDate) {

		// Six placeholders: the merchant split-tender path followed by partner URIs, paging values
		// and the two dates.
		final String URL = String.format("%s%s/{%s}/{%s}/{%s}/{%s}/{%s}/{%s}", hostContext.getHostUrl(),
				"/transactionreceipt/user/acceptancepartner/scorpio",

		"acceptancePartnerPartnerUri", "acceptancePartnerUri", "startIndex",
				"noOfRecords", "startDate", "endDate");

		// Both partner URIs are passed through EncodeStrategy here as well, before the dates are
		// formatted.
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("acceptancePartnerPartnerUri", EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		vars.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		vars.put("startIndex", String.valueOf(startIndex));
		vars.put("noOfRecords", String.valueOf(noOfRecords));
		// A bad start date fails before the end date is even formatted, since the puts run in
		// order.
		vars.put("startDate", formatDate(startDate));
		vars.put("endDate", formatDate(endDate));

		try{
		// The by-merchant settings again; date-range queries share them with the undated form.
		RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
				.getInstance().getReceiptByMerchantTimeOut());
		RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
				.getInstance().getReceiptByMerchantRetryCount());
		// Returns the split-tender list for the partner and date range.
		return restTemplate.getForObject(URL,
				com.lorvolor.android.core.domain.splittender.ReceiptList.class, vars);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Timeout, certificate root, SSL chain search and access fallback in that order, as in
			// the other merchant lookups.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getRefundableReceiptsWithSplitTenderInfo(java.lang.String,
	 * java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public com.lorvolor.android.core.domain.splittender.ReceiptList getRefundableReceiptsWithSplitTenderInfo(String acceptancePartnerPartnerUri,
			String acceptancePartnerUri, String storeLocationUri,
			int startIndex, int noOfRecords){

		// This split-tender form uses the /refundablereceipts/scorpio path, not
		// /refundabletransactionreceipt, and has five placeholders.
		final String URL = String.format("%s%s/{%s}/{%s}/{%s}/{%s}/{%s}", hostContext.getHostUrl(),
				"/refundablereceipts/scorpio",

		"acceptancePartnerPartnerUri", "acceptancePartnerUri", "storeLocationUri",
				"startIndex", "noOfRecords");

		// Five keys; all three URI values are encoded before they go in.
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("acceptancePartnerPartnerUri", EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		vars.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		vars.put("storeLocationUri", EncodeStrategy.encodeUri(storeLocationUri));
		vars.put("startIndex", String.valueOf(startIndex));
		vars.put("noOfRecords", String.valueOf(noOfRecords));

		try{
			// Refundable settings, shared with the plain getRefundableReceipts overloads.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getRefundableTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getRefundableRetryCount());
		// Deserialises into the split-tender ReceiptList.
		return restTemplate.getForObject(URL,
				com.lorvolor.android.core.domain.splittender.ReceiptList.class, vars);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Same four-way sorting of access failures as the plain refundable lookups.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getRefundableReceiptsWithSplitTenderInfo(java.lang.String,
	 * java.lang.String, java.lang.String, int, int, java.util.Date,
	 * java.util.Date)
	 */
	@Override
	public com.lorvolor.android.core.domain.splittender.ReceiptList getRefundableReceiptsWithSplitTenderInfo(String acceptancePartnerPartnerUri,
			String acceptancePartnerUri, String storeLocationUri,
			int startIndex, int noOfRecords, Date startDate, Date endDate){

		// Seven placeholders after /refundablereceipts/scorpio: three URIs, the paging pair and
		// the two dates.
		final String URL = String.format("%s%s/{%s}/{%s}/{%s}/{%s}/{%s}/{%s}/{%s}", hostContext.getHostUrl(),
				"/refundablereceipts/scorpio",

		"acceptancePartnerPartnerUri", "acceptancePartnerUri", "storeLocationUri",
				"startIndex", "noOfRecords", "startDate", "endDate");

		// Seven keys, named exactly as in the String.format arguments above.
		Map<String, String> vars = new HashMap<String, String>();
		vars.put("acceptancePartnerPartnerUri", EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		vars.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		vars.put("storeLocationUri", EncodeStrategy.encodeUri(storeLocationUri));
		vars.put("startIndex", String.valueOf(startIndex));
		vars.put("noOfRecords", String.valueOf(noOfRecords));
		// The dates are formatted here, before the try, as in every dated method in this class.
		vars.put("startDate", formatDate(startDate));
		vars.put("endDate", formatDate(endDate));

		try{
			// The refundable timeout and retry pair.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getRefundableTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getRefundableRetryCount());
		// Returns the split-tender list for the store, partner and date range.
		return restTemplate.getForObject(URL,
				com.lorvolor.android.core.domain.splittender.ReceiptList.class, vars);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// The timeout test is first; a certificate root or SSL types in the chain come next;
			// anything else is an access failure.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lorvolor.android.core.service.IReceiptManagerService#getReceiptWithSplitTenderInfo
	 * (java.lang.String)
	 */
	@Override
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.Receipt getReceiptWithSplitTenderInfo(String lorvolorTransactionRefId)
			 {

		// This gives ".../transactionreceipt/scorpio/{lorvolorTransactionRefId}". It is filled
		// from vars with the key of the same name.
		final String URL = String.format("%s%s/{%s}", hostContext.getHostUrl(),
				"/transactionreceipt/scorpio",

				"lorvolorTransactionRefId");
		// The ID goes into the map as given, without EncodeStrategy, like the plain getReceipt.
		Map<String, String>  vars = new HashMap<String, String> ();
		vars.put("lorvolorTransactionRefId", lorvolorTransactionRefId);

		try{
			// The single-receipt settings, the same pair getReceipt uses.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptRetryCount());
		// Returns the split-tender Receipt class, distinct from the imported Receipt.
		return restTemplate.getForObject(URL,
				com.lorvolor.android.core.domain.splittender.Receipt.class, vars);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// A 5xx reply for a single split-tender receipt surfaces as LorvolorServerException
			// with its status code.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Single-receipt lookups keep the SSL chain search, as the list methods do.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.contains(SSLHandshakeException.class) 
					|| restEx.contains(CertPathBuilderException.class)
					|| restEx.contains(CertPathValidatorException.class)
					|| restEx.contains(CRLException.class)) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptSummary(int, int)
	 */
	@Override
	public ReceiptSummaryResponseBody getReceiptSummary(int startIndex,
			int noOfRecords) {
		// Paged summary of the user's receipts; two placeholders fill the index and count segments
		// after /receipt/summary.
		String url = hostContext.getHostUrl()
				+ "/receipt/summary/{startIndex}/{noOfRecords}";

		Map<String, String>  hmap =  new HashMap<String, String> ();
		// The index and count go into the path as plain decimal strings; for example, 40 and 20
		// give /receipt/summary/40/20.
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));

		try{
			// All four getReceiptSummary overloads use this user-summary timeout and retry pair,
			// including the two that filter by partner.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptSummaryUserTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptSummaryUserRetryCount());
		// Converts into ReceiptSummaryResponseBody, a separate type from the receipt lists.
		return restTemplate.getForObject(url, ReceiptSummaryResponseBody.class,
				hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// The 5xx mapping is identical to the receipt lookups.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// The summary methods have no chain search for SSL types. Only a timeout root or a
			// CertificateException root is singled out here.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				// So here a handshake failure whose innermost cause is not a CertificateException
				// is reported as SERVER_ACCESS_EXCEPTION, not SSL_CERTIFICATE_ERROR.
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptSummary(int, int, java.util.Date, java.util.Date)
	 */
	@Override
	public ReceiptSummaryResponseBody getReceiptSummary(int startIndex,
			int noOfRecords, Date startDate, Date endDate) {

		// Date-range summary: four placeholders after /receipt/summary.
		String url = hostContext.getHostUrl()
				+ "/receipt/summary/{startIndex}/{noOfRecords}/{startDate}/{endDate}";

		Map<String, String>  hmap = new HashMap<String, String> ();
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));
		// Same dd-MM-yy-HH-mm formatting as the receipt lists, done before the try.
		hmap.put("startDate", formatDate(startDate));
		hmap.put("endDate", formatDate(endDate));

		try{
			// Shares the user-summary timeout and retry pair with the undated summary.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptSummaryUserTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptSummaryUserRetryCount());
		
		// Returns the summary body for the given page and date range.
		return restTemplate.getForObject(url, ReceiptSummaryResponseBody.class,
				hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// As in the other summary overloads, only the root cause is checked for SSL problems;
			// other SSL failures fall to SERVER_ACCESS_EXCEPTION.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptSummary(java.lang.String, java.lang.String, int, int)
	 */
	@Override
	public ReceiptSummaryResponseBody getReceiptSummary(
			String acceptancePartnerPartnerUri, String acceptancePartnerUri,
			int startIndex, int noOfRecords) {
		// Partner-filtered summary with four placeholders under
		// /receipt/summary/acceptancepartner.
		String url = hostContext.getHostUrl()
				+ "/receipt/summary/acceptancepartner/{acceptancePartnerPartnerUri}/{acceptancePartnerUri}/{startIndex}/{noOfRecords}";

		Map<String, String>  hmap =  new HashMap<String, String> ();
		// Partner URIs are encoded before expansion, as in the merchant receipt lookups.
		hmap.put("acceptancePartnerPartnerUri",
				EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		hmap.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));

		try{
			// This partner-filtered summary still uses the user-summary settings, not the merchant
			// pair.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptSummaryUserTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptSummaryUserRetryCount());
		// Returns the summary body for one partner's receipts.
		return restTemplate.getForObject(url, ReceiptSummaryResponseBody.class,
				hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// The summary form of the access-failure sorting: timeout root, certificate root,
			// otherwise SERVER_ACCESS_EXCEPTION.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorvolor.android.core.service.IReceiptManagerService#
	 * getReceiptSummary(java.lang.String, java.lang.String, int, int,
	 * java.util.Date, java.util.Date)
	 */
	@Override
	public ReceiptSummaryResponseBody getReceiptSummary(
			String acceptancePartnerPartnerUri, String acceptancePartnerUri,
			int startIndex, int noOfRecords, Date startDate, Date endDate) {

		// Six placeholders: two encoded partner URIs, the paging pair and two formatted dates.
		String url = hostContext.getHostUrl()
				+ "/receipt/summary/acceptancepartner/{acceptancePartnerPartnerUri}/{acceptancePartnerUri}/{startIndex}/{noOfRecords}/{startDate}/{endDate}";

		// Six keys, one for each placeholder, filled in the same order as the URL.
		Map<String, String>  hmap = new HashMap<String, String> ();
		hmap.put("acceptancePartnerPartnerUri",
				EncodeStrategy.encodeUri(acceptancePartnerPartnerUri));
		hmap.put("acceptancePartnerUri", EncodeStrategy.encodeUri(acceptancePartnerUri));
		hmap.put("startIndex", Integer.toString(startIndex));
		hmap.put("noOfRecords", Integer.toString(noOfRecords));
		hmap.put("startDate", formatDate(startDate));
		hmap.put("endDate", formatDate(endDate));

		try{
			// The user-summary settings again, shared across all four summary overloads.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptSummaryUserTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptSummaryUserRetryCount());
		// Returns the partner-filtered summary for the page and date range.
		return restTemplate.getForObject(url, ReceiptSummaryResponseBody.class,
				hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// No chain search here either, so only a CertificateException at the root yields
			// SSL_CERTIFICATE_ERROR.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			e.getMessage();
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}

	/**
	 * Fetches one detailed receipt by reference ID from /receipt/detail into the transactionflow
	 * Receipt class. It uses the single-receipt timeout and retry pair shared with getReceipt. Its
	 * error mapping follows the summary methods: SSL failures are recognised only by a
	 * CertificateException root, and any other access failure becomes SERVER_ACCESS_EXCEPTION.
	 */
	@Override
	public com.lorvolor.android.core.domain.transactionflow.Receipt retrieveReceiptDetails(
			String lorvolorReferenceId) {

		// The key below must match the {lorvolorReferenceId} placeholder in this path.
		String url = hostContext.getHostUrl()
				+ "/receipt/detail/{lorvolorReferenceId}";

		Map<String, String>  hmap = new HashMap<String, String> ();
		// The ID is put in as given, without EncodeStrategy, and is encoded only by RestTemplate's
		// template expansion.
		hmap.put("lorvolorReferenceId", lorvolorReferenceId);

		try{
			// Single-receipt settings, the same pair as getReceipt and
			// getReceiptWithSplitTenderInfo.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getReceiptTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getReceiptRetryCount());
		// The transactionflow Receipt is a third Receipt class, separate from both the imported
		// one and the split-tender one, so it is named in full here.
		return restTemplate.getForObject(url, com.lorvolor.android.core.domain.transactionflow.Receipt.class,
				hmap);
		} catch (HttpServerErrorException serverEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpServerErrorException : The Status Code ")
					.append(serverEx.getStatusCode());
			eCodemsg.append("HttpServerErrorException : The Status Text ")
					.append(serverEx.getStatusText());

			// A 5xx reply keeps its status number in the LorvolorServerException.
			throw new LorvolorServerException(serverEx.getStatusCode().value(),
					serverEx.getStatusText(), serverEx.getLocalizedMessage());
		} catch (HttpClientErrorException clientEx) {
			StringBuilder eCodemsg = new StringBuilder();
			eCodemsg.append("HttpClientError Exception  : The Status Code ")
					.append(clientEx.getStatusCode());
			eCodemsg.append("HttpClient Error Exception : The Localized message ")
					.append(clientEx.getLocalizedMessage());
			eCodemsg.append("HttpClient Error Exception : The Message")
					.append(clientEx.getMessage());

			throw new LorvolorClientException(clientEx.getStatusCode().value(),
					clientEx.getStatusText(), clientEx.getLocalizedMessage());
		} catch (HttpMessageConversionException ioEx) {
			if (ioEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						ioEx.getLocalizedMessage(), ioEx.getLocalizedMessage());
			}
		} catch (ResourceAccessException restEx) {
			// Sorted like the summary methods: timeout root first, then a certificate root, then
			// the general access code.
			if (restEx.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else if (restEx.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			} else {
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						restEx.getLocalizedMessage(), restEx.getLocalizedMessage());
			}
		} catch (IllegalArgumentException e) {
			// Gives the same fixed PARAM_INVALID text as every other method, so the caught
			// exception's message does not reach the caller.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received", "Illegal Argument received");
		}
	}
}
