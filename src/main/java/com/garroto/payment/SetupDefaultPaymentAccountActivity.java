/*
 * Lets the user pick a default payment account and returns it to the launching activity as an
 * activity result. startSetupForResult launches with request code 900, and filterSupportedAccounts
 * hides loyalty and pending accounts and puts the current default first. Tapping an account sends
 * the quick setup analytics event and finishes with RESULT_OK. Leaving by back or the cancel hook
 * only tags the checked account, if any, and sends the same event.
 */
package com.garroto.payment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.analytics.AnalyticsManager;
import com.garroto.analytics.AnalyticsEventType;
import com.garroto.payments.NewPayFlowEvent;
import com.garroto.payments.PayAtTableEvent;
import com.garroto.analytics.quicksetup.QuickSetupEvent;
import com.garroto.base.DefaultAccountPrefs;

import java.util.ArrayList;
import java.util.List;

public class SetupDefaultPaymentAccountActivity extends BaseSelectAccountListActivity {

    public static void startSetupForResult(Activity launcher) {
        Intent intent = new Intent(launcher, SetupDefaultPaymentAccountActivity.class);
        // The launcher's onActivityResult receives request code 900, with the chosen account under
        // KEY_CHANGED_DEFAULT_TENDER_BUNDLE_ACCOUNT when the result is RESULT_OK.
        launcher.startActivityForResult(intent, 900);
    }

    @Override
    protected final List<AccountInfo> filterSupportedAccounts(List<AccountInfo> accounts) {

        List<AccountInfo> supportedAccounts = new ArrayList<AccountInfo>();
        for (AccountInfo accountInfo : accounts) {
            // Don't show Loyalty Cards
            if (!accountInfo.isLoyalty() && accountInfo.getStatus() != AccountInfo.AccountStatus.PENDING) {
                boolean isDefaultAccount = DefaultAccountPrefs.isDefaultAccount(this, accountInfo);
                if (isDefaultAccount) {
                    // The default account goes to index 0 and the others keep their incoming
                    // order: for accounts A, B and a default D, the result is D, A, B.
                    supportedAccounts.add(0, accountInfo);
                } else {
                    supportedAccounts.add(accountInfo);
                }
            }
        }
        return supportedAccounts;
    }

    @Override
    protected final List<AccountInfo> filterUnsupportedAccounts(List<AccountInfo> accounts) {
        return null;
    }

    @Override
    protected final void onAccountSelected(int position) {

        AccountInfo accountInfo = adapter.getAccountAt(position);

        AnalyticsManager.recordAttribute(this, new QuickSetupEvent("Default Payment Selected", "Yes"));
        AnalyticsManager.recordAttribute(this, new QuickSetupEvent("Default Payment Type", accountInfo.getAccountTypeDescription()));
        AnalyticsManager.recordAttribute(this, new QuickSetupEvent.CompletedEvent());
        AnalyticsManager.sendEvent(this, AnalyticsEventType.QUICK_CURRENTC_SETUP_EVENT);
        AnalyticsManager.recordAttribute(this, new NewPayFlowEvent("Change Default Payment", "Yes"));
        AnalyticsManager.recordAttribute(this, new PayAtTableEvent("Change Default Payment", "Yes"));

        Intent intent = new Intent();
        intent.putExtra("KEY_CHANGED_DEFAULT_TENDER_BUNDLE_ACCOUNT", accountInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The cancel button closes the screen as back does.
     */
    @Override
    protected final void onCancelClicked() {
        // Routes cancel through onBackPressed, so cancelling also records the selection.
        onBackPressed();
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_quickpay_select_default_account;
    }

    @Override
    protected final void finishIfAllowed() {
        super.finishIfAllowed();
        recordDefaultSelection();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first; then the checked row, if any, is tagged and the event
        // is sent.
        super.onBackPressed();
        recordDefaultSelection();
    }

    private void recordDefaultSelection() {
        // Tag the type of account the user selected.
        int selected = paymentsList.getCheckedItemPosition();
        // INVALID_POSITION means nothing is checked; the event is still sent, just without the
        // selection attributes.
        if (selected != ListView.INVALID_POSITION) {
            AccountInfo account = adapter.getAccountAt(selected);
            String accountTypeDescription = account.getAccountTypeDescription();
            AnalyticsManager.recordAttribute(this, new QuickSetupEvent("Default Payment Selected", "Yes"));
            AnalyticsManager.recordAttribute(this, new QuickSetupEvent("Default Payment Type", accountTypeDescription));
        }
        AnalyticsManager.sendEvent(this, AnalyticsEventType.QUICK_CURRENTC_SETUP_EVENT);
    }
}
