/*
 * Builds an Offer2 from a transaction-flow Offer, holding both the offer's URI (returned as id)
 * and its campaign's URI (returned as offer URI and used for equality). The constructor copies
 * discount and combinable from the offer, then, when a campaign is present, its token, dates with
 * short-format text, categories, reward values, minimum spend and artifacts. applyArtifacts routes
 * artifacts by view type only and parses the tags artifact in one pass. The no-argument
 * constructor leaves the tag sets empty and other fields at their defaults.
 */
package com.garroto.offers.model;

import com.garroto.base.util.DateFormats;
import com.garroto.base.util.StringUtils;
import com.lorvolor.android.core.domain.transactionflow.Offer;
import com.lorvolor.android.core.domain.transactionflow.OfferArtifact;
import com.lorvolor.android.core.domain.transactionflow.OfferCampaign;
import com.lorvolor.android.core.domain.transactionflow.OfferCampaignRedemptionSpecification;
import com.lorvolor.android.core.domain.transactionflow.OfferCategory;
import com.lorvolor.android.core.domain.transactionflow.OfferReward;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;

public final class TransactionOffer implements Offer2 {
	/**
	 * Campaign URI; getOfferUri returns this, while offerUri below is the offer's own URI returned
	 * by getId.
	 */
	protected String campaignUri;
	protected String checkoutToken;
	protected String offerUri;

	protected List<OfferCategory> categories;

	protected double minimumSpend;
	protected double discountAmount;
	protected double discountPercentage;
	protected double discountValue;

	protected String thumbnailUrl;
	protected String imageUrl;
	protected String title;
	protected String details;
	protected String summary;
	protected String termsAndConditions;

	protected String startDateText;
	protected String endDateText;

	protected Date startDate;
	protected Date endDate;

	protected boolean autoRedeemable;

	protected boolean redeemable;

	private boolean autoSelected;

	protected boolean combinable;
	/**
	 * True only for objects built from an Offer; it drives isOffer and keeps isNew false for them.
	 */
	private boolean isFromOffer;

	protected final Set<String> categoryTags = new TreeSet<String>();
	protected final Set<String> storeTags = new TreeSet<String>();

	public TransactionOffer() {
	}

	public TransactionOffer(Offer offer) {
		this.offerUri = offer.getOfferUri();
		this.discountAmount = offer.getDiscountAmount();
		this.isFromOffer = true;
		this.combinable = offer.isOfferCombinable();

		OfferCampaign offerCampaign = offer.getOfferCampaign();
		// Without a campaign, token, dates and artifacts stay unset, leaving text fields null,
		// flags false and tag sets empty.
		if (offerCampaign != null) {
			this.campaignUri = offerCampaign.getOfferCampaignUri();
			this.checkoutToken = offerCampaign.getCheckoutTokenValue();
			this.startDate = offerCampaign.getStartDate();
			this.endDate = offerCampaign.getEndDate();
			if (this.startDate != null) {
				this.startDateText = DateFormats.shortDateFormat.format(this.startDate);
			}
			if (this.endDate != null) {
				this.endDateText = DateFormats.shortDateFormat.format(this.endDate);
			}

			categories = offerCampaign.getOfferCategories();

			// No reward leaves both discount values at 0.
			OfferReward offerReward = offerCampaign.getOfferReward();
			if (offerReward != null) {
				this.discountPercentage = offerReward.getDiscountPercentage();
				this.discountValue = offerReward.getDiscountValue();
			}

			applyArtifacts(offerCampaign.getOfferArtifacts());

			OfferCampaignRedemptionSpecification redemptionSpec = offerCampaign.getOfferCampaignRedemptionSpecification();
			if (redemptionSpec != null) {
				this.minimumSpend = redemptionSpec.getMinimumSpendValue();
			}
		}

		// Dates and their text end here as the campaign's; a null date leaves its text null, so
		// the date-text getters can return null, unlike the empty string CampaignOffer and
		// SummaryOffer give.
		if (offer.getOfferCampaign() != null) {
			this.startDate = offer.getOfferCampaign().getStartDate();
			if (this.startDate != null) {
				this.startDateText = DateFormats.shortDateFormat.format(this.startDate);
			}
			this.endDate = offer.getOfferCampaign().getEndDate();
			if (this.endDate != null) {
				this.endDateText = DateFormats.shortDateFormat.format(this.endDate);
			}
		}
	}

