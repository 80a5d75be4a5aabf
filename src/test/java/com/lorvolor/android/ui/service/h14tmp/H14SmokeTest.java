package com.lorvolor.android.ui.service.h14tmp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.service.TransactionManagerService;
import com.lorvolor.android.ui.service.UIServiceTestSupport;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class H14SmokeTest {
    @Test
    public void smoke() throws Exception {
        UIServiceTestSupport support = new UIServiceTestSupport(0);
        try {
            support.logIn("smk@shop.example");
            String visa = support.addVisa();
            String ref = support.buy(visa, "[{\"description\":\"Lamp\",\"unitPrice\":20.00}]");
            String refundToken = support.ringUp("REFUND", "[]");
            TransactionManagerFacade f = new TransactionManagerFacade(new TransactionManagerService());
            Date from = new Date(System.currentTimeMillis() - 3600000), to = new Date(System.currentTimeMillis() + 3600000);
            com.lorvolor.android.core.domain.TransactionInformation a = f.retrieveTransactionDetails(refundToken, 0, 10);
            System.out.println("H14 paged " + a.getReceiptList().getReceipts().size() + " " + a.getReceiptList().getReceipts().get(0).getLorvolorReferenceId() + " " + a.getCheckoutTokenType() + " " + a.getTransactionDateTime());
            assertEquals(ref, a.getReceiptList().getReceipts().get(0).getLorvolorReferenceId());
            a = f.retrieveTransactionDetails(refundToken, 0, 10, from, to);
            System.out.println("H14 dated " + a.getReceiptList().getReceipts().size());
            com.lorvolor.android.core.domain.splittender.TransactionInformation s = f.retrieveTransactionDetailsWithSplitTenderInfo(refundToken, 0, 10);
            System.out.println("H14 split " + s.getReceiptList().getReceipts().size() + " " + s.getCheckoutTokenType() + " " + s.getTransactionAmount().getTotalAmountDue() + " " + s.getPaymentTenderInformation().size() + " " + s.getTransactionDate());
            s = f.retrieveTransactionDetailsWithSplitTenderInfo(refundToken, 0, 10, from, to);
            System.out.println("H14 split dated " + s.getReceiptList().getReceipts().size());
            s = f.retrieveTransactionDetailsWithSplitTenderInfo(refundToken, 0, 10, to, to);
            System.out.println("H14 split dated empty " + s.getReceiptList().getReceipts().size());
        } finally {
            support.stop();
        }
    }
}
