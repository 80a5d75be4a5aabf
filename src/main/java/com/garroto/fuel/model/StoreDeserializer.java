/*
 * Reads one store JSON object field by field into a StoreLocation2, including its phone number,
 * distance and custom attributes. Every key read here must be present with a non-null value, or
 * Gson's accessors throw.
 */
package com.garroto.fuel.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public final class StoreDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject o =
                json.getAsJsonObject();
        // The selected pump number is passed as null, because a store from JSON starts with no
        // pump chosen.
        StoreLocation2 sl = new StoreLocation2(o.get("name").getAsString(),
                o.get("logoUri").getAsString(),
                o.get("address1").getAsString(),
                o.get("address2").getAsString(),
                o.get("city").getAsString(),
                o.get("state").getAsString(),
                o.get("zipCode").getAsString(), null,
                o.get("venueId").getAsString(),
                o.get("storeNumber").getAsString(),
                o.get("latitude").getAsDouble(),
                o.get("longitude").getAsDouble()
        );
        // These are assigned after construction because the constructor defaults them to "" and 0.
        sl.phoneNumber = o.get("phoneNumber").getAsString();
        sl.distance = o.get("distance").getAsDouble();

        // Each array element must be an object with attributeName and attributeValue. An empty
        // array yields an empty attribute array.
        final com.google.gson.JsonArray csa = o.get("customStoreAttributes").getAsJsonArray();
        final CustomStoreAttribute[] customAttributes =
                new CustomStoreAttribute[csa.size()];
        for (int i = 0; i < customAttributes.length; i++) {
            final JsonObject dd = csa.get(i).getAsJsonObject();
            customAttributes[i] =
                    new CustomStoreAttribute(dd.get("attributeName").getAsString(),
                            dd.get("attributeValue").getAsString());
        }
        sl.customAttributes = customAttributes;
        return sl;
    }
}
