package com.lorvolor.android.core.domain.giftaccount;

import c.a.a.a.i;
import c.a.a.a.m;

import java.util.List;

/**
 * Wraps the configurations under key a. The list may be null if the key was absent.
 */
@i(ignoreUnknown = true)
public class LoadConfigurationResponse {

	@m("a")
	private List<LoadConfiguration> loadConfigurations;

    /**
     * Gets the list of LoadConfigurations. 
     */
    public List<LoadConfiguration> getLoadConfigurations() {
    	return loadConfigurations;
    }
    
    /**
     * Sets the list of LoadConfigurations. 
     */
    public void setLoadConfigurations(List<LoadConfiguration> loadConfigurations) {
    	this.loadConfigurations = loadConfigurations;
    }
}
