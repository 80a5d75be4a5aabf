/*
 * Passes client calls to a transaction flow manager facade created in onCreate, runs metadata
 * retrieval and transaction updates on an AsyncTask, and reports results on the main thread
 * through the registered listener. Each call packs its input and a task code into a payload.
 * doInBackground calls the matching facade method and stores the response or the caught exception
 * on that same payload, and onPostExecute chooses the success or error callback from it. The
 * inherited operationInProgress flag is set when either operation starts and cleared when its task
 * posts. A nested static builder wraps the facade's builder as one shared instance and forwards
 * every query and setter to it.
 */
package com.lorvolor.android.ui.service.transactionflow;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.transactionflow.CashAccessDetail;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.domain.transactionflow.EligibleOffers;
import com.lorvolor.android.core.domain.transactionflow.FuelAccessDetail;
import com.lorvolor.android.core.domain.transactionflow.FuelTicketDetail;
import com.lorvolor.android.core.domain.transactionflow.OfferParameters;
import com.lorvolor.android.core.domain.transactionflow.ReceiptParameters;
import com.lorvolor.android.core.domain.transactionflow.RefundDetail;
import com.lorvolor.android.core.domain.transactionflow.RefundableReceipts;
import com.lorvolor.android.core.domain.transactionflow.SecondaryIdentifier;
import com.lorvolor.android.core.domain.transactionflow.SiteCheckinDetail;
import com.lorvolor.android.core.domain.transactionflow.SiteLocation;
import com.lorvolor.android.core.domain.transactionflow.TransactionDetail;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaData;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;
import com.lorvolor.android.core.enums.transactionflow.TransactionStatus;
import com.lorvolor.android.core.enums.transactionflow.TransactionType;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.ITransactionFlowBuilder;
import com.lorvolor.android.core.facade.ITransactionFlowManagerFacade;
import com.lorvolor.android.core.facade.TransactionFlowManagerFacade;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * An implementation of the transaction flow management service interface that uses the transaction
 * flow manager facade and implements all the major transaction flow operations like retrieving
 * transaction metadata and updating transaction
 *
 */
@SuppressWarnings("UnusedDeclaration")
public class TransactionFlowManagementService extends AbstractUIService implements ITransactionFlowManagementService {

    /**
     * Listener used by this service to provide callback methods
     */
    private ITransactionFlowManagementListener transactionFlowManagementListener;

    /**
     * Transaction flow manager facade used for all the major operations (update, retrieve, etc.)
     */
    private ITransactionFlowManagerFacade transactionFlowManagerFacade;

    /**
     * Private class used to store data within the transaction flow async task
     */
    private static class TransactionFlowPayload {
        /**
         * Chooses both the facade call made in doInBackground and the callback fired in
         * onPostExecute; it is set only through the constructor, with one of the two task
         * constants below.
         */
        int taskType;
        /**
         * Set only by the catch in doInBackground; onPostExecute stamps an event code onto it on
         * the main thread before handing it to the listener.
         */
        LorvolorException lorvolorException;
        /**
         * Checked before lorvolorException in onPostExecute; when true, lorvolorException is
         * always set too, since both are assigned in the same catch block.
         */
        boolean isError;
        /**
         * Input for the update task, read only when taskType is UPDATE_TRANSACTION_TASK.
         */
        TransactionParameters transactionParameters;
        /**
         * Filled on the worker thread by the facade's updateTransaction; it stays null when that
         * call throws.
         */
        TransactionResponse transactionResponse;
        /**
         * Input for the metadata task, read only when taskType is
         * RETRIEVE_TRANSACTION_METADATA_TASK.
         */
        TransactionMetaDataParameters transactionMetaDataParameters;
        /**
         * Filled on the worker thread by the facade's retrieveTransactionMetaData and passed to
         * onRetrieveTransactionMetaDataSuccess; it stays null when the call throws.
         */
        TransactionMetaDataResponse transactionMetaDataResponse;

        /**
         * Sets the task type
         * @param taskType type of task the payload is associated with
         */
        public TransactionFlowPayload( final int taskType ) {
            // Every other field starts at its default (null or false) and is filled in by the
            // caller or by the task.
            this.taskType = taskType;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every facade-backed method depends on this assignment; doCleanup nulls it again, after
        // which getBuilder and generateAccessCode throw and doInBackground skips its work.
        transactionFlowManagerFacade = new TransactionFlowManagerFacade();
        new StringBuilder( "SERVICE CREATED: " ).append( TAG );
    }

