package com.garroto.synchrony.core.events;

import com.garroto.synchrony.core.models.ServiceResult;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone numbers and session data returned by the wallet.
 */
public final class PhoneNumbersResponse {

	/**
	 * List of the phone numbers associated with the provided source account
	 * information.
	 */
	public Optional<List<String>> phoneNumbers;

	/**
	 * Next step to be used with the customer.
	 */
	public Optional<String> nextStep;

	/**
	 * Custom data to be used with the customer.
	 */
	public Optional<String> customData;

	/**
	 * @param result a result returned by the wallet.
	 */
	public PhoneNumbersResponse(ServiceResult result) {

		// phone numbers
		try {
			// Any failure while reading or parsing PHONE_NUM is caught below, so a malformed
			// payload gives Optional.absent() instead of an exception.
			if (result.values.containsKey("PHONE_NUM")) {

				// PHONE_NUM holds a JSON string shaped like {"phoneDetails":{"phone_num":[...]}}.
				String phoneInfoJson = result.values.get("PHONE_NUM").toString();
				this.phoneNumbers = Optional.fromNullable(
						(new com.google.gson.GsonBuilder()).create().fromJson(phoneInfoJson, PhoneDetailsEnvelope.class).phoneDetails.phoneNums);
				// This must run after phoneNumbers is assigned, because the filter reads that
				// field.
				filterShortNumbers();
			} else {
				this.phoneNumbers = Optional.absent();
			}
		} catch (Exception e) {
			this.phoneNumbers = Optional.absent();
		}

		// next step
		if (result.values.containsKey("LORVOLOR_NEXT_STEP_IDENTIFIER")) {
			this.nextStep = Optional.fromNullable(
					result.values.get("LORVOLOR_NEXT_STEP_IDENTIFIER").toString());
		} else {
			this.nextStep = Optional.absent();
		}

		// custom data
		if (result.values.containsKey("WALLET_CUSTOM_DATA")) {
			this.customData = Optional.fromNullable(
					result.values.get("WALLET_CUSTOM_DATA").toString());
		} else {
			this.customData = Optional.absent();
		}

	}

	/**
	 * Filter out numbers shorter than four characters.
	 */
	private void filterShortNumbers() {
		// Entries shorter than four characters are dropped; for example, "911" is removed and
		// "5551234" is kept.
		List<String> filteredNumbers = new ArrayList<String>();

		if (phoneNumbers.isPresent()) {

			for (String number : phoneNumbers.get()) {
				if (number.length() >= 4) {
					filteredNumbers.add(number);
				}
			}
		}
		// Always reassigned, even when no numbers are present or none survive the filter.
		phoneNumbers = Optional.fromNullable(filteredNumbers);
	}

	/**
	 * Model object for phone details.
	 */
	private static final class PhoneDetails {

		/**
		 * Field names must match the JSON keys in PHONE_NUM.
		 */
		@SerializedName(value = "phone_num")
		List<String> phoneNums;
	}

	/**
	 * Envelope holding the phone details.
	 */
	private static class PhoneDetailsEnvelope {

		@SerializedName(value = "phoneDetails")
		PhoneDetails phoneDetails;
	}

}
