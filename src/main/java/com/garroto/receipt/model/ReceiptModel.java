/*
 * Builds a receipt display model from either a payment snapshot or a split-tender Receipt, turning
 * every total into formatted text at construction time. Both constructors fill the same fields.
 * The Receipt constructor also maps the subtype to a ReceiptKind id, parses the creation time,
 * wraps line items and payment results, and flattens JSON receipt lines into plain text.
 * updateFromReceipt can later merge a transaction-flow Receipt into the model: fuel details,
 * replacement items, extra payment instruments, offers and the external URL. Getters return the
 * internal lists and map themselves, so changes callers make to them show up in the model.
 */
package com.garroto.receipt.model;

import org.joda.time.DateTimeZone;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.util.AccountUtils;
import com.garroto.base.util.ReceiptUtils;
import com.garroto.base.util.StringUtils;
import com.garroto.base.util.SupportUtils;
import com.garroto.offers.OffersHelper;
import com.garroto.offers.model.Offer2;
import com.garroto.payment.service.TransactionSnapshot;
import com.lorvolor.android.core.domain.LineItem;
import com.lorvolor.android.core.domain.StoreLocation;
import com.lorvolor.android.core.domain.splittender.Receipt;
import com.lorvolor.android.core.domain.splittender.TransactionPaymentResult;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.domain.transactionflow.FuelReceiptProperties;
import com.lorvolor.android.core.domain.transactionflow.Item;
import com.lorvolor.android.core.domain.transactionflow.PaymentResult;
import com.lorvolor.android.core.enums.transactionflow.FuelUnitType;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ReceiptModel.
 *
 */
public final class ReceiptModel implements ReceiptView {

  /** Parser for the created time. */
  private static final org.joda.time.format.DateTimeFormatter dateParser = org.joda.time.format.DateTimeFormat.forPattern("");
  
  /** The view selection. */
  public int selection = 0;

    /** The extras. */
  private final List<Object> extras = new ArrayList<Object>();
  
  /** The items. */
  private final List<ReceiptItem> items = new ArrayList<ReceiptItem>();

  /** The payments. */
  private final List<ReceiptPayment> payments = new ArrayList<ReceiptPayment>();

  /** The payment accounts. */
  private final Map<String, AccountInfo> paymentInstruments = new HashMap<String, AccountInfo>();

  /** The Offers */
  private Map<String, Offer2> offers;
  
  /** The Receipt is offline */
  private final boolean offline;
  
  /**
   * These display fields are package-private, so other classes in this package can read or
   * overwrite them without going through the getters.
   */
  String merchantName;

  String addressLine1;

  String addressLine2;

  String city;

  String state;

  String zipCode;

  String merchantLogoUrl;

  String amountText;

  String savingsText;

  String taxText;

  String tipText;

  String paidText;

  /**
   * Built from a Receipt, this holds a ReceiptKind id; from a snapshot it is copied unchanged.
   * isRefund compares it with REFUND_TYPE.
   */
  int transactionType;
  
  /** The extended information */
  private String fuelAmount;

  private String fuelUnitPrice;

  private String fuelUnitType;
  
  private String fuelGradeDescription;

  /**
   * Fuel fields come only from a snapshot or from updateFromReceipt; the Receipt constructor
   * leaves them unset, so this reads 0.0 and the fuel strings read null.
   */
  private double pumpedFuelUnits;
  
  String washCode;
  
  String receiptCode;
  
  /**
   * getCreatedDateTime re-expresses this instant in the device's default zone, and getCreatedDate
   * returns the same instant as a Date.
   */
  org.joda.time.DateTime createdDateTime;

  String receiptText;

  String externalReceiptUrl;

  String lorvolorReferenceId;

  String receiptId;

  String merchantTransactionId;

