/*
 * Runs payment-account operations off the main thread for a UI client and reports each outcome to
 * one registered listener. Every public request method checks the listener, marks an operation in
 * progress, packs its arguments into a Payload tagged with a task code and starts a new
 * PaymentAccountRetrieveTask. In the background the task calls the facade method matching that
 * code and stores the result, or a caught LorvolorException, back in the same Payload. On the main
 * thread onPostExecute turns the Payload into at most one listener callback. The facade and its
 * service are built in onCreate and dropped by doCleanup, which the task itself calls on
 * completion when the inherited serviceDestroying flag is set.
 */
package com.lorvolor.android.ui.service.account;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.BillingAddressList;
import com.lorvolor.android.core.domain.PaymentAccount;
import com.lorvolor.android.core.domain.PaymentAccountAdded;
import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.domain.PaymentAccountFilters;
import com.lorvolor.android.core.domain.PaymentAccountImageFilter;
import com.lorvolor.android.core.domain.PaymentAccountImageList;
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
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.service.PaymentAccountManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one listener and one facade that all tasks share. Requests may be issued back to back,
 * each with its own Payload, and they complete independently; each reads whatever listener is set
 * when it completes, not when it was requested.
 */
public class PaymentAccountManagementService extends AbstractUIService implements IPaymentAccountManagementService{
	
	/**
	 * Mutable carrier passed from a request method into a task and back. The request fills the
	 * input fields for its task type, doInBackground writes the output fields into the same
	 * object, and onPostExecute reads them. Fields a task does not touch keep their Java defaults
	 * (null, false, 0).
	 */
	private static class Payload{
		/**
		 * Selects both the facade call in doInBackground and the callback in onPostExecute; set
		 * once by the constructor from one of the outer class's task constants.
		 */
		int taskType;
		List<PaymentAccountComplete> paymentAccountList;
		PaymentAccountSortField sortField;
		boolean isAsending;
		PaymentAccountFilters paymentAccountFilters;
		BillingAddressList billingAddressList;
		PaymentAccountInfo paymentAccountInfo;
		boolean isDeleted;
		boolean provisioningSupported;
		ProvisionCard provisionCard;
		ProvisionCardResponse provisionCardResponse;
		boolean isUpdated;
		/**
		 * Output for the list tasks. The two single-account lookups also store their one result
		 * here as a one-element list, which onPostExecute unpacks with get(0).
		 */
		List<PaymentAccountComplete> resultPaymentAccountList;
		String accountUri;
		PaymentAccountSuccess paymentAccountSuccess;
		List<String> accountUris;
		PaymentAccountImageFilter paymentAccountImageFilter;
		PaymentAccountImageList paymentAccountImageList;
		Integer paymentType;
		/**
		 * Set together with isError when the facade throws; onPostExecute stamps an event code on
		 * it before handing it to the listener.
		 */
		LorvolorException lorvolorException;
		/**
		 * Checked first in onPostExecute: when true, only the error callback runs.
		 */
		boolean isError;
		boolean result;
		PaymentAccountData paymentAccountData;
		DetailedPaymentAccount detailedPaymentAccount;
		List<PaymentAccountData> accountList;
		PaymentAccountComplete paymentAccountComplete;
		PaymentAccountAdded paymentAccountAdded;
		PaymentAccountVerification paymentAccountVerification;
		TenderTypeList tenderTypeList;
		String paymentAccountTypeUri;
		String paymentAccountNetworkTypeUri;
		TenderType tenderType;
		AccountBalance accountBalance;
		StartPaymentAccountEnrollment startPaymentAccountEnrollment;
		PaymentAccountEnrollment paymentAccountEnrollment;
		ContinuePaymentAccountEnrollment continuePaymentAccountEnrollment;
		String lorvolorCorrelationId;
		List<PaymentAccountEnrollment> paymentAccountEnrollmentsList;
		PaymentAccount paymentAccount;
		boolean includeMetaData;

		/**
		 * All other fields start at defaults; each request method assigns its inputs after
		 * construction.
		 */
		public Payload(int taskType){
			this.taskType = taskType;
		}
		
	}

	/**
	 * Read once by each task when doInBackground starts. It is null before onCreate and after
	 * doCleanup, and a task that reads null returns a null payload and delivers nothing.
	 */
	private PaymentAccountManagerFacade paymentAccountManagerFacade = null;
	/**
	 * Created in onCreate only to be handed to the facade; the request paths reach it only through
	 * the facade.
	 */
	private PaymentAccountManagerService paymentAccountManagerService = null;
	/**
	 * The only callback target. Every request method throws before starting work if it is null,
	 * and onPostExecute checks it again because it can be cleared while a task runs.
	 */
	private IPaymentAccountManagementListener paymentAccountRetrieveListener = null;
	
