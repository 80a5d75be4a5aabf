package com.garroto.payment;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import stubserver.PaymentsServerReplacement;

/** The merchant's point of sale, as the payments server replacement offers it (/pos/...). */
final class Merchant {

    private final PaymentsServerReplacement server;
    private final String storeUri;

    Merchant(PaymentsServerReplacement server, String storeUri) {
        this.server = server;
        this.storeUri = storeUri;
    }

    /**
     * Rings up a ticket: on the customer's token when one is given (the merchant scanned the
     * phone), otherwise on a new token the merchant shows. Returns the point of sale's view.
     */
    JsonNode ringUp(String type, String checkoutToken, String items) throws IOException {
        // items is spliced in as JSON text, so it must already be a JSON array. The checkoutToken
        // field is left out entirely when the token is null.
        String body = "{\"storeUri\":\"" + storeUri + "\",\"type\":\"" + type + "\","
                + (checkoutToken == null ? "" : "\"checkoutToken\":\"" + checkoutToken + "\",") + "\"items\":" + items + "}";
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/pos/tickets").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        // A new ticket must answer 201; anything else fails the test before parsing.
        assertEquals(201, connection.getResponseCode());
        return read(connection);
    }

    /** The point of sale's view of a transaction. */
    JsonNode transaction(String reference) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/pos/transactions/" + reference).openConnection();
        // getResponseCode sends the request as a GET. An unknown reference fails here rather than
        // while parsing the body.
        assertEquals(200, connection.getResponseCode());
        return read(connection);
    }

    /**
     * The stream is closed after parsing, even when parsing throws.
     */
    private static JsonNode read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getInputStream();
        try {
            return new ObjectMapper().readTree(in);
        } finally {
            in.close();
        }
    }
}
