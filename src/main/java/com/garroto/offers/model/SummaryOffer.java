/*
 * Builds an Offer2 view of an OfferCampaignSummary. The constructor pulls thumbnail, title and
 * summary from the artifacts and parses the tags artifact with OfferTagPatterns the same way
 * CampaignOffer does, while image, details and terms return null and discount returns 0.
 * fromCampaignSummaries is the public way in: it builds each offer and then sets isNew from the
 * account's retrieved-offer URIs and the start date. Equality is by campaign URI.
 */
package com.garroto.offers.model;

import android.content.Context;

import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.util.DateFormats;
import com.lorvolor.android.core.domain.offer.OfferArtifact;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummary;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;

public class SummaryOffer implements Offer2 {
	private String checkoutToken;
	private String offerUri;

	private String thumbnailUrl;

	private String title, summary;

	private Date endDate;

	private Date startDate;

	private boolean autoRedeemable;

	private boolean autoSelected;

	private Set<String> categoryTags = new TreeSet<>();

	private Set<String> storeTags = new TreeSet<>();

	private boolean isNew = false;

	/**
	 * Protected, so outside this package only subclasses such as OfferSummaryItem call it; isNew
	 * stays false unless fromCampaignSummaries sets it.
	 */
	protected SummaryOffer(OfferCampaignSummary campaignSummary) {
		this.checkoutToken = campaignSummary.getCheckoutTokenValue();
		this.offerUri = campaignSummary.getOfferCampaignUri();
		this.thumbnailUrl = findArtifactContent("THUMBNAIL", "URL", campaignSummary);
		this.title = findArtifactContent("OFFER_TITLE", "TEXT", campaignSummary);
		this.summary = findArtifactContent("SUMMARY", "TEXT", campaignSummary);
		this.endDate = campaignSummary.getEndDate();
		this.startDate = campaignSummary.getStartDate();
		this.autoRedeemable = false;

		// The tags artifact is fetched before each pattern; it comes back as "" when absent, so
		// the flag stays false and the sets stay empty.
		String info = findArtifactContent("ADDITIONAL_INFORMATION", "TAGS", campaignSummary);
		if ((info != null) && (!info.isEmpty())) {
			Matcher matcher = OfferTagPatterns.autoRedeemPattern.matcher(info);
			this.autoRedeemable = matcher.find() && "1".equals(matcher.group(1));
		}

		this.autoSelected = false;
		info = findArtifactContent("ADDITIONAL_INFORMATION", "TAGS", campaignSummary);
		if ((info != null) && (!info.isEmpty())) {
			Matcher matcher = OfferTagPatterns.autoSelectPattern.matcher(info);
			this.autoSelected = matcher.find() && "1".equals(matcher.group(1));
		}

		info = findArtifactContent("ADDITIONAL_INFORMATION", "TAGS", campaignSummary);
		if ((info != null) && (!info.isEmpty())) {
			Matcher matcher = OfferTagPatterns.categoryPattern.matcher(info);
			if (matcher.find()) {
				categoryTags.addAll(Arrays.asList(matcher.group(1).split("\\|")));
			}
		}
		info = findArtifactContent("ADDITIONAL_INFORMATION", "TAGS", campaignSummary);
		if ((info != null) && (!info.isEmpty())) {
			Matcher matcher = OfferTagPatterns.storePattern.matcher(info);
			if (matcher.find()) {
				storeTags.addAll(Arrays.asList(matcher.group(1).split("\\|")));
			}
		}

	}

	/**
	 * Non-OfferCampaignSummary elements are skipped and a null list returns an empty list; each
	 * kept element becomes a plain SummaryOffer, not an OfferSummaryItem.
	 */
	public static <T> List<Offer2> fromCampaignSummaries(Context context, List<T> campaignSummaries) {
		List<Offer2> offers = new ArrayList<>();
		if (campaignSummaries != null) {
			for (T c : campaignSummaries) {
				if (c instanceof OfferCampaignSummary) {
					OfferCampaignSummary campaignSummary = (OfferCampaignSummary) c;
					SummaryOffer summaryOffer = new SummaryOffer(campaignSummary);

					// Compare seen offer list (pulled-in offers). If found then it
					// has already been seen (not new).
					final Date currentDate = new Date();
					// The retrieved-offer URIs are read from account preferences for each summary;
					// an offer whose campaign URI is among them counts as seen.
					boolean isSeen = DefaultAccountPrefs.getRetrievedOffers(context).contains(summaryOffer.getOfferUri());
					// If greater than 7 days, then they are old.
					boolean notTooOld = DateFormats.daysBetween(currentDate, summaryOffer.startDate) <= 7;
					// Assigned directly because the field has no setter; new means both unseen and
					// recent.
					summaryOffer.isNew = !isSeen && notTooOld;
					offers.add(summaryOffer);
				}
			}
		}
		return offers;
	}

	public String getCheckoutToken() {
		return checkoutToken;
	}

	public String getOfferUri() {
		return offerUri;
	}

	public String getId() {
		return null;
	}

	/**
	 * Final, so subclasses also report no discount.
	 */
	public final double getDiscountAmount() {
		return 0;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getImageUrl() {
		return null;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return null;
	}

	public String getSummary() {
		return summary;
	}

	public String getTermsAndConditions() {
		return null;
	}

	public String getEndDateText() {
		return (endDate != null) ? DateFormats.shortDateFormat.format(endDate) : "";
	}

	public String getStartDateText() {
		return (startDate != null) ? DateFormats.shortDateFormat.format(startDate) : "";
	}

	public Date getEndDate() {
		return endDate;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isOffer() {
		return false;
	}

	public boolean isAutoRedeemable() {
		return autoRedeemable;
	}

	public boolean isAutoSelected() {
		return autoSelected;
	}

	public Set<String> getCategoryTags() {
		return categoryTags;
	}

	public Set<String> getStoreTags() {
		return storeTags;
	}

	@Override
	public boolean isCombinable() {
		return false;
	}
	
	/**
	 * Final, so OfferSummaryItem and other subclasses stay not campaign-only.
	 */
	public final boolean isCampaignOnly() {
		return false;
	}

	/**
	 * Matches any Offer2 with the same getOfferUri, so an allowed-list contains check treats a
	 * summary and a full campaign offer for one campaign as equal from this side; a null other URI
	 * falls back to identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Offer2) {
			String otherUri = ((Offer2) o).getOfferUri();
			return otherUri != null ? otherUri.equals(offerUri) : super.equals(o);
		}
		return super.equals(o);
	}

	/**
	 * Used to parse the respective artifact out of the stored list. Must match
	 * both the artifact content and view type.
	 *
	 * @param targetContentType
	 *            Artifact content.
	 * @param targetViewType
	 *            Artifact view.
	 * @param campaignSummary
	 *            The campaign summary.
	 * @return Content of qualifying artifact if found. Otherwise, an empty
	 *         string.
	 */
	private static String findArtifactContent(String targetViewType, String targetContentType, OfferCampaignSummary campaignSummary) {
		// The last artifact matching both view and content type wins; no match or a null artifact
		// list returns the empty string.
		String content = "";
		List<OfferArtifact> artifacts = campaignSummary.getOfferArtifacts();
		if (artifacts != null) {
			for (OfferArtifact artifact : artifacts) {
				content = (artifact.getOfferArtifactContentType().equals(targetContentType) && (artifact.getOfferArtifactViewType().equals(targetViewType))) ? artifact.getContent() : content;
			}
		}
		return content;
	}

}
