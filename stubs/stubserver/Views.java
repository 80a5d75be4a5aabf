package stubserver;

import com.lorvolor.android.core.domain.LineItem;
import com.lorvolor.android.core.domain.OfferCampaignSponsor;
import com.lorvolor.android.core.domain.OfferSponsorType;
import com.lorvolor.android.core.domain.ReceiptSummary;
import com.lorvolor.android.core.domain.StoreLocation;
import com.lorvolor.android.core.domain.splittender.TransactionPaymentResult;
import com.lorvolor.android.core.domain.transactionflow.AcceptanceLocation;
import com.lorvolor.android.core.domain.transactionflow.AcceptancePartner;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.domain.transactionflow.EligibleOffers;
import com.lorvolor.android.core.domain.transactionflow.ExternalEvent;
import com.lorvolor.android.core.domain.transactionflow.FuelPump;
import com.lorvolor.android.core.domain.transactionflow.FuelTicketDetail;
import com.lorvolor.android.core.domain.transactionflow.Item;
import com.lorvolor.android.core.domain.transactionflow.Offer;
import com.lorvolor.android.core.domain.transactionflow.OfferArtifact;
import com.lorvolor.android.core.domain.transactionflow.OfferCampaign;
import com.lorvolor.android.core.domain.transactionflow.OfferReward;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountNetworkType;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountType;
import com.lorvolor.android.core.domain.transactionflow.PaymentInstrument;
import com.lorvolor.android.core.domain.transactionflow.PaymentResult;
import com.lorvolor.android.core.domain.transactionflow.PaymentTender;
import com.lorvolor.android.core.domain.transactionflow.Receipt;
import com.lorvolor.android.core.domain.transactionflow.SiteCheckinDetail;
import com.lorvolor.android.core.domain.transactionflow.SiteLocation;
import com.lorvolor.android.core.domain.transactionflow.SiteResource;
import com.lorvolor.android.core.domain.transactionflow.Ticket;
import com.lorvolor.android.core.domain.transactionflow.TransactionAmountSummary;
import com.lorvolor.android.core.domain.transactionflow.TransactionDetail;
import com.lorvolor.android.core.domain.transactionflow.TransactionKey;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaData;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.enums.transactionflow.ExternalEventType;
import com.lorvolor.android.core.enums.transactionflow.OfferArtifactChannelType;
import com.lorvolor.android.core.enums.transactionflow.OfferArtifactContentType;
import com.lorvolor.android.core.enums.transactionflow.OfferArtifactViewType;
import com.lorvolor.android.core.enums.transactionflow.OfferStatus;
import com.lorvolor.android.core.enums.transactionflow.OfferType;
import com.lorvolor.android.core.enums.transactionflow.ReceiptType;
import com.lorvolor.android.core.enums.transactionflow.TicketType;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the payments server's reply building: turns the state's transactions, stores,
 * accounts and offers into the SDK's domain objects (the transaction-flow family with one-letter
 * wire names, the split-tender receipts, summaries and the offer families). Part of the payments
 * server replacement.
 */
final class Views {

    private final State state;

    Views(State state) {
        this.state = state;
    }

    // ------------------------------------------------------------------ transaction flow

    CheckoutToken token(String value, String type) {
        if (value == null) {
            return null;
        }
        CheckoutToken token = new CheckoutToken();
        token.setCheckoutTokenValue(value);
        token.setCheckoutTokenType(CheckoutTokenType.valueOf(type));
        return token;
    }

    TransactionKey key(String ref) {
        TransactionKey key = new TransactionKey();
        key.setLorvolorReferenceId(ref);
        return key;
    }

    AcceptancePartner partner(State.Merchant merchant) {
        AcceptancePartner partner = new AcceptancePartner();
        partner.setName(merchant.name);
        partner.setUri(merchant.uri);
        partner.setPartnerUri(merchant.partnerUri);
        partner.setLogoUrl(merchant.logoUrl);
        partner.setCardSurfaceDiscountLabel(merchant.discountLabel);
        return partner;
    }

    AcceptanceLocation location(State.Store store) {
        AcceptanceLocation location = new AcceptanceLocation();
        location.setAcceptancePartner(partner(store.merchant));
        location.setUri(store.uri);
        location.setName(store.name);
        location.setStoreCode(store.storeCode);
        location.setAddress1(store.address1);
        location.setAddress2(store.address2);
        location.setCity(store.city);
        location.setState(store.state);
        location.setZipCode(store.zipCode);
        location.setTippingEnable(store.tippingEnabled);
        return location;
    }

