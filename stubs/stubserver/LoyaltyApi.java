/*
 * Loads loyalty programs from the seed and serves secured routes over per-customer profiles and
 * memberships held in memory. Registration keeps the non-blank profile fields, requires each type
 * the seed lists, and enrols the customer in every program not yet joined with that program's
 * enrollment points. Transaction points are the paid amount times points per dollar, floored and
 * negated for refunds. External activity points are the program's points for the type times the
 * weight, counted as at least 1. Both go through post, which records each key once per membership:
 * a repeat returns the first amount without changing the balance, and the balance never drops
 * below zero. Leaving a program removes the membership along with its points.
 */
package stubserver;

import com.lorvolor.android.core.domain.loyalty.AccrualActivity;
import com.lorvolor.android.core.domain.loyalty.AccrualActivityList;
import com.lorvolor.android.core.domain.loyalty.CustomerProfileDataList;
import com.lorvolor.android.core.domain.loyalty.ExternalActivity;
import com.lorvolor.android.core.domain.loyalty.GlobalProfileMetaData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyPointsBalance;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProfileData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgramArtifact;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgramList;
import com.lorvolor.android.core.domain.loyalty.LoyaltyStatus;
import com.lorvolor.android.core.enums.loyalty.ArtifactContentType;
import com.lorvolor.android.core.enums.loyalty.ArtifactViewType;
import com.lorvolor.android.core.enums.loyalty.LoyaltyProgramStatus;
import com.lorvolor.android.core.enums.loyalty.PointsPostStatus;

import org.codehaus.jackson.JsonNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the payments server's loyalty endpoints: registration with the profile the seed
 * asks for (which enrols the customer in every program), enrolled and available programs, points
 * balances, points for a closed transaction at the program's merchant and for external
 * activities (each posted once), and leaving a program. Part of the payments server replacement.
 */
final class LoyaltyApi {

    private final State state;
    private final Json json;
    private final Map<String, Program> programs = new LinkedHashMap<String, Program>();
    /** Loyalty profile of each registered customer, by customer URI. */
    private final Map<String, Map<String, String>> profiles = new LinkedHashMap<String, Map<String, String>>();
    /** Memberships of each customer: program URI to membership. */
    private final Map<String, Map<String, Membership>> memberships = new LinkedHashMap<String, Map<String, Membership>>();

    LoyaltyApi(State state, Json json) {
        this.state = state;
        this.json = json;
        for (JsonNode node : state.seed.path("loyalty").path("programs")) {
            Program program = new Program(node, state);
            programs.put(program.uri, program);
        }
    }

    void register(Http.Router router) {
        router.secured("GET", "/loyalty/registration", this::status);
        router.secured("POST", "/loyalty/registration", this::registration);
        router.secured("GET", "/loyalty/registration/profile", this::profile);
        router.secured("GET", "/loyalty/enrolledprogram", r -> json.ok(list(r, true)));
        router.secured("GET", "/loyalty/availableprogram", r -> json.ok(list(r, false)));
        router.secured("GET", "/loyalty/program/{loyaltyProgramUri}", r -> json.ok(view(program(r.var("loyaltyProgramUri")))));
        router.secured("GET", "/loyalty/program/{loyaltyProgramUri}/pointsbalance", this::balance);
        router.secured("DELETE", "/loyalty/program/{loyaltyProgramUri}/enrollment", this::leave);
        router.secured("GET", "/loyalty/transaction/{lorvolorRefId}", this::transactionPoints);
        router.secured("POST", "/loyalty/externalactivity", this::externalActivity);
    }

    private static final class Program {
        final String uri;
        final String type;
        final State.Merchant merchant;
        final String accountTypeUri;
        final String networkTypeUri;
        final String title;
        final String description;
        final String imageUrl;
        final int pointsPerDollar;
        final int enrollmentPoints;
        final int pointsPerReward;
        final double rewardValue;
        final Map<String, Integer> activityPoints = new LinkedHashMap<String, Integer>();

        Program(JsonNode node, State state) {
            uri = node.path("uri").getTextValue();
            type = node.path("type").getTextValue();
            merchant = state.merchants.get(node.path("merchantUri").getTextValue());
            accountTypeUri = node.path("accountTypeUri").getTextValue();
            networkTypeUri = node.path("networkTypeUri").getTextValue();
            title = node.path("title").getTextValue();
            description = node.path("description").getTextValue();
            imageUrl = state.text(node.path("imageUrl"));
            pointsPerDollar = node.path("pointsPerDollar").getIntValue();
            enrollmentPoints = node.path("enrollmentPoints").getIntValue();
            pointsPerReward = node.path("pointsPerReward").getIntValue();
            rewardValue = node.path("rewardValue").getDoubleValue();
            JsonNode activities = node.path("activityPoints");
            for (java.util.Iterator<String> names = activities.getFieldNames(); names.hasNext();) {
                String name = names.next();
                activityPoints.put(name, activities.path(name).getIntValue());
            }
        }
    }

