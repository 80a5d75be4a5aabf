/*
 * Shows a payment error title and message with buttons whose roles come from the launching intent
 * as ButtonAction values. The top action picks the layout: FUEL_HAVING_TROUBLE or
 * CALL_CUSTOMER_SERVICE gives a top and bottom pair, and NONE gives a single button labelled with
 * the bottom action. Taps on the bottom or single button, and the back key, all run
 * performBottomAction, which chooses the next screen from the bottom action and from the
 * static-token and fuel check-in flags. The top button opens the having-trouble flow with the fuel
 * extras passed on, or dials customer service.
 */
package com.garroto.payment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.core.tracking.FuelEvent;
import com.garroto.base.util.SupportUtils;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.home.HomeScreenActivity;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

/**
 * An error page with buttons.
 */
public class PaymentErrorActivity extends PaymentActivity implements View.OnClickListener {

    //Enum states for error buttons.
    public enum ButtonAction {
        CALL_CUSTOMER_SERVICE(R.string.general_call_customer_service),
        /**
         * As the top action NONE selects the single-button layout; its zero label is not looked up
         * in that case.
         */
        NONE(0),
        START_OVER(R.string.pay_error_start_over),
        HOME(R.string.general_ok),
        FUEL_HAVING_TROUBLE(R.string.general_having_trouble),
        /**
         * Same label as START_OVER, but performBottomAction opens the payment request screen.
         */
        BLE_HAVING_TROUBLE(R.string.pay_error_start_over),
        FUEL_START_OVER(R.string.pay_error_start_over);

        final int labelResource;

        ButtonAction(int labelResource) {
            this.labelResource = labelResource;
        }
    }

    //Layout resources.
    @InjectView(R.id.error_message) TextView errorMessage;
    @InjectView(R.id.error_title) TextView errorTitle;

    @InjectView(R.id.btn_top) Button topButton;
    @InjectView(R.id.btn_bottom) Button bottomButton;
    @InjectView(R.id.btn_single) private TextView singleButton;

    @Inject StringResources textSetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.error_page_with_buttons);

        //Get and handle the specified button actions.
        ButtonAction topAction = getTopAction();
        ButtonAction bottomAction = getBottomAction();
        // The top action extra must be present, because switching on a null enum throws
        // NullPointerException; other values, such as START_OVER or HOME, match no case and leave
        // the buttons as the layout sets them.
        switch (topAction) {
            // fall through
            case FUEL_HAVING_TROUBLE:
            case CALL_CUSTOMER_SERVICE:

                //Update the labels of the buttons.
                topButton.setText(textSetter.lookupString(topAction.labelResource));
                topButton.setOnClickListener(this);

                // The bottom label comes from the bottom action, so that extra is needed here too.
                bottomButton.setText(textSetter.lookupString(bottomAction.labelResource));
                bottomButton.setOnClickListener(this);

                setButtonsVisible(true);

                break;

            case NONE: //Special case with a single button.

                //Update the text for the button.
                singleButton.setText(textSetter.lookupString(bottomAction.labelResource));
                singleButton.setOnClickListener(this);

                setButtonsVisible(false);

                break;
        }

        //Get and handle the specified error description, or use the default if null.
        String errorDescription = getIntent().getStringExtra("ERROR_DESCRIPTION");
        String errorTitleString = getIntent().getStringExtra("ERROR_TITLE");

        if (errorDescription == null) {
            errorMessage.setText(textSetter.lookupString(R.string.generic_error_message));
        } else {
            // fromHtml renders markup in the message rather than showing it as raw text.
            errorMessage.setText(Html.fromHtml(errorDescription));
        }

        if (errorTitleString != null)
        {
            errorTitle.setText(Html.fromHtml(errorTitleString));
        }
    }

    @Override
    protected final int getScreenTag()
    {
        return R.string.screen_tag_transaction_error;
    }

    /**
     * Get the button action for the top button.
     */
    private ButtonAction getTopAction() {
        // Returns null when the extra is missing.
        return (ButtonAction) getIntent().getSerializableExtra("ERROR_TOP_BUTTON_ACTION");
    }

    /**
     * Get the button action for the bottom button.
     */
    private ButtonAction getBottomAction() {
        return (ButtonAction) getIntent().getSerializableExtra("ERROR_BOTTOM_BUTTON_ACTION");
    }

    /**
     * Set the visibility states of the main buttons.
     */
    private void setButtonsVisible(boolean visible) {
        if (visible) {
            //Make the buttons visible.
            topButton.setVisibility(View.VISIBLE);
            bottomButton.setVisibility(View.VISIBLE);

            //Hide the single button.
            singleButton.setVisibility(View.GONE);
        } else {
            //Make the single button visible.
            singleButton.setVisibility(View.VISIBLE);

            //Make the buttons invisible.
            topButton.setVisibility(View.GONE);
            bottomButton.setVisibility(View.GONE);
        }
    }

    // Implementation of OnClickListener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top:

                // The action is read again from the intent at tap time rather than kept from
                // onCreate.
                if (getTopAction() == ButtonAction.FUEL_HAVING_TROUBLE) {
                    AnalyticsManager.recordAttribute(this, new FuelEvent("Clicked Having Trouble", "Yes"));
                    // Passes this intent's fuel extras straight on, with the same defaults the
                    // having-trouble screen uses for its own launch.
                    HavingTroubleFuelActivity.start(this,
                            (FuelLocation) getIntent().getSerializableExtra("FUEL_LOCATION"),
                            getIntent().getStringExtra("FUEL_PUMP_NUMBER"),
                            getIntent().getStringExtra("FUEL_SELECTED_SITE_RESOURCE"),
                            getIntent().getBooleanExtra("FUEL_PRINT_RECEIPT", true),
                            getIntent().getBooleanExtra("FUEL_IS_STATIC_TOKEN", false));
                } else {
                    SupportUtils.dialCustomerService(this);
                }

                break;

            // fall through
            case R.id.btn_bottom:
            // The bottom button and the single button share one action.
            case R.id.btn_single:
                performBottomAction();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        //Perform the bottom button action.
        performBottomAction();
    }

    /**
     * Performs the specified action for the bottom button.
     */
    private void performBottomAction() {
        //Handle the specified button action.
        ButtonAction bottomAction = getBottomAction();
        switch (bottomAction) {
            case START_OVER:
                // finish only marks the activity to close, so the next screen is still started
                // from this context.
                finish();
                // Static token is checked first, then the fuel check-in flag; only the general
                // case starts a transaction analytics event before opening the wallet.
                if (getIntent().getBooleanExtra("FUEL_IS_STATIC_TOKEN", false)) {
                    UseWalletActivity.launchScanOnly(this);
                } else if (getIntent().getBooleanExtra("IS_FUEL_CHECK_IN", false)) {
                    SelectFuelLocationActivity.start((Context) this);
                } else {
                    AnalyticsManager.startEvent(this, AnalyticsEventType.TRANSACTION_EVENT);
                    UseWalletActivity.launchWithFlags((Context) this);
                }
                break;
            case HOME:
                HomeScreenActivity.startClearTask(this);
                break;
            case BLE_HAVING_TROUBLE:
                finish();
                PaymentRequestActivity.startAutoFinish(this);
                break;
            case FUEL_START_OVER:
                finish();
                SelectFuelLocationActivity.start((Context) this);
                break;
        }
    }
}
