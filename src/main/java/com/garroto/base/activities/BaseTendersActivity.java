/*
 * Loads the tender list through a TenderTypeListController, filters it, and passes the result to
 * onTendersLoaded. On failure it shows a retry error page. trackScreenView starts a load with
 * onPositive() when not locked. It runs from the retry button and from every unlock event the bus
 * delivers while the activity is resumed. onPause destroys the loader and unregisters the
 * listener.
 */
package com.garroto.base.activities;

import android.os.Bundle;

import com.garroto.R;
import com.garroto.analytics.EventRegistry;
import com.garroto.accounts.loading.TenderTypeListController;
import com.garroto.accounts.models.Tender;
import com.garroto.auth.events.FragmentHolder;
import com.garroto.base.errors.SdkException;
import com.garroto.config.manager.AppConfigManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTendersActivity extends BaseRetryActivity {
    TenderTypeListController tendersLoader;

    private final BusUnlockListener busListener2 = new BusUnlockListener();

    @Inject AppConfigManager appConfigManager;
    @Inject Bus bus;


    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.tendersLoader = new TenderTypeListController(this, new TenderTypeListController.TenderTypeListListener() {
            @Override public final void onTypesLoaded(final List<Tender> tenders) {
                final List<Tender> filteredTenders = new ArrayList<>();
                for (Tender t : tenders) {
                    // Drops any tender whose isCurrentC() is true or that matches the CORN_COBRAND
                    // config value. For example, from three tenders with one cobranded, two reach
                    // onTendersLoaded.
                    if (!t.isCurrentC() && !t.isCobrand(appConfigManager.getConfig(R.string.CORN_COBRAND))) {
                        filteredTenders.add(t);
                    }
                }
                onTendersLoaded(filteredTenders);
            }

            @Override
            public final void onError(final SdkException exception) {
                final String exceptionText = exception.formatMessage(BaseTendersActivity.this, true);
                EventRegistry.reportError("Retrieve Tenders List Error", exceptionText, getScreenTag(),
                        BaseTendersActivity.this);
                final String title = exception.getTitle(BaseTendersActivity.this);
                analyticsInterface.tagErrorCount(getAnalyticsScreenId());
                showRetryError(title, exceptionText);
                // Pairs with the onPositive() call in trackScreenView, on the failure path.
                onNegative();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        bus.register(this.busListener2);
    }

    @Override
    public void onPause() {
        tendersLoader.destroyLoader(getSupportLoaderManager());

        bus.unregister(this.busListener2);
        super.onPause();
    }

    public final void trackScreenView() {
        // While locked, nothing happens here. The next unlock event calls this method again
        // through BusUnlockListener.
        if (!locked) {
            this.onPositive();
            tendersLoader.initLoader(getSupportLoaderManager());
        }
    }

    /**
     * The default ends the onPositive() started in trackScreenView. An override that does not call
     * super has to make that call itself.
     */
    public void onTendersLoaded(final List<Tender> tenders) {
                this.onNegative();
            }

    @Override
    public final void onRetry() {
        this.trackScreenView();
    }

    public abstract int getAnalyticsScreenId();

    public final class BusUnlockListener {
        /**
         * Reacts to any FragmentHolder event whatever its callback value, unlike the listener in
         * BaseRetryActivity.
         */
        @Subscribe public final void onUnlock(final FragmentHolder holder) {
            BaseTendersActivity.this.trackScreenView();
        }
    }


}
