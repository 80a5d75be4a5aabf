/*
 * Fetches order data from three backend endpoints: the full history as an array of Order, one
 * detailed v2 Order by id, and a summary list of v2 Orders. Each method builds its URL from the
 * host context, pushes its own timeout and retry count into RestTemplateFactory, then issues a GET
 * on the shared RestTemplate. All three methods map failures the same way. HTTP status errors
 * become LorvolorServerException with the status code, and timeouts, certificate problems and
 * other access or conversion failures become LorvolorClientException codes.
 * IllegalArgumentException becomes PARAM_INVALID.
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
import com.lorvolor.android.core.domain.orderhistory.Order;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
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
 * This class is used to make REST web service calls to retrieve Order History
 * <p/>
 */
public class OrderHistoryManagerService implements IOrderHistoryManagerService {

	private final String TAG = OrderHistoryManagerService.class.getSimpleName();

	private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
	/**
	 * Only the HostContext reference is fixed at construction; each method reads getHostUrl again
	 * per call.
	 */
	private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

	/**
	 * This method is used to retrieve the order history of mobile wallet user.
	 * The results are returned in a list of Order object.
	 * 
	 * @return list of previous Orders for the user
	 */
	@Override
	public synchronized List<Order> retrieveOrderHistory() {
		final String URL = hostContext.getHostUrl() + "/orderhistory";
		try {
			// Timeout and retry count come from the history-specific config getters and are set
			// before the GET so the request uses them.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveOrderHistoryTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveOrderHistoryRetryCount());
			// The response body is converted to an Order array; a response with no body yields
			// null here.
			Order retreieveHistoryResponse[] = restTemplate.getForObject(URL, Order[].class);
			if(retreieveHistoryResponse != null) {
				// Arrays.asList returns a fixed-size list backed by the array, so callers cannot
				// add or remove elements in this case.
				return Arrays.asList(retreieveHistoryResponse);
			}
			// A null body returns an empty, growable list, so this method never returns null on
			// success.
			return new ArrayList<Order>(0);
		} catch (HttpServerErrorException e) {
			// Both HTTP status exception types become a LorvolorServerException that carries the
			// status code and status text.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(), e.getLocalizedMessage());
		} catch (HttpClientErrorException b) {
			// 4xx responses get the same treatment as 5xx, so callers see LorvolorServerException
			// for both ranges.
			throw new LorvolorServerException(b.getStatusCode().value(), b.getStatusText(), b.getLocalizedMessage());
		} catch (HttpMessageConversionException b) {
			// A read timeout as the innermost cause of a conversion failure maps to
			// SOCKET_READ_TIME_OUT; other conversion failures map to IO_ERROR.
			if (b.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, b.getLocalizedMessage(),
						b.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, b.getLocalizedMessage(), b.getLocalizedMessage());
		} catch (ResourceAccessException e) {
			if (e.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// This matches a CertificateException only as the root cause, while the contains test
			// below searches every level of the cause chain.
			if (e.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Any of these four types anywhere in the chain also maps to SSL_CERTIFICATE_ERROR,
			// even when the root cause is something else.
			if (e.contains(SSLHandshakeException.class) || e.contains(CertPathBuilderException.class)
					|| e.contains(CertPathValidatorException.class) || e.contains(CRLException.class)) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Access failures that are neither timeouts nor certificate problems fall through to
			// SERVER_ACCESS_EXCEPTION.
			throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, e.getLocalizedMessage(),
					e.getLocalizedMessage());
		}catch(IllegalArgumentException e){
			// The caught exception's message is dropped and fixed text is passed instead.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,"Illegal Arguments Received","Illegal Argument received");
		}

	}
	/**
	 * This method is used to retrieve a single order with all its details.
	 *
	 * @return single order for the user based off order id
	 */
	@Override
	public com.lorvolor.android.core.domain.orderhistory.v2.Order retrieveOrder(String orderId) {
		// {orderId} is a URI template variable filled by name from the map below, so RestTemplate
		// expands and encodes the id instead of concatenating it; for example an id of "A 1" is
		// sent as /orderdetails/A%201.
		final String URL = hostContext.getHostUrl() + "/orderdetails/{orderId}";
		Map<String, String> uriVariables = new HashMap<String, String>();
		uriVariables.put("orderId", orderId);
		try {
			  // This method uses its own retrieve-order timeout and retry settings, set before the
			  // GET.
			  RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveOrderTimeOut());
			  RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveOrderRetryCount());
			// This getForObject overload takes the map of URI variables; the body is converted to
			// a single v2 Order, or null when absent.
			com.lorvolor.android.core.domain.orderhistory.v2.Order retreieveHistoryResponse = restTemplate.getForObject(URL, com.lorvolor.android.core.domain.orderhistory.v2.Order.class, uriVariables);
			if(retreieveHistoryResponse != null) {
				// The body is returned as is; unlike the two list methods there is no empty
				// fallback, so callers must handle null.
				return  retreieveHistoryResponse;
			}
			return  null;
		} catch (HttpServerErrorException e) {
			// 5xx and 4xx responses both become LorvolorServerException carrying the numeric
			// status and status text.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(), e.getLocalizedMessage());
		} catch (HttpClientErrorException b) {
			throw new LorvolorServerException(b.getStatusCode().value(), b.getStatusText(), b.getLocalizedMessage());
		} catch (HttpMessageConversionException b) {
			// Read timeout as the root cause of a conversion failure maps to SOCKET_READ_TIME_OUT,
			// otherwise IO_ERROR.
			if (b.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, b.getLocalizedMessage(),
						b.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, b.getLocalizedMessage(), b.getLocalizedMessage());
		} catch (ResourceAccessException e) {
			if (e.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Root-cause certificate failures are tested first; the contains check that follows
			// covers SSL types deeper in the chain.
			if (e.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			if (e.contains(SSLHandshakeException.class) || e.contains(CertPathBuilderException.class)
					|| e.contains(CertPathValidatorException.class) || e.contains(CRLException.class)) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Remaining access failures map to SERVER_ACCESS_EXCEPTION.
			throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, e.getLocalizedMessage(),
					e.getLocalizedMessage());
		}catch(IllegalArgumentException e){
			// Invalid arguments, whatever their source, map to PARAM_INVALID with fixed text in
			// place of the original message.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,"Illegal Arguments Received","Illegal Argument received");
		}

	}

