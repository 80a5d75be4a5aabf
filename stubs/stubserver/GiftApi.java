package stubserver;

import com.lorvolor.android.core.domain.giftaccount.IssuingPartner;
import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadConfigurationResponse;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;
import com.lorvolor.android.core.domain.giftaccount.LoadSpecificationParameters;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountNetworkType;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountType;
import com.lorvolor.android.core.domain.transactionflow.PaymentTender;

import org.codehaus.jackson.JsonNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payments server's gift and closed-loop load endpoints: the load configurations
 * of the seed (which cards can be bought or loaded, in which amounts, funded by which tenders),
 * loading a card in the wallet from a funding account, and buying a new card issued with the
 * loaded amount. Part of the payments server replacement.
 */
final class GiftApi {

    private final State state;
    private final Json json;
    private final AccountApi accounts;

    GiftApi(State state, Json json, AccountApi accounts) {
        this.state = state;
        this.json = json;
        this.accounts = accounts;
    }

    void register(Http.Router router) {
        router.secured("POST", "/tender/load/configuration", this::configurations);
        router.secured("POST", "/paymentinstrument/load/scorpio", this::load);
        router.secured("POST", "/paymentinstrument/load", this::loadExisting);
    }

    /** The seed's load configuration of a tender, or null when its cards cannot be loaded. */
    private JsonNode configuration(State.Tender tender) {
        for (JsonNode node : state.seed.path("loadConfigurations")) {
            if (tender.networkUri.equals(node.path("networkTypeUri").getTextValue())
                    && tender.typeUri.equals(node.path("accountTypeUri").getTextValue())) {
                return node;
            }
        }
        return null;
    }

    private static PaymentAccountType type(State.Tender tender) {
        PaymentAccountType type = new PaymentAccountType();
        type.setPaymentAccountTypeUri(tender.typeUri);
        type.setPaymentAccountTypeName(tender.typeName);
        return type;
    }

    private static PaymentAccountNetworkType network(State.Tender tender) {
        PaymentAccountNetworkType network = new PaymentAccountNetworkType();
        network.setPaymentAccountNetworkTypeUri(tender.networkUri);
        network.setPaymentAccountNetworkTypeName(tender.networkName);
        return network;
    }

    private Http.Reply configurations(Http.Request request) {
        LoadSpecificationParameters filter = json.read(request, LoadSpecificationParameters.class);
        String typeUri = filter.getPaymentAccountType() == null ? null : filter.getPaymentAccountType().getPaymentAccountTypeUri();
        String networkUri = filter.getPaymentAccountNetworkType() == null ? null
                : filter.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeUri();
        List<LoadConfiguration> configurations = new ArrayList<LoadConfiguration>();
        for (State.Tender tender : state.tenders.values()) {
            JsonNode node = configuration(tender);
            if (node == null || (typeUri != null && !typeUri.equals(tender.typeUri))
                    || (networkUri != null && !networkUri.equals(tender.networkUri))) {
                continue;
            }
            LoadConfiguration configuration = new LoadConfiguration();
            configuration.setPaymentAccountType(type(tender));
            configuration.setPaymentAccountNetworkType(network(tender));
            IssuingPartner issuer = new IssuingPartner();
            issuer.setIssuingPartnerUri(node.path("issuingPartner").path("uri").getTextValue());
            issuer.setName(node.path("issuingPartner").path("name").getTextValue());
            issuer.setPartnerUri(node.path("issuingPartner").path("partnerUri").getTextValue());
            configuration.setIssuingPartner(issuer);
            configuration.setCurrencyCode(node.path("currencyCode").getTextValue());
            for (JsonNode value : node.path("eligibleValues")) {
                configuration.getEligibleValues().add(value.getDoubleValue());
            }
            List<PaymentTender> funding = new ArrayList<PaymentTender>();
            for (JsonNode uri : node.path("fundingNetworkTypeUris")) {
                State.Tender fundingTender = state.tenders.get(uri.getTextValue());
                PaymentTender paymentTender = new PaymentTender();
                paymentTender.setPaymentAccountType(type(fundingTender));
                paymentTender.setPaymentAccountNetworkType(network(fundingTender));
                funding.add(paymentTender);
            }
            configuration.setSupportedPaymentTenders(funding);
            configuration.setProvisioningSupported(tender.supportsProvisioning);
            configurations.add(configuration);
        }
        LoadConfigurationResponse response = new LoadConfigurationResponse();
        response.setLoadConfigurations(configurations);
        return json.ok(response);
    }

    /** The older body names the card to load by its URI only (fields a to d as LoadPaymentAccountParameters). */
    private Http.Reply loadExisting(Http.Request request) {
        JsonNode body = json.tree(request);
        ProvisionCard card = new ProvisionCard();
        card.setPaymentAccountUri(CustomerApi.required(body.path("b").getTextValue(), "loadingPaymentAccountUri"));
        return json.ok(load(request, body.path("a").getTextValue(), card, body.path("c").getTextValue(), body.path("d").getDoubleValue()));
    }

