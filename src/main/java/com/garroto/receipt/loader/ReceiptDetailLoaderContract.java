/*
 * Empty interface implemented by ReceiptDetailLoaderFactory.
 */
package com.garroto.receipt.loader;

public interface ReceiptDetailLoaderContract {
}
