package stubserver;

import com.lorvolor.android.core.domain.OfferCampaignList;
import com.lorvolor.android.core.domain.OfferCampaignRedemptionSpecification;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.StoreLocation;
import com.lorvolor.android.core.domain.offer.FilterParameters;
import com.lorvolor.android.core.domain.offer.OfferArtifact;
import com.lorvolor.android.core.domain.offer.OfferCampaignRedemptionSummary;
import com.lorvolor.android.core.domain.offer.OfferCampaignSponsor;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummary;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryList;
import com.lorvolor.android.core.domain.offer.OfferSummary;
import com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferSummaryList;
import com.lorvolor.android.core.domain.transactionflow.AcceptancePartner;
import com.lorvolor.android.core.enums.offer.OfferSponsorType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the payments server's offer endpoints: the campaigns a customer can still clip,
 * the offers clipped (summaries and details in the three offer families the SDK reads), picking
 * (clipping) an offer and deleting a clipped one. A clipped offer is redeemed by the payment that
 * uses it. Part of the payments server replacement.
 */
final class OfferApi {

    private final State state;
    private final Json json;
    private final Views views;

    OfferApi(State state, Json json, Views views) {
        this.state = state;
        this.json = json;
        this.views = views;
    }

    void register(Http.Router router) {
        router.secured("POST", "/availableoffers/summary", this::availableSummaries);
        router.secured("POST", "/offers/summary", this::clippedSummaries);
        router.secured("GET", "/availableoffer/detail/{offerCampaignUri}", r -> json.ok(detail(campaign(r.var("offerCampaignUri")))));
        router.secured("GET", "/offer/detail/{offerUri}", r -> json.ok(detail(clip(r, r.var("offerUri")))));
        router.secured("GET", "/availableoffer/{offerCampaignUri}", r -> json.ok(legacy(campaign(r.var("offerCampaignUri")))));
        router.secured("GET", "/offer/{offerUri}", r -> json.ok(legacy(clip(r, r.var("offerUri")))));
        router.secured("POST", "/availableoffers", this::availableList);
        router.secured("POST", "/pickoffer", this::pick);
        router.secured("DELETE", "/deleteoffer/{offerUri}", this::delete);
    }

    private State.Campaign campaign(String uri) {
        State.Campaign campaign = state.campaigns.get(uri);
        if (campaign == null) {
            throw Http.fail(404, "OFFER_NOT_FOUND", "No offer campaign " + uri);
        }
        return campaign;
    }

    private State.Clip clip(Http.Request request, String uri) {
        State.Clip clip = state.clips.get(uri);
        if (clip == null || !clip.customerUri.equals(request.session.customerUri)) {
            throw Http.fail(404, "OFFER_NOT_FOUND", "No clipped offer " + uri);
        }
        return clip;
    }

    /** ACTIVE, REDEEMED, or EXPIRED once the campaign has ended unused. */
    private static String status(State.Clip clip) {
        if ("ACTIVE".equals(clip.status) && clip.campaign.end.getTime() < System.currentTimeMillis()) {
            return "EXPIRED";
        }
        return clip.status;
    }

    /** The customer's clip of a campaign, if any. */
    private State.Clip clipOf(String customerUri, State.Campaign campaign) {
        for (State.Clip clip : state.clips.values()) {
            if (clip.customerUri.equals(customerUri) && clip.campaign == campaign) {
                return clip;
            }
        }
        return null;
    }

