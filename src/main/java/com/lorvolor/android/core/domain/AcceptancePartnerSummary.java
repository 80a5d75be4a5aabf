/*
 * Holds a short summary of an acceptance partner: its own URI, the partner's URI and a name, as a
 * plain Jackson-bound bean with getters and setters.
 */
package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AcceptancePartnerSummary {

    /**
     * JSON uses the one-letter keys "a", "b" and "c" for these three fields, and unknown keys are
     * dropped on read.
     */
    @JsonProperty(value = "a")
    private String uri;
    
    @JsonProperty(value = "b")
    private String partnerUri;
    
    @JsonProperty(value = "c")
    private String name;
    
    public String getUri() {
        return uri;
    }
    
    public void setUri( String uri ) {
        this.uri = uri;
    }
    
    public String getPartnerUri() {
        return partnerUri;
    }
    
    public void setPartnerUri( String partnerUri ) {
        this.partnerUri = partnerUri;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName( String name ) {
        this.name = name;
    }
}
