/*
 * Declares the customer account operations that CustomerAccountManager implements: registration
 * and update, customer lookup, password and passcode recovery by username, device validation,
 * email validation and MFA question retrieval.
 */
package com.garroto.base.facade.api;

import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.CreatedCustomer;
import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.domain.DeviceState;
import com.lorvolor.android.core.domain.ForgotPasscodeStatus;
import com.lorvolor.android.core.domain.ForgotPasswordStatus;
import com.lorvolor.android.core.domain.MFAQuestionList;
import com.lorvolor.android.core.domain.UpdateCustomer;
import com.lorvolor.android.core.domain.UpdatedCustomerStatus;

public interface CustomerAccountService {
    public CreatedCustomer registerUser(CreateCustomer createCustomer);

    public UpdatedCustomerStatus updateUser(UpdateCustomer updateCustomer);

    public Customer retrieveCustomer();

    /**
     * In CustomerAccountManager, a null reply from the service is turned into an SdkException, so
     * callers there never get null.
     */
    public ForgotPasswordStatus forgotPassword(String username);

    public ForgotPasscodeStatus forgotPasscode(String username);

    /**
     * CustomerAccountManager throws UnsupportedOperationException here when the app is debuggable.
     */
    public DeviceState validateDevice();

    public boolean validateEmail(String userEmail);

    public MFAQuestionList getMfaQuestions();
}
