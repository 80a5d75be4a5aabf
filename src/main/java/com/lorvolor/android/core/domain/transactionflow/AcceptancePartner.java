/*
 * Describes an acceptance partner for JSON binding, covering its name, logo, URIs, discount label
 * and last modified time, with one-letter property keys on the wire.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AcceptancePartner {

    /**
     * The wire key is the letter in JsonProperty, not the field name, so renaming a field is
     * harmless but changing a letter breaks compatibility with the payload.
     */
    @JsonProperty("a")
    private String logoUrl;

    /**
     * Dates go through the custom Lorvolor serializer and deserializer with the same pattern both
     * ways. It is the same layout TransactionInformation uses for its transactionDateTime string.
     */
    @JsonDeserialize(using = LorvolorDateDeserializer.class)
    @JsonSerialize(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    @JsonProperty("b")
    private Date modifiedTime;

    @JsonProperty("c")
    private String name;

    @JsonProperty("d")
    private String partnerUri;

    @JsonProperty("e")
    private String uri;

    /**
     * Key f; the same label also exists as a plain string on TransactionInformation.
     */
    @JsonProperty("f")
    private String cardSurfaceDiscountLabel;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public Date getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Date modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartnerUri() {
        return partnerUri;
    }

    public void setPartnerUri(String partnerUri) {
        this.partnerUri = partnerUri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCardSurfaceDiscountLabel() {
        return cardSurfaceDiscountLabel;
    }

    public void setCardSurfaceDiscountLabel(String cardSurfaceDiscountLabel) {
        this.cardSurfaceDiscountLabel = cardSurfaceDiscountLabel;
    }
}
