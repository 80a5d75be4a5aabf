/*
 * Shows the verification options derived from channels passed in the intent, lets the user pick
 * one, and after a consent dialog asks CornAccountService to deliver a one-time code for it. Two
 * static entry points build the intent, one from an explicit channel list and one by parsing
 * enrollment additional data, and onCreate reads the same extra keys back. Service results come
 * back on the event bus to EventSubscriber, which is registered in onResume and unregistered in
 * onPause. accountServiceIntent keeps the last service request so onRetry can resend it, and its
 * ACTION extra decides where back and finish lead.
 */
package com.garroto.corn.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.models.Tender;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.base.dialogs.DialogBuilder;
import com.garroto.base.event.UnauthorizedEvent;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.corn.core.result.CancelResult;
import com.garroto.corn.core.result.ChannelsResult;
import com.garroto.corn.core.result.ChannelsResult.Channel;
import com.garroto.corn.core.result.EmptyResult;
import com.garroto.corn.core.result.MessageResult;
import com.garroto.corn.core.result.NextStepResult;
import com.garroto.corn.core.model.CornCardData;
import com.garroto.corn.core.model.CornRequest;
import com.garroto.corn.core.service.CornAccountService;
import com.garroto.corn.ui.VerificationOptionAdapter.VerificationOption;
import com.garroto.resources.StringResources;
import com.garroto.settings.BaseConfirmExitActivity;
import com.garroto.synchrony.core.events.SynchronyError;
import com.garroto.synchrony.core.models.ServiceResult;
import com.garroto.synchrony.util.SynchronyUtils;
import com.squareup.otto.Subscribe;
import com.google.common.base.Optional;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * This is the Synchrony Select Verification Channel Screen. 
 */
public class CornSelectVerificationActivity extends BaseConfirmExitActivity implements View.OnClickListener {

    
    @InjectView(R.id.btn_positive)
    Button positiveButton;
    
    @InjectView(R.id.btn_negative)
    Button negativeButton;
    
    @InjectView(R.id.verification_options_list)
    ListView optionsList;
    
    @Inject
    AppConfigManager appConfigManager;
    
    @Inject
    StringResources textSetter;

	/**
	 * Shown in the header and action bar title and passed on to the next verification screen.
	 */
	private Tender tender;

	/**
	 * True when the channel list is empty; the screen then offers the customer service block
	 * instead of the list, and the negative button goes to the fallback class.
	 */
	private boolean noChannels;
    VerificationOptionAdapter optionsAdapter;
    /**
     * Last request sent to CornAccountService, or null if none was sent or the last one ended in a
     * SynchronyError; onRetry, onBackPressed and finishIfAllowed all branch on it.
     */
    Intent accountServiceIntent;
    /**
     * Set only by the bus handler for UnauthorizedEvent; acted on later in onUnlocked.
     */
    boolean sessionExpired;
    /**
     * Sent with the OTP request, then replaced by the values in the service response before being
     * forwarded.
     */
    String nextStepId;
    String customData;
    /**
     * Class name started through SynchronyUtils.startActivityByName whenever the flow is abandoned
     * or cancelled.
     */
    private String fallbackClassName;
	/**
	 * Only passed through to CornEnterVerificationActivity; the enrollment entry point never sets
	 * it, so it is null on that path.
	 */
	protected CornCardData cardData;
	EventSubscriber eventSubscriber;
    /**
     * Consent dialog, kept so onPause can dismiss it.
     */
    private Dialog dialog;
    
