/*
 * Shows the measurement or the curve for one sensor by putting one of two fragments in a container
 * and swapping them when the title bar radio group changes; the sensor id and an isDouble flag
 * arrive as extras and are handed to each fragment. It creates its own database helper and
 * temperature manager and registers itself as the manager's callback. Scan callbacks, RSSI
 * callbacks and EventBus data events are all turned into DATA_UPDATE messages sent to mHandler.
 * That handler must be supplied through setHandler before any of these arrive, since it is used
 * without a null check.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.ble.NewDataCallback;
import com.veltezo.healthambassador.bluetooth.ble.TemperatureManager;
import com.veltezo.healthambassador.bluetooth.ble.TemperatureManagerCallback;
import com.veltezo.healthambassador.bluetooth.database.DatabaseHelper;
import com.veltezo.healthambassador.bluetooth.fragment.FragmentSensorsCurve;
import com.veltezo.healthambassador.bluetooth.fragment.FragmentSensorsMeasure;
import com.veltezo.healthambassador.bluetooth.jHAppConstant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorsDataActivity extends Activity implements TemperatureManagerCallback {

    private DatabaseHelper mDatabaseHelper;

    /**
     * Points at the most recently created instance and is cleared when that instance is destroyed.
     */
    public static SensorsDataActivity instance;

    @BindView(R.id.double_data_fragment_ll)
    LinearLayout doubleDataFragmentLl;
    private Context context;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.sensors_titlebar_measure_rb)
    RadioButton sensorsTitlebarMeasureRb;
    @BindView(R.id.sensors_titlebar_curve_rb)
    RadioButton sensorsTitlebarCurveRb;
    @BindView(R.id.sensors_titlebar_rg)
    RadioGroup sensorsTitlebarRg;
    /**
     * sensor_id from the extras, 0 when absent; passed unchanged to every fragment.
     */
    private long sensorId;
    /**
     * False when the extra is missing.
     */
    private boolean isDouble;
    public Handler mHandler;
    private TemperatureManager mTemperatureManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        instance = this;
        final Bundle extras = getIntent().getExtras();
        sensorId = extras.getLong("sensor_id",0);
        isDouble = extras.getBoolean("isDouble");
        // Registered here and unregistered in onDestroy; onGetMessage runs on the main thread.
        EventBus.getDefault().register(this);

        mDatabaseHelper = new DatabaseHelper(this);
        mTemperatureManager = new TemperatureManager(this, mDatabaseHelper);
        mTemperatureManager.addCallback(this);

        // Layout and binding must come before initviews, which needs the bound radio group and the
        // fragment container.
        setContentView(R.layout.activity_sensors_data);
        ButterKnife.bind(this);
        initviews();


    }

    private void initviews() {
        // The measure fragment is shown on start, before the radio group listener is attached.
        switchFragment(0);
        setFragmentIndicator();
    }

    public void switchFragment(final int position) {
        // Each call builds a new fragment with a fresh arguments bundle; the radio group only ever
        // sends positions 0 and 1.
        Fragment mFragment = null;
        Bundle mBundle = new Bundle();
        mBundle.putLong("sensor_id", sensorId);
        mBundle.putBoolean("isDouble", isDouble);
        switch (position) {
            case 0:
                mFragment = new FragmentSensorsMeasure();
                break;
            case 1:
                mFragment = new FragmentSensorsCurve();
                break;
            default:
                break;
        }

        mFragment.setArguments(mBundle);
        FragmentManager fmanager = getFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        // replace removes whatever fragment the container held before adding the new one.
        transaction.replace(R.id.double_data_fragment_ll, mFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, at the cost of that change not being restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * indicator设置
     */
    private void setFragmentIndicator() {
        sensorsTitlebarRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                switch (checkedId) {

                    // 设备测量页面
                    case R.id.sensors_titlebar_measure_rb:
                        switchFragment(0);
                        break;
                    // 曲线跟踪页面
                    case R.id.sensors_titlebar_curve_rb:
                        switchFragment(1);
                        break;
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(NewDataCallback messageEvent) {
        // The refresh is handed to whoever owns mHandler through a DATA_UPDATE message.
        Message msg = new Message();
        msg.what = jHAppConstant.DATA_UPDATE;
        mHandler.sendMessage(msg);
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static reference only when it still points here, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        mDatabaseHelper = null;
        mTemperatureManager = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onDevicesScaned() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }

                // This runs on the UI thread, so the message is sent from there whatever thread
                // the manager reports on.
                Message msg = new Message();
                msg.what = jHAppConstant.DATA_UPDATE;
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onRssiUpdate(final long id, final int rssi) {
        System.out.println("SensorsDataActivity onRssiUpdate()");
        // Unlike onDevicesScaned, this sends from the calling thread; sendMessage may be called
        // from any thread, and the message is handled on the handler's own looper.
        Message msg = new Message();
        msg.what = jHAppConstant.DATA_UPDATE;
        mHandler.sendMessage(msg);
    }

}
