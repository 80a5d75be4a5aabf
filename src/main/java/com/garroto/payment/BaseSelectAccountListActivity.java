/*
 * Shows the user's accounts in a list to choose one to pay with, and leaves filtering and
 * selection to subclasses. On resume it registers an unlock handler on the event bus, creates a
 * fresh AccountListController and, unless the activity is locked, shows progress and starts
 * loading through the support loader manager. onPause destroys that loader and unregisters the
 * handler. Results arrive in onAccountsLoaded, which hides progress and passes the list to
 * displayAccounts, where the subclass filters decide whether the list is shown or the
 * no-supported-accounts error is reported. A failed load hides progress, is reported to analytics
 * and offers a retry that loads again.
 */
package com.garroto.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.loading.AccountListController;
import com.garroto.accounts.loading.AccountListLoaderFactory;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.analytics.EventRegistry;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.adapters.AccountListAdapter;
import com.garroto.base.adapters.PaymentAccountAdapter;
import com.garroto.base.errors.SdkException;
import com.garroto.resources.StringResources;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

/**
 * A list of the user's accounts that they can pay with.
 */
public abstract class BaseSelectAccountListActivity extends PaymentActivity implements View.OnClickListener, AccountListController.AccountListListener {

    //Layout resources.
    @InjectView(R.id.lv_payments) ListView paymentsList;
    /**
     * Hidden in onCreate; onClick takes no action for its id, so only the bottom button acts here.
     */
    @InjectView(R.id.btn_top) TextView topButton;
    @InjectView(R.id.btn_bottom) TextView bottomButton;

    @Inject AccountListLoaderFactory accountsLoaderProvider;
    @Inject StringResources textSetter;
    @Inject Bus bus;

    /**
     * Rebuilt on every onResume and destroyed in onPause, so loadAccounts may only run between
     * those two calls.
     */
    AccountListController accountsLoader;
    /**
     * Created once in onCreate with an empty list, refilled by buildItems in displayAccounts and
     * cleaned up in onStop.
     */
    AccountListAdapter adapter;
    protected boolean loading = false;

    /**
     * Maps a button role to the string resource used as its label; CANCEL labels the bottom
     * button.
     */
    public enum ButtonType {
        CANCEL(R.string.general_cancel);

        final int labelResId;

        ButtonType(int res)
        {
            this.labelResId = res;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_payment_account);

        //Build the payment type adapter.
        adapter = new AccountListAdapter(this, new ArrayList<AccountInfo>(), PaymentAccountAdapter.AccountLayout.LOGO_AND_STATUS_SELECTABLE);
        //Set it on the list view.
        paymentsList.setAdapter(adapter);

