/*
 * Exposes payment account operations by passing each call to one IPaymentAccountManagerService,
 * either injected or built by the no-argument constructor. Most methods wrap that call in the
 * profiling and success or failure logging inherited from SDKLoggingProvider. Each wrapped call
 * starts the timer, stops it after the service returns or throws, and then writes one log entry.
 * The deprecated methods skip that wrapping. One of them sorts the fetched list, and another
 * refreshes many accounts in parallel, keeping the original account wherever a refresh fails
 * unless the server reports maintenance mode.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.core.domain.BillingAddressList;
import com.lorvolor.android.core.domain.PaymentAccount;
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
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.enums.PaymentAccountSortField;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.exception.LorvolorServerMaintenaceModeException;
import com.lorvolor.android.core.service.IPaymentAccountManagerService;
import com.lorvolor.android.core.service.PaymentAccountManagerService;
import com.lorvolor.android.core.util.threads.PaymentAccountDownloadWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Inherits startProfiling, stopProfiling and the success and failure log methods that the
 * non-deprecated methods here use.
 */
public class PaymentAccountManagerFacade extends SDKLoggingProvider implements IPaymentAccountManagerFacade {

	/**
	 * The service every method delegates to, set only by the constructors, so a null passed to the
	 * injecting constructor makes every call fail with NullPointerException.
	 */
	private IPaymentAccountManagerService paymentAccountManagerService;

	/**
	 * Builds its own PaymentAccountManagerService; the superclass no-argument constructor still
	 * runs implicitly.
	 */
	public PaymentAccountManagerFacade() {
        this.paymentAccountManagerService = new PaymentAccountManagerService();
    }

	/**
	 * Takes the service to delegate to, so any IPaymentAccountManagerService implementation can
	 * stand behind this facade.
	 */
	public PaymentAccountManagerFacade(final IPaymentAccountManagerService paymentAccountManagerService) {
		super();
		this.paymentAccountManagerService = paymentAccountManagerService;
	}

