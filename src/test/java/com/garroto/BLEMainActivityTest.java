package com.garroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The BLE test screen: pressing its button starts a scan, or says that the device has no BLE.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BLEMainActivityTest {

    @Test
    public void buttonStartsScanWhenBluetoothIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);

        BLEMainActivity activity = Robolectric.buildActivity(BLEMainActivity.class).setup().get();
        ((Button) activity.findViewById(R.id.button)).performClick();

        assertFalse(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void buttonSaysWhenBleIsNotSupported() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);

        BLEMainActivity activity = Robolectric.buildActivity(BLEMainActivity.class).setup().get();
        ((Button) activity.findViewById(R.id.button)).performClick();

        assertEquals("BLE not supported on this device", ShadowToast.getTextOfLatestToast());
    }
}
