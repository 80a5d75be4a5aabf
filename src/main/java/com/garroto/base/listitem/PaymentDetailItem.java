/*
 * A transaction detail row for the payment method used; the icon depends on the account type.
 */
package com.garroto.base.listitem;

import com.garroto.R;
import com.garroto.accounts.models.AccountType;

/** A detailed receipt item showing the payment used, with an icon for its account type. */
public final class PaymentDetailItem extends TransactionDetailItem {
    private final AccountType paymentMethod;

    public static PaymentDetailItem create(String paymentMethod, String paymentType, AccountType accountType) {
        // The brand line is always passed as an empty string, so the base class hides it and the
        // payment type shows in the next line slot.
        return new PaymentDetailItem(paymentMethod, "", paymentType, accountType);
    }

    private PaymentDetailItem(String paymentMethod, String paymentBrand, String paymentType, AccountType paymentMethodType) {
        super(paymentMethod, paymentBrand, paymentType);
        this.paymentMethod = paymentMethodType;
    }

    @Override
    public int getIconRes() {
        // CASH or CHECK gets the physical payment icon; any other type, null included, gets the
        // other icon.
        if(AccountType.CASH.equals(paymentMethod) || AccountType.CHECK.equals(paymentMethod)){
            return R.drawable.receipt_icon_physicalpayment_gray;
        }
        else{
            return R.drawable.receipt_icon_mcxpayment_gray;
        }
    }
}
