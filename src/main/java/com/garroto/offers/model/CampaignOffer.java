/*
 * Builds an Offer2 view of an OfferCampaign for the offer lists. The constructor copies the
 * checkout token, campaign URI and dates, pulls text and URLs out of the campaign's artifacts by
 * view and content type, and reads the ADDITIONAL_INFORMATION/TAGS artifact with OfferTagPatterns
 * to set the auto-redeem and auto-select flags and fill the tag sets. Equality is by offer URI,
 * which is what a List.contains check against an allowed list relies on. Id and discount are fixed
 * to null and 0, and the object reports itself as campaign-only and not combinable; OfferItem
 * overrides these.
 */
package com.garroto.offers.model;

import com.garroto.base.util.DateFormats;
import com.lorvolor.android.core.domain.OfferArtifact;
import com.lorvolor.android.core.domain.OfferCampaign;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;

public class CampaignOffer implements Offer2 {
	private String checkoutToken;
	private String offerUri;

	private String thumbnailUrl;
	private String imageUrl;

	private String title;
	private String details;
	private String summary;
	private String termsAndConditions;

	private Date endDate;
	private Date startDate;

	private boolean autoRedeemable;
	private boolean autoSelected;

	/**
	 * TreeSet keeps tags sorted and drops repeats, so "CF=b|a|b" yields [a, b].
	 */
	private Set<String> categoryTags = new TreeSet<String>();
	private Set<String> storeTags = new TreeSet<String>();

	public String getCheckoutToken() {
		return checkoutToken;
	}

	public String getOfferUri() {
		return offerUri;
	}

	public String getId() {
		return null;
	}

	public double getDiscountAmount() {
		return 0;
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
		return summary;
	}

	public String getTermsAndConditions() {
		return termsAndConditions;
	}

	/**
	 * Returns "" rather than null when no end date was given, so callers can show the text
	 * directly.
	 */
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
		return false;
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

	@Override
	public boolean isCampaignOnly() {
		return true;
	}

	/**
	 * Used to parse the respective artifact out of the stored list. Must match
	 * both the artifact content and view type.
	 * 
	 * @param targetContentType Artifact content.
	 * @param targetViewType Artifact view.
	 * @param campaignView Campaign holding the artifacts.
	 * @return Content of qualifying artifact if found. Otherwise an empty
	 *         string.
	 */
	private static String findArtifactContent(String targetViewType, String targetContentType, OfferCampaign campaignView) {
		// Every artifact is checked and each match overwrites content, so with two matching
		// artifacts the later one's content wins; no match or a null list leaves the empty string.
		String content = "";
		List<OfferArtifact> artifacts = campaignView.getOfferArtifacts();
		if (artifacts != null) {
			for (OfferArtifact artifact : artifacts) {
				content = (artifact.getOfferArtifactContentType().equals(targetContentType) && (artifact.getOfferArtifactViewType().equals(targetViewType))) ? artifact.getContent() : content;
			}
		}
		return content;
	}

	public CampaignOffer(OfferCampaign campaignView) {
		this.checkoutToken = campaignView.getCheckoutTokenValue();
		this.offerUri = campaignView.getOfferCampaignUri();
		this.thumbnailUrl = findArtifactContent("THUMBNAIL", "URL", campaignView);
		this.title = findArtifactContent("OFFER_TITLE", "TEXT", campaignView);
		this.details = findArtifactContent("DETAILS", "TEXT", campaignView);
		this.summary = findArtifactContent("SUMMARY", "TEXT", campaignView);
		this.imageUrl = findArtifactContent("IMAGE", "URL", campaignView);
		this.termsAndConditions = findArtifactContent("TERMS_AND_CONDITIONS", "TEXT", campaignView);
		this.endDate = campaignView.getEndDateAsDate();
		this.startDate = campaignView.getStartDateAsDate();

		// The flag stays false unless the tags artifact holds AR=1 followed by a comma or the end
		// of the text; "AR=1,AS=0" sets it, while "AR=0" or a missing artifact does not.
		this.autoRedeemable = false;
		String info = findArtifactContent("ADDITIONAL_INFORMATION", "TAGS", campaignView);
		if ((info != null) && (!info.isEmpty())) {
			Matcher matcher = OfferTagPatterns.autoRedeemPattern.matcher(info);
			this.autoRedeemable = matcher.find() && "1".equals(matcher.group(1));
		}

		this.autoSelected = false;
		info = findArtifactContent("ADDITIONAL_INFORMATION", "TAGS", campaignView);
		if ((info != null) && (!info.isEmpty())) {
			Matcher matcher = OfferTagPatterns.autoSelectPattern.matcher(info);
			this.autoSelected = matcher.find() && "1".equals(matcher.group(1));
		}

		info = findArtifactContent("ADDITIONAL_INFORMATION", "TAGS", campaignView);
		if ((info != null) && (!info.isEmpty())) {
			Matcher matcher = OfferTagPatterns.categoryPattern.matcher(info);
			if (matcher.find()) {
				// Group 1 holds only word characters and pipes, so "CF=a|b,ST=c" adds a and b and
				// stops at the comma.
				categoryTags.addAll(Arrays.asList(matcher.group(1).split("\\|")));
			}
		}
		info = findArtifactContent("ADDITIONAL_INFORMATION", "TAGS", campaignView);
		if ((info != null) && (!info.isEmpty())) {
			Matcher matcher = OfferTagPatterns.storePattern.matcher(info);
			if (matcher.find()) {
				storeTags.addAll(Arrays.asList(matcher.group(1).split("\\|")));
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Offer2) {
			String otherUri = ((Offer2) o).getOfferUri();
			// Falls back to identity when the other offer has no URI, so two URI-less offers are
			// equal only if they are the same object.
			return otherUri != null ? otherUri.equals(offerUri) : super.equals(o);
		}
		return super.equals(o);
	}
}
