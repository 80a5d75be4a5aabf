/*
 * Downloads an image over HTTP as a Bitmap and attaches it to the caller's DownloadImageInfo. The
 * constructor takes a RestTemplate from RestTemplateFactory once. Each downloadImage call first
 * pushes the SDK config's image timeout and retry count into the factory, then fetches the URL.
 * Spring web errors and IllegalArgumentException are turned into LorvolorServerException or coded
 * LorvolorClientException.
 */
package com.lorvolor.android.core.service;

import android.graphics.Bitmap;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.HttpMessageConversionException;

import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.DownloadImageInfo;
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
 * This class is responsible to fetch the image from the URL passed by the client
 */
public class ImageDownloadManagerService implements IImageDownloadManagerService {

    /**
     * Obtained once in the constructor and reused by every download.
     */
    private RestTemplate restTemplate;

    private static final String TAG = "ImageDownloadManagerService";

    public ImageDownloadManagerService() {
        restTemplate = RestTemplateFactory.getRestTemplate();
    }

    /**
     * Returns the very object it was given, with its bitmap set. A null argument throws at the
     * first line, which sits outside the try, so it is not mapped to a Lorvolor exception.
     */
    public DownloadImageInfo downloadImage(DownloadImageInfo   downloadImageInfoIn) {
        String imageURL = downloadImageInfoIn.getImageURL();

        DownloadImageInfo downloadImageInfoOut;

        try {
            // Applied on every call so the current SDK config values are used for each download;
            // both are static factory calls, not settings made on this instance's template.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getDownloadImageTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getDownloadImageRetryCount());

            // The response body is converted straight to a Bitmap; a failed conversion surfaces as
            // HttpMessageConversionException below.
            Bitmap bitmapImg = restTemplate.getForObject(imageURL, Bitmap.class);
            // Aliases the input rather than copying it, so the caller's object is changed as well.
            downloadImageInfoOut = downloadImageInfoIn;
            downloadImageInfoOut.setBitmapImg(bitmapImg);
        }
        catch (HttpServerErrorException httpServerException) {
            // Server and client HTTP errors are both turned into LorvolorServerException, keeping
            // the status code and text.
            throw new LorvolorServerException(httpServerException
                    .getStatusCode().value(), httpServerException
                    .getStatusText(), httpServerException
                    .getLocalizedMessage());
        }
        catch (HttpClientErrorException httpClientException) {
            throw new LorvolorServerException(httpClientException
                    .getStatusCode().value(), httpClientException
                    .getStatusText(), httpClientException
                    .getLocalizedMessage());
        }
        catch (HttpMessageConversionException ex) {
             // getRootCause looks at the deepest cause, so a timeout wrapped under other
             // exceptions still counts as a read timeout; any other conversion failure is reported
             // as an I/O error.
             if (ex.getRootCause() instanceof SocketTimeoutException) {
                 throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                         ex.getLocalizedMessage(), ex.getLocalizedMessage());
             }
             else {
                 throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                         ex.getLocalizedMessage(), ex.getLocalizedMessage());
             }
        }
         catch (ResourceAccessException requestEx) {

            // Checks run in order: timeout root cause, then CertificateException root cause, then
            // a search of the whole cause chain for handshake, certificate path or revocation-list
            // errors. For example, an SSLHandshakeException whose root cause is a
            // CertPathValidatorException misses the second test but matches the third.
            if (requestEx.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        requestEx.getLocalizedMessage(), requestEx.getLocalizedMessage());
            } else if (requestEx.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        requestEx.getLocalizedMessage(), requestEx.getLocalizedMessage());
            } else if (requestEx.contains(SSLHandshakeException.class)
                    || requestEx.contains(CertPathBuilderException.class)
                    || requestEx.contains(CertPathValidatorException.class)
                    || requestEx.contains(CRLException.class)) {

                throw new LorvolorClientException(
                        LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        requestEx.getLocalizedMessage(), requestEx.getLocalizedMessage());

            } else {
                // Any access failure not matched above, such as a refused connection, lands here.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        requestEx.getLocalizedMessage(), requestEx.getLocalizedMessage());
            }

        }catch (IllegalArgumentException illegalArgExp) {
            // The original message is dropped; only fixed text is passed on.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                                    "Illegal Arguments Received", "Illegal Argument received");
        }
        // Reached only when nothing was thrown, so downloadImageInfoOut is always assigned here.
        return downloadImageInfoOut;
    }
}