  String merchantUri;
  /**
   * Instantiates a new receipt model.
   * 
   * @param transaction the transaction
   */
  public ReceiptModel(final TransactionSnapshot transaction) {
    merchantName = transaction.partnerName;
    addressLine1 = transaction.address1;
    addressLine2 = transaction.address2;
    city = transaction.city;
    state = transaction.state;
    zipCode = transaction.zipCode;

    // All totals are formatted under the PAYMENT subtype. Line items instead use each item's own
    // subtype.
    amountText = ReceiptUtils.formatAmount(transaction.subTotal, TransactionSubType.PAYMENT);
    savingsText = ReceiptUtils.formatAmount(transaction.discountAmount, TransactionSubType.PAYMENT);
    taxText = ReceiptUtils.formatAmount(transaction.taxAmount, TransactionSubType.PAYMENT);
    tipText = ReceiptUtils.formatAmount(transaction.tipAmount, TransactionSubType.PAYMENT);
    paidText = ReceiptUtils.formatAmount(transaction.amount, TransactionSubType.PAYMENT);

    transactionType = transaction.transactionType;
    merchantLogoUrl = transaction.logoUrl;
    createdDateTime = transaction.paymentTime;

    // The snapshot already holds ReceiptItem and ReceiptPayment instances, so they are copied as
    // they are. The Receipt constructor has to wrap its own.
    items.addAll(transaction.lineItems);

    payments.addAll(transaction.paymentResults);

    // A snapshot supplies none of these five values, so they are set to empty strings rather than
    // left null.
    receiptText = "";
    externalReceiptUrl = "";
    lorvolorReferenceId = transaction.lorvolorReferenceId;
    receiptId = "";
    merchantTransactionId = "";
    merchantUri = "";

    paymentInstruments.putAll(transaction.paymentInstruments);
    
    this.fuelAmount = transaction.fuelAmount;
    this.fuelUnitPrice = transaction.fuelUnitPrice;
    this.fuelGradeDescription = transaction.fuelGradeDescription;
    this.pumpedFuelUnits = transaction.fuelUnitsPumped;
    this.fuelUnitType = transaction.fuelUnitType;
    this.washCode = transaction.washCode;
    this.receiptCode = transaction.lineItemUnitPrice1;
    
    paymentInstruments.putAll(transaction.paymentInstruments);

    // The offers are kept as a map built by OffersHelper; hasOffers and getOffers read only from
    // this map.
    offers = OffersHelper.toOfferMap(transaction.redeemedOffers);
    
    offline = transaction.tippingEnabled;
  }
  
  /**
   * Instantiates a new receipt model.
   *
   * @param receipt the receipt
   */
  public ReceiptModel(final Receipt receipt) {
    // The store location is used without a null check, so the Receipt must carry one.
    final StoreLocation storeLocation = receipt.getStoreLocation();
    merchantName = storeLocation.getMerchantName();
    addressLine1 = storeLocation.getAddressLine1();
    addressLine2 = storeLocation.getAddressLine2();
    city = storeLocation.getCity();
    state = storeLocation.getState();
    zipCode = storeLocation.getZipCode();

    amountText = ReceiptUtils.formatAmount(Double.valueOf(receipt.getAmount()),
        TransactionSubType.PAYMENT);
    savingsText = ReceiptUtils.formatAmount(Double.valueOf(receipt.getSavingsDiscount()),
        TransactionSubType.PAYMENT);
    
    tipText = ReceiptUtils.formatAmount(Double.valueOf(receipt.getTipAmount()),
        TransactionSubType.PAYMENT);
    taxText = ReceiptUtils.formatAmount(Double.valueOf(receipt.getTax()),
        TransactionSubType.PAYMENT);
    paidText = ReceiptUtils.formatAmount(Double.valueOf(receipt.getPaidAmount()),
        TransactionSubType.PAYMENT);

    // For example, a REFUND or RETURN subtype gives REFUND_TYPE (2), while PAYMENT falls to the
    // default branch and gives SALE_TYPE (1).
    transactionType = ReceiptKind.typeOf(receipt.getTransactionSubType());

    merchantLogoUrl = storeLocation.getMerchantLogoUrl();
    
    try{
      // If the text cannot be parsed, parseDateTime throws IllegalArgumentException and the model
      // uses the current time instead. The receipt then shows when the model was built, not when
      // the payment happened.
      createdDateTime = dateParser.parseDateTime(receipt.getCreatedTime());
    } catch(final IllegalArgumentException ex) {
      // Guard and continue with a fresh instance.
      createdDateTime = new org.joda.time.DateTime();
    }
    
    // Null line items leave the list empty. Payment results below are iterated without a null
    // check, so the Receipt must supply that list.
    if (receipt.getLineItems() != null) {
      for (LineItem lineItem : receipt.getLineItems()) {
        items.add(new ReceiptItemImpl(lineItem));
      }
    }

    // Receipt text may be JSON with a receiptLines array or plain text; parseReceiptLines turns
    // either form into display text.
    receiptText = parseReceiptLines(receipt.getReceiptText());
    externalReceiptUrl = receipt.getExternalReceiptUrl();

    receiptId = receipt.getReceiptId();
    lorvolorReferenceId = receipt.getLorvolorReferenceId();
    merchantTransactionId = receipt.getMerchantTransactionId();
    merchantUri = receipt.getMerchantUri();
    
    for (TransactionPaymentResult tpr : receipt.getTransactionPaymentResults()) {
      payments.add(new ReceiptPaymentImpl(tpr));
    }

    offers = OffersHelper.toOfferMap(receipt.getOffers());
    
    // A model built from this source is never marked offline.
    offline = false; 
  }

