/*
 * Base screen for choosing a pump, an optional car wash and a printed-receipt setting at a fuel
 * location before payment goes on. onCreate reads the location, loads pump and car wash lists from
 * JSON intent extras (falling back to the location's own pumps), then builds the layout the
 * subclass names, a map with a pin, and the listeners. Pump and car wash choices come from picker
 * dialogs and are kept as indexes; the car wash picker has a leading no-wash row, so its index
 * runs one ahead of the list. submitPayment hands the chosen pump, car wash and receipt flag to
 * PaymentService.
 */
package com.garroto.payment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsBuckets;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.core.tracking.FuelEvent;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.util.StringUtils;
import com.garroto.base.util.SupportUtils;
import com.garroto.nearby.FuelLocationViewBinder;
import com.garroto.nearby.MapViewFactory;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.fuel.model.FuelPumpInfo;
import com.garroto.fuel.model.SiteResourceInfo;
import com.garroto.payment.service.PaymentService;
import com.garroto.resources.StringResources;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.overlay.Marker;
import com.mapbox.mapboxsdk.views.MapView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * Base activity for selecting pump and car wash information when at a fuel location.
 */
public abstract class BaseFuelOptionsActivity extends PaymentActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.select_pump_number)
    TextView pumpNumberView;

    @InjectView(R.id.select_car_wash)
    TextView carWashView;

    @InjectView(R.id.receipt_container)
    View receiptContainer;

    @InjectView(R.id.receipt_switch)
    Switch receiptSwitch;

    @InjectView(R.id.receipt_text)
    TextView receiptText;

    @Inject MapViewFactory mapViewBuilder;
    @Inject StringResources textSetter;

    protected FuelLocation fuelLocation;
    protected List<FuelPumpInfo> pumps;
    protected List<SiteResourceInfo> carWashes;

    /**
     * A separate slot for error dialogs, so the picker held in dialog is not replaced while an
     * error shows.
     */
    protected Dialog dialog2;

    /**
     * Index into pumps; it starts at 0, so the first pump is used if none was picked.
     */
    int selectedPumpIndex;
    /**
     * Picker row including the no-wash row: 0 means no car wash, n means carWashes entry n-1.
     */
    int selectedCarWashIndex;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fuelLocation = (FuelLocation) getIntent().getSerializableExtra(
                "FUEL_LOCATION");

        // Must run after fuelLocation is read, since loadData falls back to its pumps, and before
        // the car wash visibility check below, which reads carWashes.
        loadData();

        setContentView(getLayoutResId());

        FuelLocationViewBinder.bindFuelLocation(findViewById(R.id.location_container), fuelLocation);
    	findViewById(R.id.map_overlay).setOnClickListener(this);

        //Set up map and center on gas station location
        if (fuelLocation.getLongitude() == 0 && fuelLocation.getLatitude() == 0) {
            // A 0,0 coordinate pair counts as no location and hides the map area; the map view
            // below is still built.
            findViewById(R.id.map_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.map_container).setVisibility(View.VISIBLE);
        }

        com.mapbox.mapboxsdk.geometry.LatLng mapLocation = new com.mapbox.mapboxsdk.geometry.LatLng(
                fuelLocation.getLatitude(), fuelLocation.getLongitude());

        MapView mapView = mapViewBuilder.createMapView(this,
                mapLocation.getLatitude(), mapLocation.getLongitude());

        Marker marker = new Marker(mapView, "","", mapLocation);
        marker.setMarker(getResources().getDrawable(R.drawable.location_pin));
        mapView.addMarker(marker);

        FrameLayout mapLocationContainer = (FrameLayout) findViewById(R.id.mapview);
        mapLocationContainer.addView(mapView);

        // The car wash row appears only when at least one car wash was passed in.
        findViewById(R.id.select_car_wash).setVisibility(carWashes.size() > 0
                            ? View.VISIBLE
                            : View.GONE);

        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Wires only the car wash row and the receipt switch; subclasses can override it to add more.
     */
    protected void bindListeners() {
        carWashView.setOnClickListener(this);
        receiptSwitch.setOnCheckedChangeListener(this);
    }

    protected abstract int getLayoutResId();

    /**
     * Load pump data from the intent extra or, if none is given, from the fuel location.
     *
     * Also load car wash data from intent extra, if available (otherwise treat as no car wash data).
     */
    protected final void loadData() {

        // A pump list in the extra takes priority. If the extra is absent or yields an empty list,
        // the location's pumps are used, and the analytics event records which source was chosen.
        String pumpsJson = getIntent().getStringExtra("FUEL_PUMPS");
        if (StringUtils.hasText(pumpsJson)) {
            Gson gson = new Gson();
            pumps = gson.fromJson(pumpsJson, new TypeToken<List<FuelPumpInfo>>(){}.getType());
        }

        if (SupportUtils.isNullOrEmpty(pumps)) {
            AnalyticsManager.recordAttribute(this, new FuelEvent(
                    "Pump Data Source", "From Fuel Store Locator"));
            pumps = fuelLocation.getPumps();
        } else {
            AnalyticsManager.recordAttribute(this, new FuelEvent(
                    "Pump Data Source", "From SDK"));
        }


        String carWashesJson = getIntent().getStringExtra(
                "FUEL_SITE_RESOURCES");
        if (StringUtils.hasText(carWashesJson)) {
            Gson gson = new Gson();
            carWashes = gson.fromJson(carWashesJson,
                    new TypeToken<List<SiteResourceInfo>>(){}.getType());
        } else {
            // An empty list rather than null, so later size checks and loops need no guard.
            carWashes = new ArrayList<SiteResourceInfo>();
        }
    }

    protected final String getPumpLabel(FuelPumpInfo pump) {
        // Unavailable pumps get a separate format string, so the picker can flag them.
        return pump.available
                ?
                        textSetter.lookupFormattedString(
                                R.string.fuel_pump_number_format_string,
                                new Object[]{pump.pumpNumber}
                        )
                 :
                        // pump name only changes for a pump which is not available
                        textSetter.lookupFormattedString(
                                R.string.fuel_pump_number_not_available_format_string,
                                new Object[]{pump.pumpNumber}
                        );
    }

    protected final String getCarWashLabel(SiteResourceInfo carWash) {
        String carWashNameFormat;
        String carWashName = "";
        // With a price the label uses the available or unavailable format, filled with name and
        // price; without a price only the name is shown; with neither the label is empty.
        if (StringUtils.hasText(carWash.price)) {
            carWashNameFormat = carWash.available
                    ?
                    textSetter.lookupString(R.string.fuel_car_wash_format_string) :
                    textSetter.lookupString(R.string.android_fuel_car_wash_not_available_format_string);
            carWashName = String.format(carWashNameFormat, carWash.name, carWash.price);
        } else if (StringUtils.hasText(carWash.name)) {
            carWashName = carWash.name;
        }
        return carWashName;
    }

    private View.OnClickListener createPickerClickListener(final TextView textView,
             final List<String> items, final int drawableId) {

        return new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Reads the picker inside the currently shown dialog; its value is the row index
                // in items.
                NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.fuel_picker);
                int selection = picker.getValue();
                if (textView.getId() == R.id.select_pump_number) {
                    // An unavailable choice shows an error and returns without dismissing, leaving
                    // the picker open for another pick.
                    if (!pumps.get(selection).available) {
                        showPumpUnavailableError();
                        return;
                    }
                    selectedPumpIndex = selection;
                    trackPumpSelected();
                } else if (textView.getId() == R.id.select_car_wash) {
                    // Row 0 is the no-wash row, so selection-1 maps onto carWashes, and -1 counts
                    // as available.
                    if (!isCarWashAvailable(selection-1)) {
                        showCarWashUnavailableError();
                        return;
                    }
                    selectedCarWashIndex = selection;
                    trackCarWashSelected();
                }
                // Shows the chosen label with the highlighted icon; onPumpPickerDismissed runs
                // after either picker closes, not only the pump one.
                textView.setText(items.get(selection));
                textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
                dialog.dismiss();
                onPumpPickerDismissed();
            }
        };
    }

    protected void trackCarWashSelected() {
        // Only a real car wash counts as yes, because index 0 is the no-wash row.
        AnalyticsManager.recordAttribute(this, new FuelEvent(
                "Car Wash Selected",
                AnalyticsBuckets.yesNo(selectedCarWashIndex > 0)));
    }

    protected void trackPumpSelected() {
        AnalyticsManager.recordAttribute(this, new FuelEvent("Pump Number Selected", "Yes"));
    }

    protected final void showPumpUnavailableError() {
        AnalyticsManager.recordAttribute(this, new FuelEvent.Reset());
        dialog2 = DialogFactory.createResMessageDialog(this,
                R.string.error_fuel_pump_unavailable_title,
                R.string.error_fuel_pump_unavailable_message);
        dialog2.show();
    }

    protected final void showCarWashUnavailableError() {
        AnalyticsManager.recordAttribute(this, new FuelEvent.Reset());
        dialog2 = DialogFactory.createResMessageDialog(this,
                R.string.error_fuel_carwash_unavailable_title,
                R.string.error_fuel_carwash_unavailable_message);
        dialog2.show();
    }

    protected final String getSelectedPumpId() {
        // Requires a non-empty pumps list; selectedPumpIndex stays 0 until a pick is made.
        return pumps.get(selectedPumpIndex).pumpNumber;
    }

    protected final boolean isCarWashAvailable(int index) {
        // -1 stands for the no-wash row and is always allowed.
        return index == -1 ? true : carWashes.get(index).available;
    }




    /**
     * Callback for when the user confirms a picker selection and the picker is dismissed.
     */
    protected void onPumpPickerDismissed() {
        //does nothing by default
    }

    protected final void submitPayment() {
        PaymentService.selectFuelOptions(this, getSelectedPumpId(),
                getSelectedCarWash(), receiptSwitch.isChecked());
    }

    protected final SiteResourceInfo getSelectedCarWash() {
        // Turns the picker row back into a list entry, or null when no car wash was chosen.
        return selectedCarWashIndex > 0 ? carWashes.get(selectedCarWashIndex - 1) : null;
    }

    protected final void showPumpPicker() {
        // Does nothing while another picker is showing, so taps can't stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            final List<String> pumpItems = new ArrayList<String>();
            if (pumps != null) {
                for (FuelPumpInfo pump : pumps) {
                    String pumpNumber = pump.pumpNumber;
                    pumpItems.add(String.format(getPumpLabel(pump), pumpNumber));
                }
            }
            // With no pumps the picker is not shown at all.
            if (pumpItems.size() != 0) {
                // The current selectedPumpIndex is passed so the picker opens on the last pick.
                dialog = DialogFactory.createFuelPickerDialog(
                        this,
                        R.string.gas_enter_pump_number,
                        pumpItems,
                        createPickerClickListener(
                                pumpNumberView,
                                pumpItems,
                                R.drawable.graphic_icon_pump_hl),
                        selectedPumpIndex);
                dialog.show();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = isChecked
                ? R.drawable.graphic_icon_print_receipt_hl
                : R.drawable.graphic_icon_print_receipt;

        receiptText.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);

        // The choice is saved on every toggle, and commit writes it synchronously.
        getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", MODE_PRIVATE).edit()
                .putBoolean("KEY_LAST_USED_PRINT_RECEIPT", isChecked).commit();

        AnalyticsManager.recordAttribute(this, new FuelEvent(
                "Print Receipt", AnalyticsBuckets.yesNo(isChecked)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.select_car_wash:
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            final List<String> washItems = new ArrayList<String>();
            // The no-wash row goes first, so each car wash sits one row after its list index.
            washItems.add(textSetter.lookupString(R.string.fuel_no_car_wash));
            for (SiteResourceInfo carWash : carWashes) {
                washItems.add(getCarWashLabel(carWash));
            }

            // selectedCarWashIndex reopens the picker on the previous choice.
            dialog = DialogFactory.createFuelPickerDialog(
                    this,
                    R.string.fuel_select_car_wash,
                    washItems,
                    createPickerClickListener(
                            carWashView, washItems, R.drawable.graphic_icon_carwash_hl),
                    selectedCarWashIndex);
            dialog.show();
            break;
        default:
            break;
        }
    }
}
