/*
 * Runs payment steps as an Android service. Static helpers fill a ServiceRequest, which packs
 * every field into extras of one intent and starts the service with it. onStartCommand turns the
 * action name back into a Command, reads the extras that command uses and posts one task per
 * request. Obtaining and releasing tokens go to the time-sensitive executor, and every other
 * command goes to the general executor taken from the injector in onCreate. Android runs onCreate
 * before onStartCommand, so that executor is set in time. Every task on the general executor gets
 * the one TransactionState created with the service.
 */
package com.garroto.payment.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.garroto.accounts.models.Account;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.base.service.BaseService;
import com.garroto.base.util.StringUtils;
import com.garroto.fuel.model.FuelLocation;
import com.garroto.fuel.model.SiteResourceInfo;
import com.garroto.payment.TransactionSnapshot;
import com.garroto.payment.TransactionState;
import com.garroto.payment.service.flow.AccountDataTask;
import com.garroto.payment.service.flow.CheckInTask;
import com.garroto.payment.service.flow.ClearTransactionTask;
import com.garroto.payment.service.flow.PaymentAccountTask;
import com.garroto.payment.service.flow.PurchaseTokenTask;
import com.garroto.payment.service.flow.QrCodeTask;
import com.garroto.payment.service.flow.QuickPayTask;
import com.garroto.payment.service.flow.RefreshTransactionTask;
import com.garroto.payment.service.flow.RefundReceiptTask;
import com.garroto.payment.service.flow.ReceiptIdsTask;
import com.garroto.payment.service.flow.SetAmountOperation;
import com.garroto.payment.service.flow.TokenPaymentTask;
import com.garroto.payment.service.flow.TokenReleaseTask;
import com.garroto.payment.service.flow.TransactionInfoTask;
import com.garroto.receipt.model.ReceiptView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.google.inject.Key;
import com.google.inject.name.Named;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;

/**
 * Service that runs the payment workflow. Requests are sent as intents through the static
 * helpers of this class and are posted as tasks to background executors; the service also
 * keeps the current transaction state.
 */
public class PaymentService extends BaseService {

    /**
     * One state object per service instance. It is handed to every task on the general executor
     * and read here directly for the release check and the resume step.
     */
    final TransactionState transactionState;

    /**
     * Returned by onBind. It declares no methods of its own, so binding gives a client only this
     * handle.
     */
    public final class LocalBinder2 extends Binder {
    }

    private final IBinder binder = new LocalBinder2();
    private final Handler mainHandler;

    /**
     * RoboGuice event bus injection.
     */
    @Inject
    protected com.squareup.otto.Bus bus;

    /**
     * Executor on the time-sensitive thread, used to obtain and release tokens.
     */
    @Inject
    @Named("TimeSensitiveThread")
    ThreadHandlerApi tokenExecutor;

    /**
     * Executor for every other action; taken from the injector in onCreate.
     */
    ThreadHandlerApi serviceExecutor;

    /**
     * The last task created for SELECT_ACCOUNT, kept statically so getAccountSelector can reach
     * it. It is null until the first such request, and each later request replaces it.
     */
    private static PaymentAccountTask accountSelector = null;

    public static PaymentAccountTask getAccountSelector() {
        return accountSelector;
    }

    /**
     * Sent as the action extra by name and turned back with valueOf, so the sending and handling
     * sides must use the same constant names.
     */
    enum Command {
        CANCEL, PROCESS_TOKEN, SELECT_ACCOUNT, OBTAIN_TOKEN, SELECT_RECEIPT,
        RELEASE_TOKEN, SELECT_TIP, SELECT_OFFERS, RESUME_TRANSACTION,
        BEGIN_FUEL_CHECK_IN, BEGIN_FUEL_CHECK_IN_WITH_STATIC_TOKEN, SELECT_FUEL_OPTIONS,
        FUEL_GENERATE_PUMP_ACCESS_CODE,
        FETCH_BLE_TOKEN_INFO,
        ACCEPT_BLE_TOKEN
    }

    /**
     * Sends a Cancel request to the service.
     *
     * @param context
     */
    public static void cancelTransaction(final Context context) {
        new ServiceRequest(context)
                .withCmd(Command.CANCEL)
                .send();
    }

    /**
     * Sends an Obtain Token request to the service.
     *
     * @param dimension
     * @param token_type
     */
    public static void obtainToken(final Context context, final int dimension,
                                   final CheckoutTokenType token_type) {
        // The token type is stored as text and parsed back with CheckoutTokenType.valueOf. The
        // dimension travels as an int extra.
        new ServiceRequest(context)
                .withCmd(Command.OBTAIN_TOKEN)
                .withDimension(dimension)
                .withTokenType(token_type)
                .send();
    }

