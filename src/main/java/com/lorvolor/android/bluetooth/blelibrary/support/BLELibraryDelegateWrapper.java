/*
 * Turns callbacks from the PDBT central library into calls on an IBLEServiceProviderListener,
 * converting peripherals, services, characteristics and errors into BLEDevice, BLEService,
 * BLECharacteristic and BLEException objects. Each callback checks the listener for null before
 * delivering anything. A non-null error is sent to onError in place of the matching success
 * callback. Some callbacks also write success or failure entries through the SDKLoggingProvider
 * created with the wrapper, and the discovery and scan-stop entries are written even when no
 * listener is set. The characteristic-read callbacks rebuild the whole service with its
 * characteristic list and attach read data only to the characteristics that match a result.
 */
package com.lorvolor.android.bluetooth.blelibrary.support;

import com.lorvolor.android.bluetooth.ble.BLECharacteristic;
import com.lorvolor.android.bluetooth.ble.BLEDevice;
import com.lorvolor.android.bluetooth.ble.BLEException;
import com.lorvolor.android.bluetooth.ble.BLEScanRecord;
import com.lorvolor.android.bluetooth.ble.BLEService;
import com.lorvolor.android.bluetooth.ble.IBLEServiceProviderListener;
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.facade.SDKLoggingProvider;
import com.lorvolor.blelibrary.ble.PDBTCentralDelegate;
import com.lorvolor.blelibrary.ble.PDBTCharacteristicItem;
import com.lorvolor.blelibrary.ble.PDBTCharacteristicResult;
import com.lorvolor.blelibrary.ble.PDBTError;
import com.lorvolor.blelibrary.ble.PDBTPeripheral;
import com.lorvolor.blelibrary.ble.PDBTServiceItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Wrapper delegate class will delegate framework interactions to SDK specific
 * implementation.
 * 
 */
public class BLELibraryDelegateWrapper extends PDBTCentralDelegate {
	/**
	 * Target for every translated event; it may be null, and then only the logging done outside
	 * the listener checks still takes place.
	 */
	private IBLEServiceProviderListener serviceProviderListener;
	private SDKLoggingProvider sdkLoggingProvider;

	/**
	 * A null listener is accepted here, and each callback guards against it.
	 */
	public BLELibraryDelegateWrapper(IBLEServiceProviderListener serviceProviderListener) {
		this.serviceProviderListener = serviceProviderListener;
		this.sdkLoggingProvider = new SDKLoggingProvider();
	}

	@Override
	public void stateChanged(int state) {
		if (serviceProviderListener != null) {
			// Library state codes pass through BLEStatusMappings; for example raw 0 becomes
			// BluetoothAdapter.STATE_ON and raw 5 becomes STATE_TURNING_OFF, while codes outside 0
			// to 5 reach the listener unchanged.
			serviceProviderListener.onDeviceStateChanged(BLEStatusMappings.getMappedBLEState(state));
		}
	}

	@Override
	public void didDiscoverPeripheral(PDBTPeripheral pdbtWrapper, byte[] arg1, int arg2) {
		if (serviceProviderListener != null) {
			// The raw advertisement bytes are wrapped in a BLEScanRecord, and arg2 is forwarded to
			// the listener as it is.
			serviceProviderListener.onDeviceDiscovery(new BLEDevice(pdbtWrapper.getName(), pdbtWrapper.getAddress()),
					new BLEScanRecord(arg1), arg2);
		}

		// Add log messages
		LinkedHashMap<LorvolorLoggingEntryKey, String> logEntriesMap = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
		// This runs whether or not a listener is set, and the LinkedHashMap keeps the name entry
		// ahead of the address entry in the log.
		logEntriesMap.put(LorvolorLoggingEntryKey.BLE_DEVICE_NAME, pdbtWrapper.getName());
		logEntriesMap.put(LorvolorLoggingEntryKey.BLE_DEVICE_ADDRESS, pdbtWrapper.getAddress());
		this.sdkLoggingProvider.addSuccessLogMessage(LorvolorLoggingEventType.BLE_DEVICE_DISCOVERY_SUCCESS,
				logEntriesMap);
	}

