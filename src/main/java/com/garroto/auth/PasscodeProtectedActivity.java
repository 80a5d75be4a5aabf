/*
 * Covers an activity's window with a full-screen lock container holding a PasscodeFragment when
 * the shared UnlockedActivityCounter says the app should lock on start, or when a session expires.
 * Unlocking runs in stages: onUnlock sends analytics and asks LorvolorService for the web and user
 * terms versions, and the bus handler waits until both versions and the account check have arrived
 * before asking the service to check the terms. The terms result either finishes the unlock
 * directly or opens the terms acceptance screen, whose result in onActivityResult finishes it. The
 * bus listener is registered only between onResume and onPause. Subclasses supply the screen tag
 * and may override the locked-screen class, the passcode switch and the unlock hooks.
 */
package com.garroto.auth;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsInterface;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.EventRegistry;
import com.garroto.a.appexit.AppExitEvent;
import com.garroto.analytics.passcodeunlock.PasscodeUnlockEvent;
import com.garroto.auth.events.CheckAccountsCompleteEvent;
import com.garroto.auth.events.FloatHolder;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.auth.events.IntFloatPair;
import com.garroto.auth.events.ScaleHolder;
import com.garroto.auth.events.ServiceResetEvent;
import com.garroto.auth.events.TermsCheckErrorEvent;
import com.garroto.auth.services.LorvolorService;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.ProgressTracker;
import com.garroto.base.activities.ProgressBarActivity;
import com.garroto.base.event.ErrorDisplayEvent;
import com.garroto.base.event.ErrorHolder;
import com.garroto.base.event.SessionEvent;
import com.garroto.base.event.UnauthorizedEvent;
import com.garroto.base.ui.AnimationFactory;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.form.views.FormValueStore;
import com.garroto.offers.event.OffersCacheRequestEvent;
import com.garroto.resources.StringResources;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

/**
 * Activity that covers its content with a PasscodeFragment lock screen while locked.
 */
public abstract class PasscodeProtectedActivity extends ProgressBarActivity implements LockStateProvider, UnlockListener {
	/**
	 * Terms versions reported by the two fetches; kept across configuration changes and passed to
	 * checkTnc once all three checks have reported.
	 */
	private float webTermsVersion;
	private float userTermsVersion;

	/**
	 * Lets code holding any Activity ask about the lock; activities that do not implement
	 * LockStateProvider count as unlocked.
	 */
	public static boolean isPasscodeLocked(Activity activity) {
		if (activity instanceof LockStateProvider) {
			return ((LockStateProvider)activity).isLocked();
		} else {
			return false;
		}
	}

	final BusEventHandler busListener = new BusEventHandler();

	//May or may not be in use at a given moment
	PasscodeFragment passcodeFragment;

	@Inject
	AnimationFactory animationFactory;

	@Inject
	protected UnlockedActivityCounter activityCounter;

	@Inject
	public AnalyticsInterface analyticsInterface;

	//Container for the Passcode Fragment
	private FrameLayout lockScreenLayout;

    @Inject FormValueStore formInputManager;

	@Inject StringResources textSetter;

	@Inject public Bus bus;

	//Content top is the point underneath the ActionBar, within the window, or 0, if there is no ActionBar
	private int contentTop;

	/**
	 * Screen height in pixels, used as the start y for the slide-in animation so the lock screen
	 * begins below the visible area.
	 */
	private int screenHeight;

	//Remember the last type of error for config changes
	private BasePasscodeFragment.PasscodeError errorType = null;

	/**
	 * These three flags gate the terms check: checkTnc is sent only after web terms, user terms
	 * and accounts have each reported, and lockScreen resets all of them to false.
	 */
	protected boolean webTermsChecked = false;
	protected boolean userTermsChecked = false;
	private boolean termsCheckPassed = false;
	protected boolean accountsChecked = false;

	/**
	 * True while the terms acceptance screen is showing; onTermsResult then treats result 1 as
	 * finishing the unlock instead of launching the screen again, and onActivityResult clears it.
	 */
	private boolean termsActivityOpen = false;

	/**
	 * Set only by lockScreen and cleared by the two dismissal paths; isLocked, onKeyDown,
	 * onPrepareOptionsMenu and onStop all read it.
	 */
	public boolean locked;

