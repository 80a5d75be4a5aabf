/*
 * Receives Bluetooth adapter state-change broadcasts and forwards the new state to every delegate
 * in PDBTCentral's shared _delegateArray. Each adapter state is first mapped to the library's own
 * integer code and then passed to stateChanged.
 */
package com.lorvolor.blelibrary.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * <code>PDBTChangeStateReceiver</code> - receives the changes to the Bluetooth status on the host device
 */
public class PDBTChangeStateReceiver extends BroadcastReceiver {

    public PDBTChangeStateReceiver() {

    }

    private void fireAllDelegates(int state) {
        // Walks the shared collection by index, getting each key with keyAt and then its delegate
        // with get.
        for (int i = 0; i < PDBTCentral._delegateArray.size(); i++) {
            int key = PDBTCentral._delegateArray.keyAt(i);
            PDBTCentralDelegate object = PDBTCentral._delegateArray.get(key);
            object.stateChanged(state);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no delegates registered, the broadcast is ignored before the intent is read.
        if (PDBTCentral._delegateArray == null || PDBTCentral._delegateArray.size() == 0) {
            return;
        }

        if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing extra yields ERROR, which matches no case, so no delegate is called. Other
            // actions are ignored as well.
            final int stateInt = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            // Adapter states are translated to the library's own state codes
            switch (stateInt) {
                case BluetoothAdapter.STATE_OFF:
                    fireAllDelegates(1);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    fireAllDelegates(5);
                    break;
                case BluetoothAdapter.STATE_ON:
                    fireAllDelegates(0);
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    fireAllDelegates(4);
                    break;
            }
        }
    }
}
