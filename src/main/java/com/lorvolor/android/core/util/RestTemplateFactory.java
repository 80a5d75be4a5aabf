/*
 * Builds and caches one process-wide Spring RestTemplate over an Apache HttpClient that has a
 * pooled thread-safe connection manager, message converters, retry handling, a cookie interceptor,
 * a request-signing interceptor, a redirect scheme check and keep-alive rules. When pin info is
 * configured, it also registers a certificate-pinning HTTPS scheme. getRestTemplate builds all of
 * this on its first call; later calls only reapply the read timeout and retry handler.
 * setRequestTimOut and setRetryCount act on the static REST_TEMPLATE and client, so they depend on
 * getRestTemplate having run first. The signing interceptor joins the method, encoded path and
 * either sorted parameters or a JSON body into a base string, computes an HMAC-SHA256 of it with a
 * key made from the device id and app signature, and adds the Base64 result as a header.
 */
package com.lorvolor.android.core.util;

import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.util.Base64;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;

import com.lorvolor.android.common.util.AppUtils;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.exception.ConfigurationException;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.util.messageconverters.BitMapMessageConverter;
import com.lorvolor.android.core.util.rest.client.ServerMaintenanceModeErrorHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.ConnectionReuseStrategy;
import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.CookieSpecRegistry;
import org.apache.http.cookie.SM;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.NoConnectionReuseStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.client.DefaultRedirectHandler;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

/**
 * Util class to set up the basic parameters for HTTP requests.
 */
public class RestTemplateFactory {
    private static final String TAG = "RestTemplateFactory";
    /**
     * Holds the cached template, which stays null until a first getRestTemplate call finishes. It
     * is assigned only as the last step of setup, so if setup throws, the next call starts the
     * build again.
     */
    private static RestTemplate REST_TEMPLATE;
    /**
     * These pool sizes apply when the config properties are absent, lack the keys or hold values
     * that cannot be parsed.
     */
    private static final int DEFAULT_MAX_CONN_PER_ROUTE = 4;
    private static final int DEFAULT_MAX_CONN_TOTAL = 20;
    /**
     * Points at the client the template actually sends through once getRestTemplate has replaced
     * it with the thread-safe one. The cookie interceptor reads this client's cookie store, and
     * setRetryCount writes its retry handler.
     */
    private static DefaultHttpClient client = null;
    /**
     * Filled on the first signed request and reused afterwards. The device id also goes into the
     * HMAC key, which is built only once.
     */
    private static String deviceId;
    private static String appVersionName;

    private static final char QUERY_KV_SEPARATOR = '=';
    private static final char PARAM_SEPARATOR = '&';


    /**
     * Created and keyed on the first request that is a RequestWrapper, then reused for every later
     * signature. It is only used inside the signing interceptor's synchronized process method.
     */
    private static Mac hmacSha256Mac;
    /**
     * Header names are kept as byte arrays and turned into strings with UTF-8 each time a header
     * is added.
     */
    private static final byte[] H_MSIG_HASH = {88, 45, 80, 89, 68, 84, 45, 65};
    private static final byte[] H_DEVICE_ID = {88, 45, 80, 89, 68, 84, 45, 66};
    private static final byte[] H_APP_VERSION = {88, 45, 80, 89, 68, 84, 45, 67};
    private static final byte[] H_SDK_VERSION = {88, 45, 80, 89, 68, 84, 45, 68};
    private static final byte[] H_API_KEY = {18, 82, 59, 13, 110, 80, 45, 58};

