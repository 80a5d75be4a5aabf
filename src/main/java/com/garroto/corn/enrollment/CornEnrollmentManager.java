/*
 * Drives a card enrollment through several steps of an IPaymentAccountManagerFacade. fetchOtp
 * starts an enrollment. It sends the card details RSA-encrypted under the provided certificate,
 * together with the nickname, IP address, optional location and wallet data. fetchNextStep and
 * fetchDetails continue that enrollment with the correlation ids in the static
 * CorrelationRegistry, and fetchSession cancels it. These three methods therefore need fetchOtp, a
 * previous continue step or submitCorrelationIds to have set those ids first. Every start or
 * continue response is passed to the registry's setCorrelation, and its first
 * AdditionalEnrollmentData entry is returned as a ServiceResult of key/value pairs.
 */
package com.garroto.corn.enrollment;

import android.content.Context;
import android.location.Location;
import android.util.Base64;

import com.garroto.R;
import com.garroto.accounts.models.Tender;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.base.facade.CorrelationRegistry;
import com.garroto.base.facade.ServiceProxyBase;
import com.garroto.resources.StringResources;
import com.garroto.config.IpAddressFetcher;
import com.garroto.corn.core.CertificateProvider;
import com.garroto.corn.core.CornModule;
import com.garroto.corn.core.model.CornCardData;
import com.garroto.corn.core.model.CornRequest;
import com.garroto.corn.core.model.DetailsRequest;
import com.garroto.nearby.LocationResolverBuilder;
import com.garroto.synchrony.core.models.PaymentAccount2;
import com.garroto.synchrony.core.models.ServiceResult;
import com.garroto.synchrony.util.SynchronyUtils;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.enrollment.AdditionalEnrollmentData;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.StartPaymentAccountEnrollment;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.enums.EnrollmentType;
import com.lorvolor.android.core.facade.IPaymentAccountManagerFacade;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.service.IPaymentAccountManagerService;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Facade for the operations involved in enrolling a card.
 * <p/>
 * Coordinates network operations and marshalling at a high abstraction level.
 */
public class CornEnrollmentManager extends ServiceProxyBase implements CornModule {

    @Override
    protected final String getServiceName() {
        return "CORN";
    }

    @Override
    protected final Class<IPaymentAccountManagerFacade> getFacadeClass() {
        return IPaymentAccountManagerFacade.class;
    }

    @Inject
    CertificateProvider certManager;

    @Inject
    LocationResolverBuilder locationProviderBuilder;

    @Inject
    IpAddressFetcher networkIpManager;

    @Inject
    IPaymentAccountManagerService service;

    @Inject
    StringResources textSetter;

    /**
     * Static and reassigned on every construction from getInstance(), so every instance reads and
     * writes the same correlation ids.
     */
    private static CorrelationRegistry correlationRegistry;

    @Override
    protected final Object createFacade() {
        // The base class keeps this object as facade, and every call here casts it to
        // IPaymentAccountManagerFacade, the type that getFacadeClass reports.
        return new PaymentAccountManagerFacade(service);
    }

    @Inject
    public CornEnrollmentManager(Context ctx) {
        super(ctx);
        correlationRegistry = CorrelationRegistry.getInstance();
    }

