/*
 * Shows two sensor lists for the current customer: stored sensors, read with the customer id from
 * shared preferences, and sensors just found by the Bluetooth LE scan of a TemperatureManager.
 * Both lists are Cursor adapters filled from DatabaseHelper queries; refreshStored and refreshNew
 * reload them whenever the scan callback fires, an EventBus NewDataCallback arrives, or a sensor
 * is added or removed. A sensor is added by tapping a scan row or by scanning a QR code holding
 * its address, and only while fewer than two are stored. onCreate must create the DatabaseHelper
 * before the TemperatureManager and adapters, and onDestroy nulls the helper so later refreshes do
 * nothing.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.UiUtil;
import com.veltezo.healthambassador.bluetooth.adapter.DoubleSensorAdapter;
import com.veltezo.healthambassador.bluetooth.adapter.SensorScanAdapter;
import com.veltezo.healthambassador.bluetooth.ble.NewDataCallback;
import com.veltezo.healthambassador.bluetooth.ble.TemperatureManager;
import com.veltezo.healthambassador.bluetooth.ble.TemperatureManagerCallback;
import com.veltezo.healthambassador.bluetooth.broadcastreciver.StartPeriodicScanBroadcastReceiver;
import com.veltezo.healthambassador.bluetooth.broadcastreciver.StopPeriodicScanBroadcastReceiver;
import com.veltezo.healthambassador.bluetooth.database.DatabaseHelper;
import com.veltezo.healthambassador.other.ScanActivity;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class DoubleSensorsActivity extends Activity implements TemperatureManagerCallback
{
    /**
     * Request codes routed by onActivityResult: 1 for the system Bluetooth enable prompt, 3 for
     * the QR ScanActivity, and STEP = 2, which equals the literal 2 passed when
     * SensorsDataActivity is opened, so returning from that screen refreshes the stored list.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int SCANNIN_GREQUEST_CODE = 3;
    private static final int STEP = 2;

    /**
     * Request code for the runtime location permission; doNext only acts on results carrying this
     * value.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION =
            100;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.sensors_stored_lv)
    ListView sensorsStoredLv;
    @BindView(R.id.sensors_scan_lv)
    ListView sensorsScanLv;
    @BindView(R.id.sensors_stop_test)
    TextView sensorsStopTest;
    @BindView(R.id.im_scan)
    ImageView imScan;
    /**
     * Set true by scan() and false by onAddSensor(); while true, onScanForSensors and
     * onShowSensorData return without doing anything.
     */
    private boolean mScannerVisible;
    /**
     * Both cursors start as null and are replaced on every refresh; the adapters hold the current
     * ones.
     */
    Cursor sensorCursor;
    private DoubleSensorAdapter sensorAdapter;
    Cursor scanCursor;
    private SensorScanAdapter scanAdapter;
    private DatabaseHelper mDatabaseHelper;
    private TemperatureManager mTemperatureManager;

    //用户信息
    public SharedPreferences sp;
    public SharedPreferences.Editor editor;
    private int customerId;
    private String cname;


    /**
     * 是否在测量
     */
    private boolean isTest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_double_sensors_scan);
        ButterKnife.bind(this);

        // Starts true because onCreate starts scanning; the stop/start button flips it and picks
        // its label from it.
        isTest = true;

        mContext = this;

        //初始化用户信息
        sp = this.getSharedPreferences("jwotch_sp_info", Context
                .MODE_PRIVATE);
        // If no customer is saved, 0 is used both to filter the stored list and as the owner
        // written onto added sensors.
        customerId = sp.getInt("customer_id", 0);
        cname = sp.getString("cname", null);

        if (!ensureBLEExists())
        {
            finish();
        }
        // Initialize the Database helper.


        mDatabaseHelper = new DatabaseHelper(this);

        // Clean out new sensor records in db:

        mDatabaseHelper.removeAllNewSensors();


        // Initialize the temperature manager.

        mTemperatureManager = new TemperatureManager(this,
                mDatabaseHelper);


        // sensorCursor is still null here; the adapter gets its first real cursor from
        // refreshStored further down.
        sensorAdapter = new DoubleSensorAdapter(mContext,
                sensorCursor);

        sensorsStoredLv.setAdapter(sensorAdapter);
        sensorsStoredLv.setOnItemClickListener(new AdapterView
                .OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id)
            {
                // id is the database row id of the tapped stored sensor, which SensorsDataActivity
                // receives as "sensor_id".
                Intent intent = new Intent(mContext, SensorsDataActivity.class);
                intent.putExtra("sensor_id", id);
                // The flag is true once two sensors are stored, for example stored_count 2 gives
                // true and 1 gives false.
                intent.putExtra("isDouble", stored_count >= 2 ? true : false);
                startActivityForResult(intent, 2);

            }
        });
        sensorsStoredLv.setOnItemLongClickListener(new AdapterView
                .OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id)
            {
                // A long press deletes the sensor row and reloads both lists, so the freed slot
                // lets another sensor be added.
                mDatabaseHelper.removeSensor(id);
                refreshNew();
                refreshStored();
                return true;
            }
        });
        mTemperatureManager.addCallback(this);


        scanAdapter = new SensorScanAdapter(mContext,
                scanCursor);

        sensorsScanLv.setAdapter(scanAdapter);
        sensorsScanLv.setOnItemClickListener(new AdapterView
                .OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final
            int position,
                                    long id)
            {
                // stored_count above 1 means two sensors are already stored, so a third is refused
                // with a hint instead of being added.
                if (stored_count > 1)
                {
                    UiUtil.showToast(mContext, getResources().getString(R
                            .string.double_sensors_add_hint));
                } else
                {
                    onAddSensor(id);
                }
            }
        });

        // Fills both lists and sets stored_count before any tap handler can read it.
        refreshStored();
        refreshNew();

        // Registers onGetMessage; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // When Bluetooth is off, ensureBLEEnabled opens the enable prompt and the scan starts
        // later, in onActivityResult, only if the user agrees.
        if (ensureBLEEnabled())
        {
            scan();
        }
    }

    /**
     * Delivered on the main thread, so both list refreshes can touch the adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NewDataCallback newDataCallback)
    {
        Log.e("onGetMessage: ", "执行刷新了");
        refreshNew();
        refreshStored();
    }

    Context mContext;
    /**
     * Number of stored rows for this customer, reset by every refreshStored; all add and isDouble
     * checks read it.
     */
    private int stored_count;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Passing null to changeCursor closes the adapters' current cursors.
        sensorAdapter.changeCursor(null);
        scanAdapter.changeCursor(null);
        // Stops this screen's scan and drops its scan results and RSSI values. The nulled fields
        // make later refresh calls return early.
        mTemperatureManager.stopScan();
        mDatabaseHelper.removeAllNewSensors();
        mDatabaseHelper.removeRssi();
        mDatabaseHelper = null;
        mTemperatureManager = null;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * 处理QR扫描结果
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // requestCode tells which started activity is returning, using the constants above.
        switch (requestCode)
        {
            case REQUEST_ENABLE_BT:
                //When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK)
                {
                    // Bluetooth was just switched on, so the scan that onCreate skipped starts
                    // now; any other result closes the screen.
                    scan();

                } else
                {
                    //User did not enable Bluetooth or an error occurred
                    finish();

                }
                break;
            case STEP:
                refreshStored();
                break;

            case SCANNIN_GREQUEST_CODE:
                if (resultCode == RESULT_OK)
                {
                    Bundle bundle = data.getExtras();
                    String code = bundle.getString("result");
                    // Spaces in the scanned text become colons, so "AA BB CC DD EE FF" turns into
                    // "AA:BB:CC:DD:EE:FF".
                    code = code.replaceAll(" ", ":");
                    //1、验证code的格式
                    Pattern pattern = Pattern.compile("^[a-fA-F0-9]{2}+:[a-fA" +
                            "-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$");
                    System.out.println("address:" + code);

                    // The pattern is anchored at both ends, so find() only succeeds when the whole
                    // text is six two-digit hex groups joined by colons, as in the example above;
                    // anything else shows a hint and stops.
                    boolean matches = pattern.matcher(code).find();
                    if (!matches)
                    {
                        UiUtil.showToast(mContext, getResources().getString(R
                                .string.scan_hint));
                        return;
                    }

                    //2、在数据库中查找该设备
                    long id = mDatabaseHelper.findAllSensor(code);
                    System.out.println("id:" + id);
                    // A negative id means no known sensor row has this address, so nothing is
                    // added.
                    if (id < 0)
                    {
                        UiUtil.showToast(mContext, getResources().getString(R
                                .string.qr_scan_not_found_hint));
                        return;
                    }
                    //判断有几个连接
                    if (stored_count > 1)
                    {
                        UiUtil.showToast(mContext, getResources().getString(R
                                .string.double_sensors_add_hint));
                    } else
                    {
                        // Same two-sensor limit as a scan-list tap; on success the sensor is
                        // stored and its data screen opened right away.
                        onAddSensor(id);
                        try
                        {
                            // Blocks the UI thread for half a second between storing the sensor
                            // and opening its data screen.
                            Thread.sleep(500);
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent(mContext, SensorsDataActivity.class);
                        intent.putExtra("sensor_id", id);
                        // stored_count has already been reloaded by onAddSensor, so adding a
                        // second sensor sends true here.
                        intent.putExtra("isDouble", stored_count >= 2 ? true
                                : false);
                        startActivityForResult(intent, 2);
                    }
                }

                break;
        }
    }

    /**
     * 开始扫描并检查蓝牙权限
     */
    private void scan()
    {

        // Marks the scanner as visible, which makes onShowSensorData and onScanForSensors return
        // early until a sensor is added.
        setScannerVisible(true);
        // The flag lives on the App object, so a scan already started elsewhere in the app is not
        // started twice; it is set only after startScan is called.
        if (!App.getInstance().isScan)
        {
            mTemperatureManager.startScan();
            App.getInstance().isScan = true;
        }
        // Asking for location permission comes after the scan has started, not before.
        checkBluetoothPermission();
    }


    public void onAddSensor(long sensor_id)
    {
        // Moves the row to the stored set, then clears the scanner flag so the onShowSensorData
        // call below reaches addCallback.
        mDatabaseHelper.updateSensorAddToStored(sensor_id);
        setScannerVisible(false);
        mScannerVisible = false;
        onShowSensorData(sensor_id, true);

        // The added sensor is tagged with the current customer id and name, which is what makes
        // getAllStoredSensors(customerId) return it.
        mDatabaseHelper.updateSensor_CustomerId(sensor_id, customerId);

        mDatabaseHelper.updateSensor_Cname(sensor_id, cname);


        refreshNew();
        refreshStored();
    }

    /**
     * 刷新列表并注册回调
     */
    public void onScanForSensors()
    {
        // Does nothing while the scanner is visible; otherwise reloads both lists and registers
        // this activity with the manager again.
        if (mScannerVisible)
        {
            return;
        }
        refreshStored();

        refreshNew();

        mTemperatureManager.addCallback(this);
    }

    /**
     * Returns early after onDestroy has nulled the helper; otherwise it reloads the stored cursor
     * and keeps stored_count equal to its row count.
     */
    private void refreshStored()
    {
        if (mDatabaseHelper == null)
        {
            return;
        }
        //查询所有
        sensorCursor = mDatabaseHelper.getAllStoredSensors(customerId);
        stored_count = sensorCursor.getCount();
        //更新数据
        sensorAdapter.changeCursor(sensorCursor);
    }

    private void refreshNew()
    {
        if (mDatabaseHelper == null)
        {
            return;
        }
        // Reloads the rows of newly found sensors that the scan callback has written.
        scanCursor = mDatabaseHelper.getAllNewSensors();
        scanAdapter.changeCursor(scanCursor);
    }

    public void onShowSensorData(long sensor_id, boolean startSensor)
    {
        // sensor_id and startSensor are not used; the method only registers this activity as a
        // callback when the scanner is hidden.
        if (mScannerVisible)
        {
            return;
        }
        mTemperatureManager.addCallback(this);
    }

    public void setScannerVisible(boolean isVisible)
    {
        mScannerVisible = isVisible;
    }

    /**
     * Removes any callback from the manager, including ones other than this activity.
     */
    public void onUnregisterCallback(TemperatureManagerCallback callback)
    {
        mTemperatureManager.removeCallback(callback);
    }

    public DatabaseHelper getDatabaseHelper()
    {
        return mDatabaseHelper;
    }

    /**
     * Checks the device for the Bluetooth LE feature and shows a toast when it is missing.
     */
    private boolean ensureBLEExists()
    {
        if (!getPackageManager().hasSystemFeature(PackageManager
                .FEATURE_BLUETOOTH_LE))
        {
            Toast.makeText(this, "暂无蓝牙设备", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    private boolean ensureBLEEnabled()
    {
        // Returns false and opens the system enable prompt when the adapter is off; the answer
        // arrives in onActivityResult with REQUEST_ENABLE_BT.
        if (!mTemperatureManager.isEnabled())
        {
            Intent enableBTIntent = new Intent(BluetoothAdapter
                    .ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
            return false;
        }


        return true;
    }

    @Override
    public void onDevicesScaned()
    {

        // The manager may call back from another thread, so the list refresh is posted to the UI
        // thread.
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                if (mContext == null)
                {
                    return;
                }
                refreshStored();
                refreshNew();
            }
        });

    }

    @Override
    public void onRssiUpdate(long sensor_id, int value)
    {
        // RSSI updates are only logged here; the lists are not changed.
        System.out.println("MySensorsActivity_onRssiUpdate()");
    }


    private void checkBluetoothPermission()
    {
        // Before Android 6.0 the permission is granted at install, so the check is skipped.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            //校验是否已具有模糊定位权限
            if (ContextCompat.checkSelfPermission(mContext, Manifest
                    .permission.ACCESS_COARSE_LOCATION) != PackageManager
                    .PERMISSION_GRANTED)
            {
                //没有该权限，则申请权限
                ActivityCompat.requestPermissions(DoubleSensorsActivity.this,
                        new String[]{Manifest.permission
                                .ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
            } else
            {
                //具有权限，则连接蓝牙
                connectBluetooth();
            }
        } else
        {
            connectBluetooth();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // The permission dialog's answer comes back here and is passed on to doNext.
        doNext(requestCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults)
    {
        if (requestCode ==
                MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION)
        {
            // An empty result array, as when the dialog is cancelled, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                //同意权限申请，则连接蓝牙
                connectBluetooth();
            } else
            {
                //拒绝权限申请，则显示提示
                denyPermission();
            }
        }
    }

    private void denyPermission()
    {
        Toast.makeText(mContext, "蓝牙权限已经拒绝！", Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Only shows a toast; no connection is made here.
     */
    private void connectBluetooth()
    {
        Toast.makeText(mContext, "连接蓝牙成功！", Toast.LENGTH_SHORT)
                .show();
    }


    @OnClick({R.id.im_back, R.id.im_scan, R.id.sensors_stop_test})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_scan:
                // 打开扫描界面扫描条形码或二维码
                Intent openCameraIntent = new Intent();
                openCameraIntent.setClass(mContext, ScanActivity.class);
                // CLEAR_TOP removes any activities above an existing ScanActivity in the task
                // instead of stacking a new one on them.
                openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
                break;
            case R.id.sensors_stop_test:

                // Stopping halts the manager's scan and broadcasts to the periodic-scan stop
                // receiver; starting does the reverse. The label then shows the action the next
                // tap will take.
                if (isTest)
                {
                    mTemperatureManager.stopScan();
                    //关闭定时任务
                    Intent intent = new Intent(mContext, StopPeriodicScanBroadcastReceiver.class);
                    DoubleSensorsActivity.this.sendBroadcast(intent);
                    sensorsStopTest.setText(getResources().getString(R.string
                            .sensors_start_test));
                    isTest = false;
                } else
                {
                    mTemperatureManager.startScan();
                    //开启定时任务
                    Intent intent = new Intent(mContext, StartPeriodicScanBroadcastReceiver.class);
                    DoubleSensorsActivity.this.sendBroadcast(intent);
                    sensorsStopTest.setText(getResources().getString(R.string
                            .sensors_stop_test));
                    isTest = true;
                }
                break;
        }
    }


}