  /**
   * Parses the receipt lines.
   * 
   * @param receiptJson the receipt json
   * @return the string
   */
  private static String parseReceiptLines(final String receiptJson) {
    // The result stays empty when the input has no text, when the JSON lacks a receiptLines key,
    // or when that value is not an array. Invalid JSON is caught below and returned unchanged as
    // plain text.
    String result = "";

    if (StringUtils.hasText(receiptJson)) {
      try {
        final JSONObject json = new JSONObject(receiptJson);
        if (json.has("receiptLines")) {
          final Object linesObj = json.get("receiptLines");
          if (linesObj instanceof JSONArray) {
            final JSONArray lines = (JSONArray) linesObj;
            for (int i = 0; i < lines.length(); i++) {
              // Each line is trimmed and ends with a newline, including the last. For example, ["
              // Total 5.00 ","Thanks"] becomes "Total 5.00\nThanks\n".
              result += lines.getString(i).trim() + "\n";
            }
          }
        }
      } catch (JSONException e) {
        // No logging. If it fails to parse, assume it is plain text.
        result = receiptJson;
      }
    }

    return result;
  }


  @Override
  public final String getMerchantName() {
    return merchantName;
  }

  @Override
  public final String getAddressLine1() {
    return addressLine1;
  }

  @Override
  public final String getAddressLine2() {
    return addressLine2;
  }

  @Override
  public final String getCity() {
    return city;
  }

  @Override
  public final String getState() {
    return state;
  }

  @Override
  public final String getZipCode() {
    return zipCode;
  }

  @Override
  public final String getAmountText() {
    return amountText;
  }
  
  @Override
  public final boolean hasTax() {
    // Zero tax is detected only by the literal "$0.00", so this depends on ReceiptUtils producing
    // exactly that text for zero. The call is made on taxText, so the value must be non-null here.
    return !taxText.equals("$0.00");
  }

  @Override
  public final String getTaxText() {
    return taxText;
  }

  @Override
  public final boolean hasTip() {
    // The literal comes first here, so a null tipText does not throw and counts as a tip being
    // present.
    return !"$0.00".equals(tipText);
  }
  
  @Override
  public final String getTipText() {
    return tipText;
  }
  
  @Override
  public final String getPaidText() {
    return paidText;
  }
  
  @Override
  public final int getTransactionType() {
    return transactionType;
  }
  
  @Override
  public final boolean isRefund() {
    return transactionType == ReceiptKind.REFUND_TYPE;
  }
  /**
   * Gets the created date.
   * This is deprecated in favor of getCreatedDateTime().
   * 
   * @return the created date
   */
  @Override
  public final Date getCreatedDate() {
    // Returns the stored instant without the zone conversion that getCreatedDateTime applies.
    return createdDateTime.toDate();
  }
  
  /**
   * Gets the created date time.
   * 
   * @return the created date time
   */
  @Override
  public final org.joda.time.DateTime getCreatedDateTime() {
    // withZone keeps the same instant and changes only the zone used for field values. The default
    // zone is read again on every call.
    return createdDateTime.withZone(DateTimeZone.getDefault());
  }  

  @Override
  public final List<ReceiptPayment> getPayments() {
    // Returns the live list, not a copy.
    return payments;
  }

  @Override
  public final String getMerchantLogoUrl() {
    return merchantLogoUrl;
  }

  @Override
  public final List<ReceiptItem> getItems() {
    return items;
  }

  @Override
  public final boolean hasExternalReceiptUrl() {
    return StringUtils.hasContent(externalReceiptUrl);
  }

  @Override
  public final String getExternalReceiptUrl() {
    return externalReceiptUrl;
  }

  @Override
  public final boolean hasReceiptText() {
    return StringUtils.hasContent(receiptText);
  }
  
  @Override
  public final String getReceiptText() {
    return receiptText;
  }

  @Override
  public final String getReceiptId() {
    return receiptId;
  }

  @Override
  public final String getLorvolorReferenceId() {
    return lorvolorReferenceId;
  }

