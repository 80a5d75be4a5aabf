/*
 * Sends and fetches a device's additional information over REST for the three operations declared
 * by IDeviceInfoManagerService: create, update and retrieve. Each method builds its URL from the
 * host context captured at construction and pushes its own timeout and retry count from
 * LorvolorSDKConfigHandler into RestTemplateFactory. It then makes a single RestTemplate call. The
 * catch blocks sort Spring exceptions by kind, and for transport failures by cause, into
 * LorvolorServerException for 5xx or LorvolorClientException with a specific code. All three
 * methods share the same RestTemplate and the same error translation.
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
import com.lorvolor.android.core.domain.AdditionalInformationList;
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
 * Client for the device additional-information endpoints. Every call maps transport and HTTP
 * failures onto LorvolorServerException or LorvolorClientException, so callers never see the
 * underlying REST exceptions.
 */
public class DeviceInfoManagerService implements IDeviceInfoManagerService {

  private String TAG = DeviceInfoManagerService.class.getSimpleName();

  /**
   * Taken from RestTemplateFactory once in the constructor and reused by all three operations.
   */
  private RestTemplate restTemplate;
  /**
   * Read once at construction; every request URL is built from its host URL, so a host context
   * that is not yet configured would fail here rather than later.
   */
  private HostContext hostContext;

  /**
   * Needs LorvolorApplicationConfig to be set up before the service is created, because the host
   * context is fetched here.
   */
  public DeviceInfoManagerService() {
    this.restTemplate = RestTemplateFactory.getRestTemplate();
    this.hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
  }

  @Override
  public void addAdditionalDeviceInfo(AdditionalInformationList deviceInfo) {
    // The same path serves create (POST) and retrieve (GET); only update uses the /update suffix.
    String fullDeviceInfoRegsitrationURL = hostContext.getHostUrl() + "/device/additionalinformation" ;
    try {
      
      //Set the connection parameter
      RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getAddDeviceInfoTimeOut());
      // Timeout and retry count are applied through RestTemplateFactory before the request, so
      // they must be set ahead of postForObject to affect it.
      RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getAddDeviceInfoRetryCount());
      
