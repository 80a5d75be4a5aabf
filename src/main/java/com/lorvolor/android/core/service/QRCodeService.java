/*
 * Turns a YUV camera frame into QR text with ZXing, and posts token reference IDs to the host's
 * obtain and release checkout-token endpoints. The constructor builds one MultiFormatReader
 * limited to QR formats. decode wraps each frame in a HybridBinarizer and a BinaryBitmap, decodes
 * it with that shared reader and resets the reader afterwards. Both REST methods append the ID to
 * the host URL and push a timeout and a retry count from LorvolorSDKConfigHandler into
 * RestTemplateFactory just before sending. They then translate Spring exceptions into
 * LorvolorServerException or LorvolorClientException codes.
 */
package com.lorvolor.android.core.service;

import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

import com.google.qr.reader.PixelMapper;
import com.google.qr.reader.SamplingConfig;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DebugTracer;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.CheckoutToken;
import com.lorvolor.android.core.domain.PlanarYUVLuminanceSource;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorDecodeException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.RestTemplateFactory;
import com.lorvolor.android.ui.service.captureToken.util.DecodeFormatManager;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ssl.SSLHandshakeException;

/**
 * Decodes QR codes from camera frames and calls the checkout-token endpoints. Every failure
 * reaches the caller as a Lorvolor exception with a code.
 */
public class QRCodeService implements IQRCodeService {

	@SuppressWarnings("unused")
	private String TAG = "QRCodeDecoderService";
	private MultiFormatReader multiFormatReader = null;
	/**
	 * The RestTemplate and host context are fetched once when the service is built; each request
	 * then prefixes the URL with hostContext.getHostUrl(), read at call time.
	 */
	private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
	private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
	
	/**
	 *  Sets up the multi format reader to decode QR codes only.
	 */
	public QRCodeService() {
		
		// Field initializers have just set the reader to null, so this block runs on every
		// construction.
		if(multiFormatReader == null) {
			Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(3);
			
			Vector<Object> decodeFormats = new Vector<Object>();
			// The QR format set is copied into a Vector, and that Vector is what the hint below
			// carries.
			decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
			
			// POSSIBLE_FORMATS limits MultiFormatReader to readers for the listed formats, so a
			// frame is only tried as a QR code.
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
			
			SamplingConfig receiptManagerProvider = new SamplingConfig((byte) 0);
			PixelMapper formatProvider = new PixelMapper((byte) 0);
			DebugTracer debugTracer = new DebugTracer();
			debugTracer.profiler.start("Decoder::decode() UIImage Manipulation");
			debugTracer.profiler.stop("Decoder::decode() UIImage Manipulation");
			debugTracer.profiler.start("Decoder::decode()");
			debugTracer.profiler.start("Decoder::decode() Reader setup");
			
			multiFormatReader = new MultiFormatReader();
			// setHints builds the reader list here, once, and decode reuses it for every frame.
			multiFormatReader.setHints(hints);
		}
		
	}
	
	@Override
	public String decode(PlanarYUVLuminanceSource source) {
		String decodeResultAsString = null;
		try {
			
			// HybridBinarizer thresholds luminance in local blocks rather than at one global
			// level, and BinaryBitmap wraps it in the form the reader takes.
			HybridBinarizer binarizer = new HybridBinarizer(source);
			BinaryBitmap binaryBitmap = new BinaryBitmap(binarizer);
			// This local copy lives only inside the try block, so the name in the finally block
			// below refers to the field; both point to the same reader.
			MultiFormatReader multiFormatReader = this.multiFormatReader;
			// If the reader has no readers set up yet, decodeWithState gives it null hints before
			// decoding.

			// On success this returns the text of the result. The method never returns
			// null: a failed decode throws instead.
			decodeResultAsString = multiFormatReader.decodeWithState(binaryBitmap).getText().toString();
			
			
		} catch (ReaderException re) {
			// Only the ReaderException failure is mapped to DECODE_FAILED. Any other runtime exception from the
			// binarizer or the reader reaches the caller unwrapped, though the reset below still
			// runs.
			throw new LorvolorDecodeException(LorvolorDecodeException.DECODE_FAILED, "Decode failed", "Decode failed");

		} finally {
			/*
			 *  reset the multi format reader after each decode attempt.
			 */
			if (multiFormatReader != null) {
				// Resetting the shared reader on success and on failure alike clears its state, so
				// the next frame is decoded from a clean start.
				multiFormatReader.reset();
			}
		}

		// This line is reached only when decodeWithState returned, so the value holds the decoded
		// text.
		return decodeResultAsString;

	}

