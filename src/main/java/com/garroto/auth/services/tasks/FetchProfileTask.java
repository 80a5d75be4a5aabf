/*
 * Loads the current customer profile and posts it, wrapped in CustomerInfo, as a ProfileHolder
 * event.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.base.customer.CustomerInfo;
import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.registration.holders.ProfileHolder;
import com.garroto.registration.holders.ResponseHolder;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.Customer;

public final class FetchProfileTask extends BaseTask {


    @Inject
    CustomerAccountService userProfileModule;

    public FetchProfileTask(Service service, int requestCode) {
        super(service, requestCode);
    }

    @Override
    protected void execute2() {
        Customer customer = userProfileModule.retrieveCustomer();
        CustomerInfo info = new CustomerInfo(customer);
        bus.post(new ProfileHolder(info));
    }

    /**
     * Unlike the base version, this runs on the executor thread, dispatches the error whatever the
     * dispatcher returns, and always posts a ResponseHolder, so the caller gets an answer either
     * way.
     */
    @Override
    protected void postError(SdkException error) {
        errorHandler.dispatch(error);
        bus.post(new ResponseHolder(error));
    }
}
