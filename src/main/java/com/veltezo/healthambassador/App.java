package com.veltezo.healthambassador;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object. It keeps the list of open screens (every screen adds itself in
 * onCreate), the signed-doctor id shared by the doctor screens, the Bluetooth scan flag and the
 * handler that the sensor scan service reports to.
 */
public class App extends Application {

    private static App instance;

    /**
     * Screens add themselves here; exitApplication finishes all of them. A destroyed screen is
     * dropped from it.
     */
    public List<Activity> activities = new ArrayList<>();

    /**
     * Id of the current doctor signing, set from GetSignDoctor's SignId and cleared on cancel.
     */
    public int signId = 0;

    /**
     * True while a sensor screen's Bluetooth LE scan runs (TemperatureManager sets and clears it).
     */
    public boolean isScan = false;

    /**
     * Handler of the sensor list screen. The scan service sends message 32 to it to refresh the
     * stored sensors.
     */
    private Handler sHandler;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public void setsHandler(Handler handler) {
        this.sHandler = handler;
    }

    public Handler getsHandler() {
        return sHandler;
    }

    /**
     * Finishes every listed screen that is still open and empties the list, which closes the app.
     */
    public void exitApplication(List<Activity> list) {
        List<Activity> copy = new ArrayList<>(list);
        for (Activity activity : copy) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        list.clear();
    }
}