	/**
	 * Each artifact is routed by view type alone; a later artifact of the same view type
	 * overwrites an earlier one, and other view types are ignored.
	 */
	private void applyArtifacts(List<OfferArtifact> artifacts) {
		if (artifacts != null) {
			for (OfferArtifact artifact : artifacts) {
				switch (artifact.getOfferArtifactViewType()) {
					case THUMBNAIL:
						this.thumbnailUrl = artifact.getContent();
						break;
					case IMAGE:
						this.imageUrl = artifact.getContent();
						break;
					case OFFER_TITLE:
						this.title = artifact.getContent();
						break;
					case DETAILS:
						this.details = artifact.getContent();
						break;
					case SUMMARY:
						this.summary = artifact.getContent();
						break;
					case TERMS_AND_CONDITIONS:
						this.termsAndConditions = artifact.getContent();
						break;
					case ADDITIONAL_INFORMATION:
						// Pre-parse metadata.
						String tag = artifact.getContent();
						// Content failing the hasText check is skipped, leaving flags and tags as
						// earlier artifacts set them; each tag artifact that passes resets both
						// flags, while tags accumulate across artifacts.
						if (StringUtils.hasText(tag)) {
							Matcher matcher = OfferTagPatterns.categoryPattern.matcher(tag);
							if (matcher.find()) {
								this.categoryTags.addAll(Arrays.asList(matcher.group(1).split("\\|")));
							} else {
								// Without a category tag the content is read
								// as a comma-delimited list.
								this.categoryTags.addAll(Arrays.asList(tag.split(",")));
							}

							matcher = OfferTagPatterns.storePattern.matcher(tag);
							if (matcher.find()) {
								this.storeTags.addAll(Arrays.asList(matcher.group(1).split("\\|")));
							}

							matcher = OfferTagPatterns.autoRedeemPattern.matcher(tag);
							this.autoRedeemable = matcher.find() && "1".equals(matcher.group(1));

							matcher = OfferTagPatterns.autoSelectPattern.matcher(tag);
							this.autoSelected = matcher.find() && "1".equals(matcher.group(1));
						}
						break;
					default:
						break;
				}
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Offer2) {
			String otherUri = ((Offer2) o).getOfferUri();
			// Compares the other's getOfferUri with this campaign URI, so a CampaignOffer for the
			// same campaign is equal from this side; a null other URI falls back to identity.
			return otherUri != null ? otherUri.equals(campaignUri) : super.equals(o);
		}
		return super.equals(o);
	}

	public String getCheckoutToken() {
		return this.checkoutToken;
	}

	public String getOfferUri() {
		return this.campaignUri;
	}

	public String getId() {
		return this.offerUri;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}

	public String getSummary() {
		return null;
	}

	public String getTermsAndConditions() {
		return termsAndConditions;
	}

	public String getEndDateText() {
		return endDateText;
	}

	public String getStartDateText() {
		return startDateText;
	}

	public Date getEndDate() {
		return endDate;
	}

	public boolean isNew() {
		// True only for a redeemable object not built from an Offer; instances from the Offer
		// constructor always report false.
		return redeemable && (!isFromOffer);
	}

	public boolean isOffer() {
		return isFromOffer;
	}

	public boolean isAutoRedeemable() {
		return autoRedeemable;
	}

	public boolean isAutoSelected() {
		return autoSelected;
	}

	public boolean isCombinable() {
		return combinable;
	}

	public Set<String> getCategoryTags() {
		return categoryTags;
	}

	public Set<String> getStoreTags() {
		return storeTags;
	}
	
	public final boolean isCampaignOnly() {
		return false;
	}
}
