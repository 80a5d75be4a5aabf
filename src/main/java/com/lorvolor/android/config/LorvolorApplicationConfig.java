/*
 * Keeps one process-wide configuration object that the SDK reads for the server host and protocol,
 * the device type, the app signature and API key, the credential hashing flags, and a list of
 * certificate pin fingerprints. getLorvolorApplicationConfig creates that object lazily and seeds
 * its pin list. A setupLorvolorApplicationConfig overload is then called on it to set the host,
 * context and keys, and to append fingerprints of certificates found in the app's assets. The
 * setup methods and setHostContext write host data through the static instance, so they assume the
 * getter has already run. X509CertPinInfo is the record stored in the pin list.
 */
package com.lorvolor.android.config;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.lorvolor.android.core.exception.LorvolorClientException;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Bean which holds application specific configurations for LorvoLor msdk.
 *
 */
public class LorvolorApplicationConfig {

    /**
     * Created on first use by a setup method or setHostContext and afterwards updated in place
     * through setHost and setProtocol, so a reference already returned by getHostContext sees
     * later host and protocol values.
     */
    private HostContext hostContext;
    private String deviceTypeUri;
    /**
     * Mutable despite its constant-style name: it starts as "android", setDeviceTypeName replaces
     * it, and setting it to null makes getDeviceTypeName and getDeviceTypeUri throw.
     */
    private String DEVICE_TYPE_NAME = "android";
    /**
     * Created only by getLorvolorApplicationConfig, and loadAssetCerts appends to it on every
     * setup call, so a second setup adds the asset fingerprints again after the earlier ones.
     */
    private List<X509CertPinInfo> pinningCertInfo;
    private ContextWrapper contextWrapper;
    private byte[] appSignature;
    private byte[] apiKey;
    /**
     * Set only by the six-argument setup overload, which also reads the four flags from it; it
     * stays null if only the five-argument overload is used.
     */
    private Properties configProperties;

    public static final String PASSWORD_ENCRYPTION_KEY = "lorvolor.mobile.sdk.password.hash.enable";
    public static final String PASSCODE_ENCRYPTION_KEY = "lorvolor.mobile.sdk.passcode.hash.enable";
    public static final String MFA_ANSWER_ENCRYPTION_KEY = "lorvolor.mobile.sdk.mfa.hash.enable";
    public static final String MFA_ANSWER_CASE_SENSITIVITY_KEY = "lorvolor.mobile.sdk.mfa.case.sensitivity.enable";
    @Deprecated
    public static final String PIN_CERTIFICATE_DATA_KEY = "lorvolor.mobile.sdk.certificate.pin.data";

    /**
     * Instance fields rather than static constants, so they are read through the config object.
     */
    public final int IMAGE_DOWNLOAD_THREAD_POOL_SIZE = 5;
    public final int PAYMENT_ACCOUNT_DOWNLOAD_POOL_SIZE = 5;
    public final int HTTP_CLIENT_REQUEST_TIMEOUT = 120000;
    public final int HTTP_CLIENT_REQUEST_RETRY_COUNT = 3;

    /**
     * Defaults that stay in effect when no Properties object is passed or when it lacks the
     * matching key.
     */
    private boolean encryptPassword = true;
    private boolean encryptPasscode = true;
    private boolean encryptMFAAnswer = true;
    private boolean mfaAnswerCaseSensitive = false;

    /**
     * Single shared instance, created lazily under the class lock in getLorvolorApplicationConfig;
     * the constructor is package-private, so code outside this package obtains the config only
     * through that method.
     */
    private static LorvolorApplicationConfig lorvolorApplicationConfig;

    LorvolorApplicationConfig() {

    }

    /**
     * Points the shared host context at the given host and protocol, stores the context wrapper,
     * signature and key, and then loads pinned certificates from assets. It reads the static
     * instance directly, so getLorvolorApplicationConfig must have run first or the first line
     * throws NullPointerException. Leaves configProperties and the hashing flags unchanged.
     */
    public void setupLorvolorApplicationConfig(
            String host,
            String protocol,
            ContextWrapper contextWrapper,
            byte[] appSignature,
            byte[] apiKey)
    {
        if (lorvolorApplicationConfig.hostContext == null) {
            lorvolorApplicationConfig.hostContext = new HostContext(host, protocol);
        } else {
            lorvolorApplicationConfig.hostContext.setHost(host);
            lorvolorApplicationConfig.hostContext.setProtocol(protocol);
        }

        // Copies this object's device type name onto the shared instance; when called on the
        // shared instance itself, the value is unchanged.
        lorvolorApplicationConfig.DEVICE_TYPE_NAME = DEVICE_TYPE_NAME;

        this.contextWrapper = contextWrapper;
        this.appSignature = appSignature;
        this.apiKey = apiKey;

        // Runs last because it reads the context wrapper stored just above; with a null wrapper it
        // adds nothing.
        loadAssetCerts();
    }

