/*
 * Wraps the list of loyalty programs read from the response. A response without that property
 * leaves the list null rather than empty, so callers check for null before iterating.
 */
package com.lorvolor.android.core.domain.loyalty;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.List;

/**
 * Response of GET /loyalty/enrolledprogram and /loyalty/availableprogram.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoyaltyProgramList {

	private List<LoyaltyProgram> loyaltyPrograms;

	public List<LoyaltyProgram> getLoyaltyPrograms() {
		return loyaltyPrograms;
	}

	public void setLoyaltyPrograms(List<LoyaltyProgram> loyaltyPrograms) {
		this.loyaltyPrograms = loyaltyPrograms;
	}
}
