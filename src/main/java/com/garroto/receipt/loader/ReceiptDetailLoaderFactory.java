/*
 * Static factory that creates a ReceiptDetailLoader for a context and receipt;
 * ReceiptLoader.createLoader calls it.
 */
package com.garroto.receipt.loader;

import android.content.Context;

import com.garroto.receipt.model.ReceiptView;

public class ReceiptDetailLoaderFactory implements ReceiptDetailLoaderContract {
    public static ReceiptDetailLoader create(Context context, ReceiptView arg) {
        return new ReceiptDetailLoader(context, arg);
    }
}
