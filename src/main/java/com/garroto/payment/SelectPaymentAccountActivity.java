/*
 * Lists the user's payment accounts for a transaction, split into accounts the merchant accepts
 * and accounts it does not, and hands the tapped account to PaymentService. onCreate reads the
 * transaction flags, the accepted tender pairs and any earlier error from the intent, and sets
 * banners and dialogs from them. The filter, show and display hooks then receive the loaded
 * accounts, and filterAccounts matches each account's type and network pair against the accepted
 * tenders while dropping accounts already used. The loading flag set on selection stops back
 * navigation, and the pay-now duration event started there is sent on every pause.
 */
package com.garroto.payment;

import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.accounts.models.Tender;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.analytics.EventRegistry;
import com.garroto.analytics.paynowduration.PayNowDurationEvent;
import com.garroto.payments.MultiTenderEvent;
import com.garroto.payments.PayAtTableEvent;
import com.garroto.payments.TransactionEvent;
import com.garroto.core.tracking.FuelEvent;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.adapters.PaymentAccountAdapter;
import com.garroto.base.listitem.ListItem;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.errors.ErrorResourceLookup;
import com.garroto.base.util.AccountUtils;
import com.garroto.base.util.DialogFactory;
import com.garroto.payment.service.PaymentService;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectPaymentAccountActivity extends BaseSelectAccountListActivity {

    /**
     * These flags are read once from intent extras in onCreate and steer banners, progress text
     * and back navigation.
     */
    boolean payAtTable;
    boolean tipEnabled;
    boolean fuelTransaction;
    @Inject
    StringResources textSetter;
    /**
     * Status code from an earlier attempt. A value of 600 opens a message dialog in onCreate; when
     * transactionError is set, codes 601 to 605 suppress the choose-another-account banner.
     */
    private int transactionStatusCode;
    private double amountRemaining;
    /**
     * Defaults to true when the extra is missing. False hides the top and bottom buttons, shows
     * the continue-paying banner and swaps the exit prompt for the partial-payment dialog.
     */
    private boolean firstPayment;
    private boolean multiTender;
    private boolean transactionError;
    /**
     * Accepted (payment account type URI, network type URI) pairs. android.util.Pair compares both
     * members with equals, so contains in filterAccounts needs both to match; the LinkedHashSet
     * drops repeats and keeps intent order.
     */
    private final Set<Pair<String, String>> acceptedTenders = new LinkedHashSet<Pair<String, String>>();

    @Override
    protected final void onAccountSelected(int position) {

        // Set before anything else so that handleBackNavigation ignores back presses from here on.
        loading = true;

        AccountInfo accountInfo = adapter.getAccountAt(position);
        // Debit shows the PIN prompt. Otherwise a fuel transaction calls onPositive, and a first
        // payment that is single-tender or pay-at-table shows the please-wait text; a first
        // multi-tender payment not at a table fails that test and gets the processing text.
        if (accountInfo.getAccountType() == AccountType.DEBIT) {
            showDetailedProgress(R.string.pay_select_debit_enter_pin_message, R.drawable.graphic_icon_pin_lock);
        } else {
            if (getIntent().getBooleanExtra("IS_FUEL_TRANSACTION", false)) {
                onPositive();
            } else if (firstPayment && (!multiTender || payAtTable)) {
                showDetailedProgressText(R.string.pay_select_please_wait_message);
            } else {
                showDetailedProgressText(R.string.pay_select_processing_payment);
            }
        }

        AnalyticsManager.recordAttribute(this, new TransactionEvent("Select Payment Account","Yes"));
        AnalyticsManager.recordAttribute(this, new FuelEvent("Select Payment Account", "Yes"));
        // Started here and sent in onPause, so the timed span runs from the account choice to the
        // next pause.
        AnalyticsManager.startEvent(this, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
        if (multiTender) {
            AnalyticsManager.recordAttribute(this, new PayNowDurationEvent("Multi-Tender", "Yes"));
        }

        PaymentService.selectAccount(this, accountInfo);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        getActionBar().setHomeButtonEnabled(true);

        // Each tender is reduced to its two URIs so it can be compared with each account's URIs in
        // filterAccounts.
        Set<Tender> list = AccountUtils.asAccountSet(getIntent().getSerializableExtra("ACCEPTED_TENDERS"));
        for (Tender t : list) {
            acceptedTenders.add(new Pair<String, String>(t.getPaymentAccountTypeUri(), t.getNetworkTypeUri()));
        }

        firstPayment = getIntent().getBooleanExtra("IS_FIRST_PAYMENT", true);
        tipEnabled = getIntent().getBooleanExtra("IS_TIP_ENABLED", false);
        payAtTable = getIntent().getBooleanExtra("IS_PAY_AT_TABLE", false);
        multiTender = getIntent().getBooleanExtra("IS_MULTI_TENDER", false);
        fuelTransaction = getIntent().getBooleanExtra("IS_FUEL_TRANSACTION", false);
        amountRemaining = getIntent().getDoubleExtra("AMOUNT_REMAINING", 0);
        transactionError = getIntent().getBooleanExtra("TRANSACTION_ERROR", false);
        transactionStatusCode = getIntent().getIntExtra("TRANSACTION_STATUS_CODE", 0);

        // On a later payment both list buttons are hidden.
        if (!firstPayment) {
            topButton.setVisibility(View.GONE);
            bottomButton.setVisibility(View.GONE);
        }

        if (!firstPayment) {

            TextView declinedBanner = (TextView) findViewById(R.id.header_banner);
            declinedBanner.setVisibility(View.VISIBLE);
            declinedBanner.setBackgroundColor(getResources().getColor(R.color.home_screen_background));

            if (payAtTable) {
                // The amount is wrapped in bold markup, inserted into the looked-up template, and
                // then rendered by Html.fromHtml; an amount of 12.5 becomes <b>$12.50</b> and
                // shows in bold.
                String paymentAmount = String.format("<b>$%.2f</b>", amountRemaining);
                String string = textSetter.lookupString(R.string.pay_select_continue_paying_with_amount);
                declinedBanner.setText(Html.fromHtml(String.format(string, paymentAmount)));
            } else {
                declinedBanner.setText(textSetter.lookupString(R.string.pay_select_continue_paying));
            }
        }

        // Only on a first payment, and only when the launcher reports the default account as not
        // acceptable; this banner uses a different background from the continue-paying banner.
        if (firstPayment && !getIntent().getBooleanExtra("IS_DEFAULT_ACCEPTABLE", true)) {

            TextView declinedBanner = (TextView) findViewById(R.id.header_banner);
            declinedBanner.setVisibility(View.VISIBLE);
            declinedBanner.setBackgroundColor(getResources().getColor(R.color.pay_banner_background));

            declinedBanner.setText(textSetter.lookupString(R.string.error_payment_not_supported_message));
        }

        // Status 600 gets a plain message dialog under the home title. If transactionError is also
        // set, the error dialog below is created too, and the dialog field keeps only that later
        // one.
        if (transactionStatusCode == 600) {
            int titleResId = R.string.home_title;
            int messageResId = ErrorResourceLookup.messageResId("transaction", transactionStatusCode);
            String message = textSetter.lookupString(messageResId);
            dialog = DialogFactory.createMessageDialog(this, textSetter.lookupString(titleResId), message);
            dialog.show();
        }

        if (transactionError) {
            int statusCode = transactionStatusCode;
            int titleStringResId = ErrorResourceLookup.titleResId("transaction", statusCode);
            // The looked-up message gets the code appended, so status 601 yields the message
            // followed by " (#601)".
            String message = String.format("%s (#%d)", StringResources.getString(this,
                    ErrorResourceLookup.messageResId("transaction", statusCode)), statusCode);
            DialogBuilder builder = new DialogBuilder(this).setTitle(titleStringResId);
            builder.messageText = message;
            dialog = builder.setRightButton(R.string.general_ok, null).build();
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        // Each pause marks the pay-now duration as cancelled and sends it before the superclass
        // pauses.
        AnalyticsManager.recordAttribute(this, new PayNowDurationEvent.CancelEvent());
        AnalyticsManager.sendEvent(this, AnalyticsEventType.PAY_NOW_DURATION_EVENT);
        super.onPause();
    }

    @Override
    public final void onAccountsLoaded(List<AccountInfo> accounts) {
        super.onAccountsLoaded(accounts);

        // After a failed attempt, codes 601 through 605 get no extra banner, while any other code,
        // such as 610, asks the user to pick another account; the showBannerMessage override then
        // hides the header banner.
        if (transactionError) {
            boolean isFailedTxn;

            switch (transactionStatusCode) {
                case 601:
                case 602:
                case 603:
                case 604:
                case 605:
                    isFailedTxn = true;
                    break;
                default:
                    isFailedTxn = false;
            }

            if (!isFailedTxn) {
                showBannerMessage(textSetter.lookupString(R.string.pay_select_another_account),
                        (ViewGroup) findViewById(R.id.header_container));
            }
        }
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_select_payment_account;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top:
                PaymentService.cancelTransaction(this);
                SelectPaymentAccountTypeActivity.startFromHome(this);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * The cancel button opens the exit prompt.
     */
    @Override
    protected final void onCancelClicked() {
        showExitDialog();
    }

    @Override
    public void onBackPressed() {
        // Neither back path calls the superclass, so the screen only closes through
        // handleBackNavigation.
        AnalyticsManager.recordAttribute(this, new TransactionEvent("Clicked Back Arrow", "Yes"));
        handleBackNavigation();
    }

    @Override
    protected final void finishIfAllowed() {
        AnalyticsManager.recordAttribute(this, new TransactionEvent("Clicked Back Arrow", "Yes"));
        handleBackNavigation();
    }

    @Override
    protected final void showExitDialog() {
        // On a later payment the prompt is an OK-only dialog with no listener, so it informs the
        // user without cancelling anything; first payments get the superclass prompt.
        if (!firstPayment) {
            dialog = new DialogBuilder(this).setTitle(R.string.pay_partial_payment_cancel_title).setMessage(
                    R.string.pay_partial_payment_cancel_message).setRightButton(R.string.general_ok, null).build();
            dialog.show();
        } else {
            super.showExitDialog();
        }
    }

    private void handleBackNavigation() {
        // While loading, back does nothing. Otherwise a tip-enabled first payment or a fuel
        // transaction simply finishes, and every other case goes to showExitDialog.
        if (!loading) {
            if (tipEnabled && firstPayment) {
                finish();
            } else if (fuelTransaction) {
                finish();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    protected final void addErrorView() {

        // Runs when no accepted account exists: it reports the error code, tags both analytics
        // events, shows the banner and hides the top button.
        EventRegistry.reportErrorCode("No Supported Accounts Error", R.string.error_payment_no_supported_accounts,
                R.string.screen_tag_select_payment_account, SelectPaymentAccountActivity.this);
        AnalyticsManager.recordAttribute(this, new PayAtTableEvent("No Viewed Supported Accounts Page", "Yes"));
        AnalyticsManager.recordAttribute(this, new MultiTenderEvent("No Viewed Supported Accounts Page", "Yes"));

        showBannerMessageRes(R.string.error_payment_no_supported_accounts, null);

        topButton.setVisibility(View.GONE);
    }

    @Override
    protected final void displayAccounts(List<AccountInfo> accounts) {
        super.displayAccounts(accounts);

        PaymentAccountAdapter adapter = this.adapter;

        // If this is the first payment we want to highlight the default payment account.
        if (firstPayment) {
            // Check the list item that holds the default account.
            for (int position = 0; position < adapter.getCount(); position++) {
                ListItem item = adapter.getItemAt(position);
                if (PaymentAccountAdapter.isAccountItem(item)) {
                    PaymentAccountAdapter.AccountItem accountItem = (PaymentAccountAdapter.AccountItem) item;
                    // Every row holding a default account is checked; the loop does not stop at
                    // the first match.
                    boolean defaultAccount = DefaultAccountPrefs.isDefaultAccount(this, accountItem.account);
                    if (defaultAccount) {
                        paymentsList.setItemChecked(position, true);
                    }
                }
            }
        }

        boolean empty = adapter.isEmpty();
        // Pay-at-table transactions get their own empty-list message.
        int emptyMessageResId = payAtTable ? R.string.error_payment_patt_no_supported_accounts
                : R.string.error_payment_regular_no_supported_accounts;

        // Check if this could be an empty view
        View emptyView = findViewById(R.id.empty_container);
        // The empty container appears only when the adapter has no rows, with the sad phone image
        // and the chosen message; otherwise it is hidden.
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.empty_logo)).setImageResource(R.drawable.sad_phone_graphic);
            ((TextView) (findViewById(R.id.empty_text_line1))).setText(textSetter.lookupString(emptyMessageResId));
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final List<AccountInfo> filterSupportedAccounts(List<AccountInfo> accounts) {
        return filterAccounts(accounts, true);
    }

    @Override
    protected final List<AccountInfo> filterUnsupportedAccounts(List<AccountInfo> accounts) {
        return filterAccounts(accounts, false);
    }

    private List<AccountInfo> filterAccounts(List<AccountInfo> accounts, boolean supportedAccounts) {

        // Accounts already used in this transaction arrive as a raw list; a null extra means none
        // were used.
        List usedAccounts = (List) getIntent().getSerializableExtra("USED_ACCOUNTS");

        List<AccountInfo> result = new ArrayList<AccountInfo>();
        for (AccountInfo accountInfo : accounts) {
            Pair<String, String> pair = new Pair<String, String>(accountInfo.getPaymentAccountTypeUri2(),
                    accountInfo.getNetworkTypeUri());
            // The account side uses getPaymentAccountTypeUri2 and the tenders use
            // getPaymentAccountTypeUri, so those two values must be equal for an account to count
            // as supported.
            boolean isSupported = acceptedTenders.contains(pair);

            if (usedAccounts != null && AccountUtils.containsAccount(usedAccounts, accountInfo)) {
                isSupported = false;
            }

            // Keeps supported accounts when asked for them and the rest otherwise, so the two
            // filter calls split the input with no overlap and no gaps; an accepted pair that
            // appears in USED_ACCOUNTS lands in the unsupported list.
            if (isSupported && supportedAccounts || !supportedAccounts && !isSupported) {
                result.add(accountInfo);
            }
        }

        return result;
    }

    @Override
    protected final void showAccounts(List<AccountInfo> accounts) {
        // Moves the first default account to the front of the caller's list in place. The loop
        // breaks right after changing the list, which avoids the ConcurrentModificationException
        // that continuing the for-each would raise.
        for (AccountInfo accountInfo : accounts) {
            if (DefaultAccountPrefs.isDefaultAccount(this, accountInfo)) {
                accounts.remove(accountInfo);
                accounts.add(0, accountInfo);
                break;
            }
        }
        super.showAccounts(accounts);
    }

    @Override
    public final void onNegative() {
        super.onNegative();
        // Also clears the detailed progress that onAccountSelected showed.
        hideDetailedProgress();
    }

    @Override
    public final void showBannerMessage(CharSequence message, ViewGroup container) {
        super.showBannerMessage(message, container);
        // Hides the header banner so it does not stay visible next to this one.
        findViewById(R.id.header_banner).setVisibility(View.GONE);
    }

}
