/*
 * Drives a multi-step flow for linking a bank account, where each step is chosen by the type of
 * response that arrives on the event bus. The matching handler stores that response as
 * pendingEvent and swaps a new fragment into the container. Each fragment reports user input
 * through one of the listener fields below, which shows progress and starts BankAccountService
 * with that step's intent; later responses arrive on the bus as further typed events. Enrollment
 * begins in onStart from the tender passed by start, and handlers run only between onResume and
 * onPause, while the subscriber is registered. The parent link of pendingEvent drives Back
 * navigation and most Retry actions, which are kept in pendingAction and run by onRetry.
 */
package com.garroto.bim.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.garroto.R;
import com.garroto.accounts.models.Tender;
import com.garroto.analytics.EventRegistry;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.customer.CustomerInfo;
import com.garroto.bim.core.forms.BankInfo;
import com.garroto.bim.core.forms.BankPersonalInfo;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.forms.BankList;
import com.garroto.bim.core.forms.Credentials;
import com.garroto.bim.core.forms.FormField;
import com.garroto.bim.core.forms.GeoPoint;
import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.bim.core.errors.bundles.InvalidInputBundle;
import com.garroto.bim.core.response.model.AccountsResponse;
import com.garroto.bim.core.response.model.BankAccountResponse;
import com.garroto.bim.core.response.model.BankCheckResponse;
import com.garroto.bim.core.response.model.BankLoginResponse;
import com.garroto.bim.core.response.model.BankSelectResponse;
import com.garroto.bim.core.response.model.BaseResponse;
import com.garroto.bim.core.response.model.CdwNoticeResponse;
import com.garroto.bim.core.response.model.CompleteResponse;
import com.garroto.bim.core.response.model.ErrorResponse;
import com.garroto.bim.core.response.model.HoldResponse;
import com.garroto.bim.core.response.model.MatchResponse;
import com.garroto.bim.core.response.model.PersonalInfoResponse;
import com.garroto.bim.core.service.BankAccountService;
import com.garroto.registration.holders.ProfileHolder;
import com.garroto.registration.holders.ResponseHolder;
import com.garroto.resources.StringResources;
import com.garroto.settings.BaseConfirmExitActivity;
import com.squareup.otto.Subscribe;
import com.google.common.base.Optional;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

/**
 * Hosts the fragments that make up the BIM flow for adding a new bank account.
 * 
 */
public class AddBankAccountActivity extends BaseConfirmExitActivity {

	/**
	 * Starts this activity for a result with the given tender.
	 * 
	 * @param source
	 *            the calling activity
	 * @param tender
	 *            the tender
	 */
	public static void start(Activity source, final Tender tender) {
		Intent intent = new Intent(source, AddBankAccountActivity.class);
		intent.putExtra("EXTRA_TENDER", tender);
		// The caller receives request code 1234 in onActivityResult; OK results are set only by
		// the two done listeners at the end of this class, one of them adding a CDW_ACCOUNT extra.
		source.startActivityForResult(intent, 1234);
	}

	/**
	 * Otto calls the method whose parameter type matches each posted object, so the response class
	 * alone selects which screen is shown next. Keeping the handlers on a separate object lets
	 * them be registered and unregistered with the activity's lifecycle.
	 */
	final class BusSubscriber {

		@Subscribe
		public final void onEnterBankAccountInfoEvent(final PersonalInfoResponse event) {
			// Recorded even when locked, so Back and Retry still refer to this step when the
			// profile fetch is skipped.
			pendingEvent=event;
			if (!locked) {
				showProgress();
				// this is needed to populate fields on the
				// PersonalInfoFragment
				LorvolorService.fetchProfile(AddBankAccountActivity.this);
			}
			hideProgress();
		}

		@Subscribe
		public final void onSelectBankEvent(final BankSelectResponse response) {
			pendingEvent=response;
			showBankSelection();
			hideProgress();
		}

		@Subscribe
		public final void onEnterBankLoginEvent(final BankLoginResponse resp) {
			hideProgress();
			pendingEvent=resp;
			BankInfo bankInfo = resp.data;
			showBankLogin(bankInfo);
		}

