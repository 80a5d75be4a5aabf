package com.garroto.registration;

import com.garroto.base.fragments.BaseServicesFragment;

import java.util.List;

/**
 * Services fragment used by the registration flow; it requires the user service. This should be
 * obtained via @Inject injection.
 */
public class RegistrationServiceFragment extends BaseServicesFragment {

    @Override
    public final List<ServiceType> getServiceTypes() {
        // Only the user service is requested; this is what profile creation depends on.
        return toServiceList(ServiceType.USER);
    }
}
