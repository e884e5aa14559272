package com.veltezo.healthambassador.bluetooth;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.bluetooth.ble.TemperatureManager;
import com.veltezo.healthambassador.bluetooth.database.DatabaseHelper;

/**
 * 温度贴定时扫描服务. Started by PollingUtils every minute: each start runs one short BLE scan
 * (readings are saved, uploaded and alarmed by TemperatureManager), then tells the sensor list
 * screen (message 32, jHAppConstant.SENSORS_UNCONNECT, to the handler set with App.setsHandler)
 * to reload, so patches no longer heard show as out of range.
 */
public class SensorsScanService extends Service {

    public static final String ACTION = "com.veltezo.service.SensorsScanService";

    /**
     * Length of one scan in ms.
     */
    private static final long SCAN_TIMEOUT = 10 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TemperatureManager temperatureManager;
    private boolean scanning;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A start that comes while a scan is running is covered by that scan.
        if (scanning) {
            return START_NOT_STICKY;
        }
        if (temperatureManager == null) {
            temperatureManager = new TemperatureManager(this, new DatabaseHelper(this));
        }
        if (temperatureManager.isEnabled()) {
            scanning = true;
            // Runs on the main thread, whose Looper the manager's stop timer needs.
            temperatureManager.startScan(SCAN_TIMEOUT);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanning = false;
                    notifySensorsUnconnect();
                    stopSelf(startId);
                }
            }, SCAN_TIMEOUT);
        } else {
            Log.e("SensorsScanService", "蓝牙未开启");
            notifySensorsUnconnect();
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    private void notifySensorsUnconnect() {
        App app = App.getInstance();
        Handler sHandler = app == null ? null : app.getsHandler();
        if (sHandler != null) {
            Message message = sHandler.obtainMessage(jHAppConstant.SENSORS_UNCONNECT);
            sHandler.sendMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (scanning && temperatureManager != null) {
            temperatureManager.stopScan();
        }
        scanning = false;
        super.onDestroy();
    }
}