    /**
     * Same steps as the five-argument overload, plus reading the hashing and case-sensitivity
     * flags from properties.
     */
    public void setupLorvolorApplicationConfig(
            String host,
            String protocol,
            ContextWrapper contextWrapper,
            byte[] appSignature,
            byte[] apiKey,
            Properties properties)
    {
        if (lorvolorApplicationConfig.hostContext == null) {
            lorvolorApplicationConfig.hostContext = new HostContext(host, protocol);
        } else {
            lorvolorApplicationConfig.hostContext.setHost(host);
            lorvolorApplicationConfig.hostContext.setProtocol(protocol);
        }

        // Stored even when null, replacing any earlier properties.
        configProperties = properties;

        // Each flag changes only when its key is present. Boolean.valueOf yields true only for the
        // text "true" in any letter case, so "TRUE" enables a flag while "yes" or "1" disables it.
        if(configProperties != null) {
            if(configProperties.containsKey(PASSWORD_ENCRYPTION_KEY)) {
                encryptPassword = Boolean.valueOf(String.valueOf(configProperties.get(PASSWORD_ENCRYPTION_KEY)));
            }
            if(configProperties.containsKey(PASSCODE_ENCRYPTION_KEY)) {
                encryptPasscode = Boolean.valueOf(String.valueOf(configProperties.get(PASSCODE_ENCRYPTION_KEY)));
            }
            if(configProperties.containsKey(MFA_ANSWER_ENCRYPTION_KEY)) {
                encryptMFAAnswer = Boolean.valueOf(String.valueOf(configProperties.get(MFA_ANSWER_ENCRYPTION_KEY)));
            }
            if(configProperties.containsKey(MFA_ANSWER_CASE_SENSITIVITY_KEY)) {
                mfaAnswerCaseSensitive = Boolean.valueOf(String.valueOf(configProperties.get(MFA_ANSWER_CASE_SENSITIVITY_KEY)));
            }
        }

        lorvolorApplicationConfig.DEVICE_TYPE_NAME = DEVICE_TYPE_NAME;

        this.contextWrapper = contextWrapper;
        this.appSignature = appSignature;
        this.apiKey = apiKey;

        loadAssetCerts();
    }

    /**
     * Returns the one shared instance, creating it on the first call under the class monitor, so
     * concurrent first calls cannot build two instances or seed the pin list twice.
     */
    public static LorvolorApplicationConfig getLorvolorApplicationConfig() {
        synchronized (LorvolorApplicationConfig.class) {
            if (lorvolorApplicationConfig == null) {
                lorvolorApplicationConfig = new LorvolorApplicationConfig();

                // Seeds the pin list with nine entries, each with null auth types, an empty
                // fingerprint and chain position 1; fingerprints from loadAssetCerts are appended
                // after them.
                lorvolorApplicationConfig.pinningCertInfo = new ArrayList<>(0);

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));

                lorvolorApplicationConfig.pinningCertInfo
                        .add(new LorvolorApplicationConfig.X509CertPinInfo(null, new byte[] {}, (short) 1));
            }

