package com.lorvolor.android.core.domain;

import c.a.a.a.i;
import c.a.a.a.m;

/**
 * Serialized with single-letter property names "a" to "c", so renaming a Java field does not
 * change the wire format, but changing an annotation value does.
 */
@i(ignoreUnknown = true)
public class AcceptancePartnerSummary {

    @m(value = "a")
    private String uri;
    
    @m(value = "b")
    private String partnerUri;
    
    @m(value = "c")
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