        //Items click behavior.
        paymentsList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id)
            {
                // The subclass handles the tapped row first, then the error banner is taken down
                // and the list is made visible.
                onAccountSelected(position);
                showAccountsContent();
            }
        });

        //Hide the top button initially.
        topButton.setVisibility(View.GONE);

        // The label text comes through the injected StringResources, not straight from the layout.
        bottomButton.setText(textSetter.lookupString(ButtonType.CANCEL.labelResId));

        // Both buttons share this activity as listener; onClick tells them apart by view id.
        bottomButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
    }

    /**
     * Called by displayAccounts when no supported account is left after filtering; it reports the
     * error code and shows the banner but leaves the list's visibility unchanged.
     */
    protected void addErrorView()
    {
        //Report the error to analytics.
        EventRegistry.reportErrorCode("No Supported Accounts Error", R.string.error_payment_no_supported_accounts, getScreenTag(), this);

        //Update the banners with the error text message.
        showBannerMessageRes(R.string.error_payment_no_supported_accounts, null);
    }

    @Override protected void onResume()
    {
        super.onResume();
        // Paired with the unregister in onPause, so unlock events reload accounts only while the
        // activity is resumed.
        bus.register(unlockHandler);

        //Create the loader.
        accountsLoader = new AccountListController(this, this);
        // While locked this does nothing; the unlock handler calls loadAccounts again once the
        // unlock event arrives.
        loadAccounts();
    }

    @Override
    protected void onPause()
    {
        // Releases the loader built in onResume, so the next resume can create a new one.
        accountsLoader.destroyLoader(getSupportLoaderManager());
        bus.unregister(unlockHandler);
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        adapter.cleanUp();
        super.onStop();
    }

    @Override public void onClick(View view)
    {
        switch (view.getId())
        {
            // The bottom button is the cancel button; what cancel means is left to the subclass.
            case R.id.btn_bottom:
                onCancelClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected final void restartSession()
    {
        super.restartSession();

        hideProgress();
        // Empties the list by passing an empty input through displayAccounts; whether the
        // no-supported-accounts banner follows depends on what the subclass filters return for an
        // empty list.
        displayAccounts(new ArrayList<AccountInfo>());
    }

    protected final void loadAccounts()
    {
        // locked is inherited state; without this guard a locked screen would show progress and
        // start a load. Both retry and unlock come back through here.
        if (!locked)
        {
            //Show the loading screen.
            showProgress();

            accountsLoader.loadAccounts(getSupportLoaderManager());
        }
    }

    /**
     * Both filters receive the same raw loader result; a null return is treated as empty by the
     * size checks in displayAccounts.
     */
    protected abstract List<AccountInfo> filterSupportedAccounts(List<AccountInfo> loaderResult);
    /**
     * Receives the position of the tapped row from the list view.
     */
    protected abstract void onAccountSelected(int position);
    protected abstract List<AccountInfo> filterUnsupportedAccounts(List<AccountInfo> loaderResult);
    protected abstract void onCancelClicked();

    protected void displayAccounts(final List<AccountInfo> data)
    {
        List<AccountInfo> filteredAccountList = filterSupportedAccounts(data);
        List<AccountInfo> unsupportedAccountList = filterUnsupportedAccounts(data);
        // Only the supported accounts reach the adapter; unsupported ones are used just for the
        // check below.
        adapter.buildItems(filteredAccountList);

        boolean hasAtleastOneAccountToDisplay = false;
        if ((filteredAccountList != null) && (filteredAccountList.size() > 0))
        {
            //Only show the loaded payment list if there is a need to.
            hasAtleastOneAccountToDisplay = true;
        }

        // Set from the unsupported list alone; together with the flag above it records whether
        // both kinds were loaded.
        boolean bothValidAndNonValidExists = false;
        if ((unsupportedAccountList != null) && (unsupportedAccountList.size() > 0))
        {
            bothValidAndNonValidExists = true;
        }

        if (hasAtleastOneAccountToDisplay)
        {
            if (bothValidAndNonValidExists)
            {
                //Show the loaded payment list.
                showAccountsContent();
            }
            else
            {
                //Show the loaded payment list.
                showAccountsContent();
            }
        }
        else //Showing account list with no selectable offerings.
        {
            // Example: the loader returns three accounts and the supported filter keeps none, so
            // the adapter is emptied, the error is reported and the banner appears.
            addErrorView();
        }
    }

    /**
     * Takes down the no-supported-accounts banner and shows the account list.
     */
    private void showAccountsContent()
    {
        hideBanner();
        paymentsList.setVisibility(View.VISIBLE);
    }

    @Override public void onAccountsLoaded(final List<AccountInfo> loaderResult)
    {
        // Called by the AccountListController; the work goes through showAccounts so subclasses
        // can override it.
        showAccounts(loaderResult);
    }

    protected void showAccounts(final List<AccountInfo> loaderResult)
    {
        //Hide the loading screen.
        hideProgress();

        displayAccounts(loaderResult);
    }

    /**
     * Declared final, so every subclass gets the same handling of a failed load.
     */
    @Override public final void onError(final SdkException exception)
    {
        //Hide the loading screen.
        hideProgress();

        //Report the error to analytics.
        EventRegistry.reportError("Retrieve Accounts Error", exception.formatMessage(this, true), getScreenTag(), this);

        //Show some feedback to the user.
        showRetryError(exception.getTitle(this), exception.formatMessage(this, true));
    }

    @Override
    protected final void onRetry()
    {
        // Runs when the user retries from the error shown by onError; it is still skipped while
        // locked.
        loadAccounts();
    }

    /**
     * Bus subscriber for FragmentHolder events that reloads the accounts; the lock check in
     * loadAccounts means a reload starts only if the lock is already cleared when the event
     * arrives.
     */
    final class UnlockHandler
    {
        @Subscribe public final void onUnlock(FragmentHolder holder)
        {
            loadAccounts();
        }
    }

    /**
     * One instance is kept so the same object is registered in onResume and unregistered in
     * onPause.
     */
    UnlockHandler unlockHandler = new UnlockHandler();
}
