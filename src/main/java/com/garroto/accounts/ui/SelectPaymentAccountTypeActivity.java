/*
 * Lists the tenders the user may add, filtered and ordered by injected policies, and sends a
 * tapped tender to the matching add flow. The ACCOUNT_SCREEN extra, read again on each new intent,
 * decides where a finished flow returns: the accounts list for ACCOUNTS and the home screen
 * otherwise. The base list activity hands loaded tenders to onTendersLoaded, which gives the
 * result to TenderAdapter for display. The bank flow reports back through onActivityResult, while
 * the card form calls returnToScreen itself.
 */
package com.garroto.accounts.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.AccountEntry;
import com.garroto.accounts.AccountPolicies;
import com.garroto.accounts.AccountRejectionRule;
import com.garroto.accounts.models.AccountScreen;
import com.garroto.accounts.models.AccountType;
import com.garroto.accounts.models.Tender;
import com.garroto.base.activities.BaseTendersListActivity;
import com.garroto.base.ui.ImageLoader;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.bim.ui.AddBankAccountActivity;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.corn.ui.CornInformationActivity;
import com.garroto.home.HomeScreenActivity;
import com.garroto.synchrony.ui.SynchronyInformationActivity;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The kinds of payment account the user can add, grouped by account type; a tap starts the add
 * flow of the tender: the bank enrollment, the co-brand or store card enrollment, or the card form.
 * A finished flow returns to the accounts list or to the home screen, as the starter asked.
 */
public class SelectPaymentAccountTypeActivity extends BaseTendersListActivity {

    /**
     * readScreen reads this extra back, in onCreate for a new instance and in onNewIntent for a
     * reused one.
     */
    public static void start(Activity activity, AccountScreen screen) {
        Intent intent = new Intent(activity, SelectPaymentAccountTypeActivity.class);
        intent.putExtra("ACCOUNT_SCREEN", screen);
        activity.startActivity(intent);
        ActivityTransitions.slideForward(activity);
    }

    /**
     * Returns to a running instance and drops the screens above it.
     */
    public static void startClearTop(Activity activity, AccountScreen screen) {
        Intent intent = new Intent(activity, SelectPaymentAccountTypeActivity.class);
        intent.putExtra("ACCOUNT_SCREEN", screen);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance forward and delivers this intent
        // to onNewIntent instead of creating another instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        ActivityTransitions.slideBack(activity);
    }

    public static void startFromHome(Activity activity) {
        // The same as start with GO_TO_HOME, so a finished flow returns to the home screen.
        start(activity, AccountScreen.GO_TO_HOME);
    }

    @Inject
    @Named("SelectPaymentAccountTypeActivity")
    AccountPolicies policies;
    @Inject AccountRejectionRule rejectionRule;
    @Inject AppConfigManager configManager;
    @Inject ImageLoader imageLoader;

    AccountScreen accountScreen;
    TenderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        headerView.setText(textSetter.lookupString(R.string.account_add_payment_title));
        adapter = new TenderAdapter(this, imageLoader);
        setTendersAdapter(adapter);
        readScreen(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the return screen from the newest intent, not the one it was
        // created with.
        readScreen(intent);
    }

