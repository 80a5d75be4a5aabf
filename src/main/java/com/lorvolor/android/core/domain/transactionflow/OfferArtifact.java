package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import com.lorvolor.android.core.enums.transactionflow.OfferArtifactChannelType;
import com.lorvolor.android.core.enums.transactionflow.OfferArtifactContentType;
import com.lorvolor.android.core.enums.transactionflow.OfferArtifactViewType;

/**
 * All four fields are null until set, and content is kept as an opaque String whatever the content
 * type says.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferArtifact {

    /**
     * Content of the Offer Artifact.
     */
    @JsonProperty("a")
    private String content;

    /**
     * Channel through which the Offer Artifact has to be rendered.
     */
    @JsonProperty("b")
    private OfferArtifactChannelType offerArtifactChannelType;

    /**
     * Type of the artifact to be rendered.
     */
    @JsonProperty("c")
    private OfferArtifactContentType offerArtifactContentType;

    /**
     * The type of view to render the offer.
     */
    @JsonProperty("d")
    private OfferArtifactViewType offerArtifactViewType;

    /**
     * Accessor method for property content.
     *
     * @return value for property content.
     */
    public String getContent() {
        // Read it together with offerArtifactContentType, since this class does not check that the
        // two agree.
        return content;
    }

    /**
     * Mutator method for property content.
     *
     * @param aContent the content to set
     */
    public void setContent(final String aContent) {
        this.content = aContent;
    }

    /**
     * Accessor method for property offerArtifactChannelType.
     *
     * @return value for property offerArtifactChannelType.
     */
    public OfferArtifactChannelType getOfferArtifactChannelType() {
        return offerArtifactChannelType;
    }

    /**
     * Mutator method for property offerArtifactChannelType.
     *
     * @param aOfferArtifactChannelType the offerArtifactChannelType to set
     */
    public void setOfferArtifactChannelType(
            final OfferArtifactChannelType aOfferArtifactChannelType) {
        this.offerArtifactChannelType = aOfferArtifactChannelType;
    }

    /**
     * Accessor method for property offerArtifactContentType.
     *
     * @return value for property offerArtifactContentType.
     */
    public OfferArtifactContentType getOfferArtifactContentType() {
        return offerArtifactContentType;
    }

    /**
     * Mutator method for property offerArtifactContentType.
     *
     * @param aOfferArtifactContentType the offerArtifactContentType to set
     */
    public void setOfferArtifactContentType(
            final OfferArtifactContentType aOfferArtifactContentType) {
        this.offerArtifactContentType = aOfferArtifactContentType;
    }

    /**
     * Accessor method for property offerArtifactViewType.
     *
     * @return value for property offerArtifactViewType.
     */
    public OfferArtifactViewType getOfferArtifactViewType() {
        return offerArtifactViewType;
    }

    /**
     * Mutator method for property offerArtifactViewType.
     *
     * @param aOfferArtifactViewType the offerArtifactViewType to set
     */
    public void
            setOfferArtifactViewType(
                    final OfferArtifactViewType aOfferArtifactViewType) {
        this.offerArtifactViewType = aOfferArtifactViewType;
    }

}
