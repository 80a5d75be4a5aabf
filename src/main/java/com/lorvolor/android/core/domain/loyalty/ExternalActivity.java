/*
 * Describes one external activity by its type, an integer weight and a URI. It is a plain bean
 * that Jackson fills through its setters while ignoring any JSON properties it does not declare.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import com.lorvolor.android.core.enums.loyalty.ExternalActivityType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExternalActivity {

    private ExternalActivityType externalActivityType;
    /**
     * Defaults to 0 when the JSON omits the weight, since the field is a primitive int.
     */
    private int externalActivityWeight;
    private  String externalActivityUri;


    public ExternalActivityType getExternalActivityType() {
        return externalActivityType;
    }

    public void setExternalActivityType(ExternalActivityType externalActivityType) {
        this.externalActivityType = externalActivityType;
    }

    public int getExternalActivityWeight() {
        return externalActivityWeight;
    }

    public void setExternalActivityWeight(int externalActivityWeight) {
        this.externalActivityWeight = externalActivityWeight;
    }

    public String getExternalActivityUri() {
        return externalActivityUri;
    }

    public void setExternalActivityUri(String externalActivityUri) {
        this.externalActivityUri = externalActivityUri;
    }

}