	/**
	 * This method is used to retrieve the summary of the orders in history.
	 *
	 * @return list of order summaries for the user
	 */
	@Override
	public List<com.lorvolor.android.core.domain.orderhistory.v2.Order> retrieveOrderHistorySummary() {
		// The summary endpoint returns v2 Orders, the same type retrieveOrder uses for a single
		// order.
		final String URL = hostContext.getHostUrl() + "/orderhistorysummary";
		try {
			// Summary-specific timeout and retry count are set before the GET, as in the other
			// methods.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveOrderHistorySummaryTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveOrderHistorySummaryRetryCount());
			// The body is converted to a v2 Order array; null when the response has no body.
			com.lorvolor.android.core.domain.orderhistory.v2.Order retreieveHistorySummaryResponse[] = restTemplate.getForObject(URL, com.lorvolor.android.core.domain.orderhistory.v2.Order[].class);
			if(retreieveHistorySummaryResponse != null) {
				// Fixed-size list backed by the array; callers cannot add or remove elements.
				return Arrays.asList(retreieveHistorySummaryResponse);
			}
			// No body gives an empty list rather than null.
			return new ArrayList<com.lorvolor.android.core.domain.orderhistory.v2.Order>(0);
		} catch (HttpServerErrorException e) {
			// Both HTTP status error ranges map to LorvolorServerException with status code and
			// text.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(), e.getLocalizedMessage());
		} catch (HttpClientErrorException b) {
			throw new LorvolorServerException(b.getStatusCode().value(), b.getStatusText(), b.getLocalizedMessage());
		} catch (HttpMessageConversionException b) {
			// Same conversion mapping: root-cause read timeout gives SOCKET_READ_TIME_OUT,
			// anything else IO_ERROR.
			if (b.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, b.getLocalizedMessage(),
						b.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, b.getLocalizedMessage(), b.getLocalizedMessage());
		} catch (ResourceAccessException e) {
			if (e.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Certificate failures, checked first at the root and then at any level, map to
			// SSL_CERTIFICATE_ERROR.
			if (e.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			if (e.contains(SSLHandshakeException.class) || e.contains(CertPathBuilderException.class)
					|| e.contains(CertPathValidatorException.class) || e.contains(CRLException.class)) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Other access failures map to SERVER_ACCESS_EXCEPTION.
			throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, e.getLocalizedMessage(),
					e.getLocalizedMessage());
		}catch(IllegalArgumentException e){
			// Invalid arguments map to PARAM_INVALID with fixed text.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,"Illegal Arguments Received","Illegal Argument received");
		}
	}

}
