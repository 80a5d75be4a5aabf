package com.garroto.synchrony.core.events;

import com.garroto.synchrony.core.models.ServiceResult;
import com.google.b.a.j;

/**
 * Information about an OTP generation.
 * 
 */
public final class OtpResponse {

	/** OTP code. */
	public j<String> otpCode;

	/** OTP description. */
	public j<String> otpDesc;

	/** Next step to be used with the customer. */
	public j<String> nextStepIdentifier;

	/** Customer Subject Id */
	public j<String> customerSubjectId;
	
	/** Custom data to be used with the customer. */
	public j<String> customData;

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
			this.otpCode = j.c(result.values.get("OTP_CODE").toString());
		else
			this.otpCode = j.d();
		if (result.values.containsKey("OTP_DESC"))
			this.otpDesc = j.c(result.values.get("OTP_DESC").toString());
		else
			this.otpDesc = j.d();
		if(result.values.containsKey("CUSTOMER_SUBJECT_ID"))
			this.customerSubjectId = j.c(result.values.get("CUSTOMER_SUBJECT_ID").toString());
		else
			this.customerSubjectId = j.d();
		if(result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER"))
			this.nextStepIdentifier = j.c(result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
		else
			this.nextStepIdentifier = j.d();
		if(result.values.containsKey("WALLET_CUSTOM_DATA"))
			this.customData = j.c(result.values.get("WALLET_CUSTOM_DATA").toString());
		else
			this.customData = j.d();
			
	}

}
