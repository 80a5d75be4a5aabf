/*
 * Describes fuel access: pump number, pre-authorized amount, receipt flag, plus the acceptance
 * location, partner and chosen site resources. Keys a to d carry the same four values under the
 * same letters as FuelTicketDetail, though the two classes share no supertype. Keys e to i add the
 * location and resource fields.
 */
package com.lorvolor.android.core.domain.transactionflow;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FuelAccessDetail {

    /**
     * Three separate identifiers for the acceptance side, an external id and two URIs, set
     * independently with no consistency check here.
     */
    @JsonProperty("e")
    protected String acceptanceLocationExternalId;

    @JsonProperty("f")
    protected String acceptanceLocationUri;

    @JsonProperty("g")
    protected String acceptancePartnerUri;

    @JsonProperty("a")
    protected List<AdditionalData> additionalData;

    @JsonProperty("h")
    protected String partnerUri;

    /**
     * Defaults to 0.0 when key b is absent; as a double it carries binary rounding.
     */
    @JsonProperty("b")
    protected double preAuthorizedAmount;

    /**
     * Defaults to false when key c is absent, so a missing flag reads as no receipt.
     */
    @JsonProperty("c")
    protected boolean printReceipt;

    /**
     * A String, so values with leading zeros survive as sent and nothing treats the pump number as
     * numeric.
     */
    @JsonProperty("d")
    protected String pumpNumber;

    /**
     * Key i; left null when the payload omits it, not set to an empty list.
     */
    @JsonProperty("i")
    protected List<SiteResource> selectedSiteResources;

    public List<AdditionalData> getAdditionalData() {
        return additionalData;
    }

    public void setAdditionalData(List<AdditionalData> additionalData) {
        this.additionalData = additionalData;
    }

    public double getPreAuthorizedAmount() {
        return preAuthorizedAmount;
    }

    public void setPreAuthorizedAmount(double preAuthorizedAmount) {
        this.preAuthorizedAmount = preAuthorizedAmount;
    }

    public boolean isPrintReceipt() {
        return printReceipt;
    }

    public void setPrintReceipt(boolean printReceipt) {
        this.printReceipt = printReceipt;
    }

    public String getPumpNumber() {
        return pumpNumber;
    }

    public void setPumpNumber(String pumpNumber) {
        this.pumpNumber = pumpNumber;
    }

    public String getAcceptanceLocationExternalId() {
        return acceptanceLocationExternalId;
    }

    public void setAcceptanceLocationExternalId(String acceptanceLocationExternalId) {
        this.acceptanceLocationExternalId = acceptanceLocationExternalId;
    }

    public String getAcceptanceLocationUri() {
        return acceptanceLocationUri;
    }

    public void setAcceptanceLocationUri(String acceptanceLocationUri) {
        this.acceptanceLocationUri = acceptanceLocationUri;
    }

    public String getAcceptancePartnerUri() {
        return acceptancePartnerUri;
    }

    public void setAcceptancePartnerUri(String acceptancePartnerUri) {
        this.acceptancePartnerUri = acceptancePartnerUri;
    }

    public String getPartnerUri() {
        return partnerUri;
    }

    public void setPartnerUri(String partnerUri) {
        this.partnerUri = partnerUri;
    }

    public List<SiteResource> getSelectedSiteResources() {
        return selectedSiteResources;
    }

    public void setSelectedSiteResources(List<SiteResource> selectedSiteResources) {
        this.selectedSiteResources = selectedSiteResources;
    }
}
