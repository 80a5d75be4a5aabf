package com.lorvolor.android.core.domain.offer;

import c.a.a.a.i;
import c.a.a.a.m;

/**
 * Channel, view and content types are free strings. Code that branches on them must handle values
 * it does not know.
 */
@i(ignoreUnknown = true)
public class OfferArtifact {

    /**
     * The content stays as received and its meaning depends on the content type below.
     */
    @m("a")
    protected String content;

    @m("b")
    protected String offerArtifactChannelType;

    @m("c")
    protected String offerArtifactViewType;

    @m("d")
    protected String offerArtifactContentType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOfferArtifactChannelType() {
        return offerArtifactChannelType;
    }

    public void setOfferArtifactChannelType(String offerArtifactChannelType) {
        this.offerArtifactChannelType = offerArtifactChannelType;
    }

    public String getOfferArtifactViewType() {
        return offerArtifactViewType;
    }

    public void setOfferArtifactViewType(String offerArtifactViewType) {
        this.offerArtifactViewType = offerArtifactViewType;
    }

    public String getOfferArtifactContentType() {
        return offerArtifactContentType;
    }

    public void setOfferArtifactContentType(String offerArtifactContentType) {
        this.offerArtifactContentType = offerArtifactContentType;
    }
}
