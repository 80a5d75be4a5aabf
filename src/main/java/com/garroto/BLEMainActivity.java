/*
 * Scans for Bluetooth LE peripherals and appends each discovery, connection result and
 * characteristic read to a text view. onCreate builds a PDBTCentral whose delegate only logs, and
 * registers one service with two characteristics before any scan can start. onClick checks the
 * radio status, may open Bluetooth settings, then calls startScan. onActivityResult scans again
 * once settings return OK, and onDestroy releases the central.
 */
package com.garroto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvolor.blelibrary.ble.PDBTCentral;
import com.lorvolor.blelibrary.ble.PDBTCentralDelegate;
import com.lorvolor.blelibrary.ble.PDBTCharacteristicItem;
import com.lorvolor.blelibrary.ble.PDBTCharacteristicResult;
import com.lorvolor.blelibrary.ble.PDBTError;
import com.lorvolor.blelibrary.ble.PDBTPeripheral;
import com.lorvolor.blelibrary.ble.PDBTServiceItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BLEMainActivity extends Activity implements View.OnClickListener {

	private Button scanButton;
	private TextView logView;
	private PDBTCentral central;

	@Override
	protected void onDestroy() {
		if (central != null) {
			central.cleanup();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ble_activity);
		scanButton = (Button) findViewById(R.id.button);
		logView = (TextView) findViewById(R.id.text1);

		scanButton.setOnClickListener(this);

		central = new PDBTCentral(this, new PDBTCentralDelegate() {
			public void didDiscoverPeripheral(PDBTPeripheral peripheral, byte[] advertisementData, int RSSI){
				super.didDiscoverPeripheral(peripheral, advertisementData, RSSI);

				logView.append("\n Found peripheral: " + peripheral.getName() + "- " + peripheral.getAddress());
			};

			public void didConnectPeripheral(PDBTPeripheral peripheral, PDBTError error){
				super.didConnectPeripheral(peripheral, error);

				if(error != null) {
					logView.append("\n Fail Connect peripheral: " + peripheral.getName() + "- " + peripheral.getAddress() + ": " + error.getDescription());
				} else {
					logView.append("\n Connected peripheral: " + peripheral.getName() + "- " + peripheral.getAddress());
				}
			};

			public void didReadCharacteristic(PDBTPeripheral peripheral, PDBTServiceItem service, PDBTCharacteristicResult characteristicResult) {
				super.didReadCharacteristic(peripheral, service, characteristicResult);

				if (characteristicResult.getError() != null) {
					logView.append("\n Error: " + characteristicResult.getError().getDescription());
				} else {
					byte[] data = characteristicResult.getData();
					// Each byte becomes two uppercase hex digits, and negative bytes print
					// unsigned, so data {0x0A, -1} logs "0AFF"; null or empty data logs nothing
					// after "read: ".
					StringBuilder stringBuilder = new StringBuilder(data != null ? data.length : 0);
					if(data != null && data.length > 0) {
						for(byte byteChar : data) {
							stringBuilder.append(String.format("%02X", byteChar));
						}
					}
					logView.append("\n Peripheral: " + peripheral.getName() + " char " + characteristicResult.getPDBTCharacteristicItem().getIdentifier() + " read: " + stringBuilder.toString());
				}
			}
		});

		// The service and its characteristics are registered once here, after the central exists
		// and before any click can start a scan.
		ArrayList<PDBTCharacteristicItem> characteristicList = new ArrayList<PDBTCharacteristicItem>();

		characteristicList.add(new PDBTCharacteristicItem("Service 1 Char 1",UUID.fromString("898777E6-671D-41F2-B56C-D97A865BE0AA")));
		characteristicList.add(new PDBTCharacteristicItem("Service 1 Char 2",UUID.fromString("62C06317-0E95-4D8B-98F2-0EC4B8EBCD5D")));

		central.addService(new PDBTServiceItem("Service 1", UUID.fromString("A65EBB2D-3D30-4981-9DB2-1996D88118A0"), characteristicList));
	}

	@Override
	public void onClick(View v) {
		final int bleStatus = PDBTCentral.getBLEStatus(this);
		// Status 2 only shows the not-supported toast and never scans; any other non-zero status
		// opens Bluetooth settings with request code 23, which onActivityResult matches.
		if(bleStatus == 2) {
			Toast.makeText(this, "BLE not supported on this device", Toast.LENGTH_LONG).show();
		} else {
			if(bleStatus != 0) {
				PDBTCentral.openBluetoothSettings(this, 23);
			}

			// startScan runs right after the settings screen is launched and again if it returns
			// OK; the getScanning guard keeps the second call from restarting a scan already
			// running.
			startScan();
		}
	}

	private void startScan() {
		if(!central.getScanning()) {
			logView.setText("");
			central.startScanning();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any non-OK result closes the activity, whatever its request code; only request code 23
		// with OK starts a scan.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 23:
				startScan();
				break;
			default:
				break;
			}
		} else {
			finish();
		}
	}

}
