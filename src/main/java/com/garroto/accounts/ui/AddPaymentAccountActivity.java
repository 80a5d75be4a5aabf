/*
 * Builds an add-account form at runtime from a tender's type metadata and submits it through the
 * accounts service. The tender and the screen to return to arrive as intent extras from start.
 * onCreate lays out an empty form with a submit button, finds or adds the service fragment and
 * creates the tender type loader. onResume or onUnlocked calls loadTenderType, whose result
 * reaches onTenderTypeSelected, which builds the field views, or onError, which offers a retry
 * that loads again. submitForm sends the fields, and the bus subscriber, registered only between
 * onResume and onPause, then returns to the starting screen or shows the error.
 */
package com.garroto.accounts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.garroto.R;
import com.garroto.accounts.events.AccountHolder;
import com.garroto.accounts.events.ErrorHolder;
import com.garroto.accounts.form.AccountFieldFactory;
import com.garroto.accounts.form.AccountValidationForm;
import com.garroto.accounts.loading.TenderTypeController;
import com.garroto.accounts.models.AccountField;
import com.garroto.accounts.models.AccountScreen;
import com.garroto.accounts.models.FieldType;
import com.garroto.accounts.models.Tender;
import com.garroto.accounts.models.TenderForm;
import com.garroto.base.activities.BaseRetryActivity;
import com.garroto.base.errors.SdkException;
import com.garroto.base.fragments.DatePickerDialogFragment;
import com.garroto.base.fragments.BaseServicesFragment;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.DialogFactory;
import com.garroto.base.validation.AccountValidationField;
import com.garroto.base.validation.DateValidationField;
import com.garroto.base.validation.ImeAction;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.PaymentAccountMetaData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The card form: one field per metadata key of the tender type. The filled form is added as an
 * account, or provisioned when the tender type supports provisioning; the added account ends the
 * flow.
 */
public class AddPaymentAccountActivity extends BaseRetryActivity implements TenderTypeController.TenderTypeListener {

    /**
     * onCreate reads both extras back under these same keys, so a key change must be made in both
     * places.
     */
    static void start(Activity activity, Tender tender, AccountScreen screen) {
        Intent intent = new Intent(activity, AddPaymentAccountActivity.class);
        intent.putExtra("TENDER_KEY", tender);
        intent.putExtra("ACCOUNT_SCREEN", screen);
        activity.startActivity(intent);
        ActivityTransitions.slideForward(activity);
    }

    @Inject StringResources textSetter;

    Tender tender;
    AccountScreen accountScreen;
    TenderTypeController tenderTypeLoader;
    TenderType tenderType;
    AccountValidationForm form;
    final List<AccountField> fields = new ArrayList<AccountField>();
    /**
     * Binds the payment account service, through which the account is added.
     */
    BaseServicesFragment accountsService;

    private final AddAccountSubscriber subscriber = new AddAccountSubscriber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tender = (Tender) getIntent().getSerializableExtra("TENDER_KEY");
        accountScreen = (AccountScreen) getIntent().getSerializableExtra("ACCOUNT_SCREEN");
        // tender is used without a null check, so the activity must be launched with an intent
        // carrying TENDER_KEY, as start does.
        setActionBarTitle(tender.getDisplayName());