	/**
	 * Task codes stored in Payload.taskType. They are only compared for equality in doInBackground
	 * and onPostExecute, so each must stay distinct. Adding a task means adding a switch case, an
	 * event-code branch and a success branch.
	 */
	private final int RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_AND_PAYMENT_TYPE_TASK = 1001;
	private final int REFRESH_SELECTED_ACCOUNT_LIST_TASK = 1002;
	private final int RETRIEVE_ACCOUNT_LIST_TASK = 1003;
	private final int RETRIEVE_ACCOUNT_CONFIGURATIONS_TASK = 1005;
	private final int RETRIEVE_ACCOUNT_BILLINGADDRESSES_TASK = 1006;
	private final int ADD_ACCOUNT_TASK = 1007;
	private final int DELETE_ACCOUNT_TASK = 1008;
	private final int VERIFY_ACCOUNT_TASK = 1009;
	private final int UPDATE_ACCOUNT_TASK = 1010;
	private final int RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_TASK = 1011;
	private final int ADD_ACCOUNT_METADATA_TASK = 1012;
	private final int UPDATE_ACCOUNT_METADATA_TASK = 1013;
	private final int RETRIEVE_ALL_TENDER_TYPES_TASK = 1014;
	private final int RETRIEVE_SPECIFIC_TENDER_TYPES_TASK = 1015;
	private final int RETRIEVE_ALL_PAYMENT_ACCOUNTS_TASK = 1016;
	private final int RETRIEVE_SPECIFIC_PAYMENT_ACCOUNT_TASK = 1017;
	private final int REFRESH_PAYMENT_ACCOUNT_TASK = 1018;
	private final int RETRIEVE_PAYMENT_ACCOUNT_WITHOUT_BALANCE_REFRESH_TASK = 1019;
	private final int REFRESH_PAYMENT_ACCOUNT_BALANCE_TASK = 1020;
	private final int PROVISION_ACCOUNT_TASK = 1021;
	private final int RETRIEVE_ALL_TENDER_TYPES_PROVISIONING_ONLY_TASK = 1022;
	private final int START_PAYMENT_ACCOUNT_ENROLLMENT_TASK = 1023;
	private final int CONTINUE_PAYMENT_ACCOUNT_ENROLLMENT_TASK = 1024;
	private final int PAYMENT_INCOMPLETE_ACCOUNT_ENROLLMENT_RETRIEVAL_TASK = 1025;
	private final int CANCEL_PAYMENT_ACCOUNT_ENROLLMENT_TASK = 1026;

	/**
	 * Creates the service first because the facade is constructed around it. A request made before
	 * this runs reaches a task whose facade is null, and that request gets no callback.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		paymentAccountManagerService = new PaymentAccountManagerService();
		paymentAccountManagerFacade = new PaymentAccountManagerFacade(paymentAccountManagerService);
	}

	/**
	 * A task whose doInBackground starts after this finds a null facade and returns a null
	 * payload. A task already past that read keeps its local facade reference and finishes the
	 * call, but its onPostExecute then sees a null listener and reports nothing.
	 */
	@Override
	protected void doCleanup() {
		paymentAccountRetrieveListener = null;
		paymentAccountManagerFacade = null;	
		paymentAccountManagerService = null;
	}
	
	
	/**
	 * Returns null before onCreate and after doCleanup.
	 */
	public PaymentAccountManagerFacade getPaymentAccountManagerFacade() {
		return paymentAccountManagerFacade;
	}

	/**
	 * Replacing the facade affects only tasks that have not yet read the field in doInBackground;
	 * a running task keeps the reference it copied.
	 */
	public void setPaymentAccountManagerFacade(
			PaymentAccountManagerFacade paymentAccountManagerFacade) {
		this.paymentAccountManagerFacade = paymentAccountManagerFacade;
	}

	
	public IPaymentAccountManagementListener getPaymentAccountRetrieveListener() {
		return paymentAccountRetrieveListener;
	}

	/**
	 * Must be called before any request method, because each one throws LorvolorClientException
	 * with LISTENER_NOT_FOUND when this is null. Several requests also require the listener to
	 * implement a narrower interface at request time.
	 */
	@Override
	public void setPaymentAccountRetrieveListener(
			IPaymentAccountManagementListener paymentAccountRetrieveListener) {
		this.paymentAccountRetrieveListener = paymentAccountRetrieveListener;
	}
	
	/**
	 * Clearing the listener while tasks run makes their onPostExecute deliver nothing. Those tasks
	 * still reset operationInProgress and perform any pending cleanup.
	 */
	@Override
	public void removeListener() {
		this.paymentAccountRetrieveListener = null;		
	}
	
	/**
	 * A new instance is created per request, since an AsyncTask can be executed only once. The
	 * background step makes the blocking facade call, and onPostExecute runs on the main thread,
	 * where the listener callbacks are made.
	 */
	class PaymentAccountRetrieveTask extends AsyncTask<Payload, Void, Payload> {

