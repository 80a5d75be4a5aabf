/*
 * Wraps the list of load configurations that Jackson reads from the JSON key a, skipping any
 * unknown keys.
 */
package com.lorvolor.android.core.domain.giftaccount;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadConfigurationResponse {

	@JsonProperty("a")
	private List<LoadConfiguration> loadConfigurations;

    /**
     * Gets the list of LoadConfigurations. 
     */
    public List<LoadConfiguration> getLoadConfigurations() {
    	// Returns the stored list itself, or null when key a was absent; unlike getEligibleValues,
    	// it never creates an empty list.
    	return loadConfigurations;
    }
    
    /**
     * Sets the list of LoadConfigurations. 
     */
    public void setLoadConfigurations(List<LoadConfiguration> loadConfigurations) {
    	this.loadConfigurations = loadConfigurations;
    }
}
