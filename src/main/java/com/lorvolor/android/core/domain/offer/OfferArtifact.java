/*
 * Holds one piece of offer content as JSON keys a to d: the content string plus three strings that
 * type its channel, view and content kind. No value is checked or converted; Jackson copies the
 * strings in and out unchanged and skips unknown keys.
 */
package com.lorvolor.android.core.domain.offer;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferArtifact {

    @JsonProperty("a")
    protected String content;

    /**
     * The three type fields are plain strings, not enums, so whatever value the JSON carries is
     * accepted.
     */
    @JsonProperty("b")
    protected String offerArtifactChannelType;

    @JsonProperty("c")
    protected String offerArtifactViewType;

    @JsonProperty("d")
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
