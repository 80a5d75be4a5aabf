package com.lorvolor.android.core.domain.transactionflow;

import c.a.a.a.i;
import c.a.a.a.m;

import java.util.List;

@i(ignoreUnknown = true)
public class SiteLocation {

	/**
	 * These fields are protected, so subclasses and classes in this package can reach them without
	 * the accessors.
	 */
	@m("a")
	protected List<AdditionalData> additionalData;

	@m("b")
	protected List<FuelPump> fuelPumps;

	@m("c")
	protected List<SiteResource> siteResources;

	@m("d")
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
