/*
 * Checks transaction history for a user with one paid purchase. The test runs an unfiltered list,
 * two date windows (one that holds the purchase and one that ends before it), and a single lookup
 * by reference. All four answers come through one listener into one holder, typed as Object
 * because list and single results both land there, so each request is awaited before the next is
 * made.
 */
package com.lorvolor.android.ui.service.transaction;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class TransactionHistoryRetrievalServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("hal@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void listsThePurchaseAfterItIsPaid() throws Exception {
        // One minute before now, so a window from here to 120000 ms later spans the purchase made
        // just after.
        long before = System.currentTimeMillis() - 60000;
        String reference = support.buy(support.addVisa(), "[{\"description\":\"Bread\",\"unitPrice\":4.00,\"count\":2}]");

        final AtomicReference<Object> received = new AtomicReference<Object>();
        TransactionHistoryRetrievalService service = UIServiceTestSupport.bind(TransactionHistoryRetrievalService.class);
        service.setTransactionHistoryRetrievalListener(new TransactionHistoryRetrievalListenerAdapter() {
            @Override
            public void onTransactionListRetrievalSuccess(TransactionList transactions) {
                received.set(transactions);
            }

            @Override
            public void onTransactionRetrievalSuccess(Transaction transaction) {
                received.set(transaction);
            }
        });

        service.retrieveTransactionHistoryByUser(0, 10);
        TransactionList all = (TransactionList) UIServiceTestSupport.await(received);
        assertEquals(1, all.getTransaction().size());
        assertEquals(reference, all.getTransaction().get(0).getLorvolorReferenceId());

        // This window runs from one minute before the start to one minute after it and holds the
        // purchase, so one entry is listed.
        service.retrieveTransactionHistoryByUserAndDate(0, 10, new Date(before), new Date(before + 120000));
        assertEquals(1, ((TransactionList) UIServiceTestSupport.await(received)).getTransaction().size());
        // This window runs from 7200000 ms before that start up to the start, ending before the
        // purchase, so nothing is listed.
        service.retrieveTransactionHistoryByUserAndDate(0, 10, new Date(before - 7200000), new Date(before));
        assertEquals(0, ((TransactionList) UIServiceTestSupport.await(received)).getTransaction().size());

        service.retrieveTransaction(reference);
        // The single lookup's paid amount is 8.00 × 1.0625 = 8.50, given as the string "8.5", and
        // its first line item is the bread.
        Transaction one = (Transaction) UIServiceTestSupport.await(received);
        // 8.00 of goods and 6.25% tax
        assertEquals("8.5", one.getPaidAmount());
        assertEquals("Bread", one.getLineItems().get(0).getDescription());
    }
}
