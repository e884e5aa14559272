/*
 * On any broadcast, cancels the repeating alarm that starts SensorsScanService and stops the
 * running service.
 */
package com.veltezo.healthambassador.bluetooth.broadcastreciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltezo.healthambassador.bluetooth.PollingUtils;
import com.veltezo.healthambassador.bluetooth.SensorsScanService;

/**
 * 停止定时扫描: cancels the scan schedule of SensorsScanService and stops the service.
 */
public class StopPeriodicScanBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Class and action must match the start receiver's, or the cancelled PendingIntent would
        // not match the schedule.
        PollingUtils.stopPollingService(context, SensorsScanService.class, SensorsScanService.ACTION);
    }
}
