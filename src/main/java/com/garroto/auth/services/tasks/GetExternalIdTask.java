/*
 * Checks in at a fuel location by posting the store number, venue id, wallet issuer id and device
 * position to a configured URL, then acts on the JSON reply. A reply with a response code is
 * forwarded as a KeyValue event. A reply with an external id sets that id as the selected pump
 * number and starts the fuel check-in through PaymentService. Anything else, including a failed
 * request, produces an empty KeyValue.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;
import android.location.Location;
import android.text.TextUtils;

import com.garroto.R;
import com.garroto.base.util.StringUtils;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.nearby.LocationResolverBuilder;
import com.garroto.store.response.KeyValue;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.payment.service.PaymentService;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public final class GetExternalIdTask extends BaseTask {

    private final FuelLocation fuelLocation;

    @Inject
    LocationResolverBuilder locationProviderBuilder;

    @Inject
    HttpClient httpClient;

    @Inject
    AppConfigManager appConfigManager;

    public GetExternalIdTask(Service service, int requestCode, FuelLocation fuelLocation) {
        super(service, requestCode);
        // Injection runs inside the super constructor, so httpClient already holds its injected
        // value when this check runs.
        if (httpClient == null) {
            throw new IllegalArgumentException("httpClient cannot be null");
        }
        this.fuelLocation = fuelLocation;
    }

    @Override
    protected void execute2() {
        StoreCheckInResponse checkInResponse = checkIn();

        // A response code takes precedence over an external id when a reply carries both.
        if (checkInResponse != null) {
            if (!TextUtils.isEmpty(checkInResponse.responseCode)) {
                String responseCode = checkInResponse.responseCode;
                String responseMessage = checkInResponse.responseMessage;

                postEvent(new KeyValue(responseCode, responseMessage));
                return;
            } else if (StringUtils.hasText(checkInResponse.externalId)) {

                // The external id is written as the pump number on the same FuelLocation object
                // that came from the intent, before the check-in starts.
                fuelLocation.setSelectedPumpNumber(checkInResponse.externalId);

                PaymentService.beginFuelCheckIn(service, fuelLocation, false);
                return;
            }
        }

        // Reached for a null response, or for a reply with neither a response code nor an external
        // id.
        postEvent(new KeyValue());
    }

    /**
     * Gson fills these fields by their serialized names; fields missing from the reply stay null.
     */
    private static class StoreCheckInResponse {
        @SerializedName("responseCode")
        public String responseCode;

        @SerializedName("responseMessage")
        public String responseMessage;

        @SerializedName("externalId")
        public String externalId;
    }

    private StoreCheckInResponse checkIn() {

        StoreCheckInResponse response = null;

        try {
            // The device location is resolved at check-in time, and its longitude and latitude go
            // into the request body.
            Location location = locationProviderBuilder.build().build();
            HttpPost post = new HttpPost(appConfigManager.getConfig(R.string.STORE_LOCATOR_CHECK_IN_STORE_URL));
            // Builds the JSON body by joining strings: store number, walletIssuerId and venueId
            // are written as quoted strings, while longitude and latitude are written as bare
            // numbers.
            String json = "{ \"storenumber\": \"" + fuelLocation.getStoreNumber() + "\"" +
                    ", \"longitude\": " + location.getLongitude() +
                    ", \"latitude\": " + location.getLatitude() +
                    ", \"walletIssuerId\": \""+appConfigManager.getConfig(R.string.STORE_LOCATOR_WALLET_ISSUER_ID)+"\"" +
                    ", \"venueId\": \"" + fuelLocation.getVenueId() + "\" }";
            StringEntity input = new StringEntity(json);
            post.setEntity(input);
            HttpResponse httpResponse = httpClient.execute(post);
            HttpEntity entity = httpResponse.getEntity();

            // A reply with no entity leaves response null, which execute2 treats like a failed
            // request.
            if (entity != null) {
                Reader reader = new InputStreamReader(entity.getContent());
                Gson gson = new Gson();
                response = gson.fromJson(reader, StoreCheckInResponse.class);
            }

        } catch (IOException e) {
        }

        // An IOException also ends here, with null.
        return response;
    }

}
