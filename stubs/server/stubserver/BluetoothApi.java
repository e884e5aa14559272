/*
 * Part of the stand-in back end for the app (not the real service): the Bluetooth thermometer (readings, limits, upload interval, history).
 */
package stubserver;

public final class BluetoothApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
    }
}