    /**
     * Sends a Release Token request to the service.
     */
    public static void releaseToken(Context context) {
        new ServiceRequest(context)
                .withCmd(Command.RELEASE_TOKEN)
                .send();
    }

    /**
     * Sends a Process Token request to the service.
     *
     * @param tokenValue
     * @param token_type
     */
    public static void processToken(final Context context, final String tokenValue, final PaymentType token_type, boolean isQrOnPhone, AccountInfo acct) {
        // The account is sent as the default_tender_change extra, and the PROCESS_TOKEN handler
        // casts it to Account.
        new ServiceRequest(context)
                .withCmd(Command.PROCESS_TOKEN)
                .withToken(tokenValue, token_type)
                .withAsQrOnPhoneToken(isQrOnPhone)
                .withDefTndrAccount(acct)
                .send();
    }

    /**
     * Sends a Select Account request to the service.
     */
    public static void selectAccount(final Context context, AccountInfo account) {
        // The account travels as a serializable extra and is read back with getSerializableExtra.
        new ServiceRequest(context)
                .withCmd(Command.SELECT_ACCOUNT)
                .withAccount(account)
                .send();
    }

    /**
     * Sends a Select Receipt request to the service.
     *
     * @param receipt - the receipt.
     */
    public static void selectReceipt(final Context context, final ReceiptView receipt) {
        new ServiceRequest(context)
                .withCmd(Command.SELECT_RECEIPT)
                .withReceipt(receipt)
                .send();
    }

    /**
     * Sends a Select Tip request to the service.
     *
     * @param selectedTip - amount of tip.
     */
    public static void selectTip(final Context context, final double selectedTip) {
        new ServiceRequest(context)
                .withCmd(Command.SELECT_TIP)
                .withTip(selectedTip)
                .send();
    }

    /**
     * Sends a Select Offers request to the service.
     *
     * @param selectedReceiptIds - the selected offer URIs.
     */
    public static void selectOffers(final Context context, final ArrayList<String> selectedReceiptIds) {
        // The list goes out as a serializable extra under offerUris and reaches ReceiptIdsTask as
        // a List.
        new ServiceRequest(context)
                .withCmd(Command.SELECT_OFFERS)
                .withOffers(selectedReceiptIds)
                .send();
    }

    /**
     * Sends a Resume request to the service.
     *
     * @param transactionInfo - the current transaction state snapshot.
     */
    public static void resumeTransaction(final Context context, final TransactionSnapshot transactionInfo) {
        // The handler copies this snapshot into the service's state before it posts any task.
        new ServiceRequest(context)
                .withCmd(Command.RESUME_TRANSACTION)
                .withTransactionInfo(transactionInfo)
                .send();
    }

    /**
     * Passes a null pump number, so the check-in task gets a null token value. The static-token
     * variant below differs only in the pump number and the command.
     */
    public static void beginFuelCheckIn(Context context, FuelLocation fuelLocation, boolean fuelHavingTroubleFlow) {
        new ServiceRequest(context)
                .withCmd(Command.BEGIN_FUEL_CHECK_IN)
                .withFuelLocation(fuelLocation)
                .withFuelPumpNumber(null)
                .withFuelHavingTroubleFlow(fuelHavingTroubleFlow)
                .send();
    }

    /**
     * The static token travels in the fuel_pump_number extra and becomes the check-in token value.
     */
    public static void beginFuelCheckInWithStaticToken(Context context, FuelLocation fuelLocation, String staticToken, boolean fuelHavingTroubleFlow) {
        new ServiceRequest(context)
                .withCmd(Command.BEGIN_FUEL_CHECK_IN_WITH_STATIC_TOKEN)
                .withFuelLocation(fuelLocation)
                .withFuelPumpNumber(staticToken)
                .withFuelHavingTroubleFlow(fuelHavingTroubleFlow)
                .send();
    }

    /**
     * send turns the site resource into a Gson JSON string, and the SELECT_FUEL_OPTIONS case
     * parses it back.
     */
    public static void selectFuelOptions(Context context, String fuelPumpNumber, SiteResourceInfo fuelSiteResourceInfo, boolean fuelPrintReceipt) {
        new ServiceRequest(context)
                .withCmd(Command.SELECT_FUEL_OPTIONS)
                .withFuelPumpNumber(fuelPumpNumber)
                .withFuelSiteResource(fuelSiteResourceInfo)
                .withFuelPrintReceipt(fuelPrintReceipt)
                .send();
    }

