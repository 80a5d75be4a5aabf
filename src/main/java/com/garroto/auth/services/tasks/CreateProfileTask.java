/*
 * Registers a new customer from JSON passed through the service intent and reports success or
 * failure on the bus.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.registration.holders.ProfileCreatedHolder;
import com.garroto.registration.holders.ResponseWrapper;
import com.google.gson.Gson;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.CreateCustomer;

public final class CreateProfileTask extends BaseTask {

    private final CreateCustomer customer;

    @Inject
    CustomerAccountService userProfileModule;

    public CreateProfileTask(Service service, int requestCode, String customerData) {
        // The thread name is passed on to SdkException.fromException for Lorvolor errors.
        super(service, requestCode, "userenrollmentmanager");
        // Parsed in the constructor, so on the service's main thread inside onStartCommand, before
        // the task is posted to an executor.
        customer = deserialize(customerData);
    }

    private CreateCustomer deserialize(String customerData) {
        Gson serializer = new Gson();
        return serializer.fromJson(customerData, CreateCustomer.class);
    }

    @Override
    protected void execute2() {

        userProfileModule.registerUser(customer);

        // Posted straight to the bus from the executor thread, not through postEvent.
        bus.post(new ProfileCreatedHolder());
    }

    /**
     * Replaces the base error path: the error dispatcher is not consulted, onFailure is not
     * called, and ResponseWrapper is posted on the current thread.
     */
    @Override
    protected void postError(SdkException error) {
        StringBuilder sb = new StringBuilder();
        sb.append("exception: ").append(error.statusCode).append(", ");
        sb.append(error.formatMessage(service.getApplicationContext(), true));
        bus.post(new ResponseWrapper(error));
    }
}
