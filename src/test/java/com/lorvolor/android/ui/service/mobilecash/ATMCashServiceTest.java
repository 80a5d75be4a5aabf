/*
 * Withdraws cash from a newly added debit card through the ATM cash service. It checks that the
 * result echoes the account, access type and amount and carries a transaction date. The listener
 * stores the whole CashTransactionResult, and the test reads its CashAccessResult after await. A
 * final read through PaymentAccountManagerFacade checks that the withdrawal reached the account
 * balance, not only the service response.
 */
package com.lorvolor.android.ui.service.mobilecash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.lorvolor.android.core.domain.mobilecash.CashAccessDetail;
import com.lorvolor.android.core.domain.mobilecash.CashAccessResult;
import com.lorvolor.android.core.domain.mobilecash.CashTransaction;
import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;
import com.lorvolor.android.core.enums.mobilecash.CashAccessType;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.service.PaymentAccountManagerService;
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
public class ATMCashServiceTest {

    private UIServiceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new UIServiceTestSupport(0);
        support.logIn("abe@shop.example");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void withdrawsCashFromADebitCard() throws Exception {
        // addCard takes the network name followed by field name and value pairs, and returns the
        // new account's URI.
        String debit = support.addCard("Mastercard", "CARD_NUMBER", "5555555555554444", "EXPIRATION_DATE", "12/35", "CVV", "123");
        final AtomicReference<CashTransactionResult> received = new AtomicReference<CashTransactionResult>();
        ATMCashService service = UIServiceTestSupport.bind(ATMCashService.class);
        service.setATMCashServiceListener(new ATMCashServiceListenerAdapter() {
            @Override
            public void onSubmitATMCashAmountSuccess(CashTransactionResult cashTransactionResult) {
                received.set(cashTransactionResult);
            }
        });

        // The withdrawal is described by a CashAccessDetail wrapped in a CashTransaction: the
        // account URI, the access type and the amount.
        CashAccessDetail detail = new CashAccessDetail();
        detail.setAccountUri(debit);
        detail.setCashAccessType(CashAccessType.WITHDRAWAL);
        detail.setCashAmount(40.0);
        CashTransaction cash = new CashTransaction();
        cash.setCashAccessDetail(detail);
        service.submitATMCashAmount(cash);

        // The typed reference lets await return the result without a cast.
        CashAccessResult result = UIServiceTestSupport.await(received).getCashAccessResult();
        assertEquals(debit, result.getAccountUri());
        assertEquals(CashAccessType.WITHDRAWAL, result.getCashAccessType());
        assertEquals(Double.valueOf(40.0), result.getCashAmount());
        assertNotNull(result.getTransactionDateAsDate());
        PaymentAccountManagerFacade accounts = new PaymentAccountManagerFacade(new PaymentAccountManagerService());
        // 960.0 plus the 40.00 withdrawn makes 1000.00. The balance is read from the account side
        // through the facade, with a 0.001 tolerance for doubles.
        assertEquals(960.0, accounts.refreshPaymentAccountBalance(debit).getAvailableBalance(), 0.001);
    }
}
