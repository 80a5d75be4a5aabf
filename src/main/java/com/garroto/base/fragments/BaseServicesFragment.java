/*
 * Fragment that binds the services listed in its arguments while it is started, and guards calls
 * that need them. getServiceTypes reads a ServiceType array stored under "service_types" in the
 * arguments and removes duplicates. onStart binds each listed connection to the host activity
 * after the superclass starts, and onStop unbinds the same set before the superclass stops.
 * requireServices checks against that list, so loginAccount throws unless ACCOUNTS was requested.
 */
package com.garroto.base.fragments;

import com.garroto.base.services.AccountsConnection;
import com.garroto.base.services.UserServiceConnection;
import com.google.inject.Inject;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseServicesFragment extends ProgressBarFragment {

    @Inject public UserServiceConnection userServiceConnection;
    @Inject public AccountsConnection accountsServiceConnection;

    public enum ServiceType implements Serializable {
        USER,
        ACCOUNTS
    }


    /**
     * Duplicates collapse through the HashSet, so (USER, USER, ACCOUNTS) yields two entries. Input
     * order is not kept, and the returned list is fixed-size.
     */
    public static List<ServiceType> toServiceList(ServiceType... types) {
        Set<ServiceType> unique = new HashSet<ServiceType>();
        unique.addAll(Arrays.asList(types));
        types = unique.toArray(new ServiceType[unique.size()]);
        return Arrays.asList(types);
    }

    public List<ServiceType> getServiceTypes() {
         // With no arguments bundle the list is empty, so onStart and onStop bind nothing and
         // every requireServices call throws.
         return getArguments() == null ? toServiceList(new ServiceType[0]) :
                toServiceList((ServiceType[]) getArguments().getSerializable("service_types"));
    }

    @Override
    public void onStart() {
        super.onStart();
        for (ServiceType service : getServiceTypes()) {
            switch (service) {
                case ACCOUNTS:
                    accountsServiceConnection.bindService(this.getActivity());
                    break;
                case USER:
                    userServiceConnection.bindService(this.getActivity());
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        for (ServiceType service : getServiceTypes()) {
            switch (service) {
                case ACCOUNTS:
                    accountsServiceConnection.unbindService(this.getActivity());
                    break;
                case USER:
                    userServiceConnection.unbindService(this.getActivity());
                    break;
            }
        }
        super.onStop();
    }

    public final void loginAccount(String tenderFormId) {
        requireServices(ServiceType.ACCOUNTS);
        accountsServiceConnection.login(tenderFormId);
    }

    public final void requireServices(ServiceType... types) {
        for (ServiceType service : types) {
            // getServiceTypes is recomputed for each checked type. Every type passed must be among
            // the argument types, or the call fails before any service work happens.
            if (!getServiceTypes().contains(service)) {
                throw new UnsupportedOperationException("Need to bind " + service.name() + " service");
            }
        }
    }



}
