package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.codehaus.jackson.JsonNode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's middleware (reached through Retrofit: service hosts, identity,
 * app configs and profiles, text resource bundles, form templates) and for the plain HTTP
 * resources the app configs name: the store locator (stores near a point, fuel site check-in),
 * the bank list and bank logos, the co-brand issuer's certificate and the device address, the
 * terms and privacy pages, and the images the seed's URLs point at. Also the outbox, where the
 * replacement "sends" e-mails, text messages and bank statements. Part of the payments server
 * replacement.
 */
final class MiddlewareApi {

    private static final long TOKEN_MILLIS = 60 * 60 * 1000L;
    private static final double CHECK_IN_MILES = 0.5;

    private final State state;
    private final Json json;
    private final Gson gson = new Gson();

    MiddlewareApi(State state, Json json) {
        this.state = state;
        this.json = json;
    }

    void register(Http.Router router) {
        router.open("GET", "/api/v1/service-hosts", this::hosts);
        router.open("POST", "/api/v1/authentication", this::authenticate);
        router.open("GET", "/api/v1/management/app-configs/{appVersion}/profiles", this::profiles);
        router.open("GET", "/api/v1/management/app-configs/{appVersion}/{profile}", this::appConfigs);
        router.open("GET", "/api/v1/management/text-resource-bundles/key_id/{bundleVersion}", r -> textResources(r, true));
        router.open("GET", "/api/v1/management/text-resource-bundles/{bundleVersion}", r -> textResources(r, false));
        router.open("GET", "/api/v1/management/form-templates/{appVersion}", this::formTemplate);
        router.open("POST", "/storelocator/nearby", this::nearby);
        router.open("POST", "/storelocator/checkin", this::checkIn);
        router.open("GET", "/banks", this::banks);
        router.open("GET", "/banks/images/{file}", this::bankImage);
        router.open("GET", "/cobrand/certificate", r -> Http.text(200, "application/x-pem-file",
                state.seed.path("coBrand").path("certificatePem").getTextValue()));
        router.open("GET", "/cobrand/ip", this::ipAddress);
        router.open("GET", "/termsandconditions.html", r -> page("Terms and conditions", state.seed.path("legal").path("termsText")));
        router.open("GET", "/privacypolicy.html", r -> page("Privacy policy", state.seed.path("legal").path("privacyText")));
        router.open("GET", "/help.html", r -> page("Help", state.seed.path("legal").path("helpText")));
        router.open("GET", "/upgrade.html", r -> page("Update the app", state.seed.path("legal").path("upgradeText")));
        router.open("GET", "/images/{kind}/{file}", r -> image(r.var("kind") + "/" + r.var("file")));
        router.open("GET", "/outbox", this::outbox);
        router.open("POST", "/logentries", this::logEntries);
        router.open("GET", "/logentries/{number}", this::logEntry);
    }

    private Http.Reply json(int status, JsonElement body) {
        return Http.json(status, gson.toJson(body));
    }

    // ------------------------------------------------------------------ middleware

    /** Both middleware hosts are this server. */
    private Http.Reply hosts(Http.Request request) {
        JsonObject hosts = new JsonObject();
        hosts.addProperty("identityManagementHost", state.baseUrl);
        hosts.addProperty("appManagementHost", state.baseUrl);
        return json(200, hosts);
    }

    private Http.Reply authenticate(Http.Request request) {
        String token = state.secret(24);
        state.identityTokens.put(token, String.valueOf(System.currentTimeMillis() + TOKEN_MILLIS));
        JsonObject session = new JsonObject();
        session.addProperty("authToken", token);
        return json(200, session);
    }

    private boolean authorized(Http.Request request) {
        String header = request.header("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return false;
        }
        String expires = state.identityTokens.get(header.substring(7).trim());
        return expires != null && Long.parseLong(expires) > System.currentTimeMillis();
    }

    private Http.Reply profiles(Http.Request request) {
        JsonArray names = new JsonArray();
        Iterator<String> it = state.seed.path("appConfigs").path("profiles").getFieldNames();
        while (it.hasNext()) {
            names.add(new JsonPrimitive(it.next()));
        }
        return json(200, names);
    }

