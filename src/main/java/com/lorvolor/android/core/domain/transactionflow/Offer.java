package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.enums.transactionflow.OfferStatus;
import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

/**
 * The offer's own expiryDate is stored apart from its campaign's start and end dates, and nothing
 * here keeps the two consistent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Offer {

    /**
     * The campaign of the offer sent to the consumer.
     */
    @JsonProperty("a")
    private OfferCampaign offerCampaign;

    /**
     * Receipt value of the discount offered.
     */
    @JsonProperty("b")
    private double discountAmount;

    /**
     * Date after which the offer is no longer valid.
     */
    @JsonProperty("c")
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(deserialize = "MM/dd/yyyy/HH/mm/zz", serialize = "MM/dd/yyyy/HH/mm/zz")
    private Date expiryDate;

    /**
     * Flag to indicate whether this offer can be refunded.
     */
    @JsonProperty("d")
    private boolean isRefundable;

    /**
     * Boolean flag that indicates whether this offer can be combined with
     * another offer.
     */
    @JsonProperty("e")
    private boolean offerCombinable;

    /**
     * Unique URI for this delivered offer.
     */
    @JsonProperty("f")
    private String offerUri;

    /**
     * Status of the offer.
     */
    @JsonProperty("g")
    private OfferStatus offerStatus;

    /**
     * Accessor method for property offerCampaign.
     *
     * @return value for property offerCampaign.
     */
    public OfferCampaign getOfferCampaign() {
        return offerCampaign;
    }

    /**
     * Mutator method for property offerCampaign.
     *
     * @param aOfferCampaign the offerCampaign to set
     */
    public void setOfferCampaign(final OfferCampaign aOfferCampaign) {
        this.offerCampaign = aOfferCampaign;
    }

    /**
     * Accessor method for property discountAmount.
     *
     * @return value for property discountAmount.
     */
    public double getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Mutator method for property discountAmount.
     *
     * @param aDiscountAmount the discountAmount to set
     */
    public void setDiscountAmount(final double aDiscountAmount) {
        this.discountAmount = aDiscountAmount;
    }

    /**
     * Accessor method for property expiryDate.
     *
     * @return value for property expiryDate.
     */
    public Date getExpiryDate() {
        return expiryDate;
    }

    /**
     * Mutator method for property expiryDate.
     *
     * @param aExpiryDate the expiryDate to set
     */
    public void setExpiryDate(final Date aExpiryDate) {
        // Keeps a reference to the caller's Date rather than a copy, so outside changes to it show
        // up here.
        this.expiryDate = aExpiryDate;
    }

    /**
     * Accessor method for property isRefundable.
     *
     * @return value for property isRefundable.
     */
    public boolean isIsRefundable() {
        // The doubled prefix follows from the field name and must stay in step with
        // setIsRefundable.
        return isRefundable;
    }

    /**
     * Mutator method for property isRefundable.
     *
     * @param aIsRefundable the isRefundable to set
     */
    public void setIsRefundable(final boolean aIsRefundable) {
        this.isRefundable = aIsRefundable;
    }

    /**
     * Accessor method for property offerCombinable.
     *
     * @return value for property offerCombinable.
     */
    public boolean isOfferCombinable() {
        return offerCombinable;
    }

    /**
     * Mutator method for property offerCombinable.
     *
     * @param aOfferCombinable the offerCombinable to set
     */
    public void setOfferCombinable(final boolean aOfferCombinable) {
        this.offerCombinable = aOfferCombinable;
    }

    /**
     * Accessor method for property offerUri.
     *
     * @return value for property offerUri.
     */
    public String getOfferUri() {
        return offerUri;
    }

    /**
     * Mutator method for property offerUri.
     *
     * @param aOfferUri the offerUri to set
     */
    public void setOfferUri(final String aOfferUri) {
        this.offerUri = aOfferUri;
    }

    /**
     * Accessor method for property offerStatus.
     *
     * @return value for property offerStatus.
     */
    public OfferStatus getOfferStatus() {
        return offerStatus;
    }

    /**
     * Mutator method for property offerStatus.
     *
     * @param aOfferStatus the offerStatus to set
     */
    public void setOfferStatus(final OfferStatus aOfferStatus) {
        this.offerStatus = aOfferStatus;
    }

}
