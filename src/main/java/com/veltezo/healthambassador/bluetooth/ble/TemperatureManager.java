/*
 * Runs Bluetooth LE scans, turns each advertisement that TemperatureDataParser accepts into a
 * temperature reading, and acts on it. A reading is stored through DatabaseHelper only when more
 * than the configured interval has passed since that sensor's last stored reading. A stored
 * reading is then checked against the sensor's stored limits, which can raise a notification, a
 * sound and a vibration, and it is posted to the server through upInfo. The server's reply is
 * written back to shared preferences and the database, so it sets the interval and the limits used
 * for later readings. Every valid reading, stored or not, also updates the sensor's display signal
 * strength and notifies registered TemperatureManagerCallback listeners and EventBus subscribers.
 */
package com.veltezo.healthambassador.bluetooth.ble;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.ActivityTemperaturePatch;
import com.veltezo.healthambassador.bluetooth.GetDate;
import com.veltezo.healthambassador.bluetooth.UiUtil;
import com.veltezo.healthambassador.bluetooth.ble.parser.TemperatureData;
import com.veltezo.healthambassador.bluetooth.ble.parser.TemperatureDataParser;
import com.veltezo.healthambassador.bluetooth.database.DatabaseHelper;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描蓝牙设备类
 */
@SuppressLint("NewApi")
public class TemperatureManager implements BluetoothAdapter.LeScanCallback {
    private static final int YOUR_NOTIFICATION_ID = 2;
    private static final String YOUR_CHANNEL_NAME = "警告";
    private static final String YOUR_CHANNEL_ID = "001";
    /**
     * Codes passed to alarmHint to pick the over-limit or the under-limit title and text.
     */
    private static final int ALARMMAX = 0x11;
    private static final int ALARMMIN = 0x12;
    /**
     * This is static, so every instance shares it: only the first valid reading in the process is
     * uploaded straight away, without the interval check.
     */
    private static boolean first = true;
    public NewDataCallback newDataCallback;
    public SharedPreferences.Editor editor;
    public SharedPreferences sp;
    /**
     * Upload interval in minutes. It is read again from preferences on each reading, defaults to
     * 5, and is overwritten by the server's Period in upInfo.
     */
    int UploadTime;
    boolean isAlarm;
    Context context;
    private BluetoothAdapter mBluetoothAdapter;
    private DatabaseHelper mDatabaseHelper;
    /**
     * Listeners are notified in the order they were added, and a callback added twice is called
     * twice.
     */
    private List<TemperatureManagerCallback> mListeners;
    private Notification mNotification;
    private NotificationManager mManager;
    private Vibrator vibrator;
    private ScanCallback scanCallback;

    private SQLiteDatabase db;

