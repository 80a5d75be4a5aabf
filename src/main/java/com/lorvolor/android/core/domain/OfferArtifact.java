/*
 * Holds one artifact of an offer as four plain strings, filled in by Jackson from service JSON
 * through the setters. Unknown JSON keys are skipped instead of failing the mapping. Nothing is
 * checked, so any field may stay null.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Class used to represent offer artifact information that gets returned from the service.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class OfferArtifact
{
    private String content;
    private String OfferArtifactChannelType;
    private String offerArtifactContentType;
    private String offerArtifactViewType;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getOfferArtifactChannelType()
    {
        return OfferArtifactChannelType;
    }

    public void setOfferArtifactChannelType(String offerArtifactChannelType)
    {
        // The field is spelled with a capital O, so it needs no this. prefix here. The JSON name
        // still comes from the getter and setter pair.
        OfferArtifactChannelType = offerArtifactChannelType;
    }

    public String getOfferArtifactContentType()
    {
        return offerArtifactContentType;
    }

    public void setOfferArtifactContentType(String offerArtifactContentType)
    {
        this.offerArtifactContentType = offerArtifactContentType;
    }

    public String getOfferArtifactViewType()
    {
        return offerArtifactViewType;
    }

    public void setOfferArtifactViewType(String offerArtifactViewType)
    {
        this.offerArtifactViewType = offerArtifactViewType;
    }
}
