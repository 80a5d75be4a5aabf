/*
 * Turns a ReceiptList into ReceiptModel view items and formats amounts with a DecimalFormat
 * pattern chosen by transaction subtype.
 */
package com.garroto.base.util;

import com.lorvolor.android.core.domain.splittender.Receipt;
import com.lorvolor.android.core.domain.splittender.ReceiptList;
import com.lorvolor.android.core.enums.transactionflow.TransactionSubType;
import com.garroto.receipt.model.ReceiptModel;
import com.garroto.receipt.model.ReceiptView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class ReceiptUtils {

    public static List<ReceiptView> toReceiptItems(ReceiptList receipts) {

        List<ReceiptView> out = new ArrayList<ReceiptView>();

        // Keeps the order of getReceipts; a null list from it throws NullPointerException.
        for (Receipt r : receipts.getReceipts()) {
            out.add(new ReceiptModel(r));
        }

        return out;
    }

    /**
     * Money subtypes show a literal dollar sign, with negatives in parentheses, so -1234.5 gives
     * ($1,234.50). REWARD rounds half-even to whole points, so 1234.6 gives 1,235 points. Other
     * subtypes give 1,234.50. A null subtype throws NullPointerException at the switch.
     */
    public static String formatAmount(double amount, TransactionSubType subtype) {

        String pattern;

        switch (subtype) {
        case PAYMENT:
        case PAYMENT_ON_ACCOUNT:
        case SALE:
        case REFUND:
        case RETURN:
        case EXCHANGE:
        case CASH_BACK:
        case CREDIT:
        case NON_REFERENCE_REFUND:
            pattern = "$0.00;($0.00)";
            break;
        case REWARD:
            pattern = "# points";
            break;
        default:
            pattern = "0.00";
        }

        DecimalFormat df = new DecimalFormat(pattern);
        df.setGroupingUsed(true);
        df.setGroupingSize(3);

        return df.format(amount);
    }
}
