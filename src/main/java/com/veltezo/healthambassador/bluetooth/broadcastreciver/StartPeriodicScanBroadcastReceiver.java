/*
 * Schedules SensorsScanService via PollingUtils on any broadcast: it starts at once, then every
 * PERIOD seconds.
 */
package com.veltezo.healthambassador.bluetooth.broadcastreciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltezo.healthambassador.bluetooth.PollingUtils;
import com.veltezo.healthambassador.bluetooth.SensorsScanService;

/**
 * 开始定时扫描: schedules the one-minute scan of SensorsScanService.
 */
public class StartPeriodicScanBroadcastReceiver extends BroadcastReceiver {

    /**
     * Seconds between two scans.
     */
    private static final int PERIOD = 60;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Using the same class and action as the stop receiver lets that receiver cancel this
        // schedule; a repeat broadcast replaces it.
        PollingUtils.startPollingService(context, PERIOD, SensorsScanService.class, SensorsScanService.ACTION);
    }
}