    @Override
    protected void doCleanup() {
        // A task already queued or running still completes: doInBackground reads this field, finds
        // it null and returns a null payload, so no callback fires.
        transactionFlowManagerFacade = null;
        // With the listener gone, a later onPostExecute skips all callbacks, and retrieve or
        // update calls throw LISTENER_NOT_FOUND.
        transactionFlowManagementListener = null;
    }

    /**
     * The task codes have the same numbers as the listener's event codes, but onPostExecute maps
     * one to the other explicitly instead of relying on that match.
     */
    private final int UPDATE_TRANSACTION_TASK = 1;
    private final int RETRIEVE_TRANSACTION_METADATA_TASK = 2;

    /**
     * Async Task implementation for TransactionFlow
     */
    class TransactionFlowAsyncTask extends AsyncTask<TransactionFlowPayload, Void, TransactionFlowPayload> {
        /**
         * Runs off the main thread. Only LorvolorException is caught; any other exception escapes,
         * and onPostExecute then never runs to clear operationInProgress.
         */
        @Override
        protected TransactionFlowPayload doInBackground( final TransactionFlowPayload... params ) {
			// Stays null when the facade has been cleared, and that null is what makes
			// onPostExecute skip all callbacks.
			TransactionFlowPayload transactionFlowPayload = null;
            // The field is read once into a local, so a doCleanup on the main thread between the
            // null check and the facade call cannot null the reference this task uses.
            final ITransactionFlowManagerFacade transactionFlowManagerFacade = TransactionFlowManagementService.this.transactionFlowManagerFacade;
            if( transactionFlowManagerFacade != null ) {
                // Only the first payload is used; retrieveTransactionMetaData and
                // updateTransaction each pass exactly one.
                transactionFlowPayload = params[0];
                try {
                    // Exactly one branch runs per payload, and it writes its response onto the
                    // same object that returns to onPostExecute.
                    if( transactionFlowPayload.taskType == RETRIEVE_TRANSACTION_METADATA_TASK ) {
                        transactionFlowPayload.transactionMetaDataResponse = transactionFlowManagerFacade.retrieveTransactionMetaData( transactionFlowPayload.transactionMetaDataParameters );
                    } else if( transactionFlowPayload.taskType == UPDATE_TRANSACTION_TASK ) {
                        transactionFlowPayload.transactionResponse = transactionFlowManagerFacade.updateTransaction( transactionFlowPayload.transactionParameters );
                    }
                } catch( LorvolorException lorvolorException ) {
                    new StringBuilder( "Lorvolor Exception thrown : " ).append( lorvolorException.getStatusCode() );
                    // The exception and the flag are kept on the payload rather than thrown,
                    // because onPostExecute on the main thread needs them to pick the error
                    // callback.
                    transactionFlowPayload.lorvolorException = lorvolorException;
                    transactionFlowPayload.isError = true;
                }
            }
            // For example, after doCleanup the facade is null, this returns null, and
            // onPostExecute only resets the flags.
            return transactionFlowPayload;
        }

        protected void onProgressUpdate( Void value ) {
        }

        @Override
        protected void onPostExecute( TransactionFlowPayload transactionFlowPayload ) {
            // The listener is read now, not when the operation started, so a listener replaced in
            // the meantime gets the result, and one removed with removeListener gets nothing.
            if( transactionFlowPayload != null && transactionFlowManagementListener != null ) {
                // Checking isError first means a null response after a failure never reaches a
                // success callback.
                if( transactionFlowPayload.isError ) {
                    if( transactionFlowPayload.taskType == RETRIEVE_TRANSACTION_METADATA_TASK ) {
                        // The event code tells a listener that handles both operations which one
                        // failed; for example, a failed metadata retrieval reaches
                        // onTransactionFlowManagementError with event code 2.
                        transactionFlowPayload.lorvolorException.setEventCode( ITransactionFlowManagementListener.RETRIEVE_TRANSACTION_METADATA_EVENT );
                    } else if( transactionFlowPayload.taskType == UPDATE_TRANSACTION_TASK ) {
                        transactionFlowPayload.lorvolorException.setEventCode( ITransactionFlowManagementListener.UPDATE_TRANSACTION_EVENT );
                    }
                    // A single error callback serves both operations, so the event code set just
                    // above is the only thing that distinguishes them.
                    transactionFlowManagementListener.onTransactionFlowManagementError( transactionFlowPayload.lorvolorException );
                } else {
                    // On success the task code selects which typed response is delivered; the
                    // other response field is still null.
                    if( transactionFlowPayload.taskType == RETRIEVE_TRANSACTION_METADATA_TASK ) {
                        transactionFlowManagementListener.onRetrieveTransactionMetaDataSuccess( transactionFlowPayload.transactionMetaDataResponse );
                    } else if( transactionFlowPayload.taskType == UPDATE_TRANSACTION_TASK ) {
                        transactionFlowManagementListener.onUpdateTransactionSuccess( transactionFlowPayload.transactionResponse );
                    }
                }
            }
            // Reached on every completed task, including the null-payload and no-listener paths,
            // so the flag is cleared even when no callback fired.
            operationInProgress = false;
            // When the inherited serviceDestroying flag is set, cleanup runs only here, after any
            // callback has been delivered, so the facade and listener stay in place while a result
            // is pending.
            if( serviceDestroying ) {
                doCleanup();
            }
        }
    }

