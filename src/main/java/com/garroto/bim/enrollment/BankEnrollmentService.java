/*
 * Drives a bank-account enrollment as a series of steps against the payment account manager
 * facade, and turns each step's outcome into a ServiceResponse. submitAnswer, or submitEnrollment
 * given an enrollment from getEnrollments, fills the process-wide EnrollmentHolder. Each later
 * step reads the current enrollment from the holder, asks EnrollmentRequestFactory for the
 * matching continue request, sends it, stores the returned enrollment back, and decodes the first
 * additional-data payload into a map. The bank list behind the challenge getters comes from a
 * separate HTTP endpoint and is cached for five minutes per service instance.
 */
package com.garroto.bim.enrollment;

import android.content.Context;

import com.garroto.R;
import com.garroto.base.facade.ServiceProxyBase;
import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.forms.ChallengeGroups;
import com.garroto.bim.core.forms.Credentials;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.core.forms.GeoPoint;
import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.config.manager.AppConfigManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.StartPaymentAccountEnrollment;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.enums.EnrollmentState;
import com.lorvolor.android.core.enums.EnrollmentType;
import com.lorvolor.android.core.facade.IPaymentAccountManagerFacade;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.service.IPaymentAccountManagerService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

// Bank account enrollment through the payment account manager
public class BankEnrollmentService extends ServiceProxyBase implements EnrollmentService {

    // Process-wide holder for the enrollment in progress
    public static final class EnrollmentHolder {
        /**
         * Holds the latest enrollment returned by the facade. Every step reads it, and most
         * continue calls replace it with their result.
         */
        PaymentAccountEnrollment enrollment;
        /**
         * Only the first constructor call creates this holder, so every service instance shares
         * one enrollment.
         */
        static EnrollmentHolder instance;
    }

    @Inject
    EnrollmentRequestFactory enrollmentParamFactory;
    @Inject
    PayloadDecoder payloadDecoder;
    @Inject
    AppConfigManager appConfigManager;
    @Inject
    HttpClient httpClient;
    @Inject
    @Named("ListOfAllBankDescriptions")
    ResponseDeserializer responseAllBanksDeserializer;
    @Inject
    IPaymentAccountManagerService service;
    /**
     * Builds the reply used when a links step ends the enrollment.
     */
    @Inject
    BankAccountResponseFactory fakeBIMResponseFactory;

    // Created lazily on first use
    private BankListFetcher bankListFetcher;
    // Allows passing of payment account enrollment between steps
    private EnrollmentHolder holder;

    @Override
    protected final Object createFacade() {
        // The step methods call the inherited facade field through an IPaymentAccountManagerFacade
        // cast.
        return new PaymentAccountManagerFacade(service);
    }

    @Override
    protected final String getServiceName() {
        return "";
    }

    @Override
    protected final Class<IPaymentAccountManagerFacade> getFacadeClass() {
        return IPaymentAccountManagerFacade.class;
    }

    @Inject
    public BankEnrollmentService(Context context) {
        super(context);

        // Reusing the existing holder makes an enrollment started through one instance visible to
        // all later instances.
        if (EnrollmentHolder.instance == null) {
            EnrollmentHolder.instance = new EnrollmentHolder();
        }
        this.holder = EnrollmentHolder.instance;
    }

    @Override
    public final ServiceResponse submitAnswer(String networkUri, String detailUri, String alias) {
        // Opens a PROVISION enrollment for the given network and account type URIs; the alias
        // travels as a single NICK_NAME additional-data entry.
        StartPaymentAccountEnrollment params = new StartPaymentAccountEnrollment();
        params.setEnrollmentType(EnrollmentType.PROVISION);
        params.setPaymentAccountNetworkTypeUri(networkUri);
        params.setPaymentAccountTypeUri(detailUri);

        AdditionalData data = new AdditionalData();
        data.setKey("NICK_NAME");
        data.setValue(alias);
        params.setAdditionalData(Lists.newArrayList(new AdditionalData[]{data}));

        PaymentAccountEnrollment enrollment =
                ((IPaymentAccountManagerFacade) facade).startPaymentAccountEnrollment(params);
        // The enrollment is stored before continuing, so the holder is set even if the follow-up
        // call fails.
        holder.enrollment = enrollment;

        // Continues at once with a status check; submitEnrollment then replaces the holder's
        // enrollment with the result.
        return submitEnrollment(enrollment);
    }

    @Override
    public final ServiceResponse submitEnrollment(PaymentAccountEnrollment enrollment) {
        // This check runs only when assertions are enabled.
        assert enrollment != null;
        ContinuePaymentAccountEnrollment params =
                enrollmentParamFactory.checkStatus(enrollment);
        PaymentAccountEnrollment result = ((IPaymentAccountManagerFacade) facade).continuePaymentAccountEnrollment(params);
        holder.enrollment = result;
        // The response needs at least one additional-data entry, and only the first payload is
        // decoded.
        byte[] bytes = result.getAdditionalEnrollmentData().get(0).getPayload();
        Map<String, ?> map = payloadDecoder.decode(bytes);
        return new ServiceResponse(map);
    }

