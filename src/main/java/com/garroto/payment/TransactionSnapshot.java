/*
 * Copies the flow rule, reference id, checkout token type and value, quick-pay flag, fuel location
 * and payment mode from a TransactionState into a Serializable object, and applyTo writes them
 * back. The field names do not follow the source: enabled holds quickPay, payload holds
 * fuelLocation and sequence holds paymentMode. applyTo builds new TransactionKey and CheckoutToken
 * objects from the stored values instead of keeping the originals, so other fields of those
 * objects are not carried over.
 */
package com.garroto.payment;

import com.garroto.fuel.model.FuelLocation;
import com.lorvolor.android.core.domain.transactionflow.CheckoutToken;
import com.lorvolor.android.core.domain.transactionflow.TransactionKey;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;
import com.lorvolor.android.core.enums.transactionflow.TransactionFlowRule;

import java.io.Serializable;

/**
 * Essential transaction data in serializable form, copied from and back to a
 * TransactionState.
 */
public final class TransactionSnapshot implements Serializable {
	
	private final TransactionFlowRule flowRule;
	
	// TransactionKey
	private final String lorvolorReferenceId;
	
	// CheckoutToken
	private final CheckoutTokenType checkoutTokenType;
	private final String checkoutTokenValue;
	
	private final boolean enabled;
	
	private final FuelLocation payload;
	
	private int sequence;
	
	/**
	 * The transaction key and checkout token of current are both dereferenced, so neither may be
	 * null.
	 */
	public TransactionSnapshot(TransactionState current) {
		flowRule = current.flowRule;
		
		lorvolorReferenceId = current.getTransactionKey().getLorvolorReferenceId();
		
		checkoutTokenType = current.getCheckoutToken().getCheckoutTokenType();
		checkoutTokenValue = current.getCheckoutToken().getCheckoutTokenValue();
		
		enabled = current.quickPay;
		
		payload = current.fuelLocation;
		
		sequence = current.paymentMode;
	}
	
	/**
	 * Overwrites fields of target in place and returns that same object, not a copy.
	 */
	public static TransactionState applyTo(TransactionSnapshot snapshot, TransactionState target) {
		target.flowRule = snapshot.flowRule;
		
		TransactionKey key = new TransactionKey();
		key.setLorvolorReferenceId(snapshot.lorvolorReferenceId);
		target.setTransactionKey(key);
		
		CheckoutToken token = new CheckoutToken();
		token.setCheckoutTokenValue(snapshot.checkoutTokenValue);
		token.setCheckoutTokenType(snapshot.checkoutTokenType);
		target.setCheckoutToken(token);
		
		target.quickPay = snapshot.enabled;
		target.fuelLocation = snapshot.payload;
		
		target.paymentMode = snapshot.sequence;
		
		return target;
	}
}
