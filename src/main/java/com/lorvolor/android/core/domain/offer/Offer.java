package com.lorvolor.android.core.domain.offer;

import c.a.a.a.i;
import c.a.a.a.m;
import c.a.a.e.a.d;
import c.a.a.e.a.g;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

/**
 * The expiry date is read and written in the same pattern, including the zone field.
 */
@i(ignoreUnknown = true)
public class Offer {

    @m("a")
    protected OfferCampaign offerCampaign;

    @m("b")
    @d(using = LorvolorDateDeserializer.class)
    @g(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    protected Date expiryDate;

    /**
     * The Boolean is null when the field is absent, so callers must handle three states, not two.
     */
    @m("c")
    protected Boolean offerCombinable;

    /**
     * The status and the URI are kept as plain strings, with no check on their values.
     */
    @m("d")
    protected String offerStatus;

    @m("e")
    protected String offerUri;

    public OfferCampaign getOfferCampaign() {
        return offerCampaign;
    }

    public void setOfferCampaign(OfferCampaign offerCampaign) {
        this.offerCampaign = offerCampaign;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Boolean getOfferCombinable() {
        return offerCombinable;
    }

    public void setOfferCombinable(Boolean offerCombinable) {
        this.offerCombinable = offerCombinable;
    }

    public String getOfferStatus() {
        return offerStatus;
    }

    public void setOfferStatus(String offerStatus) {
        this.offerStatus = offerStatus;
    }

    public String getOfferUri() {
        return offerUri;
    }

    public void setOfferUri(String offerUri) {
        this.offerUri = offerUri;
    }
}
