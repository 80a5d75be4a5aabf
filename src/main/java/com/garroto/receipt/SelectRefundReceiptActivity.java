/*
 * Reuses the paging of ReceiptListActivity, but the controller is filtered by three intent extras.
 * Tapping a receipt hands it to PaymentService. The outcome reaches refundSubscriber: a
 * ReceiptHolder opens the success screen and closes this one, and an ErrorBundle opens the payment
 * error screen. Pressing back cancels the transaction.
 */
package com.garroto.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garroto.R;
import com.garroto.base.activities.IntentBuilder;
import com.garroto.base.adapters.TransactionListAdapter;
import com.garroto.base.listitem.ListItem;
import com.garroto.payment.PaymentErrorActivity;
import com.garroto.payment.events.ErrorBundle;
import com.garroto.payment.service.PaymentService;
import com.garroto.receipt.details.PartnerReceiptArgs;
import com.garroto.receipt.details.ReceiptHolder;
import com.garroto.receipt.loader.FilteredReceiptPageController;
import com.garroto.receipt.loader.ReceiptPagePresenter;
import com.squareup.otto.Subscribe;

/**
 * During a refund: lists the receipts of this partner and location that can be refunded; the one
 * chosen is submitted to the payment flow.
 */
public class SelectRefundReceiptActivity extends ReceiptListActivity implements AdapterView.OnItemClickListener {

    /**
     * createPageController reads partner_partner_uri, location_uri and partner_uri from these
     * extras.
     */
    public static void start(Activity activity, PartnerReceiptArgs args) {
        Intent intent = new Intent(activity, SelectRefundReceiptActivity.class);
        intent.putExtras(args.bundle);
        activity.startActivity(intent);
    }

    /**
     * This works alongside the inherited unlock subscriber and follows the same onResume/onPause
     * registration.
     */
    RefundSubscriber refundSubscriber = new RefundSubscriber();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set the adapter and called the overridden
        // createPageController.
        super.onCreate(savedInstanceState);
        ((ListView) findViewById(android.R.id.list)).setOnItemClickListener(this);
    }

    @Override
    protected final ReceiptPagePresenter<?> createPageController() {
        // This runs inside super.onCreate, where the intent extras are already available.
        return new FilteredReceiptPageController(this, this,
                getIntent().getStringExtra("partner_partner_uri"),
                getIntent().getStringExtra("location_uri"),
                getIntent().getStringExtra("partner_uri"));
    }

    @Override
    protected void onResume() {
        // super.onResume registers the unlock subscriber and may start the first page.
        super.onResume();
        bus.register(refundSubscriber);
    }

    @Override
    protected void onPause() {
        bus.unregister(refundSubscriber);
        super.onPause();
    }

    @Override
    protected final int getScreenTag() {
        return R.string.screen_tag_select_refundable_receipt;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListItem item = adapter.getItemAt(position);
        // Rows that are not TransactionItem are ignored and start nothing.
        if (item instanceof TransactionListAdapter.TransactionItem) {
            // The progress stays up until one of RefundSubscriber's handlers hides it.
            showProgress();
            PaymentService.selectReceipt(this, ((TransactionListAdapter.TransactionItem) item).transaction);
        }
    }

    /**
     * Leaving without a receipt cancels the refund.
     */
    @Override
    public void onBackPressed() {
        // The cancel is sent before super closes the screen.
        PaymentService.cancelTransaction(this);
        super.onBackPressed();
    }

    final class RefundSubscriber {
        @Subscribe
        public final void onRefundComplete(ReceiptHolder holder) {
            hideProgress();
            TransactionSuccessActivity.start(SelectRefundReceiptActivity.this, holder.receipt);
            // Finishing removes this list, so back from the success screen does not return to it.
            finish();
        }

        @Subscribe
        public final void onRefundError(ErrorBundle bundleHolder) {
            hideProgress();
            // This screen stays open behind the error screen, with its progress hidden.
            IntentBuilder.launch(PaymentErrorActivity.class, bundleHolder.bundle, SelectRefundReceiptActivity.this);
        }
    }
}
