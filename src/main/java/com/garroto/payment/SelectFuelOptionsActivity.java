package com.garroto.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garroto.R;
import com.garroto.fuel.model.FuelPumpInfo;

import roboguice.inject.InjectView;

/**
 * After a fuel check-in: the user picks the pump, an optional car wash and the paper receipt, then
 * submits them to the payment flow.
 */
public class SelectFuelOptionsActivity extends BaseFuelOptionsActivity {

	@InjectView(R.id.btn_positive) Button positiveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A pump number from the check-in (the one on a scanned pump code) is preselected;
		// otherwise no pump is chosen yet.
		selectedPumpIndex = -1;
		String pumpNumber = getIntent().getStringExtra("FUEL_PUMP_NUMBER");
		for (int i = 0; i < pumps.size(); i++) {
			FuelPumpInfo fuelPump = pumps.get(i);
			// A missing extra is null, and equals(null) is false, so no pump is preselected. Each
			// pump's pumpNumber must be non-null.
			if (fuelPump.pumpNumber.equals(pumpNumber)) {
				selectedPumpIndex = i;
				pumpNumberView.setText(getPumpLabel(fuelPump));
				pumpNumberView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.graphic_icon_pump_hl, 0, 0, 0);
				// Only the first pump with that number is selected.
				break;
			}
		}

		// The receipt choice made last time is offered again.
		receiptSwitch.setChecked(getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", MODE_PRIVATE)
				.getBoolean("KEY_LAST_USED_PRINT_RECEIPT", true));

		pumpNumberView.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_select_fuel_options;
	}

	@Override
	protected final int getScreenTag() {
		return R.string.screen_tag_select_fuel_options;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_pump_number:
				showPumpPicker();
				break;
			case R.id.btn_positive:
				// Without an available pump the picker is offered instead of submitting.
				if (selectedPumpIndex < 0) {
					showPumpPicker();
				} else if (!pumps.get(selectedPumpIndex).available) {
					showPumpUnavailableError();
				} else {
					showProgress();
					submitPayment();
				}
				break;
			default:
				super.onClick(v);
				break;
		}
	}
}
