/*
 * Groups a site's additional data, fuel pumps, site resources and check-in detail under JSON keys
 * a to d, with unknown keys ignored. The fields are protected rather than private, so subclasses
 * and classes in this package can read and assign them directly without the setters.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteLocation {

	@JsonProperty("a")
	protected List<AdditionalData> additionalData;

	@JsonProperty("b")
	protected List<FuelPump> fuelPumps;

	@JsonProperty("c")
	protected List<SiteResource> siteResources;

	/**
	 * The field spells CheckIn while its type spells Checkin. The JSON key d fixes the wire name
	 * either way.
	 */
	@JsonProperty("d")
	protected SiteCheckinDetail siteCheckInDetail;

	public List<AdditionalData> getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(final List<AdditionalData> additionalData) {
		this.additionalData = additionalData;
	}

	public List<FuelPump> getFuelPumps() {
		return fuelPumps;
	}

	public void setFuelPumps(final List<FuelPump> fuelPumps) {
		this.fuelPumps = fuelPumps;
	}

	public List<SiteResource> getSiteResources() {
		return siteResources;
	}

	public void setSiteResources(final List<SiteResource> siteResources) {
		this.siteResources = siteResources;
	}

	public SiteCheckinDetail getSiteCheckInDetail() {
		return siteCheckInDetail;
	}

	public void setSiteCheckInDetail(final SiteCheckinDetail siteCheckInDetail) {
		this.siteCheckInDetail = siteCheckInDetail;
	}
}