    /** Campaigns running now, not yet clipped by the customer, in the asked categories. */
    private List<State.Campaign> available(String customerUri, List<String> names, List<String> uris) {
        List<State.Campaign> list = new ArrayList<State.Campaign>();
        long now = System.currentTimeMillis();
        for (State.Campaign campaign : state.campaigns.values()) {
            boolean category = (names == null || names.isEmpty()) && (uris == null || uris.isEmpty());
            if (names != null) {
                for (String name : names) {
                    category |= name.equalsIgnoreCase(campaign.category);
                }
            }
            if (uris != null) {
                for (String uri : uris) {
                    category |= uri.equalsIgnoreCase("category-" + campaign.category.toLowerCase());
                }
            }
            if (category && campaign.activeAt(now) && clipOf(customerUri, campaign) == null) {
                list.add(campaign);
            }
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, FilterParameters filter) {
        int start = filter != null && filter.getStartIndex() != null ? Math.max(0, filter.getStartIndex()) : 0;
        int size = filter != null && filter.getMaxNumberOfRows() != null && filter.getMaxNumberOfRows() > 0
                ? filter.getMaxNumberOfRows() : all.size();
        List<T> page = new ArrayList<T>();
        for (int i = start; i < all.size() && i < start + size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static boolean inRange(State.Campaign campaign, FilterParameters filter) {
        if (filter == null) {
            return true;
        }
        Date from = filter.getStartDate();
        Date to = filter.getEndDate();
        return (from == null || !campaign.end.before(from)) && (to == null || !campaign.start.after(to));
    }

    private Http.Reply availableSummaries(Http.Request request) {
        OfferCampaignSummaryFilterParameters filter = json.read(request, OfferCampaignSummaryFilterParameters.class);
        List<State.Campaign> all = new ArrayList<State.Campaign>();
        for (State.Campaign campaign : available(request.session.customerUri, filter.getOfferCategoryNames(), filter.getOfferCategoryUris())) {
            if (inRange(campaign, filter.getFilterParameters())) {
                all.add(campaign);
            }
        }
        List<OfferCampaignSummary> summaries = new ArrayList<OfferCampaignSummary>();
        for (State.Campaign campaign : page(all, filter.getFilterParameters())) {
            summaries.add(summary(campaign));
        }
        OfferCampaignSummaryList list = new OfferCampaignSummaryList();
        list.setOfferCampaignSummaries(summaries);
        list.setNoOfRecords(all.size());
        return json.ok(list);
    }

    private Http.Reply clippedSummaries(Http.Request request) {
        OfferSummaryFilterParameters filter = request.body.length == 0 ? new OfferSummaryFilterParameters()
                : json.read(request, OfferSummaryFilterParameters.class);
        List<State.Clip> all = new ArrayList<State.Clip>();
        for (State.Clip clip : state.clips.values()) {
            if (clip.customerUri.equals(request.session.customerUri) && inRange(clip.campaign, filter.getFilterParameters())) {
                all.add(clip);
            }
        }
        List<OfferSummary> summaries = new ArrayList<OfferSummary>();
        for (State.Clip clip : page(all, filter.getFilterParameters())) {
            OfferSummary summary = new OfferSummary();
            summary.setOfferUri(clip.uri);
            summary.setOfferStatus(status(clip));
            summary.setExpiryDate(clip.campaign.end);
            summary.setOfferCombinable(clip.campaign.combinable);
            summary.setOfferCampaignSummary(summary(clip.campaign));
            summaries.add(summary);
        }
        OfferSummaryList list = new OfferSummaryList();
        list.setOfferSummaries(summaries);
        list.setNoOfRecords(all.size());
        return json.ok(list);
    }

    private OfferCampaignSummary summary(State.Campaign campaign) {
        OfferCampaignSummary summary = new OfferCampaignSummary();
        summary.setOfferCampaignUri(campaign.uri);
        summary.setOfferCampaignExternalId(campaign.externalId);
        summary.setStartDate(campaign.start);
        summary.setEndDate(campaign.end);
        summary.setOfferArtifacts(artifacts(campaign));
        summary.setAcceptancePartners(partners(campaign));
        OfferCampaignRedemptionSummary redemption = new OfferCampaignRedemptionSummary();
        redemption.setMinimumSpendValue(campaign.minimumSpend);
        redemption.setOfferType("VALUE_BASED_OFFER");
        summary.setOfferCampaignRedemptionSummary(redemption);
        return summary;
    }

    private static List<OfferArtifact> artifacts(State.Campaign campaign) {
        List<OfferArtifact> artifacts = new ArrayList<OfferArtifact>();
        for (String[] row : Views.artifactRows(campaign)) {
            OfferArtifact artifact = new OfferArtifact();
            artifact.setOfferArtifactViewType(row[0]);
            artifact.setOfferArtifactContentType(row[1]);
            artifact.setOfferArtifactChannelType("MOBILE");
            artifact.setContent(row[2]);
            artifacts.add(artifact);
        }
        return artifacts;
    }

    private List<AcceptancePartner> partners(State.Campaign campaign) {
        List<AcceptancePartner> partners = new ArrayList<AcceptancePartner>();
        if (campaign.merchant != null) {
            partners.add(views.partner(campaign.merchant));
        }
        return partners;
    }

    private com.lorvolor.android.core.domain.offer.OfferCampaign detail(State.Campaign campaign) {
        com.lorvolor.android.core.domain.offer.OfferCampaign detail = new com.lorvolor.android.core.domain.offer.OfferCampaign();
        detail.setOfferCampaignUri(campaign.uri);
        detail.setOfferCampaignExternalId(campaign.externalId);
        detail.setStartDate(campaign.start);
        detail.setEndDate(campaign.end);
        detail.setOfferArtifacts(artifacts(campaign));
        detail.setAcceptancePartners(partners(campaign));
        com.lorvolor.android.core.domain.offer.OfferCampaignRedemptionSpecification specification =
                new com.lorvolor.android.core.domain.offer.OfferCampaignRedemptionSpecification();
        specification.setMinimumSpendValue(campaign.minimumSpend);
        specification.setOfferType("VALUE_BASED_OFFER");
        detail.setOfferCampaignRedemptionSpecification(specification);
        OfferCampaignSponsor sponsor = new OfferCampaignSponsor();
        sponsor.setOfferSponsorType(OfferSponsorType.ACCEPTANCE_PARTNER_SPONSOR);
        sponsor.setSponsorDisplayName(campaign.merchant == null ? null : campaign.merchant.name);
        sponsor.setSponsorLogoUri(campaign.merchant == null ? null : campaign.merchant.logoUrl);
        detail.setOfferCampaignSponsor(sponsor);
        return detail;
    }

    private com.lorvolor.android.core.domain.offer.Offer detail(State.Clip clip) {
        com.lorvolor.android.core.domain.offer.Offer offer = new com.lorvolor.android.core.domain.offer.Offer();
        offer.setOfferUri(clip.uri);
        offer.setOfferStatus(status(clip));
        offer.setExpiryDate(clip.campaign.end);
        offer.setOfferCombinable(clip.campaign.combinable);
        offer.setOfferCampaign(detail(clip.campaign));
        return offer;
    }

    // ------------------------------------------------------------------ the oldest family

    private com.lorvolor.android.core.domain.OfferCampaign legacy(State.Campaign campaign) {
        com.lorvolor.android.core.domain.OfferCampaign legacy = new com.lorvolor.android.core.domain.OfferCampaign();
        legacy.setOfferCampaignUri(campaign.uri);
        legacy.setOfferCampaignExternalId(campaign.externalId);
        legacy.setStartDate(legacyDate(campaign.start));
        legacy.setEndDate(legacyDate(campaign.end));
        legacy.setOfferCampaignSponsor(views.sponsor(campaign.merchant));
        List<com.lorvolor.android.core.domain.OfferArtifact> artifacts = new ArrayList<com.lorvolor.android.core.domain.OfferArtifact>();
        for (String[] row : Views.artifactRows(campaign)) {
            com.lorvolor.android.core.domain.OfferArtifact artifact = new com.lorvolor.android.core.domain.OfferArtifact();
            artifact.setOfferArtifactViewType(row[0]);
            artifact.setOfferArtifactContentType(row[1]);
            artifact.setOfferArtifactChannelType("MOBILE");
            artifact.setContent(row[2]);
            artifacts.add(artifact);
        }
        legacy.setOfferArtifacts(artifacts);
        OfferCampaignRedemptionSpecification specification = new OfferCampaignRedemptionSpecification();
        specification.setMinimumSpendValue(campaign.minimumSpend);
        specification.setOfferType("VALUE_BASED_OFFER");
        legacy.setOfferCampaignRedemptionSpecification(specification);
        List<StoreLocation> locations = new ArrayList<StoreLocation>();
        Map<String, StoreLocation> byUri = new LinkedHashMap<String, StoreLocation>();
        if (campaign.merchant != null) {
            for (State.Store store : campaign.merchant.stores) {
                StoreLocation location = views.storeLocation(store);
                locations.add(location);
                byUri.put(store.uri, location);
            }
        }
        legacy.setStoreLocations(locations);
        legacy.setStoreLocationUris(byUri);
        return legacy;
    }

    /**
     * A date as the oldest offer types carry it (their DATE_FORMAT MM/dd/yyyy/HH/mm/zz) with the
     * zone written UTC, which their date getters read; the SDK's own date setters write "GMT",
     * which those getters can't read back.
     */
    static String legacyDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy/HH/mm");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date) + "/UTC";
    }

    com.lorvolor.android.core.domain.Offer legacy(State.Clip clip) {
        com.lorvolor.android.core.domain.Offer offer = new com.lorvolor.android.core.domain.Offer();
        offer.setOfferUri(clip.uri);
        offer.setOfferStatus(status(clip));
        offer.setExpiryDate(legacyDate(clip.campaign.end));
        offer.setOfferCombinable(clip.campaign.combinable);
        offer.setOfferCampaign(legacy(clip.campaign));
        return offer;
    }

    private Http.Reply availableList(Http.Request request) {
        com.lorvolor.android.core.domain.OfferCampaignFilterParameters filter =
                json.read(request, com.lorvolor.android.core.domain.OfferCampaignFilterParameters.class);
        List<State.Campaign> all = available(request.session.customerUri, filter.getOfferCategoryNames(), filter.getOfferCategoryUris());
        List<com.lorvolor.android.core.domain.OfferCampaign> campaigns = new ArrayList<com.lorvolor.android.core.domain.OfferCampaign>();
        int start = Math.max(0, filter.getStartIndex());
        int size = filter.getMaxNumberOfRows() > 0 ? filter.getMaxNumberOfRows() : all.size();
        for (int i = start; i < all.size() && i < start + size; i++) {
            campaigns.add(legacy(all.get(i)));
        }
        OfferCampaignList list = new OfferCampaignList();
        list.setAvailableOffers(campaigns);
        list.setNoOfRecords(all.size());
        return json.ok(list);
    }

    // ------------------------------------------------------------------ clip and unclip

    private Http.Reply pick(Http.Request request) {
        PickOfferCampaign body = json.read(request, PickOfferCampaign.class);
        State.Campaign campaign = campaign(CustomerApi.required(body.getOfferCampaignUri(), "offerCampaignUri"));
        if (!campaign.activeAt(System.currentTimeMillis())) {
            throw Http.fail(410, "OFFER_EXPIRED", "The offer is no longer running");
        }
        if (clipOf(request.session.customerUri, campaign) != null) {
            throw Http.fail(409, "OFFER_ALREADY_CLIPPED", "The offer is already clipped");
        }
        State.Clip clip = new State.Clip();
        clip.uri = state.newId("offer");
        clip.campaign = campaign;
        clip.customerUri = request.session.customerUri;
        clip.clipped = new Date();
        state.clips.put(clip.uri, clip);
        return json.reply(201, legacy(clip));
    }

    private Http.Reply delete(Http.Request request) {
        State.Clip clip = clip(request, request.var("offerUri"));
        if ("REDEEMED".equals(clip.status)) {
            throw Http.fail(409, "OFFER_REDEEMED", "A redeemed offer cannot be removed");
        }
        for (State.Txn txn : state.transactions.values()) {
            if (txn.clipUris.contains(clip.uri) && !"CLOSED".equals(txn.status) && !"CANCELED".equals(txn.status)) {
                throw Http.fail(409, "OFFER_IN_USE", "The offer is applied to an open transaction");
            }
        }
        state.clips.remove(clip.uri);
        return Http.empty(200);
    }
}
