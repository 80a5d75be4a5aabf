/*
 * Derives a display name, a price and availability from a SiteResource when constructed. The name
 * and price can come from the resource's additional key/value data, and equals compares either
 * name plus price or name, id and description, depending on whether additional data exists.
 */
package com.garroto.fuel.model;

import com.garroto.base.util.StringUtils;
import com.garroto.base.util.SupportUtils;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.domain.transactionflow.SiteResource;

import java.util.List;

/**
 * Wrapper around {@link SiteResource} exposing its name, price and
 * availability.
 */
public final class SiteResourceInfo {
    public final SiteResource resource;
    public String name;
    public String price;
    public boolean available;

    public SiteResourceInfo(SiteResource resource) {
        this.resource = resource;
        this.name = resource.getName();
        if (name == null) {
            // Fall back to the item name in the additional data
            this.name = findAdditionalData("ITEM_NAME");
        }
        // Price is read only from additional data and is "" when no ITEM_PRICE entry is present.
        this.price = findAdditionalData("ITEM_PRICE");
        this.available = resource.isAvailable();
    }

    /**
     * Matches keys case-insensitively and returns the first match's value. It returns "" when the
     * list is null or no key matches, and a null key simply fails to match.
     */
    private String findAdditionalData(String s) {
        final List<AdditionalData> additionalData =
                resource.getAdditionalData();
        if (additionalData != null) {
            for (AdditionalData d : additionalData) {
                if (s.equalsIgnoreCase(d.getKey())) {
                    return d.getValue();
                }
            }
        }
        return "";
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof SiteResourceInfo)) {
            return false;
        }
        final SiteResourceInfo r = (SiteResourceInfo) o;
        final boolean sameName = equalsIfPresent(name, r.name);
        if (!SupportUtils.isNullOrEmpty(resource.getAdditionalData())) {
            final boolean samePrice = equalsIfPresent(price, r.price);
            return sameName && samePrice;
        }

        final boolean sameID =
                equalsIfPresent(resource.getId(), r.resource.getId());
        final boolean sameDescription = equalsIfPresent(resource.getDescription(),
                r.resource.getDescription());
        return sameName && sameID && sameDescription;
    }

    /**
     * Both values must be non-blank and equal; two blank or null values never match.
     */
    private static boolean equalsIfPresent(String lhs, String rhs) {
        return StringUtils.hasText(lhs) && StringUtils.hasText(rhs) && lhs.equals(rhs);
    }
}
