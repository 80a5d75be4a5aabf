/*
 * Describes one resource of a site with its identity, an availability flag and key-value extras,
 * each under a single-letter JSON key from a to e; it stores values and does no lookups.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

/**
 * A resource of a site, such as a fuel pump.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteResource {

    /**
     * A list of transactionflow AdditionalData pairs that is null when the JSON omits key a. The
     * getter returns the same list, so changes made through it affect this object.
     */
    @JsonProperty("a")
    protected List<AdditionalData> additionalData;

    /**
     * A primitive boolean, so a resource whose JSON lacks key b reads as unavailable.
     */
    @JsonProperty("b")
    protected boolean available;

    @JsonProperty("c")
    protected String description;

    @JsonProperty("d")
    protected String id;

    @JsonProperty("e")
    protected String name;

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