    private static final class Membership {
        int points;
        /** What was posted, once each: "txn:" + reference or "activity:" + activity URI, to its points. */
        final Map<String, Integer> posted = new LinkedHashMap<String, Integer>();
    }

    private Program program(String uri) {
        Program program = programs.get(uri);
        if (program == null) {
            throw Http.fail(404, "LOYALTY_PROGRAM_NOT_FOUND", "No loyalty program " + uri);
        }
        return program;
    }

    private Map<String, Membership> membershipsOf(String customerUri) {
        Map<String, Membership> map = memberships.get(customerUri);
        if (map == null) {
            map = new LinkedHashMap<String, Membership>();
            memberships.put(customerUri, map);
        }
        return map;
    }

    private Membership membership(Http.Request request, String programUri) {
        Program program = program(programUri);
        Membership membership = membershipsOf(request.session.customerUri).get(program.uri);
        if (membership == null) {
            throw Http.fail(404, "NOT_ENROLLED", "Not enrolled in " + program.title);
        }
        return membership;
    }

    // ------------------------------------------------------------------ registration

    private Http.Reply status(Http.Request request) {
        LoyaltyStatus status = new LoyaltyStatus();
        status.setCustomerRegistered(profiles.containsKey(request.session.customerUri));
        return json.ok(status);
    }

    /** The fields to register with, filled in from what is known of the customer. */
    private Http.Reply profile(Http.Request request) {
        State.Customer customer = state.customers.get(request.session.customerUri);
        Map<String, String> known = profiles.get(customer.uri);
        List<LoyaltyProfileData> fields = new ArrayList<LoyaltyProfileData>();
        for (JsonNode typeNode : state.seed.path("loyalty").path("registrationProfile")) {
            String type = typeNode.getTextValue();
            String value = known != null ? known.get(type) : null;
            if (value == null && "FIRST_NAME".equals(type)) {
                value = customer.firstName;
            } else if (value == null && "LAST_NAME".equals(type)) {
                value = customer.lastName;
            } else if (value == null && "EMAIL".equals(type)) {
                value = customer.email;
            }
            LoyaltyProfileData data = new LoyaltyProfileData();
            data.setProfileDataType(type);
            data.setProfileDataValue(value);
            fields.add(data);
        }
        GlobalProfileMetaData metaData = new GlobalProfileMetaData();
        metaData.setRegistrationProfileData(fields);
        return json.ok(metaData);
    }

    /** Keeps the profile and enrols the customer in every program not yet joined. */
    private Http.Reply registration(Http.Request request) {
        CustomerProfileDataList body = json.read(request, CustomerProfileDataList.class);
        Map<String, String> profile = new LinkedHashMap<String, String>();
        if (body.getCustomerProfileData() != null) {
            for (LoyaltyProfileData data : body.getCustomerProfileData()) {
                if (data.getProfileDataType() != null && data.getProfileDataValue() != null && !data.getProfileDataValue().trim().isEmpty()) {
                    profile.put(data.getProfileDataType(), data.getProfileDataValue().trim());
                }
            }
        }
        for (JsonNode type : state.seed.path("loyalty").path("registrationProfile")) {
            CustomerApi.required(profile.get(type.getTextValue()), type.getTextValue());
        }
        profiles.put(request.session.customerUri, profile);
        Map<String, Membership> joined = membershipsOf(request.session.customerUri);
        for (Program program : programs.values()) {
            if (!joined.containsKey(program.uri)) {
                Membership membership = new Membership();
                membership.points = program.enrollmentPoints;
                joined.put(program.uri, membership);
            }
        }
        return Http.empty(201);
    }

    // ------------------------------------------------------------------ programs

    private LoyaltyProgramList list(Http.Request request, boolean enrolled) {
        Map<String, Membership> joined = membershipsOf(request.session.customerUri);
        List<LoyaltyProgram> list = new ArrayList<LoyaltyProgram>();
        for (Program program : programs.values()) {
            if (joined.containsKey(program.uri) == enrolled) {
                list.add(view(program));
            }
        }
        LoyaltyProgramList programList = new LoyaltyProgramList();
        programList.setLoyaltyPrograms(list);
        return programList;
    }

