/*
 * Checks the device's standing with the account service and turns it into a stored login state
 * plus one matching event. execute2 reads the DeviceState from validateDevice, writes the state to
 * DefaultAccountPrefs and then posts the event. Errors from the call reach postError, which picks
 * a rejection event or a generic error holder.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.auth.events.DataHolder;
import com.garroto.auth.events.DeviceCheckRejectedEvent;
import com.garroto.auth.events.DeviceDisabledEvent;
import com.garroto.auth.events.LoggedInEvent;
import com.garroto.auth.events.NotLoggedInEvent;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.facade.api.CustomerAccountService;
import com.garroto.base.errors.SdkException;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.DeviceState;

public final class CheckLoginStateTask extends BaseTask {

    @Inject
    CustomerAccountService userProfileModule;

    public CheckLoginStateTask(Service service, int startId) {
        super(service, startId);
    }

    @Override
    protected final void execute2() {
        final DeviceState deviceState = userProfileModule.validateDevice();
        final boolean active = deviceState.isActive();
        final boolean registered = deviceState.isRegistered();
        new StringBuilder("active = ").append(active).append(", registered = ").append(registered);
        // A registered and active device counts as logged in, and a registered but inactive one as
        // disabled. An unregistered device counts as not logged in, whatever its active flag.
        if (active && registered) {
            // The preference is written before the event is posted, so a subscriber that reads it
            // on the event sees the new state.
            DefaultAccountPrefs.setLoginState(service, DefaultAccountPrefs.LoginState.HAS_LOGGED_IN);
            postEvent(new LoggedInEvent());
        } else if (!active && registered) {
            DefaultAccountPrefs.setLoginState(service, DefaultAccountPrefs.LoginState.DEVICE_DISABLED);
            postEvent(new DeviceDisabledEvent());
        } else {
            DefaultAccountPrefs.setLoginState(service, DefaultAccountPrefs.LoginState.HAS_NOT_LOGGED_IN);
            postEvent(new NotLoggedInEvent());
        }
    }

    @Override
    protected final void postError(SdkException e) {
        // Status code 421 gets its own DeviceCheckRejectedEvent; any other error is wrapped in a
        // DataHolder.
        if (e.statusCode == 421) {
            postEvent(new DeviceCheckRejectedEvent());
        } else {
            postEvent(new DataHolder(e));
        }
    }
}
