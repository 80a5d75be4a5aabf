package com.garroto.synchrony.core.events;

import com.garroto.synchrony.core.models.ServiceResult;
import com.google.b.a.j;

/**
 * OTP details.
 * 
 * 
 */
public final class OtpVerificationDetails {

	/** OTP code. */
	public j<String> otpCode;

	/** OTP description. */
	public j<String> otpDesc;

	/** First name associated to this OTP session. */
	public j<String> firstName;

	/** Last name associated to this OTP session. */
	public j<String> lastName;

	/** Account last four digits. */
	public j<String> acctLast4;

	/** Next step to be used with the customer. */
	public j<String> nextStepIdentifier;

	/** Custom data to be used with the customer. */
	public j<String> customData;

	/**
	 * Constructs a response with OTP information.
	 * 
	 * @param result
	 *            a result returned by the wallet.
	 */
	public OtpVerificationDetails(final ServiceResult result) {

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
		if (result.values.containsKey("FIRST_NAME"))
			this.firstName = j.c(result.values.get("FIRST_NAME").toString());
		else
			this.firstName = j.d();
		if (result.values.containsKey("LAST_NAME"))
			this.lastName = j.c(result.values.get("LAST_NAME").toString());
		else
			this.lastName = j.d();
		if (result.values.containsKey("ACCT_LAST4_NBR"))
			this.acctLast4 = j.c(result.values.get("ACCT_LAST4_NBR").toString());
		else
			this.acctLast4 = j.d();
		if (result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER"))
			this.nextStepIdentifier = j
					.c(result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
		else
			this.nextStepIdentifier = j.d();
		if (result.values.containsKey("WALLET_CUSTOM_DATA"))
			this.customData = j.c(result.values.get("WALLET_CUSTOM_DATA").toString());
		else
			this.customData = j.d();
	}

}
