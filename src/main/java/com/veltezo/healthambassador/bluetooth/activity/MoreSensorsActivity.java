/*
 * Lists the user's stored temperature sensors and the newly scanned ones in two lists, both read
 * from a local database that a scanning manager fills. Bluetooth enabling, scanning, the
 * permission check and background polling start in onResume. The results of the Bluetooth-enable
 * request, the QR scan screen and the sensor detail screen come back through onActivityResult,
 * keyed by the request-code constants. Adding or deleting sensors, scan callbacks, EventBus events
 * and handler messages each lead to refreshStored, refreshNew or both, which re-query the database
 * and hand the new cursors to the adapters.
 */
package com.veltezo.healthambassador.bluetooth.activity;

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
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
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
import com.veltezo.healthambassador.bluetooth.PollingUtils;
import com.veltezo.healthambassador.bluetooth.SensorsScanService;
import com.veltezo.healthambassador.bluetooth.UiUtil;
import com.veltezo.healthambassador.bluetooth.adapter.MoreSensorAdapter;
import com.veltezo.healthambassador.bluetooth.adapter.SensorScanAdapter;
import com.veltezo.healthambassador.bluetooth.ble.NewDataCallback;
import com.veltezo.healthambassador.bluetooth.ble.TemperatureManager;
import com.veltezo.healthambassador.bluetooth.ble.TemperatureManagerCallback;
import com.veltezo.healthambassador.bluetooth.ble.parser.TemperatureData;
import com.veltezo.healthambassador.bluetooth.broadcastreciver.StartPeriodicScanBroadcastReceiver;
import com.veltezo.healthambassador.bluetooth.broadcastreciver.StopPeriodicScanBroadcastReceiver;
import com.veltezo.healthambassador.bluetooth.database.DatabaseHelper;
import com.veltezo.healthambassador.other.ScanActivity;
import com.veltezo.healthambassador.bluetooth.jHAppConstant;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 更多设备扫描页面
 */
@SuppressLint("NewApi")
public class MoreSensorsActivity extends Activity implements TemperatureManagerCallback {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
	 * the QR scan, Bluetooth-enable and sensor-detail results apart, so the three must stay
	 * distinct.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 3;// 扫描二维码
	private static final int REQUEST_ENABLE_BT = 1;
	private static final int STEP = 2;

	private DatabaseHelper mDatabaseHelper;

	/**
	 * Cursors currently held by the two adapters; each refresh replaces them, and onDestroy closes
	 * whichever are non-null.
	 */
	Cursor scanCursor;
	private SensorScanAdapter scanAdapter;
	Cursor sensorCursor;
	private MoreSensorAdapter sensorAdapter;

	/**
	 * While true, onShowSensorData and onScanForSensors return without registering this activity
	 * as a manager callback.
	 */
	private boolean mScannerVisible;

	private List<TemperatureData> tempList;
	Context context;
	@BindView(R.id.im_back)
	ImageView imBack;
	@BindView(R.id.im_scan)
	ImageView imScan;
	@BindView(R.id.all_delete_tv)
	TextView allDeleteTv;
	@BindView(R.id.sensors_stored_lv)
	ListView sensorsStoredLv;
	@BindView(R.id.all_add_tv)
	TextView allAddTv;
	@BindView(R.id.sensors_scan_lv)
	ListView sensorsScanLv;
	@BindView(R.id.sensors_stop_test)
	TextView sensorsStopTest;
	/**
	 * Starts true and is flipped by the start and stop test button, which also uses it to choose
	 * the button's next label.
	 */
	private boolean isTest;
	private TextView tv_test;
	protected App myApp;
	private MoreSensorsHandler moreSensorsHandler;
	public SharedPreferences sp;
	public SharedPreferences.Editor editor;
	/**
	 * Read from preferences in onCreate, 0 when the key was never written, and assigned to every
	 * sensor this screen adds.
	 */
	private int customerId;


	private TemperatureManager mTemperatureManager;

