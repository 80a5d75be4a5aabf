/*
 * Holds the mutable state of one payment flow as public fields that the bundle classes in the
 * events package read when they build screen arguments. Flow code fills the fields in,
 * initialize() stores the session tag and records analytics, and reset() clears per-transaction
 * fields between flows. The status checks consult ruleSpecifications, keyed by the current
 * flowRule, to decide whether a polled status counts as success or error. The transaction key and
 * checkout token are kept as bare fields and rebuilt into new objects on each get.
 */
package com.garroto.payment;

import android.content.Context;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.Tender;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.payments.MultiTenderEvent;
import com.garroto.payments.PayAtTableEvent;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.fuel.model.FuelPumpInfo;
import com.garroto.fuel.model.SiteDetails;
import com.garroto.fuel.model.SiteResourceInfo;
import com.garroto.fuel.model.StoreSelection;
import com.garroto.receipt.model.ReceiptPayment;
import com.garroto.receipt.model.ReceiptView;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.domain.transactionflow.EligibleOffers;
import com.lorvolor.android.core.domain.transactionflow.SiteLocation;
import com.lorvolor.android.core.domain.transactionflow.TransactionFlowRuleSpecification;
import com.lorvolor.android.core.domain.transactionflow.TransactionKey;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Mutable holder for one payment flow; reset() clears most fields, but offers, totals, receipt
 * data, fuel site data, usedAccounts, selectedAccount and ruleSpecifications survive it.
 */
public final class TransactionState implements Serializable {
    public boolean quickPay = false;
    public SiteLocation siteLocation;
    public EligibleOffers eligibleOffers;
    public List<String> offerIds;
    public TransactionFlowRule flowRule;
    /**
     * Final and never reassigned, and reset() leaves it alone; isSuccessStatus and isErrorStatus
     * search it by flowRule.
     */
    public final List<TransactionFlowRuleSpecification> ruleSpecifications = new ArrayList<>();
    private String sessionTag;
    public Set<Tender> acceptedTenders;
    public int transactionStatusCode;
    public boolean pendingRetry;
    public String transactionId;
    public String transactionToken;
    public String merchantName;
    public String merchantAddressLine1;
    public String merchantAddressLine2;
    public String merchantImageUrl;
    public String siteId;
    public boolean tipEnabled;
    public double tax;
    public double subtotal;
    public boolean receiptRequested;
    public ReceiptView receiptInfo;
    public boolean firstPayment = true;
    /**
     * Starts at STANDARD, but reset() sets it to 0, which matches no PaymentMode constant, so
     * after a reset hasPaymentMode returns false for every mode until a mode is assigned again.
     */
    public int paymentMode = PaymentMode.STANDARD;
    public double grandTotal;
    public double total;
    public List<AccountInfo> usedAccounts;
    public AccountInfo selectedAccount;
    public boolean defaultAcceptable = true;
    public double amountRemaining;
    public boolean debitAccountSelected;

    public String fuelAccessCode;
    public FuelLocation fuelLocation;
    public SiteDetails fuelSiteData;
    public SiteResourceInfo fuelSite; // currently selected site resource
    public boolean fuelStaticToken; // true if current fuel transaction is using static token
    public String fuelPumpNumber;
    public boolean printReceipt = true;
    public boolean fuelReceiptRequested;

    public boolean multiTender;
    public String selectedFuelPump;

    private String lorvolorReferenceId;
    private CheckoutTokenType checkoutTokenType;
    public String checkoutTokenValue;

    /**
     * Besides the fields the class comment lists, fuelStaticToken, fuelPumpNumber and multiTender
     * also survive, so a bundle built right after a reset can still carry them; printReceipt,
     * defaultAcceptable and firstPayment return to their initial true.
     */
    public final void reset() {
        flowRule = null;
        lorvolorReferenceId = null;
        checkoutTokenValue = null;
        checkoutTokenType = null;
        sessionTag = null;
        acceptedTenders = null;

        quickPay = false;
        pendingRetry = false;
        transactionId = null;
        transactionToken = null;
        siteId = null;
        tipEnabled = false;
        debitAccountSelected = false;
        fuelLocation = null;
        siteLocation = null;
        selectedFuelPump = null;
        fuelSite = null;
        printReceipt = true;
        fuelReceiptRequested = false;
        defaultAcceptable = true;
        firstPayment = true;
        fuelAccessCode = null;

        merchantName = null;
        merchantAddressLine1 = null;
        merchantAddressLine2 = null;
        merchantImageUrl = null;

        paymentMode = 0;
        transactionStatusCode = 0;
    }

