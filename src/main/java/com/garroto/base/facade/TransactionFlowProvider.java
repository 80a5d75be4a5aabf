/*
 * Implements AccessCodeProvider on the same three ServiceProxyBase hooks as
 * TransactionFlowFacadeProvider: a no-argument TransactionFlowManagerFacade, the
 * ITransactionFlowManagerFacade interface type and the "transaction" service name. getAccessCode
 * is its only public operation, and it goes through the inherited facade field.
 */
package com.garroto.base.facade;

import android.content.Context;

import com.garroto.base.facade.api.AccessCodeProvider;
import com.google.inject.Inject;
import com.lorvolor.android.core.facade.ITransactionFlowManagerFacade;
import com.lorvolor.android.core.facade.TransactionFlowManagerFacade;

public class TransactionFlowProvider
extends ServiceProxyBase
implements AccessCodeProvider {
    @Inject
    public TransactionFlowProvider(Context context) {
        super(context);
    }

    @Override
    protected final Object createFacade() {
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

    @Override
    public final String getAccessCode() {
        // Passes a fixed 3 to the facade and returns the resulting string as is.
        return ((ITransactionFlowManagerFacade)this.facade).generateAccessCode(3);
    }
}