    @Override
    public final ServiceResult fetchOtp(final CornCardData creds, final Tender tender) {
        PaymentAccountEnrollment response = null;

        // The five values fill the tags in argument order through %1$s to %5$s. A null field
        // becomes the text "null".
        String rawSubmission = String
                .format("<account_nbr>%1$s</account_nbr>"
                                + "<name>%2$s</name><zip_code>%3$s</zip_code>"
                                + "<ssn4>%4$s</ssn4><cvc2_code>%5$s</cvc2_code>",
                        creds.accountNumber, creds.name, creds.zipCode, creds.ssn4, creds.cvc2Code);

        // The whole string is encrypted as one RSA block, so its bytes must fit the PKCS#1 limit
        // of key bytes minus 11, which is 245 bytes for a 2048-bit key. Longer input fails as a
        // RuntimeException wrapping IllegalBlockSizeException.
        String encryptedData = encryptForCertificate(rawSubmission);

        StartPaymentAccountEnrollment enrollment = new StartPaymentAccountEnrollment();
        enrollment.setEnrollmentType(EnrollmentType.PROVISION);
        enrollment.setPaymentAccountTypeUri(tender.getPaymentAccountTypeUri());
        enrollment.setPaymentAccountNetworkTypeUri(tender.getNetworkTypeUri());

        // The keys are added in this order: KYC, NICK_NAME, IP_ADDRESS, GEOLOCATION_AVAILABLE,
        // then LATITUDE and LONGITUDE when a location exists, then WALLET_CUSTOM_DATA. Only KYC is
        // encrypted.
        List<AdditionalData> additionalData = new ArrayList<AdditionalData>();

        AdditionalData kycAdditionalEnrollmentData = new AdditionalData();
        kycAdditionalEnrollmentData.setKey("KYC");
        kycAdditionalEnrollmentData.setValue(encryptedData);
        additionalData.add(kycAdditionalEnrollmentData);

        AdditionalData nickNameAdditionalEnrollmentData = new AdditionalData();
        nickNameAdditionalEnrollmentData.setKey("NICK_NAME");
        nickNameAdditionalEnrollmentData.setValue(creds.nickName);
        additionalData.add(nickNameAdditionalEnrollmentData);

        AdditionalData ipAddressAdditionalEnrollmentData = new AdditionalData();
        ipAddressAdditionalEnrollmentData.setKey("IP_ADDRESS");
        ipAddressAdditionalEnrollmentData.setValue(networkIpManager.fetchIpAddress());
        additionalData.add(ipAddressAdditionalEnrollmentData);

        // App geolocation data
        Location geolocation = locationProviderBuilder.build().build();
        // A null location sends only GEOLOCATION_AVAILABLE with the value "N". A non-null location
        // adds both coordinates.
        AdditionalData geolocationAvailableData = new AdditionalData();
        geolocationAvailableData.setKey("GEOLOCATION_AVAILABLE");
        String geolocationAvailable = geolocation == null ? "N" : "Y";
        geolocationAvailableData.setValue(geolocationAvailable);
        additionalData.add(geolocationAvailableData);
        if (geolocation != null) {
            AdditionalData latitude = new AdditionalData();
            latitude.setKey("LATITUDE");
            // Locale.US keeps the decimal point as '.' whatever the device locale is, with seven
            // decimals. For example, 51.5 becomes "51.5000000" and -0.1275 becomes "-0.1275000".
            latitude.setValue(String.format(Locale.US, "%.7f", geolocation.getLatitude()));
            additionalData.add(latitude);

            AdditionalData longitude = new AdditionalData();
            longitude.setKey("LONGITUDE");
            longitude.setValue(String.format(Locale.US, "%.7f", geolocation.getLongitude()));
            additionalData.add(longitude);

        }

        AdditionalData walletCustomDataAdditional = new AdditionalData();
        walletCustomDataAdditional.setKey("WALLET_CUSTOM_DATA");
        // The value sent is the toString of a PaymentAccount2 built from the tender, the account
        // number, the nickname and the CORN type.
        walletCustomDataAdditional.setValue(new PaymentAccount2(tender, creds.accountNumber,
                creds.nickName, PaymentAccount2.AccountType.CORN).toString());
        additionalData.add(walletCustomDataAdditional);

        // The start request carries the list directly. The continue requests below wrap it in an
        // AdditionalEnrollmentData entry instead.
        enrollment.setAdditionalData(additionalData);

        response = ((IPaymentAccountManagerFacade) facade)
                .startPaymentAccountEnrollment(enrollment);

        // This must run before the return, because the later steps read the correlation ids from
        // the registry.
        correlationRegistry.setCorrelation(response);

        // Only the first entry of the response's enrollment data becomes the result, and any
        // further entries are ignored.
        Map<String, String> additionalDataMap = SynchronyUtils
                .toAdditionalDataMap(response.getAdditionalEnrollmentData().get(0).getAdditionalData());

        return new ServiceResult(additionalDataMap);
    }

