/*
 * Keeps the phone's Bluetooth switch and the patch-detection switch in step with the real adapter
 * state and the saved choices. showState is the one place that writes both switches from code. It
 * sets updating around those writes so the listeners ignore them, and it runs on create, after
 * every user toggle, after the enable request returns and on every adapter state broadcast. The
 * adapter is looked up once in onCreate and may be null on hardware without Bluetooth; each use
 * checks for that. The wearer mode and the detection flag live in SPUtils, and detection is
 * started or stopped by explicit broadcasts to the app's scan receivers.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.ActivityTemperaturePatch;
import com.veltezo.healthambassador.bluetooth.activity.DoubleSensorsActivity;
import com.veltezo.healthambassador.bluetooth.activity.MoreSensorsActivity;
import com.veltezo.healthambassador.bluetooth.activity.SensorsRecordSetActivity;
import com.veltezo.healthambassador.bluetooth.broadcastreciver.StartPeriodicScanBroadcastReceiver;
import com.veltezo.healthambassador.bluetooth.broadcastreciver.StopPeriodicScanBroadcastReceiver;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.SPUtils;


/**
 * 蓝牙设备: connects the Bluetooth measuring devices (temperature patches). tb_blbl switches the
 * phone's Bluetooth on and off; while it is on, ll_bl1 shows the patch settings: tb_bltest starts
 * or stops the periodic patch detection, rg_bl picks one wearer (up to two patches) or several
 * wearers, ll_bl2 opens the matching patch screen, ll_bl3 the temperature records and ll_bl4 the
 * patch hub.
 */
public class BlueActivity extends Activity {

    /**
     * Request code that onActivityResult matches to the system's enable-Bluetooth dialog.
     */
    static final int REQUEST_ENABLE_BT = 1;
    /**
     * SPUtils keys: the last chosen wearer mode and whether periodic detection is on.
     */
    static final String SP_MODE = "BlueMode";
    static final String SP_TEST = "BlueTest";
    /**
     * MODE_DOUBLE is also the default used when no mode has been saved yet.
     */
    static final int MODE_DOUBLE = 0;
    static final int MODE_MORE = 1;

    @BindView(R.id.ima_blback)
    ImageView imaBlback;
    @BindView(R.id.tb_blbl)
    CheckBox tbBlbl;
    @BindView(R.id.tb_bltest)
    CheckBox tbBltest;
    @BindView(R.id.rg_bl)
    RadioGroup rgBl;
    @BindView(R.id.ll_bl1)
    LinearLayout llBl1;
    @BindView(R.id.ll_bl2)
    TextView llBl2;
    @BindView(R.id.ll_bl3)
    TextView llBl3;
    @BindView(R.id.ll_bl4)
    TextView llBl4;

    Context mContext;
    BluetoothAdapter adapter;
    /**
     * True while the switches are set from code, so their listeners do not act on it.
     */
    boolean updating = false;

    /**
     * Fires on every adapter state change, including ones made outside this screen, so the
     * switches follow the system state while the screen is alive.
     */
    final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_blue);
        mContext = this;
        ButterKnife.bind(this);
        adapter = BluetoothAdapter.getDefaultAdapter();
        ActivityTemperaturePatch.saveCustomer(this);
        init();
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    void init() {
        // Without an adapter the main switch is disabled and showState reports Bluetooth as off,
        // so the patch section stays hidden. The listeners are still wired.
        if (adapter == null) {
            tbBlbl.setEnabled(false);
            Mytoast.show(mContext, "暂无蓝牙设备");
        }
        int mode = (int) SPUtils.get(mContext, SP_MODE, MODE_DOUBLE);
        // The saved mode is checked before the listener is attached, so restoring it does not
        // write it back to SPUtils.
        rgBl.check(mode == MODE_MORE ? R.id.rb_bl_more : R.id.rb_bl_double);
        rgBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SPUtils.put(mContext, SP_MODE, checkedId == R.id.rb_bl_more ? MODE_MORE : MODE_DOUBLE);
            }
        });
        tbBlbl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updating || adapter == null) {
                    return;
                }
                try {
                    // Only two toggles act: on while the adapter is off, and off while it is on. A
                    // toggle that already matches the adapter just falls through to showState.
                    if (isChecked && !adapter.isEnabled()) {
                        // The system asks the user; the switch follows the answer in onActivityResult.
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                    } else if (!isChecked && adapter.isEnabled()) {
                        // Detection is switched off and saved as off first. When Bluetooth is
                        // turned on again later, detection therefore stays off until the user
                        // enables it.
                        if (tbBltest.isChecked()) {
                            setTest(false);
                        }
                        // Newer systems let only the user switch Bluetooth off: then the switch
                        // stays on.
                        if (!adapter.disable()) {
                            Mytoast.show(mContext, "请在系统设置中关闭蓝牙");
                        }
                    }
                } catch (SecurityException e) {
                    Mytoast.show(mContext, "没有蓝牙权限");
                }
                // Snaps the switch back to the adapter's real state. For example, while the enable
                // dialog is still open the adapter is off, so the switch shows off until the state
                // broadcast or onActivityResult redraws it.
                showState();
            }
        });
        tbBltest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (updating) {
                    return;
                }
                setTest(isChecked);
            }
        });
        llBl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is read from the radio group, which the listener above keeps equal to
                // the saved mode.
                if (rgBl.getCheckedRadioButtonId() == R.id.rb_bl_more) {
                    startActivity(new Intent(mContext, MoreSensorsActivity.class));
                } else {
                    startActivity(new Intent(mContext, DoubleSensorsActivity.class));
                }
            }
        });
        llBl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, SensorsRecordSetActivity.class));
            }
        });
        llBl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ActivityTemperaturePatch.class));
            }
        });
        showState();
    }

    /**
     * Starts or stops the periodic patch detection and remembers the choice.
     */
    void setTest(boolean on) {
        // The flag is saved before the broadcast and before showState, so showState already reads
        // the new value.
        SPUtils.put(mContext, SP_TEST, on);
        if (on) {
            // Explicit intents addressed by class, so only these two receivers in the app get
            // them.
            sendBroadcast(new Intent(mContext, StartPeriodicScanBroadcastReceiver.class));
            Mytoast.show(mContext, "已开启体温检测");
        } else {
            sendBroadcast(new Intent(mContext, StopPeriodicScanBroadcastReceiver.class));
            Mytoast.show(mContext, "已停止体温检测");
        }
        showState();
    }

    /**
     * Sets both switches and the patch section from the adapter state and the saved choice.
     */
    void showState() {
        boolean enabled = adapter != null && adapter.isEnabled();
        updating = true;
        tbBlbl.setChecked(enabled);
        // The detection switch shows on only when Bluetooth is on and the saved flag is true. If
        // Bluetooth is switched off elsewhere, the flag stays true, and the switch comes back on
        // with Bluetooth.
        tbBltest.setChecked(enabled && (boolean) SPUtils.get(mContext, SP_TEST, false));
        // Detection cannot be toggled while Bluetooth is off.
        tbBltest.setEnabled(enabled);
        updating = false;
        llBl1.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            // A refusal only shows a toast. In both cases showState resets the switch to the
            // adapter's real state.
            if (resultCode != RESULT_OK) {
                Mytoast.show(mContext, "蓝牙未开启");
            }
            showState();
        }
    }

    @OnClick(R.id.ima_blback)
    public void onViewClicked() {
        finish();
    }
}
