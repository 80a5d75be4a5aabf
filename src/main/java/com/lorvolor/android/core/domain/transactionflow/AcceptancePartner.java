package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;
import c.a.a.e.a.d;
import c.a.a.e.a.g;

import com.lorvolor.android.core.util.json.LorvolorDateDeserializer;
import com.lorvolor.android.core.util.json.LorvolorDateFormat;
import com.lorvolor.android.core.util.json.LorvolorDateSerializer;

import java.util.Date;

@i(ignoreUnknown = true)
public class AcceptancePartner {

    @m("a")
    private String logoUrl;

    @d(using = LorvolorDateDeserializer.class)
    @g(using = LorvolorDateSerializer.class)
    @LorvolorDateFormat(serialize = "MM/dd/yyyy/HH/mm/zz", deserialize = "MM/dd/yyyy/HH/mm/zz")
    @m("b")
    private Date modifiedTime;

    @m("c")
    private String name;

    @m("d")
    private String partnerUri;

    @m("e")
    private String uri;

    @m("f")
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