	    @Override
		protected Payload doInBackground(Payload... params) {
	    	// Only the first payload is used; every request method passes exactly one.
	    	Payload payload = params[0];
	    		    	
	        // Copied into a local so the whole switch uses one facade even if doCleanup or the
	        // setter changes the field meanwhile.
	        final PaymentAccountManagerFacade paymentAccountManagerFacade = PaymentAccountManagementService.this.paymentAccountManagerFacade;
	        if (paymentAccountManagerFacade == null){
	        	// A null result tells onPostExecute to skip all callbacks, so the caller gets
	        	// neither success nor error for this request.
	        	payload = null;
	        } else {
	        	try{
	        		// There is no default case. An unknown task code leaves the payload untouched
	        		// with isError false, onPostExecute matches no branch, and no callback fires.
	        		switch (payload.taskType){
	        		// The single account is wrapped in a one-element list because the success path
	        		// reads resultPaymentAccountList.get(0) for both single-account lookups.
	        		case RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_AND_PAYMENT_TYPE_TASK:
	        			PaymentAccountComplete	paymentAccount = paymentAccountManagerFacade.retrievePaymentAccount(payload.accountUri, payload.paymentType);
		        		List<PaymentAccountComplete> resultPaymentAccountList = new ArrayList<PaymentAccountComplete>();
		        		resultPaymentAccountList.add(paymentAccount);		        		
		        		payload.resultPaymentAccountList = resultPaymentAccountList;
	        			break;
	        		case RETRIEVE_ACCOUNT_CONFIGURATIONS_TASK:
	        			payload.paymentAccountFilters = paymentAccountManagerFacade.retrievePaymentAccountConfigurations();
	        			break;
	        		case RETRIEVE_ACCOUNT_BILLINGADDRESSES_TASK:
	        			payload.billingAddressList = paymentAccountManagerFacade.retrievePaymentAccountBillingAddresses();
	        			break;
	        		case ADD_ACCOUNT_TASK:
	        			payload.paymentAccountAdded = paymentAccountManagerFacade.addPaymentAccount(payload.paymentAccountInfo);
	        			break;
	        		case DELETE_ACCOUNT_TASK:
	        			payload.isDeleted = paymentAccountManagerFacade.deletePaymentAccount(payload.accountUri);
	        			break;
	        		case VERIFY_ACCOUNT_TASK:
	        			payload.paymentAccountSuccess = paymentAccountManagerFacade.verifyPaymentAccount(payload.paymentAccountVerification);
	        			break;
	        		case UPDATE_ACCOUNT_TASK:
	        			payload.isUpdated = paymentAccountManagerFacade.updatePaymentAccount(payload.paymentAccountInfo);
	        			break;
	        		// Same one-element wrapping as the lookup above, but the facade gets only the
	        		// URI, with no payment type.
	        		case RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_TASK:
	        			PaymentAccountComplete retrievedCompletePaymentAccount = paymentAccountManagerFacade.retrievePaymentAccount(payload.accountUri);
		        		List<PaymentAccountComplete> resultPaymentAccountListCompletePAccount = new ArrayList<PaymentAccountComplete>();
		        		resultPaymentAccountListCompletePAccount.add(retrievedCompletePaymentAccount);		        		
		        		payload.resultPaymentAccountList = resultPaymentAccountListCompletePAccount;
	        			break;
	        		// Sort field and direction come straight from the request, and the facade's
	        		// list becomes the result as it is.
	        		case RETRIEVE_ACCOUNT_LIST_TASK:	        		
	        			List<PaymentAccountComplete> resultAccountList = paymentAccountManagerFacade.retrievePaymentAccountList(payload.sortField, payload.isAsending);
	        			payload.resultPaymentAccountList = resultAccountList;
	        			break;
	        		// The caller's own list object goes to the facade, and the result is whatever
	        		// list the facade returns.
	        		case REFRESH_SELECTED_ACCOUNT_LIST_TASK:
	        			List<PaymentAccountComplete> refrshList = paymentAccountManagerFacade.refreshSelectedPaymentAccountList(payload.paymentAccountList);
	        			payload.resultPaymentAccountList = refrshList;
	        			break;
	        		// This uses the facade's PaymentAccountData overload, which returns a
	        		// DetailedPaymentAccount, unlike the PaymentAccountInfo form used by
	        		// ADD_ACCOUNT_TASK.
	        		case ADD_ACCOUNT_METADATA_TASK:
	        			DetailedPaymentAccount detailedPaymentAccount = paymentAccountManagerFacade.addPaymentAccount(payload.paymentAccountData);
	        			payload.detailedPaymentAccount = detailedPaymentAccount;
	        			break;
	        		case UPDATE_ACCOUNT_METADATA_TASK:
	        			DetailedPaymentAccount detailedPaymentAccount2 = paymentAccountManagerFacade.updatePaymentAccount(payload.paymentAccountData);
	        			payload.detailedPaymentAccount = detailedPaymentAccount2;
	        			break;
	        		// The no-argument tender-type retrieval; the provisioning-filtered variant
	        		// further down writes the same tenderTypeList field.
	        		case RETRIEVE_ALL_TENDER_TYPES_TASK:
	        			TenderTypeList allTenderTypes = paymentAccountManagerFacade.retrieveAllTenderTypes();
	        			payload.tenderTypeList = allTenderTypes;
	        			break;	        		
	        		case RETRIEVE_SPECIFIC_TENDER_TYPES_TASK:
	        			TenderType specificTenderTypeList = paymentAccountManagerFacade.retrieveSpecificSupportedTenderType(payload.paymentAccountTypeUri, payload.paymentAccountNetworkTypeUri);
	        			payload.tenderType = specificTenderTypeList;
	        			break;
	        		case RETRIEVE_ALL_PAYMENT_ACCOUNTS_TASK:
	        			List<PaymentAccountData> specificPaymeentAccountList = paymentAccountManagerFacade.retrieveAllPaymentAccounts(payload.includeMetaData);
	        			payload.accountList = specificPaymeentAccountList;
	        			break;
	        		case RETRIEVE_SPECIFIC_PAYMENT_ACCOUNT_TASK:
	        			PaymentAccountData specificPaymentAccount = paymentAccountManagerFacade.retrievePaymentAccount(payload.accountUri, payload.includeMetaData);
	        			payload.paymentAccountData = specificPaymentAccount;
	        			break;
	        		case REFRESH_PAYMENT_ACCOUNT_TASK:
	        			PaymentAccountComplete refreshPaymentAccount = paymentAccountManagerFacade.refreshPaymentAccount(payload.accountUri);
	        			payload.paymentAccountComplete = refreshPaymentAccount;
	        			break;
	        		case RETRIEVE_PAYMENT_ACCOUNT_WITHOUT_BALANCE_REFRESH_TASK:
	        			PaymentAccountComplete retrievePaymentAccountWithoutBalanceRefresh = paymentAccountManagerFacade.retrievePaymentAccountWithoutBalanceRefresh(payload.accountUri);
	        			payload.paymentAccountComplete = retrievePaymentAccountWithoutBalanceRefresh;
	        			break;
	        		// Only an AccountBalance comes back, so it goes in its own field rather than
	        		// paymentAccountComplete.
	        		case REFRESH_PAYMENT_ACCOUNT_BALANCE_TASK:
	        			AccountBalance refreshPaymentAccountBalance = paymentAccountManagerFacade.refreshPaymentAccountBalance(payload.accountUri);
	        			payload.accountBalance = refreshPaymentAccountBalance;
	        			break;
	        		case PROVISION_ACCOUNT_TASK:
	        			ProvisionCardResponse provisionAccountResponse = paymentAccountManagerFacade.provisionAccount(payload.provisionCard);
	        			payload.provisionCardResponse = provisionAccountResponse;
	        			break;
	        		case RETRIEVE_ALL_TENDER_TYPES_PROVISIONING_ONLY_TASK:
	        			TenderTypeList tenderTypes = paymentAccountManagerFacade.retrieveAllTenderTypes(payload.provisioningSupported);
	        			payload.tenderTypeList = tenderTypes;
	        			break;
	        		// Start and continue both write paymentAccountEnrollment; only the task code
	        		// tells onPostExecute which callback to use.
	        		case START_PAYMENT_ACCOUNT_ENROLLMENT_TASK:
	        			PaymentAccountEnrollment paymentAccountEnrollment = paymentAccountManagerFacade.startPaymentAccountEnrollment(payload.startPaymentAccountEnrollment);
	        			payload.paymentAccountEnrollment = paymentAccountEnrollment;
	        			break;
	        		case CONTINUE_PAYMENT_ACCOUNT_ENROLLMENT_TASK:
	        			PaymentAccountEnrollment paymentAccountEnrollment2 = paymentAccountManagerFacade.continuePaymentAccountEnrollment(payload.continuePaymentAccountEnrollment);
	        			payload.paymentAccountEnrollment = paymentAccountEnrollment2;
	        			break;
	        		case PAYMENT_INCOMPLETE_ACCOUNT_ENROLLMENT_RETRIEVAL_TASK:
	        			List<PaymentAccountEnrollment> incompletePaymentAccountEnrollments = paymentAccountManagerFacade.retrieveIncompletePaymentAccountEnrollments();
	        			payload.paymentAccountEnrollmentsList = incompletePaymentAccountEnrollments;
	        			break;
	        		// The facade's boolean is kept in the general result field and later passed to
	        		// the cancel callback unchanged.
	        		case CANCEL_PAYMENT_ACCOUNT_ENROLLMENT_TASK:
	        			boolean cancelPaymentAccountEnrollment = paymentAccountManagerFacade.cancelPaymentAccountEnrollment(payload.lorvolorCorrelationId);
	        			payload.result = cancelPaymentAccountEnrollment;
	        			break;
	        			
	        		}
		 		}catch (LorvolorException e){
					// Only LorvolorException becomes an error result; other exceptions are not
					// caught here. With isError set, onPostExecute sends only the exception.
					payload.lorvolorException = e;
					payload.isError = true;
		        }
	        }
	    	
	    	// Returns the same object it received, or null, so the request inputs are still
	    	// readable in onPostExecute.
	    	return payload;     
	        
	    }