		@Subscribe
		public final void onBankVerificationEvent(final BankCheckResponse resp) {
			hideProgress();
			pendingEvent=resp;
			BankList form = resp.data;
			showBankVerification(form);
		}

		@Subscribe
		public final void onSelectBankAccountEvent(final AccountsResponse resp) {
			hideProgress();
			pendingEvent=resp;
			List<RedirectLinks> bankAccounts = resp.accounts;
			showBankAccountSelection(bankAccounts);
		}

		@Subscribe
		public final void onEnterBankDirectDepositInfoEvent(final MatchResponse resp) {
			hideProgress();
			pendingEvent=resp;
			showDirectDepositInfo();
		}

		@Subscribe
		public final void onEnterBankDespositInfoCompleteEvent(
				final CdwNoticeResponse resp) {
			hideProgress();
			pendingEvent=resp;
			showDepositInfoEntered();
		}

		@Subscribe
		public final void onProvisioningCompleteEvent(final CompleteResponse resp) {
			hideProgress();
			pendingEvent=resp;
			// Records that accounts exist before the completion list is shown, so this happens
			// even if the user leaves without tapping Done.
			DefaultAccountPrefs.setAccountsExist(AddBankAccountActivity.this);
			showAddAccountComplete(resp.accounts);
		}

		@Subscribe
		public final void onHoldEvent(final HoldResponse response) {
			pendingEvent=response;
			hideProgress();
			// set the action to do if user presses retry
			pendingAction = Optional.fromNullable(new Runnable(){
				@Override
				public void run() {
					finish();
				}
			});
			showRetryError(response.title, response.message);
			// Hides the current step's menu items while the error is shown; the null check covers
			// errors that arrive before any fragment has been added.
			if (currentFragment != null) {
				currentFragment.setHasOptionsMenu(false);
			}
		}

		@Subscribe
		public final void onEnterDepositWithdrawalValuesEvent(final BankAccountResponse resp) {
			pendingEvent=resp;
			hideProgress();
			showDepositWithdrawal(resp.account);
		}

		/**
		 * Event handler for error responses of the BIM flow.
		 * 
		 * @param event
		 *            the error event posted to the bus
		 */
		@Subscribe
		public final void onBIMError(final ErrorResponse event) {
			// The error itself becomes pendingEvent, so Back and Retry act on the error's own
			// parent link rather than on the step shown before it.
			pendingEvent=event;
			final Bundle errorBundle = event.getBundle();
			//set the correct action when user hits retry
			pendingAction = Optional.fromNullable(new Runnable() {
				@Override
				public void run() {
					// pendingEvent is read when Retry is pressed, not when the error arrives, so a
					// response received in between changes what is reposted; with no parent, Retry
					// does nothing.
					if(pendingEvent.parent!=null){
						bus.post(pendingEvent.parent);
					} 
				}				
			});
			showRetryError(errorBundle.getString("ERROR_TITLE"),
					errorBundle.getString("ERROR_DESCRIPTION"));
			if (currentFragment != null) {
				currentFragment.setHasOptionsMenu(false);
			}
			hideProgress();
		}

		/**
		 * Event handler that is called once the request for personal information
		 * has completed.
		 * 
		 * @param event
		 *            the event posted to the bus
		 */
		@Subscribe
		public final void onProfileLoaded(final ProfileHolder event) {
			// Stored whichever fragment is current.
			profile = event.profile;
			// Skips rebuilding the form when it is already current, so a second profile load does
			// not replace a form the user may be filling in.
			if (!(currentFragment instanceof PersonalInfoFragment)) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				// Prefills the form with first name, last name and mobile number from the loaded
				// profile.
				BankPersonalInfo personalInfo = new BankPersonalInfo();
				personalInfo.setFirstName(profile.firstName);
				personalInfo.setLastName(profile.lastName);
				personalInfo.setMobilePhoneNumber(profile.phone);
				PersonalInfoFragment fragment = PersonalInfoFragment
						.newInstance(personalInfo);
				fragment.listener = Optional
						.fromNullable(personalInfoListener);
				setActionBarTitle(textSetter
						.lookupString(R.string.bim_personal_info_title));
				currentFragment=fragment;
				transaction.replace(R.id.container, fragment);
				transaction.commit();
			}
			hideProgress();
		}

