/*
 * Handles device identity work for the SDK in three ways. It copies one device property into a
 * security profile. It builds a fingerprint string by joining values picked by a caller-supplied
 * ordered key list. It posts the device model to the server. Fingerprint values come from the
 * property map returned by DevicePropertyUtil for the wrapped context, or for one key from
 * AppIdCacheStrategy. The network call follows the same exception translation used by the other
 * services.
 */
package com.lorvolor.android.core.service;

import android.content.ContextWrapper;
import android.os.Build;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.HttpMessageConversionException;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.Device;
import com.lorvolor.android.core.domain.DeviceFingerprint;
import com.lorvolor.android.core.domain.DeviceSecurityProfile;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.AppIdCacheStrategy;
import com.lorvolor.android.core.util.DevicePropertyUtil;
import com.lorvolor.android.core.util.IDevicePropertyCodes;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

public class DeviceManagerService implements IDeviceManagerService, IDevicePropertyCodes {
    private final String TAG = DeviceManagerService.class.getSimpleName();
    /**
     * May be null; processFingerprint checks for that, but setDeviceUniqueId does not.
     */
    private ContextWrapper context = null;

    /**
     * The context is what DevicePropertyUtil and AppIdCacheStrategy use to read device data.
     */
    public DeviceManagerService(ContextWrapper context) {
        this.context = context;
    }

    @Override
    public void setDeviceUniqueId(DeviceSecurityProfile securityProfile) {
        // The property map is rebuilt on every call; nothing is cached in this class.
        Map<String, String> devicePropMap = DevicePropertyUtil.retrieveDeviceProperties(this.context);
        String deviceId = devicePropMap.get("MQE8N54N");
        // If the map has no entry for this key, the device id is set to null.
        securityProfile.getDevice().setDeviceId(deviceId);

    }

    @Override
    public void processFingerprint(DeviceFingerprint devFingerprint) {
        List<String> fingerPrintKeyList = devFingerprint.getFingerPrintKeyList();

        // The key list is checked before the context, so a null context with an empty list reports
        // PARAM_REQUIRED.
        if(null == fingerPrintKeyList || fingerPrintKeyList.isEmpty()) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Fingerprint keys list empty or null",
                    "Fingerprint key list empty or null");
        }

        if(context == null){
            throw new LorvolorClientException(LorvolorClientException.CONTEXT_NOT_SET, "Context not set",
                    "Context not set");
        }

        int keyListSie = fingerPrintKeyList.size();
        StringBuffer sb = new StringBuffer();

        //Get the device properties
        Map<String, String> devicePropMap = DevicePropertyUtil.retrieveDeviceProperties(this.context);
        String fprintKey = null;
        // The order of the keys sets the order of the parts, so the same keys in a different order
        // give a different fingerprint, and a repeated key appends its value twice.
        for(int i=0; i<keyListSie; i++) {
            fprintKey = fingerPrintKeyList.get(i);
            if(fprintKey.equals("PBN56493")) {
                // This key's value comes from AppIdCacheStrategy, using the fingerprint template
                // and the context, not from the property map.
                sb.append(AppIdCacheStrategy.retrieveAndDecryptId(devFingerprint.getFingerprintTemplate(), context));
            } else if(fprintKey.equals("MQE8N54N")) {
                // A key missing from the map is appended as the text "null", since
                // StringBuffer.append(String) writes that for a null argument.
                sb.append(devicePropMap.get("MQE8N54N"));
            } else if(fprintKey.equals("GH91REHH")) {
                sb.append(devicePropMap.get("GH91REHH"));
            } else if(fprintKey.equals("36GHMK9N")) {
                sb.append(devicePropMap.get("36GHMK9N"));
            } else if(fprintKey.equals("IKL409WQ")) {
                sb.append(devicePropMap.get("IKL409WQ"));
            } else if(fprintKey.equals("HR744BBR")) {
                sb.append(devicePropMap.get("HR744BBR"));
            } else {
                // An unknown key aborts the whole build, so setFingerprint is never reached and
                // the previous fingerprint stays unchanged.
                throw new LorvolorClientException(LorvolorClientException.INVALID_FINGER_PRINT_KEY, "Invalid Finger print key",
                        "Invalid Finger print key =" + fprintKey);
            }

            // The separator goes only between parts: keys [A, B, C] give "a-b-c", and a single key
            // gives its value with no hyphen.
            if(i != keyListSie-1) {
                sb.append("-");
            }
            
        }
        // Stored on the passed object; the method returns nothing.
        devFingerprint.setFingerprint(sb.toString());

    }

    @Override
    public void setDeviceDescription() {
        // Fetches a RestTemplate on each call instead of holding one in a field.
        RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
        // Host context is read at call time, so the application config must be set up before this
        // method runs.
        String deviceDescURL = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext().getHostUrl() + "/device/update";
        try {
        	//Set the connection parameter
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getDeviceDesciptionUpdateTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getDeviceDesciptionUpdateRetryCount());
            Device deviceDesc = new Device();
            // Only the model name from Build.MODEL is filled in; other Device fields are left
            // unset.
            deviceDesc.setDeviceDescription(Build.MODEL);
            // The String response is ignored; success means no exception was thrown.
            restTemplate.postForObject(deviceDescURL, deviceDesc, String.class);

        }catch(HttpServerErrorException httpServerErrExp) {
            httpServerErrExp.getMessage();
            throw new LorvolorServerException(httpServerErrExp.getStatusCode().value(),
                    httpServerErrExp.getStatusText(),
                    httpServerErrExp.getLocalizedMessage());
        } catch(HttpClientErrorException httpClientErrExp) {
            httpClientErrExp.getMessage();
            // Unlike the other services, 4xx responses here are raised as LorvolorServerException,
            // not LorvolorClientException.
            throw new LorvolorServerException(httpClientErrExp.getStatusCode().value(),
                    httpClientErrExp.getStatusText(),
                    httpClientErrExp.getLocalizedMessage());

        } catch(HttpMessageConversionException ioExp) {
            // Same split as the info service: a timeout as the innermost cause gives
            // SOCKET_READ_TIME_OUT, and any other conversion failure gives IO_ERROR.
            if( ioExp.getRootCause() instanceof SocketTimeoutException ) {

                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ioExp.getLocalizedMessage(),
                        ioExp.getLocalizedMessage());

            } else {

                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ioExp.getLocalizedMessage(),
                        ioExp.getLocalizedMessage());

            }

        } catch(ResourceAccessException httpExp) {

            httpExp.getMessage();
            // Ordered cause checks: an innermost timeout first, then an innermost certificate
            // error, then TLS or cert-path types anywhere in the chain.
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

            // There is no IllegalArgumentException handler in this method, so such an error
            // reaches the caller unwrapped.
            throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, httpExp.getLocalizedMessage(),
                    httpExp.getLocalizedMessage());

        }
    }

}
