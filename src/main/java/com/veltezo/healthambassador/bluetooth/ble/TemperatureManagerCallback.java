/*
 * Listener that TemperatureManager calls for each valid reading: scan notice first, then the
 * scaled signal strength.
 */
package com.veltezo.healthambassador.bluetooth.ble;

public interface TemperatureManagerCallback {
    void onDevicesScaned();
    void onRssiUpdate(long id,int rssi);
}