    @Override
    public final ServiceResponse submitPersonalInfo(BankPersonalInfo info) {
        // Relies on submitAnswer or submitEnrollment having stored an enrollment first.
        PaymentAccountEnrollment enrollment = holder.enrollment;
        assert  enrollment != null;

        ContinuePaymentAccountEnrollment params =
                enrollmentParamFactory.startEnrollment(enrollment, info);
        return continueAndDecode(params);
    }

    @Override
    public final ServiceResponse submitLinksAtLocation(RedirectLinks links, GeoPoint geo) {
        com.google.common.base.Preconditions.checkNotNull(links);
        com.google.common.base.Preconditions.checkNotNull(geo);

        PaymentAccountEnrollment enrollment = holder.enrollment;
        assert enrollment != null;

        // The location goes into the request; links are used only if the enrollment reaches END.
        ContinuePaymentAccountEnrollment params =
                enrollmentParamFactory.confirmCdw(enrollment, geo);
        PaymentAccountEnrollment result = ((IPaymentAccountManagerFacade) facade).continuePaymentAccountEnrollment(params);

        ServiceResponse response;
        // At END the holder keeps the previous enrollment, and the reply is built locally from
        // links instead of being decoded from a payload.
        if (result.getEnrollmentState() == EnrollmentState.END) {
            response = getFakeResponse(links);
        } else {
            // Otherwise the new enrollment is stored and its payload decoded, as in
            // continueAndDecode.
            holder.enrollment = result;
            response = dataToResponse(result);
        }

        return response;
    }

    private ServiceResponse getFakeResponse(RedirectLinks links) {
        return fakeBIMResponseFactory.buildSelectBankAccountResponse(links);
    }

    @Override
    public final ServiceResponse submitLinks(RedirectLinks links) {
        com.google.common.base.Preconditions.checkNotNull(links);

        PaymentAccountEnrollment enrollment = holder.enrollment;
        assert enrollment != null;

        ContinuePaymentAccountEnrollment params =
                enrollmentParamFactory.selectBankAccount(enrollment, links);
        PaymentAccountEnrollment result = ((IPaymentAccountManagerFacade) facade).continuePaymentAccountEnrollment(params);
        ServiceResponse response;
        if (result.getEnrollmentState() == EnrollmentState.END) {
            response = getFakeResponse(links);
        } else {
            holder.enrollment = result;
            response = dataToResponse(result);
        }

        return response;
    }

    @Override
    public final ServiceResponse submitChallenge(Challenge challenge) {
        com.google.common.base.Preconditions.checkNotNull(challenge);

        PaymentAccountEnrollment enrollment = holder.enrollment;
        assert enrollment != null;
        // The chosen challenge is sent as the bank selection.
        ContinuePaymentAccountEnrollment params = enrollmentParamFactory.selectBank(enrollment, challenge);
        return continueAndDecode(params);
    }

    @Override
    public final ServiceResponse submitCredentials(Credentials credentials) {
        com.google.common.base.Preconditions.checkNotNull(credentials);

        PaymentAccountEnrollment enrollment = holder.enrollment;
        assert enrollment != null;

        ContinuePaymentAccountEnrollment params =
                enrollmentParamFactory.matchEnrollment(enrollment, credentials);
        return continueAndDecode(params);
    }

    @Override
    public final ServiceResponse submitHeaders(com.google.common.collect.ImmutableMap<String, String> headers) {
        com.google.common.base.Preconditions.checkNotNull(headers);

        PaymentAccountEnrollment enrollment = holder.enrollment;
        assert enrollment != null;

        ContinuePaymentAccountEnrollment params =
                enrollmentParamFactory.continueEnrollmentLogin(enrollment, headers);
        return continueAndDecode(params);
    }

    @Override
    public final ServiceResponse submitFields(Map<FormField, String> values) {
        com.google.common.base.Preconditions.checkNotNull(values);

        PaymentAccountEnrollment enrollment = holder.enrollment;
        assert enrollment != null;

        ContinuePaymentAccountEnrollment params =
                enrollmentParamFactory.checkEnrollment(enrollment, values);
        return continueAndDecode(params);
    }


    /**
     * All three bank-list getters share one cached fetch, so calling them in turn hits the network
     * at most once per five minutes. Failures are not cached, so the next call retries.
     */
    @Override
    public final List<Challenge> getChallenges() {
        ChallengeGroups groups;
        try {
            groups = getBankListFetcher().fetch();
        } catch (BankServiceException | IOException | ExecutionException e) {
            throw new EnrollmentException(e);
        }
        // A null result means the endpoint answered without a 2xx status or without a body; it is
        // raised without a cause.
        if (groups == null) {
            throw new EnrollmentException();
        }
        return groups.challenges;
    }

