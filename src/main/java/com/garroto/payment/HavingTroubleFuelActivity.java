/*
 * Walks the user through a three-step recovery after a fuel payment problem: confirm the station,
 * confirm the pump, then choose car wash and receipt options and submit. start packs the location,
 * pump number, car wash as a JSON string, receipt flag and static-token flag into the intent. The
 * current step is not stored; currentStep reads it back from the instruction text that showStep
 * sets, so the two must match. Confirming the location shows progress and starts a fuel check-in;
 * a FuelReceiptBundle on the bus relaunches this activity single-top, and onNewIntent reloads the
 * data, moves to the pump step and restores the pump, car wash and receipt choices.
 */
package com.garroto.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.core.tracking.FuelEvent;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.fuel.model.FuelPumpInfo;
import com.garroto.fuel.model.SiteResourceInfo;
import com.garroto.home.HomeScreenActivity;
import com.garroto.nearby.FuelLocationViewBinder;
import com.garroto.payment.events.FuelReceiptBundle;
import com.garroto.payment.service.PaymentService;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

public class HavingTroubleFuelActivity extends BaseFuelOptionsActivity
{
	/**
	 * Registered in onResume and unregistered in onPause.
	 */
	private HavingTroubleFuelActivity.EventHandler unlockHandler = new HavingTroubleFuelActivity.EventHandler();

	public static void start(Context context, FuelLocation fuelLocation,
			String fuelPumpNumber, String siteResource,
			boolean printReceipt, boolean isStaticToken)
	{
		Intent intent = new Intent(context, HavingTroubleFuelActivity.class);
		intent.putExtra("FUEL_LOCATION", fuelLocation);
		intent.putExtra("FUEL_PUMP_NUMBER", fuelPumpNumber);
		// The car wash travels as a string that onCreate parses with Gson into a SiteResourceInfo.
		intent.putExtra("FUEL_SELECTED_SITE_RESOURCE", siteResource);
		intent.putExtra("FUEL_PRINT_RECEIPT", printReceipt);
		intent.putExtra("FUEL_IS_STATIC_TOKEN", isStaticToken);
		context.startActivity(intent);
	}

	@InjectView(R.id.btn_positive) Button positiveButton;
	@InjectView(R.id.btn_negative) Button negativeButton;
	@InjectView(R.id.instructions) TextView instructions;

	@Inject StringResources textSetter;

    /**
     * Set in onCreate, replaced by trackPumpSelected and written to the saved state, so a
     * recreated screen keeps the picked pump.
     */
    String pumpNumber;
	SiteResourceInfo carWash;
	boolean printReceipt;

	/**
	 * Step numbers run 1 to 3 in flow order; values returns a copy, so callers cannot change the
	 * shared array.
	 */
	static final class Step
	{
		public static final int STEP_LOCATION = 1;
		public static final int STEP_PUMP = STEP_LOCATION + 1;
		public static final int STEP_OPTIONS = STEP_PUMP + 1;

		private static final int[] allSteps = {STEP_LOCATION, STEP_PUMP, STEP_OPTIONS};
		public static int[] values() { return allSteps.clone(); }

		protected Step() {}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// While locked, progress stays up; the unlock handler hides it later.
		if(!locked)
		{
			hideProgress();
		}

		// Must come before initFromIntent so getIntent returns the new extras.
		setIntent(intent);

		initFromIntent();

		//Setup the screen UI to appropriate values based on the intent extras.
		showStep(HavingTroubleFuelActivity.Step.STEP_PUMP);
		// -1 means no pump matched; the pump step's Yes button then shows the pump-unavailable
		// error.
		selectedPumpIndex = -1;
		//Pump View State.
		for (int i = 0; i < pumps.size(); i++)
		{
			FuelPumpInfo fuelPump = pumps.get(i);
			// Matches against the pumpNumber field from onCreate or the picker; the new intent's
			// pump number is not read here. A null pumpNumber never matches.
			if (fuelPump.pumpNumber.equals(pumpNumber))
			{
				selectedPumpIndex = i;
				pumpNumberView.setText(getPumpLabel(fuelPump));
				break;
			}
		}
		if (selectedPumpIndex == -1)
		{
			String.format("Could not find pumpNumber %s in fuelPump list", pumpNumber);
		}
		pumpNumberView.setVisibility(View.VISIBLE);
		pumpNumberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.graphic_icon_pump_hl, 0, 0, 0);