    /**
     * This method is responsible for creating the instance of the RestTemplate.
     * <p>
     * It uses the configuration information of the application. It sets up the message converters to be used, request factory and other
     * configuration parameters.
     * </p>
     *
     * @return RestTemplate: Instance of the RestTemplate.
     */
    public static synchronized RestTemplate getRestTemplate() {
        // The method is static synchronized, so the class lock lets only one thread run this
        // build.
        if (REST_TEMPLATE == null) {
            RestTemplate restTemplate = new RestTemplate();
            HttpComponentsClientHttpRequestFactory clientRequestFactory = new HttpComponentsClientHttpRequestFactory();

            // Only the params and scheme registry of the factory's default client are used,
            // because the client is replaced a few steps later.
            client = (DefaultHttpClient) clientRequestFactory.getHttpClient();
            HttpParams httpclientParam = client.getParams();

            // These are the date formats accepted when parsing cookie expiry dates.
            httpclientParam.setParameter("http.protocol.cookie-datepatterns", Arrays.asList(new String[]{"EEE, dd-MMM-yyyy HH:mm:ss z", "EEE, dd MMM-yyyy-HH:mm:ss z", "EEE, dd MMM yyyy HH:mm:ss z"}));
            int maxTotal = DEFAULT_MAX_CONN_TOTAL;
            int maxPerRoute = DEFAULT_MAX_CONN_PER_ROUTE;

            // Config properties can override both pool sizes. The values are parsed in order, so
            // if maxPerRoute parses and maxTotal fails, the first value is kept. For example, "8"
            // and "abc" give maxPerRoute 8 and maxTotal 20.
            Properties configProperties = LorvolorApplicationConfig.getLorvolorApplicationConfig().getConfigProperties();
            if (configProperties != null) {
                try {
                    // The property name is built from a byte array at run time, and the current
                    // default is passed as the fallback value.
                    maxPerRoute = Integer.
                            parseInt(configProperties.getProperty(
                                    new String(new byte[]{112, 97, 121, 100, 105, 97, 110, 116, 46, 109, 111, 98, 105, 108, 101, 46, 115, 100, 107, 46, 104, 116, 116, 112, 46, 99, 111, 110, 110, 45, 109, 97, 110, 97, 103, 101, 114, 46, 109, 97, 120, 45, 112, 101, 114, 45, 114, 111, 117, 116, 101}, "UTF-8"),
                                    "" + DEFAULT_MAX_CONN_PER_ROUTE));
                    maxTotal = Integer.
                            parseInt(configProperties.getProperty(
                                    new String(new byte[]{112, 97, 121, 100, 105, 97, 110, 116, 46, 109, 111, 98, 105, 108, 101, 46, 115, 100, 107, 46, 104, 116, 116, 112, 46, 99, 111, 110, 110, 45, 109, 97, 110, 97, 103, 101, 114, 46, 109, 97, 120, 45, 116, 111, 116, 97, 108}, "UTF-8"),
                                    "" + DEFAULT_MAX_CONN_TOTAL));
                } catch (NumberFormatException e) {
                    //Don't print the number format exception
                } catch (UnsupportedEncodingException e) {
                    //Don't print the UnsupportedEncodingException exception
                }
            }
            //setup connection params
            httpclientParam.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(maxPerRoute));
            // These params must be set before the ThreadSafeClientConnManager is built from them
            // on the next steps.
            httpclientParam.setParameter("http.conn-manager.max-total", maxTotal);

            //re-initialize with a threadsafe connection manager.
            SchemeRegistry schemeRegistry = client.getConnectionManager().getSchemeRegistry();
            // The new manager takes over the original client's scheme registry, so the http and
            // https schemes it already had still apply.
            ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(httpclientParam, schemeRegistry);
            client = new DefaultHttpClient(connectionManager, httpclientParam);

            // The factory has to point at the new client, or requests would go through the
            // original client, which lacks the pool and the interceptors.
            clientRequestFactory.setHttpClient(client);
            // Order matters here, because RestTemplate uses the first converter in the list that
            // can read or write the requested type.
            List messageConverters = new ArrayList();
            messageConverters.add(new FormHttpMessageConverter());
            messageConverters.add(new StringHttpMessageConverter());
            messageConverters.add(new MappingJacksonHttpMessageConverter());
            messageConverters.add(new BitMapMessageConverter());
            restTemplate.setMessageConverters(messageConverters);
            // 120000 ms is two minutes. Later getRestTemplate calls reapply this same value.
            clientRequestFactory.setReadTimeout(120000);
            restTemplate.setRequestFactory(clientRequestFactory);
            // The initial handler allows 3 retries and does not resend requests that were already
            // sent. Any later getRestTemplate call replaces it through setRetryCount.
            client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, false));

            // Rebuilds the Cookie header for each request from the client's cookie store, leaving
            // out cookies that have expired at the moment the request is sent.
            HttpRequestInterceptor cookieInterceptor = new HttpRequestInterceptor() {
                public synchronized void process(final HttpRequest request, final HttpContext context) {

                    CookieSpecRegistry registry = (CookieSpecRegistry) context.getAttribute(ClientContext.COOKIESPEC_REGISTRY);


                    // The cookie spec is picked from the cookie policy in the request's params, so
                    // headers are formatted to that policy.
                    CookieSpec cookieSpec = registry.getCookieSpec(HttpClientParams.getCookiePolicy(request.getParams()), request.getParams());

                    List<Cookie> cookies = client.getCookieStore().getCookies();

                    List<Cookie> cookiesNotExpired = new ArrayList<Cookie>(0);
                    Iterator<Cookie> iter = cookies.iterator();
                    while (iter.hasNext()) {
                        Cookie theCookie = iter.next();
                        if (!theCookie.isExpired(Calendar.getInstance().getTime())) {
                            cookiesNotExpired.add(theCookie);
                        }
                    }
                    // Remove all previous "Cookie" headers (‘Cookie’ header can appear only once)
                    request.removeHeaders(SM.COOKIE);

                    // If the store is empty or every cookie has expired, the request goes out with
                    // no Cookie header at all.
                    if (!cookiesNotExpired.isEmpty()) {
                        List<Header> headers = cookieSpec.formatCookies(cookiesNotExpired);
                        Iterator<Header> headerIterator = headers.iterator();
                        while (headerIterator.hasNext()) {
                            Header headerVal = headerIterator.next();
                            request.setHeader(headerVal);
                        }
                    }
                }
            };

            // Interceptors run in the order they are added, so the cookie header is in place
            // before the signing interceptor runs.
            client.addRequestInterceptor(cookieInterceptor);


            // Adds the SDK version, device id, app version and API key headers to every request,
            // and also adds the signature header when the request is a RequestWrapper.
            HttpRequestInterceptor printHeaderRequestInterceptor = new HttpRequestInterceptor() {
                public synchronized void process(final HttpRequest httpRequest, final HttpContext context) throws IOException {
                    try {
                        httpRequest.addHeader(new String(H_SDK_VERSION, Charset.forName("UTF-8")), "5.7.1.1.a");

                        ContextWrapper context1 = LorvolorApplicationConfig.getLorvolorApplicationConfig().getContextWrapper();
                        // The device id is looked up once in the device properties map under a
                        // fixed key, then cached in the static field.
                        if (deviceId == null) {
                            deviceId = DevicePropertyUtil.retrieveDeviceProperties(context1).get("MQE8N54N");
                        }
                        httpRequest.addHeader(new String(H_DEVICE_ID, Charset.forName("UTF-8")), deviceId);
                        if (appVersionName == null) {
                            appVersionName = AppUtils.getAppVersionName(context1);
                        }
                        httpRequest.addHeader(new String(H_APP_VERSION, Charset.forName("UTF-8")), appVersionName);
                        // The API key bytes from the application config are decoded as UTF-8 for
                        // each request.
                        httpRequest.addHeader(new String(H_API_KEY, Charset.forName("UTF-8")), new String(LorvolorApplicationConfig.getLorvolorApplicationConfig().getApiKey(), Charset.forName("UTF-8")));
                        // Other request types get the identity headers but no signature header.
                        if (httpRequest instanceof RequestWrapper) {
                            RequestWrapper requestWrapper = (RequestWrapper) httpRequest;
                            String method = requestWrapper.getMethod();
                            // The base string starts with the upper-cased method, an ampersand and
                            // the URL-encoded raw path. For example, GET /v1/items?b=2&a=1 gives
                            // GET&%2Fv1%2Fitems&a%3D1%26b%3D2.
                            StringBuilder signBaseString = new StringBuilder(method.toUpperCase());
                            signBaseString.append(PARAM_SEPARATOR);
                            signBaseString.append(encode(requestWrapper.getURI().getRawPath()));
                            // POST and PUT requests sign their body, while every other method
                            // signs its query parameters.
                            if (method.equalsIgnoreCase(HttpPost.METHOD_NAME) || method.equalsIgnoreCase(HttpPut.METHOD_NAME)) {
                                HttpEntityEnclosingRequest originalRequest = (HttpEntityEnclosingRequest) requestWrapper.getOriginal();
                                String contentTypeHeader = "";
                                boolean isJson = false;
                                // Stops at the first Content-Type value that contains
                                // application/json, in any case. If no value matches,
                                // contentTypeHeader keeps the last value seen, or an empty string
                                // when there is no header.
                                HeaderIterator headerIt = originalRequest.headerIterator(HTTP.CONTENT_TYPE);
                                if (headerIt != null) {
                                    while (headerIt.hasNext()) {
                                        contentTypeHeader = headerIt.nextHeader().getValue();
                                        if (contentTypeHeader != null && contentTypeHeader.toLowerCase().contains("application/json")) {
                                            isJson = true;
                                            break;
                                        }
                                    }
                                }

                                final HttpEntity requestEntity = originalRequest.getEntity();
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                // The body is written here once and again when it is sent, so the
                                // entity must support being written more than once. toString then
                                // decodes the bytes with the platform default charset.
                                requestEntity.writeTo(bos);
                                String entityString = bos.toString();

                                // A blank body adds nothing after the path.
                                if (entityString.trim().length() > 0) {
                                    if (isJson) {
                                        // A JSON body is appended exactly as sent, without sorting
                                        // or encoding.
                                        signBaseString.append(PARAM_SEPARATOR).append(entityString);
                                    } else {
                                        // The header value is copied to a final local so the
                                        // anonymous entity can return it.
                                        final String finalContentTypeHeader = contentTypeHeader;
                                        // Delegates to the original entity but reports the request's content type
                                        HttpEntity dummyEntity = new HttpEntity() {
                                            public boolean isRepeatable() {
                                                return requestEntity.isRepeatable();
                                            }

                                            public boolean isChunked() {
                                                return requestEntity.isChunked();
                                            }

                                            public long getContentLength() {
                                                return requestEntity.getContentLength();
                                            }

                                            public Header getContentType() {
                                                return new BasicHeader(HTTP.CONTENT_TYPE, finalContentTypeHeader);
                                            }

                                            public Header getContentEncoding() {
                                                return requestEntity.getContentEncoding();
                                            }

                                            public InputStream getContent() throws IOException {
                                                return requestEntity.getContent();
                                            }

                                            public void writeTo(OutputStream outputStream) throws IOException {
                                                requestEntity.writeTo(outputStream);
                                            }

                                            public boolean isStreaming() {
                                                return requestEntity.isStreaming();
                                            }

                                            public void consumeContent() throws IOException {
                                                requestEntity.consumeContent();
                                            }
                                        };
                                        // URLEncodedUtils.parse only parses form-urlencoded
                                        // content and returns an empty list for other types. In
                                        // that case sortRequestParameters returns null and nothing
                                        // is appended.
                                        String paramString = sortRequestParameters(URLEncodedUtils.parse(dummyEntity));
                                        if (paramString != null) {
                                            signBaseString.append(PARAM_SEPARATOR).append(paramString);
                                        }
                                    }
                                }
                            } else {
                                // The query is decoded as UTF-8 here, then re-encoded as one
                                // string inside sortRequestParameters.
                                String paramString = sortRequestParameters(URLEncodedUtils.parse(requestWrapper.getURI(), HTTP.UTF_8));
                                if (paramString != null) {
                                    signBaseString.append(PARAM_SEPARATOR).append(paramString);
                                }
                            }
                            // The key is the device id, an ampersand and the app signature. Since
                            // the Mac is built only once, later changes to either value do not
                            // change the key.
                            if (hmacSha256Mac == null) {
                                String key = new StringBuilder(deviceId).append(PARAM_SEPARATOR).
                                        append(new String(LorvolorApplicationConfig.getLorvolorApplicationConfig().getAppSignature(),
                                                Charset.forName("UTF-8"))).toString();
                                hmacSha256Mac = Mac.getInstance("HmacSHA256");
                                hmacSha256Mac.init(new SecretKeySpec(key.getBytes(HTTP.UTF_8), "HmacSHA256"));
                            }
                            // doFinal returns the hash and resets the Mac, which lets the cached
                            // instance sign the next request.
                            byte[] hash = hmacSha256Mac.doFinal(signBaseString.toString().getBytes(HTTP.UTF_8));
                            // NO_WRAP keeps the Base64 value on one line, as a header value needs.
                            httpRequest.addHeader(new String(H_MSIG_HASH, Charset.forName("UTF-8")), Base64.encodeToString(hash, Base64.NO_WRAP));
                        } else {
                            new StringBuilder("No MSG SIG. httpRequest type ").append(httpRequest);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Checked errors from lookup and MAC setup are wrapped with the
                        // REST_CLIENT_ERROR code. UnsupportedEncodingException is an IOException,
                        // so it passes through the method's throws clause instead.
                        throw new LorvolorClientException(LorvolorClientException.REST_CLIENT_ERROR, e.getMessage(), e);
                    } catch (NoSuchAlgorithmException e) {
                        throw new LorvolorClientException(LorvolorClientException.REST_CLIENT_ERROR, e.getMessage(), e);
                    } catch (InvalidKeyException e) {
                        throw new LorvolorClientException(LorvolorClientException.REST_CLIENT_ERROR, e.getMessage(), e);
                    }
                }
            };
            client.addRequestInterceptor(printHeaderRequestInterceptor);

            // A redirect whose scheme differs from the configured host protocol fails instead of
            // being followed.
            client.setRedirectHandler(new SchemeVerifyingRedirectHandler());
            restTemplate.setErrorHandler(new ServerMaintenanceModeErrorHandler());

            // With keep-alive off, NoConnectionReuseStrategy closes each connection after its
            // response.
            if (LorvolorSDKConfigHandler.getInstance().isKeepAliveEnabled()) {
                ConnectionReuseStrategy strategy = new DefaultConnectionReuseStrategy();
                client.setReuseStrategy(strategy);
            } else {
                client.setReuseStrategy(new NoConnectionReuseStrategy());
            }

            client.setKeepAliveStrategy(
                    new ConnectionKeepAliveStrategy() {
                        // Reads the timeout from the Keep-Alive response header in seconds and
                        // returns it in milliseconds. For example, "timeout=5, max=100" gives
                        // 5000. If no element parses, the configured timeout is used.
                        public long getKeepAliveDuration(
                                HttpResponse response,
                                HttpContext context) {
                            HeaderElementIterator it = new BasicHeaderElementIterator(
                                    response.headerIterator(HTTP.CONN_KEEP_ALIVE));
                            while (it.hasNext()) {
                                HeaderElement he = it.nextElement();
                                String param = he.getName();
                                String value = he.getValue();
                                if (value != null && param.equalsIgnoreCase("timeout")) {
                                    try {
                                        return Long.parseLong(value) * 1000;
                                    } catch (NumberFormatException numberFormatException) {
                                        // Ignore an unparsable timeout and check the next element
                                    }
                                }
                            }

                            //Fall back to the configured keep-alive timeout
                            return LorvolorSDKConfigHandler.getInstance().getKeepAliveTimeout();
                        }
                    });

            // A configured pin list replaces the https scheme on port 443 in the registry shared
            // with the connection manager. Any setup failure is rethrown as a
            // ConfigurationException.
            if (LorvolorApplicationConfig.getLorvolorApplicationConfig().getPinningCertInfo() != null) {
                try {
                    SSLSocketFactory sslSocketFactory = new PinningSSLSocketFactory();
                    Scheme pinningCertScheme = new Scheme("https", sslSocketFactory, 443);
                    client.getConnectionManager().getSchemeRegistry().register(pinningCertScheme);
                } catch (KeyManagementException e) {
                    throw new ConfigurationException("Error initializing SSLContext", e);
                } catch (NoSuchAlgorithmException e) {
                    throw new ConfigurationException("No TLS providers found for SSLContext", e);
                } catch (UnrecoverableKeyException e) {
                    throw new ConfigurationException("Could not initialize SSLSocketFactory", e);
                } catch (KeyStoreException e) {
                    throw new ConfigurationException("Could not initialize SSLSocketFactory", e);
                }
            }

            // Assigned only after every step above has finished.
            REST_TEMPLATE = restTemplate;
        } else {
            // Later calls reset the timeout to 120000 ms and the retry handler to 3 retries, which
            // overrides any values set through the setters in between.
            setRequestTimOut(120000);
            setRetryCount(3);
        }


        return REST_TEMPLATE;
    }

    /**
     * Keeps the Apache SSLSocketFactory type the scheme registry needs, but creates sockets from a
     * TLS context whose only trust manager is the pinning one.
     */
    private static class PinningSSLSocketFactory extends SSLSocketFactory {
        private javax.net.ssl.SSLSocketFactory sslSocketFactory;

        public PinningSSLSocketFactory() throws KeyManagementException,
                KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
            super((KeyStore) null);
            // The context is given no key managers and the default source of randomness.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new X509CertPinningTrustManager()}, null);

            sslSocketFactory = sslContext.getSocketFactory();
        }

        @Override
        public Socket createSocket() throws IOException {
            // The default protocols and cipher suites are enabled on each new socket.
            SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket();
            if (sslSocket != null) {
                sslSocket.setEnabledProtocols(sslSocket.getEnabledProtocols());
                sslSocket.setEnabledCipherSuites(sslSocketFactory.getDefaultCipherSuites());
            }
            return sslSocket;
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
                throws IOException {
            // Used when TLS is layered over a socket that is already connected. It applies the
            // same protocol and cipher settings as the method above.
            SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(socket, host, port, autoClose);
            if (sslSocket != null) {
                sslSocket.setEnabledProtocols(sslSocket.getEnabledProtocols());
                sslSocket.setEnabledCipherSuites(sslSocketFactory.getDefaultCipherSuites());
            }
            return sslSocket;
        }
    }

    /**
     * First requires that every platform default trust manager accepts the server chain, then
     * requires the chain to match at least one configured SHA-1 fingerprint.
     */
    private static class X509CertPinningTrustManager implements X509TrustManager {
        private MessageDigest messageDigest;

        public X509CertPinningTrustManager() {
            try {
                // The configured fingerprints must be SHA-1 digests of the DER-encoded
                // certificates for the comparison below to match.
                messageDigest = MessageDigest.getInstance("SHA-1");
            } catch (NoSuchAlgorithmException e) {
                throw new ConfigurationException("No providers found for SHA-1", e);
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
            // No-op, client certificates are not checked

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {

            // An empty or null chain fails before any other check runs.
            if (x509Certificates == null || x509Certificates.length == 0) {
                throw new CertificateException(new IllegalArgumentException("No X509Certificates found."));
            }

            try {
                // Passing a null KeyStore loads the platform's default trust store. Each manager's
                // checkServerTrusted throws on rejection, so the pin check adds to normal
                // validation and does not replace it.
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                trustManagerFactory.init((KeyStore) null);

                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                    X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
                    x509TrustManager.checkServerTrusted(x509Certificates, s);
                }
            } catch (NoSuchAlgorithmException e) {
                throw new CertificateException(e);
            } catch (KeyStoreException e) {
                throw new CertificateException(e);
            }

            boolean foundMatch = false;
            // Pins are tried in list order, and the first match ends the loop. chainPosition
            // selects which certificate is hashed: 0 is the server's own certificate and 1 the one
            // that issued it.
            List<LorvolorApplicationConfig.X509CertPinInfo> pinDetailsList = LorvolorApplicationConfig.getLorvolorApplicationConfig().getPinningCertInfo();
            if (pinDetailsList != null) {
                for (LorvolorApplicationConfig.X509CertPinInfo pinDetails : pinDetailsList) {
                    // One pin entry with an empty fingerprint fails the whole check, even if a
                    // later entry would have matched.
                    if (pinDetails.fingerprint == null || pinDetails.fingerprint.length == 0) {
                        throw new CertificateException(new IllegalArgumentException("Invalid X509Certificate info provided."));
                    }

                    byte[] calculatedFingerprintBytes;
                    // The digest instance is shared by every handshake that uses this trust
                    // manager, so hashing and reset happen under its lock.
                    synchronized (messageDigest) {
                        calculatedFingerprintBytes = messageDigest.digest(x509Certificates[pinDetails.chainPosition].getEncoded());
                        messageDigest.reset();
                    }

                    if (Arrays.equals(calculatedFingerprintBytes, pinDetails.fingerprint)) {
                        foundMatch = true;
                        break;
                    }
                }
            }
            // A null or empty pin list also ends here, with the certificate rejected.
            if (!foundMatch) {
                throw new CertificateException("Invalid X509Certificate used.");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    private static class SchemeVerifyingRedirectHandler extends DefaultRedirectHandler {
        @Override
        public URI getLocationURI(HttpResponse response, HttpContext context) throws ProtocolException {
            URI uri = super.getLocationURI(response, context);
            String desiredScheme = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext().getProtocol();

            String lHeaderHost = uri.getScheme();
            if (!lHeaderHost.equalsIgnoreCase(desiredScheme)) {
                throw new ProtocolException(String.format("Invalid HTTP scheme. Expecting %s, received %s", desiredScheme, lHeaderHost));
            }

            return uri;
        }
    }

    /**
     * Set the request read timeout
     *
     * @param requestTimOut pass timeout in milli seconds.
     */
    public static void setRequestTimOut(int requestTimOut) {
        // Does nothing before the template is built. The cast expects the HttpComponents factory
        // that getRestTemplate installs.
        if (REST_TEMPLATE != null) {
            HttpComponentsClientHttpRequestFactory clientRequestFactory = (HttpComponentsClientHttpRequestFactory) REST_TEMPLATE.getRequestFactory();
            clientRequestFactory.setReadTimeout(requestTimOut);
            REST_TEMPLATE.setRequestFactory(clientRequestFactory);
        }
    }

    /**
     * Setting up the retry count
     *
     * @param retyCount retry count
     */
    public static void setRetryCount(int retyCount) {
        // Throws NullPointerException if called before getRestTemplate has built the client. This
        // handler also retries after the request was sent, except for requests with a body.
        client.setHttpRequestRetryHandler(new TimeoutHttpRequestRetryHandler(retyCount, true));
    }

    /**
     * Differs from the default handler in two ways: interrupted I/O is retried within the count,
     * and a sent request without a body may be resent when requestSentRetryEnabled is true.
     */
    private static class TimeoutHttpRequestRetryHandler extends DefaultHttpRequestRetryHandler {
        public TimeoutHttpRequestRetryHandler() {
            super();
        }

        public TimeoutHttpRequestRetryHandler(int retryCount, boolean requestSentRetryEnabled) {
            super(retryCount, requestSentRetryEnabled);
        }

        @Override
        public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
            // executionCount counts the attempts made so far, starting at 1. With a retry count of
            // 3, the fourth failure returns false, so there are at most three retries.
            if (executionCount > getRetryCount()) {
                return false; // Do not retry if over max retry count
            }

            // A request with a body that was already sent is not resent.
            Boolean requestSent = (Boolean) context.getAttribute(ExecutionContext.HTTP_REQ_SENT);
            if (requestSent != null && requestSent.booleanValue()
                    && context.getAttribute(ExecutionContext.HTTP_REQUEST) instanceof HttpEntityEnclosingRequest) {
                return false;
            }

            // Interrupted I/O, which includes socket timeouts, is otherwise retried within the count,
            // unlike the default handler.
            return (exception instanceof InterruptedIOException) || super.retryRequest(exception, executionCount, context);
        }
    }

    /**
     * Uses form encoding, so a space becomes + and a slash becomes %2F.
     */
    private static String encode(final String content) throws UnsupportedEncodingException {
        return URLEncoder.encode(content, HTTP.UTF_8);
    }

    /**
     * Sorts parameters by name, joins them as name=value pairs with ampersands and URL-encodes the
     * whole string once. It returns null for an empty list. Collections.sort is stable, so [b=2,
     * a=1, a=0] gives a%3D1%26a%3D0%26b%3D2. A parameter with no value appends the text null.
     */
    private static String sortRequestParameters(final List<NameValuePair> queryParams) throws UnsupportedEncodingException {
        // Sort the parameters
        Collections.sort(queryParams, new Comparator<NameValuePair>() {
            @Override
            public int compare(final NameValuePair pA, final NameValuePair pB) {
                // A null entry compares as equal to any other entry.
                if (pA != null && pB != null) {
                    return pA.getName().compareTo(pB.getName());
                }
                return 0;
            }
        });
        StringBuilder queryString = new StringBuilder();
        // Construct the sorted query string
        for (NameValuePair parameter : queryParams) {
            if (queryString.length() > 0) {
                queryString.append(PARAM_SEPARATOR);
            }
            queryString.append(parameter.getName());
            queryString.append(QUERY_KV_SEPARATOR);
            queryString.append(parameter.getValue());
        }

        // The joined string is trimmed before encoding, so leading and trailing spaces are not
        // part of the signature.
        if (queryString.length() > 0) {
            StringBuilder finalQueryString = new StringBuilder();
            finalQueryString.append(encode(queryString.toString().trim()));
            return finalQueryString.toString();
        }
        return null;
    }
}