  @Override
  public final String getMerchantTransactionId() {
    return merchantTransactionId;
  }
  
  @Override
  public final String getMerchantUri() {
    return merchantUri;
  }

  @Override
  public final boolean hasSavings() {
    // Null or textless savings also count as no savings. The content check runs before the "$0.00"
    // comparison.
    return StringUtils.hasContent(savingsText) && !"$0.00".equals(savingsText);
  }

  @Override
  public final String getSavingsText() {
    return savingsText;
  }

  @Override
  public final String getWashCode() {
    return washCode;
  }

  @Override
  public final String getReceiptCode() {
    return receiptCode;
  }
  
  @Override
  public final void updateFromReceipt(
      final com.lorvolor.android.core.domain.transactionflow.Receipt receipt) {
    // A null receipt leaves the model unchanged.
    if (receipt != null) {
      final FuelReceiptProperties fuelReceiptProperties = receipt.getFuelReceiptProperties();
      if (fuelReceiptProperties != null) {
        // The unit type is stored as the enum constant's name and stays as it was when absent.
        // Pumped units are overwritten whenever fuel properties exist.
        FuelUnitType fuType = fuelReceiptProperties.getFuelUnitType();
        if (fuType != null) {
          this.fuelUnitType = fuType.name();
        }
        this.pumpedFuelUnits = fuelReceiptProperties.getPumpedFuelUnits();
        final List<AdditionalData> adds = fuelReceiptProperties.getAdditionalData();
        if (adds != null && !adds.isEmpty()) {
          for (final AdditionalData ad : adds) {
            // Keys must match exactly and unknown keys are ignored. If a key repeats, the later
            // entry wins. Only FUEL_AMOUNT is reformatted to two decimals; the other values are
            // stored raw.
            if (ad.getKey().equals("WASH_CODE")) {
              this.washCode = ad.getValue();
            } else if (ad.getKey().equals("FUEL_AMOUNT")) {
              this.fuelAmount = SupportUtils.formatTwoDecimals(ad.getValue());
            } else if (ad.getKey().equals("FUEL_UNIT_PRICE")) {
              this.fuelUnitPrice = ad.getValue();
            } else if (ad.getKey().equals("FUEL_GRADE_DESCRIPTION")) {
              this.fuelGradeDescription = ad.getValue();
            }
          }
        }
      }
      
      final List<Item> lineItems = receipt.getItems();
      if (lineItems != null) {
        // Items are replaced only when the new list is non-null; an empty list clears them.
        items.clear();
        for (Item item : lineItems) {
          this.items.add(new ReceiptItemImpl(item));
        }
      }

      // Payment results only add accounts to the instrument map through AccountUtils; the payments
      // list is not changed.
      final List<PaymentResult> pymts = receipt.getPaymentResults();
      if (pymts != null) {
        for (PaymentResult ptr : pymts) {
          AccountUtils.addInstrumentAccount(paymentInstruments, ptr.getPaymentInstrument());
        }
      }
      // Offers and the external URL are replaced with the new receipt's values, not merged, even
      // when those values are empty.
      this.offers = OffersHelper.toOfferMap((Collection) receipt.getOffers());
      externalReceiptUrl = receipt.getExternalReceiptUrl();
    }
  }

  @Override
  public final double getPumpedFuelUnits() {
    return this.pumpedFuelUnits;
  }

  @Override
  public final Map<String, AccountInfo> getPaymentInstruments() {
   return this.paymentInstruments;
  }

  @Override
  public final boolean hasOffers() {
   // Reports false both when there is no map and when the map is empty. getOffers returns null,
   // not an empty collection, when there is no map.
   return (this.offers != null && this.offers.size() > 0);
  }
 
  @Override
  public final Collection<Offer2> getOffers() {
    return (this.offers!=null) ? this.offers.values() : null;
  }
  
  @Override
  public final boolean hasSelection() {
    // selection is a public mutable field, and 0 means nothing is selected.
    return this.selection!=0;
  }

  @Override
  public final int getSelection() {
    return this.selection;
  }
  
  @Override
  public final boolean isOffline() {
    return this.offline;
  }

  /**
   * This and the next two getters return null for models built from a Receipt until
   * updateFromReceipt supplies the matching keys.
   */
  public final String getFuelUnitPrice() {
    return fuelUnitPrice;
  }

  public final String getFuelAmount() {
    return fuelAmount;
  }

  public final String getFuelGradeDescription() {
    return fuelGradeDescription;
  }
}
