/*
 * Parses a Bluetooth LE advertisement payload, a run of [length][type][data] records, and does so
 * lazily. The constructor only stores the bytes. The first call to any getter or to dumpContents
 * runs parseRawData, which splits the bytes into AdData records and fills the flags, service UUID
 * list, local name, TX power, device address, service-data map and manufacturer fields. 16-bit and
 * 32-bit UUIDs are widened to full UUIDs by adding them into the upper bits of BASE_UUID. The
 * dataParsed flag makes the parse run once per instance, and the getters return the internal list,
 * map and arrays themselves rather than copies.
 */
package com.lorvolor.android.bluetooth.ble;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BLEScanRecord {

    public static final int DATA_TYPE_FLAGS = 0x01;
    public static final int DATA_TYPE_SERVICE_UUID_16_BIT_PARTIAL = 0x02;
    public static final int DATA_TYPE_SERVICE_UUID_16_BIT_COMPLETE = 0x03;
    public static final int DATA_TYPE_SERVICE_UUID_32_BIT_PARTIAL = 0x04;
    public static final int DATA_TYPE_SERVICE_UUID_32_BIT_COMPLETE = 0x05;
    public static final int DATA_TYPE_SERVICE_UUID_128_BIT_PARTIAL = 0x06;
    public static final int DATA_TYPE_SERVICE_UUID_128_BIT_COMPLETE = 0x07;
    public static final int DATA_TYPE_LOCAL_NAME_SHORT = 0x08;
    public static final int DATA_TYPE_LOCAL_NAME_COMPLETE = 0x09;
    public static final int DATA_TYPE_TX_POWER_LEVEL = 0x0A;
    public static final int DATA_TYPE_DEVICE_ID = 0x10;
    public static final int DATA_TYPE_SERVICE_DATA_16_BIT_UUID = 0x16;
    public static final int DATA_TYPE_SERVICE_DATA_32_BIT_UUID = 0x20;
    public static final int DATA_TYPE_SERVICE_DATA_128_BIT_UUID = 0x21;
    public static final int DATA_TYPE_MANUFACTURER_DATA = 0xFF;

    // Ad Data Flags
    public static final int FLAG_MODE_LIMITED_DISCOVERABLE = 0x0;
    public static final int FLAG_MODE_GENERAL_DISCOVERABLE = 0x1;

    /**
     * 16-bit and 32-bit short UUIDs are shifted left by 32 and added to the most significant half
     * of this base UUID to form full UUIDs.
     */
    public static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805f9b34fb");
    /**
     * Both halves are cached once so the conversions below only need shifts and additions.
     */
    private static final long baseUuidMsb = BASE_UUID.getMostSignificantBits();
    private static final long baseUuidLsb = BASE_UUID.getLeastSignificantBits();

    /**
     * The constructor keeps the caller's array reference and parsing reads it later, so changes
     * the caller makes before the first getter call affect the parsed result.
     */
    private byte[] rawData;
    /**
     * Set at the end of parseRawData and checked by every getter, so the bytes are parsed only
     * once.
     */
    private boolean dataParsed;
    /**
     * Stays null when the raw data was null or empty.
     */
    private List<AdData> adRecords;
    /**
     * Stays 0 when no flags record with at least one byte is present.
     */
    private int adDataFlag;
    private List<UUID> serviceUuids =  new ArrayList<UUID>(0);
    private String localName;
    /**
     * Holds the signed byte value and stays 0 when no TX power record is present.
     */
    private int txPowerLevel;
    private String deviceAddress;
    private boolean randomDeviceAddress;
    private Map<UUID, byte[]> serviceData = new HashMap<UUID, byte[]>(0);
    /**
     * The value -1 means no manufacturer record of at least two bytes was parsed.
     */
    private int companyId = -1;
    private byte[] manufacturerData;

    /**
     * One advertisement record: the type byte, read as 0..255, and the payload without its length
     * and type bytes.
     */
    public static class AdData {
        int type;
        byte[] data;

        public AdData(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public byte[] getData() {
            return data;
        }
    }

    public BLEScanRecord(byte[] rawData) {
        this.rawData = rawData;
    }

    public byte[] getRawData() {
        return rawData;
    }

    /** Splits the raw advertisement bytes into records and extracts the known fields. */
    protected void parseRawData() {
        // Each record's length byte counts the type byte plus the payload. len is the size of that
        // length field, so the type sits at currentPos+1 and the payload starts at currentPos+2.
        int length, type, len;
        int currentPos = 0;
        AdData adData;
        len = 1;
        ByteBuffer bb16 = null, bb128 = null, bb32 = null;

        // For null or empty input the loop is skipped, but dataParsed is still set, so the parse
        // is not retried.
        if (rawData != null && rawData.length > 0) {
            adRecords =  new ArrayList<AdData>(0);
            length = rawData[currentPos];
            // Parsing stops at a zero length byte, at a length byte of 0x80 or above (a negative
            // signed byte), or at a record whose last byte would fall outside the array. Example:
            // for 02 01 06 03 03 0F 18, the first record has type 0x01 and data [06]; currentPos
            // then moves to 3, giving type 0x03 and data [0F 18]; currentPos reaches 7, the length
            // becomes 0 and the loop ends.
            while (length > 0 && currentPos + length < rawData.length) {
                // Masking with 0xFF keeps the type unsigned, so 0xFF matches
                // DATA_TYPE_MANUFACTURER_DATA instead of becoming -1.
                type = rawData[currentPos + len] & 0xFF;
                adData = new AdData(type, Arrays.copyOfRange(rawData, currentPos + len + 1, currentPos + len + length));
                adRecords.add(adData);
                // get next ad data record from byte array
                currentPos = currentPos + len + length;
                // The bounds check reads a length of 0 past the end of the array, which ends the
                // loop.
                length = currentPos < rawData.length ? rawData[currentPos] : 0;
                switch (type) {
                    case DATA_TYPE_FLAGS:
                        if (adData.data.length < 1) {
                            break;
                        }
                        adDataFlag = adData.data[0] & 0xFF;
                        break;
                    // Partial lists only collect bytes; they are converted to UUIDs when a
                    // complete-list record of the same width arrives.
                    case DATA_TYPE_SERVICE_UUID_16_BIT_PARTIAL:
                        if (bb16 == null) {
                            bb16 = ByteBuffer.wrap(adData.data);
                        } else {
                            // When a wrapped partial buffer is followed by another record, the new
                            // buffer holds both payloads in order. put leaves the position at the
                            // end, and parseServiceUUIDs resets it with rewind.
                            bb16 = ByteBuffer.allocate(bb16.capacity() + adData.data.length).put(bb16).put(adData.data);
                        }
                        break;
                    case DATA_TYPE_SERVICE_UUID_16_BIT_COMPLETE:
                        if (bb16 == null) {
                            bb16 = ByteBuffer.wrap(adData.data);
                        } else {
                            bb16 = ByteBuffer.allocate(bb16.capacity() + adData.data.length).put(bb16).put(adData.data);
                        }
                        parseServiceUUIDs(bb16, 16);
                        break;
                    case DATA_TYPE_SERVICE_UUID_32_BIT_PARTIAL:
                        if (bb32 == null) {
                            bb32 = ByteBuffer.wrap(adData.data);
                        } else {
                            bb32 = ByteBuffer.allocate(bb32.capacity() + adData.data.length).put(bb32).put(adData.data);
                        }
                        break;
                    case DATA_TYPE_SERVICE_UUID_32_BIT_COMPLETE:
                        if (bb32 == null) {
                            bb32 = ByteBuffer.wrap(adData.data);
                        } else {
                            bb32 = ByteBuffer.allocate(bb32.capacity() + adData.data.length).put(bb32).put(adData.data);
                        }
                        parseServiceUUIDs(bb32, 32);
                        break;
                    case DATA_TYPE_SERVICE_UUID_128_BIT_PARTIAL:
                        if (bb128 == null) {
                            bb128 = ByteBuffer.wrap(adData.data);
                        } else {
                            bb128 = ByteBuffer.allocate(bb128.capacity() + adData.data.length).put(bb128).put(adData.data);
                        }
                        break;
                    case DATA_TYPE_SERVICE_UUID_128_BIT_COMPLETE:
                        if (bb128 == null) {
                            bb128 = ByteBuffer.wrap(adData.data);
                        } else {
                            bb128 = ByteBuffer.allocate(bb128.capacity() + adData.data.length).put(bb128).put(adData.data);
                        }
                        parseServiceUUIDs(bb128, 128);
                        break;
                    case DATA_TYPE_LOCAL_NAME_COMPLETE:
                        // A complete name is appended to any earlier name, while a short name
                        // replaces it, so the result depends on the order of the records. The
                        // bytes are decoded with the platform default charset.
                        localName = (localName == null ? "" : localName) + new String(adData.data);
                        break;
                    case DATA_TYPE_LOCAL_NAME_SHORT:
                        localName = new String(adData.data);
                        break;
                    case DATA_TYPE_TX_POWER_LEVEL:
                        if (adData.data.length < 1) {
                            break;
                        }
                        // The byte is kept signed, so 0xF4 gives -12.
                        txPowerLevel = adData.data[0];
                        break;
                    case DATA_TYPE_DEVICE_ID:
                        // Six address bytes plus one address-type byte at index 6 are needed.
                        if (adData.data.length < 7) {
                            break;
                        }
                        // The bytes are printed in reverse order, index 5 first. %02X formats a
                        // byte as its unsigned value, so 0xAB prints as "AB" and not as a negative
                        // number.
                        deviceAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X", adData.data[5], adData.data[4], adData.data[3], adData.data[2], adData.data[1], adData.data[0]);
                        // Only the lowest bit of the address-type byte is tested.
                        randomDeviceAddress = (adData.data[6] & 0x01) == 0x01;
                        break;
                    case DATA_TYPE_SERVICE_DATA_16_BIT_UUID:
                        if (adData.data.length < 2) {
                            break;
                        }
                        /*
                            Given a 16-bit BLE UUID and a 128-bit base UUID, calculate
                            the 128-bit UUID.
                        */
                        long shortUUID = (adData.data[1] & 0xFF);
                        shortUUID <<= 8;
                        shortUUID += (adData.data[0] & 0xFF);
                        UUID uuid = new UUID((shortUUID << 32) + baseUuidMsb, baseUuidLsb);
                        byte[] serviceDataBytes16 = Arrays.copyOfRange(adData.data, 2,
                            adData.data.length);
                        // A later record with the same UUID replaces the earlier entry in the map.
                        serviceData.put(uuid, serviceDataBytes16);
                        break;
                    case DATA_TYPE_SERVICE_DATA_32_BIT_UUID:
                        if (adData.data.length < 4) {
                            break;
                        }
                        // The four bytes are read little-endian into a long and stay non-negative
                        // up to 0xFFFFFFFF. After the shift, a set top bit makes the most
                        // significant half negative, which UUID accepts as a bit pattern.
                        long intUUID = (adData.data[3] & 0xFF);
                        intUUID <<= 8;
                        intUUID += (adData.data[2] & 0xFF);
                        intUUID <<= 8;
                        intUUID += (adData.data[1] & 0xFF);
                        intUUID <<= 8;
                        intUUID += (adData.data[0] & 0xFF);
                        UUID uuid32 = new UUID((intUUID << 32) + baseUuidMsb, baseUuidLsb);
                        byte[] serviceDataBytes32 = Arrays.copyOfRange(adData.data, 4, adData.data.length);
                        serviceData.put(uuid32, serviceDataBytes32);
                        break;
                    case DATA_TYPE_SERVICE_DATA_128_BIT_UUID:
                        if (adData.data.length < 16) {
                            break;
                        }
                        long part1, part2;
                        // Bytes 15 down to 8 form the most significant half and bytes 7 down to 0
                        // the least significant, which reverses the little-endian byte order.
                        // Service data starts at byte 16.
                        part1 = (adData.data[15] & 0xFF);
                        part1 <<= 8;
                        part1 += (adData.data[14] & 0xFF);
                        part1 <<= 8;
                        part1 += (adData.data[13] & 0xFF);
                        part1 <<= 8;
                        part1 += (adData.data[12] & 0xFF);
                        part1 <<= 8;
                        part1 += (adData.data[11] & 0xFF);
                        part1 <<= 8;
                        part1 += (adData.data[10] & 0xFF);
                        part1 <<=8;
                        part1 += (adData.data[9] & 0xFF);
                        part1 <<= 8;
                        part1 += (adData.data[8] & 0xFF);


                        part2 = (adData.data[7] & 0xFF);
                        part2 <<= 8;
                        part2 += (adData.data[6] & 0xFF);
                        part2 <<= 8;
                        part2 += (adData.data[5] & 0xFF);
                        part2 <<= 8;
                        part2 += (adData.data[4] & 0xFF);
                        part2 <<= 8;
                        part2 += (adData.data[3] & 0xFF);
                        part2 <<= 8;
                        part2 += (adData.data[2] & 0xFF);
                        part2 <<= 8;
                        part2 += (adData.data[1] & 0xFF);
                        part2 <<= 8;
                        part2 += (adData.data[0] & 0xFF);

                        UUID uuid128Bit = new UUID(part1, part2);
                        byte[] serviceData128Bit = Arrays.copyOfRange(adData.data, 16, adData.data.length);
                        serviceData.put(uuid128Bit, serviceData128Bit);
                        break;
                    case DATA_TYPE_MANUFACTURER_DATA:
                        if (adData.data.length < 2) {
                            break;
                        }
                        // The company ID is little-endian: data[0]=0x34 and data[1]=0x12 give
                        // 0x1234. A later manufacturer record overwrites both fields.
                        companyId = (adData.data[0] & 0xFF) + ((adData.data[1] & 0xFF) << 8);
                        manufacturerData = Arrays.copyOfRange(adData.data, 2, adData.data.length);
                        break;
                    default:
                        break;
                }
            }
        }
        // The flag is set even when nothing was parsed.
        dataParsed = true;
    }

    /**
     * Decodes a packed list of UUIDs of the given bit width and appends them to serviceUuids.
     * Trailing bytes too few to form a whole UUID are ignored.
     */
    private void parseServiceUUIDs(ByteBuffer bb, int size) {
        // The order is set on the buffer itself because the fields in an advertisement are
        // little-endian.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        // rewind is needed because a buffer built with put is left positioned at its end.
        bb.rewind();
        if (size == 16) {
            while (bb.remaining() >= 2) {
                unsigned16BitUUIDToUUID(bb.getShort());
            }
        }
        if (size == 32) {
            while (bb.remaining() >= 4) {
                unsigned32BitUUIDToUUID(bb.getInt());
            }
        }
        if (size == 128) {
            while (bb.remaining() >= 16) {
                // get next UUID
                serviceUuids.add(new UUID(bb.getLong(bb.position() + 8), bb.getLong(bb.position())));
                // absolute reads do not move the position, so advance past this UUID
                bb.position(bb.position() + 16);
            }
        }
    }

    /**
     * Example: a value of 0x180F becomes 0000180f-0000-1000-8000-00805f9b34fb and is appended to
     * serviceUuids.
     */
    private void unsigned16BitUUIDToUUID(short value) {
        long fullUuid;
        UUID uuid;

        // Masking drops the sign, so a value such as 0xFE00 stays within 16 bits before the shift.
        fullUuid = value & 0xFFFFL;
        fullUuid = ((fullUuid << 32) + baseUuidMsb);
        uuid = new UUID(fullUuid, baseUuidLsb);
        serviceUuids.add(uuid);
    }

    /**
     * The cast sign-extends a negative int, but the shift by 32 discards those extended bits, so
     * the result equals the unsigned value shifted into the upper half.
     */
    private void unsigned32BitUUIDToUUID(int value) {
        long fullUuid;
        UUID uuid;

        fullUuid = (long) value;
        fullUuid = ((fullUuid << 32) + baseUuidMsb);
        uuid = new UUID(fullUuid, baseUuidLsb);
        serviceUuids.add(uuid);
    }

    /**
     * Returns null when the raw data was null or empty.
     */
    public List<AdData> getAdRecords() {
        if (!dataParsed) {
            parseRawData();
        }
        return adRecords;
    }

    public int getAdDataFlag() {
        if (!dataParsed) {
            parseRawData();
        }
        return adDataFlag;
    }

    /**
     * Returns the live list, so changes made by the caller alter this record.
     */
    public List<UUID> getServiceUuids() {
        if (!dataParsed) {
            parseRawData();
        }
        return serviceUuids;
    }

    public String getLocalName() {
        if (!dataParsed) {
            parseRawData();
        }
        return localName;
    }

    public int getTxPowerLevel() {
        if (!dataParsed) {
            parseRawData();
        }
        return txPowerLevel;
    }

    public String getDeviceAddress() {
        if (!dataParsed) {
            parseRawData();
        }
        return deviceAddress;
    }

    public boolean isRandomDeviceAddress() {
        if (!dataParsed) {
            parseRawData();
        }
        return randomDeviceAddress;
    }

    public Map<UUID, byte[]> getServiceData() {
        if (!dataParsed) {
            parseRawData();
        }
        return serviceData;
    }

    /**
     * Returns -1 when no manufacturer record was parsed.
     */
    public int getCompanyId() {
        if (!dataParsed) {
            parseRawData();
        }
        return companyId;
    }

    /**
     * Returns null when no manufacturer record was parsed.
     */
    public byte[] getManufacturerData() {
        if (!dataParsed) {
            parseRawData();
        }
        return manufacturerData;
    }

    /**
     * Forces parsing if it has not happened yet, then formats each field in turn, encoding byte
     * arrays as Base64 without line breaks.
     */
    public void dumpContents() {
        if (!dataParsed) {
            parseRawData();
        }
        new StringBuilder("raw data: ").append(Base64.encodeToString(rawData, Base64.NO_WRAP));
        new StringBuilder("Ad Data Flag: ").append(adDataFlag);
        for (UUID uuid:serviceUuids) {
            new StringBuilder("Service Uuid: ").append(uuid);
        }
        new StringBuilder("Local Name: ").append(localName);
        new StringBuilder("Tx Power Level: ").append(txPowerLevel);
        new StringBuilder("Device Address: ").append(deviceAddress);
        new StringBuilder("Random Device Address: ").append(randomDeviceAddress);
        for (UUID uuid:serviceData.keySet()) {
            // The entries come out in HashMap key order, which is not the order the records
            // appeared in.
            String.format("Service Data: [%s, %s]", uuid, Base64.encodeToString(serviceData.get(uuid), Base64.NO_WRAP));
        }
        new StringBuilder("Company Id: ").append(companyId);
        // Manufacturer data is only formatted when a manufacturer record was parsed.
        if (manufacturerData != null) {
            new StringBuilder("Manufacturer Data: ").append(Base64.encodeToString(manufacturerData, Base64.NO_WRAP));
        }
    }
}
