/*
 * Updates the customer profile from a JSON string. The constructor parses it into an
 * UpdateCustomer. execute2 fetches the current customer, carries over its additional information,
 * sends the update and posts a ReceiptEvent. Errors are posted wrapped in a DefaultHolder.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.base.event.ReceiptEvent;
import com.garroto.base.errors.SdkException;
import com.garroto.base.payment.DefaultHolder;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.domain.UpdateCustomer;

public final class UpdateProfileTask extends BaseTask {
    @Inject
    CustomerAccountService userProfileModule;
    private final UpdateCustomer updatedCustomer;

    public UpdateProfileTask(final Service service, final int startId, final String updatedCustomer) {
        super(service, startId);

        this.updatedCustomer = new com.google.gson.Gson().fromJson(updatedCustomer, UpdateCustomer.class);
    }

    @Override
    protected final void execute2() {
        final Customer oldCustomer = userProfileModule.retrieveCustomer();

        // Copying the stored additional information means the update keeps it, overriding whatever
        // the parsed JSON held for that field.
        updatedCustomer.setAdditionalCustomerInformation(oldCustomer.getAdditionalCustomerInformation());

        userProfileModule.updateUser(updatedCustomer);

        bus.post(new ReceiptEvent());
    }

    @Override
    protected final void postError(final SdkException e) {
        postEvent(new DefaultHolder(e));
    }
}
