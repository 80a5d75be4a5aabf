package com.garroto.receipt;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ListView;

import com.garroto.auth.PasscodeProtectedActivity;
import com.garroto.base.adapters.ReceiptAdapter;
import com.garroto.base.errors.SdkException;
import com.garroto.base.util.DialogFactory;
import com.garroto.receipt.loader.ReceiptLoader;
import com.garroto.receipt.model.ReceiptView;

/**
 * Shows one receipt, passed in the "transaction_id" extra, as a list in android.R.id.list.
 */
public abstract class BaseReceiptDetailActivity extends PasscodeProtectedActivity
        implements ReceiptLoader.ReceiptLoaderCallback {

    protected ReceiptView receipt;

    private ListView listView;
    private ReceiptLoader receiptLoader;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves receipt null, and that null goes on to createLoader.
        receipt = (ReceiptView) getIntent().getSerializableExtra("transaction_id");
        setContentView(getLayoutResId());
        listView = (ListView) findViewById(android.R.id.list);
        // The summary is shown at once and replaced in onLoaded.
        listView.setAdapter(createLoader(receipt));

        // A receipt summary from a list lacks the details, so they are fetched and the receipt
        // is shown again once they are filled in.
        if (showsReceiptSummary()) {
            receiptLoader = new ReceiptLoader(this, this);
            Bundle args = new Bundle();
            // onLoaded rebuilds the adapter from this same field, so the details have to arrive
            // through this object.
            args.putSerializable("receipt", receipt);
            receiptLoader.initLoader(getSupportLoaderManager(), args);
        }
    }

    @Override
    protected void onDestroy() {
        // receiptLoader stays null when showsReceiptSummary returned false.
        if (receiptLoader != null) {
            receiptLoader.destroyLoader(getSupportLoaderManager());
        }
        // A dialog still showing would leak its window past the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected final int getScreenTag() {
        return getScreenTagResId();
    }

    protected abstract int getScreenTagResId();

    public abstract int getLayoutResId();

    /**
     * True when the receipt passed in is a summary whose details still have to be fetched.
     */
    protected boolean showsReceiptSummary() {
        return true;
    }

    /**
     * The adapter that lays the receipt out.
     */
    protected abstract ReceiptAdapter createLoader(ReceiptView receipt);

    @Override
    public void onLoaded() {
        listView.setAdapter(createLoader(receipt));
    }

    @Override
    public void onError(SdkException error) {
        // Each error replaces the dialog field, so onDestroy dismisses only the last one.
        dialog = DialogFactory.createSdkExceptionDialog(this, error);
        dialog.show();
    }
}
