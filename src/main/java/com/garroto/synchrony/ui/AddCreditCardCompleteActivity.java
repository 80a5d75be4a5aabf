/*
 * Shows the success screen after a card is enrolled and then sends the user on. onCreate fills the
 * greeting and masked card number from the intent, parses the wallet JSON into walletData and
 * wires two buttons. onResume starts loading tender types, and that callback fills the card title
 * and logo. Each button records in addAnother where to go next. If the default-account box is
 * ticked, the account list is loaded first and matching accounts are saved as default, and
 * navigation waits for that callback or its error.
 */
package com.garroto.synchrony.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.accounts.loading.AccountListController;
import com.garroto.accounts.loading.TenderTypeListController;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountScreen;
import com.garroto.accounts.models.Tender;
import com.garroto.accounts.ui.AccountsActivity;
import com.garroto.accounts.ui.SelectPaymentAccountTypeActivity;
import com.garroto.analytics.EventRegistry;
import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.errors.SdkException;
import com.garroto.base.ui.ImageLoader;
import com.garroto.config.manager.AppConfigManager;
import com.garroto.resources.StringResources;
import com.garroto.synchrony.core.models.PaymentAccount2;
import com.google.common.base.Strings;
import com.google.inject.Inject;

import java.util.List;

import roboguice.inject.InjectView;

public class AddCreditCardCompleteActivity extends PasscodeProtectedActivity implements AccountListController.AccountListListener {

    @InjectView(R.id.tv_payment_title)
    TextView paymentTitleView;

    @InjectView(R.id.tv_payment_detail)
    TextView paymentDetailView;

    @InjectView(R.id.iv_payment_logo)
    ImageView paymentLogoView;

    @InjectView(R.id.header_success_text)
    TextView headerText;

    @InjectView(R.id.btn_positive)
    Button positiveButton;

    @InjectView(R.id.btn_negative)
    Button negativeButton;

    @InjectView(R.id.cb_default_payment_account)
    CheckBox defaultAccountCheckBox;

    TenderTypeListController accountsLoader;

    @Inject
    ImageLoader imageLoaderProvider;

    Tender tender;

    @Inject
    AppConfigManager appConfigManager;

    PaymentAccount2 walletData;

    public AccountListController defaultAccountLoader;

    @Inject
    StringResources textSetter;

    /**
     * customWalletData is the JSON form of the wallet data, parsed with PaymentAccount2.fromJson
     * in onCreate.
     */
    public static void launch(Activity launchingActivity, String firstName, String customWalletData, Tender tender) {
        final Intent intent = new Intent(launchingActivity, AddCreditCardCompleteActivity.class);
        intent.putExtra("FIRST_NAME_KEY", firstName);
        intent.putExtra("CUSTOM_WALLET_DATA_KEY", customWalletData);
        intent.putExtra("TENDER_KEY", tender);
        launchingActivity.startActivity(intent);
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_synchrony_complete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_synchrony_enrollment_complete);

        final Intent intent = getIntent();
        final String firstName = intent.getStringExtra("FIRST_NAME_KEY");
        walletData = PaymentAccount2.fromJson(intent.getStringExtra("CUSTOM_WALLET_DATA_KEY"));

        if (!TextUtils.isEmpty(firstName)) {
            headerText.setText(textSetter.lookupFormattedString(R.string.account_synchrony_congratulations, new Object[]{firstName}));
        } else {
            headerText.setText(textSetter.lookupString(R.string.bim_congratulations_title_message));
        }

        final PaymentAccount2 walletData = this.walletData;
        // Pads the masked number on the left with X up to the account length. For a length of 16
        // and masked "1234" it shows twelve X characters followed by 1234. Math.max keeps the
        // count at zero when the masked part is as long as the account length or longer, since
        // Guava's Strings.repeat rejects a negative count.
        paymentDetailView.setText(Strings.repeat("X", Math.max(0, walletData.getAccountLength() - walletData.getMaskedNumber().length())) + walletData.getMaskedNumber());