    public static void fetchBleTokenInfo(Context context, final String tokenValue, PaymentType token_type) {
        new ServiceRequest(context)
                .withCmd(Command.FETCH_BLE_TOKEN_INFO)
                .withToken(tokenValue, token_type)
                .send();
    }

    /**
     * The empty token string only fills withToken. The ACCEPT_BLE_TOKEN handler reads just the
     * token type and the account.
     */
    public static void acceptBleToken(final Context context, PaymentType token_type, AccountInfo acct) {
        new ServiceRequest(context)
                .withCmd(Command.ACCEPT_BLE_TOKEN)
                .withToken("", token_type)
                .withDefTndrAccount(acct)
                .send();
    }

    /**
     * Builder that collects request fields on the caller's side. Each with method sets one or two
     * fields and returns this. send writes every field into one intent, set or not, so unset
     * fields go out as null, 0 or false.
     */
    static final class ServiceRequest {
        private final Context context;
        ReceiptView receipt;
        AccountInfo account;
        AccountInfo defaultTenderChange;
        private String token;
        String tokenType;
        Command action;
        int dimension;
        boolean isQrOnPhone;
        double tip;
        TransactionSnapshot transactionInfo;
        FuelLocation fuelLocation;
        String fuelPumpNumber;
        SiteResourceInfo fuelSiteResource;
        boolean fuelPrintReceipt;
        boolean fuelHavingTroubleFlow;

        ArrayList<String> offerUris;

        public ServiceRequest(final Context context) {
            this.context = context;
        }

        public final ServiceRequest withCmd(final Command action) {
            this.action = action;
            return this;
        }

        public final ServiceRequest withDimension(final int dimension) {
            this.dimension = dimension;
            return this;
        }

        /**
         * Stores the enum's text, which OBTAIN_TOKEN parses with CheckoutTokenType.valueOf, so the
         * text must be a constant name.
         */
        public final ServiceRequest withTokenType(final CheckoutTokenType tokenType) {
            this.tokenType = tokenType.toString();
            return this;
        }

        public final ServiceRequest withReceipt(final ReceiptView receipt) {
            this.receipt = receipt;
            return this;
        }

        /**
         * Also sets the type as text, which handlers parse with PaymentType.valueOf. A later call
         * overwrites a type set by withTokenType, and the reverse holds too.
         */
        public final ServiceRequest withToken(final String token, final PaymentType type) {
            this.token = token;
            this.tokenType = type.toString();
            return this;
        }

        public final ServiceRequest withAccount(final AccountInfo account) {
            this.account = account;
            return this;
        }

        public final ServiceRequest withTip(final double tip) {
            this.tip = tip;
            return this;
        }

        public final ServiceRequest withAsQrOnPhoneToken(boolean asQrOnPhone) {
            this.isQrOnPhone = asQrOnPhone;
            return this;
        }

        public final ServiceRequest withOffers(ArrayList<String> offerUris) {
            this.offerUris = offerUris;
            return this;
        }

        public final ServiceRequest withTransactionInfo(TransactionSnapshot transactionInfo) {
            this.transactionInfo = transactionInfo;
            return this;
        }

        public final ServiceRequest withFuelLocation(FuelLocation fuelLocation) {
            this.fuelLocation = fuelLocation;
            return this;
        }

        public final ServiceRequest withFuelPumpNumber(String fuelPumpNumber) {
            this.fuelPumpNumber = fuelPumpNumber;
            return this;
        }

        public final ServiceRequest withFuelSiteResource(SiteResourceInfo fuelSiteResourceInfo) {
            this.fuelSiteResource = fuelSiteResourceInfo;
            return this;
        }

        public final ServiceRequest withFuelPrintReceipt(boolean fuelPrintReceipt) {
            this.fuelPrintReceipt = fuelPrintReceipt;
            return this;
        }

        public final ServiceRequest withFuelHavingTroubleFlow(boolean fuelHavingTroubleFlow) {
            this.fuelHavingTroubleFlow = fuelHavingTroubleFlow;
            return this;
        }

        public final ServiceRequest withDefTndrAccount(AccountInfo defTndrAccount) {
            this.defaultTenderChange = defTndrAccount;
            return this;
        }

