package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class TransactionInformation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionInformation {

    /**
     * The lorvolor transaction ref id.
     */
    private String lorvolorTransactionRefId;

    /**
     * The merchant logo url.
     * 
     */
    private String merchantLogoUrl;

    /**
     * The merchant logo last update date.
     * 
     */
    private String merchantLogoLastUpdateDate;

    /**
     * The merchant name.
     * 
     */
    private String merchantName;

    /**
     * The card surface discount label.
     * 
     */
    private String cardSurfaceDiscountLabel;

    /**
     * The transaction date time.
     * 
     */
    private String transactionDateTime;


    /**
     * The payment tender information.
     * 
     */
    private List<PaymentTenderInformation> paymentTenderInformation = new ArrayList<PaymentTenderInformation>();

    /**
     * The receipt list.
     * 
     */
    private ReceiptList receiptList;

    /**
     * The transaction amount.
     * 
     */
    private TransactionAmount transactionAmount = new TransactionAmount();

    /**
     * The store location.
     * 
     */
    private StoreLocation storeLocation = new StoreLocation();

    /**
     * The discount map for merchant.
     * 
     */
    private Map<String, String> discountMap;
    
    /**
     * The offers 
     */
    private List<Offer> offers;
    
    /**
     * The selected offer uris.
     */
    private List<String> selectedRedeemOfferUris;

    private String checkoutTokenType;

    /**
     * The customer uri.
     * 
     */
    private String customerUri;

    /**
     * returns the transactionAmount.
     * 
     * @return the transactionAmount
     */
    public TransactionAmount getTransactionAmount() {
        // Can be null if a caller passed null to setTransactionAmount, even though the field
        // starts as an empty instance.
        return transactionAmount;
    }

    /**
     * Sets the transactionAmount.
     * 
     * @param transactionAmount
     *            the transactionAmount.
     */
    public void setTransactionAmount(TransactionAmount transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * returns the storeLocation.
     * 
     * @return the storeLocation
     */
    public StoreLocation getStoreLocation() {
        // Can be null if a caller passed null to setStoreLocation, even though the field starts as
        // an empty instance.
        return storeLocation;
    }

    /**
     * Sets the storeLocation.
     * 
     * @param storeLocation
     *            the storeLocation.
     */
    public void setStoreLocation(StoreLocation storeLocation) {
        this.storeLocation = storeLocation;
    }

    /**
     * returns the lorvolorTransactionRefId.
     * 
     * @return the lorvolorTransactionRefId
     */
    public String getLorvolorTransactionRefId() {
        return lorvolorTransactionRefId;
    }

    /**
     * Sets the lorvolorTransactionRefId.
     * 
     * @param lorvolorTransactionRefId
     *            the lorvolorTransactionRefId.
     */
    public void setLorvolorTransactionRefId(String lorvolorTransactionRefId) {
        this.lorvolorTransactionRefId = lorvolorTransactionRefId;
    }

    /**
     * returns the customerUri.
     * 
     * @return the customerUri
     */
    public String getCustomerUri() {
        return customerUri;
    }

    /**
     * Sets the customerUri.
     * 
     * @param customerUri
     *            the customerUri.
     */
    public void setCustomerUri(String customerUri) {
        this.customerUri = customerUri;
    }

    /**
     * returns the merchantName.
     * 
     * @return the merchantName
     */
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Sets the merchantName.
     * 
     * @param merchantName
     *            the merchantName.
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * returns the discountMap.
     * 
     * @return the discountMap
     */

    public Map<String, String> getDiscountMap() {
        // Creates the map on first read and keeps it, so entries put into the returned map stay on
        // this object.
        if (null == this.discountMap) {
            discountMap = new HashMap<String, String>();
        }
        return discountMap;
    }

    /**
     * returns the merchantLogoUrl.
     * 
     * @return the merchantLogoUrl
     */
    public String getMerchantLogoUrl() {
        return merchantLogoUrl;
    }

    /**
     * Sets the merchantLogoUrl.
     * 
     * @param merchantLogoUrl
     *            the merchantLogoUrl.
     */
    public void setMerchantLogoUrl(String merchantLogoUrl) {
        this.merchantLogoUrl = merchantLogoUrl;
    }

    /**
     * returns the merchantLogoLastUpdateDate.
     * 
     * @return the merchantLogoLastUpdateDate
     */
    public String getMerchantLogoLastUpdateDate() {
        return merchantLogoLastUpdateDate;
    }

    /**
     * Sets the merchantLogoLastUpdateDate.
     * 
     * @param merchantLogoLastUpdateDate
     *            the merchantLogoLastUpdateDate.
     */
    public void setMerchantLogoLastUpdateDate(String merchantLogoLastUpdateDate) {
        this.merchantLogoLastUpdateDate = merchantLogoLastUpdateDate;
    }

    /**
     * returns the cardSurfaceDiscountLabel.
     * 
     * @return the cardSurfaceDiscountLabel
     */
    public String getCardSurfaceDiscountLabel() {
        return cardSurfaceDiscountLabel;
    }

    /**
     * Sets the cardSurfaceDiscountLabel.
     * 
     * @param cardSurfaceDiscountLabel
     *            the cardSurfaceDiscountLabel.
     */
    public void setCardSurfaceDiscountLabel(String cardSurfaceDiscountLabel) {
        this.cardSurfaceDiscountLabel = cardSurfaceDiscountLabel;
    }



    /**
     * returns the transactionDateTime.
     * 
     * @return the transactionDateTime
     */
    public PDDate getTransactionDateTime() {
        // Builds a new PDDate on every call from the raw stored string, which may still be null.
        // Changing the returned object does not change the stored value.
        return new PDDate(transactionDateTime);
    }

    /**
     * Sets the transactionDateTime.
     * 
     * @param transactionDateTime
     *            the transactionDateTime.
     */
    public void setTransactionDateTime(String transactionDateTime) {
        // Stores the raw string unparsed; it is only read through PDDate in the getter.
        this.transactionDateTime = transactionDateTime;
    }



    /**
     * returns the receiptList.
     * 
     * @return the receiptList
     */
    public ReceiptList getReceiptList() {
        return receiptList;
    }

    /**
     * Sets the receiptList portion of the receiptList.
     * 
     * @param receiptList
     *            the receiptList.
     */
    public void setReceiptList(ReceiptList receiptList) {
        this.receiptList = receiptList;
    }

    /**
     * returns the paymentTenderInformation.
     * 
     * @return the paymentTenderInformation
     */
    public List<PaymentTenderInformation> getPaymentTenderInformation() {
        // Starts as an empty list but returns null after setPaymentTenderInformation(null).
        return paymentTenderInformation;
    }

    /**
     * Sets the paymentTenderInformation portion of the paymentTenderInformation
     * .
     * 
     * @param paymentTenderInformation
     *            the paymentTenderInformation.
     */
    public void setPaymentTenderInformation(
            List<PaymentTenderInformation> paymentTenderInformation) {
        this.paymentTenderInformation = paymentTenderInformation;
    }

    /**
     * returns the checkoutTokenType.
     * 
     * @return the checkoutTokenType
     */
    public String getCheckoutTokenType() {
        return checkoutTokenType;
    }

    /**
     * Sets the checkoutTokenType portion of the checkoutTokenType.
     * 
     * @param checkoutTokenType
     *            the checkoutTokenType.
     */
    public void setCheckoutTokenType(String checkoutTokenType) {
        this.checkoutTokenType = checkoutTokenType;
    }


    /**
     * Sets the discountMap map.
     * 
     * @param discountMap
     *            the dicountMap
     */

    public void setDiscountMap(Map<String, String> discountMap) {
        // A null set here is replaced by a new empty map on the next getDiscountMap call.
        this.discountMap = discountMap;
    }
    /**
     * Returns the stored list, or when it is null a fresh empty list that is not stored. Items
     * added to that fresh list are lost, so callers must use setOffers.
     */
    public List<Offer> getOffers() {
        return offers==null?new ArrayList<Offer>():offers;
    }

    public void setOffers(List<Offer> offers) {
        this.offers = offers;
    }

    /**
     * Same rule as getOffers: when the field is null the returned empty list is not kept, so
     * additions must go through setSelectedRedeemOfferUris.
     */
    public List<String> getSelectedRedeemOfferUris() {
        return selectedRedeemOfferUris==null? new ArrayList<String>():selectedRedeemOfferUris;
    }

    public void setSelectedRedeemOfferUris(List<String> selectedRedeemOfferUris) {
        this.selectedRedeemOfferUris = selectedRedeemOfferUris;
    }

}