    public static void startVerification(final Activity activity, final Tender tender, 
            final List<Channel> channels, final String nextStepId, final String customData, 
            final String fallbackClassName, final CornCardData cardData) {

        final Intent intent = new Intent(activity, CornSelectVerificationActivity.class);
        intent.putExtra("TENDER_KEY", tender);
        // Copying into an ArrayList gives a Serializable list, which is how onCreate reads it
        // back.
        intent.putExtra("CHANNELS_KEY", new ArrayList<Channel>(channels));
        intent.putExtra("NEXTSTEPID_KEY", nextStepId);
        intent.putExtra("CUSTOMDATA_KEY", customData);
        intent.putExtra("FALLBACK_CLASSNAME_KEY", fallbackClassName);
        intent.putExtra("CARD_DATA_KEY", cardData);
        activity.startActivity(intent);
        

        ActivityTransitions.applyStartTransition(activity);
    }

    /**
     * Parses the enrollment additional data into a ChannelsResult; each Optional.get call throws
     * if the channels, next-step id or custom data are absent. No card data is put, and
     * ENROLLMENT_IDS makes onResume update the session store.
     */
    public static void startVerificationFromEnrollment(final Activity activity, final Tender tender,
            final List<AdditionalData> additionalData, final CorrelationIds correlationIds,
            final String fallbackClassName) {

        final Map<String, String> asMap = SynchronyUtils.toAdditionalDataMap(additionalData);
        final ChannelsResult channels = new ChannelsResult(new ServiceResult(asMap));

        final Intent intent = new Intent(activity, CornSelectVerificationActivity.class);
        intent.putExtra("TENDER_KEY", tender);
        intent.putExtra("CHANNELS_KEY", new ArrayList<Channel>(channels.channels.get()));
        intent.putExtra("NEXTSTEPID_KEY", channels.nextStepIdentifier.get());
        intent.putExtra("CUSTOMDATA_KEY", channels.customData.get());
        intent.putExtra("FALLBACK_CLASSNAME_KEY", fallbackClassName);
        intent.putExtra("ENROLLMENT_IDS", correlationIds);
        activity.startActivity(intent);
    }

    


    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corn_select_verification);
        eventSubscriber = new EventSubscriber();

        final Intent intent = getIntent();
        cardData = (CornCardData) intent.getSerializableExtra("CARD_DATA_KEY");
        tender = (Tender) intent.getSerializableExtra("TENDER_KEY");
        nextStepId = intent.getStringExtra("NEXTSTEPID_KEY");
        customData = intent.getStringExtra("CUSTOMDATA_KEY");
        fallbackClassName = intent.getStringExtra("FALLBACK_CLASSNAME_KEY");
        // Both entry points always put CHANNELS_KEY; size() would throw on a null list.
        final List<Channel> channels = (List<Channel>) intent.getSerializableExtra("CHANNELS_KEY");
        noChannels = channels.size() == 0;
        
        optionsList.setVisibility(noChannels ? View.INVISIBLE : View.VISIBLE);

    	View headerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
    	        .inflate(R.layout.options_list_header, null, false);
        // The header is added as non-selectable, but it still shifts list positions by the header
        // count.
        optionsList.addHeaderView(headerView, null, false);

		((TextView) findViewById(R.id.please_select))
				.setText(textSetter.lookupString(R.string.account_corn_select_verification_method));

        ((TextView) findViewById(R.id.card_name_header)).setText(tender.getDisplayName());

        ((LinearLayout) findViewById(R.id.call_customer_service)).setVisibility(noChannels ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.please_select)).setVisibility(noChannels ? View.GONE : View.VISIBLE);

        positiveButton.setVisibility(noChannels ? View.GONE : View.VISIBLE);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        positiveButton.setText(textSetter.lookupString(R.string.general_next));

        this.setActionBarTitle(tender.getDisplayName());
        
        if (noChannels) {
            negativeButton.setText(textSetter.lookupString(R.string.pay_error_start_over));
        } else {
            negativeButton.setText(textSetter.lookupString(R.string.general_cancel));
        
            // The adapter exists only in this branch; the positive button that reads it is hidden
            // when there are no channels.
            optionsAdapter = new VerificationOptionAdapter(this, channels);        
            optionsList.setAdapter(optionsAdapter);
            optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    hideBanner();
                    final VerificationOptionAdapter adapter = optionsAdapter;
                    // Converts the list position to an adapter index, e.g. with one header,
                    // tapping the first option gives position 1 and selected 0.
                    final int selected = position - optionsList.getHeaderViewsCount();
                    // un-highlight the previously selected row
                    if (adapter.selectedView.isPresent()) {
                        adapter.selectedView.get().findViewById(R.id.synchrony_background_view)
                                .setBackgroundDrawable(adapter.context.getResources()
                                .getDrawable(R.drawable.selector_list_item_grey));
                        adapter.selectedView.get().findViewById(R.id.synchrony_check_image)
                                .setVisibility(View.INVISIBLE);
                    }
                    // Storing both the row and its index on the adapter lets getView restore the
                    // highlight on redrawn rows and lets onClick read the choice.
                    adapter.selectedView = Optional.of(view);
                    adapter.selectedPosition = Optional.of(Integer.valueOf(selected));
                    view.findViewById(R.id.synchrony_background_view)
                            .setBackgroundColor(adapter.context.getResources().getColor(R.color.yellow_highlight));
                    view.findViewById(R.id.synchrony_check_image).setVisibility(View.VISIBLE);
                }
            });
        }
    }

	@Override
    protected void onResume() {
        super.onResume();
        // Registered before the service is started so its result event can be received here.
        bus.register(eventSubscriber);
        // Present only for the enrollment entry point; onUpdateSessionStoreEvent removes it so
        // later resumes do not repeat the update.
        if (getIntent().getSerializableExtra("ENROLLMENT_IDS") != null) {
            startService(CornAccountService.createUpdateSessionStoreIntent(this,
                    (CorrelationIds) getIntent().getSerializableExtra("ENROLLMENT_IDS")));
            onPositive();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
        }
        bus.unregister(eventSubscriber);
    }
    
    @Override
    public final void onUnlocked() {
        super.onUnlocked();
        if (sessionExpired) {
            final Intent intent = new Intent(this, AccountsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_positive:
                ActivityTransitions.applyClickTransition(this);
                hideBanner();
                final VerificationOptionAdapter adapter = optionsAdapter;
                final Optional<VerificationOption> option;
                if (adapter.selectedPosition.isPresent()) {
                    option = Optional.of(adapter.getOption(adapter.selectedPosition.get().intValue()));
                } else {
                    option = Optional.absent();
                }
                if (option.isPresent()) {
                    final String dialogMessage = appConfigManager.getConfig(R.string.CORN_CONSENT_DIALOG_MESSAGE);
                	View.OnClickListener listener = new View.OnClickListener() {
        				@Override
        				public void onClick(View v) {
        		        // Each option carries one mode, so the request names exactly one channel
        		        // and one delivery mode; the intent is kept for onRetry.
        		        accountServiceIntent = CornAccountService.createDeliverOtpIntent(CornSelectVerificationActivity.this,
        		                new CornRequest(option.get().id, option.get().modes, nextStepId, customData));
        		        startService(accountServiceIntent);
        		        onPositive();
        				}
        			};
                     final DialogBuilder builder = new DialogBuilder(this);
                     builder.titleText = StringResources.getString(this, R.string.account_corn_consent_title);
                     builder.messageText = dialogMessage;
                     // Decline has no listener and the dialog is cancelable, so declining just
                     // closes it and nothing is sent.
                     final DialogBuilder declineBuilder = builder.setLeftButton(R.string.general_decline, null);
                     declineBuilder.cancelable = true;
                     dialog = declineBuilder.setRightButton(R.string.general_agree, listener).build();
                     dialog.show();
                    
                } else {
                    // Reached when no row has been tapped yet.
                    showBannerMessageRes(R.string.account_synchrony_please_select_phone, null);
                }
                break;
            case R.id.btn_negative:
                if (noChannels) {
                    SynchronyUtils.startActivityByName(this, fallbackClassName);
                } else {
                    onBackPressed();    
                }
                break;
        }
    }

    @Override
    protected final void onRetry() {
        if (accountServiceIntent != null) {
            startService(accountServiceIntent);
            onPositive();
        } else {
            accountServiceIntent = CornAccountService.createCancelEnrollmentIntent(this);
            startService(accountServiceIntent);
            CornInformationActivity.startClearingTask(this, tender, fallbackClassName);
        }
    }
    
    final class EventSubscriber {
        
        @Subscribe public final void onDeliverOtpResponseEvent(final NextStepResult result) {
            onNegative();
            // Absent values in the response become empty strings before being passed to the
            // code-entry screen.
            nextStepId = result.nextStepIdentifier.or("");
            customData = result.customData.or("");
            CornEnterVerificationActivity.startEnrollment(CornSelectVerificationActivity.this,
                    tender, nextStepId, customData, fallbackClassName, cardData);
            finish();
        }
        
        @Subscribe public final void onCancelEnrollmentEvent(final CancelResult result) {
            SynchronyUtils.startActivityByName(CornSelectVerificationActivity.this, fallbackClassName);
        }
        
        @Subscribe public final void onSynchronyErrorEvent(final SynchronyError synchronyError) {
            // Clearing the request makes a later onRetry cancel the enrollment and makes back and
            // finish take the default path.
            accountServiceIntent = null;
            // Retryable errors show a banner on this screen; every other kind shows the start-over
            // error.
            if (synchronyError.errorKind == SynchronyError.ErrorKind.RETRYABLE) {
                showErrorBanner(synchronyError.message);
            } else {
                showErrorStartOver(synchronyError.title, synchronyError.message);
            }
            onNegative();
        }
        
        @Subscribe
        public final void onUpdateSessionStoreEvent(final EmptyResult result) {
            getIntent().removeExtra("ENROLLMENT_IDS");
            onNegative();
        }
        
        @Subscribe public final void onUpdateSessionStoreFailedEvent(final MessageResult result) {
            final Bundle data = result.getBundle();
            showError(data.getString("ERROR_TITLE"), data.getString("ERROR_DESCRIPTION"));
            onNegative();
        }
        
        @Subscribe public final void onErrorEvent(final ErrorBundle errorBundle) {
            final Bundle data = errorBundle.getBundle();
            showError(data.getString("ERROR_TITLE"), data.getString("ERROR_DESCRIPTION"));
            onNegative();
        }
        
        @Subscribe public final void onSessionExpired(final UnauthorizedEvent e) {
            // Only records the expiry; the redirect happens in onUnlocked.
            sessionExpired = true;
        }
        
    }

    @Override
    protected final void finishIfAllowed() {
        if (accountServiceIntent != null) {
            if (CornAccountService.ServiceAction.valueOf(accountServiceIntent.getStringExtra("ACTION"))
                    == CornAccountService.ServiceAction.CANCEL_ENROLLMENT) {
                SynchronyUtils.startActivityByName(this, fallbackClassName);
            } else {
                super.finishIfAllowed();
            }
        } else {
            super.finishIfAllowed();
        }
    }
    
    @Override
    public void onBackPressed() {
        if (accountServiceIntent != null) {
            if (CornAccountService.ServiceAction.valueOf(accountServiceIntent.getStringExtra("ACTION"))
                    == CornAccountService.ServiceAction.CANCEL_ENROLLMENT) {
                SynchronyUtils.startActivityByName(this, fallbackClassName);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected final void confirmExit() {
        formInputManager.clearAll();
        accountServiceIntent = CornAccountService.createCancelEnrollmentIntent(this);
        startService(accountServiceIntent);
        onPositive();
    }

    @Override
    protected final int addErrorView() {
        return R.string.screen_tag_corn_select;
    }
    
    @Override
    protected final boolean hasUnsavedChanges() {
        return true;
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_corn_select;
    }
    
}
