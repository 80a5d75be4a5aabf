package com.lorvolor.android.bluetooth.ble;

import java.util.List;
import java.util.UUID;

/**
 * A BLE service as reported to the IBLEServiceProviderListener: identifier, UUID, disabled flag
 * and its characteristics.
 */
public class BLEService {

	private String id;
	private UUID uuid;
	private Boolean disabled;
	/**
	 * The list reference is kept as passed, not copied.
	 */
	private List<BLECharacteristic> characteristics;

	public BLEService(String id, UUID uuid, Boolean disabled, List<BLECharacteristic> characteristics) {
		this.id = id;
		this.uuid = uuid;
		this.disabled = disabled;
		this.characteristics = characteristics;
	}

	public String getId() {
		return id;
	}

	public UUID getUuid() {
		return uuid;
	}

}