	    protected void onProgressUpdate(Void value) {
	        //Do nothing;
	    	
	    }
	    
	    /**
	     * Runs on the main thread after doInBackground. It reads the listener now, not at request
	     * time, so a listener swapped in between receives the result. Nothing is delivered for a
	     * null payload or a null listener, but the in-progress flag is still reset below.
	     */
	    protected void onPostExecute(Payload payload) {
	    	if (paymentAccountRetrieveListener != null && payload != null){
	    		if (payload.isError){
	    			// Stamps an event code, chosen by task type, on the exception before passing
	    			// it on, so the listener sees the code rather than the task type. For example,
	    			// a failed DELETE_ACCOUNT_TASK reaches the listener with event code 6. Codes
	    			// are not unique per task: both tender-type retrievals set 13.
	    			if (payload.taskType == RETRIEVE_ACCOUNT_CONFIGURATIONS_TASK){
	    				payload.lorvolorException.setEventCode(3);
	    			} else if (payload.taskType == RETRIEVE_ACCOUNT_BILLINGADDRESSES_TASK){
	    				payload.lorvolorException.setEventCode(4);	    		
	    			} else if (payload.taskType == ADD_ACCOUNT_TASK){
	    				payload.lorvolorException.setEventCode(5);	
	    			} else if (payload.taskType == DELETE_ACCOUNT_TASK){
	    				payload.lorvolorException.setEventCode(6);	
	    			} else if (payload.taskType == VERIFY_ACCOUNT_TASK){
	    				payload.lorvolorException.setEventCode(7);	
	    			} else if (payload.taskType == UPDATE_ACCOUNT_TASK){
	    				payload.lorvolorException.setEventCode(8);	
	    			} else if (payload.taskType == RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_AND_PAYMENT_TYPE_TASK){
	    				payload.lorvolorException.setEventCode(1);
	    			} else if (payload.taskType == RETRIEVE_ACCOUNT_LIST_TASK){
	    				payload.lorvolorException.setEventCode(10);
	    			} else if (payload.taskType == RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_TASK){
	    				payload.lorvolorException.setEventCode(9);
	    			} else if (payload.taskType == ADD_ACCOUNT_METADATA_TASK){
	    				payload.lorvolorException.setEventCode(11);
	    			} else if (payload.taskType == UPDATE_ACCOUNT_METADATA_TASK){
	    				payload.lorvolorException.setEventCode(12);
	    			} else if (payload.taskType == RETRIEVE_ALL_TENDER_TYPES_TASK){
	    				payload.lorvolorException.setEventCode(13);
	    			} else if (payload.taskType == RETRIEVE_SPECIFIC_TENDER_TYPES_TASK){
	    				payload.lorvolorException.setEventCode(14);
	    			} else if (payload.taskType == RETRIEVE_ALL_PAYMENT_ACCOUNTS_TASK){
	    				payload.lorvolorException.setEventCode(15);
	    			} else if (payload.taskType == RETRIEVE_SPECIFIC_PAYMENT_ACCOUNT_TASK){
	    				payload.lorvolorException.setEventCode(16);
	    			} else if (payload.taskType == REFRESH_PAYMENT_ACCOUNT_TASK){
	    				payload.lorvolorException.setEventCode(17);
	    			} else if (payload.taskType == RETRIEVE_PAYMENT_ACCOUNT_WITHOUT_BALANCE_REFRESH_TASK){
	    				payload.lorvolorException.setEventCode(18);
	    			} else if (payload.taskType == REFRESH_PAYMENT_ACCOUNT_BALANCE_TASK){
	    				payload.lorvolorException.setEventCode(19);
	    			} else if (payload.taskType == PROVISION_ACCOUNT_TASK){
	    				payload.lorvolorException.setEventCode(20);
	    			} else if (payload.taskType == RETRIEVE_ALL_TENDER_TYPES_PROVISIONING_ONLY_TASK){
	    				payload.lorvolorException.setEventCode(13);
	    			} else if (payload.taskType == START_PAYMENT_ACCOUNT_ENROLLMENT_TASK){
	    				payload.lorvolorException.setEventCode(9);
	    			} else if (payload.taskType == CONTINUE_PAYMENT_ACCOUNT_ENROLLMENT_TASK){
	    				payload.lorvolorException.setEventCode(10);
	    			} else if (payload.taskType == PAYMENT_INCOMPLETE_ACCOUNT_ENROLLMENT_RETRIEVAL_TASK){
	    				payload.lorvolorException.setEventCode(11);
	    			} else if (payload.taskType == CANCEL_PAYMENT_ACCOUNT_ENROLLMENT_TASK){
	    				payload.lorvolorException.setEventCode(12);
	    			}
	    				    			
	    			// Error delivery uses the base listener interface, so it reaches any listener
	    			// type, unlike the extended success callbacks.
	    			paymentAccountRetrieveListener.onPaymentAccountManagerError(payload.lorvolorException);	    				
	    		}else{
	    			// Success is dispatched by task code. The branches up to UPDATE_ACCOUNT_TASK
	    			// use the base interface. Each later branch also requires the listener to
	    			// implement the interface it casts to; when it does not, the branch is skipped
	    			// and no callback fires. Request methods check listener types up front, but
	    			// the listener may be replaced before this runs.
	    			if (payload.taskType == RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_AND_PAYMENT_TYPE_TASK){
	    				// get(0) relies on doInBackground having wrapped the lookup result in a
	    				// one-element list; that element is whatever the facade returned.
	    				paymentAccountRetrieveListener.onPaymentAccountRetrievalSuccess(payload.resultPaymentAccountList.get(0));
	    			} else if (payload.taskType == RETRIEVE_ACCOUNT_LIST_TASK || payload.taskType == REFRESH_SELECTED_ACCOUNT_LIST_TASK){
	    				// The sorted list retrieval and the refresh of a caller-supplied list
	    				// report through the same plural callback, so the listener cannot tell
	    				// them apart by callback.
	    				paymentAccountRetrieveListener.onPaymentAccountsRetrievalSuccess(payload.resultPaymentAccountList);
	    			} else if (payload.taskType == RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_TASK ){
	    				paymentAccountRetrieveListener.onPaymentAccountRetrievalSuccess(payload.resultPaymentAccountList.get(0));
	    			} else if (payload.taskType == RETRIEVE_ACCOUNT_CONFIGURATIONS_TASK){
	    				paymentAccountRetrieveListener.onPaymentAccountConfigurationRetrievalSuccess(payload.paymentAccountFilters);
	    			} else if (payload.taskType == RETRIEVE_ACCOUNT_BILLINGADDRESSES_TASK){
	    				paymentAccountRetrieveListener.onPaymentAccountBillingAddressRetrievalSuccess(payload.billingAddressList);
	    			} else if (payload.taskType == ADD_ACCOUNT_TASK){
	    				paymentAccountRetrieveListener.onAddPaymentAccountSuccess(payload.paymentAccountAdded);
	    			} else if (payload.taskType == DELETE_ACCOUNT_TASK){
	    				// Delete, verify and update callbacks carry no data; reaching them means
	    				// only that the facade call did not throw.
	    				paymentAccountRetrieveListener.onDeletePaymentAccountSuccess();
	    			} else if (payload.taskType == VERIFY_ACCOUNT_TASK){
	    				paymentAccountRetrieveListener.onVerifyPaymentAccountSuccess();
	    			} else if (payload.taskType == UPDATE_ACCOUNT_TASK){
	    				paymentAccountRetrieveListener.onUpdatePaymentAccountSuccess();
	    			} else if (payload.taskType == ADD_ACCOUNT_METADATA_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onAddPaymentAccountSuccess(payload.detailedPaymentAccount);
	    			} else if (payload.taskType == UPDATE_ACCOUNT_METADATA_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onUpdatePaymentAccountSuccess(payload.detailedPaymentAccount);
	    			} else if (payload.taskType == RETRIEVE_ALL_TENDER_TYPES_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onRetrieveAllTenderTypesSuccess(payload.tenderTypeList);
	    			} else if (payload.taskType == RETRIEVE_SPECIFIC_TENDER_TYPES_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onRetrieveSpecificTenderTypeSuccess(payload.tenderType);
	    			} else if (payload.taskType == RETRIEVE_ALL_PAYMENT_ACCOUNTS_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onRetrieveAllPaymentAccountsSuccess(payload.accountList);
	    			} else if (payload.taskType == RETRIEVE_SPECIFIC_PAYMENT_ACCOUNT_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onRetrievePaymentAccountSuccess(payload.paymentAccountData);
	    			} else if (payload.taskType == REFRESH_PAYMENT_ACCOUNT_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountBalanceRefreshListener){
	    				((IPaymentAccountBalanceRefreshListener)paymentAccountRetrieveListener).onRefreshPaymentAccountSuccess(payload.paymentAccountComplete);
	    			} else if (payload.taskType == RETRIEVE_PAYMENT_ACCOUNT_WITHOUT_BALANCE_REFRESH_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountBalanceRefreshListener){
	    				((IPaymentAccountBalanceRefreshListener)paymentAccountRetrieveListener).onRetrievePaymentAccountWithoutBalanceRefreshSuccess(payload.paymentAccountComplete);
	    			} else if (payload.taskType == REFRESH_PAYMENT_ACCOUNT_BALANCE_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountBalanceRefreshListener){
	    				((IPaymentAccountBalanceRefreshListener)paymentAccountRetrieveListener).onRefreshPaymentAccountBalanceSuccess(payload.accountBalance);
	    			} else if (payload.taskType == PROVISION_ACCOUNT_TASK && paymentAccountRetrieveListener instanceof IProvisionAccountListener){
	    				((IProvisionAccountListener)paymentAccountRetrieveListener).onProvisionAccountSuccess(payload.provisionCardResponse);	    				
	    			} else if (payload.taskType == RETRIEVE_ALL_TENDER_TYPES_PROVISIONING_ONLY_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onRetrieveAllTenderTypesSuccess(payload.tenderTypeList);
	    			} else if (payload.taskType == START_PAYMENT_ACCOUNT_ENROLLMENT_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onStartPaymentAccountEnrollmentSuccess(payload.paymentAccountEnrollment);
	    			} else if (payload.taskType == CONTINUE_PAYMENT_ACCOUNT_ENROLLMENT_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onContinuePaymentAccountEnrollmentSuccess(payload.paymentAccountEnrollment);
	    			} else if (payload.taskType == PAYMENT_INCOMPLETE_ACCOUNT_ENROLLMENT_RETRIEVAL_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onRetrieveIncompletePaymentAccountEnrollmentsSuccess(payload.paymentAccountEnrollmentsList);
	    			} else if (payload.taskType == CANCEL_PAYMENT_ACCOUNT_ENROLLMENT_TASK && paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener){
	    				((IPaymentAccountManagementMetaDataListener)paymentAccountRetrieveListener).onCancelPaymentAccountEnrollmentSuccess(payload.result);
	    			}

	    		}	
	    	}
	    	// One inherited flag shared by every request; each finishing task clears it, whether
	    	// or not other tasks are still pending.
	    	operationInProgress = false;
	    	// Cleanup waits for task completion while the service is being destroyed, so the
	    	// facade stays in place until this task has used it. Tasks that start later find a
	    	// null facade and deliver nothing.
	    	if (serviceDestroying){
        		doCleanup();
        	}
	    }
	}