    /** Loads the card given by URI, or issues a new card of the given tender with the amount on it. */
    private Http.Reply load(Http.Request request) {
        LoadPaymentAccountParameters body = json.read(request, LoadPaymentAccountParameters.class);
        if (body.getLoadingAccount() == null) {
            throw Http.fail(400, "PARAM_REQUIRED", "loadingAccount is required");
        }
        boolean issue = body.getLoadingAccount().getPaymentAccountUri() == null;
        LoadPaymentAccountResponse response = load(request, body.getFundingPaymentAccountUri(), body.getLoadingAccount(),
                body.getCurrencyCode(), body.getLoadAmount());
        return json.reply(issue ? 201 : 200, response);
    }

    private LoadPaymentAccountResponse load(Http.Request request, String fundingUri, ProvisionCard loading, String currency, double amount) {
        State.Account funding = state.account(request.session, CustomerApi.required(fundingUri, "fundingPaymentAccountUri"));
        State.Account target = null;
        State.Tender tender;
        if (loading.getPaymentAccountUri() != null) {
            target = state.account(request.session, loading.getPaymentAccountUri());
            tender = target.tender;
        } else {
            if (loading.getPaymentAccountNetworkType() == null) {
                throw Http.fail(400, "PARAM_REQUIRED", "The network type of the card to issue is required");
            }
            tender = state.tender(loading.getPaymentAccountNetworkType().getPaymentAccountNetworkTypeUri(),
                    loading.getPaymentAccountType() == null ? null : loading.getPaymentAccountType().getPaymentAccountTypeUri());
            if (!tender.supportsProvisioning) {
                throw Http.fail(400, "PROVISIONING_NOT_SUPPORTED", tender.networkName + " cards cannot be issued");
            }
        }
        JsonNode configuration = configuration(tender);
        if (configuration == null) {
            throw Http.fail(400, "LOAD_NOT_SUPPORTED", tender.networkName + " cards cannot be loaded");
        }
        if (currency == null || !currency.equalsIgnoreCase(configuration.path("currencyCode").getTextValue())) {
            throw Http.fail(400, "CURRENCY_NOT_SUPPORTED", "Loads are in " + configuration.path("currencyCode").getTextValue());
        }
        boolean eligible = false;
        for (JsonNode value : configuration.path("eligibleValues")) {
            eligible |= value.getDoubleValue() == amount;
        }
        if (!eligible) {
            throw Http.fail(400, "INVALID_LOAD_AMOUNT", "Not a load amount of " + tender.networkName + ": " + amount);
        }
        boolean fundable = false;
        for (JsonNode uri : configuration.path("fundingNetworkTypeUris")) {
            fundable |= funding.tender.networkUri.equals(uri.getTextValue());
        }
        if (!fundable) {
            throw Http.fail(400, "FUNDING_TENDER_NOT_SUPPORTED", funding.tender.networkName + " cannot fund a load");
        }
        if (funding.available() < amount) {
            throw Http.fail(402, "INSUFFICIENT_FUNDS", "Not enough funds on " + funding.nickname);
        }
        if (target == null) {
            Map<String, String> fields = new LinkedHashMap<String, String>();
            if (loading.getAdditionalData() != null) {
                for (AdditionalData data : loading.getAdditionalData()) {
                    if ("NICK_NAME".equals(data.getKey()) && data.getValue() != null) {
                        fields.put("NICK_NAME", data.getValue().trim());
                    }
                }
            }
            fields.put("CARD_NUMBER", accounts.newNumber(tender));
            target = accounts.open(request.session.customerUri, tender, fields);
            // A card bought here holds what was loaded, not the tender's opening balance.
            target.funds = 0;
        }
        Date now = new Date();
        funding.ledger.add(new double[] {amount});
        funding.balanceAsOf = now;
        target.funds = State.money(target.funds + amount);
        target.balanceAsOf = now;

        ProvisionCard card = new ProvisionCard();
        card.setPaymentAccountUri(target.uri);
        card.setPaymentAccountType(type(tender));
        card.setPaymentAccountNetworkType(network(tender));
        List<AdditionalData> shown = new ArrayList<AdditionalData>();
        shown.add(AccountApi.flowData("NICK_NAME", target.nickname));
        shown.add(AccountApi.flowData("MASKED_CARD_NUMBER", target.maskedNumber));
        shown.add(AccountApi.flowData("AVAILABLE_BALANCE", String.valueOf(target.available())));
        card.setAdditionalData(shown);
        LoadPaymentAccountResponse response = new LoadPaymentAccountResponse();
        response.setBalance(target.available());
        response.setExternalPaymentStatusCode("0");
        response.setExternalPaymentStatusDescription(String.format("%.2f %s loaded onto %s", amount,
                configuration.path("currencyCode").getTextValue(), target.maskedNumber));
        response.setProvisionedAccount(card);
        return response;
    }
}