	/**
	 * Sorts the list the service returned in place, not a copy, and returns that same list; a null
	 * or empty result is returned untouched, and a null field leaves the service order as it is.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public List<PaymentAccountComplete> retrievePaymentAccountList(final PaymentAccountSortField field, final boolean isAscending) {

		// Retrieve payment Account list
		List<PaymentAccountComplete> rawPaymentAccountList = this.paymentAccountManagerService.retrievePaymentAccountList();

		// Sort payment account list only when above fetch action returned > 0 accounts.
		if (rawPaymentAccountList != null && rawPaymentAccountList.size() > 0) {
			// Make sure field is non-null
			if (field != null) {
				// Collections.sort is stable, so accounts that compare equal keep the order the
				// service gave them.
				Collections.sort(rawPaymentAccountList, PaymentAccount.getPaymentAccountComparator(field, isAscending));
			}
		}

		// Return the Payment Account List
		return rawPaymentAccountList;
	}

	/**
	 * Passes straight to the service with no profiling or logging, as the other deprecated lookups
	 * here do.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public PaymentAccountComplete retrievePaymentAccount(final String accountId, final Integer priority) {
		return this.paymentAccountManagerService.retrievePaymentAccount(accountId, priority);
	}

	/**
	 * Same direct pass-through as the two-argument overload, only without a priority.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
	@Override
	public PaymentAccountComplete retrievePaymentAccount(final String accountId) {
		return this.paymentAccountManagerService.retrievePaymentAccount(accountId);
	}

	/**
	 * Refreshes each given account on a pool of five threads and returns the results in input
	 * order. A null list throws NullPointerException at the loop, and an empty list yields an
	 * empty result. A LorvolorServerException carrying the maintenance status code is thrown at
	 * once and no list is returned; the other tasks still run to completion, because shutdown only
	 * stops new submissions.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
    @Override
	public List<PaymentAccountComplete> refreshSelectedPaymentAccountList(final List<PaymentAccountComplete> paymentAccountList) {

		LorvolorApplicationConfig.getLorvolorApplicationConfig();

		// Five threads cap concurrency: with 12 accounts, five downloads run at once and the other
		// seven wait in the pool queue until a thread frees up.
		ExecutorService executor = Executors.newFixedThreadPool(5);
		List<FutureTask<PaymentAccountComplete>> futureTasks = new ArrayList<FutureTask<PaymentAccountComplete>>();
		// Tasks go into futureTasks in the same order as paymentAccountList, which the index below
		// relies on to map a failed task back to its input account.
		for (PaymentAccountComplete pa : paymentAccountList) {

			PaymentAccountDownloadWorker paymentAccountDownloadWorker = new PaymentAccountDownloadWorker(paymentAccountManagerService, pa);
			// Wrapping the worker in a FutureTask lets get() later return its result, or throw
			// what it threw wrapped in an ExecutionException.
			FutureTask<PaymentAccountComplete> futureTask = new FutureTask<PaymentAccountComplete>(paymentAccountDownloadWorker);
			executor.execute(futureTask);
			futureTasks.add(futureTask);
		}
		// Stops new submissions but lets queued tasks finish; the pool threads end once the queue
		// drains, so no thread stays alive after the work is done.
		executor.shutdown();

		// Refreshed accounts; where a refresh failed, the original account is kept
		List<PaymentAccountComplete> updatedPaymentAccountList = new ArrayList<PaymentAccountComplete>();

		// position of the current task in the original list
		int index = 0;
		// get() blocks on each task in submission order, so a slow first account delays reading
		// later ones even if they are already done, but the output order always follows the input.
		for (FutureTask<PaymentAccountComplete> futureTask : futureTasks) {
			try {
				updatedPaymentAccountList.add(futureTask.get());
				// index advances on every path that continues the loop, keeping it equal to the
				// input position of the next task.
				index++;
			} catch (InterruptedException e) {
				// interrupted: the account is left out of the result
				index++;
			} catch (ExecutionException e) {

				// Balance refresh failed
				// check if it is maintenance mode, then throw exception to the caller to inform
				if ((e.getCause() instanceof LorvolorServerException)) {
					// if this is maintenance mode
					final LorvolorServerException pe = (LorvolorServerException) e.getCause();
					// Only the maintenance code aborts the whole refresh; any other server error
					// falls through and is handled like any other failure below.
					if (pe.getStatusCode() == LorvolorServerMaintenaceModeException.SERVER_MAINTENANCE_STATUS_CODE.value()) {
						// Thrown without the ExecutionException wrapper, so the caller sees the
						// server exception itself.
						throw pe;
					}
				}

				// error happened in executor class, add the original payment account in the updated list for display
				final PaymentAccountComplete pa = paymentAccountList.get(index++);
				// This changes the caller's own account object, so the status code is also visible
				// through the input list, not only in the returned one.
				pa.setBalanceUpdateStatusCode(903);
				updatedPaymentAccountList.add(pa);
			}
		}

		// The size matches the input unless a task was interrupted, in which case every later
		// account moves up one position.
		return updatedPaymentAccountList;
	}

	/**
	 * Every profiled call here follows one pattern. The timer stops before the log entry on both
	 * paths, so the logged duration covers only the service call. Only LorvolorException is logged
	 * and rethrown. Any other exception leaves the method without stopping the timer or writing a
	 * log entry.
	 */
	@Override
	public PaymentAccountFilters retrievePaymentAccountConfigurations() {
		this.startProfiling();
		try {
			final PaymentAccountFilters filters = this.paymentAccountManagerService.retrievePaymentAccountConfigurations();

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.ACCOUNT_CONFIG_RETRIEVE_SUCCESS);

			return filters;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.ACCOUNT_CONFIG_RETRIEVE_FAIL, pe);