	@Override
	public CheckoutToken obtainCheckoutToken(String tokenReferenceID) {
		
		// The ID is appended as a raw path segment, so a null ID yields a URL ending in
		// "/obtaincheckouttoken/null".
		String obtainCheckoutTokenEndPoint = hostContext.getHostUrl() + "/obtaincheckouttoken/" + tokenReferenceID;
		
		try {
			
			// Each value is read fresh from the SDK config and pushed into the static
			// RestTemplateFactory just before the request. The other service methods push their
			// own values the same way, so the setting in place is the last one made.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getObtainCheckoutTokenTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getObtainCheckoutTokenRetryCount());
			
			// The ID is sent as the POST body as well as in the path, and the response body is
			// converted into a CheckoutToken.
			CheckoutToken checkoutToken = restTemplate.postForObject(obtainCheckoutTokenEndPoint, tokenReferenceID, CheckoutToken.class);			
			return checkoutToken;
			
		}catch (HttpServerErrorException httpServerError) {
			new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
			new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
			// A 5xx response keeps its numeric status: for example, a 503 becomes
			// LorvolorServerException(503, status text, message).
			throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
		} catch (HttpClientErrorException httpClientErrorException) {
			new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpClientErrorException.getStatusCode());
			// A 4xx response maps the same way, but as a client exception; for example, a 404 is
			// passed on with code 404.
			throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(), httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());
		} catch(HttpMessageConversionException ioExcpetion) {
			
			// A failure to convert the response body counts as a read timeout only when the
			// innermost cause is a SocketTimeoutException; every other conversion failure becomes
			// IO_ERROR.
			if(ioExcpetion.getRootCause() instanceof SocketTimeoutException){
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,ioExcpetion.getLocalizedMessage(), ioExcpetion.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ioExcpetion.getLocalizedMessage(), ioExcpetion.getLocalizedMessage());
		} catch(ResourceAccessException resourceException) {

			// The checks run in order: a timeout root cause, then a CertificateException root
			// cause (its subclasses included), then a search of the whole cause chain. For
			// example, an SSLHandshakeException wrapping a CertPathValidatorException has a root
			// cause that is not a CertificateException, so it reaches the chain search below.
			if( resourceException.getRootCause() instanceof SocketTimeoutException){
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,resourceException.getLocalizedMessage(), resourceException.getLocalizedMessage());
			} else if(resourceException.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
			} else {

				// contains matches the exception itself or any nested cause, so an SSL or
				// certificate-path failure anywhere in the chain gives SSL_CERTIFICATE_ERROR;
				// anything else gives SERVER_ACCESS_EXCEPTION.
				if((resourceException.contains(SSLHandshakeException.class))
						|| (resourceException.contains(CertPathBuilderException.class))
						|| (resourceException.contains(CertPathValidatorException.class))
						|| (resourceException.contains(CRLException.class))){
					throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
				} else {
					throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
				}

			}

		} catch (IllegalArgumentException illegalArgumentExcpetion) {
			new StringBuilder("CAUGHT EXCEPTION").append(illegalArgumentExcpetion);
			// RestTemplate raises IllegalArgumentException for arguments it cannot use, such as a
			// URL it cannot build, and that surfaces here as PARAM_INVALID.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received : retrieve payment account image");
		}
		
	}

	


	@Override
	public Boolean releaseCheckoutToken(String tokenReferenceId) {
		
		// The URL is built the same way as for obtain, with the ID as the last path segment.
		String releaseCheckoutToken = hostContext.getHostUrl() + "/releasecheckouttoken/" + tokenReferenceId;
		
		try {

			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getReleaseCheckoutTokenTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getReleaseCheckoutTokenRetryCount());

			// The returned location is ignored. Every failure throws, so the method returns true
			// or raises an exception and never returns false.
			restTemplate.postForLocation(releaseCheckoutToken, tokenReferenceId);
			return true;

		} catch (HttpServerErrorException httpServerError) {
			new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
			new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());

			throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
		} catch (HttpClientErrorException httpClientErrorException) {
			new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpClientErrorException.getStatusCode());

			// The HTTP status value becomes the client exception code unchanged, as in
			// obtainCheckoutToken.
			throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(), httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());
		}  catch(HttpMessageConversionException ioExcpetion) {

			if(ioExcpetion.getRootCause() instanceof SocketTimeoutException){
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,ioExcpetion.getLocalizedMessage(), ioExcpetion.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ioExcpetion.getLocalizedMessage(), ioExcpetion.getLocalizedMessage());
		} catch(ResourceAccessException resourceException) {

			if( resourceException.getRootCause() instanceof SocketTimeoutException){
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,resourceException.getLocalizedMessage(), resourceException.getLocalizedMessage());
			} else if(resourceException.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
			} else {

				if((resourceException.contains(SSLHandshakeException.class))
						|| (resourceException.contains(CertPathBuilderException.class))
						|| (resourceException.contains(CertPathValidatorException.class))
						|| (resourceException.contains(CRLException.class))){
					throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
				} else {
					throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
				}

			}

		} catch (IllegalArgumentException illegalArgumentExcpetion) {
			new StringBuilder("CAUGHT EXCEPTION").append(illegalArgumentExcpetion);
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received : retrieve payment account image");
		}
	}
	
}
