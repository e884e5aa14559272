package com.veltezo.healthambassador.bluetooth;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 轮询工具: starts a service again and again through AlarmManager.
 */
public class PollingUtils {

    private static PendingIntent servicePendingIntent(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 开启轮询服务: the service is started now and then every seconds seconds. Starting again with
     * the same class and action replaces the earlier schedule.
     */
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = servicePendingIntent(context, cls, action);
        long triggerAtTime = SystemClock.elapsedRealtime();
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000L, pendingIntent);
    }

    /**
     * 停止轮询服务: cancels the schedule and stops the service.
     */
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = servicePendingIntent(context, cls, action);
        manager.cancel(pendingIntent);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        context.stopService(intent);
    }
}