		//Carwash View State.
		selectedCarWashIndex = 0; //No car wash selected.
		carWashView.setText(textSetter.lookupString(R.string.fuel_no_car_wash));
		carWashView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.graphic_icon_carwash_hl, 0, 0, 0);
		if (carWash != null && carWashes != null)
		{
			for (int i = 0; i < carWashes.size(); i++)
			{
				SiteResourceInfo site = carWashes.get(i);
				if (carWash.equals(site))
				{
					// Example: a match at carWashes index 2 stores 3; the options step later
					// checks isCarWashAvailable(2).
					selectedCarWashIndex = i + 1;
					carWashView.setText(getCarWashLabel(site));
					break;
				}
			}
		}

		//Restore the receipt option.
		receiptSwitch.setChecked(printReceipt);
	}

	/**
	 * Reloads the location, pumps and car washes from the current intent.
	 */
	private void initFromIntent()
	{
		// fuelLocation has to be set before loadData runs and before the location views are bound.
		fuelLocation = (FuelLocation) getIntent().getSerializableExtra("FUEL_LOCATION");
		loadData();
		FuelLocationViewBinder.bindFuelLocation(findViewById(R.id.location_container), fuelLocation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		pumpNumber = getIntent().getStringExtra("FUEL_PUMP_NUMBER");
		if (savedInstanceState != null)
		{
            // A saved pump number wins over the intent's, keeping a choice made before recreation.
            pumpNumber =  savedInstanceState.getString("FUEL_PUMP_NUMBER");
		}

		String carWashJson = getIntent().getStringExtra("FUEL_SELECTED_SITE_RESOURCE");
			if(carWashJson != null)
			{
                // The anonymous TypeToken subclass records the SiteResourceInfo type for Gson.
                carWash = new com.google.gson.Gson().fromJson(carWashJson, new com.google.gson.reflect.TypeToken<SiteResourceInfo>(){}.getType());
			}
			// Receipt printing defaults to on when the extra is missing.
			printReceipt = getIntent().getBooleanExtra("FUEL_PRINT_RECEIPT", true);
			showStep(HavingTroubleFuelActivity.Step.STEP_LOCATION);
		showYesNoButtons();
		// Both buttons send clicks to onClick, which branches on the current step.
		positiveButton.setOnClickListener(HavingTroubleFuelActivity.this);
		negativeButton.setOnClickListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		bus.register(unlockHandler);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		bus.unregister(unlockHandler);
	}

	@Override
	protected void onSaveInstanceState(Bundle outstate)
	{
		super.onSaveInstanceState(outstate);
		outstate.putString("FUEL_PUMP_NUMBER", pumpNumber);
		if (carWash != null)
		{
			String carWashJson = new com.google.gson.Gson().toJson(carWash);
			outstate.putString("FUEL_SELECTED_SITE_RESOURCE", carWashJson);
		}
	}

	/**
	 * Back and finishIfAllowed both go through handleBackPress, so they step back one screen
	 * instead of leaving.
	 */
	@Override public void onBackPressed() {handleBackPress(); }

	/**
	 * Handles the return to previous step or exit for the all steps
	 * of the having trouble screen when back is pressed.
	 */
	@Override
	protected final void finishIfAllowed()
	{
		handleBackPress();
	}

	private void handleBackPress()
	{
		// Only the location step offers to leave, and only after the dialog is confirmed.
		switch (currentStep())
		{
			case HavingTroubleFuelActivity.Step.STEP_LOCATION:

				//Confirm leaving to the home screen.
				final Context context = this;
				View.OnClickListener okListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsManager.recordAttribute(context, new FuelEvent("Having Trouble Location Confirmation", "Back"));
						// Starts the home screen with startClearTask once OK is tapped.
						HomeScreenActivity.startClearTask(HavingTroubleFuelActivity.this);
					}
				};
				DialogBuilder dialogBuilder = new DialogBuilder(this);
				dialogBuilder.setTitle(R.string.fuel_having_trouble_exit_dialog_title);
				dialogBuilder.setMessage(R.string.fuel_having_trouble_exit_dialog_message);
				// Cancel has no listener, so it runs nothing of this screen's.
				dialogBuilder.setLeftButton(R.string.general_cancel, null);
				dialogBuilder.setRightButton(R.string.general_ok, okListener);

				//Display the having trouble dialog.
				dialog = dialogBuilder.build();
				dialog.show();
				break;
			case HavingTroubleFuelActivity.Step.STEP_PUMP:
				AnalyticsManager.recordAttribute(this, new FuelEvent("Having Trouble Fuel Pump Confirmation", "Back"));
				showStep(HavingTroubleFuelActivity.Step.STEP_LOCATION);
				break;
			case HavingTroubleFuelActivity.Step.STEP_OPTIONS:
				AnalyticsManager.recordAttribute(this, new FuelEvent("Having Trouble Options Confirmation", "Back"));
				showStep(HavingTroubleFuelActivity.Step.STEP_PUMP);
				break;
		}
	}

	private void showStep(int step)
	{
		// Map and location are visible on steps one and two, the pump row only on step two, car
		// wash and receipt only on step three.
		int mapVisibility = View.VISIBLE;
		int pumpVisibility = View.GONE;
		int carWashVisibility = View.GONE;
		int promptResourceId;

		if (step == HavingTroubleFuelActivity.Step.STEP_LOCATION)
		{
			showYesNoButtons();
			promptResourceId = R.string.fuel_having_trouble_step_one;
		}
		else if (step == HavingTroubleFuelActivity.Step.STEP_PUMP)
		{
			showYesNoButtons();
			pumpVisibility = View.VISIBLE;
			promptResourceId = R.string.fuel_having_trouble_step_two;
		}
		else
		{
			// Step three hides No and relabels Yes as Next; showYesNoButtons restores both when
			// going back.
			negativeButton.setVisibility(View.GONE);
			positiveButton.setText(textSetter.lookupString(R.string.general_next));
			carWashVisibility = View.VISIBLE;
			mapVisibility = View.GONE;
			promptResourceId = R.string.fuel_having_trouble_step_three;
		}
		findViewById(R.id.map_container).setVisibility(mapVisibility);
		findViewById(R.id.location_container).setVisibility(mapVisibility);
		// This text is also the step marker that currentStep compares against.
		instructions.setText(textSetter.lookupString(promptResourceId));
		pumpNumberView.setVisibility(pumpVisibility);
		carWashView.setVisibility(carWashVisibility);
		receiptContainer.setVisibility(carWashVisibility);
		findViewById(R.id.optional).setVisibility(View.GONE);

		// Every step shown tags the screen again.
		trackScreenView();
	}

	/**
	 * Tags the screen again for each step shown.
	 */
	private void trackScreenView()
	{
		analyticsInterface.tagErrorCount(getScreenTag());
	}

	private void showYesNoButtons()
	{
		positiveButton.setText(textSetter.lookupString(R.string.general_yes));
		negativeButton.setText(textSetter.lookupString(R.string.general_no));
		positiveButton.setVisibility(View.VISIBLE);
		negativeButton.setVisibility(View.VISIBLE);
	}

	private int currentStep()
	{
		// Any text other than the step one or two prompt counts as the options step.
		int retVal;
		String text;
		text = instructions.getText().toString();
		if (text.equals(textSetter.lookupString(R.string.fuel_having_trouble_step_one)))
		{
			retVal = HavingTroubleFuelActivity.Step.STEP_LOCATION;
		}
		else if (text.equals(textSetter.lookupString(R.string.fuel_having_trouble_step_two)))
		{
			retVal = HavingTroubleFuelActivity.Step.STEP_PUMP;
		}
		else
		{
			retVal = HavingTroubleFuelActivity.Step.STEP_OPTIONS;
		}

		return retVal;
	}

	@Override
	protected final int getLayoutResId()
	{
		return R.layout.activity_fuel_having_trouble;
	}

	@Override
	protected final void trackPumpSelected()
	{
        // Keeps the picked pump so onNewIntent can find it again and onSaveInstanceState can store
        // it.
        pumpNumber = getSelectedPumpId();
	}

	@Override
	protected final void trackCarWashSelected()
	{
			carWash = getSelectedCarWash();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_positive:
			{
				switch (currentStep())
				{
					case HavingTroubleFuelActivity.Step.STEP_LOCATION:
					{
						showProgress();

						AnalyticsManager.recordAttribute(this, new FuelEvent("Having Trouble Location Confirmation", "Yes"));
						// The static-token flag picks the check-in variant; both get the current
						// location and true.
						if (getIntent().getBooleanExtra("FUEL_IS_STATIC_TOKEN", false))
						{
							PaymentService.beginFuelCheckInWithStaticToken(this, fuelLocation, null, true);
						}
						else
						{
							PaymentService.beginFuelCheckIn(this, fuelLocation, true);
						}
						break;
					}
					case HavingTroubleFuelActivity.Step.STEP_PUMP:
					{
						// Needs a matched index and an available pump; -1 short-circuits before
						// pumps.get.
						boolean pumpSelected = selectedPumpIndex >= 0 && pumps.get(selectedPumpIndex).available;
						if (pumpSelected)
						{
							showStep(HavingTroubleFuelActivity.Step.STEP_OPTIONS);
							AnalyticsManager.recordAttribute(this, new FuelEvent("Having Trouble Fuel Pump Confirmation", "Yes"));
						}
						else
						{
							showPumpUnavailableError();
						}
						break;
					}
					case HavingTroubleFuelActivity.Step.STEP_OPTIONS:
					{
						// Index 0, no car wash, is checked as isCarWashAvailable(-1); whether that
						// counts as selectable is decided by the base class.
						boolean carWashSelected = isCarWashAvailable(selectedCarWashIndex - 1);
						if (carWashSelected)
						{
							submitPayment();
							AnalyticsManager.recordAttribute(this, new FuelEvent("Having Trouble Options Confirmation", "Yes"));
						}
						else
						{
							showCarWashUnavailableError();
						}
						break;
					}
				}
				break;
			}
			case R.id.btn_negative:
			{
				switch (currentStep())
				{
					case HavingTroubleFuelActivity.Step.STEP_LOCATION:
						// No at the location step opens location selection.
						SelectFuelLocationActivity.start((Context) this);

						AnalyticsManager.recordAttribute(this, new FuelEvent("Having Trouble Location Confirmation", "No"));
						break;
					case HavingTroubleFuelActivity.Step.STEP_PUMP:
						// After the picker closes, onPumpPickerDismissed moves on to the options
						// step.
						showPumpPicker();
						AnalyticsManager.recordAttribute(this, new FuelEvent("Having Trouble Fuel Pump Confirmation", "No"));
						break;
					case HavingTroubleFuelActivity.Step.STEP_OPTIONS:
						// No at the options step only records the event; that button is hidden at
						// that step anyway.
						AnalyticsManager.recordAttribute(this, new FuelEvent("Having Trouble Options Confirmation", "No"));
						break;
				}
				break;
			}
			default:
			{
				// Other views, such as the pump, car wash and receipt controls, are left to the
				// base class.
				super.onClick(v);
				break;
			}
		}

	}

	@Override
	protected final void onPumpPickerDismissed() {
		// Moves to the options step whenever the picker closes, whatever was picked.
		showStep(HavingTroubleFuelActivity.Step.STEP_OPTIONS);
	}

	@Override
	protected final int getScreenTag()
	{
		return R.string.screen_tag_fuel_having_trouble;
	}

	final class EventHandler
	{
		@Subscribe public final void onUnlocked(FragmentHolder holder)
		{
			// Clears the progress left by the location confirmation or by onNewIntent while
			// locked.
			hideProgress();
		}

		@Subscribe public final void onSelectFuelOptionsEvent(FuelReceiptBundle fuelReceiptBundle)
		{
			IntentBuilder intentBuilder = new IntentBuilder(HavingTroubleFuelActivity.this);
			intentBuilder.activityClass = HavingTroubleFuelActivity.class;
			// singleTop lets a running instance at the top take the extras in onNewIntent.
			intentBuilder.withExtras(fuelReceiptBundle.bundle).singleTop().start();
		}
	}
}
