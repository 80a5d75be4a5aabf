/*
 * Checks cancelling a ticket. The support rings up a purchase on a checkout token, and the test
 * reads the ticket's reference through the transaction manager facade. It then cancels through the
 * bound service with both the token and the reference, and confirms the new status on the
 * point-of-sale endpoint.
 */
package com.lorvolor.android.ui.service.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CancelTransactionServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("cal@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void cancelsTheTicketOnTheToken() throws Exception {
        String token = support.ringUp("PURCHASE", "[{\"description\":\"Milk\",\"unitPrice\":3.00}]");
        // The cancel call needs the reference as well as the token, so the reference is read back
        // from the rung-up transaction first.
        String reference = new TransactionManagerFacade(new TransactionManagerService())
                .retrieveTransactionDetails(token).getLorvolorTransactionRefId();

        final AtomicReference<Object> received = new AtomicReference<Object>();
        CancelTransactionService service = UIServiceTestSupport.bind(CancelTransactionService.class);
        service.setCancelTransactionListener(new CancelTransactionListenerAdapter() {
            @Override
            public void onCancelTransactionSuccess() {
                // The success callback carries no data, so a fixed marker records that it ran.
                received.set("canceled");
            }
        });

        service.cancelTransaction(token, reference);
        assertEquals("canceled", UIServiceTestSupport.await(received));
        // Reads the ticket back by reference and matches the raw JSON text, so the check depends
        // on the exact field spelling and on there being no space after the colon.
        assertTrue(support.get("/pos/transactions/" + reference).contains("\"status\":\"CANCELED\""));
    }
}