    /**
     * The adapter comes from the system BluetoothManager, and isEnabled reports false when it is
     * null. The preferences file opened here holds upload_time.
     */
    public TemperatureManager(Context context, DatabaseHelper databaseHelper) {
        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        mDatabaseHelper = databaseHelper;
        mListeners = new ArrayList<>(2);

        sp = context.getSharedPreferences("jwotch_sp_info", Context.MODE_PRIVATE);
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);



    }

    public void addCallback(TemperatureManagerCallback callback) {
        mListeners.add(callback);
    }

    public void removeCallback(TemperatureManagerCallback callback) {
        mListeners.remove(callback);
    }

    /**
     * Called once per valid reading, before fireOnRssiUpdate.
     */
    private void fireOnDevicesScanned() {
        for (TemperatureManagerCallback callback : mListeners) {
            callback.onDevicesScaned();
        }
    }

    private void fireOnRssiUpdate(long id, int rssi) {
        for (TemperatureManagerCallback callback : mListeners) {
            callback.onRssiUpdate(id, rssi);
        }
    }

    /**
     * Starts an unfiltered low-latency scan with the newer BluetoothLeScanner API and sends each
     * result through onLeScan, so both scan paths share one handler.
     */
    public void startScan() {
        // One LE scan per manager: stopScan() stops the one held here.
        if (scanCallback != null) {
            return;
        }
        Log.e("startScan: ", "开始扫描了");
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        List<ScanFilter> scanFilterList = new ArrayList();
        ScanSettings settings = new ScanSettings.Builder().setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES).setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();

        // A filter built with no criteria matches every advertisement, so the real selection
        // happens in TemperatureDataParser inside onLeScan.
        ScanFilter scanFilter = new ScanFilter.Builder().build();
        scanFilterList.add(scanFilter);

        scanCallback = new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // The settings ask only for ALL_MATCHES, so any other callback type is logged and
                // dropped.
                switch (callbackType) {
                    case ScanSettings.CALLBACK_TYPE_ALL_MATCHES:
                        break;
                    default:
                        Log.e("EasyUtils", "LE Scan has already started");
                        return;
                }

                ScanRecord scanRecord = result.getScanRecord();

                if (scanRecord == null) {
                    return;
                }
                //通过api获取device，然后将scanRecord.getBytes()传进去
                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                // These are the raw advertisement bytes, the same form the legacy LeScanCallback
                // delivers, so onLeScan parses both kinds of scan the same way.
                byte[] scanRecordArry = scanRecord.getBytes();

                onLeScan(device, rssi, scanRecordArry);
            }
        };
        scanner.startScan(scanFilterList, settings, scanCallback);
        // Global flag that is set here and cleared in stopScan.
        App.getInstance().isScan = true;
    }

    /**
     * Runs a legacy scan with this object as the LeScanCallback and stops it after timeout
     * milliseconds. new Handler() binds to the calling thread's Looper, so the calling thread must
     * have one. This path does not set scanCallback, so isScan stays false while it runs.
     */
    public void startScan(long timeout) {
        mBluetoothAdapter.startLeScan(this);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan();
            }
        }, timeout);
    }

    public boolean isScan() {
        return scanCallback != null;
    }

    /**
     * Stops the legacy scan in every case, then stops the newer scan only if one is held. Clearing
     * scanCallback lets startScan() begin a new scan.
     */
    public void stopScan() {
        mBluetoothAdapter.stopLeScan(this);
        if (scanCallback != null) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
            scanCallback = null;
            App.getInstance().isScan = false;
        }
    }

    public boolean isEnabled() {
        return !((mBluetoothAdapter == null) || !mBluetoothAdapter.isEnabled());
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        TemperatureData temperatureData = TemperatureDataParser.parse(device, scanRecord);
        // Advertisements that the parser rejects stop here, before any database or network work.
        if (!temperatureData.isValid()) {
            return;
        }

        Log.e("wdt", device.getUuids() + "   扫描到设备：" + device.getName() + ":" + device.getAddress() + "  读取到的数据:" + Arrays.toString(scanRecord));
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();
        // Read before addNewSensorData below, so the interval is measured against the previous
        // stored reading.
        long lastTimestamp = mDatabaseHelper.getLastTimestamp(temperatureData.getAddress());
        String datatime=GetDate.currentFullTime();

        UploadTime = sp.getInt("upload_time", 5);

        //保证刚开始就上传
        if (first) {
            upInfo(temperatureData.getName(), temperatureData.getTemp(),datatime,device.getAddress());
            first = false;
        }
        Log.e("扫描", mDatabaseHelper.findSensor_CustomerId(temperatureData.getAddress()) + "");

        //当前时间-上次存储时间 > 配置时间*60*1000 (时间单位）
        if (currentTimestamp - lastTimestamp > UploadTime * 60 * 1000) {
            // Below, index 0 is used as the upper limit and index 1 as the lower limit.
            Double[] maxandmin = mDatabaseHelper.findSensor_Max_Min(temperatureData.getAddress());
            String Cname = mDatabaseHelper.findSensor_Cname(temperatureData.getAddress());
            String SensorName = mDatabaseHelper.findSensor_Name(temperatureData.getAddress());

            mDatabaseHelper.addNewSensorData(device.getAddress(), device.getName(), currentTimestamp, temperatureData.getTemp(), temperatureData.getBattery());
            String customerId = mDatabaseHelper.findSensor_CustomerId(temperatureData.getAddress());
            //提示和报警
            if (temperatureData.getTemp() < maxandmin[1]) {
                alarmHint(Cname, SensorName, ALARMMIN);
                UiUtil.showToast(context, device.getName() + context.getResources().getString(R.string.lowhum_hint));
                alarm();
            } else if (temperatureData.getTemp() > maxandmin[0]) {
                alarmHint(Cname, SensorName, ALARMMAX);
                UiUtil.showToast(context, device.getName() + context.getResources().getString(R.string.highhum_hint));
                alarm();
            }

            // Readings for a sensor without a stored customer id are kept locally but are not
            // uploaded.
            if (customerId == null) {
                Log.e("提交", device.getName() + "没有数据");
            } else {
                String json = (String) SPUtils.get(context, "CustomerInfo", "");
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                // 用户id
                temperatureData.setCustomerId(MapUtil.getInt(map, "CustomerID") + "");
                temperatureData.setName(SensorName);
                Log.e("提交", "设备名称：" + device.getName() + "测量时间：" + currentTimestamp + "温度：" + temperatureData.getTemp() + "测量customerId：" + temperatureData.getCustomerId());

                // Skips the upload when getLastTimestamp returned 0. A timestamp of 0 always
                // passes the interval check, so such a reading is stored but not sent.
                if (lastTimestamp!=0) {
                    upInfo(temperatureData.getName(), temperatureData.getTemp(),datatime,device.getAddress());
                }


            }
        }

        // Reached for every valid reading, whether it was stored or not, so listeners and EventBus
        // subscribers refresh between uploads as well.
        fireOnDevicesScanned();

        EventBus.getDefault().post(new NewDataCallback());
        long id = mDatabaseHelper.findSensor(device.getAddress());
        // Maps rssi linearly, so -127 dBm gives 20 and 0 dBm gives 120. For example, -60 gives
        // 100*67/127+20 = 72.76, which is truncated to 72.
        rssi = (int) (100 * (rssi + 127f) / 127f + 20); //根据接收到的信号强度计算一个可以显示的信号强度
        mDatabaseHelper.updateSensorRssi(id, rssi);
        fireOnRssiUpdate(id, rssi);
    }

    /**
     * 上传信息
     */
    void upInfo(String temperature, double temp, String datetime, final String address) {
        // When no network is available the post is skipped and a toast is shown. If the check
        // itself throws, the error is printed and the post still goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(context)) {
                Mytoast.show(context,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String json = (String) SPUtils.get(context, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        final int CustomerID = MapUtil.getInt(map, "CustomerID");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("key", URLManager.getInstance(context).APIKEY);
        map1.put("customerId", CustomerID);
        // patchId carries the first parameter, and onLeScan fills it with the sensor name.
        map1.put("patchId", temperature);
        map1.put("temperature", temp);
        map1.put("datetime", datetime);
        // The reply arrives asynchronously. address is captured so that the matching sensor's
        // limits can be updated when it does.
        OKHttpManager.doPost(URLManager.getInstance(context).UPDATE_TEMP, map1, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                // The load dialog is stopped on both success and failure.
                LoadDialog.stop();

                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    // A code other than 200 is only logged, and the interval and limits stay as
                    // they were.
                    if (code != 200) {
                        Log.e("UP", "提交失败");
                    } else {
                        Log.e("UP", "提交成功 \n " + json);

                        try {
                            JSONObject object = new JSONObject(json);
                            object = object.getJSONObject("Data");
                            editor= sp.edit();
                            // Period becomes the new upload_time, so the next onLeScan uses the
                            // server's interval, in minutes.
                            editor.putInt("upload_time",object.getInt("Period"));
                            editor.apply();
                            //更新显示的最大最小报警值
                            long id =mDatabaseHelper.findSensor( address );
                            DatabaseHelper mdatabaseHelper=new DatabaseHelper(context);
                            mdatabaseHelper.updateSensor_MaxValue(id,Double.parseDouble(object.getString("UpperLimit")));
                            mdatabaseHelper.updateSensor_MinValue(id,Double.parseDouble(object.getString("LowerLimit")));


                        } catch (JSONException e) {
                            // A reply missing Data, Period, UpperLimit or LowerLimit stops at that
                            // field. Any value written before it, such as upload_time, is kept.
                            e.printStackTrace();
                        }
                    }
                }


            }

            @Override
            public void Fail(Call call, String error) {
                // A failed post is not retried here.
                LoadDialog.stop();

            }
        });


    }

    /**
     * 提示
     */
    private void alarmHint(String cname, String sensorName, int alarm) {
        // Builds the title and text for the given code. When cname is null, the text begins with
        // the sensor name alone.
        String title = null;
        String content = null;
        if (alarm == ALARMMAX) {
            title = context.getResources().getString(R.string.alarm_max_title);
            if (cname == null) {
                content = sensorName + " " + context.getResources().getString(R.string.alarm_max);
            } else
                content = cname + "  " + sensorName + " " + context.getResources().getString(R.string.alarm_max);
        } else if (alarm == ALARMMIN) {
            title = context.getResources().getString(R.string.alarm_min_title);
            if (cname == null) {
                content = sensorName + " " + context.getResources().getString(R.string.alarm_min);
            } else
                content = cname + "  " + sensorName + " " + context.getResources().getString(R.string.alarm_min);
        }
        initNotifyManager(title, content);
    }

    private void initNotifyManager(String title, String content) {
        mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel is required from API 26 on. Creating it again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            mManager.createNotificationChannel(new NotificationChannel(YOUR_CHANNEL_ID, YOUR_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, YOUR_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setSmallIcon(R.drawable.logo_small)
                .setOngoing(true);
        //设置点击消息后跳转到另一个界面
        Intent intent = new Intent(context, ActivityTemperaturePatch.class);
        // FLAG_ONE_SHOT lets the tap intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        mNotification = builder.build();
        // The id is always 0, so a new alarm replaces the previous notification instead of adding
        // another.
        mManager.notify(0, mNotification);
    }

    /**
     * 报警
     */
    private void alarm() {
        // The sound and the vibration start together. The looping sound is cut after 3 s, while
        // the vibration pattern lasts 100+2000+500+2500 = 5100 ms.
        final MediaPlayer player = MediaPlayer.create(context, R.raw.sensors_alarm);

        // The sound loops until it is stopped and released 3 seconds later on the main thread.
        player.setLooping(true);
        player.start();
        long[] pattern = {100, 2000, 500, 2500};   // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1); // index为-1表示只震动一次，不重复
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                player.stop();
                player.release();
            }
        }, 3000);
    }
}
