/*
 * Makes sure account data exists, fetching accounts only when none are recorded, and always
 * announces that the check is complete.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;

import com.garroto.auth.events.AccountsCheckedEvent;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.AccountManagement;
import com.google.inject.Inject;

public final class CheckAccountsTask extends BaseTask {

    @Inject
    AccountManagement accountsModule;

    public CheckAccountsTask(Service service, int requestCode) {
        super(service, requestCode);
    }

    @Override
    protected void execute2() {
        // The finally block posts AccountsCheckedEvent even when getAccounts throws, so listeners
        // are not left waiting; the exception still reaches BaseTask.run, whose error paths are
        // empty below.
        try {
            if (!DefaultAccountPrefs.hasAccountsExist(service)) {
                accountsModule.getAccounts(false);
            }
        } finally {
            postEvent(new AccountsCheckedEvent());
        }
    }

    // all errors are ignored
    @Override
    protected final void reportException(Exception e) {
    }

    @Override
    protected final void postError(SdkException error) {
    }
}