    PaymentTender tender(State.Tender tender) {
        PaymentTender paymentTender = new PaymentTender();
        PaymentAccountType type = new PaymentAccountType();
        type.setPaymentAccountTypeUri(tender.typeUri);
        type.setPaymentAccountTypeName(tender.typeName);
        paymentTender.setPaymentAccountType(type);
        PaymentAccountNetworkType network = new PaymentAccountNetworkType();
        network.setPaymentAccountNetworkTypeUri(tender.networkUri);
        network.setPaymentAccountNetworkTypeName(tender.networkName);
        paymentTender.setPaymentAccountNetworkType(network);
        paymentTender.setSplitPaymentEnabled(!tender.loyalty);
        return paymentTender;
    }

    TransactionMetaData metadata(State.Txn txn) {
        TransactionMetaData metaData = new TransactionMetaData();
        metaData.setAcceptanceLocation(location(txn.store));
        List<PaymentTender> tenders = new ArrayList<PaymentTender>();
        for (String network : txn.store.merchant.acceptedNetworks) {
            State.Tender tender = state.tenders.get(network);
            if (tender != null) {
                tenders.add(tender(tender));
            }
        }
        metaData.setPaymentTenders(tenders);
        if (!txn.store.pumps.isEmpty()) {
            metaData.setSiteLocation(site(txn.store));
        }
        return metaData;
    }

    private SiteLocation site(State.Store store) {
        SiteLocation site = new SiteLocation();
        List<FuelPump> pumps = new ArrayList<FuelPump>();
        for (String number : store.pumps) {
            FuelPump pump = new FuelPump();
            pump.setPumpNumber(number);
            pump.setFuelType("GASOLINE");
            pump.setAvailable(!pumpBusy(store, number));
            List<AdditionalData> grades = new ArrayList<AdditionalData>();
            for (String[] grade : store.fuelGrades) {
                grades.add(data("GRADE_" + grade[0].toUpperCase(), grade[1]));
            }
            pump.setAdditionalData(grades);
            pumps.add(pump);
        }
        site.setFuelPumps(pumps);
        List<SiteResource> resources = new ArrayList<SiteResource>();
        for (String[] row : store.siteResources) {
            SiteResource resource = new SiteResource();
            resource.setId(row[0]);
            resource.setName(row[1]);
            resource.setDescription(row[2]);
            resource.setAvailable(true);
            resource.setAdditionalData(new ArrayList<AdditionalData>(Collections.singletonList(data("PRICE", row[3]))));
            resources.add(resource);
        }
        site.setSiteResources(resources);
        SiteCheckinDetail checkIn = new SiteCheckinDetail();
        checkIn.setAcceptanceLocationExternalId(store.externalId);
        site.setSiteCheckInDetail(checkIn);
        site.setAdditionalData(new ArrayList<AdditionalData>());
        return site;
    }

    /** A pump is busy while a pre-authorised fuel sale on it is still running. */
    private boolean pumpBusy(State.Store store, String number) {
        for (State.Txn txn : state.transactions.values()) {
            if (txn.store == store && number.equals(txn.pumpNumber) && "PROCESSING".equals(txn.status)) {
                return true;
            }
        }
        return false;
    }

    static AdditionalData data(String key, String value) {
        AdditionalData data = new AdditionalData();
        data.setKey(key);
        data.setValue(value);
        return data;
    }

    private static TransactionSubType subType(State.Txn txn) {
        return "REFUND".equals(txn.type) ? TransactionSubType.REFUND
                : "FUEL".equals(txn.type) ? TransactionSubType.FUEL : TransactionSubType.PAYMENT;
    }

    List<Item> items(State.Txn txn) {
        List<Item> items = new ArrayList<Item>();
        for (State.Item row : txn.items) {
            Item item = new Item();
            item.setDescription(row.description);
            item.setCategoryCode(row.categoryCode);
            item.setCategoryName(row.categoryCode);
            item.setCategoryDisplayName(row.categoryCode);
            item.setItemCount(String.valueOf(row.count));
            item.setUnitPrice(row.unitPrice);
            item.setAmount(row.amount());
            item.setTransactionSubType(subType(txn));
            items.add(item);
        }
        return items;
    }

