package com.garroto.synchrony.core.events;

import com.garroto.synchrony.core.models.ServiceResult;
import com.google.common.base.Optional;

/**
 * OTP details.
 * 
 * 
 */
public final class OtpVerificationDetails {

	/** OTP code. */
	public Optional<String> otpCode;

	/** OTP description. */
	public Optional<String> otpDesc;

	/** First name associated to this OTP session. */
	public Optional<String> firstName;

	/** Last name associated to this OTP session. */
	public Optional<String> lastName;

	/** Account last four digits. */
	public Optional<String> acctLast4;

	/** Next step to be used with the customer. */
	public Optional<String> nextStepIdentifier;

	/** Custom data to be used with the customer. */
	public Optional<String> customData;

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
			this.otpCode = Optional.fromNullable(result.values.get("OTP_CODE").toString());
		else
			this.otpCode = Optional.absent();
		if (result.values.containsKey("OTP_DESC"))
			this.otpDesc = Optional.fromNullable(result.values.get("OTP_DESC").toString());
		else
			this.otpDesc = Optional.absent();
		if (result.values.containsKey("FIRST_NAME"))
			this.firstName = Optional.fromNullable(result.values.get("FIRST_NAME").toString());
		else
			this.firstName = Optional.absent();
		if (result.values.containsKey("LAST_NAME"))
			this.lastName = Optional.fromNullable(result.values.get("LAST_NAME").toString());
		else
			this.lastName = Optional.absent();
		if (result.values.containsKey("ACCT_LAST4_NBR"))
			this.acctLast4 = Optional.fromNullable(result.values.get("ACCT_LAST4_NBR").toString());
		else
			this.acctLast4 = Optional.absent();
		if (result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER"))
			this.nextStepIdentifier = Optional
					.fromNullable(result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
		else
			this.nextStepIdentifier = Optional.absent();
		if (result.values.containsKey("WALLET_CUSTOM_DATA"))
			this.customData = Optional.fromNullable(result.values.get("WALLET_CUSTOM_DATA").toString());
		else
			this.customData = Optional.absent();
	}

}
