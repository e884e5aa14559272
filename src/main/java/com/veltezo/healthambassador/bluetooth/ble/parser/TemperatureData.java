package com.veltezo.healthambassador.bluetooth.ble.parser;

/**
 * One reading taken from a thermometer patch advertisement. A reading is valid only once a
 * temperature has been set, so advertisements of other devices stay invalid and are ignored.
 */
public class TemperatureData {

    /**
     * Battery level when the advertisement carries no Battery service data.
     */
    public static final int BATTERY_UNKNOWN = 255;

    private String address;
    private String name;
    /**
     * Temperature in degrees Celsius.
     */
    private double temp;
    private int battery = BATTERY_UNKNOWN;
    private String customerId;
    private boolean valid;

    public TemperatureData() {
    }

    public TemperatureData(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public boolean isValid() {
        return valid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getTemp() {
        return temp;
    }

    /**
     * Setting a temperature makes the reading valid.
     */
    public void setTemp(double temp) {
        this.temp = temp;
        this.valid = true;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public String toString() {
        return "TemperatureData{address=" + address + ", name=" + name + ", temp=" + temp
                + ", battery=" + battery + ", customerId=" + customerId + ", valid=" + valid + "}";
    }
}
