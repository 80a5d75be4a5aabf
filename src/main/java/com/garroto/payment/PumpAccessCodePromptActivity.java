/*
 * Shows the pump access code handed over in the launching intent, with instructions naming the
 * chosen pump, for the fuel location in FUEL_LOCATION. The bus handler is registered only while
 * the screen is resumed. On unlock it resumes the transaction stored in the TRANSACTION_INFO
 * extra, when one is present. Back presses and finishIfAllowed both go through a dialog whose
 * listener stops the payment, returns home and marks the account-selection task cancelled.
 */
package com.garroto.payment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.home.HomeScreenActivity;
import com.garroto.payment.service.PaymentService;
import com.garroto.payment.service.flow.PaymentAccountTask;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

public class PumpAccessCodePromptActivity extends PaymentActivity {

	@InjectView(R.id.fuel_checkin_short_instruction) TextView shortInstructionView;

	@InjectView(R.id.access_code) TextView accessCodeView;
	@InjectView(R.id.generate_access_code) View generateAccessCodeView;

	private FuelLocation fuelLocation;
	private String pumpNumber;

	@Inject StringResources textSetter;
	private String accessCode;

	/**
	 * Account-selection task taken from PaymentService at creation. Only its cancelled flag is
	 * touched, on exit through the dialog, and only when it is non-null.
	 */
	private PaymentAccountTask paymentSession = null;

	UnlockEvents eventHandler = new UnlockEvents();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuel_pump_code_prompt);

		// FUEL_LOCATION must be present, because its name becomes the action bar title below.
		fuelLocation = (FuelLocation) getIntent().getSerializableExtra("FUEL_LOCATION");

		pumpNumber = getIntent().getStringExtra("SELECTED_FUEL_PUMP");

		accessCode = getIntent().getStringExtra("FUEL_ACCESS_CODE");

		paymentSession = PaymentService.getAccountSelector();

		setActionBarTitle(fuelLocation.getName());
		((TextView) findViewById(R.id.fuel_checkin_short_instruction))
			.setText(textSetter.lookupString(R.string.fuel_generating_access_code).toUpperCase());
		
		// %X prints the ARGB colour as hex and substring(2) drops the two alpha digits, so
		// 0xFF1E88E5 becomes "1E88E5" for the HTML font tag. The pump number is then shown in that
		// colour, as in #7.
		String hexColor1 = String.format("%X", getResources().getColor(R.color.mcx_blue)).substring(2);
		String strColored1 = String.format(textSetter.lookupString(R.string.fuel_pump_when_ready).toUpperCase(), "<font color='#"+ hexColor1 +"'>#"+pumpNumber+"</font>");
		((TextView) findViewById(R.id.fuel_pumping_short_instruction)).setText(Html.fromHtml(strColored1));

		boolean printReceipt = getIntent().getBooleanExtra("FUEL_PRINT_RECEIPT", false);
		View bottomText = findViewById(R.id.bottom_text);
		// The bottom text appears only when FUEL_PRINT_RECEIPT is true; a missing extra counts as
		// false.
		bottomText.setVisibility(printReceipt ? View.VISIBLE : View.GONE);

		accessCodeView.setText(accessCode);
		accessCodeView.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the generate indicator's space, so the layout does not shift while the
		// code is shown.
		generateAccessCodeView.setVisibility(View.INVISIBLE);
		String hexColor = String.format("%X", getResources().getColor(R.color.mcx_blue)).substring(2);//drop the alpha byte
		String strColored = String.format(textSetter.lookupString(R.string.fuel_enter_access_code_on_pump).toUpperCase(), "<font color='#"+ hexColor +"'>#"+pumpNumber+"</font>");
		shortInstructionView.setText(Html.fromHtml(strColored));
	}

	@Override protected void onResume() {
		super.onResume();
		bus.register(eventHandler);
	}

	@Override protected void onPause() {
		bus.unregister(eventHandler);
		super.onPause();
	}

	final class UnlockEvents {

		@Subscribe public final void onUnlock(FragmentHolder holder) {
			// Without a TRANSACTION_INFO extra, unlocking does nothing on this screen.
			if (getIntent().hasExtra("TRANSACTION_INFO")) {
				TransactionSnapshot transaction = (TransactionSnapshot) getIntent().getSerializableExtra("TRANSACTION_INFO");
				PaymentService.resumeTransaction(PumpAccessCodePromptActivity.this, transaction);
			}
		}

	}

	@Override public void onBackPressed() {
		// showDialog comes from the base activity. The listener given here stops the payment,
		// starts home with a cleared task, then flags the task cancelled.
		super.showDialog(new View.OnClickListener() {
			@Override public void onClick(View v) {
				PaymentLauncher.stopPayment(PumpAccessCodePromptActivity.this);
				HomeScreenActivity.startClearTask(PumpAccessCodePromptActivity.this);
				if (paymentSession != null) {
					paymentSession.cancelled = true;
				}
			}
		});
	}

	/**
	 * Sends any base-class finish request through the same dialog as the back button.
	 */
	@Override protected final void finishIfAllowed() {
		onBackPressed();
	}

	@Override
	protected final int getScreenTag() {
		return R.string.screen_tag_pump_access_code_prompt;
	}
}