    @Override
    public void retrieveTransactionMetaData( final TransactionMetaDataParameters transactionMetaDataParameters ) {
        // The listener is required up front because results and errors are delivered only through
        // it; the AsyncTask never returns anything directly to the caller.
        if( transactionFlowManagementListener == null ) {
            throw new LorvolorClientException( LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Transaction Flow Management Listener not set" );
        }
        if( transactionMetaDataParameters == null ) {
            throw new LorvolorClientException( LorvolorClientException.PARAM_REQUIRED, "Parameter null", "transactionMetaDataParameters should be provided." );
        }
        // Set before the task is queued, so the flag is already true by the time doInBackground
        // can run.
        operationInProgress = true;
        final TransactionFlowPayload transactionFlowPayload = new TransactionFlowPayload(RETRIEVE_TRANSACTION_METADATA_TASK);
        transactionFlowPayload.transactionMetaDataParameters = transactionMetaDataParameters;
        // Returns at once; the result arrives later through onRetrieveTransactionMetaDataSuccess
        // or onTransactionFlowManagementError.
        new TransactionFlowAsyncTask().execute(transactionFlowPayload);
    }



    @Override
    public void updateTransaction( final TransactionParameters transactionParameters ) {
        // Same preconditions as retrieveTransactionMetaData: a listener and non-null parameters,
        // or a client exception is thrown synchronously.
        if( transactionFlowManagementListener == null ) {
            throw new LorvolorClientException( LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Transaction Flow Management Listener not set" );
        }
        if( transactionParameters == null ) {
            throw new LorvolorClientException( LorvolorClientException.PARAM_REQUIRED, "Parameter null", "transactionParameters should be provided." );
        }
        operationInProgress = true;
        final TransactionFlowPayload transactionFlowPayload = new TransactionFlowPayload(UPDATE_TRANSACTION_TASK);
        transactionFlowPayload.transactionParameters = transactionParameters;
        // The result arrives later through onUpdateTransactionSuccess or through
        // onTransactionFlowManagementError with event code 1.
        new TransactionFlowAsyncTask().execute(transactionFlowPayload);
    }

    @Override
	public String generateAccessCode( final int length ) {
        // Unlike retrieve and update, this runs synchronously on the caller's thread, so the only
        // check needed is that cleanup has not yet cleared the facade.
        if( transactionFlowManagerFacade == null ) {
            throw new LorvolorClientException( LorvolorClientException.SERVICE_ALREADY_DESTROYED, "Service already destroyed", "TransactionFlowManagementService may have been destroyed." );
        }
        return transactionFlowManagerFacade.generateAccessCode(length);
    }

    @Override
    public void setTransactionFlowManagementListener(final ITransactionFlowManagementListener transactionFlowManagementListener) {
        // Replaces any earlier listener; null is accepted here, but then retrieve and update throw
        // until a listener is set again.
        this.transactionFlowManagementListener = transactionFlowManagementListener;
    }

    @Override
    public ITransactionFlowManagementServiceBuilder getBuilder() {
        if( transactionFlowManagerFacade == null ) {
            throw new LorvolorClientException( LorvolorClientException.SERVICE_ALREADY_DESTROYED, "Service already destroyed", "TransactionFlowManagementService may have been destroyed." );
        }
        // Each call returns the same static builder, rebound to whatever builder the facade hands
        // out now.
        return TransactionFlowManagementServiceBuilder.getInstance( transactionFlowManagerFacade );
    }

    @Override
    public void removeListener() {
        // A task already in flight still completes and clears operationInProgress, but it delivers
        // no callback.
        transactionFlowManagementListener = null;
    }

    /**
     * Transaction Flow Management Service Builder
     * <p/>
     * This class does not have synchronized methods.
     *
     */
    @SuppressWarnings("UnusedDeclaration")
    public static class TransactionFlowManagementServiceBuilder implements ITransactionFlowManagementServiceBuilder {

        /**
         * Current instance of this class
         */
        private static TransactionFlowManagementServiceBuilder currentInstance;

        /**
         * The underlying transaction flow builder that does the actual work.
         */
        private ITransactionFlowBuilder transactionFlowBuilder;

        /**
         * Returns the existing instance or creates a new one
         * @param transactionFlowManagerFacade the transaction flow manager facade
         * @return the instance
         */
        private static TransactionFlowManagementServiceBuilder getInstance( final ITransactionFlowManagerFacade transactionFlowManagerFacade ) {
            // The instance is static, so it is shared across service instances until release()
            // nulls it.
            if( currentInstance == null ) {
                currentInstance = new TransactionFlowManagementServiceBuilder();
            }
            // Rebinding runs on every call, not only on creation, so the wrapper always forwards
            // to the facade's current builder.
            currentInstance.transactionFlowBuilder = transactionFlowManagerFacade.getBuilder();
            return currentInstance;
        }

        /**
         * Private constructor that registers the new object as the current instance
         */
        private TransactionFlowManagementServiceBuilder() {
            // getInstance is the only caller, and it also assigns currentInstance, so both paths
            // leave the same object registered.
            currentInstance = this;
        }

        @Override
        public void release() {
            // Must run before the fields are nulled; after this a method call on this object
            // dereferences a null builder, so callers need a fresh getBuilder().
            transactionFlowBuilder.release();
            // Clearing the static reference makes the next getInstance build a new wrapper instead
            // of reusing this one.
            currentInstance = null;
            transactionFlowBuilder = null;
        }

        @Override
        public TransactionMetaDataResponse getTransactionMetaDataResponse() {
            return transactionFlowBuilder.getTransactionMetaDataResponse();
        }

        @Override
        public TransactionResponse getTransactionResponse() {
            return transactionFlowBuilder.getTransactionResponse();
        }

        @Override
        public TransactionFlowRule getCurrentFlowRule() {
            return transactionFlowBuilder.getCurrentFlowRule();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setCurrentFlowRule(final TransactionFlowRule currentFlowRule) {
            transactionFlowBuilder.setCurrentFlowRule(currentFlowRule);
            // Setters return the static instance rather than this, which is the same object unless
            // release() has run in between, in which case it is null.
            return currentInstance;
        }

        @Override
        public boolean isCheckoutTokenRequired() {
            return transactionFlowBuilder.isCheckoutTokenRequired();
        }

        @Override
        public CheckoutToken getCheckoutToken() {
            return transactionFlowBuilder.getCheckoutToken();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setCheckoutToken(final CheckoutToken checkoutToken) {
            transactionFlowBuilder.setCheckoutToken(checkoutToken);
            return currentInstance;
        }

        @Override
        public boolean isLorvolorReferenceIdRequired() {
            return transactionFlowBuilder.isLorvolorReferenceIdRequired();
        }

        @Override
        public String getLorvolorReferenceId() {
            return transactionFlowBuilder.getLorvolorReferenceId();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setLorvolorReferenceId(final String lorvolorReferenceId) {
            transactionFlowBuilder.setLorvolorReferenceId( lorvolorReferenceId );
            return currentInstance;

        }

        @Override
        public ITransactionFlowManagementServiceBuilder setReceiptFilterParameters(ReceiptParameters receiptParameters) {
            transactionFlowBuilder.setReceiptFilterParameters(receiptParameters);
            return currentInstance;
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setOfferFilterParameters(final OfferParameters offerParameters) {
            transactionFlowBuilder.setOfferFilterParameters( offerParameters );
            return currentInstance;
        }

        @Override
        public boolean isPaymentAccountsRequired() {
            return transactionFlowBuilder.isPaymentAccountsRequired();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setSelectedPaymentAccountURIs( final String... selectedPaymentAccountURIs ) {
            transactionFlowBuilder.setSelectedPaymentAccountURIs( selectedPaymentAccountURIs );
            return currentInstance;
        }

        @Override
        public boolean isPaymentConfirmationRequired() {
            return transactionFlowBuilder.isPaymentConfirmationRequired();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setPaymentConfirmation(final boolean paymentConfirmation) {
            transactionFlowBuilder.setPaymentConfirmation(paymentConfirmation);
            return currentInstance;
        }

        @Override
        public boolean isCashAccessDetailsRequired() {
            return transactionFlowBuilder.isCashAccessDetailsRequired();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setCashAccessDetails(final CashAccessDetail cashAccessDetail) {
            transactionFlowBuilder.setCashAccessDetails(cashAccessDetail);
            return currentInstance;
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setTipAmount(final double tipAmount) {
            transactionFlowBuilder.setTipAmount(tipAmount);
            return currentInstance;
        }

        @Override
        public boolean isOffersRequired() {
            return transactionFlowBuilder.isOffersRequired();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setSelectedOfferURIs(final String... selectedOfferURIs) {
            transactionFlowBuilder.setSelectedOfferURIs(selectedOfferURIs);
            return currentInstance;
        }

        @Override
        public boolean isRefundDetailsRequired() {
            return transactionFlowBuilder.isRefundDetailsRequired();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setRefundDetails( final RefundDetail refundDetail ){
          transactionFlowBuilder.setRefundDetails( refundDetail );
          return currentInstance;
        }

        @Override
        public boolean isCurrentFlowRuleOptional() {
            return transactionFlowBuilder.isCurrentFlowRuleOptional();
        }

        @Override
        public TransactionType getCurrentTransactionType() {
            return transactionFlowBuilder.getCurrentTransactionType();
        }

        @Override
        public TransactionStatus getCurrentTransactionStatus() {
            return transactionFlowBuilder.getCurrentTransactionStatus();
        }

        @Override
        public RefundableReceipts getRefundableReceipts() {
            return transactionFlowBuilder.getRefundableReceipts();
        }

        @Override
        public EligibleOffers getEligibleOffers() {
            return transactionFlowBuilder.getEligibleOffers();
        }

        @Override
        public TransactionMetaData getTransactionMetaData() {
            return transactionFlowBuilder.getTransactionMetaData();
        }

        @Override
        public TransactionDetail getTransactionDetail() {
            return transactionFlowBuilder.getTransactionDetail();
        }

        @Override
        public boolean isSecondaryIdRequired() {
            return transactionFlowBuilder.isSecondaryIdRequired();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setSecondaryId( final SecondaryIdentifier secondaryIdentifier ) {
            transactionFlowBuilder.setSecondaryId( secondaryIdentifier );
            return currentInstance;
        }

        @Override
        public SecondaryIdentifier generateSecondaryId( final int length ) {
            return transactionFlowBuilder.generateSecondaryId( length );
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setFuelDiscoveryCheckinDetails( final SiteCheckinDetail siteCheckinDetail ) {
            transactionFlowBuilder.setFuelDiscoveryCheckinDetails( siteCheckinDetail );
            return currentInstance;
        }

        @Override
        public SiteLocation getFuelLocationDetails() {
            return transactionFlowBuilder.getFuelLocationDetails();
        }

        @Override
        public ITransactionFlowManagementServiceBuilder setFuelAccessDetails( final FuelAccessDetail fuelAccessDetail ) {
            transactionFlowBuilder.setFuelAccessDetails( fuelAccessDetail );
            return currentInstance;
        }

        @Override
        public FuelTicketDetail getFuelTicketDetails() {
            return transactionFlowBuilder.getFuelTicketDetails();
        }

        @Override
        public void submit(final IBuilderSubmitListener listener) {
            // Checked synchronously so the caller learns of a missing listener at once, not on the
            // worker thread.
            if( listener == null ) {
                throw new LorvolorClientException( LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "IBuilderSubmitListener not set for ITransactionFlowManagementServiceBuilder#submit()" );
            }

            // The submit itself runs off the main thread, and its outcome is reported in
            // onPostExecute on the main thread.
            new AsyncTask<Void, Void, Void>() {

                // Fields of this anonymous task, carrying the outcome from doInBackground to
                // onPostExecute just as the payload does for the service's own task.
                LorvolorException lorvolorException;
                boolean isError;

                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        // Delegates to the underlying builder, which holds everything set through
                        // the setters above.
                        transactionFlowBuilder.submit();
                    }
                    catch (LorvolorException lorvolorException) {
                        this.lorvolorException = lorvolorException;
                        this.isError = true;
                        // Resolves to the enclosing builder's release(), so a failed submit clears
                        // both the static instance and the underlying builder on the worker thread
                        // before onSubmitFail runs, and the caller must call getBuilder() again
                        // before retrying.
                        release();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    if( listener != null ) {
                        // On success the builder is not released, so it stays bound after
                        // onSubmitSuccess.
                        if( !isError ) {
                            listener.onSubmitSuccess();
                        } else {
                            listener.onSubmitFail( lorvolorException );
                        }
                    }
                }
            }.execute();
        }
    }

}