    @Override
    public final ServiceResult fetchNextStep(CornRequest request) {
        // Reads whichever ids were set last, by a response or by submitCorrelationIds. If they are
        // null, the next line throws NullPointerException.
        CorrelationIds correlation = correlationRegistry.correlation;

        ContinuePaymentAccountEnrollment continueEnrollment = new ContinuePaymentAccountEnrollment();
        continueEnrollment.setExternalCorrelationId(correlation.externalCorrelationId);
        continueEnrollment.setLorvolorCorrelationId(correlation.lorvolorCorrelationId);

        List<AdditionalData> additionalData = new ArrayList<AdditionalData>();

        AdditionalData ipAddressAdditionalEnrollmentData = new AdditionalData();
        ipAddressAdditionalEnrollmentData.setKey("IP_ADDRESS");
        ipAddressAdditionalEnrollmentData.setValue(networkIpManager.fetchIpAddress());
        additionalData.add(ipAddressAdditionalEnrollmentData);

        AdditionalData channelIdData = new AdditionalData();
        // The request fields map to keys as follows: accountId to OTP_CHANNEL_ID, sessionToken to
        // OTP_CHANNEL_MODE, otpCode to LORVOLOR_NEXT_STEP_IDENTIFIER and deviceId to
        // WALLET_CUSTOM_DATA. Changing a key or a field here changes what the service receives.
        channelIdData.setKey("OTP_CHANNEL_ID");
        channelIdData.setValue(request.accountId);
        additionalData.add(channelIdData);

        AdditionalData channelModeData = new AdditionalData();
        channelModeData.setKey("OTP_CHANNEL_MODE");
        channelModeData.setValue(request.sessionToken);
        additionalData.add(channelModeData);

        AdditionalData nextStepIdentifierData = new AdditionalData();
        nextStepIdentifierData.setKey("LORVOLOR_NEXT_STEP_IDENTIFIER");
        nextStepIdentifierData.setValue(request.otpCode);
        additionalData.add(nextStepIdentifierData);

        AdditionalData walletCustomDataAdditional = new AdditionalData();
        walletCustomDataAdditional.setKey("WALLET_CUSTOM_DATA");
        walletCustomDataAdditional.setValue(request.deviceId);
        additionalData.add(walletCustomDataAdditional);

        List<AdditionalEnrollmentData> additionalEnrollmentData = new ArrayList<AdditionalEnrollmentData>();
        // Continue requests send their list as the single entry of the enrollment data.
        AdditionalEnrollmentData additionalEnrollmentDatum = new AdditionalEnrollmentData();
        additionalEnrollmentDatum.setAdditionalData(additionalData);
        additionalEnrollmentData.add(additionalEnrollmentDatum);

        continueEnrollment.setAdditionalEnrollmentData(additionalEnrollmentData);

        return submitEnrollment(continueEnrollment);
    }

    @Override
    public final ServiceResult fetchDetails(DetailsRequest request) {
        CorrelationIds correlation = correlationRegistry.correlation;

        ContinuePaymentAccountEnrollment continueEnrollment = new ContinuePaymentAccountEnrollment();
        continueEnrollment.setExternalCorrelationId(correlation.externalCorrelationId);
        continueEnrollment.setLorvolorCorrelationId(correlation.lorvolorCorrelationId);

        List<AdditionalData> additionalData = new ArrayList<AdditionalData>();

        AdditionalData ipAddressAdditionalEnrollmentData = new AdditionalData();
        ipAddressAdditionalEnrollmentData.setKey("IP_ADDRESS");
        ipAddressAdditionalEnrollmentData.setValue(networkIpManager.fetchIpAddress());
        additionalData.add(ipAddressAdditionalEnrollmentData);

        AdditionalData otpAdditionalEnrollmentData = new AdditionalData();
        otpAdditionalEnrollmentData.setKey("OTP");
        // In this step only the OTP is encrypted, using the same certificate and RSA scheme as the
        // KYC data. The other values are sent in plain text.
        otpAdditionalEnrollmentData.setValue(encryptForCertificate(request.otp));
        additionalData.add(otpAdditionalEnrollmentData);

        AdditionalData nextStepIdentifier = new AdditionalData();
        nextStepIdentifier.setKey("LORVOLOR_NEXT_STEP_IDENTIFIER");
        nextStepIdentifier.setValue(request.nextStepIdentifier);
        additionalData.add(nextStepIdentifier);

        AdditionalData walletCustomDataAdditional = new AdditionalData();
        walletCustomDataAdditional.setKey("WALLET_CUSTOM_DATA");
        walletCustomDataAdditional.setValue(request.walletCustomData);
        additionalData.add(walletCustomDataAdditional);

        List<AdditionalEnrollmentData> additionalEnrollmentData = new ArrayList<AdditionalEnrollmentData>();
        AdditionalEnrollmentData additionalEnrollmentDatum = new AdditionalEnrollmentData();
        additionalEnrollmentDatum.setAdditionalData(additionalData);
        additionalEnrollmentData.add(additionalEnrollmentDatum);

        continueEnrollment.setAdditionalEnrollmentData(additionalEnrollmentData);

        return submitEnrollment(continueEnrollment);
    }

