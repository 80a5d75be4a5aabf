/*
 * Copies a Customer's names, username, email and phone into a serializable object. The constructor
 * and the setters replace null with an empty string, so the fields they set are non-null. A
 * missing contact record gives an empty email and phone. A phone number is also passed through
 * North American number formatting before it is stored.
 */
package com.garroto.base.customer;

import android.telephony.PhoneNumberUtils;
import android.text.SpannableStringBuilder;

import com.lorvolor.android.core.domain.ContactInformation;
import com.lorvolor.android.core.domain.Customer;

import java.io.Serializable;

public final class CustomerInfo implements Serializable
{
	private String username;
	public String firstName;
	public String lastName;
	public String email;
	public String phone;

	public CustomerInfo(Customer customer)
	{
		this.setFirstName(customer.getFirstName());
		this.setLastName(customer.getLastName());
		final String username = customer.getUsername();
		this.username = username == null ? "" : username;
		ContactInformation contactInformation = customer.getContactInformation();
		if(contactInformation != null)
		{
			this.setEmail(contactInformation.getEmail());
			this.setPhone(contactInformation.getPhone());
		}
		else
		{
			this.setEmail("");
			this.setPhone("");
		}
	}

	public final void setFirstName(String firstName)
	{
		this.firstName = firstName == null ? "" : firstName;
	}

	public final void setLastName(String lastName)
	{
		this.lastName = lastName == null ? "" : lastName;
	}

	private void setEmail(String email)
	{
		this.email = email == null ? "" : email;
	}

	public final void setPhone(String phone)
	{
		if(phone == null){
			this.phone = "";
		}else{
			SpannableStringBuilder number = new SpannableStringBuilder(phone);
			// formatNanpNumber rewrites the builder's text in place, so the text is read back only
			// after this call.
			PhoneNumberUtils.formatNanpNumber(number);
			this.phone = number.toString();
		}
	}
}
