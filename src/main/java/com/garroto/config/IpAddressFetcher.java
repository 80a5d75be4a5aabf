package com.garroto.config;

import android.content.Context;
import android.text.TextUtils;

import com.garroto.R;
import com.garroto.config.manager.AppConfigManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;

import roboguice.RoboGuice;

public final class IpAddressFetcher {
    @Inject
    Context context;

    @Inject
    AppConfigManager appConfigManager;

    public final String fetchIpAddress() {
        InputStreamReader in = null;
        // This is the default returned when the config lookup, the request or the parse fails, or
        // when the reply's ipAddress is empty.
        String ipAddress = "0.0.0.0";
        try {
            RoboGuice.getInjector(context).injectMembers(this);

            // getConfig throws IllegalStateException until AppConfigManager has loaded configs;
            // the catch below turns that into the default address.
            final String ipUrlString = appConfigManager.getConfig(R.string.PROV_CORN_IP_FETCHING_URL); //get this from the AppConfigs
            final URL url = new URL(ipUrlString);
            final URLConnection urlConnection = url.openConnection();

            in = new InputStreamReader(urlConnection.getInputStream());
            final Gson gson = new GsonBuilder().create();
            final IpResponse response = gson.fromJson(in, IpResponse.class);

            ipAddress = !TextUtils.isEmpty(response.ipAddress) ? response.ipAddress : ipAddress;

        } catch (Exception e) {
            new StringBuilder("Unable to obtain IP address from endpoint.").append(e.toString());
        } finally {
            // The reader is closed on both success and failure, and a close error is ignored so
            // the address already computed is still returned.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                //no issue
            }
        }

        return ipAddress;
    }

    /**
     * Gson maps the JSON key ipAddress onto this field and ignores any other keys.
     */
    private class IpResponse implements Serializable {
        @SerializedName("ipAddress")
        public String ipAddress;
    }
}