        /**
         * Starts the service with one intent holding all fields. If the service is already
         * running, Android delivers the intent to the same instance, so its TransactionState
         * carries over between requests. action must be set, because a null action makes toString
         * throw. The site resource becomes JSON through Gson, and null stays null.
         */
        public final ServiceRequest send() {

            context.startService(new Intent(context, PaymentService.class)
                    .putExtra("action", action.toString())
                    .putExtra("receipt", receipt)
                    .putExtra("account", account)
                    .putExtra("token", token)
                    .putExtra("token_type", tokenType)
                    .putExtra("dimension", dimension)
                    .putExtra("is_qr_on_phone", isQrOnPhone)
                    .putExtra("tip", tip)
                    .putExtra("transaction_info", transactionInfo)
                    .putExtra("fuel_location", fuelLocation)
                    .putExtra("fuel_pump_number", fuelPumpNumber)
                    .putExtra("fuel_site_resource", fuelSiteResource == null ? null : new Gson().toJson(fuelSiteResource))
                    .putExtra("fuel_print_receipt", fuelPrintReceipt)
                    .putExtra("fuel_having_trouble_flow", fuelHavingTroubleFlow)
                    .putExtra("offerUris", offerUris)
                    .putExtra("transaction_info", transactionInfo)
                    .putExtra("default_tender_change", defaultTenderChange));
            return this;
        }
    }

    /**
     * Creates the transaction state and the main-thread handler.
     */
    public PaymentService() {
        // Created here rather than injected, so the state lives as long as this service instance.
        this.transactionState = new TransactionState();
        // Tied to the main looper whatever thread constructs the service.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The general executor is fetched here rather than injected into a field. It must be set
        // before the first onStartCommand posts to it.
        serviceExecutor = RoboGuice.getInjector(this).getInstance(Key.get(ThreadHandlerApi.class));
        // Names the time-sensitive executor's thread before any token work is posted to it.
        tokenExecutor.setThreadName("currentc-service-handler");
    }

    @Override
    public void onDestroy() {
        // Stops the time-sensitive executor before the base class finishes its teardown.
        tokenExecutor.quit();
        super.onDestroy();
    }

    /**
     * Reads the requested action from the {@link Intent} and posts the matching task. Obtaining and
     * releasing tokens run on {@link #tokenExecutor}, all other actions on the service executor.
     *
     * @param intent the request
     * @param flags as determined by the system
     * @param startId as determined by the system
     * @return {@link Service#START_NOT_STICKY}
     **/
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

        // Needs the action extra written by ServiceRequest.send. A missing or unknown name makes
        // this line throw before any task is posted.
        Command action = Command.valueOf(intent.getStringExtra("action"));