    public final boolean hasFlowRule() {
        return flowRule != null;
    }

    /**
     * A null key is ignored rather than clearing the stored reference id, and only the reference
     * id is copied from the key.
     */
    public final void setTransactionKey(TransactionKey newTransactionKey) {
        if (newTransactionKey != null) {
            lorvolorReferenceId = newTransactionKey.getLorvolorReferenceId();
        }
    }

    /**
     * Builds a new TransactionKey on every call, holding only the stored reference id, which is
     * null before any set or after reset().
     */
    public final TransactionKey getTransactionKey() {
        TransactionKey result = new TransactionKey();
        result.setLorvolorReferenceId(lorvolorReferenceId);
        return result;
    }

    /**
     * Null is ignored, so the previous type and value stay; reset() is what clears them.
     */
    public final void setCheckoutToken(CheckoutToken newCheckoutToken) {
        if (newCheckoutToken != null) {
            checkoutTokenType = newCheckoutToken.getCheckoutTokenType();
            checkoutTokenValue = newCheckoutToken.getCheckoutTokenValue();
        }
    }

    /**
     * Returns a new CheckoutToken on each call and never null; after reset() both its type and its
     * value are null.
     */
    public final CheckoutToken getCheckoutToken() {
        CheckoutToken result = new CheckoutToken();
        result.setCheckoutTokenValue(checkoutTokenValue);
        result.setCheckoutTokenType(checkoutTokenType);
        return result;
    }

    /**
     * Must run before getSessionTags can return the tag; it also records a pay-at-table and a
     * multi-tender payment attribute through AnalyticsManager.
     */
    public final void initialize(Context context, String sessionTag) {
        this.sessionTag = sessionTag;

        AnalyticsManager.recordAttribute(context, new PayAtTableEvent.PayAtTablePaymentEvent());
        AnalyticsManager.recordAttribute(context, new MultiTenderEvent.MultiTenderPaymentEvent());
    }

    /**
     * Returns a new list holding zero entries when no tag is set, otherwise exactly one, so
     * callers can modify it without touching this state.
     */
    public final List<String> getSessionTags() {
        List<String> sessionTags = new ArrayList<>();

        if (sessionTag != null) {
            sessionTags.add(sessionTag);
        }

        return sessionTags;
    }

