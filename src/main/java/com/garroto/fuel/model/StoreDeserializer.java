package com.garroto.fuel.model;

import com.google.c.k;
import com.google.c.l;
import com.google.c.o;

import java.lang.reflect.Type;

/**
 * Builds a StoreLocation2 by hand from a JSON object, field by field, instead of relying on the
 * annotated field names.
 */
public final class StoreDeserializer implements k {
    @Override
    public final Object a(l json, Type typeOfT) {
        // The input must be a JSON object. Each listed key is read directly, so every one of them
        // is expected to be present.
        final o o =
                json.g();
        // The selected pump number is passed as null because a store from the server has no
        // selection yet.
        StoreLocation2 sl = new StoreLocation2(o.a("name").b(),
                o.a("logoUri").b(),
                o.a("address1").b(),
                o.a("address2").b(),
                o.a("city").b(),
                o.a("state").b(),
                o.a("zipCode").b(), null,
                o.a("venueId").b(),
                o.a("storeNumber").b(),
                o.a("latitude").c(),
                o.a("longitude").c()
        );
        // Phone number and distance are not constructor arguments, so they overwrite the defaults
        // of "" and 0 set by the constructor.
        sl.phoneNumber = o.a("phoneNumber").b();
        sl.distance = o.a("distance").c();

        final com.google.c.i csa = o.a("customStoreAttributes").h();
        // The array has the same size as the JSON array. An empty list gives an empty array, never
        // null.
        final CustomStoreAttribute[] customAttributes =
                new CustomStoreAttribute[csa.a.size()];
        for (int i = 0; i < customAttributes.length; i++) {
            final o dd = csa.a.get(i).g();
            customAttributes[i] =
                    new CustomStoreAttribute(dd.a("attributeName").b(),
                            dd.a("attributeValue").b());
        }
        sl.customAttributes = customAttributes;
        return sl;
    }
}
