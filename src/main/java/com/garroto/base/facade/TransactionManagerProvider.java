/*
 * Implements TransactionCanceller by forwarding to an ITransactionManagerFacade, which
 * createFacade builds around the injected ITransactionManagerService. The ServiceProxyBase hooks
 * also name the interface type and the "transaction" service.
 */
package com.garroto.base.facade;

import android.content.Context;

import com.garroto.base.facade.api.TransactionCanceller;
import com.google.inject.Inject;
import com.lorvolor.android.core.facade.ITransactionManagerFacade;
import com.lorvolor.android.core.facade.TransactionManagerFacade;
import com.lorvolor.android.core.service.ITransactionManagerService;

public class TransactionManagerProvider
extends ServiceProxyBase
implements TransactionCanceller {
    @Inject
    ITransactionManagerService service;

    @Inject
    public TransactionManagerProvider(Context context) {
        super(context);
    }

    @Override
    public final void cancelTransaction(String transactionIdentifier, String uiCallback) {
        ((ITransactionManagerFacade)this.facade).cancelTransaction(transactionIdentifier, uiCallback);
    }

    @Override
    protected final Object createFacade() {
        return new TransactionManagerFacade(this.service);
    }

    @Override
    protected final Class<ITransactionManagerFacade> getFacadeClass() {
        return ITransactionManagerFacade.class;
    }

    @Override
    protected final String getServiceName() {
        return "transaction";
    }
}
