/*
 * Tells the user a fuel pump is ready, highlights the pump number from the launching intent, and
 * waits for an unlock event to resume the transaction. Back presses are ignored and allowsFinish
 * returns false. While the activity is resumed its handler listens on the inherited bus; when a
 * FragmentHolder event arrives and the intent carries a TransactionSnapshot under
 * TRANSACTION_INFO, that snapshot is handed to PaymentService.resumeTransaction.
 */
package com.garroto.payment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.payment.service.PaymentService;
import com.garroto.resources.StringResources;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

public class BeginFuelingActivity extends PaymentActivity
{
	@InjectView(R.id.pump_ready_text) TextView pumpReadyText;
	@InjectView(R.id.bottom_text) View bottomText;
	@Inject StringResources textSetter;

    UnlockHandler unlockHandler = new UnlockHandler();

	@Override
	protected final int getScreenTag()
	{
		return R.string.screen_tag_begin_fueling;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_begin_fueling);
        String fuelPumpNumber = getIntent().getStringExtra("FUEL_PUMP_NUMBER");
        // Without a pump number the ready text and bottom text keep their layout state.
        if(fuelPumpNumber != null)
        {
	        String readyString = textSetter.lookupString(R.string.fuel_pump_ready);
	        readyString = String.format(readyString, fuelPumpNumber);
	        Spannable textWithFuelPump = new SpannableString(readyString);
	        // Example: a formatted text "Pump 7 ready" with number "7" gives position 5, start 4
	        // and end 6, so the space and the 7 are coloured. If the number is not found, position
	        // is -1 and the span starts at 0.
	        int numberPosition = readyString.indexOf(fuelPumpNumber);
	        //Start one character before the pump number.
	        int numberStart = Math.max(0, numberPosition - 1);
	        //Cover the pump number and the character before it.
	        int numberEnd = numberStart + fuelPumpNumber.length() + 1;
	        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.mcx_blue));
	        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of the
	        // colour.
	        textWithFuelPump.setSpan(colorSpan, numberStart, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        pumpReadyText.setText(textWithFuelPump);

	        pumpReadyText.setText(textWithFuelPump);
	        pumpReadyText.setVisibility(View.VISIBLE);
	        bottomText.setVisibility(View.GONE);
        }
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        // The bus field is inherited; registration ends in onPause so events only reach a resumed
        // screen.
        bus.register(unlockHandler);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        bus.unregister(unlockHandler);
    }

	@Override
	protected final boolean allowsFinish()
	{
		return false;
	}

	@Override public void onBackPressed() {}

	final class UnlockHandler
	{
		@Subscribe public final void onUnlock(FragmentHolder holder)
		{
            // Without the extra the unlock event does nothing on this screen.
            if(getIntent().hasExtra("TRANSACTION_INFO"))
            {
                TransactionSnapshot snapshot = (TransactionSnapshot) getIntent().getSerializableExtra("TRANSACTION_INFO");
                PaymentService.resumeTransaction(BeginFuelingActivity.this, snapshot);
            }
		}
	}
}
