/*
 * Lists the user's payment accounts through AccountListController. When one is tapped, it loads
 * that account through AccountDetailsController and shows it in a dialog. Both loaders are
 * destroyed on pause. The list reloads on resume, on unlock, on retry and after the bus posts an
 * AccountsMarker, and nothing loads while locked. A headless BaseServicesFragment for the ACCOUNTS
 * service carries the dialog's right-button action, and its outcome comes back over the bus to the
 * inner subscriber.
 */
package com.garroto.accounts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.events.AccountsMarker;
import com.garroto.accounts.events.ErrorHolder;
import com.garroto.accounts.loading.AccountDetailsController;
import com.garroto.accounts.loading.AccountListController;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountScreen;
import com.garroto.base.activities.BaseRetryActivity;
import com.garroto.base.adapters.AccountListAdapter;
import com.garroto.base.adapters.PaymentAccountAdapter;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.errors.SdkException;
import com.garroto.base.fragments.BaseServicesFragment;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.util.StringUtils;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * The user's payment accounts: tapping one fetches its balance and shows its details, from where
 * it can be deleted; the bottom button adds an account.
 */
public class AccountsActivity extends BaseRetryActivity implements AccountListController.AccountListListener,
        AccountDetailsController.DetailsListener, View.OnClickListener {

    /**
     * How the screen comes in when it is started.
     */
    public enum AnimationType {
        ZOOM_FROM_CENTER
    }

    public static void start(Activity activity, AnimationType animationType) {
        activity.startActivity(new Intent(activity, AccountsActivity.class));
        if (animationType == AnimationType.ZOOM_FROM_CENTER) {
            // Must follow startActivity to apply to this transition; the platform fade animations
            // are used.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @InjectView(R.id.lv_payments) ListView accountsList;
    @InjectView(R.id.empty_container) View emptyView;
    @InjectView(R.id.btn_top) TextView topButton;
    @InjectView(R.id.btn_bottom) TextView addButton;

    @Inject StringResources textSetter;

    AccountListController accountsLoader;
    AccountDetailsController detailsLoader;
    AccountListAdapter adapter;
    /**
     * Binds the payment account service, through which an account is deleted.
     */
    BaseServicesFragment accountsService;

    private final AccountsSubscriber subscriber = new AccountsSubscriber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_account);
        setActionBarTitle(textSetter.lookupString(R.string.home_my_accounts));

        // Starts empty; showAccounts fills it once the loader reports.
        adapter = new AccountListAdapter(this, new ArrayList<AccountInfo>(), PaymentAccountAdapter.AccountLayout.LOGO_AND_STATUS);
        accountsList.setAdapter(adapter);
        accountsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDetails(adapter.getAccountAt(position));
            }
        });

        accountsLoader = new AccountListController(this, this);
        detailsLoader = new AccountDetailsController(this, this);

        topButton.setVisibility(View.GONE);
        addButton.setText(textSetter.lookupString(R.string.general_add_account));
        addButton.setOnClickListener(this);

        // Looked up by tag first, so a recreated activity reuses the fragment already added
        // instead of adding a second one.
        accountsService = (BaseServicesFragment) getSupportFragmentManager().findFragmentByTag("accounts_service_fragment");
        if (accountsService == null) {
            accountsService = new BaseServicesFragment();
            Bundle args = new Bundle();
            args.putSerializable("service_types", new BaseServicesFragment.ServiceType[]{BaseServicesFragment.ServiceType.ACCOUNTS});
            accountsService.setArguments(args);
            // commit is applied asynchronously, so the fragment is attached later, not by the time
            // this returns.
            getSupportFragmentManager().beginTransaction().add(accountsService, "accounts_service_fragment").commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the list loads and unregistered in onPause, matching the loaders'
        // lifetime.
        bus.register(subscriber);
        loadAccounts();
    }

    @Override
    protected void onPause() {
        // The loaders are started again on resume, so a paused screen gets no results.
        accountsLoader.destroyLoader(getSupportLoaderManager());
        detailsLoader.destroyLoader(getSupportLoaderManager());
        bus.unregister(subscriber);
        super.onPause();
    }

    /**
     * Nothing loads while locked; the unlock loads the list.
     */
    @Override
    protected void onUnlocked() {
        loadAccounts();
    }

    final void loadAccounts() {
        // While locked, nothing is shown or started; onUnlocked calls this again.
        if (!locked) {
            showProgress();
            // The old list loader is destroyed before a new load starts, the same order that
            // showDetails uses for the details loader.
            accountsLoader.destroyLoader(getSupportLoaderManager());
            accountsLoader.loadAccounts(getSupportLoaderManager());
        }
    }

    @Override
    public void onAccountsLoaded(List<AccountInfo> accounts) {
        hideProgress();
        showAccounts(accounts);
    }

    /**
     * Status 1052 means there are no accounts, so the empty list is shown instead of an error.
     */
    @Override
    public void onError(SdkException error) {
        hideProgress();
        // For example, statusCode 1052 shows an empty list with emptyView visible. Any other code
        // shows the retry error built from the exception.
        if (error.statusCode == 1052) {
            showAccounts(new ArrayList<AccountInfo>());
        } else {
            showRetryError(error.getTitle(this), error.formatMessage(this, true));
        }
    }

    private void showAccounts(List<AccountInfo> accounts) {
        adapter.buildItems(accounts);
        // The empty view is shown only for an empty list.
        emptyView.setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    final void showDetails(AccountInfo account) {
        showProgress();
        detailsLoader.destroyLoader(getSupportLoaderManager());
        detailsLoader.show(getSupportLoaderManager(), account, true);
    }

    /**
     * Shows the account with its refreshed balance; the right button deletes it.
     */
    @Override
    public void onAccountSelected(final AccountInfo account) {
        hideProgress();
        DialogBuilder builder = new DialogBuilder(this);
        builder.titleText = account.getDisplayName();
        // The type description and masked number are joined by a space. The balance line is added
        // only when hasBalance is true, so an account with no known balance shows no zero amount.
        builder.messageText = String.format("%s %s", account.getAccountTypeDescription(), account.getMaskedNumber());
        if (account.hasBalance()) {
            builder.messageText += String.format("\n%s %s", textSetter.lookupString(R.string.account_balance),
                    StringUtils.formatCurrency(account.getAvailableBalance()));
        }
        builder.setLeftButton(R.string.general_close, null);
        builder.setRightButton(R.string.account_detail_delete_dialog_positive_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                // Progress stays up until the bus reports back. AccountsMarker reloads the list,
                // and that load's result or error hides the progress; ErrorHolder hides it and
                // shows the error.
                accountsService.loginAccount(account.getPaymentAccountUri());
            }
        });
        builder.build().show();
    }

    /**
     * The balance could not be fetched; the error itself has gone to the error dispatcher.
     */
    @Override
    public void onClosed() {
        hideProgress();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_bottom) {
            // ACCOUNTS tells the add flow to come back to this screen.
            SelectPaymentAccountTypeActivity.start(this, AccountScreen.ACCOUNTS);
        }
    }

    @Override
    protected void onRetry() {
        // Retry repeats the full list load, progress included.
        loadAccounts();
    }

    @Override
    protected int getScreenTag() {
        return 0;
    }

    /**
     * Results of the delete sent through the accounts service.
     */
    final class AccountsSubscriber {
        @Subscribe
        public void onAccountDeleted(AccountsMarker marker) {
            // Reloads the list; loadAccounts shows progress again and does nothing while locked.
            loadAccounts();
        }

        @Subscribe
        public void onAccountError(ErrorHolder holder) {
            hideProgress();
            // The dialog is built from the error the service posted.
            DialogFactory.createSdkExceptionDialog(AccountsActivity.this, holder.error).show();
        }
    }
}