    Ticket ticket(State.Txn txn) {
        Ticket ticket = new Ticket();
        ticket.setLineItems(items(txn));
        ticket.setTicketType(TicketType.valueOf(txn.type));
        ticket.setMerchantTransactionRefId(txn.merchantRef);
        ticket.setTerminalId(txn.terminalId);
        ticket.setSubTotal(txn.subtotal());
        ticket.setOriginalAmountLessTaxes(txn.subtotal());
        ticket.setTaxAmount(txn.tax);
        ticket.setAmount(txn.amount());
        ticket.setDiscountAmount(txn.discount);
        ticket.setDiscountedAmount(State.money(txn.amount() - txn.discount));
        ticket.setTotalTicketTipAmount(txn.tip);
        ticket.setTransactionSubType(subType(txn));
        if ("FUEL".equals(txn.type) && txn.pumpNumber != null) {
            FuelTicketDetail fuel = new FuelTicketDetail();
            fuel.setPumpNumber(txn.pumpNumber);
            fuel.setPreAuthorizedAmount(txn.preAuth == null ? 0 : txn.preAuth.amount);
            fuel.setPrintReceipt(false);
            fuel.setAdditionalData(new ArrayList<AdditionalData>());
            ticket.setFuelTicketDetail(fuel);
        }
        return ticket;
    }

    TransactionAmountSummary amounts(State.Txn txn) {
        TransactionAmountSummary summary = new TransactionAmountSummary();
        summary.setSaleAmount(txn.subtotal());
        summary.setTaxAmount(txn.tax);
        summary.setTransactionAmount(txn.amount());
        summary.setTotalOfferDiscountAmount(txn.discount);
        summary.setTotalTipAmount(txn.tip);
        summary.setTotalAmountPaid(txn.paid());
        summary.setTotalAmountDue(Math.max(0, txn.remaining()));
        return summary;
    }

    PaymentResult result(State.Txn txn, State.Payment payment) {
        PaymentResult result = new PaymentResult();
        State.Account account = state.accounts.get(payment.accountUri);
        PaymentInstrument instrument = new PaymentInstrument();
        instrument.setPaymentAccountUri(payment.accountUri);
        List<AdditionalData> details = new ArrayList<AdditionalData>();
        if (account != null) {
            instrument.setPaymentTender(tender(account.tender));
            details.add(data("NICK_NAME", account.nickname));
            if (account.maskedNumber != null) {
                details.add(data("MASKED_CARD_NUMBER", account.maskedNumber));
            }
        }
        instrument.setAdditionalData(details);
        result.setPaymentInstrument(instrument);
        result.setCurrencyCode("USD");
        result.setPaidOrRefundAmount(payment.amount);
        result.setPaidOrRefundTime(payment.time);
        result.setLorvolorReferenceId(txn.ref);
        result.setPaymentStatus(payment.status);
        result.setPaymentStatusCode(payment.statusCode);
        result.setExternalPaymentStatusCode(String.valueOf(payment.statusCode));
        result.setExternalPaymentStatusDescription(payment.statusCode == 0 ? "Approved" : "Declined: not enough funds");
        result.setPaymentTransactionUri(payment.ref);
        return result;
    }

    TransactionDetail detail(State.Txn txn) {
        TransactionDetail detail = new TransactionDetail();
        detail.setTicket(ticket(txn));
        detail.setTransactionAmountSummary(amounts(txn));
        List<PaymentResult> previous = new ArrayList<PaymentResult>();
        for (State.Payment payment : txn.payments) {
            if (payment != txn.lastAttempt) {
                previous.add(result(txn, payment));
            }
        }
        detail.setPreviousPaymentResults(previous);
        if (txn.lastAttempt != null && txn.lastAttempt != txn.preAuth) {
            detail.setCurrentPaymentResult(result(txn, txn.lastAttempt));
        }
        if (txn.preAuth != null) {
            detail.setProcessedPreAuthPaymentResults(new ArrayList<PaymentResult>(Collections.singletonList(result(txn, txn.preAuth))));
        }
        List<Offer> redeemed = new ArrayList<Offer>();
        for (String uri : txn.clipUris) {
            State.Clip clip = state.clips.get(uri);
            redeemed.add(offer(clip, clip.campaign.discountFor(txn.store.merchant, txn.subtotal())));
        }
        detail.setRedeemedOffers(redeemed);
        return detail;
    }

