package com.veltezo.healthambassador.bluetooth.ble.parser;

import android.bluetooth.BluetoothDevice;

/**
 * Reads a thermometer patch reading out of the raw bytes of a BLE advertisement.
 *
 * Layout read (Bluetooth standard advertising data, as in Core Specification Supplement part A):
 * the record is a run of AD structures [length][type][data...], where length counts the type byte
 * and the data; a length of 0 ends the record (scan records are padded with zeros).
 * - type 0x09 Complete Local Name: UTF-8 device name.
 * - type 0x16 Service Data - 16-bit UUID: UUID little-endian, then the service payload:
 *   - 0x1809 Health Thermometer (bytes 09 18): Temperature Measurement as in the GATT
 *     characteristic, i.e. a flags byte (bit 0: 0 = Celsius, 1 = Fahrenheit) followed by an
 *     IEEE-11073 32-bit FLOAT (24-bit signed mantissa little-endian, then a signed 8-bit base-10
 *     exponent); further optional fields are ignored. A payload of exactly 4 bytes is read as the
 *     FLOAT alone, in Celsius. Example: 36.5 C = 00 6D 01 00 FF (flags, then 365 x 10^-1).
 *   - 0x180F Battery (bytes 0F 18): one byte, battery level in percent.
 * Every other type and UUID is skipped. Only a Health Thermometer temperature makes the result
 * valid.
 */
public class TemperatureDataParser {

    private static final int TYPE_COMPLETE_LOCAL_NAME = 0x09;
    private static final int TYPE_SERVICE_DATA_16 = 0x16;
    private static final int UUID_HEALTH_THERMOMETER = 0x1809;
    private static final int UUID_BATTERY = 0x180F;

    private static final int FLAG_FAHRENHEIT = 0x01;

    /**
     * IEEE-11073 FLOAT special mantissas (NaN, NRes, +INF, -INF, reserved).
     */
    private static final int MANTISSA_NAN = 0x7FFFFF;
    private static final int MANTISSA_NRES = -0x800000;
    private static final int MANTISSA_POSITIVE_INFINITY = 0x7FFFFE;
    private static final int MANTISSA_NEGATIVE_INFINITY = -0x7FFFFE;
    private static final int MANTISSA_RESERVED = -0x7FFFFF;

    public static TemperatureData parse(BluetoothDevice device, byte[] scanRecord) {
        String address = device == null ? null : device.getAddress();
        TemperatureData data = new TemperatureData(address, null);
        String localName = null;
        if (scanRecord != null) {
            int index = 0;
            while (index < scanRecord.length) {
                int length = scanRecord[index] & 0xFF;
                if (length == 0) {
                    break;
                }
                int start = index + 1;
                int end = start + length;
                if (end > scanRecord.length) {
                    break;
                }
                int type = scanRecord[start] & 0xFF;
                int dataStart = start + 1;
                int dataLength = length - 1;
                if (type == TYPE_COMPLETE_LOCAL_NAME) {
                    localName = readName(scanRecord, dataStart, dataLength);
                } else if (type == TYPE_SERVICE_DATA_16 && dataLength >= 2) {
                    int uuid = (scanRecord[dataStart] & 0xFF) | ((scanRecord[dataStart + 1] & 0xFF) << 8);
                    readServiceData(data, uuid, scanRecord, dataStart + 2, dataLength - 2);
                }
                index = end;
            }
        }
        if (localName == null && device != null) {
            localName = device.getName();
        }
        data.setName(localName);
        return data;
    }

    private static void readServiceData(TemperatureData data, int uuid, byte[] bytes, int offset, int length) {
        if (uuid == UUID_HEALTH_THERMOMETER) {
            int flags = 0;
            int floatOffset = offset;
            if (length >= 5) {
                flags = bytes[offset] & 0xFF;
                floatOffset = offset + 1;
            } else if (length != 4) {
                return;
            }
            Double value = readFloat(bytes, floatOffset);
            if (value == null) {
                return;
            }
            double celsius = value;
            if ((flags & FLAG_FAHRENHEIT) != 0) {
                celsius = (value - 32d) * 5d / 9d;
            }
            data.setTemp(celsius);
        } else if (uuid == UUID_BATTERY) {
            if (length >= 1) {
                data.setBattery(bytes[offset] & 0xFF);
            }
        }
    }

    /**
     * IEEE-11073 32-bit FLOAT at offset; null for NaN, NRes, infinities and the reserved value.
     */
    static Double readFloat(byte[] bytes, int offset) {
        int mantissa = (bytes[offset] & 0xFF)
                | ((bytes[offset + 1] & 0xFF) << 8)
                | ((bytes[offset + 2] & 0xFF) << 16);
        // Sign-extend the 24-bit mantissa.
        if ((mantissa & 0x800000) != 0) {
            mantissa |= 0xFF000000;
        }
        int exponent = bytes[offset + 3];
        if (mantissa == MANTISSA_NAN || mantissa == MANTISSA_NRES || mantissa == MANTISSA_POSITIVE_INFINITY
                || mantissa == MANTISSA_NEGATIVE_INFINITY || mantissa == MANTISSA_RESERVED) {
            return null;
        }
        // Scaled through BigDecimal so that 365 x 10^-1 gives exactly 36.5.
        return new java.math.BigDecimal(mantissa).scaleByPowerOfTen(exponent).doubleValue();
    }

    private static String readName(byte[] bytes, int offset, int length) {
        if (length <= 0) {
            return null;
        }
        try {
            return new String(bytes, offset, length, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return new String(bytes, offset, length);
        }
    }
}