	/**
	 * Each request method follows the same order: validate, set operationInProgress, build the
	 * Payload, then execute a fresh task. The checks throw before the flag is set, so a rejected
	 * call leaves the flag unchanged.
	 */
	@Override
	public void retrieveCustomerPaymentAccountList(
			PaymentAccountSortField sortField, boolean isAsending) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		// Set before execute so the flag is already true while the task waits to run.
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_ACCOUNT_LIST_TASK);
		payload.sortField = sortField;
		payload.isAsending = isAsending;
		// Returns immediately. The outcome arrives later through the listener and is never
		// returned to the caller; AsyncTask requires execute to be called on the main thread.
		new PaymentAccountRetrieveTask().execute(payload);		
	}

	/**
	 * Argument checks run before the listener check, so a null accountUri is reported as
	 * PARAM_REQUIRED even when no listener is set. Both values must be non-null to start the
	 * request, and a failure carries event code 1.
	 */
	@Deprecated
	@Override
	public void retrieveCustomerPaymentAccount(String accountUri,
			Integer paymentType) {
		if(accountUri == null){
			throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Account URI should be provided.");
		}
		if(paymentType == null){
			throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED, "Parameter null", "Payment type should be provided.");
		}
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_AND_PAYMENT_TYPE_TASK);
		payload.accountUri = accountUri;
		payload.paymentType = paymentType;
		new PaymentAccountRetrieveTask().execute(payload);		
	}

	/**
	 * The payload holds the caller's list object itself, so the background thread reads the same
	 * list the caller holds. Results and errors go to the plural retrieval callback and the error
	 * callback.
	 */
	@Override
	public void refreshPaymentAccounts(
			List<PaymentAccountComplete> paymentAccountList) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(REFRESH_SELECTED_ACCOUNT_LIST_TASK);
		payload.paymentAccountList = paymentAccountList;
		new PaymentAccountRetrieveTask().execute(payload);
		
	}
	
	/**
	 * Takes no arguments. The result arrives through
	 * onPaymentAccountConfigurationRetrievalSuccess, and a failure carries event code 3.
	 */
	@Override
	public void retrievePaymentAccountConfigurations() {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_ACCOUNT_CONFIGURATIONS_TASK);
		new PaymentAccountRetrieveTask().execute(payload);
	}

	/**
	 * The result arrives through onPaymentAccountBillingAddressRetrievalSuccess, and a failure
	 * carries event code 4.
	 */
	@Override
	public void retrievePaymentAccountBillingAddresses() {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_ACCOUNT_BILLINGADDRESSES_TASK);
		new PaymentAccountRetrieveTask().execute(payload);
	}

	/**
	 * Needs only the base listener. Completion is reported through onAddPaymentAccountSuccess with
	 * the PaymentAccountAdded result, or through event code 5 on failure.
	 */
	@Override
	public void addPaymentAccount(PaymentAccountInfo paymentAccountInfo) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(ADD_ACCOUNT_TASK);
		payload.paymentAccountInfo = paymentAccountInfo;
		new PaymentAccountRetrieveTask().execute(payload);		
		
	}
	
	/**
	 * Same name as the PaymentAccountInfo overload but a different task: the result is a
	 * DetailedPaymentAccount delivered through the metadata listener, and failures carry event
	 * code 11.
	 */
	@Override
	public void addPaymentAccount(PaymentAccountData paymentAccountData) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	// The success callback for this request exists only on the metadata listener. Checking
    	// here rejects any other listener before the request starts.
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account Meta-data calls require an implementation of " + 
    		IPaymentAccountManagementMetaDataListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(ADD_ACCOUNT_METADATA_TASK);
		payload.paymentAccountData = paymentAccountData;
		new PaymentAccountRetrieveTask().execute(payload);	
	}

	/**
	 * Deletes by account URI. The success callback takes no arguments, and a failure carries event
	 * code 6.
	 */
	@Override
	public void deletePaymentAccount(String accountUri) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(DELETE_ACCOUNT_TASK);
		payload.accountUri = accountUri;
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}
	
	/**
	 * The verification outcome is reported as a plain success callback, with event code 7 on
	 * failure.
	 */
	@Override
	public void verifyPaymentAccount(
			PaymentAccountVerification paymentAccountVerification) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(VERIFY_ACCOUNT_TASK);
		payload.paymentAccountVerification = paymentAccountVerification;
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}

	/**
	 * Unlike the two-argument form, this sends only the URI and uses
	 * RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_TASK. Both forms deliver through
	 * onPaymentAccountRetrievalSuccess, and failures here carry event code 9.
	 */
	@Deprecated
	@Override
	public void retrieveCustomerPaymentAccount(String accountUri) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_ACCOUNT_BY_ACCOUNT_URI_TASK);
		payload.accountUri = accountUri;
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}

	/**
	 * Base-listener update of a PaymentAccountInfo, with event code 8 on failure.
	 */
	@Override
	public void updatePaymentAccount(PaymentAccountInfo paymentAccountInfo) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(UPDATE_ACCOUNT_TASK);
		payload.paymentAccountInfo = paymentAccountInfo;
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}
	
	/**
	 * The PaymentAccountData overload takes the metadata path and so has the same listener-type
	 * requirement as the metadata add; failures carry event code 12.
	 */
	@Override
	public void updatePaymentAccount(PaymentAccountData paymentAccountData) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	// The update result is also delivered only through the metadata listener's callback.
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account Meta-data calls require an implementation of " + 
    		IPaymentAccountManagementMetaDataListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(UPDATE_ACCOUNT_METADATA_TASK);
		payload.paymentAccountData = paymentAccountData;
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}
	
	/**
	 * Uses its own task code, distinct from the no-argument form, though both fill tenderTypeList
	 * and report through onRetrieveAllTenderTypesSuccess or event code 13. For example,
	 * retrieveAllTenderTypes(true) passes true to the facade's boolean overload.
	 */
	@Override
	public void retrieveAllTenderTypes(boolean provisioningSupported) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account Meta-data calls require an implementation of " + 
    		IPaymentAccountManagementMetaDataListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_ALL_TENDER_TYPES_PROVISIONING_ONLY_TASK);
		payload.provisioningSupported = provisioningSupported;
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}

	/**
	 * Calls the facade's no-argument retrieveAllTenderTypes, without the provisioning filter.
	 */
	@Override
	public void retrieveAllTenderTypes() {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account Meta-data calls require an implementation of " + 
    		IPaymentAccountManagementMetaDataListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_ALL_TENDER_TYPES_TASK);
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}

	/**
	 * Both URIs are passed to the facade together. The single TenderType found is delivered
	 * through onRetrieveSpecificTenderTypeSuccess, with event code 14 on failure.
	 */
	@Override
	public void retrieveSpecificTenderType(String paymentAccountTypeUri,
			String paymentAccountNetworkTypeUri) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account Meta-data calls require an implementation of " + 
    		IPaymentAccountManagementMetaDataListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_SPECIFIC_TENDER_TYPES_TASK);
		payload.paymentAccountTypeUri = paymentAccountTypeUri;
		payload.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}

	/**
	 * includeMetaData is forwarded as given. The list result arrives through
	 * onRetrieveAllPaymentAccountsSuccess, and failures carry event code 15.
	 */
	@Override
	public void retrieveAllPaymentAccounts(boolean includeMetaData) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account Meta-data calls require an implementation of " + 
    		IPaymentAccountManagementMetaDataListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_ALL_PAYMENT_ACCOUNTS_TASK);
		payload.includeMetaData = includeMetaData;
		new PaymentAccountRetrieveTask().execute(payload);	
		
	}

	/**
	 * Returns PaymentAccountData through onRetrievePaymentAccountSuccess, with event code 16 on
	 * failure; this differs from the deprecated lookups, which return PaymentAccountComplete.
	 */
	@Override
	public void retrievePaymentAccount(String accountUri, boolean includeMetaData) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountManagementMetaDataListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account Meta-data calls require an implementation of " + 
    		IPaymentAccountManagementMetaDataListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_SPECIFIC_PAYMENT_ACCOUNT_TASK);
		payload.accountUri = accountUri;
		payload.includeMetaData = includeMetaData;
		new PaymentAccountRetrieveTask().execute(payload);		
	}

	/**
	 * First of three calls that require IPaymentAccountBalanceRefreshListener. This one returns a
	 * whole refreshed PaymentAccountComplete, with event code 17 on failure.
	 */
	@Deprecated
	@Override
	public void refreshPaymentAccount(String accountUri) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountBalanceRefreshListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account balance refresh calls require an implementation of " + 
    		IPaymentAccountBalanceRefreshListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(REFRESH_PAYMENT_ACCOUNT_TASK);
		payload.accountUri = accountUri;
		new PaymentAccountRetrieveTask().execute(payload);		
	}

	/**
	 * Returns the account through onRetrievePaymentAccountWithoutBalanceRefreshSuccess, with event
	 * code 18 on failure.
	 */
	@Override
	public void retrievePaymentAccountWithoutBalanceRefresh(String accountUri) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountBalanceRefreshListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account balance refresh calls require an implementation of " + 
    		IPaymentAccountBalanceRefreshListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(RETRIEVE_PAYMENT_ACCOUNT_WITHOUT_BALANCE_REFRESH_TASK);
		payload.accountUri = accountUri;
		new PaymentAccountRetrieveTask().execute(payload);
	}

	/**
	 * Returns only an AccountBalance through onRefreshPaymentAccountBalanceSuccess, with event
	 * code 19 on failure.
	 */
	@Override
	public void refreshPaymentAccountBalance(String accountUri) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IPaymentAccountBalanceRefreshListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account balance refresh calls require an implementation of " + 
    		IPaymentAccountBalanceRefreshListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(REFRESH_PAYMENT_ACCOUNT_BALANCE_TASK);
		payload.accountUri = accountUri;
		new PaymentAccountRetrieveTask().execute(payload);
		
	}

	/**
	 * Requires IProvisionAccountListener. The ProvisionCardResponse reaches
	 * onProvisionAccountSuccess, and a failure carries event code 20.
	 */
	@Override
	public void provisionAccount(ProvisionCard provisionCard) {
		if (paymentAccountRetrieveListener == null){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
    	}
    	if (!(paymentAccountRetrieveListener instanceof IProvisionAccountListener)){
    		throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account balance refresh calls require an implementation of " + 
    		IProvisionAccountListener.class.getName());
    	}
		this.operationInProgress = true;
		Payload payload = new Payload(PROVISION_ACCOUNT_TASK);
		payload.provisionCard = provisionCard;
		new PaymentAccountRetrieveTask().execute(payload);
		
	}

	/**
	 * This and the three enrollment calls below reject, before starting work, any listener that
	 * does not implement IProvisionAccountListener. A failure of this call carries event code 9.
	 */
	@Override
	public void startPaymentAccountEnrollment(StartPaymentAccountEnrollment startPaymentAccountEnrollment) {
	if (paymentAccountRetrieveListener == null){
	   throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
	}
	if (!(paymentAccountRetrieveListener instanceof IProvisionAccountListener)){
	   throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account balance refresh calls require an implementation of " + 
	   IProvisionAccountListener.class.getName());
	}
	this.operationInProgress = true;
	Payload payload = new Payload(START_PAYMENT_ACCOUNT_ENROLLMENT_TASK);
	payload.startPaymentAccountEnrollment = startPaymentAccountEnrollment;
	new PaymentAccountRetrieveTask().execute(payload);
	}

	/**
	 * Sends the continuation request; the returned enrollment fills paymentAccountEnrollment, with
	 * event code 10 on failure.
	 */
	@Override
	public void continuePaymentAccountEnrollment(ContinuePaymentAccountEnrollment continuePaymentAccountEnrollment){
		if (paymentAccountRetrieveListener == null){
	    	   throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
	    	}
	    	if (!(paymentAccountRetrieveListener instanceof IProvisionAccountListener)){
	    	   throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account balance refresh calls require an implementation of " + 
	    	   IProvisionAccountListener.class.getName());
	    	}
	    	this.operationInProgress = true;
	    	Payload payload = new Payload(CONTINUE_PAYMENT_ACCOUNT_ENROLLMENT_TASK);
	    	payload.continuePaymentAccountEnrollment = continuePaymentAccountEnrollment;
	    	new PaymentAccountRetrieveTask().execute(payload);
	}

	/**
	 * Sets no input fields. The result is the list of enrollments the facade returns, with event
	 * code 11 on failure.
	 */
	@Override
	public void retrieveIncompletePaymentAccountEnrollments() {
		if (paymentAccountRetrieveListener == null){
	    	   throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
	    	}
	    	if (!(paymentAccountRetrieveListener instanceof IProvisionAccountListener)){
	    	   throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account balance refresh calls require an implementation of " + 
	    	   IProvisionAccountListener.class.getName());
	    	}
	    	this.operationInProgress = true;
	    	Payload payload = new Payload(PAYMENT_INCOMPLETE_ACCOUNT_ENROLLMENT_RETRIEVAL_TASK);
	    	new PaymentAccountRetrieveTask().execute(payload);
		}

	/**
	 * The correlation id is the only input. The facade's boolean goes to the cancel callback as it
	 * is, with event code 12 on failure.
	 */
	@Override
	public void cancelPaymentAccountEnrollment(String lorvolorCorrelationId) {
		if (paymentAccountRetrieveListener == null){
	    	   throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "payment account Listener not set");
	    	}
	    	if (!(paymentAccountRetrieveListener instanceof IProvisionAccountListener)){
	    	   throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Invalid Listener Set", "Payment Account balance refresh calls require an implementation of " + 
	    	   IProvisionAccountListener.class.getName());
	    	}
	    	this.operationInProgress = true;
	    	Payload payload = new Payload(CANCEL_PAYMENT_ACCOUNT_ENROLLMENT_TASK);
	    	payload.lorvolorCorrelationId = lorvolorCorrelationId;
	    	new PaymentAccountRetrieveTask().execute(payload);
		
	}
	

}
