/*
 * Shows the confirmation screen after a sale or refund. On creation it plays a confirmation sound
 * and sets the title from the inherited receipt's transaction type. When the receipt carries a
 * selection, it also shows that selection as an extra header line. The OK button and the back key
 * both call HomeScreenActivity.startClearTask rather than returning to earlier screens. The sound
 * player is created in onCreate and released in onDestroy, so those two callbacks bracket its
 * lifetime.
 */
package com.garroto.receipt;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.adapters.ReceiptAdapter;
import com.garroto.resources.StringResources;
import com.garroto.home.HomeScreenActivity;
import com.garroto.receipt.model.ReceiptKind;
import com.garroto.receipt.model.ReceiptView;
import com.google.inject.Inject;

import roboguice.inject.InjectView;

public class TransactionSuccessActivity extends BaseReceiptDetailActivity implements View.OnClickListener {

    @Inject
    StringResources textSetter;
    @InjectView(R.id.title)
    TextView titleView;
    public MediaPlayer player;

    /**
     * Packs the receipt under the "transaction_id" extra, which the receiving activity reads back
     * as a ReceiptView.
     */
    public static void start(Context context, ReceiptView in) {
        Intent intent = new Intent(context, TransactionSuccessActivity.class);
        intent.putExtra("transaction_id", in);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// MediaPlayer.create returns null when the sound cannot be prepared, so the null check
    	// lets the screen work without audio.
    	player = MediaPlayer.create(this, R.raw.final_payment_confirm);
    	if (player != null) {
    		player.start(); 	
    	}
    	
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(this);
        // Transaction types other than sale and refund match no case and keep the layout's default
        // title text.
        switch (receipt.getTransactionType()) {
        case ReceiptKind.SALE_TYPE:
            titleView.setText(textSetter.lookupString(R.string.pay_success_header));
            break;

        case ReceiptKind.REFUND_TYPE:
            titleView.setText(textSetter.lookupString(R.string.pay_refund_success));
            break;
        }

        // The selection is passed to lookupString as a string resource id; without one the custom
        // header view stays hidden.
        if (receipt.hasSelection()) {
            TextView customText = (TextView) findViewById(R.id.customHeaderText);
            customText.setVisibility(View.VISIBLE);
            customText.setText(textSetter.lookupString(receipt.getSelection()));
        }

    }
    
    @Override
    protected void onDestroy() {
    	// Frees the player's native resources before the activity is torn down; player stays null
    	// if creation failed.
    	if (player != null) {
        	player.release();
        }
    	super.onDestroy();
    }

    @Override
    protected final boolean showsReceiptSummary() {
        return false;
    }

    @Override
    protected final int getScreenTagResId() {
        // Refunds get their own screen tag; every other transaction type falls through to the
        // generic summary tag.
        switch (receipt.getTransactionType()) {
            case ReceiptKind.REFUND_TYPE:
                return R.string.screen_tag_refund_summary_success;
        }
        return R.string.screen_tag_transaction_summary;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_payment_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
		case R.id.btn_ok:
			HomeScreenActivity.startClearTask(this);
			break;
		default:
			break;	
		}
    }
    
    /**
     * Back behaves like OK and goes home, instead of popping to the previous screen.
     */
    @Override
    public void onBackPressed() {
    	HomeScreenActivity.startClearTask(this);
    }

    @Override
    protected final ReceiptAdapter createLoader(ReceiptView receipt) {
        return new ReceiptAdapter(this, receipt);
    }
}