    EligibleOffers eligibleOffers(State.Txn txn, List<State.Clip> clips) {
        EligibleOffers eligible = new EligibleOffers();
        List<Offer> offers = new ArrayList<Offer>();
        for (State.Clip clip : clips) {
            offers.add(offer(clip, clip.campaign.discountFor(txn.store.merchant, txn.subtotal())));
        }
        eligible.setOffers(offers);
        eligible.setStartIndex(0);
        eligible.setEndIndex(offers.size());
        eligible.setMaxNumberOfRows(offers.size());
        return eligible;
    }

    Offer offer(State.Clip clip, double discount) {
        Offer offer = new Offer();
        offer.setOfferUri(clip.uri);
        offer.setOfferStatus(OfferStatus.valueOf(clip.status));
        offer.setExpiryDate(clip.campaign.end);
        offer.setOfferCombinable(clip.campaign.combinable);
        offer.setIsRefundable(false);
        offer.setDiscountAmount(discount);
        offer.setOfferCampaign(campaign(clip.campaign));
        return offer;
    }

    OfferCampaign campaign(State.Campaign campaign) {
        OfferCampaign flowCampaign = new OfferCampaign();
        flowCampaign.setOfferCampaignUri(campaign.uri);
        flowCampaign.setOfferCampaignExternalId(campaign.externalId);
        flowCampaign.setStartDate(campaign.start);
        flowCampaign.setEndDate(campaign.end);
        flowCampaign.setOfferType(OfferType.VALUE_BASED_OFFER);
        OfferReward reward = new OfferReward();
        reward.setDiscountPercentage(campaign.discountPercentage);
        reward.setDiscountValue(campaign.discountValue);
        flowCampaign.setOfferReward(reward);
        List<OfferArtifact> artifacts = new ArrayList<OfferArtifact>();
        for (String[] row : artifactRows(campaign)) {
            OfferArtifact artifact = new OfferArtifact();
            artifact.setOfferArtifactViewType(OfferArtifactViewType.valueOf(row[0]));
            artifact.setOfferArtifactContentType(OfferArtifactContentType.valueOf(row[1]));
            artifact.setOfferArtifactChannelType(OfferArtifactChannelType.MOBILE);
            artifact.setContent(row[2]);
            artifacts.add(artifact);
        }
        flowCampaign.setOfferArtifacts(artifacts);
        List<AcceptanceLocation> locations = new ArrayList<AcceptanceLocation>();
        if (campaign.merchant != null) {
            for (State.Store store : campaign.merchant.stores) {
                locations.add(location(store));
            }
        }
        flowCampaign.setAcceptanceLocations(locations);
        return flowCampaign;
    }