        switch (action) {
            case FUEL_GENERATE_PUMP_ACCESS_CODE:

                // The task receives only the service, the start id and the shared state.
                serviceExecutor.post(new AccountDataTask(this, startId, transactionState));
                break;
            case PROCESS_TOKEN:
                // The type text must match a PaymentType constant, or valueOf throws.
                final PaymentType processTokenType = PaymentType.valueOf(intent.getStringExtra("token_type"));
                final String token = intent.getStringExtra("token");
                // Read through getExtras().get and cast to Account. A null extra passes through as
                // null.
                final Account acct = (Account) intent.getExtras().get("default_tender_change");

                serviceExecutor.post(new TokenPaymentTask(this, startId, transactionState, token, processTokenType, acct));
                break;

            case RELEASE_TOKEN:
                // The token is only released during the discovery step of the flow
                if (TransactionFlowRule.RETRIEVE_TRANSACTION_META_DATA_DISCOVERY == transactionState.flowRule) {
                    // Only during the discovery step is the flag set and the release posted. In
                    // any other flow rule the request does nothing. The token value is read now,
                    // when the request arrives, not when the task runs.
                    transactionState.pendingRetry = true;
                    tokenExecutor.post(new TokenReleaseTask(this, startId, transactionState.checkoutTokenValue));
                }
                break;

            case SELECT_ACCOUNT:
                final AccountInfo account = (AccountInfo) intent
                        .getSerializableExtra("account");
                // Stored in the static field before posting, so getAccountSelector returns this
                // task even before it has run.
                accountSelector = new PaymentAccountTask(this, startId, transactionState, account);
                serviceExecutor.post(accountSelector);
                break;

            case CANCEL:
                serviceExecutor.post(new RefreshTransactionTask(this, startId, transactionState));
                break;

            case SELECT_RECEIPT:
                final ReceiptView receipt = (ReceiptView) intent.getSerializableExtra("receipt");
                serviceExecutor.post(new RefundReceiptTask(this, startId, transactionState, receipt));
                break;

            case ACCEPT_BLE_TOKEN:
                final PaymentType acceptTokenType = PaymentType.valueOf(intent.getStringExtra("token_type"));
                // Same cast as PROCESS_TOKEN. The token extra is not read, because acceptBleToken
                // sends it empty.
                final Account accountXXX = (Account) intent.getExtras().get("default_tender_change");

                serviceExecutor.post(new QuickPayTask(this, startId, transactionState, acceptTokenType, accountXXX));
                break;


            case FETCH_BLE_TOKEN_INFO:
                final PaymentType fetchTokenType = PaymentType.valueOf(intent.getStringExtra("token_type"));
                final String fetchedToken = intent.getStringExtra("token");

                serviceExecutor.post(new PurchaseTokenTask(this, startId, transactionState, fetchedToken, fetchTokenType));
                break;

            case SELECT_TIP:
                // A missing tip reads as 0. send always writes the field, 0.0 unless withTip was
                // called.
                double tip = intent.getDoubleExtra("tip", 0);
                serviceExecutor.post(new SetAmountOperation(this, startId, transactionState, tip));
                break;

            case SELECT_OFFERS:
                // Unchecked cast of the ArrayList<String> that selectOffers puts under offerUris.
                final List<String> receiptIds = (List<String>) intent
                        .getSerializableExtra("offerUris");
                serviceExecutor.post(new ReceiptIdsTask(this, startId, transactionState, receiptIds));
                break;

            case RESUME_TRANSACTION:
                final TransactionSnapshot transactionInfo = (TransactionSnapshot) intent.getSerializableExtra("transaction_info");
                // Copies the snapshot into the shared state on this thread before the clear task
                // is queued, so that task sees the resumed values.
                TransactionSnapshot.applyTo(transactionInfo, transactionState);
                serviceExecutor.post(new ClearTransactionTask(this, startId, transactionState));
                break;

            case BEGIN_FUEL_CHECK_IN:
            case BEGIN_FUEL_CHECK_IN_WITH_STATIC_TOKEN:
                final FuelLocation fuelLocation = (FuelLocation) intent.getSerializableExtra("fuel_location");
                final String fuelPumpNumberCheckIn = intent.getStringExtra("fuel_pump_number");
                final boolean fuelHavingTroubleFlow = intent.getBooleanExtra("fuel_having_trouble_flow", false);

                // Both check-in commands share this path. The fuel location goes in the account
                // field, the pump number goes in tokenValue (null for plain check-in) and the
                // trouble-flow flag goes in active. The last task argument is true only for
                // BEGIN_FUEL_CHECK_IN_WITH_STATIC_TOKEN.
                CheckInTask.CheckInInfo.CheckInInfoBuilder checkInInfoBuilder = new CheckInTask.CheckInInfo.CheckInInfoBuilder();
                checkInInfoBuilder.info.account = fuelLocation;
                checkInInfoBuilder.info.tokenValue = fuelPumpNumberCheckIn;
                checkInInfoBuilder.info.active = fuelHavingTroubleFlow;
                CheckInTask.CheckInInfo checkInInfo = checkInInfoBuilder.info;
                serviceExecutor.post(new CheckInTask(this, startId, transactionState, checkInInfo, action == Command.BEGIN_FUEL_CHECK_IN_WITH_STATIC_TOKEN));
                break;

            case SELECT_FUEL_OPTIONS:
                final String selectFuelOptionsFuelPumpNumber = intent.getStringExtra("fuel_pump_number");
                SiteResourceInfo fuelSiteResource = null;
                String fuelSiteResourceString = intent.getStringExtra("fuel_site_resource");
                // Only text that passes hasText is parsed back from JSON. Otherwise
                // fuelSiteResource stays null.
                if (StringUtils.hasText(fuelSiteResourceString)) {
                    fuelSiteResource = new Gson().fromJson(fuelSiteResourceString, new TypeToken<SiteResourceInfo>(){}.getType());
                }
                // The fallback is true here, but send always writes this flag, false unless
                // withFuelPrintReceipt set it.
                final boolean selectFuelOptionsFuelPrintReceipt = intent.getBooleanExtra("fuel_print_receipt", true);
                serviceExecutor.post(new TransactionInfoTask(this, startId, transactionState, selectFuelOptionsFuelPumpNumber, fuelSiteResource, selectFuelOptionsFuelPrintReceipt));
                break;

            case OBTAIN_TOKEN:
                final CheckoutTokenType type = CheckoutTokenType.valueOf(intent
                        .getStringExtra("token_type"));
                // -1 is the fallback for a missing extra. send always writes the field, 0 unless
                // withDimension set it.
                final int dimension = intent.getIntExtra("dimension", -1);
                // QR work runs on the time-sensitive executor and gets no transaction state, only
                // the size and type.
                tokenExecutor.post(new QrCodeTask(this, startId, dimension, type));
                break;

            default:
        }
        // Not sticky, so Android does not restart the service with a null intent after killing it.
        return Service.START_NOT_STICKY;
    }
}