		/**
		 * Event handler that is called if the request for personal information
		 * fails.
		 * 
		 * @param event
		 *            the event posted to the bus
		 */
		@Subscribe
		public final void onProfileLoadFailed(final ResponseHolder event) {
			// Only reports the failure and hides progress; no retry action is set and the personal
			// info form is not shown by this handler.
			EventRegistry.reportError("Retrieve Profile Error",
					event.response.formatMessage(
							AddBankAccountActivity.this, true), 0,
							AddBankAccountActivity.this);
			hideProgress();
		}

		/**
		 * Event handler to handle errors reported by the BIM API.
		 * 
		 * @param event
		 *            the error event
		 */
		@Subscribe
		public final void onErrorEvent(final ErrorBundle event) {
			final Bundle errorBundle = event.getBundle();
			pendingAction = Optional.fromNullable(new Runnable() {
				@Override
				public void run() {
					// With no step reached yet there is nothing to go back to, so Retry closes the
					// activity; otherwise it reposts the current step's parent, or does nothing if
					// there is none.
					if(pendingEvent==null) {
						finish();
					} else {
					if(pendingEvent.parent!=null){
						bus.post(pendingEvent.parent);
					} 
					}
				}				
			});
			showRetryError(errorBundle.getString("ERROR_TITLE"),
					errorBundle.getString("ERROR_DESCRIPTION"));
			if (currentFragment != null) {
				currentFragment.setHasOptionsMenu(false);
			}
			hideProgress();
		}

		/**
		 * Event handler to handle errors reported by the BIM API while
		 * initializing the flow. Retrying closes the activity.
		 * 
		 * @param event
		 *            the error event
		 */
		@Subscribe
		public final void onBIMInitError(final InvalidInputBundle event) {
			final Bundle errorBundle = event.getBundle();
			pendingAction = Optional.fromNullable(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
			showRetryError(errorBundle.getString("ERROR_TITLE"),
					errorBundle.getString("ERROR_DESCRIPTION"));
			if (currentFragment != null) {
				currentFragment.setHasOptionsMenu(false);
			}
			hideProgress();
		}
	}

