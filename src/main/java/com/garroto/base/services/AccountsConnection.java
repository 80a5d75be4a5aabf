/*
 * Bindable connection that adds account readiness and removal callbacks and login by tender form
 * id.
 */
package com.garroto.base.services;

import com.garroto.accounts.models.TenderForm;

public interface AccountsConnection extends BindableServiceConnection {

    void onAccountRemoved(TenderForm form);

    void onAccountReady(TenderForm form);

    void login(String tenderFormUuid);

}