        // The form starts empty; its field views are added only once the tender type has loaded.
        form = new AccountValidationForm(this);
        form.setOrientation(LinearLayout.VERTICAL);
        Button submit = new Button(this);
        submit.setText(textSetter.lookupString(R.string.general_submit));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for the device's density and applied to all four sides.
        int padding = ActivityTransitions.dpToPx(16, this);
        content.setPadding(padding, padding, padding, padding);
        content.addView(form);
        content.addView(submit);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);

        // Looking up the tag first reuses a fragment the fragment manager restored after the
        // activity was recreated, so a second service fragment is not added.
        accountsService = (BaseServicesFragment) getSupportFragmentManager().findFragmentByTag("accounts_service_fragment");
        if (accountsService == null) {
            accountsService = new BaseServicesFragment();
            Bundle args = new Bundle();
            args.putSerializable("service_types", new BaseServicesFragment.ServiceType[]{BaseServicesFragment.ServiceType.ACCOUNTS});
            accountsService.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(accountsService, "accounts_service_fragment").commit();
        }
        tenderTypeLoader = new TenderTypeController(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Otto delivers events only to registered subscribers, so an add result posted while this
        // screen is paused does not reach it.
        bus.register(subscriber);
        // The guard skips the load once the type is known, so coming back to the screen keeps what
        // the user typed; while locked, the load waits for onUnlocked.
        if (tenderType == null && !locked) {
            loadTenderType();
        }
    }

    /**
     * Nothing loads while locked; the unlock loads the tender type.
     */
    @Override
    protected void onUnlocked() {
        if (tenderType == null) {
            loadTenderType();
        }
    }

    @Override
    protected void onPause() {
        bus.unregister(subscriber);
        super.onPause();
    }

    final void loadTenderType() {
        showProgress();
        Bundle args = new Bundle();
        args.putString("ACCOUNT_TYPE_URI", tender.getPaymentAccountTypeUri());
        args.putString("ACCOUNT_NETWORK_TYPE_URI", tender.getNetworkTypeUri());
        // Destroying first makes initLoader start a fresh load with these arguments instead of
        // handing back the earlier loader's result; retry depends on this.
        tenderTypeLoader.destroyLoader(getSupportLoaderManager());
        tenderTypeLoader.initLoader(getSupportLoaderManager(), args);
    }

    /**
     * Builds the form from the tender type's metadata; a STATUS or MASKED_CARD_NUMBER entry is not
     * something the user enters.
     */
    @Override
    public void onTenderTypeSelected(TenderType type) {
        hideProgress();
        tenderType = type;
        // Clearing both the list and the views lets a repeated callback rebuild the form instead
        // of appending duplicate fields.
        fields.clear();
        form.removeAllViews();
        for (PaymentAccountMetaData metaData : type.getMetaData()) {
            String key = metaData.getKey();
            if ("STATUS".equals(key) || "MASKED_CARD_NUMBER".equals(key)) {
                continue;
            }
            AccountField field = new AccountField(metaData);
            field.dataType = fieldType(key);
            field.label = label(key);
            // The field factory enables a field only when hasDefault is set; every field here can be
            // edited.
            field.hasDefault = true;
            // Every field except the nickname must be filled in.
            field.required = !"NICK_NAME".equals(key);
            fields.add(field);
        }
        // Only the last field gets the DONE keyboard action; the guard avoids an index of -1 when
        // there is no metadata or every entry was skipped.
        if (!fields.isEmpty()) {
            fields.get(fields.size() - 1).validationState = ImeAction.DONE;
        }
        for (AccountField field : fields) {
            AccountValidationField view = AccountFieldFactory.createField(this, field);
            if (view instanceof DateValidationField) {
                // a tap on a date field opens the date picker; the picked date is copied into the
                // field's value as any typed text is
                new DatePickerDialogFragment((DateValidationField) view, getSupportFragmentManager());
                view.primaryField.addTextChangedListener(view.primaryWatcher);
            }
            form.addView(view);
        }
    }

    @Override
    public void onError(SdkException exception) {
        hideProgress();
        // onRetry, below, answers this error by loading the tender type again.
        showRetryError(exception.getTitle(this), exception.formatMessage(this, true));
    }

    /**
     * Every field must pass; a tender type that supports provisioning is provisioned, any other is
     * added.
     */
    final void submitForm() {
        // A tap before the tender type has loaded, or while any field fails validation, does
        // nothing.
        if (tenderType != null && form.validateAll()) {
            ActivityTransitions.hideKeyboard(this);
            Map<String, List<AccountField>> fieldGroups = new HashMap<String, List<AccountField>>();
            // All fields go into a single group.
            fieldGroups.put("", fields);
            TenderForm tenderForm = new TenderForm(tenderType, fieldGroups);
            showProgress();
            // Boolean.TRUE.equals treats a null getSupportsProvisioning as false, so such a tender
            // type takes the else branch.
            if (Boolean.TRUE.equals(tenderType.getSupportsProvisioning())) {
                accountsService.accountsServiceConnection.onAccountRemoved(tenderForm);
            } else {
                accountsService.accountsServiceConnection.onAccountReady(tenderForm);
            }
        }
    }

    /**
     * Maps a metadata key to its input kind; for example CVV gives NUMBER, and a key not listed
     * here, such as NICK_NAME, falls back to STRING.
     */
    private static FieldType fieldType(String key) {
        if ("EXPIRATION_DATE".equals(key)) {
            return FieldType.EXPIRY_DATE;
        } else if ("BIRTHDATE".equals(key)) {
            return FieldType.DATE;
        } else if ("LICENSE_STATE".equals(key)) {
            return FieldType.US_STATE;
        } else if ("CARD_NUMBER".equals(key) || "CVV".equals(key) || "PIN".equals(key) || "ZIP_CODE".equals(key)) {
            return FieldType.NUMBER;
        }
        return FieldType.STRING;
    }

    /**
     * The key in words, e.g. "CARD_NUMBER" gives "Card Number".
     */
    private static String label(String key) {
        StringBuilder label = new StringBuilder();
        // Lower-cases the key, splits it on underscores and capitalises each word; "LICENSE_STATE"
        // gives "License State", and empty pieces from a doubled underscore are skipped, so "A__B"
        // gives "A B".
        for (String word : key.toLowerCase().split("_")) {
            if (word.length() > 0) {
                label.append(label.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return label.toString();
    }

    @Override
    protected void onRetry() {
        loadTenderType();
    }

    @Override
    protected int getScreenTag() {
        return 0;
    }

    /**
     * Results of the add sent through the accounts service.
     */
    final class AddAccountSubscriber {
        @Subscribe
        public void onAccountAdded(AccountHolder holder) {
            hideProgress();
            // The return screen is the one the starter passed in; finish then closes this form.
            SelectPaymentAccountTypeActivity.returnToScreen(AddPaymentAccountActivity.this, accountScreen);
            finish();
        }

        @Subscribe
        public void onAccountError(ErrorHolder holder) {
            hideProgress();
            // The form keeps what the user entered, so it can be corrected and submitted again.
            DialogFactory.createSdkExceptionDialog(AddPaymentAccountActivity.this, holder.error).show();
        }
    }
}