    private void readScreen(Intent intent) {
        accountScreen = (AccountScreen) intent.getSerializableExtra("ACCOUNT_SCREEN");
        // A missing extra defaults to returning home.
        if (accountScreen == null) {
            accountScreen = AccountScreen.GO_TO_HOME;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenView();
    }

    /**
     * Puts the tenders in one entry per account type, keeps the entries the policies accept, in
     * the policies' order, and lists their tenders.
     */
    @Override
    public void onTendersLoaded(List<Tender> tenders) {
        super.onTendersLoaded(tenders);
        // LinkedHashMap keeps the account types in the order their first tender appears, which is
        // the order the filter and sorter receive.
        Map<AccountType, AccountEntry> entries = new LinkedHashMap<AccountType, AccountEntry>();
        for (Tender tender : tenders) {
            AccountType type = AccountType.fromUri(tender.getPaymentAccountTypeUri());
            // Tenders whose type URI maps to no account type, or that the rejection rule rejects,
            // are dropped before grouping.
            if (type == null || rejectionRule.rejects(tender)) {
                continue;
            }
            if (!entries.containsKey(type)) {
                entries.put(type, new AccountEntry(type));
            }
            // Tenders of one type collect in one entry; loaded tenders A of type X, B of type Y
            // and C of type X give entries X [A, C] and Y [B].
            entries.get(type).items.add(tender);
        }

        List<AccountEntry> accepted = new ArrayList<AccountEntry>();
        for (AccountEntry entry : entries.values()) {
            if (policies.filter.accept(entry)) {
                accepted.add(entry);
            }
        }

        List<Tender> shown = new ArrayList<Tender>();
        // Tenders of one entry stay together in their load order; only the order of whole entries
        // comes from the sorter.
        for (AccountEntry entry : policies.sorter.sort(accepted)) {
            shown.addAll(entry.items);
        }
        adapter.setTenders(shown);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Tender tender = adapter.getItem(position);
        // The checks run in order, so a bank tender never reaches the later ones, and a tender
        // matching none of them opens the card form.
        if (AccountType.fromUri(tender.getPaymentAccountTypeUri()) == AccountType.BIM_ACCOUNT) {
            AddBankAccountActivity.start(this, tender);
        } else if (tender.matchesType(configManager.getConfig(R.string.CORN_PLCC), configManager.getConfig(R.string.CORN_COBRAND))) {
            // The co-brand and multi-step flows receive the class name of the screen to return to,
            // not the AccountScreen value.
            CornInformationActivity.start(this, tender, getReturnClassName());
        } else if (tender.isMultiStep()) {
            SynchronyInformationActivity.start(this, tender, getReturnClassName());
        } else {
            AddPaymentAccountActivity.start(this, tender, accountScreen);
        }
    }

    /**
     * A bank account added (request code 1234 of AddBankAccountActivity) ends the add flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK ends the flow; a cancelled enrollment leaves this list showing. Other
        // request codes go to the base class.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                returnToScreen(this, accountScreen);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String getReturnClassName() {
        // Makes the same choice as returnToScreen: ACCOUNTS gives AccountsActivity, any other
        // value gives HomeScreenActivity.
        return accountScreen == AccountScreen.ACCOUNTS ? AccountsActivity.class.getName()
                : HomeScreenActivity.class.getName();
    }

    /**
     * Opens the accounts list or the home screen, dropping the add-account screens above it.
     */
    static void returnToScreen(Activity activity, AccountScreen screen) {
        Intent intent = new Intent(activity, screen == AccountScreen.ACCOUNTS ? AccountsActivity.class
                : HomeScreenActivity.class);
        // CLEAR_TOP drops the add-account screens above the target when it is already on the
        // stack, and SINGLE_TOP reuses that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        ActivityTransitions.slideBack(activity);
    }

    @Override
    public int getAnalyticsScreenId() {
        return 0;
    }

    @Override
    protected int getScreenTag() {
        return 0;
    }

    /**
     * One row per tender: its logo and network name.
     */
    static final class TenderAdapter extends BaseAdapter {
        final Context context;
        final ImageLoader imageLoader;
        List<Tender> tenders = new ArrayList<Tender>();

        TenderAdapter(Context context, ImageLoader imageLoader) {
            this.context = context;
            this.imageLoader = imageLoader;
        }

        final void setTenders(List<Tender> tenders) {
            // The list is kept by reference, not copied; notifyDataSetChanged makes the list
            // redraw its rows.
            this.tenders = tenders;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tenders.size();
        }

        @Override
        public Tender getItem(int position) {
            return tenders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever setTenders supplies a new list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused, and every view in it is set again below, so it shows
            // nothing from its previous tender.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_payment_account_filter, parent, false);
            }
            Tender tender = getItem(position);
            ((TextView) view.findViewById(R.id.tv_payment_title)).setText(tender.getDisplayName());
            view.findViewById(R.id.tv_payment_detail).setVisibility(View.GONE);
            view.findViewById(R.id.tv_payment_balance).setVisibility(View.GONE);
            imageLoader.loadWithPlaceholder(context, tender.getImagePath(), R.drawable.card_logo_placeholder,
                    (ImageView) view.findViewById(R.id.iv_payment_logo));
            return view;
        }
    }
}
