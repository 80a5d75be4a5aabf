/*
 * Holds one piece of program content as a raw string, tagged by an ArtifactContentType and an
 * ArtifactViewType; the class does not parse or check the content against either tag.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.loyalty.ArtifactContentType;
import com.lorvolor.android.core.enums.loyalty.ArtifactViewType;

/**
 * Unknown JSON properties are dropped, so only these three fields survive binding.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyProgramArtifact {

    private ArtifactContentType artifactContentType;
    private ArtifactViewType artifactViewType;
    private String content;

    public ArtifactContentType getArtifactContentType() {
        return artifactContentType;
    }

    public void setArtifactContentType(ArtifactContentType artifactContentType) {
        this.artifactContentType = artifactContentType;
    }

    public ArtifactViewType getArtifactViewType() {
        return artifactViewType;
    }

    public void setArtifactViewType(ArtifactViewType artifactViewType) {
        this.artifactViewType = artifactViewType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
