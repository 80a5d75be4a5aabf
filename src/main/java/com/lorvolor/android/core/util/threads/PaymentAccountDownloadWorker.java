/*
 * Wraps one payment account refresh as a Callable for an executor: call hands the stored account
 * to refreshPaymentAccount and returns the refreshed result.
 */
package com.lorvolor.android.core.util.threads;

import com.lorvolor.android.core.domain.PaymentAccountComplete;
import com.lorvolor.android.core.service.IPaymentAccountManagerService;

import java.util.concurrent.Callable;

public class PaymentAccountDownloadWorker implements Callable<PaymentAccountComplete>
{
    private IPaymentAccountManagerService service;
    private PaymentAccountComplete paymentAccount;

    @Override
    public PaymentAccountComplete call()
    {
        // An exception thrown by the service reaches the submitter wrapped in an
        // ExecutionException from Future.get.
        return service.refreshPaymentAccount(paymentAccount);
    }

    public PaymentAccountDownloadWorker(IPaymentAccountManagerService service, PaymentAccountComplete paymentAccount)
    {
        this.service = service;
        this.paymentAccount = paymentAccount;
    }

}