	private List<TemperatureData> tempNewList;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more_sensors_scan);
		ButterKnife.bind(this);

		moreSensorsHandler = new MoreSensorsHandler();
		myApp = (App) getApplication();
		context = this;
		isTest = true;

		sp = getSharedPreferences("jwotch_sp_info", MODE_PRIVATE);
		if (!ensureBLEExists()) {
			finish();
		}
		customerId = sp.getInt("customer_id", 0);


		mDatabaseHelper = new DatabaseHelper(this);
		// Clearing the new-sensor rows first makes the scan list start empty on each visit.
		mDatabaseHelper.removeAllNewSensors();

		// The manager gets this same helper instance; it has to exist before onResume, where
		// ensureBLEEnabled queries it.
		mTemperatureManager = new TemperatureManager(this, mDatabaseHelper);

		tv_test = (TextView) findViewById(R.id.tv_test);
		tv_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// sensorCursor is still null here; both adapters get real cursors from refreshStored and
		// refreshNew at the end of onCreate.
		sensorAdapter = new MoreSensorAdapter(context, sensorCursor);
		sensorsStoredLv.setAdapter(sensorAdapter);
		sensorsStoredLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The list row id is passed as sensor_id, and STEP makes onActivityResult reload
				// the stored list when the detail screen closes.
				final Intent intent = new Intent(context, SensorsDataActivity.class);
				intent.putExtra("sensor_id", id);
				startActivityForResult(intent, STEP);
			}
		});
		sensorsStoredLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int left, long id) {
				// A long press deletes the sensor at once, with no confirmation, and both lists
				// are reloaded. The long press is consumed, so no click opens the deleted sensor.
				mDatabaseHelper.removeSensor(id);
				refreshNew();
				refreshStored();
				return true;
			}
		});

		// Registers for onDevicesScaned and onRssiUpdate; onShowSensorData and onScanForSensors
		// may call addCallback again later.
		mTemperatureManager.addCallback(this);

		// 新扫设备列表
		scanAdapter = new SensorScanAdapter(context, scanCursor);
		sensorsScanLv.setAdapter(scanAdapter);
		sensorsScanLv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				System.out.println("MySensorsActivity onAddSensor id:" + id);
				// Tapping a newly found sensor goes through onAddSensor, which stores it for the
				// current customer and reloads both lists.
				onAddSensor(id);
			}
		});

		// First load of both lists; EventBus is registered last and unregistered in onDestroy.
		refreshStored();
		refreshNew();
		EventBus.getDefault().register(this);
	}

	/**
	 * ThreadMode.MAIN delivers the event on the main thread, so the adapters can be updated
	 * directly here.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGetMessage(NewDataCallback messageEvent) {
		refreshNew();
		refreshStored();
	}
	@OnClick({ R.id.im_back, R.id.im_scan, R.id.all_delete_tv,R.id.sensors_stop_test,R.id.all_add_tv})
	public void onViewClicked(final View view) {
		// One handler for all five bound buttons, dispatched on the clicked view's id.
		switch (view.getId()) {
			case R.id.im_back:
				finish();
				break;
			case R.id.im_scan:
				Intent intent = new Intent();
				intent.setClass(context, ScanActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing scan screen in the task to the top,
				// closing those above it, instead of stacking another; the result returns under
				// SCANNIN_GREQUEST_CODE.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
				break;
			case R.id.all_delete_tv:
				mDatabaseHelper.removeAllStoredSensors();
				refreshNew();
				refreshStored();
				break;
			case R.id.all_add_tv:
				// All new sensors are stored for the current customerId in a single helper call
				// before both lists reload.
				mDatabaseHelper.addAllNewSensors(customerId);
				refreshNew();
				refreshStored();
				break;

			case R.id.sensors_stop_test:
				// The first press stops: the local scan is stopped and an explicit broadcast to
				// the stop receiver class halts the periodic scan; the next press reverses both
				// and restores the label.
				if (isTest == true) {
					mTemperatureManager.stopScan();
					context.sendBroadcast(new Intent(context, StopPeriodicScanBroadcastReceiver.class));
					sensorsStopTest.setText(getResources().getString(R.string.sensors_start_test));
					isTest = false;

				} else {
					mTemperatureManager.startScan();
					context.sendBroadcast(new Intent(context, StartPeriodicScanBroadcastReceiver.class));
					sensorsStopTest.setText(getResources().getString(R.string.sensors_stop_test));
					isTest = true;
				}
				break;
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops this screen's scan and the polling service started in onResume, using the same
		// action string. New sensors and RSSI rows are dropped so the next visit starts empty. The
		// helper is nulled afterwards, and refreshStored and refreshNew return early on null, so
		// later callbacks do nothing.
		mTemperatureManager.stopScan();
		PollingUtils.stopPollingService(this, SensorsScanService.class, "com.veltezo.service.SensorsScanService");
		mDatabaseHelper.removeAllNewSensors();
		mDatabaseHelper.removeRssi();
		EventBus.getDefault().unregister(this);
		myApp.setsHandler(null);
		if (sensorCursor != null) {
			sensorCursor.close();
		}
		if (scanCursor != null) {
			scanCursor.close();
		}
		mDatabaseHelper = null;
		mTemperatureManager = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Make sure BT is enabled
		if (ensureBLEEnabled()) {
			// When Bluetooth is off, ensureBLEEnabled has already launched the enable request, and
			// scanning starts later from onActivityResult instead.
			scan();
		}
		// Installs this screen's handler on the app so that MoreSensorsHandler receives its
		// messages; onDestroy sets it back to null.
		myApp.setsHandler(moreSensorsHandler);
		// Uses the same action string that onDestroy passes to stopPollingService.
		PollingUtils.startPollingService(this, 60,
				SensorsScanService.class, "com.veltezo.service.SensorsScanService");
	}

	@Override
	protected void onPause() {
		super.onPause();
		PreferenceManager.getDefaultSharedPreferences(this);
	}
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
			case STEP:
				// Any return from the detail screen reloads the stored list, whatever the result
				// code.
				refreshStored();
				break;
			case REQUEST_ENABLE_BT:
				// When the request to enable Bluetooth returns
				if (resultCode == Activity.RESULT_OK) {
					// Bluetooth is now enabled
					scan();
				} else {
					// User did not enable Bluetooth or an error occurred
					finish();
				}
				break;
			case SCANNIN_GREQUEST_CODE:
				//处理扫描结果（在界面上显示）
				if (resultCode == RESULT_OK) {
					String address = data.getExtras().getString("result");
					// A QR text with spaces between byte pairs becomes colon-separated, for
					// example "0A 1B 2C 3D 4E 5F" becomes "0A:1B:2C:3D:4E:5F".
					address = address.replaceAll(" ", ":");
					// Anchored at both ends: exactly six two-digit hex groups in either case,
					// joined by colons, so "0A:1B:2C:3D:4E:5F" matches, while a five-group or
					// dash-separated string gets the scan hint.
					String str = "^[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}+:[a-fA-F0-9]{2}$";
					Pattern p = Pattern.compile(str);
					Matcher m = p.matcher(address);
					System.out.println("address:"+address);
					if (m.find()) {
						// Looks the address up among all sensors; a negative id means no row was
						// found, and only a toast is shown.
						long id = mDatabaseHelper.findAllSensor(address);
						System.out.println("id:"+id);
						if (id < 0) {
							UiUtil.showToast(context, getResources().getString(R.string.qr_scan_not_found_hint));
						} else {
							// On a match the sensor is added, the thread pauses 500 ms, and the
							// detail screen opens with the same id, returning under STEP.
							onAddSensor(id);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							final Intent intent = new Intent(context, SensorsDataActivity.class);
							intent.putExtra("sensor_id", id);
							startActivityForResult(intent, STEP);
						}
					}else {
						UiUtil.showToast(context, getResources().getString(R.string.scan_hint));
					}
				}
				break;
		}
	}

	private void scan() {
		// Marks the scanner visible first, so callback registration in onShowSensorData and
		// onScanForSensors is skipped until onAddSensor clears the flag.
		setScannerVisible(true);
		// The flag lives on the application object, so if a scan was already started anywhere in
		// the app it is not started a second time.
		if(!App.getInstance().isScan){
			mTemperatureManager.startScan();
			App.getInstance().isScan = true;
		}
		// Runs on every scan, so the location permission is checked again each time the screen
		// resumes with Bluetooth on.
		checkBluetoothPermission();
	}


	public void onAddSensor(final long id) {

		Log.e("温度贴id: ",""+ id);


		// The sensor is stored and tagged with the customer before the lists reload, so the reload
		// reflects both updates.
		mDatabaseHelper.updateSensorAddToStored(id);
		mDatabaseHelper.updateSensor_CustomerId(id, customerId);
		// Clearing the scanner flag lets onShowSensorData get past its early return and reach
		// addCallback.
		setScannerVisible(false);
		mScannerVisible = false;

		onShowSensorData(id, true);

		refreshNew();
		refreshStored();
	}
	public void onScanForSensors() {

        // Does nothing while the scanner is visible; otherwise reloads both lists and registers
        // this activity with the manager again.
        if (mScannerVisible) {
            return;
        }
		refreshStored();
        refreshNew();
        mTemperatureManager.addCallback(this);
    }

	private void refreshStored() {
		if (mDatabaseHelper == null) {
			return;
		}

		// A fresh query each time; the field keeps the latest cursor so onDestroy can close it.
		sensorCursor = mDatabaseHelper.getAllStoredSensors();
		sensorAdapter.changeCursor(sensorCursor);
	}

	private void refreshNew() {
		if (mDatabaseHelper == null) {
			return;
		}
		scanCursor = mDatabaseHelper.getAllNewSensors();
		scanAdapter.changeCursor(scanCursor);

	}

	/**
	 * Registers this activity with the manager unless the scanner is visible.
	 */
	public void onShowSensorData(final long id, final boolean isCallbackRequired) {
		if(mScannerVisible) {
			return;
		}

		mTemperatureManager.addCallback(this);
	}

	public void setScannerVisible(boolean scannerVisible) {
		mScannerVisible = scannerVisible;
	}


	public void onUnregisterCallback(final TemperatureManagerCallback callback) {
		mTemperatureManager.removeCallback(callback);
	}


	public DatabaseHelper getDatabaseHelper() {
		return mDatabaseHelper;
	}

	// Ensure BLE is supported on the device, otherwise exit
	private boolean ensureBLEExists() {
		// Checked once in onCreate; without BLE a toast is shown and the activity finishes.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			Toast.makeText(this, "暂无设备", Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	// Make sure Bluetooth is enabled
	private boolean ensureBLEEnabled() {
		// Returns false after starting the system enable dialog, whose answer arrives in
		// onActivityResult under REQUEST_ENABLE_BT.
		if(!mTemperatureManager.isEnabled()) {
			// BT not turned on, request turn on
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
			return false;
		}

		return true;
	}


	@Override
	public void onDevicesScaned() {
		// The refresh is posted to the UI thread because it replaces adapter cursors;
		// invalidateOptionsMenu then asks the system to rebuild the options menu.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (context == null) {
					return;
				}

				refreshStored();
				refreshNew();

				invalidateOptionsMenu();
			}
		});
	}

	@Override
	public void onRssiUpdate(final long id, final int rssi) {
		// Only the new-sensor list is reloaded, and on the calling thread.
		refreshNew();
	}




	private static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 100;
	private void checkBluetoothPermission() {
		//Android 6.0申请权限
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
					.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(MoreSensorsActivity.this, new String[]{android.Manifest.permission
						.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION);
			} else {
				connectBluetooth();
			}
		}else {
			connectBluetooth();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode, grantResults);
	}

	private void doNext(int requestCode, int[] grantResults) {
		// Only the location request code is handled; any other request code is ignored.
		if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
			// grantResults is empty when the request was cancelled
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				connectBluetooth();
			} else {
				denyPermission();
			}
		}
	}
	private void denyPermission() {
		Toast.makeText(context, "蓝牙权限已经拒绝！", Toast.LENGTH_SHORT).show();
	}
	private void connectBluetooth() {
		Toast.makeText(context, "连接蓝牙成功！", Toast.LENGTH_SHORT).show();
	}
	// Handler given to the app; message 32 refreshes the stored sensor list
	@SuppressLint("HandlerLeak")
	public final class MoreSensorsHandler extends Handler {
		/**
		 * Any message other than SENSORS_UNCONNECT is ignored.
		 */
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case jHAppConstant.SENSORS_UNCONNECT:
					refreshStored();
					break;

				default:
					break;
			}
		}
	}
}