    /**
     * True when some accepted tender has the same network type URI and a payment account type URI
     * equal to the account's getPaymentAccountTypeUri2(); a null account gives false. For a
     * non-null account, acceptedTenders must be non-null, since the loop iterates it directly.
     */
    public final boolean containsAccount(final AccountInfo account) {
        if (account != null) {
            for (Tender tender : acceptedTenders) {
                if (tender.getNetworkTypeUri().equals(account.getNetworkTypeUri()) && tender.getPaymentAccountTypeUri().equals(account.getPaymentAccountTypeUri2())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Uses the specification for the current flowRule when it defines poll-until success statuses;
     * otherwise only CLOSED counts as success. Example: with no matching specification, CLOSED
     * gives true and FAILED gives false.
     */
    public final boolean isSuccessStatus(TransactionStatus status) {
        TransactionFlowRuleSpecification specification = findSpecification(flowRule);

        if (specification != null && specification.getPollUntilTransactionSuccessStatuses() != null) {
            return specification.getPollUntilTransactionSuccessStatuses().contains(status);
        }

        return TransactionStatus.CLOSED == status;
    }

    /**
     * Same lookup as isSuccessStatus, falling back to errorStatuses. A status can be in neither
     * set: with no specification, any status other than CLOSED and the five listed errors returns
     * false from both methods.
     */
    public final boolean isErrorStatus(TransactionStatus status) {
        TransactionFlowRuleSpecification specification = findSpecification(flowRule);

        if (specification != null && specification.getPollUntilTransactionErrorStatuses() != null) {
            return specification.getPollUntilTransactionErrorStatuses().contains(status);
        }

        return errorStatuses.contains(status);
    }

    private static final List<TransactionStatus> errorStatuses = Arrays.asList(new TransactionStatus[] {
            TransactionStatus.FAILED, TransactionStatus.EXPIRED, TransactionStatus.BLOCKED,
            TransactionStatus.CANCELED, TransactionStatus.FULL_REVERSAL
    });

    /**
     * Returns the first specification whose rule is identical to the argument, or null; with a
     * null flowRule, only a specification that carries a null rule can match.
     */
    private TransactionFlowRuleSpecification findSpecification(TransactionFlowRule rule) {
        for (TransactionFlowRuleSpecification specification : ruleSpecifications) {
            if (specification.getTransactionFlowRule() == rule) {
                return specification;
            }
        }

        return null;
    }

    /**
     * Returns true only for the listed codes; any other value, including the 0 that reset()
     * leaves, returns false. Example: 504 gives true and 200 gives false.
     */
    public final boolean hasErrorStatusCode() {
        boolean hasError;

        switch (transactionStatusCode) {
            case 201:
            case 203:
            case 250:
            case 400:
            case 405:
            case 423:
            case 500:
            case 504:
            case 505:
            case 506:
            case 507:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605: {
                new StringBuilder().append("Transaction status code ").append(transactionStatusCode).append(": Error");
                hasError = true;
                break;
            }
            default:
                new StringBuilder().append("Transaction status code ").append(transactionStatusCode).append(": OK");
                hasError = false;
                break;
        }

        return hasError;
    }

    public final boolean hasOfferIds() {
        return offerIds != null;
    }

    /**
     * Null and empty offerIds both give false; only hasOfferIds tells a set but empty list apart
     * from null.
     */
    public final boolean hasOffers() {
        return hasOfferIds() && offerIds.size() > 0;
    }

    /**
     * Starts amountRemaining from the given subtotal, not from total, then subtracts each
     * payment's amount text, parsed after '$' is replaced with a space that parseDouble trims.
     * Example: subtotal 20.00 with payments "$12.50" and "$5.00" leaves 2.50. Text that is still
     * not a plain decimal, such as one with a comma, throws NumberFormatException partway and
     * leaves amountRemaining only partly reduced.
     */
    public final void subtractReceiptItems(final double subtotal, final List<ReceiptPayment> payments) {
        if (subtotal != total) {
            new StringBuilder().append("Total ").append(total).append(" does not match response subtotal ").append(subtotal);
        }

        amountRemaining = subtotal;

        for (final ReceiptPayment item : payments) {
            double receiptSubtotal = Double.parseDouble(item.getAmountText().replace('$', ' '));
            amountRemaining -= receiptSubtotal;
        }
    }

    public final boolean hasPaymentMode(int mode) {
        return paymentMode == mode;
    }

    /**
     * Packs the fuel selection into a StoreSelection. Pumps and tanks stay null when fuelSiteData
     * is unset, and fuelLocation, selectedFuelPump and fuelSite may be null after reset().
     */
    public final StoreSelection toRequestData() {
        List<FuelPumpInfo> pumps = null;
        List<SiteResourceInfo> tanks = null;

        if (fuelSiteData != null) {
            pumps = fuelSiteData.getPumps();
            tanks = fuelSiteData.getResources();
        }

        return new StoreSelection(fuelLocation, selectedFuelPump, fuelSite, printReceipt, fuelStaticToken, pumps, tanks);
    }

    /**
     * Integer codes stored in paymentMode and compared by hasPaymentMode; the protected
     * constructor keeps instances from being created outside the package and subclasses.
     */
    public static final class PaymentMode {
        public static final int FUEL = 1;
        public static final int FUEL_PREPAY = 2;
        public static final int PAY_AT_TABLE = 3;
        public static final int STANDARD = 4;
        public static final int QUICK_PAY = 5;

        private static final int[] ALL_MODES = new int[]{ FUEL, FUEL_PREPAY, PAY_AT_TABLE, STANDARD, QUICK_PAY };

        protected PaymentMode() {}
    }
}