    @Override
    public final List<Challenge> getAlternates() {
        ChallengeGroups groups;
        try {
            groups = getBankListFetcher().fetch();
        } catch (BankServiceException | IOException | ExecutionException e) {
            throw new EnrollmentException(e);
        }
        if (groups == null) {
            throw new EnrollmentException();
        }
        return groups.alternates;
    }

    @Override
    public final Challenge getCurrentChallenge() {
        ChallengeGroups groups;
        try {
            groups = getBankListFetcher().fetch();
        } catch (BankServiceException | IOException | ExecutionException e) {
            throw new EnrollmentException(e);
        }
        if (groups == null) {
            throw new EnrollmentException();
        }
        // Returns the first fallback, or null when the list is empty; for example, fallbacks [A,
        // B] gives A.
        if (!groups.fallbacks.isEmpty()) {
            return groups.fallbacks.get(0);
        } else {
            return null;
        }
    }

    @Override
    public final List<PaymentAccountEnrollment> getEnrollments() {
        // Leaves the holder unchanged; passing one of these enrollments to submitEnrollment stores
        // its continuation.
        return ((IPaymentAccountManagerFacade) facade).retrieveIncompletePaymentAccountEnrollments();
    }

    // Created lazily on first use
    private BankListFetcher getBankListFetcher() {
        // The fetcher is built on first use, after field injection has set httpClient and
        // appConfigManager. Each service instance gets its own fetcher and cache.
        if (bankListFetcher == null) {
            bankListFetcher = new BankListFetcher(httpClient, responseAllBanksDeserializer);
        }
        return bankListFetcher;
    }

    private ServiceResponse continueAndDecode(ContinuePaymentAccountEnrollment params) {
        PaymentAccountEnrollment result =
                ((IPaymentAccountManagerFacade) facade).continuePaymentAccountEnrollment(params);

        // The result is stored before decoding, so the holder advances even if the payload cannot
        // be decoded.
        holder.enrollment = result;
        return dataToResponse(result);
    }

    private ServiceResponse dataToResponse(PaymentAccountEnrollment result) {
        // The payload is Base64 JSON handed to the injected PayloadDecoder.
        byte[] bytes = result.getAdditionalEnrollmentData().get(0).getPayload();
        Map<String, ?> map = payloadDecoder.decode(bytes);
        return new ServiceResponse(map);
    }

    // Cannot be static: requires access to the config manager
    private final class BankListFetcher {
        // Holds the single bank list for five minutes
        private com.google.common.cache.Cache<String, ChallengeGroups> cache;

        HttpClient httpClient;
        ResponseDeserializer<ChallengeGroups> responseParser;
        /**
         * Read once when the fetcher is built; it serves both as the request URL and as the only
         * cache key.
         */
        final String endpointUrl = appConfigManager.getConfig(R.string.BANK_LIST_ENDPOINT_URL);

        public BankListFetcher( HttpClient httpClient, ResponseDeserializer<ChallengeGroups> parser) {
            this.httpClient = httpClient;
            this.responseParser = parser;
            // A maximum size of one fits the single endpoint key.
            this.cache =
                com.google.common.cache.CacheBuilder.newBuilder().maximumSize(1L).expireAfterWrite(5L, TimeUnit.MINUTES).build();
        }

        /**
         * A cache hit returns the stored groups; a miss runs the loader below and caches a
         * non-null result.
         */
        public final ChallengeGroups fetch() throws IOException, ExecutionException {
            try {
                // Guava wraps checked loader exceptions, such as IOException, in
                // ExecutionException.
                return cache.get(endpointUrl, new Callable<ChallengeGroups>() {
                    @Override
                    public final ChallengeGroups call() throws IOException {
                        HttpGet request = new HttpGet(endpointUrl);
                        HttpResponse response = httpClient.execute(request);
                        HttpEntity responseEntity = response.getEntity();
                        // Only a 2xx status counts, so a 404 or a 2xx reply with no entity yields
                        // null.
                        boolean isSuccess = response.getStatusLine().getStatusCode() >= 200
                                && response.getStatusLine().getStatusCode() < 300;

                        return isSuccess && responseEntity != null ? responseParser.deserialize(
                                new InputStreamReader(responseEntity.getContent())) : null;
                    }
                });
            } catch (com.google.common.cache.CacheLoader.InvalidCacheLoadException e) {
                // Guava refuses to cache a null load and throws InvalidCacheLoadException; mapping
                // it to null lets the callers report the failure, and the next call loads again.
                return null;
            }
        }

    }
}