      // Void.class means any response body is discarded; success is signalled only by returning
      // without an exception.
      this.restTemplate.postForObject(fullDeviceInfoRegsitrationURL, deviceInfo, Void.class);

    }catch(HttpServerErrorException httpServerErrExp) {

      httpServerErrExp.getMessage();
      // A 5xx response keeps its numeric status, reason text and message in the server exception.
      throw new LorvolorServerException(httpServerErrExp.getStatusCode().value(),
          httpServerErrExp.getStatusText(),
          httpServerErrExp.getLocalizedMessage());
    } catch(HttpClientErrorException httpClientErrExp) {

      httpClientErrExp.getMessage();
      // A 4xx response is passed on with its real HTTP status as the client error code, not one of
      // the LorvolorClientException constants.
      throw new LorvolorClientException(httpClientErrExp.getStatusCode().value(),
          httpClientErrExp.getStatusText(),
          httpClientErrExp.getLocalizedMessage());

    } catch(HttpMessageConversionException ioExp) {
      // A timeout while reading or writing the body can surface as a conversion failure;
      // getRootCause() gives the innermost cause, so only a timeout at the bottom of the chain
      // becomes SOCKET_READ_TIME_OUT and everything else becomes IO_ERROR.
      if( ioExp.getRootCause() instanceof SocketTimeoutException ) {

        throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ioExp.getLocalizedMessage(),
            ioExp.getLocalizedMessage());

      } else {

        throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ioExp.getLocalizedMessage(),
            ioExp.getLocalizedMessage());

      }

    } catch(ResourceAccessException httpExp) {

      httpExp.getMessage();
      // Checks run from most to least specific, and the first match wins: innermost cause a
      // timeout, then innermost cause a certificate problem, then any SSL or cert-path type
      // anywhere in the chain, otherwise a generic access failure.
      if( httpExp.getRootCause() instanceof SocketTimeoutException ) {

        throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());

      }

      // For example, a handshake failure whose innermost cause is a CertificateException is caught
      // here, before the broader chain search below.
      if( httpExp.getRootCause() instanceof CertificateException ) {

        throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());
      }

      // contains() walks the whole cause chain, so this still matches when the TLS error is
      // wrapped and the innermost cause is some other type.
      if( httpExp.contains(SSLHandshakeException.class) || httpExp.contains(CertPathBuilderException.class) || 
          httpExp.contains(CertPathValidatorException.class) || httpExp.contains(CRLException.class) ) {


        throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());
      }

      // Fallback for connection failures that are neither timeouts nor TLS problems, such as a
      // refused connection.
      throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, httpExp.getLocalizedMessage(),
          httpExp.getLocalizedMessage());

    } catch(IllegalArgumentException iae) {

      iae.getMessage();
      // The original message is dropped; callers see only the fixed PARAM_INVALID text.
      throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
          "Illegal Argument received");

    }
  }

  @Override
  public void updateAdditionalDeviceInfo(AdditionalInformationList deviceInfo) {
    // Differs from add only in its path and in the timeout and retry settings it reads.
    String fullDeviceInfoRegsitrationURL = hostContext.getHostUrl() + "/device/additionalinformation/update";
    try {
    	//Set the connection parameter
      RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getUpdateDeviceInfoTimeOut());
      RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getUpdateDeviceInfoRetryCount());
      
      // Sends the whole list again; the server decides how it replaces or merges the stored data.
      this.restTemplate.postForObject(fullDeviceInfoRegsitrationURL, deviceInfo, Void.class);

    }catch(HttpServerErrorException httpServerErrExp) {

      httpServerErrExp.getMessage();
      throw new LorvolorServerException(httpServerErrExp.getStatusCode().value(),
          httpServerErrExp.getStatusText(),
          httpServerErrExp.getLocalizedMessage());
    } catch(HttpClientErrorException httpClientErrExp) {

      httpClientErrExp.getMessage();
      throw new LorvolorClientException(httpClientErrExp.getStatusCode().value(),
          httpClientErrExp.getStatusText(),
          httpClientErrExp.getLocalizedMessage());

    } catch(HttpMessageConversionException ioExp) {
      if( ioExp.getRootCause() instanceof SocketTimeoutException ) {

        throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ioExp.getLocalizedMessage(),
            ioExp.getLocalizedMessage());

      } else {

        throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ioExp.getLocalizedMessage(),
            ioExp.getLocalizedMessage());

      }

    } catch(ResourceAccessException httpExp) {

      httpExp.getMessage();
      // Same ordered cause checks as in addAdditionalDeviceInfo, so an SSL error wrapping a
      // timeout is still reported as a timeout.
      if( httpExp.getRootCause() instanceof SocketTimeoutException ) {

        throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());

      }

      if( httpExp.getRootCause() instanceof CertificateException ) {

        throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());
      }

      if( httpExp.contains(SSLHandshakeException.class) || httpExp.contains(CertPathBuilderException.class) || 
          httpExp.contains(CertPathValidatorException.class) || httpExp.contains(CRLException.class) ) {


        throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());
      }

      throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, httpExp.getLocalizedMessage(),
          httpExp.getLocalizedMessage());

    } catch(IllegalArgumentException iae) {

      iae.getMessage();
      // Invalid arguments map to PARAM_INVALID in the same way for all three operations.
      throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
          "Illegal Argument received");

    }    
  }

  @Override
  public AdditionalInformationList retrieveAdditionalDeviceInfo() {
    String fullDeviceInfoRegsitrationURL = hostContext.getHostUrl() +  "/device/additionalinformation";
    try {
    	//Set the connection parameter
      RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveDeviceInfoTimeOut());
      RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveDeviceInfoRetryCount());
      
      // getForObject converts the body into AdditionalInformationList and can return null when the
      // response has no body.
      AdditionalInformationList infoList = this.restTemplate.getForObject(fullDeviceInfoRegsitrationURL, AdditionalInformationList.class);
        
      // Returned as the converter built it, without checks, so callers must handle a null or empty
      // list.
      return infoList;
      
    }catch(HttpServerErrorException httpServerErrExp) {

      httpServerErrExp.getMessage();
      throw new LorvolorServerException(httpServerErrExp.getStatusCode().value(),
          httpServerErrExp.getStatusText(),
          httpServerErrExp.getLocalizedMessage());
    } catch(HttpClientErrorException httpClientErrExp) {

      httpClientErrExp.getMessage();
      throw new LorvolorClientException(httpClientErrExp.getStatusCode().value(),
          httpClientErrExp.getStatusText(),
          httpClientErrExp.getLocalizedMessage());

    } catch(HttpMessageConversionException ioExp) {
      if( ioExp.getRootCause() instanceof SocketTimeoutException ) {

        throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ioExp.getLocalizedMessage(),
            ioExp.getLocalizedMessage());

      } else {

        throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ioExp.getLocalizedMessage(),
            ioExp.getLocalizedMessage());

      }

    } catch(ResourceAccessException httpExp) {

      httpExp.getMessage();
      // Transport errors during retrieval use the same classification as the write operations.
      if( httpExp.getRootCause() instanceof SocketTimeoutException ) {

        throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());

      }

      if( httpExp.getRootCause() instanceof CertificateException ) {

        throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());
      }

      if( httpExp.contains(SSLHandshakeException.class) || httpExp.contains(CertPathBuilderException.class) || 
          httpExp.contains(CertPathValidatorException.class) || httpExp.contains(CRLException.class) ) {


        throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, httpExp.getLocalizedMessage(),
            httpExp.getLocalizedMessage());
      }

      // Reached only when no timeout or SSL cause matched above.
      throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, httpExp.getLocalizedMessage(),
          httpExp.getLocalizedMessage());

    } catch(IllegalArgumentException iae) {

      iae.getMessage();
      throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
          "Illegal Argument received");

    }
  }
}
