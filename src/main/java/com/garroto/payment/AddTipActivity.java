/*
 * Lets the user set a tip on a bill through three linked controls (a currency text field, a
 * percentage field and a seek bar) and shows the resulting total. The double field tip is the
 * shared state: each control writes it, then the refresh methods redraw the other controls, the
 * slider range, the tooltip and the total from it. Each text watcher is attached only while its
 * field has focus, so the setText calls made by refreshes never feed back into tip. Tips are held
 * to at most 9999.99. On confirm the tip goes to PaymentService, and its percentage is saved in
 * shared preferences to seed the next visit.
 */
package com.garroto.payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.payments.PayAtTableEvent;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.StringUtils;
import com.garroto.payment.service.PaymentService;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import roboguice.inject.InjectView;

/**
 * Activity for selecting a tip.
 */
public class AddTipActivity extends PaymentActivity implements View.OnClickListener,
        View.OnFocusChangeListener, TextView.OnEditorActionListener {

    /**
     * Progress runs from 0 to 100000 and maps linearly onto 0 to maxTipPercent percent.
     */
    SeekBar slider;
    TipSliderListener sliderListener;
    EditText tipField;
    EditText percentageField;
    TextView totalField;

    /**
     * subtotal and tax come from intent extras and default to 0 when absent; tip is the value
     * every control is drawn from.
     */
    double tip, subtotal, tax;
    /**
     * Top of the slider in percent, recomputed by refreshSlider and reset when a drag ends at 0,
     * e.g. a subtotal of 50 gives min(40, 19999.98) = 40.
     */
    double maxTipPercent;
    View container;

    @InjectView(R.id.tool_tip)
    TextView toolTip;

    @Inject
    StringResources textSetter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tip);

        subtotal = getIntent().getDoubleExtra("SUBTOTAL", 0.00);
        tax = getIntent().getDoubleExtra("TAX", 0.00);

        if (savedInstanceState != null) {
            // A recreated activity restores only the tip; subtotal and tax are read again from the
            // intent above.
            tip = savedInstanceState.getDouble("EXTRA_TIP");
        } else {
            // Use the last used tip percentage, or 15% by default
            int savedTipPercent = (int) getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY",
                    MODE_PRIVATE).getFloat(
                    "KEY_LAST_USED_TIP_PERCENTAGE", -1);
            // The preference is stored as a float and truncated by the cast, so a saved 18.7 seeds
            // an 18% tip; -1 means nothing was saved, while a saved 0 gives a zero tip.
            if (savedTipPercent >= 0) {
                tip = savedTipPercent * subtotal / 100;
            } else {
                tip = 15 * subtotal / 100;
            }
            // If the subtotal is super-big, then just max out the tip.
            if (tip > 9999.99) {
                // Same 9999.99 limit the watchers enforce, e.g. a subtotal of 80000 at 15% gives
                // 12000, which is clamped here.
                tip = 9999.99;
            }
        }

        container = findViewById(R.id.container);
        container.setOnClickListener(this);

        totalField = (TextView)findViewById(R.id.total);

        ((TextView)findViewById(R.id.subtotal)).setText(StringUtils.formatCurrency(subtotal));

        TextView taxTitle = (TextView)findViewById(R.id.tax_title);
        TextView taxField = (TextView)findViewById(R.id.tax);
        // Exact comparison: the tax row is hidden only when the extra is missing or exactly zero.
        if (tax == 0.00) {
            taxTitle.setVisibility(View.GONE);
            taxField.setVisibility(View.GONE);
        } else {
            taxField.setText(StringUtils.formatCurrency(tax));
        }

        tipField = (EditText)findViewById(R.id.tip);
        tipField.setOnEditorActionListener(this);
        tipField.setOnFocusChangeListener(this);
        tipField.setFilters(new InputFilter[] {new InputFilter() {
            // Matches an optional dollar sign, digits and commas, then at most one digit or comma
            // after a period; the empty alternative also lets an empty field match.
            final Pattern amountPattern = Pattern.compile("\\$?[0-9,]*((\\.[0-9,]{0,1})?)||(\\.)?");

            @Override
            public CharSequence filter(CharSequence source, int fieldStart, int fieldEnd,
                        Spanned dest, int destStart, int destEnd) {

                // Returning null accepts the inserted text unchanged, and returning the empty
                // string drops it.
                String result = null;

                // Two periods is not allowed either, so allow only one into the dest string
                if (source.toString().contains(".") && dest.toString().contains(".")) {
                    result = "";
                }
                // If the source string doesn't have a period, filter to make sure that there are
                // no more than two characters after the currency pattern somewhere before the cursor.
                else if ((dest.toString().indexOf(".") < destStart)
                            && !amountPattern.matcher(dest).matches()) {

                    // The check runs on the text before insertion, and when that text has no
                    // period indexOf gives -1, so the check always applies. Example: dest "$1.2"
                    // with the caret at the end matches and accepts a digit, giving "$1.23"; a
                    // further digit is then rejected because "$1.23" no longer matches. Insertions
                    // at or before the period skip this check.
                    result = "";
                }
                // Otherwise, let the source string into the dest string unfiltered
                return result;
            }
        }});

        percentageField = (EditText)findViewById(R.id.tip_percentage);
        percentageField.setOnEditorActionListener(this);
        percentageField.setOnFocusChangeListener(this);

        slider = (SeekBar)findViewById(R.id.tip_seekbar);
        slider.setOnSeekBarChangeListener(sliderListener = new TipSliderListener());
        // The large max gives the slider fine steps; progress / 100000 is the fraction of
        // maxTipPercent.
        slider.setMax(100000);

        // Attach click listener to send payment button and set proper text, depending on
        // whether this is a quick pay.
        TextView sendPayment = (TextView) findViewById(R.id.btn_positive);
        sendPayment.setOnClickListener(this);
        if (getIntent().getBooleanExtra("IS_QUICK_PAY", false)) {
            sendPayment.setText(textSetter.lookupString(R.string.pay_select_account_pay_now));
        } else {
            sendPayment.setText(textSetter.lookupString(R.string.general_next));
        }

        ((TextView)findViewById(R.id.btn_negative)).setOnClickListener(this);

        // Draws every control from the initial tip; refreshSlider also sets maxTipPercent, which
        // the slider listener reads on the first drag.
        refreshTotal();
        refreshPercentageField();
        refreshTipField();
        refreshToolTip();
        refreshSlider();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The start and end analytics events bracket each stretch of time the screen is in the
        // foreground.
        AnalyticsManager.recordAttribute(this, new PayAtTableEvent.PayAtTableTipStartEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsManager.recordAttribute(this, new PayAtTableEvent.PayAtTableTipEndEvent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("EXTRA_TIP", tip);
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_add_tip;
    }

    private void refreshTipField() {
        // A zero tip leaves the field empty rather than showing a formatted zero.
        if (tip == 0.0) {
            tipField.setText("");
        } else {
            tipField.setText(StringUtils.formatCurrency(tip));
        }
        refreshTotal();
    }

    private double tipPercentage() {
        // Tip as a percentage of the subtotal, e.g. 7.50 on 50 gives 15; a zero subtotal yields 0
        // instead of dividing by zero.
        return subtotal != 0 ?
                tip / subtotal * 100.0 :
                    0;
    }

    private void refreshSlider() {

        double percentage = tipPercentage();

        // Picks the slider's top percentage. It is 40 with no subtotal, or the current percentage
        // when that is already above 40 so the thumb sits at the far right. Otherwise it is the
        // lower of 40 and the percentage at which the tip reaches 9999.99, e.g. a subtotal of
        // 50000 gives min(40, 19.99998).
        if (subtotal == 0) {
            maxTipPercent = 40;
        } else {
            if (percentage > 40) {
                maxTipPercent = percentage;
            } else { // percentage <= 40
                maxTipPercent = Math.min(40, 9999.99 / subtotal * 100.0);
            }
        }

        // Example: 15% with a 40% max gives progress 37500.
        slider.setProgress((int)(tipPercentage() / maxTipPercent * 100000));
        refreshTotal();
    }

    private void refreshPercentageField() {
        // %.0f rounds half up, so 15.5 shows as "16%"; the replace and concat leave a single
        // trailing percent sign.
        String percentage = String.format("%.0f%%", tipPercentage())
                .replace("%", "")
                .concat("%");
        percentageField.setText(percentage);
    }

    private void refreshToolTip() {
        String toolTipText = String.format("%.0f%%", tipPercentage())
                .replace("%", "")
                .concat("%");
        toolTip.setText(toolTipText);
    }

    /**
     * The account list opens when the payment flow asks for an account; until then the spinner
     * shows.
     */
    private void openAccountSelection() {
        showProgress();
    }

    private void refreshTotal() {
        // Builds the BigDecimal from the double's string form and rounds half up to cents, e.g. 50
        // + 4 + 7.5 gives 61.50.
        BigDecimal totalPrice = new BigDecimal(String.valueOf(subtotal+tax+tip))
                                .setScale(2, BigDecimal.ROUND_HALF_UP);
        totalField.setText(StringUtils.formatCurrency(totalPrice.doubleValue()));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.container:
            ActivityTransitions.hideSoftKeyboard(AddTipActivity.this);

            break;
        case R.id.btn_positive:
            ActivityTransitions.hideSoftKeyboard(AddTipActivity.this);
            // Only the progress message differs: a PIN prompt for a debit account, a wait message
            // when a default account exists, or else the plain spinner from openAccountSelection.
            // The tip is submitted and its percentage saved in every case.
            if (getIntent().getBooleanExtra("IS_DEBIT_ACCOUNT_SELECTED", false)) {
                showDetailedProgress(R.string.pay_select_debit_enter_pin_message,
                    R.drawable.graphic_icon_pin_lock);
            } else {
            // if there is no default account then go to account selection
                if (DefaultAccountPrefs.hasDefaultAccount(this)) {
                    showDetailedProgressText(R.string.pay_select_please_wait_message);
                } else {
                    openAccountSelection();
                }
            }
            PaymentService.selectTip(this, tip);
            // The unrounded percentage is saved; onCreate later truncates it to a whole number.
            float tipPercent = (float) tipPercentage();
            getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", MODE_PRIVATE)
                .edit().putFloat("KEY_LAST_USED_TIP_PERCENTAGE", tipPercent)
                .commit();

            break;
        case R.id.btn_negative:
            ActivityTransitions.hideSoftKeyboard(AddTipActivity.this);
            showExitDialog();

            break;
        default:
            break;
        }
    }

    //make sure to dismiss keyboard after user clicks Done button
    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        switch (id) {
        case EditorInfo.IME_ACTION_DONE:
            // Clearing focus fires onFocusChange, which detaches the watcher and runs refreshAll.
            tipField.clearFocus();
            percentageField.clearFocus();

            break;
        default:
            break;
        }

        // Both fields return true because clicking done should merely lose focus and dismiss the
        // keyboard, without triggering any additional calculations.

        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        switch (view.getId()) {
        case R.id.tip:
            if (hasFocus) {
                // The watcher lives only while the field has focus, so refreshes that set this
                // field from other controls don't re-enter it.
                tipField.addTextChangedListener(tipWatcher);
            } else {
                tipField.removeTextChangedListener(tipWatcher);
                // On leaving the field the typed text is replaced by the formatted tip and the
                // other controls are synced again.
                refreshAll();
            }

            break;
        case R.id.tip_percentage:
            if (hasFocus) {
                Editable editable = percentageField.getText();
                if (editable != null) {
                    String text = editable.toString();
                    if (!TextUtils.isEmpty(text)) {
                        // The percent sign is stripped before the watcher is attached, so the user
                        // edits a bare number and this setText doesn't change tip.
                        percentageField.setText(text.replace("%", ""));
                    }
                }

                // Move caret position to the end of the field for this particular case
                percentageField.setSelection(percentageField.getText().length());
                percentageField.addTextChangedListener(percentageWatcher);
            } else {
                percentageField.removeTextChangedListener(percentageWatcher);
                // refreshAll puts the percent sign back and reformats the number.
                refreshAll();
            }

            break;
        default:
            break;
        }
    }

    /**
     * Hides the keyboard and redraws every control, the tooltip and the total from tip.
     */
    private void refreshAll() {
        ActivityTransitions.hideSoftKeyboard(AddTipActivity.this);
        refreshSlider();
        refreshTipField();
        refreshPercentageField();
        refreshToolTip();
    }

    @Override
    public void onBackPressed() {
        // Back and finishIfAllowed both go through the exit confirmation instead of closing
        // directly.
        showExitDialog();
    }

    @Override
    protected final void finishIfAllowed() {
        showExitDialog();
    }

    TextWatcher tipWatcher = new TextWatcher() {
        private String previousText;
        private int previousSelection;

        @Override
        public final void beforeTextChanged(final CharSequence s, final int start, final int count,
                final int after) {
            // Text and caret are saved before each edit so that an over-limit edit can be undone.
            previousText = tipField.getText().toString();
            previousSelection = tipField.getSelectionStart();
        }

        @Override
        public final void onTextChanged(final CharSequence s, final int start, final int before,
                final int count) {

            // The whole field text is parsed again on every change.
            double newTip = StringUtils.parseCurrency(s.toString());
            if (newTip > 9999.99) {
                // Don't allow the tip to exceed $9999.99
                tipField.removeTextChangedListener(this);
                // The listener is removed around the restore so the revert doesn't re-enter this
                // method; tip keeps its previous value.
                tipField.setText(previousText);
                tipField.setSelection(previousSelection);
                tipField.addTextChangedListener(this);
            } else {
                AnalyticsManager.recordAttribute(AddTipActivity.this,
                    new PayAtTableEvent("Method of Setting Tip", "By Textbox"));
                tip = newTip;
            }

            // The tip field itself is not refreshed here, since that would overwrite what the user
            // is typing.
            refreshSlider();
            refreshPercentageField();
            refreshToolTip();
        }

        @Override
        public final void afterTextChanged(final Editable s) {
            return;
        }
    };

    TextWatcher percentageWatcher = new TextWatcher() {
        private String previousText;
        private int previousSelection;
        private int maxPercentProgress;

        @Override
        public final void beforeTextChanged(final CharSequence sequence, final int start,
                final int count, final int after) {
            previousText = percentageField.getText().toString();
            previousSelection = percentageField.getSelectionStart();
            // Highest whole percentage whose tip stays within 9999.99, e.g. a subtotal of 50000
            // gives 19. With a subtotal of 0 the division gives infinity and intValue yields
            // Integer.MAX_VALUE, so no entry is rejected.
            maxPercentProgress = new Double(9999.99 / subtotal * 100.0).intValue();
        }

        @Override
        public final void onTextChanged(final CharSequence s, final int start, final int count,
                final int before) {
            int newPercentage = StringUtils.parsePercent(s.toString());
            if ((newPercentage > maxPercentProgress)) {
                // Don't allow the tip to exceed $9999.99
                percentageField.removeTextChangedListener(this);
                percentageField.setText(previousText);
                percentageField.setSelection(previousSelection);
                percentageField.addTextChangedListener(this);
            } else {
                // Only whole percentages, e.g. 18 on a subtotal of 50 gives 9.0; the percentage
                // field is not refreshed, so the typed text stays.
                tip = subtotal * newPercentage / 100;
            }

            refreshSlider();
            refreshTipField();
            refreshToolTip();
        }

        @Override
        public final void afterTextChanged(final Editable sequence) {
            return;
        }
    };

    final class TipSliderListener implements SeekBar.OnSeekBarChangeListener {
        private final int[] location = new int[2];
        private final int[] windowLocation = new int[2];

        @Override
        public final void onProgressChanged(final SeekBar seekBar, final int progress,
                final boolean fromUser) {

            if (fromUser) {
                // round double to two decimal places using Math.floor() because want to truncate
                // trailing cents to allow exact progress value on slider for user-set percentages
                double percent = (progress / 100000.0) * maxTipPercent / 100.0;
                // Example: progress 37500 with a max of 40 gives 0.375 * 40 / 100 = 0.15. Flooring
                // to two decimals snaps the value to whole percentages, and subtotal * 0.15 is
                // then rounded half up to cents.
                percent = Math.floor(percent * 100) / 100;
                AnalyticsManager.recordAttribute(AddTipActivity.this,
                    new PayAtTableEvent("Method of Setting Tip", "By Slider"));
                double preciseNumber = subtotal *  percent;
                BigDecimal tipAsBigDecimal = new BigDecimal(String.valueOf(preciseNumber));
                tipAsBigDecimal = tipAsBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
                tip = tipAsBigDecimal.doubleValue();

                refreshTipField();
                refreshPercentageField();

                refreshToolTip();
                // progress / max = fraction of slider from left to right
                double sliderPercent = Math.min((
                        (double) progress) / slider.getMax(), 1.0);

                // get position of left side of thumb fill
                // relative to left edge of the view window
                slider.getLocationOnScreen(location);
                // Centres the tooltip over the thumb. It takes the fraction times the usable track
                // width (view width less twice the thumb offset and both paddings), adds the
                // slider's x on screen, the thumb offset and the left padding, and subtracts half
                // the tooltip width; the added 0.5 rounds when casting to int.
                toolTip.setX( // for tooltip, lay to the left of string
                        (int) (sliderPercent *
                                // position of left side of thumb fill
                                // relative to left edge of the slider
                                (slider.getWidth() - (slider.getThumbOffset() * 2)
                                - slider.getPaddingLeft() - slider.getPaddingRight()) +
                                // use start point to calc location of point
                                location[0] + slider.getThumbOffset()
                                + slider.getPaddingLeft()
                                        - (toolTip.getWidth() / 2) + 0.5));

                slider.getLocationOnScreen(location);
                findViewById(android.R.id.content).getLocationOnScreen(windowLocation);
                // Places the tooltip 6dp above the slider, turning the slider's y on screen into
                // the content view's coordinates.
                toolTip.setY(location[1]
                        - windowLocation[1]
                        - toolTip.getHeight()
                        - ActivityTransitions.dpToPx(6, AddTipActivity.this));

                // reset maximum to 40% if 0% while setting by slider
                if (percent == 0) {
                    maxTipPercent = 40;
                }
            }
        }

        @Override
        public final void onStartTrackingTouch(final SeekBar seekBar) {
            toolTip.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onStopTrackingTouch(final SeekBar seekBar) {
            toolTip.setVisibility(View.INVISIBLE);
            // A drag that ends at 0 restores the default cap, undoing any wider range that an
            // earlier tip above 40% had set.
            if (slider.getProgress() == 0) {
                // Reset max tip percentage to 40% or lower based on tip max setting if at 0%.
                if (subtotal == 0) {
                    maxTipPercent = 40;
                } else {
                    maxTipPercent = Math.min(40, 9999.99 / subtotal * 100.0);
                }
            }
        }
    }
}