        positiveButton.setText(textSetter.lookupString(R.string.general_done).toUpperCase());
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // navigateAfterAdd reads addAnother later, either right away or only after the
                // default-account loader calls back.
                addAnother = false;
                applyDefaultAccount();
                if (!applyDefaultAccount()) {
                    navigateAfterAdd();
                }
            }
        });

        negativeButton.setText(textSetter.lookupString(R.string.account_added_add_another).toUpperCase());
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                addAnother = true;
                // applyDefaultAccount returns true when it started a load; navigation is then left
                // to onAccountsLoaded or onError.
                if (!applyDefaultAccount()) {
                    navigateAfterAdd();
                }
            }
        });

        accountsLoader = new TenderTypeListController(this, new TenderTypeListController.TenderTypeListListener() {
            @Override
            public final void onTypesLoaded(List<Tender> cardTypes) {
                // Only credit cards and tenders matching the configured co-brand or private-label
                // types are compared. The first whose extracted name equals the wallet's account
                // type sets the title and logo, and break stops at that match.
                for (Tender tender : cardTypes) {
                    if (tender.isCreditCard() || tender.matchesType(appConfigManager.getConfig(R.string.CORN_COBRAND), appConfigManager.getConfig(R.string.CORN_PLCC))) {
                        final String walletAccountType = PaymentAccount2.extractName(tender);
                        if (walletAccountType.equals(AddCreditCardCompleteActivity.this.walletData.getAccountType())) {
                            paymentTitleView.setText(tender.getDisplayName());
                            final String imageLoc = tender.getImagePath();
                            imageLoaderProvider.loadIfPresent(AddCreditCardCompleteActivity.this, imageLoc, paymentLogoView);
                            break;
                        }
                    }
                }

                // Progress is hidden whether or not a match was found; on error the title and logo
                // simply stay unset.
                hideProgress();
            }

            @Override
            public final void onError(SdkException e) {
                hideProgress();
            }
        });

        tender = (Tender) intent.getSerializableExtra("TENDER_KEY");
    }

    /**
     * Empty so the back key does nothing; the user leaves through one of the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected final void finishIfAllowed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While locked is set, tender types are not loaded and no progress is shown.
        if (!locked) {
            accountsLoader.initLoader(getSupportLoaderManager());
            showProgress();
        }
        // A new controller is made on every resume, before any button can be tapped, so
        // applyDefaultAccount always finds one; it is started only when the checkbox is ticked.
        defaultAccountLoader = new AccountListController(this, this);
    }

    boolean addAnother;

    private void navigateAfterAdd() {
        if (addAnother) {
            SelectPaymentAccountTypeActivity.startClearTop(this, AccountScreen.ACCOUNTS);
        } else {
            final Intent intent = new Intent(this, AccountsActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing AccountsActivity is brought forward and
            // the activities above it, this one included, are removed instead of stacking a new
            // copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    private boolean applyDefaultAccount() {
        boolean willDoNext = false;

        if (defaultAccountCheckBox.isChecked()) {
            willDoNext = true;
            showProgress();
            defaultAccountLoader.initLoader(getSupportLoaderManager());
        }

        return willDoNext;
    }

    @Override
    public final void onAccountsLoaded(List<AccountInfo> accounts) {
        hideProgress();

        // mark the new account as default
        final String accountType = tender.getPaymentAccountTypeUri();
        final String networkTypeUri = tender.getNetworkTypeUri();
        final String lastFour = walletData.getMaskedNumber();
        // An account matches when both type URIs are equal and its masked number ends with the
        // wallet's masked digits, e.g. "XXXX1234" ends with "1234". saveDefaultAccount runs for
        // every match in list order. With no match nothing is saved, and navigation still happens.
        for (AccountInfo account : accounts) {
            if (account.getPaymentAccountTypeUri2().equals(accountType)
                    && account.getNetworkTypeUri().equals(networkTypeUri)
                    && account.getMaskedNumber().endsWith(lastFour)) {
                DefaultAccountPrefs.saveDefaultAccount(this, account);
            }
        }

        navigateAfterAdd();
    }

    @Override
    public final void onError(SdkException exception) {
        hideProgress();
        // Errors with status code 1052 are not reported to analytics; every error still hides
        // progress and navigates on.
        if (exception.statusCode != 1052) {
            EventRegistry.reportError("Retrieve Accounts Error", exception.formatMessage(this, true), R.string.screen_tag_synchrony_complete, this);
        }

        navigateAfterAdd();
    }
}
