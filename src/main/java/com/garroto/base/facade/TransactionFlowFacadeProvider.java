/*
 * Registers a TransactionFlowManagerFacade under the "transaction" service name through the
 * ServiceProxyBase hooks, with ITransactionFlowManagerFacade as the interface type. It adds no
 * public methods.
 */
package com.garroto.base.facade;

import android.content.Context;

import com.google.inject.Inject;
import com.lorvolor.android.core.facade.ITransactionFlowManagerFacade;
import com.lorvolor.android.core.facade.TransactionFlowManagerFacade;

public final class TransactionFlowFacadeProvider extends ServiceProxyBase {
    @Override
    protected final Object createFacade() {
        // The facade is built with no arguments, so this provider needs no injected service.
        return new TransactionFlowManagerFacade();
    }

    @Override
    protected final Class<ITransactionFlowManagerFacade> getFacadeClass() {
        return ITransactionFlowManagerFacade.class;
    }

    @Override
    protected final String getServiceName() {
        return "transaction";
    }

    @Inject
    public TransactionFlowFacadeProvider(Context context) {
        super(context);
    }
}