    private static LoyaltyProgram view(Program program) {
        LoyaltyProgram view = new LoyaltyProgram();
        view.setLoyaltyProgramUri(program.uri);
        view.setLoyaltyProgramType(program.type);
        view.setLoyaltyProgramStatus(LoyaltyProgramStatus.ACTIVE);
        view.setPaymentAccountTypeUri(program.accountTypeUri);
        view.setPaymentAccountNetworkTypeUri(program.networkTypeUri);
        List<LoyaltyProgramArtifact> artifacts = new ArrayList<LoyaltyProgramArtifact>();
        artifacts.add(artifact(ArtifactViewType.TITLE, ArtifactContentType.TEXT, program.title));
        artifacts.add(artifact(ArtifactViewType.DESCRIPTION, ArtifactContentType.TEXT, program.description));
        artifacts.add(artifact(ArtifactViewType.POINTS_INFORMATION, ArtifactContentType.TEXT,
                program.pointsPerDollar + " points per dollar at " + (program.merchant == null ? "any store" : program.merchant.name)
                        + "; " + program.pointsPerReward + " points make a " + String.format("%.2f", program.rewardValue) + " reward"));
        if (program.imageUrl != null) {
            artifacts.add(artifact(ArtifactViewType.IMAGE, ArtifactContentType.URL, program.imageUrl));
        }
        view.setLoyaltyProgramArtifacts(artifacts);
        return view;
    }

    private static LoyaltyProgramArtifact artifact(ArtifactViewType viewType, ArtifactContentType contentType, String content) {
        LoyaltyProgramArtifact artifact = new LoyaltyProgramArtifact();
        artifact.setArtifactViewType(viewType);
        artifact.setArtifactContentType(contentType);
        artifact.setContent(content);
        return artifact;
    }

    private Http.Reply balance(Http.Request request) {
        LoyaltyPointsBalance balance = new LoyaltyPointsBalance();
        balance.setPointsBalance(membership(request, request.var("loyaltyProgramUri")).points);
        return json.ok(balance);
    }

    /** Leaving a program forfeits its points. */
    private Http.Reply leave(Http.Request request) {
        String uri = request.var("loyaltyProgramUri");
        membership(request, uri);
        membershipsOf(request.session.customerUri).remove(uri);
        return Http.empty(200);
    }

    // ------------------------------------------------------------------ accrual

    /** Posts the points once under the key; a second time returns what was posted the first time. */
    private AccrualActivity post(Program program, Membership membership, String key, int points) {
        Integer earned = membership.posted.get(key);
        if (earned == null) {
            earned = points;
            membership.posted.put(key, earned);
            membership.points = Math.max(0, membership.points + points);
        }
        AccrualActivity activity = new AccrualActivity();
        activity.setLoyaltyProgramUri(program.uri);
        activity.setPointsEarned(earned);
        activity.setPointsBalance(membership.points);
        activity.setPointsPostStatus(PointsPostStatus.POSTED);
        if (program.pointsPerReward > 0) {
            activity.setPointsToRewardBalance(program.pointsPerReward - membership.points % program.pointsPerReward);
            activity.setRewardBalance(State.money(membership.points / program.pointsPerReward * program.rewardValue));
        }
        return activity;
    }

    private static AccrualActivityList list(List<AccrualActivity> activities) {
        AccrualActivityList list = new AccrualActivityList();
        list.setAccrualActivities(activities);
        return list;
    }

    /** Points of a closed transaction at the merchant of each program the customer is in; refunds take them back. */
    private Http.Reply transactionPoints(Http.Request request) {
        String ref = request.var("lorvolorRefId");
        State.Txn txn = state.transactions.get(ref);
        if (txn == null || !request.session.customerUri.equals(txn.customerUri)) {
            throw Http.fail(404, "TRANSACTION_NOT_FOUND", "No transaction " + ref);
        }
        if (!"CLOSED".equals(txn.status)) {
            throw Http.fail(409, "TRANSACTION_NOT_CLOSED", "Points are posted once the transaction is closed");
        }
        List<AccrualActivity> activities = new ArrayList<AccrualActivity>();
        for (Map.Entry<String, Membership> joined : membershipsOf(request.session.customerUri).entrySet()) {
            Program program = programs.get(joined.getKey());
            if (program.merchant == null || (txn.store != null && txn.store.merchant == program.merchant)) {
                int points = (int) Math.floor(txn.paid() * program.pointsPerDollar);
                activities.add(post(program, joined.getValue(), "txn:" + txn.ref, "REFUND".equals(txn.type) ? -points : points));
            }
        }
        return json.ok(list(activities));
    }

    private Http.Reply externalActivity(Http.Request request) {
        ExternalActivity body = json.read(request, ExternalActivity.class);
        if (body.getExternalActivityType() == null) {
            throw Http.fail(400, "PARAM_REQUIRED", "externalActivityType is required");
        }
        String uri = CustomerApi.required(body.getExternalActivityUri(), "externalActivityUri");
        List<AccrualActivity> activities = new ArrayList<AccrualActivity>();
        for (Map.Entry<String, Membership> joined : membershipsOf(request.session.customerUri).entrySet()) {
            Program program = programs.get(joined.getKey());
            Integer points = program.activityPoints.get(body.getExternalActivityType().name());
            if (points != null) {
                activities.add(post(program, joined.getValue(), "activity:" + uri, points * Math.max(1, body.getExternalActivityWeight())));
            }
        }
        return json.ok(list(activities));
    }
}
