/*
 * Describes one accepted tender as an account type plus a network type, with its metadata list,
 * image path and enrollment-related flags, all bound from JSON.
 */
package com.lorvolor.android.core.domain.account;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TenderType {

	private PaymentAccountType accountType;
	private PaymentNetworkType networkType;
	/**
	 * Starts as an empty list, so getMetaData returns an empty list rather than null until a
	 * setter stores null.
	 */
	private List<PaymentAccountMetaData> metaData = new ArrayList<PaymentAccountMetaData>();
	private String imagePath;
	private Boolean supportsProvisioning;
    private Boolean supportsMultiStepEnrollment;
    /**
     * A primitive long, so it reads 0 when the JSON omits it, while the Boolean fields above stay
     * null. The unit is not shown here.
     */
    private long multiStepEnrollmentTTL;

	public PaymentAccountType getAccountType() {
		return accountType;
	}
	public void setAccountType(PaymentAccountType accountType) {
		this.accountType = accountType;
	}
	public PaymentNetworkType getNetworkType() {
		return networkType;
	}
	public void setNetworkType(PaymentNetworkType networkType) {
		this.networkType = networkType;
	}
	public String getImagePath() {
		return imagePath;
	}
	/**
	 * Stores the value passed as imagePathURL in imagePath, which is the name used for JSON
	 * binding.
	 */
	public void setImagePath(String imagePathURL) {
		this.imagePath = imagePathURL;
	}
	public List<PaymentAccountMetaData> getMetaData() {
		return metaData;
	}
	public void setMetaData(List<PaymentAccountMetaData> metaData) {
		this.metaData = metaData;
	}
    public void setSupportsProvisioning(Boolean supportsProvisioning) {
		this.supportsProvisioning = supportsProvisioning;
	}
	public Boolean getSupportsProvisioning() {
		return supportsProvisioning;
	}

    public Boolean getSupportsMultiStepEnrollment() {
        return supportsMultiStepEnrollment;
    }

    public void setSupportsMultiStepEnrollment(Boolean supportsMultiStepEnrollment) {
        this.supportsMultiStepEnrollment = supportsMultiStepEnrollment;
    }

    public long getMultiStepEnrollmentTTL() {
        return multiStepEnrollmentTTL;
    }

    public void setMultiStepEnrollmentTTL(long multiStepEnrollmentTTL) {
        this.multiStepEnrollmentTTL = multiStepEnrollmentTTL;
    }
}