	/**
	 * Clears the stored account-existence and default-account prefs; the bus handler calls it when
	 * no accounts are found.
	 */
	protected void restartSession() {
		DefaultAccountPrefs.clearAccountsExist(this);
		DefaultAccountPrefs.clearDefaultAccount(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the keys written in onSaveInstanceState; on a fresh start the fields keep their
		// defaults of false, 0 and null.
		if (savedInstanceState != null) {
			errorType = (BasePasscodeFragment.PasscodeError) savedInstanceState.getSerializable("PASSCODE_ERROR_TYPE");
			userTermsChecked = savedInstanceState.getBoolean("PASSCODE_TNC_USER_STATE");
			userTermsVersion = savedInstanceState.getFloat("PASSCODE_TNC_USER_VERSION");
			webTermsChecked = savedInstanceState.getBoolean("PASSCODE_TNC_WEB_STATE");
			webTermsVersion = savedInstanceState.getFloat("PASSCODE_TNC_WEB_VERSION");
			termsCheckPassed = savedInstanceState.getBoolean("PASSCODE_TERMS_CHECK_PASSED");
			accountsChecked = savedInstanceState.getBoolean("PASSCODE_ACCOUNTS_CHECKED");
		}

		// Measured in each onCreate, so a configuration change that recreates the activity
		// measures again.
		contentTop = ActivityTransitions.getContentTop(this);
		screenHeight = ActivityTransitions.getScreenSize(this).y;
	}

	@Override
	protected void onResume() {
		super.onResume();
		bus.register(busListener);

		if (!locked) {
			trackScreenView();
		} else {
			// While locked, the passcode screen tag is reported instead of this activity's own
			// tag.
			analyticsInterface.tagErrorCount(com.garroto.R.string.screen_tag_login_passcode);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The counter is updated before shouldLock is asked, so the lock decision counts this
		// activity as started.
		activityCounter.onActivityStarted();
		if (activityCounter.shouldLock() && isPasscodeEnabled()) {
			// The start-up lock appears without the slide-in animation, and the app launch event
			// is started and sent only when a lock happens.
			lockScreen(false, null);
			AnalyticsManager.startEvent(this, AnalyticsEventType.APP_LAUNCH_EVENT);
			AnalyticsManager.sendEvent(this, AnalyticsEventType.APP_LAUNCH_EVENT);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys must match those read in onCreate.
		outState.putSerializable("PASSCODE_ERROR_TYPE", errorType);
		outState.putSerializable("PASSCODE_TNC_USER_STATE", userTermsChecked);
		outState.putSerializable("PASSCODE_TNC_USER_VERSION", userTermsVersion);
		outState.putSerializable("PASSCODE_TNC_WEB_STATE", webTermsChecked);
		outState.putSerializable("PASSCODE_TNC_WEB_VERSION", webTermsVersion);
		outState.putSerializable("PASSCODE_TERMS_CHECK_PASSED", termsCheckPassed);
		outState.putSerializable("PASSCODE_ACCOUNTS_CHECKED", accountsChecked);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Result 1 opens the terms acceptance screen, result 2 resends acceptance of oldVersion
	 * through acceptTnc, and any other value, such as the 0 posted by the error handler, goes
	 * straight to finishUnlock.
	 */
	protected void onTermsResult(int result, float oldVersion) {
		if (result == 1) {
			// A second result 1 while the terms screen is open finishes the unlock instead of
			// launching another copy.
			if (termsActivityOpen) {
				finishUnlock();
			} else {
				termsActivityOpen = true;
				TermsAcceptanceActivity.launch(this, oldVersion);
				// Posting FragmentHolder reaches onUnlockedEvent, which tells the activity counter
				// the app is unlocked while the terms screen is in front.
				bus.post(new FragmentHolder());
				// the onActivityResult() below will handle unlocking
			}
		} else if (result == 2) {
			new StringBuilder("Resend profile update to show terms ").append(oldVersion).append(" were accepted");
			// After sending the acceptance, control falls through to the finishUnlock call below.
			LorvolorService.acceptTnc(this, oldVersion);
		}

		// Unlock the screen if no terms were presented
		if (result != 1) {
			finishUnlock();
		}
	}

	/**
	 * Final so a subclass cannot reach onUnlockComplete without termsCheckPassed being set.
	 */
	protected final void finishUnlock() {
		termsCheckPassed = true;
		if (termsCheckPassed) {
			onUnlockComplete();
		}
	}

	/**
	 * Called once the terms have been checked; tracks the current screen and dismisses the lock screen.
	 */
	protected void onUnlockComplete() {
		onNegative();
		trackScreenView();
		// dismissPasscodeScreen only starts the slide-out animation, so onUnlocked runs before the
		// lock view is actually removed.
		dismissPasscodeScreen();
		onUnlocked();
	}

	/**
	 * Called once an unlock has finished, after the terms check; screens that wait for the
	 * unlock override it.
	 */
	protected void onUnlocked() {
	}

	/**
	 * Called whenever the unlocking process fails.
	 */
	protected void onUnlockFailed() {
		// Subclasses overriding this need to call super to keep the unlink.
		LorvolorService.unlink(this);
	}

	/**
	 * Track the current screen with the analytics interface, if it has a screen tag.
	 */
	private void trackScreenView() {
		int screenTag = getScreenTag();
		// Tags of 0 or below mean the screen has no tag and nothing is sent.
		if (screenTag > 0)
			analyticsInterface.tagErrorCount(screenTag);
	}

	@Override
	protected void onStop() {
		// The counter is updated first so isInBackground reflects this stop.
		activityCounter.onActivityStopped();
		if (activityCounter.isInBackground()) {
			// When the app leaves the foreground unlocked, the locked-screen class, if any, is
			// started with CLEAR_TOP and services are logged out; the next start then locks
			// because of the counter.
			if (isPasscodeEnabled() && !locked) {
				Class<? extends Activity> lockedScreenClass = getLockedScreenClass();
				if (lockedScreenClass != null) {
					Intent i = new Intent(this, lockedScreenClass);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
				}
				stopServices();
			}

			//Send the Backgrounding event
			if (getScreenTag() != 0) {
				// While locked, the last screen is recorded as the passcode screen rather than
				// this activity's tag.
				String lastScreen = textSetter.lookupString(locked ? com.garroto.R.string.screen_tag_login_passcode : getScreenTag());
				AnalyticsManager.startEvent(this, AnalyticsEventType.APP_EXIT_EVENT);
				AnalyticsManager.recordAttribute(this, new AppExitEvent("Last Screen", lastScreen));
			    AnalyticsManager.sendEvent(this, AnalyticsEventType.APP_EXIT_EVENT);
			}
		}
		super.onStop();
	}

	protected void stopServices() {
		LorvolorService.logout(this);
	}

	/**
	 * Returning null means no screen is launched on backgrounding, though services are still
	 * stopped.
	 */
	public Class<? extends Activity> getLockedScreenClass() {
		return null;
	}

	@Override
	protected void onPause() {
		// Unregistered before super.onPause, mirroring the registration in onResume.
		bus.unregister(busListener);
		super.onPause();
	}

	/**
	 * While locked, the back key sends the user to the home screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so back cannot finish the activity hidden under the
		// lock; the home screen is shown instead.
		if (locked && keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onUnlock() {
		AnalyticsManager.recordAttribute(this, new PasscodeUnlockEvent.CompletedEvent());
		AnalyticsManager.sendEvent(this, AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
		LorvolorService.fetchWebTncVersion(this);
		LorvolorService.fetchUserTncVersion(this);
		bus.post(new OffersCacheRequestEvent());
	}

	//This can be called from other classes, such as PasscodeFragment
	public final void dismissPasscodeScreen() {
		// The locked check makes a second call do nothing, since the layout is removed only once.
		if(locked) {
			locked = false;
			// Rebuilds the menu so onPrepareOptionsMenu can show it again now that locked is
			// false.
			invalidateOptionsMenu();
			// With no lock layout, locked is cleared but no animation runs and no FragmentHolder
			// is posted.
			if (lockScreenLayout != null) {
                // Animates the layout's y from contentTop to its own height; for example
                // contentTop 100 and height 1700 moves y from 100 to 1700.
                animateLockScreen(contentTop, lockScreenLayout.getHeight(), new Animator.AnimatorListener() {
					@Override
					public final void onAnimationStart(Animator animation) {
					}

					@Override
					public final void onAnimationEnd(Animator animation) {
						FragmentManager fm = getSupportFragmentManager();
						ViewGroup root = (ViewGroup)getWindow().getDecorView();
						root.removeView(lockScreenLayout);
						//Publish the unlocked event now that the screen has been dismissed
						bus.post(new FragmentHolder(errorType));

						// A fragment transaction committed after the state is saved throws
						// IllegalStateException, so removal is skipped while the app is in the
						// background.
						if (!activityCounter.isInBackground() && fm != null) {
							fm.beginTransaction().remove(passcodeFragment).commit();
						}
					}

					@Override
					public final void onAnimationCancel(Animator animation) {
					}

					@Override
					public final void onAnimationRepeat(Animator animation) {
					}
				});
			}
		}
	}

	/**
	 * Animate the lock screen vertically.
	 *
	 * @param startY the y coordinate for the lock screen to start at
	 * @param endY the y coordinate for the lock screen to end at
	 * @param listener listener to get notified of animation events
	 */
    private void animateLockScreen(float startY, float endY, Animator.AnimatorListener listener) {
        // The "y" property is driven through View.setY, and the decelerate interpolator slows the
        // motion toward endY.
        ObjectAnimator animator = animationFactory.createFloatAnimator(lockScreenLayout, "y", startY, endY, new DecelerateInterpolator());
        if(null != listener) {
            animator.addListener(listener);
        }

        animator.start();
    }

	/**
	 * Locks with the slide-in animation and passes the error on to the PasscodeFragment.
	 */
	protected final void lockWithError(BasePasscodeFragment.PasscodeError error) {
		lockScreen(true, error);
	}

	private void lockScreen(boolean addAnimation, BasePasscodeFragment.PasscodeError error) {

		// Does nothing when already locked, so a session expiry during a lock keeps the existing
		// screen, or when a subclass disables the passcode.
		if (!locked && isPasscodeEnabled()) {

            // Clears stored form values and resets the check flags so the next unlock has to
            // collect all three replies again.
            formInputManager.clearAll();

			webTermsChecked = false;
			userTermsChecked = false;
			termsCheckPassed = false;
			accountsChecked = false;

			locked = true;

			bus.post(new ServiceResetEvent());

			ActivityTransitions.hideKeyboard(this);

		    // A new container is built on each lock; being focusable and clickable, it takes key
		    // focus and touches instead of the content beneath it.
		    lockScreenLayout = new FrameLayout(this);
		    lockScreenLayout.setId(com.garroto.R.id.lockscreen_container);
		    lockScreenLayout.setFocusable(true);
		    lockScreenLayout.setFocusableInTouchMode(true);
		    lockScreenLayout.requestFocus();
			lockScreenLayout.setBackgroundColor(getResources().getColor(com.garroto.R.color.mcx_light_grey_background));
			lockScreenLayout.setClickable(true);

			ViewGroup vg = this.decorView;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// The top margin of contentTop leaves the action bar area uncovered.
			lp.setMargins(0, contentTop, 0, 0);
			vg.addView(lockScreenLayout, lp);

			if (addAnimation) {
				// Starting at screenHeight places the layout below the screen; the posted
				// animation below slides it up to contentTop.
				lockScreenLayout.setY(screenHeight);
			}

			//Keep track of the error type for config changes
			errorType = error;

			// errorType is also posted with FragmentHolder when the lock is dismissed.
			if (error == null)
				passcodeFragment = new PasscodeFragment();
			else
				passcodeFragment = PasscodeFragment.newInstance(error);

			getSupportFragmentManager().beginTransaction().add(com.garroto.R.id.lockscreen_container, passcodeFragment).commit();

			if (addAnimation) {
				postWhenReady(new Runnable() {
					@Override
					public final void run() {
						animateLockScreen(screenHeight, contentTop, null);
					}
				});
			}

			// The unlock analytics event starts here and is sent by onUnlock or by the
			// device-not-found and unlinked handlers.
			AnalyticsManager.startEvent(this, AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
		}
	}

	/**
	 * Subclasses return false to opt out; onStart, onStop and lockScreen all check it.
	 */
	public boolean isPasscodeEnabled() {
		return true;
	}

	@Override
	public final boolean isLocked() {
		return locked;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// While locked, no options menu is shown regardless of the superclass.
		return !locked && super.onPrepareOptionsMenu(menu);
	}

	final class BusEventHandler {

		@Subscribe
		public final void onDeviceNotFound(ErrorHolder errorHolder) {
			AnalyticsManager.recordAttribute(PasscodeProtectedActivity.this, new PasscodeUnlockEvent.DeviceNotFoundEvent());
			AnalyticsManager.sendEvent(PasscodeProtectedActivity.this, AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
			// A missing device is reported as an unlock error and the user is sent to
			// LoginActivity.
			EventRegistry.reportError("Passcode Unlock Error", errorHolder.error.formatMessage(PasscodeProtectedActivity.this, true), getScreenTag(), PasscodeProtectedActivity.this);
			LoginActivity.launch(PasscodeProtectedActivity.this);
		}

		@Subscribe
		public final void onDeviceUnlinked(SessionEvent deviceUnlinkedEvent) {
			AnalyticsManager.recordAttribute(PasscodeProtectedActivity.this, new PasscodeUnlockEvent.CompletedEvent());
			AnalyticsManager.sendEvent(PasscodeProtectedActivity.this, AnalyticsEventType.PASSCODE_UNLOCK_EVENT);
			// An unlinked device clears the default-account preference file, marks the user as not
			// logged in and resets the progress tracker before opening LoginActivity.
			getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", 0).edit().clear().commit();
			DefaultAccountPrefs.setLoginState(PasscodeProtectedActivity.this, DefaultAccountPrefs.LoginState.HAS_NOT_LOGGED_IN);
			memoryPrefsManager.reset();
			LoginActivity.launch(PasscodeProtectedActivity.this);
		}

		@Subscribe
		public final void onSessionExpired(UnauthorizedEvent sessionExpiredEvent) {
			// The expiry relocks with the SESSION_EXPIRED error; lockScreen ignores it if already
			// locked.
			onNegative();
			lockWithError(BasePasscodeFragment.PasscodeError.SESSION_EXPIRED);
		}

		@Subscribe
		public final void onNoAccountsFoundEvent(ErrorDisplayEvent event) {
			EventRegistry.reportError("Passcode Unlock Error", event.error.formatMessage(PasscodeProtectedActivity.this, true), getScreenTag(), PasscodeProtectedActivity.this);
			restartSession();
		}

		//This event is purely to listen for when this activity's state is unlocked
		@Subscribe
		public final void onUnlockedEvent(FragmentHolder stateTrackingEvent) {
			// Posted both at the end of the dismiss animation and when the terms screen is
			// launched.
			activityCounter.onUnlocked();
		}

		@Subscribe
		public final void onHandleTermsAndConditionEvent(IntFloatPair termsEvent) {
			// index carries the result code and ratio the old terms version.
			onTermsResult(termsEvent.index, termsEvent.ratio);
		}

		@Subscribe
		public final void onHandleTermsAndConditionEventError(TermsCheckErrorEvent termsErrorEvent) {
			// An error in the terms check counts as result 0, which finishes the unlock without
			// showing terms.
			onTermsResult(0, 0.0f);
		}

		@Subscribe
		public final void onWebTermsAndConditionsVersionEvent(ScaleHolder termsEvent) {
			// The three replies may arrive in any order; the last one sends checkTnc, for example
			// accounts, then web, then user means the user handler sends it.
			webTermsChecked = true;
			webTermsVersion = termsEvent.scale;
			if(webTermsChecked && userTermsChecked && accountsChecked) {
				//If all the responses have returned
				//check to see if the terms and conditions have been accepted
				LorvolorService.checkTnc(PasscodeProtectedActivity.this, webTermsVersion, userTermsVersion);
			}
		}

		@Subscribe
		public final void onUserTermsAndConditionsVersionEvent(FloatHolder termsEvent) {
			userTermsChecked = true;
			userTermsVersion = termsEvent.value;
			if(webTermsChecked && userTermsChecked && accountsChecked) {
				//If all the responses have returned
				//check to see if the terms and conditions have been accepted
				LorvolorService.checkTnc(PasscodeProtectedActivity.this, webTermsVersion, userTermsVersion);
			}
		}

		@Subscribe
		public final void onCheckAccountsCompleteEvent(CheckAccountsCompleteEvent event) {
			accountsChecked = true;
			if(webTermsChecked && userTermsChecked && accountsChecked) {
				//If all the responses have returned
				//check to see if the terms and conditions have been accepted
				LorvolorService.checkTnc(PasscodeProtectedActivity.this, webTermsVersion, userTermsVersion);
			}
		}
	}

    /**
     * Reset when the device is unlinked.
     */
    @Inject ProgressTracker memoryPrefsManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 884 carries the terms acceptance result; every other code goes to the
		// superclass.
		if(requestCode == 884) {
			termsActivityOpen = false;
			// On acceptance the lock is removed directly without animation and without the
			// finishUnlock path; onUnlocked runs first.
			if (resultCode == RESULT_OK) {
				//Track the current screen again now that the terms screen is gone
				trackScreenView();
				onUnlocked();
				// The worker thread immediately posts back to the UI thread, so removal runs after
				// this callback has returned.
				new Thread(new Runnable() {
					@Override
					public final void run() {
						//Remove the lock screen on the UI thread without animating it
						runOnUiThread(new Runnable() {
							@Override
							public final void run() {
								if (locked) {
									locked = false;
									invalidateOptionsMenu();
									FragmentManager fm = getSupportFragmentManager();
									((ViewGroup)getWindow().getDecorView()).removeView(lockScreenLayout);
									// Same background guard as in the animated dismissal.
									if (!activityCounter.isInBackground() && fm != null) {
										fm.beginTransaction().remove(passcodeFragment).commit();
									}
								}
							}
						});
					}
				}).start();

			} else {
				//Fail the unlock if the terms were not accepted
				onUnlockFailed();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A tag of 0 or below disables screen tracking, and 0 also skips the exit event in onStop.
	 */
	protected abstract int getScreenTag();
}