	@Override
	public void didDiscoverServices(PDBTPeripheral wrapper, List<PDBTServiceItem> arg1, PDBTError arg2) {
		if (serviceProviderListener != null) {
			// An error takes precedence, so the services list is ignored and onServiceDiscovery
			// does not fire.
			if (arg2 != null) {
				BLEException bleException = new BLEException(arg2.getCode());
				serviceProviderListener.onError(bleException);

				// Add log messages
				this.sdkLoggingProvider.addFailedLogMessage(LorvolorLoggingEventType.BLE_SERVICE_DISCOVERY_FAIL,
						bleException);
			} else {
				StringBuilder servicesLogSb = new StringBuilder();
				// If arg1 is null this stays empty, and the listener still gets onServiceDiscovery
				// with an empty list.
				List<BLEService> bleServicesList = new ArrayList<BLEService>();
				if (arg1 != null) {
					for (PDBTServiceItem serviceItem : arg1) {
						BLEService bleService = null;
						List<BLECharacteristic> bleCharacteristicsList = new ArrayList<BLECharacteristic>(0);
						// The service is built with the characteristics list while it is still
						// empty; the loop below then adds to that same list object.
						bleService = new BLEService(serviceItem.getIdentifier(), serviceItem.getUUID(),
								serviceItem.getDisabled(), bleCharacteristicsList);

						List<PDBTCharacteristicItem> characteristicsList = serviceItem.getCharacteristicItems();
						if (characteristicsList != null) {
							for (PDBTCharacteristicItem characteristicItem : characteristicsList) {
								BLECharacteristic bleCharacteristic = null;
								bleCharacteristic = new BLECharacteristic(characteristicItem.getIdentifier(),
										characteristicItem.getUUID(), characteristicItem.getDisabled());
								bleCharacteristicsList.add(bleCharacteristic);
							}
						}
						bleServicesList.add(bleService);

						// Adds one bracketed fragment with a trailing comma per service, so two
						// services give "[..],[..]," and no services gives an empty string.
						servicesLogSb.append(String.format("[%s:%s,%s:%s],", LorvolorLoggingEntryKey.BLE_SERVICE_ID
								.getEntryKey(), bleService.getId(), LorvolorLoggingEntryKey.BLE_SERVICE_ID
								.getEntryKey(), bleService.getUuid()));
					}
				}

				serviceProviderListener.onServiceDiscovery(new BLEDevice(wrapper.getName(), wrapper.getAddress()),
						bleServicesList);

				// Add log messages
				LinkedHashMap<LorvolorLoggingEntryKey, String> logEntriesMap = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
						0);
				logEntriesMap.put(LorvolorLoggingEntryKey.BLE_SERVICES, servicesLogSb.toString());
				this.sdkLoggingProvider.addSuccessLogMessage(LorvolorLoggingEventType.BLE_SERVICE_DISCOVERY_SUCCESS,
						logEntriesMap);
			}
		}
	}

	@Override
	public void didConnectPeripheral(PDBTPeripheral wrapper, PDBTError arg1) {
		if (serviceProviderListener != null) {
			// A connect failure only reaches onError, and no log entry is written.
			if (arg1 != null) {
				serviceProviderListener.onError(new BLEException(arg1.getCode()));
			} else {
				serviceProviderListener.onDeviceConnect(new BLEDevice(wrapper.getName(), wrapper.getAddress()));
			}
		}
	}

	@Override
	public void didDisconnectPeripheral(PDBTPeripheral wrapper, PDBTError arg1) {
		if (serviceProviderListener != null) {
			// A disconnect failure is reported the same way as a connect failure, with no
			// disconnect event and no log entry.
			if (arg1 != null) {
				serviceProviderListener.onError(new BLEException(arg1.getCode()));
			} else {
				serviceProviderListener.onDeviceDisconnect(new BLEDevice(wrapper.getName(), wrapper.getAddress()));
			}
		}
	}

	@Override
	public void didStopScanning() {
		if (serviceProviderListener != null) {
			// The scan-end log entry below is written even when there is no listener.
			serviceProviderListener.onScanStop();
		}

		// Add log messages
		this.sdkLoggingProvider.addSuccessLogMessage(LorvolorLoggingEventType.BLE_SCAN_END);
	}

	@Override
	public void didReadCharacteristic(PDBTPeripheral wrapper, PDBTServiceItem serviceItem,
			PDBTCharacteristicResult characteristicResult) {
		if (serviceProviderListener != null) {
			// Stays null unless a characteristic of serviceItem matches the result by both
			// identifier and UUID.
			BLECharacteristic targetCharacteristic = null;

			List<BLECharacteristic> bleCharacteristicsList = new ArrayList<BLECharacteristic>(0);
			// serviceItem is dereferenced without a check, so callers must pass a non-null item.
			BLEService bleService = new BLEService(serviceItem.getIdentifier(), serviceItem.getUUID(),
					serviceItem.getDisabled(), bleCharacteristicsList);

			List<PDBTCharacteristicItem> characteristicsList = serviceItem.getCharacteristicItems();
			if (characteristicsList != null) {
				for (PDBTCharacteristicItem characteristicItem : characteristicsList) {
					BLECharacteristic bleCharacteristic = new BLECharacteristic(characteristicItem.getIdentifier(),
							characteristicItem.getUUID(), characteristicItem.getDisabled());

					// A null result, or a result without an item, matches nothing, and the
					// listener then receives a null target characteristic.
					if (characteristicResult != null && characteristicResult.getPDBTCharacteristicItem() != null
							&& characteristicResult.getPDBTCharacteristicItem().getIdentifier()
									.equals(characteristicItem.getIdentifier())
							&& characteristicResult.getPDBTCharacteristicItem().getUUID()
									.equals(characteristicItem.getUUID())) {
						// On a read error for the matched characteristic the method returns at
						// once, so onCharacteristicsRead never fires and the partly built list is
						// dropped.
						if (characteristicResult.getError() != null) {
							BLEException bleException = new BLEException(characteristicResult.getError().getCode());
							serviceProviderListener.onError(bleException);

							// Add log messages
							this.sdkLoggingProvider.addFailedLogMessage(LorvolorLoggingEventType.BLE_TOKEN_SCAN_FAIL,
									bleException);
							return;
						} else {
							bleCharacteristic.setScanRecord(new BLEScanRecord(characteristicResult.getData()));
							targetCharacteristic = bleCharacteristic;
						}
					}

					// Every characteristic, matched or not, is added in the order the service
					// lists them.
					bleCharacteristicsList.add(bleCharacteristic);
				}
			}

			// Fires with a null target when no characteristic matched the result.
			serviceProviderListener.onCharacteristicsRead(new BLEDevice(wrapper.getName(), wrapper.getAddress()),
					bleService, targetCharacteristic);

			// Add log messages
			if (targetCharacteristic != null) {
				LinkedHashMap<LorvolorLoggingEntryKey, String> logEntriesMap = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
						0);
				// The raw bytes are decoded with the platform default charset to form the log
				// value.
				logEntriesMap.put(LorvolorLoggingEntryKey.SCAN_EVENT_TOKEN, new String(targetCharacteristic
						.getScanRecord().getRawData()));
				this.sdkLoggingProvider.addSuccessLogMessage(LorvolorLoggingEventType.BLE_TOKEN_SCAN_SUCCESS,
						logEntriesMap);
			}
		}
	}

	@Override
	public void didReadAllCharacteristicValues(PDBTPeripheral wrapper, PDBTServiceItem serviceItem,
			List<PDBTCharacteristicResult> characteristics) {
		if (serviceProviderListener != null) {
			List<BLECharacteristic> targetCharacteristicsList = new ArrayList<BLECharacteristic>(0);

			List<BLECharacteristic> bleCharacteristicsList = new ArrayList<BLECharacteristic>(0);
			BLEService bleService = new BLEService(serviceItem.getIdentifier(), serviceItem.getUUID(),
					serviceItem.getDisabled(), bleCharacteristicsList);

			List<PDBTCharacteristicItem> characteristicsList = serviceItem.getCharacteristicItems();
			if (characteristicsList != null) {
				for (PDBTCharacteristicItem characteristicItem : characteristicsList) {
					BLECharacteristic bleCharacteristic = new BLECharacteristic(characteristicItem.getIdentifier(),
							characteristicItem.getUUID(), characteristicItem.getDisabled());

					// Each characteristic is compared with every result. If two results match the
					// same characteristic, the later data replaces the scan record and the same
					// object is appended to the target list twice.
					if (characteristics != null) {
						for (PDBTCharacteristicResult characteristicResult : characteristics) {
							if (characteristicResult.getPDBTCharacteristicItem() != null
									&& characteristicResult.getPDBTCharacteristicItem().getIdentifier()
											.equals(characteristicItem.getIdentifier())
									&& characteristicResult.getPDBTCharacteristicItem().getUUID()
											.equals(characteristicItem.getUUID())) {
								// Result errors are not checked on this path; the data is attached
								// as it comes.
								bleCharacteristic.setScanRecord(new BLEScanRecord(characteristicResult.getData()));
								targetCharacteristicsList.add(bleCharacteristic);
							}
						}
					}

					bleCharacteristicsList.add(bleCharacteristic);
				}
			}

			// The target list may be empty when no result matched, and the service still carries
			// every characteristic.
			serviceProviderListener.onAllCharacteristicsRead(new BLEDevice(wrapper.getName(), wrapper.getAddress()),
					bleService, targetCharacteristicsList);
		}
	}
}