			throw pe;
		}
	}

	/**
	 * Same timing and logging pattern, under the billing address event types.
	 */
	@Override
	public BillingAddressList retrievePaymentAccountBillingAddresses() {
		this.startProfiling();
		try {
			final BillingAddressList billingAddresses = this.paymentAccountManagerService.retrievePaymentAccountBillingAddresses();

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.ACCOUNT_BILLING_ADDRESS_RETRIEVE_SUCCESS);

			return billingAddresses;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.ACCOUNT_BILLING_ADDRESS_RETRIEVE_FAIL, pe);

			throw pe;
		}
	}

	/**
	 * Both addPaymentAccount overloads log the same ADD_ACCOUNT event types, so the log alone does
	 * not tell which input form was used.
	 */
	@Override
	public PaymentAccountAdded addPaymentAccount(final PaymentAccountInfo paymentAccount) {
		this.startProfiling();
		try {
			final PaymentAccountAdded addedPaymentAccount = this.paymentAccountManagerService.addPaymentAccount(paymentAccount);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.ADD_ACCOUNT_SUCCESS);

			return addedPaymentAccount;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.ADD_ACCOUNT_FAIL, pe);

			throw pe;
		}
	}

	/**
	 * Takes the PaymentAccountData form and returns a DetailedPaymentAccount rather than a
	 * PaymentAccountAdded; timing and logging match the other overload.
	 */
	@Override
	public DetailedPaymentAccount addPaymentAccount(final PaymentAccountData paymentAccountData) {
		this.startProfiling();
		try {
			final DetailedPaymentAccount addedPaymentAccount = this.paymentAccountManagerService.addPaymentAccount(paymentAccountData);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.ADD_ACCOUNT_SUCCESS);

			return addedPaymentAccount;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.ADD_ACCOUNT_FAIL, pe);

			throw pe;
		}
	}

	/**
	 * The service's Boolean is returned as is and logged as a success whatever its value; only a
	 * thrown LorvolorException is logged as a failure.
	 */
	@Override
	public Boolean deletePaymentAccount(final String accountId) {
		this.startProfiling();
		try {
			final Boolean deleted = this.paymentAccountManagerService.deletePaymentAccount(accountId);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.DELETE_ACCOUNT_SUCCESS);

			return deleted;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.DELETE_ACCOUNT_FAIL, pe);

			throw pe;
		}
	}

	@Override
	public PaymentAccountSuccess verifyPaymentAccount(final PaymentAccountVerification paymentAccountVerification) {
		this.startProfiling();
		try {
			final PaymentAccountSuccess paymentAccountSuccess = this.paymentAccountManagerService.verifyPaymentAccount(paymentAccountVerification);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.VERIFY_ACCOUNT_SUCCESS);

			return paymentAccountSuccess;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.VERIFY_ACCOUNT_FAIL, pe);

			throw pe;
		}
	}

	/**
	 * As with delete, any returned Boolean counts as success in the log, and only a thrown
	 * LorvolorException counts as failure.
	 */
	@Override
	public Boolean updatePaymentAccount(final PaymentAccountInfo paymentAccount) {
		this.startProfiling();
		try {
			final Boolean updatedPaymentAccount = this.paymentAccountManagerService.updatePaymentAccount(paymentAccount);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.UPDATE_ACCOUNT_SUCCESS);

			return updatedPaymentAccount;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.UPDATE_ACCOUNT_FAIL, pe);

			throw pe;
		}
	}
	
	/**
	 * Shares the UPDATE_ACCOUNT event types with the PaymentAccountInfo overload.
	 */
	@Override
    public DetailedPaymentAccount updatePaymentAccount(final PaymentAccountData paymentAccountData) {
        this.startProfiling();
        try {
            final DetailedPaymentAccount PaymentAccountData = this.paymentAccountManagerService.updatePaymentAccount(paymentAccountData);

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.UPDATE_ACCOUNT_SUCCESS);

            return PaymentAccountData;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.UPDATE_ACCOUNT_FAIL, pe);
            throw pe;
        }
    }

	/**
	 * forceRefresh goes to the service unchanged; both tender type overloads log ALL_TENDER_TYPES
	 * events, so a forced fetch and a plain fetch look alike in the log.
	 */
	@Override
    public TenderTypeList retrieveAllTenderTypes(final boolean forceRefresh) {
        this.startProfiling();
        try {
            final TenderTypeList tenderTypeList = this.paymentAccountManagerService.retrieveAllTenderTypes(forceRefresh);

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.ALL_TENDER_TYPES_RETRIEVE_SUCCESS);

            return tenderTypeList;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.ALL_TENDER_TYPES_RETRIEVE_FAIL, pe);
            throw pe;
        }
    }

    @Override
    public TenderTypeList retrieveAllTenderTypes() {
        this.startProfiling();
        try {
            final TenderTypeList tenderTypeList = this.paymentAccountManagerService.retrieveAllTenderTypes();

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.ALL_TENDER_TYPES_RETRIEVE_SUCCESS);

            return tenderTypeList;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.ALL_TENDER_TYPES_RETRIEVE_FAIL, pe);
            throw pe;
        }
    }

	/**
	 * Both arguments go to the service unchanged; nothing here checks for null or empty values.
	 */
	@Override
    public TenderType retrieveSpecificSupportedTenderType(final String tenderType, final String countryCode) {
        this.startProfiling();
        try {
            final TenderType supportedTenderType = this.paymentAccountManagerService.retrieveSpecificSupportedTenderType(tenderType, countryCode);

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.TENDER_TYPE_RETRIEVE_SUCCESS);

            return supportedTenderType;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.TENDER_TYPE_RETRIEVE_FAIL, pe);

            throw pe;
        }
    }
	
	/**
	 * Returns the service's list as is, with no sorting, unlike the deprecated
	 * retrievePaymentAccountList.
	 */
	@Override
	public List<PaymentAccountData> retrieveAllPaymentAccounts(final boolean forceRefresh) {
		this.startProfiling();
		try {
			final List<PaymentAccountData> tenderTypeList = this.paymentAccountManagerService.retrieveAllPaymentAccounts(forceRefresh);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.ACCOUNTS_RETRIEVE_SUCCESS);

			return tenderTypeList;
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.ACCOUNTS_RETRIEVE_FAIL, pe);

			throw pe;
		}
	}
	
	/**
	 * Logs the same ACCOUNT_RETRIEVE events as retrievePaymentAccountWithoutBalanceRefresh, which
	 * returns PaymentAccountComplete instead of PaymentAccountData.
	 */
	@Override
	public PaymentAccountData retrievePaymentAccount(final String tenderId, final boolean forceRefresh) {
		this.startProfiling();
		try {
			final PaymentAccountData pad = this.paymentAccountManagerService.retrievePaymentAccount(tenderId, forceRefresh);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.ACCOUNT_RETRIEVE_SUCCESS);

			return pad;

		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.ACCOUNT_RETRIEVE_FAIL, pe);

			throw pe;
		}
	}

	/**
	 * Direct pass-through to the service with no profiling or logging.
	 */
	@Deprecated
	@SuppressWarnings("deprecation")
    @Override
    public PaymentAccountComplete refreshPaymentAccount(final String accountId) {
        return this.paymentAccountManagerService.refreshPaymentAccount(accountId);
    }

	/**
	 * Although it returns PaymentAccountComplete like the deprecated methods, it is profiled and
	 * logged like the current ones.
	 */
	@Override
    public PaymentAccountComplete retrievePaymentAccountWithoutBalanceRefresh(final String accountId) {
        this.startProfiling();
        try {
            final PaymentAccountComplete pad = this.paymentAccountManagerService.retrievePaymentAccountWithoutBalanceRefresh(accountId);
            
            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.ACCOUNT_RETRIEVE_SUCCESS);

            return pad;

        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.ACCOUNT_RETRIEVE_FAIL, pe);

            throw pe;
        }
        
    }
	
	/**
	 * Returns only the AccountBalance rather than a whole account, logged under the balance
	 * refresh event types.
	 */
	@Override
	public AccountBalance refreshPaymentAccountBalance(final String accountId) {
		this.startProfiling();
		try {
			final AccountBalance aBalance = this.paymentAccountManagerService.refreshPaymentAccountBalance(accountId);

			this.stopProfiling();
			this.addSuccessLogMessage(LorvolorLoggingEventType.ACCOUNT_BALANCE_REFRESH_SUCCESS);

			return aBalance;			
		} catch (final LorvolorException pe) {
			this.stopProfiling();
			this.addFailedLogMessage(LorvolorLoggingEventType.ACCOUNT_BALANCE_REFRESH_FAIL, pe);

			throw pe;
		}
	}

    /**
     * Same timing and logging pattern, under the ACCOUNT_PROVISION event types.
     */
    @Override
    public ProvisionCardResponse provisionAccount(final ProvisionCard provisionCard) {
        this.startProfiling();
        try {
            final ProvisionCardResponse provisionCardResponse = this.paymentAccountManagerService.provisionAccount(provisionCard);

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.ACCOUNT_PROVISION_SUCCESS);

            return provisionCardResponse;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.ACCOUNT_PROVISION_FAIL, pe);

            throw pe;
        }
    }

    /**
     * Starts an enrollment. This facade stores nothing between this step and the continue, list
     * and cancel methods below, so every input to a later step must come from the caller.
     */
    @Override
    public PaymentAccountEnrollment startPaymentAccountEnrollment(final StartPaymentAccountEnrollment enrollment) {
        this.startProfiling();
        try {
            final PaymentAccountEnrollment createdEnrollment = this.paymentAccountManagerService.startPaymentAccountEnrollment(enrollment);

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.START_ACCOUNT_ENROLLMENT_SUCCESS);

            return createdEnrollment;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.START_ACCOUNT_ENROLLMENT_FAIL, pe);

            throw pe;
        }
    }

    @Override
    public PaymentAccountEnrollment continuePaymentAccountEnrollment(final ContinuePaymentAccountEnrollment enrollment) {
        this.startProfiling();
        try {
            final PaymentAccountEnrollment updatedEnrollment = this.paymentAccountManagerService.continuePaymentAccountEnrollment(enrollment);

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.CONTINUE_ACCOUNT_ENROLLMENT_SUCCESS);

            return updatedEnrollment;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.CONTINUE_ACCOUNT_ENROLLMENT_FAIL, pe);

            throw pe;
        }
    }

    @Override
    public List<PaymentAccountEnrollment> retrieveIncompletePaymentAccountEnrollments() {
        this.startProfiling();
        try {
            final List<PaymentAccountEnrollment> paymentAccountEnrollments = this.paymentAccountManagerService.retrieveIncompletePaymentAccountEnrollments();

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.PARTIAL_ACCOUNT_ENROLLMENT_RETRIEVAL_SUCCESS);

            return paymentAccountEnrollments;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.PARTIAL_ACCOUNT_ENROLLMENT_RETRIEVAL_FAIL, pe);

            throw pe;
        }
    }

    /**
     * The result is a primitive boolean, returned and logged as a success whether it is true or
     * false.
     */
    @Override
    public boolean cancelPaymentAccountEnrollment(final String paymentId) {
        this.startProfiling();
        try {
            final boolean cancelled = this.paymentAccountManagerService.cancelPaymentAccountEnrollment(paymentId);

            this.stopProfiling();
            this.addSuccessLogMessage(LorvolorLoggingEventType.CANCEL_ACCOUNT_ENROLLMENT_SUCCESS);

            return cancelled;
        } catch (final LorvolorException pe) {
            this.stopProfiling();
            this.addFailedLogMessage(LorvolorLoggingEventType.CANCEL_ACCOUNT_ENROLLMENT_FAIL, pe);

            throw pe;
        }
    }

}