    /** Defaults, then the profile's values, then the platform's, as {key, value} pairs. */
    private Http.Reply appConfigs(Http.Request request) {
        JsonNode configs = state.seed.path("appConfigs");
        JsonNode profile = configs.path("profiles").path(request.var("profile"));
        if (profile.isMissingNode()) {
            throw Http.fail(404, "PROFILE_NOT_FOUND", "No app config profile " + request.var("profile"));
        }
        Map<String, String> values = new TreeMap<String, String>();
        put(values, configs.path("defaults"));
        put(values, profile);
        String platform = request.query.get("platform");
        if (platform != null) {
            put(values, configs.path("platforms").path(platform.toLowerCase()));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            JsonObject pair = new JsonObject();
            pair.addProperty("key", entry.getKey());
            pair.addProperty("value", entry.getValue());
            list.add(pair);
        }
        return json(200, list);
    }

    private void put(Map<String, String> values, JsonNode node) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.getFields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            values.put(field.getKey(), state.text(field.getValue()));
        }
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The texts changed after the revision the app holds (the revision parameter; the path names
     * the app's bundle version), for its language with English under it; in id mode each key's
     * text is the key.
     */
    private Http.Reply textResources(Http.Request request, boolean ids) {
        int known = number(String.valueOf(request.query.get("revision")));
        String locale = request.query.get("locale");
        String language = locale == null || locale.isEmpty() ? "en" : locale.split("[_-]")[0].toLowerCase();
        Map<String, String> english = new LinkedHashMap<String, String>();
        Map<String, String> local = new LinkedHashMap<String, String>();
        int latest = known;
        for (JsonNode revision : state.seed.path("textResources").path("revisions")) {
            int number = revision.path("revision").getIntValue();
            latest = Math.max(latest, number);
            if (number <= known) {
                continue;
            }
            String entryLanguage = revision.path("locale").getTextValue();
            Map<String, String> target = entryLanguage.equals(language) ? local : entryLanguage.equals("en") ? english : null;
            if (target != null) {
                put(target, revision.path("values"));
            }
        }
        english.putAll(local);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> entry : english.entrySet()) {
            JsonObject text = new JsonObject();
            text.addProperty("key", entry.getKey());
            text.addProperty("value", ids ? entry.getKey() : entry.getValue());
            list.add(text);
        }
        JsonObject bundle = new JsonObject();
        bundle.addProperty("revision", String.valueOf(latest));
        bundle.add("textResources", list);
        return json(200, bundle);
    }

    /** The form by name, or the form whose card number ranges (bins) match a (masked) card number. */
    private Http.Reply formTemplate(Http.Request request) {
        if (!authorized(request)) {
            throw Http.fail(401, "IDENTITY_REQUIRED", "A valid identity token is required");
        }
        String form = request.query.get("form");
        if (form == null || form.isEmpty()) {
            throw Http.fail(400, "PARAM_REQUIRED", "form is required");
        }
        JsonNode templates = state.seed.path("formTemplates");
        JsonNode template = null;
        Iterator<String> names = templates.getFieldNames();
        String digits = form.replaceAll("[^0-9]", "");
        while (template == null && names.hasNext()) {
            String name = names.next();
            if (name.equalsIgnoreCase(form)) {
                template = templates.path(name);
            } else if (!name.startsWith("_") && !digits.isEmpty()) {
                for (JsonNode bin : templates.path(name).findValues("binValues")) {
                    for (JsonNode prefix : bin) {
                        if (form.startsWith(prefix.getTextValue()) || digits.startsWith(prefix.getTextValue())) {
                            template = templates.path(name);
                        }
                    }
                }
            }
        }
        if (template == null) {
            throw Http.fail(404, "FORM_NOT_FOUND", "No form " + form);
        }
        return Http.json(200, template.toString().replace("{base}", state.baseUrl));
    }

    // ------------------------------------------------------------------ store locator

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private String issuer() {
        return state.seed.path("appConfigs").path("defaults").path("STORE_LOCATOR_WALLET_ISSUER_ID").getTextValue();
    }

    private JsonObject body(Http.Request request) {
        try {
            return new JsonParser().parse(request.text()).getAsJsonObject();
        } catch (Exception e) {
            throw Http.fail(400, "INVALID_REQUEST", "A JSON object is required");
        }
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double decimal(JsonObject body, String name, double otherwise) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? otherwise : value.getAsDouble();
    }

    /** The stores within the radius of the point, nearest first, in the asked categories. */
    private Http.Reply nearby(Http.Request request) {
        JsonObject body = body(request);
        String issuer = string(body, "walletIssuerId");
        if (issuer != null && !issuer.equals(issuer())) {
            throw Http.fail(403, "UNKNOWN_ISSUER", "Unknown wallet issuer " + issuer);
        }
        double latitude = decimal(body, "latitude", 0);
        double longitude = decimal(body, "longitude", 0);
        double radius = decimal(body, "radius", 25);
        int max = (int) decimal(body, "maxReturns", 20);
        List<String> categories = new ArrayList<String>();
        if (body.get("categories") != null && body.get("categories").isJsonArray()) {
            for (JsonElement category : body.getAsJsonArray("categories")) {
                categories.add(category.getAsString().toLowerCase());
            }
        }
        String site = string(body, "siteId");
        List<Object[]> found = new ArrayList<Object[]>();
        for (State.Store store : state.stores.values()) {
            double distance = miles(latitude, longitude, store.latitude, store.longitude);
            boolean inCategory = categories.isEmpty() || !Collections.disjoint(categories, store.categories);
            boolean atSite = site == null || site.equals(store.venueId) || site.equals(store.storeCode);
            if (distance <= radius && inCategory && atSite) {
                found.add(new Object[] {distance, store});
            }
        }
        Collections.sort(found, (a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray list = new JsonArray();
        for (int i = 0; i < found.size() && i < max; i++) {
            list.add(store((State.Store) found.get(i)[1], (Double) found.get(i)[0]));
        }
        return json(200, list);
    }

    private JsonObject store(State.Store store, double distance) {
        JsonObject view = new JsonObject();
        view.addProperty("name", store.name);
        view.addProperty("logoUri", store.merchant.logoUrl);
        view.addProperty("address1", store.address1);
        view.addProperty("address2", store.address2);
        view.addProperty("city", store.city);
        view.addProperty("state", store.state);
        view.addProperty("zipCode", store.zipCode);
        view.addProperty("venueId", store.venueId);
        view.addProperty("storeNumber", store.storeCode);
        view.addProperty("latitude", store.latitude);
        view.addProperty("longitude", store.longitude);
        view.addProperty("phoneNumber", store.phone);
        view.addProperty("distance", Math.round(distance * 100) / 100.0);
        JsonArray attributes = new JsonArray();
        attribute(attributes, "merchantName", store.merchant.name);
        attribute(attributes, "acceptanceLocationUri", store.uri);
        attribute(attributes, "categories", String.join(",", store.categories));
        attribute(attributes, "tippingEnabled", String.valueOf(store.tippingEnabled));
        if (!store.pumps.isEmpty()) {
            attribute(attributes, "pumps", String.join(",", store.pumps));
        }
        view.add("customStoreAttributes", attributes);
        return view;
    }

    private static void attribute(JsonArray attributes, String name, String value) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("attributeName", name);
        attribute.addProperty("attributeValue", value);
        attributes.add(attribute);
    }

    /** Fuel check-in: the phone must be at the site; the reply names the site's external id. */
    private Http.Reply checkIn(Http.Request request) {
        JsonObject body = body(request);
        JsonObject reply = new JsonObject();
        String issuer = string(body, "walletIssuerId");
        String number = string(body, "storenumber");
        String venue = string(body, "venueId");
        State.Store store = null;
        for (State.Store candidate : state.stores.values()) {
            if ((number != null && number.equals(candidate.storeCode)) || (venue != null && venue.equals(candidate.venueId))) {
                store = candidate;
            }
        }
        if (issuer != null && !issuer.equals(issuer())) {
            reply.addProperty("responseCode", "403");
            reply.addProperty("responseMessage", "Unknown wallet issuer");
        } else if (store == null) {
            reply.addProperty("responseCode", "404");
            reply.addProperty("responseMessage", "Unknown site " + number);
        } else if (store.pumps.isEmpty()) {
            reply.addProperty("responseCode", "409");
            reply.addProperty("responseMessage", store.name + " sells no fuel");
        } else if (miles(decimal(body, "latitude", 0), decimal(body, "longitude", 0), store.latitude, store.longitude) > CHECK_IN_MILES) {
            reply.addProperty("responseCode", "412");
            reply.addProperty("responseMessage", "You are not at " + store.name);
        } else {
            reply.addProperty("externalId", store.externalId);
        }
        return json(200, reply);
    }

    // ------------------------------------------------------------------ banks, co-brand issuer

    private Http.Reply banks(Http.Request request) {
        JsonArray all = new JsonArray();
        JsonArray top = new JsonArray();
        JsonArray cdw = new JsonArray();
        for (JsonNode bank : state.seed.path("banks")) {
            JsonArray row = new JsonArray();
            row.add(new JsonPrimitive(bank.path("name").getTextValue()));
            row.add(new JsonPrimitive(bank.path("id").getIntValue()));
            all.add(row);
            if (bank.path("top").getBooleanValue()) {
                top.add(row);
            }
            if (bank.path("cdw").getBooleanValue()) {
                cdw.add(row);
            }
        }
        JsonObject list = new JsonObject();
        list.add("banks", all);
        list.add("topBanks", top);
        list.add("cdwBanks", cdw);
        return json(200, list);
    }

    private Http.Reply bankImage(Http.Request request) throws Exception {
        String code = request.var("file").replaceAll("\\.png$", "");
        for (JsonNode bank : state.seed.path("banks")) {
            if (code.equals(bank.path("code").getTextValue()) || code.equals(bank.path("id").asText())) {
                return image("banks/" + bank.path("code").getTextValue());
            }
        }
        throw Http.fail(404, "BANK_NOT_FOUND", "No bank " + code);
    }

    private Http.Reply ipAddress(Http.Request request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ipAddress", request.remoteAddress);
        return json(200, reply);
    }

    // ------------------------------------------------------------------ pages, images, outbox

    /** The terms page carries the legal version the app compares with the one accepted. */
    private Http.Reply page(String title, JsonNode text) {
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"legalVersion\" content=\"" + state.legalVersion + "\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + (text.isTextual() ? text.getTextValue() : "") + "</p><p>Version " + state.legalVersion + "</p></body></html>\n";
        return Http.text(200, "text/html;charset=UTF-8", html);
    }

    /** A 5 by 5 symmetric pattern drawn from the hash of the name, so each logo is its own. */
    private Http.Reply image(String name) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
        int size = 100;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, size, size);
        g.setColor(new Color(hash[0] & 0xff, hash[1] & 0xff, hash[2] & 0xff).darker());
        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 3; column++) {
                if ((hash[3 + row * 3 + column] & 1) == 1) {
                    g.fillRect(10 + column * 16, 10 + row * 16, 16, 16);
                    g.fillRect(10 + (4 - column) * 16, 10 + row * 16, 16, 16);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Http.Reply(200, "image/png", png.toByteArray());
    }

    private Http.Reply outbox(Http.Request request) {
        String to = request.query.get("to");
        JsonArray list = new JsonArray();
        for (String[] message : state.outbox) {
            if (to == null || to.equalsIgnoreCase(message[0])) {
                JsonObject entry = new JsonObject();
                entry.addProperty("to", message[0]);
                entry.addProperty("channel", message[1]);
                entry.addProperty("text", message[2]);
                list.add(entry);
            }
        }
        return json(200, list);
    }

    /** The SDK's event log upload: kept, and answered with where it was kept. */
    private Http.Reply logEntries(Http.Request request) {
        JsonNode entries = json.tree(request).path("logEntries");
        Map<String, String> entry = new LinkedHashMap<String, String>();
        Iterator<Map.Entry<String, JsonNode>> fields = entries.getFields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            entry.put(field.getKey(), field.getValue().asText());
        }
        state.logEntries.add(entry);
        return Http.empty(201).header("Location", state.baseUrl + "/logentries/" + state.logEntries.size());
    }

    /** A kept upload, at the place its reply named (numbered from 1). */
    private Http.Reply logEntry(Http.Request request) {
        int number = number(request.var("number"));
        if (number < 1 || number > state.logEntries.size()) {
            throw Http.fail(404, "NOT_FOUND", "No log upload " + request.var("number"));
        }
        return json(200, gson.toJsonTree(state.logEntries.get(number - 1)));
    }
}
