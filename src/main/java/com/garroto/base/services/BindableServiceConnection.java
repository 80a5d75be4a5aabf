/*
 * Service connection that can bind and unbind itself given a Context.
 */
package com.garroto.base.services;

import android.content.Context;
import android.content.ServiceConnection;

public interface BindableServiceConnection extends ServiceConnection {

    void bindService(Context context);

    void unbindService(Context context);

}
