/*
 * Empty event object that TemperatureManager posts on EventBus after every valid reading.
 */
package com.veltezo.healthambassador.bluetooth.ble;

public class NewDataCallback {

}
