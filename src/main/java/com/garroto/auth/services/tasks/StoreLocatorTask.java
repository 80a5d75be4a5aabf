/*
 * Looks up stores near a location by POSTing a JSON request to the configured nearby-store URL and
 * posting the parsed list as an event. Callers build a StoreLocatorRequest with its builder, which
 * seeds radius and result limit from configuration, and hand it to the task with an HttpClient.
 * execute2 serializes it through StoreLocatorRequestSerializer, parses the reply into a
 * FuelStationList with StoreDeserializer and posts a StoreListResponse. The paths that yield no
 * list post an empty KeyValue instead: a missing body, a null parse result, JSON or I/O errors,
 * and onFailure.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;
import android.content.Context;

import com.garroto.R;
import com.garroto.base.errors.SdkException;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.store.response.KeyValue;
import com.garroto.store.response.StoreListResponse;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.fuel.model.StoreDeserializer;
import com.garroto.fuel.model.StoreLocation2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

import roboguice.RoboGuice;

public final class StoreLocatorTask extends BaseTask {

    @Inject
    AppConfigManager appConfigManager;

    /**
     * request and httpClient are required: checkNotNull throws NullPointerException at
     * construction rather than later inside execute2.
     */
    private final StoreLocatorRequest request;
    private final HttpClient httpClient;

    public StoreLocatorTask(final Service service, final int startId, final StoreLocatorRequest request,
                     final HttpClient httpClient) {
        super(service, startId);
        this.request = com.google.common.base.Preconditions.checkNotNull(request);
        this.httpClient = com.google.common.base.Preconditions.checkNotNull(httpClient);
    }

    @Override
    protected final void execute2() {
        final HttpPost post;
        try {
            post = new HttpPost(appConfigManager.getConfig(R.string.STORE_LOCATOR_NEAR_BY_STORE_URL));
            // The request goes through StoreLocatorRequestSerializer rather than plain reflective
            // Gson output, so walletIssuerId gets its special handling.
            final String jsonRequest = new com.google.gson.GsonBuilder()
                    .registerTypeAdapter(StoreLocatorRequest.class, new StoreLocatorRequestSerializer())
                    .create().toJson(request);
            post.setEntity(new StringEntity(jsonRequest));

            // A response without an entity yields the empty result and no parse is attempted.
            final HttpEntity httpEntity = httpClient.execute(post).getEntity();
            if (httpEntity != null) {
                final InputStreamReader inputStreamReader = new InputStreamReader(httpEntity.getContent());

                // StoreDeserializer builds each StoreLocation2 element of the list; a null parse
                // result falls through to the empty result below.
                final FuelStationList stores = new com.google.gson.GsonBuilder()
                        .registerTypeAdapter(StoreLocation2.class, new StoreDeserializer())
                        .create().fromJson(inputStreamReader, FuelStationList.class);
                if (stores != null) {
                    final StoreListResponse response = new StoreListResponse(stores.toFuelLocations());

                    // the response carries the pump number of the request
                    response.message = request.pumpNumber;

                    postEvent(response);
                } else {
                    deliverEmptyResult();
                }
            } else {
                deliverEmptyResult();
            }
        } catch (JsonParseException | IOException ignore) {
            deliverEmptyResult();
        }
    }

    @Override
    protected final void onFailure(SdkException error) {
        // After the base failure handling the empty KeyValue is posted too, so listeners see the
        // same empty result on this path.
        super.onFailure(error);
        deliverEmptyResult();
    }

    private void deliverEmptyResult() {
        postEvent(new KeyValue());
    }

    /**
     * A concrete ArrayList subclass gives Gson a non-generic target type, so each element is read
     * as StoreLocation2. toFuelLocations copies the elements into a new List<FuelLocation>, which
     * compiles because StoreLocation2 is a FuelLocation; an empty list gives an empty copy.
     */
    public static class FuelStationList extends ArrayList<StoreLocation2> {
        public final List<FuelLocation> toFuelLocations() {
            final List<FuelLocation> result = new ArrayList<>();

            for (final StoreLocation2 store : this) {
                result.add(store);
            }

            return result;
        }
    }

    /**
     * Fields map to JSON keys through SerializedName. pumpNumber is package-visible so the task
     * can copy it into the response. categories starts empty and is reachable only through
     * getCategories, which returns the live set for callers to add to.
     */
    public static class StoreLocatorRequest {
        @com.google.gson.annotations.SerializedName(value = "longitude")
        private double longitude;
        @com.google.gson.annotations.SerializedName(value = "latitude")
        private double latitude;
        @com.google.gson.annotations.SerializedName(value = "siteId")
        private String siteId;

        @com.google.gson.annotations.SerializedName(value = "maxReturns")
        private int maxReturns;

        @com.google.gson.annotations.SerializedName(value = "radius")
        private float radius;
        @com.google.gson.annotations.SerializedName(value = "pumpNumber")
        String pumpNumber;
        @com.google.gson.annotations.SerializedName(value = "walletIssuerId")
        private com.google.common.base.Optional<String> walletIssuerId = com.google.common.base.Optional.absent();
        @com.google.gson.annotations.SerializedName(value = "categories")
        private Set<String> categories = new HashSet<>();

        /**
         * Static setter that stores the radius on the given request and returns the same value.
         */
        public static float setRadius(StoreLocatorRequest storeLocatorRequest, float radius) {
            storeLocatorRequest.radius = radius;
            return radius;
        }

        public static Set getCategories(StoreLocatorRequest storeLocatorRequest) {
            return storeLocatorRequest.categories;
        }

        public static StoreLocatorRequestBuilder builder(final Context context) {
            return new StoreLocatorRequestBuilder(context);
        }

        public static final class StoreLocatorRequestBuilder {
            public StoreLocatorRequest request = new StoreLocatorRequest();

            /**
             * Looks up AppConfigManager from the context's RoboGuice injector and parses the
             * default radius and maximum returns; a config value such as "5" becomes 5.0f, while a
             * non-numeric one throws NumberFormatException here.
             */
            public StoreLocatorRequestBuilder(Context context) {
                final AppConfigManager appConfigManager = RoboGuice.getInjector(context)
                        .getInstance(AppConfigManager.class);

                StoreLocatorRequest.setRadius(request, Float.parseFloat(appConfigManager
                        .getConfig(R.string.STORE_LOCATOR_DEFAULT_RADIUS)));
                request.maxReturns = Integer.parseInt(appConfigManager
                        .getConfig(R.string.STORE_LOCATOR_MAX_STORE_RETURNS));
            }

            public final StoreLocatorRequestBuilder setLongitude(double longitude) {
                this.request.longitude = longitude;
                return this;
            }

            public final StoreLocatorRequestBuilder setLatitude(double latitude) {
                this.request.latitude = latitude;
                return this;
            }

            public final StoreLocatorRequestBuilder setSiteId(String siteId) {
                this.request.siteId = siteId;
                return this;
            }

            public final StoreLocatorRequestBuilder setPumpNumber(String pumpNumber) {
                this.request.pumpNumber = pumpNumber;
                return this;
            }

            public final StoreLocatorRequestBuilder setWalletIssuerId(String walletIssuerId) {
                // Optional.of throws NullPointerException for null; to send no id, leave this
                // setter uncalled so the field stays absent.
                this.request.walletIssuerId = com.google.common.base.Optional.of(walletIssuerId);
                return this;
            }
        }
    }

    /**
     * An inner, non-static class, so it needs an enclosing StoreLocatorTask, which execute2
     * supplies. It serializes through a fresh plain Gson that has no adapter for
     * StoreLocatorRequest, so it never calls back into itself.
     */
    public final class StoreLocatorRequestSerializer implements JsonSerializer {
        @Override
        public final com.google.gson.JsonElement serialize(Object channels, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
            final StoreLocatorRequest src = (StoreLocatorRequest) channels;

            final com.google.gson.Gson gson = new com.google.gson.Gson();
            final com.google.gson.JsonElement tree;
            if (src == null) {
                tree = com.google.gson.JsonNull.INSTANCE;
            } else {
                final Class type = src.getClass();
                final com.google.gson.internal.bind.JsonTreeWriter treeWriter = new com.google.gson.internal.bind.JsonTreeWriter();
                gson.toJson(src, type, treeWriter);
                tree = treeWriter.get();
            }

            final JsonObject jsonObject = (JsonObject) tree;
            // the wallet issuer id is only sent as a plain string when present
            jsonObject.remove("walletIssuerId");

            // A present id such as "abc" is written as "walletIssuerId":"abc"; an absent one
            // leaves the key out entirely.
            if (src.walletIssuerId.isPresent()) {
                jsonObject.add("walletIssuerId", new JsonPrimitive(src.walletIssuerId.get()));
            }

            return jsonObject;
        }
    }
}