            return lorvolorApplicationConfig;
        }
    }

    /**
     * @return the hostContext
     */
    public HostContext getHostContext() {
        // Throws LorvolorClientException with HOST_CONTEXT_REQUIRED until this object has a host
        // context; otherwise returns the shared instance's context.
        if(hostContext == null)
            throw new LorvolorClientException(LorvolorClientException.HOST_CONTEXT_REQUIRED, "hostContext is null","hostContext is not set");
        else
            return lorvolorApplicationConfig.hostContext;
    }

    /**
     * @param host
     * @param protocol
     */
   public void setHostContext(String host, String protocol) {
       // Applies to the shared instance whichever object it is called on.
       if (lorvolorApplicationConfig.hostContext == null) {
           lorvolorApplicationConfig.hostContext = new HostContext(host, protocol);
       } else {
           lorvolorApplicationConfig.hostContext.setHost(host);
           lorvolorApplicationConfig.hostContext.setProtocol(protocol);
       }
    }

    /**
     * @return the deviceTypeUri
     */
    public String getDeviceTypeUri() {
        // The null check is on the device type name, not on the URI, so this returns null without
        // throwing until setDeviceTypeUri is called.
        if(lorvolorApplicationConfig.DEVICE_TYPE_NAME == null)
            throw new LorvolorClientException(LorvolorClientException.DEVICE_TYPE_REQUIRED, "device type is null","device type uri not set");
        else

            return deviceTypeUri;
    }

    /**
     * @param deviceTypeUri the deviceTypeUri to set
     */
    public void setDeviceTypeUri(String deviceTypeUri) {
        this.deviceTypeUri = deviceTypeUri;
    }

    /**
     * @return the deviceTypeName
     */
    public String getDeviceTypeName() {
        if(DEVICE_TYPE_NAME == null)
            throw new LorvolorClientException(LorvolorClientException.DEVICE_TYPE_REQUIRED, "device type is null","device type name not set");
        else
            return DEVICE_TYPE_NAME;
    }

    /**
     * @param deviceTypeName the deviceTypeName to set
     */
    public void setDeviceTypeName(String deviceTypeName) {
        this.DEVICE_TYPE_NAME = deviceTypeName;
    }

    public boolean isEncryptPassword() {
        return encryptPassword;
    }

    public boolean isEncryptPasscode() {
        return encryptPasscode;
    }

    public boolean isEncryptMFAAnswer() {
        return encryptMFAAnswer;
    }

    public boolean isMfaAnswerCaseSensitive() {
        return mfaAnswerCaseSensitive;
    }

    /**
     * Returns the list itself, so changes a caller makes to it affect pinning data for every user
     * of the config.
     */
    public List<X509CertPinInfo> getPinningCertInfo() {
        return pinningCertInfo;
    }

    public ContextWrapper getContextWrapper() {
        return contextWrapper;
    }

    public byte[] getAppSignature() {
        return appSignature;
    }

    public byte[] getApiKey() {
        return apiKey;
    }

    public Properties getConfigProperties() {
        return configProperties;
    }

    /**
     * For each file listed in the asset folder "cert", this parses an X.509 certificate and
     * rejects it if it is expired or not yet valid. It then appends a pin entry holding the
     * 20-byte SHA-1 digest of the certificate's encoded form, at chain position 1. digest() resets
     * the SHA-1 instance, so reusing it gives an independent hash per file. Any IO, certificate or
     * algorithm error is swallowed and ends the loop, so certificates processed before the failing
     * file stay in the list and later files are skipped.
     */
    private void loadAssetCerts() {
        try {
            if (contextWrapper != null) {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                CertificateFactory cf = CertificateFactory.getInstance("");
                AssetManager assetManager = contextWrapper.getAssets();
                String[] files = assetManager.list("cert");

                if (files != null && files.length > 0) {
                    for (String file : files) {
                        InputStream in = assetManager.open(String.format("", "cert", file));
                        X509Certificate cert = (X509Certificate) cf.generateCertificate(in);
                        cert.checkValidity();
                        pinningCertInfo.add(new X509CertPinInfo(null, sha1.digest(cert.getEncoded()), (short) 1));
                    }
                }
            }
        } catch (IOException | CertificateException | NoSuchAlgorithmException ignored) {

        }
    }

    /**
     * Pin record: a fingerprint, optional auth types and a chain position. The two-argument
     * constructor leaves chainPosition at its default of 0, while every entry this class creates
     * uses 1. The fields are public and mutable, and the arrays are stored as passed.
     */
    public static class X509CertPinInfo {

        public X509CertPinInfo(String[] authTypes, byte[] fingerprint) {
            this.authTypes = authTypes;
            this.fingerprint = fingerprint;
        }

        public X509CertPinInfo(String[] authTypes, byte[] fingerprint, short chainPosition) {
            this.authTypes = authTypes;
            this.fingerprint = fingerprint;
            this.chainPosition = chainPosition;
        }

        public String[] authTypes;
        public byte[] fingerprint;
        public short chainPosition;
    }
}
