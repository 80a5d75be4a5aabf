/*
 * Reads the terms version the customer last accepted from the profile's legalVersion entry and
 * posts it as a FloatHolder.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.auth.events.FloatHolder;
import com.garroto.auth.events.TncVersionErrorEvent;
import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.CustomerAccountService;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.Customer;

import java.util.Map;

public final class FetchUserTncVersionTask extends BaseTask {

    @Inject
    CustomerAccountService userProfileModule;

    @Inject
    public FetchUserTncVersionTask(Service service, int requestCode) {
        super(service, requestCode);
    }

    @Override
    protected void execute2() {
        Customer customer = userProfileModule.retrieveCustomer();
        Map<String, String> additionalInfo = customer.getAdditionalCustomerInformation();

        // Stays 0 when the key is absent; a value such as "1.3" parses to 1.3f, while a
        // non-numeric value throws NumberFormatException, which BaseTask.run only reports.
        float version = 0.0f;
        if (additionalInfo.containsKey("legalVersion")) {
            String value = additionalInfo.get("legalVersion");
            version = Float.valueOf(value);
        }

        postEvent(new FloatHolder(version));
    }

    /**
     * Runs when the error dispatcher does not handle an SdkException, and turns it into
     * TncVersionErrorEvent.
     */
    @Override
    protected void onFailure(SdkException error) {
        postEvent(new TncVersionErrorEvent());
    }
}