    @Override
    public final ServiceResult fetchSession() {
        CorrelationIds correlationIds = correlationRegistry.correlation;
        // The assert checks only when assertions are enabled. Otherwise null ids throw
        // NullPointerException on the next line.
        assert correlationIds != null;
        boolean cancelResult = ((IPaymentAccountManagerFacade) facade)
                .cancelPaymentAccountEnrollment(correlationIds.lorvolorCorrelationId);
        // The result map holds a Boolean under CANCEL_RESULT, where the other steps return String
        // values. Cancelling leaves the registry's ids in place.
        Map additionalData = new HashMap<String, Object>();
        additionalData.put("CANCEL_RESULT", cancelResult);
        return new ServiceResult(additionalData);
    }

    @Override
    public final void submitCorrelationIds(CorrelationIds correlationIds) {
        // Lets a continue or cancel step run without fetchOtp on this instance. The ids are
        // visible to every instance through the static registry.
        correlationRegistry.correlation = correlationIds;
    }

    // --------------------------------------------------
    // Private methods
    // --------------------------------------------------

    private String encryptForCertificate(String rawSubmission) {
        Certificate cert = certManager.getCertificate();
        // A missing certificate stops the enrollment with an unchecked exception whose message is
        // the localized error string.
        if (cert == null) {
            throw new RuntimeException(
                    textSetter.lookupString(R.string.error_no_encrypt_cert_found));
        }

        Cipher cipher;
        try {
            // The cast below throws ClassCastException, which is not caught, if the certificate
            // key is not RSA. PKCS#1 padding is randomized, so the same input gives a different
            // ciphertext on each call.
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, (RSAPublicKey) cert.getPublicKey());
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            byte[] encrypted = cipher.doFinal(rawSubmission.getBytes());
            // NO_WRAP produces one line without newlines. For example, a 256-byte ciphertext
            // becomes 344 characters, because 86 groups of 3 bytes give 4 characters each.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (InvalidKeyException e) {
            // Each checked crypto exception is rethrown unchecked with the original as its cause,
            // so callers only need to handle RuntimeException.
            throw new RuntimeException(e);
        } catch (IllegalBlockSizeException e) {
            throw new RuntimeException(e);
        } catch (BadPaddingException e) {
            throw new RuntimeException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
    }

    private ServiceResult submitEnrollment(
            ContinuePaymentAccountEnrollment continueEnrollment) {
        PaymentAccountEnrollment response;
        // fetchNextStep and fetchDetails both send their requests through this call and read their
        // results the same way as fetchOtp.
        response = ((IPaymentAccountManagerFacade) facade)
                .continuePaymentAccountEnrollment(continueEnrollment);

        correlationRegistry.setCorrelation(response);

        Map<String, String> additionalDataMap = SynchronyUtils
                .toAdditionalDataMap(response.getAdditionalEnrollmentData().get(0).getAdditionalData());

        return new ServiceResult(additionalDataMap);
    }

}
