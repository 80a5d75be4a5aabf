package com.garroto.offers.model;

import java.util.Date;
import java.util.Set;

/**
 * An offer as the app shows and uses it, whether built from a campaign, a campaign summary or a
 * transaction-flow offer. Two offers are equal when their offer URIs are.
 */
public interface Offer2 {

    String getCheckoutToken();

    /**
     * Equality between offers rests on this value. When it is null, Offer falls back to identity.
     */
    String getOfferUri();

    String getId();

    double getDiscountAmount();

    String getThumbnailUrl();

    String getImageUrl();

    String getTitle();

    String getDetails();

    String getSummary();

    String getTermsAndConditions();

    String getEndDateText();

    String getStartDateText();

    Date getEndDate();

    boolean isNew();

    /**
     * True for an offer the customer holds, false for a campaign that is only available.
     */
    boolean isOffer();

    boolean isAutoRedeemable();

    boolean isAutoSelected();

    boolean isCombinable();

    boolean isCampaignOnly();

    /**
     * Offer copies both tag sets with addAll, so neither may be null.
     */
    Set<String> getCategoryTags();

    Set<String> getStoreTags();
}
