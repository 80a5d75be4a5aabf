package com.garroto.synchrony.core.events;

import com.garroto.synchrony.core.models.ServiceResult;
import com.google.common.base.Optional;

/**
 * Information about an OTP generation.
 * 
 */
public final class OtpResponse {

	/** OTP code. */
	public Optional<String> otpCode;

	/** OTP description. */
	public Optional<String> otpDesc;

	/** Next step to be used with the customer. */
	public Optional<String> nextStepIdentifier;

	/** Customer Subject Id */
	public Optional<String> customerSubjectId;
	
	/** Custom data to be used with the customer. */
	public Optional<String> customData;

	/**
	 * Constructs a response with OTP information.
	 * 
	 * @param result
	 *            a result returned by the wallet.
	 */
	public OtpResponse(final ServiceResult result) {

		// Each field is read separately, so an absent key affects only that field. Values of any
		// type are stored through toString().
		if (result.values.containsKey("OTP_CODE"))
			this.otpCode = Optional.fromNullable(result.values.get("OTP_CODE").toString());
		else
			this.otpCode = Optional.absent();
		if (result.values.containsKey("OTP_DESC"))
			this.otpDesc = Optional.fromNullable(result.values.get("OTP_DESC").toString());
		else
			this.otpDesc = Optional.absent();
		if(result.values.containsKey("CUSTOMER_SUBJECT_ID"))
			this.customerSubjectId = Optional.fromNullable(result.values.get("CUSTOMER_SUBJECT_ID").toString());
		else
			this.customerSubjectId = Optional.absent();
		if(result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER"))
			this.nextStepIdentifier = Optional.fromNullable(result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
		else
			this.nextStepIdentifier = Optional.absent();
		if(result.values.containsKey("WALLET_CUSTOM_DATA"))
			this.customData = Optional.fromNullable(result.values.get("WALLET_CUSTOM_DATA").toString());
		else
			this.customData = Optional.absent();
			
	}

}