	/**
	 * Registered in onResume and unregistered in onPause; Otto rejects unregistering an object
	 * that is not registered, so these two calls must stay paired.
	 */
	BusSubscriber busSubscriber = new BusSubscriber();
	/**
	 * Null until onProfileLoaded runs.
	 */
	CustomerInfo profile;
	/**
	 * Read from the launching intent in onCreate; when it is absent, onStart never starts
	 * enrollment.
	 */
	private Tender tender;
	/**
	 * Fragment most recently put in the container, used to hide its options menu when an error is
	 * shown and to avoid rebuilding the personal info form.
	 */
	private Fragment currentFragment;
	/**
	 * Work to run when the user presses Retry; it stays absent until an error handler or
	 * bankSelectionListener.onError sets it, so Retry before any error does nothing. Each new
	 * error overwrites it.
	 */
	private Optional<Runnable> pendingAction = Optional.absent();
	/**
	 * Last response or error received on the bus; its parent link is what Back and most Retry
	 * actions repost.
	 */
	private BaseResponse pendingEvent;
	@Inject
	StringResources textSetter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank_account);
		tender = (Tender) getIntent().getSerializableExtra(
				"EXTRA_TENDER");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not just the first, so returning to the activity starts enrollment
		// again unless the inherited locked flag is set.
		if (tender != null && !locked) {
			showProgress();
			startService(BankAccountService.startEnrollmentIntent(this, tender));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Handlers run only while the activity is resumed; events posted while it is paused are
		// not delivered to it.
		bus.register(busSubscriber);
	}

	@Override
	protected void onPause() {
		bus.unregister(busSubscriber);
		super.onPause();
	}

	/**
	 * Called when Retry button is pressed by user after a fatal error
	 */
	@Override
	protected final void onRetry() {
		if (pendingAction.isPresent()) {
			pendingAction.get().run();
		}
	}

	@Override
	protected final void confirmExit() {
		super.confirmExit();
	}

	@Override
	protected final boolean hasUnsavedChanges() {
		return true;
	}

	@Override
	public void onBackPressed() {
		// Goes back one step by reposting the parent response, which the bus routes to the handler
		// for that type, so that screen is shown again. For example, if the current step is a
		// BankLoginResponse whose parent is a BankSelectResponse, Back shows bank selection again.
		// A parent of the same class would only redisplay the current screen, so that case and a
		// missing parent fall through to the default Back handling.
		if (pendingEvent != null && pendingEvent.parent!=null && pendingEvent.parent.getClass()!=pendingEvent.getClass()) {
			bus.post(pendingEvent.parent);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected final int getScreenTag() {
		return 0;
	}
	
	@Override
	protected final int addErrorView() {
		return R.string.screen_tag_add_payment_confirm_exit;
	}

	/**
	 * Every show method follows the same order: build the fragment, attach its listener, set the
	 * title, record it as currentFragment, then replace the container's content. No back stack
	 * entry is added, so stepping back is handled by onBackPressed.
	 */
	private void showBankSelection(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BankSelectionFragment fragment = BankSelectionFragment.newInstance();
		fragment.listener = Optional.fromNullable(bankSelectionListener);
		setActionBarTitle(textSetter
				.lookupString(R.string.bim_bank_selection_title));
		currentFragment=fragment;
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

	private void showBankLogin(BankInfo bankInfo){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BankLoginFragment fragment = BankLoginFragment.newInstance(bankInfo);
		fragment.listener = Optional.fromNullable(bankLoginListener);
		// The bank's own name is the title when it is non-empty; otherwise a generic login title
		// is used.
		setActionBarTitle(!bankInfo.bankName.isEmpty() ? bankInfo.bankName
				: textSetter.lookupString(R.string.bim_bank_login_title));
		currentFragment=fragment;
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

	private void showBankVerification(BankList form){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BankVerificationFragment fragment = BankVerificationFragment
				.newInstance(form);
		fragment.listener = bankVerificationListener;
		setActionBarTitleRes(R.string.bim_mfa_validate_bank_account_details);
		currentFragment=fragment;
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

	private void showBankAccountSelection(List<RedirectLinks> accounts){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BankAccountSelectionFragment fragment = BankAccountSelectionFragment
				.newInstance(accounts);
		fragment.listener = Optional
				.fromNullable(bankAccountSelectionListener);
		setActionBarTitle(textSetter
				.lookupString(R.string.bim_accounts_select_title));
		currentFragment=fragment;
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

	private void showDirectDepositInfo(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BankDirectDepositInfoFragment fragment = BankDirectDepositInfoFragment
				.newInstance();
		fragment.listener = Optional
				.fromNullable(directDepositInfoListener);
		setActionBarTitle(textSetter
				.lookupString(R.string.bim_congratulations_title));
		currentFragment=fragment;
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

	private void showDepositInfoEntered(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		BankDepositInfoEnteredFragment fragment = BankDepositInfoEnteredFragment
				.newInstance();
		fragment.listener = Optional
				.fromNullable(depositInfoEnteredListener);
		setActionBarTitle(textSetter
				.lookupString(R.string.bim_congratulations_title));
		currentFragment=fragment;
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}

	private void showDepositWithdrawal(RedirectLinks account) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		DepositWithdrawalVerificationFragment fragment = DepositWithdrawalVerificationFragment
				.newInstance(account);
		fragment.listener = Optional
				.fromNullable(depositWithdrawalListener);
		setActionBarTitle(textSetter
				.lookupString(R.string.bim_add_payment_account_title));
		currentFragment=fragment;
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}
	
	private void showAddAccountComplete(List<RedirectLinks> accounts) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		AddBankAccountCompleteFragment fragment = AddBankAccountCompleteFragment
				.newInstance(accounts);
		// This fragment's listener field is named doneListener, unlike the others.
		fragment.doneListener = Optional.fromNullable(addAccountCompleteListener);
		setActionBarTitle(textSetter
				.lookupString(R.string.bim_add_payment_account_title));
		currentFragment=fragment;
		transaction.replace(R.id.container, fragment);
		transaction.commit();
	}
	
	/**
	 * Each listener field below turns one step's input into a BankAccountService intent and shows
	 * progress until a response arrives on the bus.
	 */
	public final PersonalInfoFragment.PersonalInfoListener personalInfoListener = new PersonalInfoFragment.PersonalInfoListener() {
		@Override
		public final void onPersonalInfo(BankPersonalInfo info) {
			showProgress();
			startService(BankAccountService.submitBankAccountInfoIntent(
					AddBankAccountActivity.this, info));
		}
	};

	public final BankSelectionFragment.BankSelectionListener bankSelectionListener = new BankSelectionFragment.BankSelectionListener() {
		@Override
		public final void onBankSelected(Challenge challenge) {
			showProgress();
			startService(BankAccountService.bankSelectIntent(
					AddBankAccountActivity.this, challenge));
		}

		@Override
		public final void onError(String errorTitle, String errorDetail) {
			// Retry shows bank selection again by reposting the pending BankSelectResponse; if the
			// flow has moved past that step or nothing is pending, it closes the activity.
			pendingAction = Optional.fromNullable(new Runnable(){
				@Override
				public void run() {
					if(pendingEvent instanceof BankSelectResponse){
						bus.post(pendingEvent);
					}else{
						finish();
					}
				}});
			showRetryError(errorTitle, errorDetail);
			if (currentFragment != null) {
				currentFragment.setHasOptionsMenu(false);
			}
		}
	};

	public final BankLoginFragment.LoginListener bankLoginListener = new BankLoginFragment.LoginListener() {
		@Override
		public final void onLogin(Map<String, String> credentials) {
			showProgress();
			startService(BankAccountService.submitBankLoginIntent(
					AddBankAccountActivity.this, credentials));
		}
	};

	public final BankVerificationFragment.AnswersListener bankVerificationListener = new BankVerificationFragment.AnswersListener() {
		@Override
		public final void onAnswers(Map<FormField, String> answers) {
			showProgress();
			startService(BankAccountService.verifyBankIntent(
					AddBankAccountActivity.this, answers));
		}
	};

	public final BankAccountSelectionFragment.SelectionListener bankAccountSelectionListener = new BankAccountSelectionFragment.SelectionListener() {
		@Override
		public final void onAccountSelected(RedirectLinks account) {
			showProgress();
			startService(BankAccountService.bankAccountSelectIntent(
					AddBankAccountActivity.this, account));
		}
	};

	public final BankDirectDepositInfoFragment.OnSubmitListener directDepositInfoListener = new BankDirectDepositInfoFragment.OnSubmitListener() {
		@Override
		public final void onSubmit(Credentials credentials) {
			showProgress();
			Intent intent = BankAccountService.verifyBankWithDirectDepositIntent(
					AddBankAccountActivity.this, credentials);
			startService(intent);
		}
	};

	public final BankDepositInfoEnteredFragment.DoneListener depositInfoEnteredListener = new BankDepositInfoEnteredFragment.DoneListener() {
		@Override
		public final void onDone() {
			Intent data = new Intent();
			// Unlike addAccountCompleteListener, this OK result carries CDW_ACCOUNT set to true,
			// which lets the caller tell this ending apart from a completed link.
			data.putExtra("CDW_ACCOUNT", true);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	};
	
	public final AddBankAccountCompleteFragment.CompleteListener addAccountCompleteListener = new AddBankAccountCompleteFragment.CompleteListener() {
		@Override
		public final void onDone() {
			setResult(Activity.RESULT_OK);
			finish();
		}
	};

	public final DepositWithdrawalVerificationFragment.AmountsListener depositWithdrawalListener = new DepositWithdrawalVerificationFragment.AmountsListener() {
		@Override
		public final void onAmountsEntered(RedirectLinks bankAccount,
				double dollarsDeposited, double centsWithdrawn) {
			showProgress();
			startService(BankAccountService.confirmBankDepositWithdrawIntent(
					AddBankAccountActivity.this, bankAccount, new GeoPoint(dollarsDeposited, centsWithdrawn)));
		}
	};

}
