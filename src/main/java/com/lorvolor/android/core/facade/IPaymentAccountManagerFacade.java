package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.BillingAddressList;
import com.lorvolor.android.core.domain.PaymentAccountAdded;
import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentAccountFilters;
import com.lorvolor.android.core.domain.PaymentAccountInfo;
import com.lorvolor.android.core.domain.PaymentAccountSuccess;
import com.lorvolor.android.core.domain.PaymentAccountVerification;
import com.lorvolor.android.core.domain.account.AccountBalance;
import com.lorvolor.android.core.domain.account.DetailedPaymentAccount;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeList;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.StartPaymentAccountEnrollment;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCard;
import com.lorvolor.android.core.domain.provisioncard.ProvisionCardResponse;
import com.lorvolor.android.core.enums.PaymentAccountSortField;

import java.util.List;

public interface IPaymentAccountManagerFacade {

	/**
	 * There are two overloads, told apart only by the argument type. The PaymentAccountInfo form
	 * answers with PaymentAccountAdded, and the PaymentAccountData form answers with the detailed
	 * account.
	 */
	public PaymentAccountAdded addPaymentAccount(
			PaymentAccountInfo paymentAccountInfo);

	public DetailedPaymentAccount addPaymentAccount(PaymentAccountData paymentAccountInfo);
	
	/**
	 * Returns a boxed Boolean, so callers must handle a null result before unboxing.
	 */
	public Boolean updatePaymentAccount(PaymentAccountInfo paymentAccountInfo);

	/**
	 * Update a payment account with detailed info
	 *
	 * @param paymentAccountInfo  request to update payment account
	 *
	 * @return  Detailed payment account response
	 */
	public DetailedPaymentAccount updatePaymentAccount(PaymentAccountData paymentAccountInfo);


	/**
	 * Provisions a card for an account and returns the provisioning response.
	 */
	public ProvisionCardResponse provisionAccount(ProvisionCard provisionCard);

	/**
	 * retrieves a payment account.
	 *
	 * @param paymentAccountId  - ID of the account to fetch
	 * @param refreshBalance - flag whether to refresh balance on if refresh = false a somewhat stale data would be returned
	 *
	 * @return            PaymentAccountData - payment account representation
	 */
    public PaymentAccountData retrievePaymentAccount(String paymentAccountId, boolean refreshBalance);

    /**
     * Refreshes only the balance of the account, unlike retrievePaymentAccount, which returns the
     * whole account.
     */
    public AccountBalance refreshPaymentAccountBalance(String paymentAccountId);

	/**
	 * Returns a list payment account with details omitted and optional balance info
	 *
	 * @param populateBalance flag indicating whether balance info is included
	 *
	 * @return  List of payment account data
	 */
	public List<PaymentAccountData> retrieveAllPaymentAccounts(boolean populateBalance);

	/**
	 * This deprecated family returns PaymentAccountComplete; new callers should use the
	 * PaymentAccountData overloads.
	 */
	@Deprecated
	public PaymentAccountComplete retrievePaymentAccount(String paymentAccountId);

	@Deprecated
	public PaymentAccountComplete retrievePaymentAccount(String paymentAccountId, Integer position);
	@Deprecated
	public PaymentAccountComplete refreshPaymentAccount(String paymentAccountId);
	@Deprecated
	public List<PaymentAccountComplete> retrievePaymentAccountList(PaymentAccountSortField sortBy, boolean sortOrder);

	@Deprecated
	public List<PaymentAccountComplete> refreshSelectedPaymentAccountList(List<PaymentAccountComplete> selected);

	/**
	 * Returns the account without refreshing its balance, so balance fields may be stale.
	 */
	public PaymentAccountComplete retrievePaymentAccountWithoutBalanceRefresh(String paymentAccountId);

	public Boolean deletePaymentAccount(String paymentAccountId);

	/**
	 * Enrollment runs in steps: start, then continue as needed. Unfinished enrollments can be
	 * listed with retrieveIncompletePaymentAccountEnrollments.
	 */
	public PaymentAccountEnrollment startPaymentAccountEnrollment(StartPaymentAccountEnrollment accountEnrollment);
	
	public PaymentAccountEnrollment continuePaymentAccountEnrollment(ContinuePaymentAccountEnrollment accountEnrollment);

	/**
	 * Completes account verification and returns the success result.
	 */
	public PaymentAccountSuccess verifyPaymentAccount(PaymentAccountVerification accountVerification);
	
	public TenderTypeList retrieveAllTenderTypes();

	/**
	 * Gets the billing addresses associated with the payment accounts
	 *
	 * @return  BillingAddressList domain object
	 */
	public BillingAddressList retrievePaymentAccountBillingAddresses();

	/**
	 * Retrieves the supported filters of the payment account
	 *
	 * @return return payment account filters
	 */
	public PaymentAccountFilters retrievePaymentAccountConfigurations();

	/**
	 * retrieves the supported tender types of the specified type
	 *
	 * @param type      Type of the supported tender type
	 * @param filter    Filter to filter supported tender type
	 *
	 * @return      TenderType domain object
	 */
	public TenderType retrieveSpecificSupportedTenderType(String type, String filter);


	public List<PaymentAccountEnrollment> retrieveIncompletePaymentAccountEnrollments();

    /**
     * Overload of retrieveAllTenderTypes that lets the caller choose whether meta data is
     * included.
     */
    public TenderTypeList retrieveAllTenderTypes(boolean includeMetaData);


	/**
	 * Cancels a payment account enrollment request that does not require completion
	 * @param enrollmentId Payment account enrollment Id
	 * @return True if cancel successful, False otherwise
	 */
    boolean cancelPaymentAccountEnrollment(String enrollmentId);
}