    /** View type, content type and content of each offer artifact. */
    static List<String[]> artifactRows(State.Campaign campaign) {
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[] {"OFFER_TITLE", "TEXT", campaign.title});
        rows.add(new String[] {"OFFER_DESCRIPTION", "TEXT", campaign.description});
        rows.add(new String[] {"SUMMARY", "TEXT", campaign.title});
        rows.add(new String[] {"DETAILS", "TEXT", campaign.description});
        rows.add(new String[] {"ADDITIONAL_INFORMATION", "TAGS", "CF=" + campaign.category});
        rows.add(new String[] {"IMAGE", "URL", campaign.imageUrl});
        rows.add(new String[] {"THUMBNAIL", "URL", campaign.imageUrl});
        rows.add(new String[] {"TERMS_AND_CONDITIONS", "TEXT", "Minimum spend " + String.format("%.2f", campaign.minimumSpend)
                + ". " + (campaign.combinable ? "Combinable with other offers." : "Not combinable with other offers.")});
        return rows;
    }

    List<ExternalEvent> fuelEvents(State.Txn txn) {
        ExternalEvent end = new ExternalEvent();
        end.setExternalEventType(ExternalEventType.FUEL_END);
        List<AdditionalData> data = new ArrayList<AdditionalData>();
        data.add(data("FUEL_AMOUNT", String.valueOf(State.money(txn.fuelUnits * txn.fuelUnitPrice))));
        data.add(data("FUEL_GRADE_DESCRIPTION", txn.fuelGrade));
        data.add(data("FUEL_UNIT_TYPE", "GALLON"));
        data.add(data("FUEL_UNITS_PUMPED", String.valueOf(txn.fuelUnits)));
        data.add(data("FUEL_UNIT_PRICE", String.valueOf(txn.fuelUnitPrice)));
        if (txn.secondaryId != null) {
            data.add(data("WASH_CODE", txn.secondaryId));
        }
        end.setAdditionalData(data);
        List<ExternalEvent> events = new ArrayList<ExternalEvent>();
        events.add(end);
        return events;
    }

    // ------------------------------------------------------------------ receipts

    /** The customer's closed transactions (purchases, refunds, fuel), newest first. */
    List<State.Txn> receipts(String customerUri, State.Merchant merchant, Date from, Date to) {
        List<State.Txn> list = new ArrayList<State.Txn>();
        for (State.Txn txn : state.transactions.values()) {
            if (customerUri.equals(txn.customerUri) && "CLOSED".equals(txn.status)
                    && (merchant == null || txn.store.merchant == merchant)
                    && (from == null || !txn.closed.before(from)) && (to == null || !txn.closed.after(to))) {
                list.add(txn);
            }
        }
        Collections.sort(list, new Comparator<State.Txn>() {
            @Override
            public int compare(State.Txn a, State.Txn b) {
                return b.closed.compareTo(a.closed);
            }
        });
        return list;
    }

    /** The flow receipt: the full detail of one closed transaction. */
    Receipt receipt(State.Txn txn) {
        Receipt receipt = new Receipt();
        receipt.setAcceptanceLocation(location(txn.store));
        receipt.setItems(items(txn));
        List<Offer> offers = new ArrayList<Offer>();
        for (String uri : txn.clipUris) {
            State.Clip clip = state.clips.get(uri);
            offers.add(offer(clip, clip.campaign.discountFor(txn.store.merchant, txn.subtotal())));
        }
        receipt.setOffers(offers);
        List<PaymentResult> results = new ArrayList<PaymentResult>();
        for (State.Payment payment : txn.payments) {
            results.add(result(txn, payment));
        }
        receipt.setPaymentResults(results);
        receipt.setReceiptType(ReceiptType.valueOf(txn.type));
        receipt.setCreateDate(txn.closed);
        receipt.setMerchantTransactionReferenceId(txn.merchantRef);
        receipt.setLorvolorReferenceId(txn.ref);
        receipt.setReceiptId(txn.receiptId);
        receipt.setTerminalId(txn.terminalId);
        receipt.setSavings(txn.discount);
        receipt.setSubTotal(txn.subtotal());
        receipt.setTax(txn.tax);
        receipt.setTipAmount(txn.tip);
        receipt.setTotalAmount(txn.paid());
        receipt.setTransactionSubType(subType(txn));
        if (txn.originalRef != null) {
            receipt.setOriginalReceiptId(state.transactions.get(txn.originalRef).receiptId);
        }
        receipt.setReceiptText(receiptText(txn));
        return receipt;
    }

    /** Purchases at the merchant that still have something left to refund, as flow receipts. */
    List<Receipt> refundable(String customerUri, State.Merchant merchant) {
        List<Receipt> list = new ArrayList<Receipt>();
        for (State.Txn txn : receipts(customerUri, merchant, null, null)) {
            if ("PURCHASE".equals(txn.type) && refundableLeft(txn) > 0) {
                list.add(receipt(txn));
            }
        }
        return list;
    }

    double refundableLeft(State.Txn purchase) {
        double refunded = 0;
        for (String ref : purchase.refundRefs) {
            refunded += state.transactions.get(ref).paid();
        }
        return State.money(purchase.paid() - refunded);
    }

    private String receiptText(State.Txn txn) {
        StringBuilder text = new StringBuilder(txn.store.merchant.name).append('\n').append(txn.store.name).append('\n');
        for (State.Item item : txn.items) {
            text.append(String.format("%-24s %3d x %8.2f %8.2f%n", item.description, item.count, item.unitPrice, item.amount()));
        }
        text.append(String.format("Subtotal %8.2f  Tax %8.2f  Savings %8.2f  Tip %8.2f  Total %8.2f", txn.subtotal(), txn.tax,
                txn.discount, txn.tip, txn.paid()));
        return text.toString();
    }

    StoreLocation storeLocation(State.Store store) {
        StoreLocation location = new StoreLocation();
        location.setName(store.name);
        location.setMerchantName(store.merchant.name);
        location.setMerchantLogoUrl(store.merchant.logoUrl);
        location.setAddressLine1(store.address1);
        location.setAddressLine2(store.address2);
        location.setCity(store.city);
        location.setState(store.state);
        location.setZipCode(store.zipCode);
        return location;
    }

    /** The split-tender receipt of one closed transaction. */
    com.lorvolor.android.core.domain.splittender.Receipt splitReceipt(State.Txn txn) {
        com.lorvolor.android.core.domain.splittender.Receipt receipt = new com.lorvolor.android.core.domain.splittender.Receipt();
        receipt.setReceiptId(txn.receiptId);
        receipt.setLorvolorReferenceId(txn.ref);
        receipt.setMerchantTransactionId(txn.merchantRef);
        receipt.setMerchantUri(txn.store.merchant.uri);
        receipt.setStoreLocation(storeLocation(txn.store));
        receipt.setAmount(String.valueOf(txn.amount()));
        receipt.setPaidAmount(String.valueOf(txn.paid()));
        receipt.setTax(String.valueOf(txn.tax));
        receipt.setTipAmount(String.valueOf(txn.tip));
        receipt.setSavingsDiscount(String.valueOf(txn.discount));
        receipt.setCreatedDate(txn.closed);
        receipt.setReceiptType(ReceiptType.valueOf(txn.type));
        receipt.setTransactionSubType(subType(txn));
        if (txn.originalRef != null) {
            receipt.setOriginalReceiptId(state.transactions.get(txn.originalRef).receiptId);
        }
        List<LineItem> lines = new ArrayList<LineItem>();
        for (State.Item item : txn.items) {
            LineItem line = new LineItem();
            line.setDescription(item.description);
            line.setCategoryCode(item.categoryCode);
            line.setCategoryName(item.categoryCode);
            line.setCategoryDisplayName(item.categoryCode);
            line.setItemCount(item.count);
            line.setUnitPrice(String.valueOf(item.unitPrice));
            line.setAmount(String.valueOf(item.amount()));
            line.setTransactionSubType(subType(txn));
            lines.add(line);
        }
        receipt.setLineItems(lines);
        List<TransactionPaymentResult> results = new ArrayList<TransactionPaymentResult>();
        for (State.Payment payment : txn.payments) {
            TransactionPaymentResult result = new TransactionPaymentResult();
            State.Account account = state.accounts.get(payment.accountUri);
            result.setLorvolorReferenceId(txn.ref);
            result.setPaymentRefId(payment.ref);
            result.setPaymentAccountURI(payment.accountUri);
            if (account != null) {
                result.setPaymentAccountTypeUri(account.tender.typeUri);
                result.setPaymentAccountNetworkTypeUri(account.tender.networkUri);
            }
            result.setPaidOrRefundAmount(String.valueOf(payment.amount));
            result.setPaidOrRefundTime(Json.format(payment.time, Json.DATE_FORMAT));
            result.setPaymentStatusCode(payment.statusCode);
            result.setPaymentStatusDescription(payment.status);
            results.add(result);
        }
        receipt.setTransactionPaymentResults(results);
        receipt.setReceiptText(receiptText(txn));
        return receipt;
    }

    ReceiptSummary summary(State.Txn txn) {
        ReceiptSummary summary = new ReceiptSummary();
        summary.setReceiptId(txn.receiptId);
        summary.setLorvolorTransactionReferenceId(txn.ref);
        summary.setMerchantTransactionReferenceId(txn.merchantRef);
        summary.setReceiptType(ReceiptType.valueOf(txn.type));
        summary.setTransactionSubType(subType(txn));
        summary.setSubTotal(txn.subtotal());
        summary.setTax(txn.tax);
        summary.setTipAmount(txn.tip);
        summary.setTotalAmount(txn.paid());
        summary.setCreateDateAsDate(txn.closed);
        return summary;
    }

    // ------------------------------------------------------------------ offers (older families)

    OfferCampaignSponsor sponsor(State.Merchant merchant) {
        OfferCampaignSponsor sponsor = new OfferCampaignSponsor();
        sponsor.setOfferSponsorType(OfferSponsorType.ACCEPTANCE_PARTNER_SPONSOR);
        sponsor.setSponsorDisplayName(merchant == null ? null : merchant.name);
        sponsor.setSponsorLogoUri(merchant == null ? null : merchant.logoUrl);
        return sponsor;
    }
}
