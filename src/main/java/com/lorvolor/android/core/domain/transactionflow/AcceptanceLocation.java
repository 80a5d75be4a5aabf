/*
 * Describes the store where a transaction happens, with its partner, postal address and a tipping
 * flag. Jackson maps each field under a single-letter key from a to j in declaration order and
 * skips unknown properties. The class only holds values, with no checks or derived fields.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The location (store) where a transaction takes place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AcceptanceLocation {

    /**
     * A nested object read with its own mapping under key a. It stays null when the JSON omits it,
     * so callers check it before reading its members.
     */
    @JsonProperty("a")
    protected AcceptancePartner acceptancePartner;

    @JsonProperty("b")
    protected String address1;

    @JsonProperty("c")
    protected String address2;

    @JsonProperty("d")
    protected String city;

    @JsonProperty("e")
    protected String name;

    @JsonProperty("f")
    protected String state;

    /**
     * Held as text, so a code with leading zeros keeps them.
     */
    @JsonProperty("g")
    protected String storeCode;

    /**
     * A primitive boolean, so a response without key h reads as false, and a missing flag cannot
     * be told apart from an explicit false. The annotation fixes the key whatever the is-prefixed
     * getter name implies.
     */
    @JsonProperty("h")
    protected boolean tippingEnable;

    /**
     * Stored as a plain string and not parsed into a URI, so the value passes through unchanged.
     */
    @JsonProperty("i")
    protected String uri;

    @JsonProperty("j")
    protected String zipCode;

    public AcceptancePartner getAcceptancePartner() {
        return acceptancePartner;
    }

    public void setAcceptancePartner(AcceptancePartner acceptancePartner) {
        this.acceptancePartner = acceptancePartner;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public boolean isTippingEnable() {
        return tippingEnable;
    }

    public void setTippingEnable(boolean tippingEnable) {
        this.tippingEnable = tippingEnable;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
