/*
 * Generic connection that binds to a local service of type T and announces readiness on the event
 * bus. bindService starts binding with auto-create. When the system calls onServiceConnected, the
 * binder is unwrapped to the service instance and stored in the public field, and the subclass's
 * state event is posted. unbindService releases the binding and clears the field, so callers must
 * handle a null service.
 */
package com.garroto.base.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.garroto.base.event.BaseEvent;
import com.squareup.otto.Bus;
import com.google.inject.Inject;
import com.lorvolor.android.ui.service.common.LocalBinder;

public abstract class BaseServiceConnection<T extends Service> implements BindableServiceConnection {

    @Inject protected Bus bus;

    public T service;

    public abstract Class<T> getServiceClass();

    protected abstract BaseEvent createStateEvent();

    @Override
    public final void bindService(Context context) {
        Intent intent = new Intent(context, getServiceClass());
        context.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void unbindService(Context context) {
        context.unbindService(this);
        // The field is cleared here; onServiceDisconnected leaves it unchanged.
        service = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // Expects the binder to be a LocalBinder, which holds the service instance directly.
        service = (T)((LocalBinder)binder).getService();
        BaseEvent event = createStateEvent();
        bus.post(event);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        new StringBuilder("onServiceDisconnected: ").append(this);
    }

}
