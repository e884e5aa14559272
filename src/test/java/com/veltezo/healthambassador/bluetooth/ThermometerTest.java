/*
 * Exercises the temperature-patch screens end to end under Robolectric. Before each test a fresh
 * customer is created on the test server and Bluetooth LE is switched on in the shadows; most
 * tests then sign in, open the hub and one of its screens, and feed scan results built by advert()
 * to every registered scan callback. Results are read from the screens' lists and popups, the
 * local DatabaseHelper store, the "jwotch_sp_info" preferences, notifications, alarms and the
 * tables the server received. Seeding through storedPatch() or earlierReading() must come before a
 * screen opens, and hear() must come after one has started scanning, since it reaches only
 * callbacks already registered.
 */
package com.veltezo.healthambassador.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.activity.DoubleSensorsActivity;
import com.veltezo.healthambassador.bluetooth.activity.MoreSensorsActivity;
import com.veltezo.healthambassador.bluetooth.activity.SensorsDataActivity;
import com.veltezo.healthambassador.bluetooth.activity.SensorsRecordActivity;
import com.veltezo.healthambassador.bluetooth.activity.SensorsRecordSetActivity;
import com.veltezo.healthambassador.bluetooth.ble.TemperatureManager;
import com.veltezo.healthambassador.bluetooth.ble.parser.TemperatureData;
import com.veltezo.healthambassador.bluetooth.ble.parser.TemperatureDataParser;
import com.veltezo.healthambassador.bluetooth.database.DatabaseHelper;
import com.veltezo.healthambassador.other.ScanActivity;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Customer;
import stubserver.Json;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The thermometer patches (温度贴): hub, scan screens, a patch's data, limits, wearer, uploads, interval, history. */
public class ThermometerTest extends AppTestBase {
    /**
     * The three addresses differ only in their last two characters, which device() turns into the
     * names Patch01, Patch02 and Patch03.
     */
    private static final String A = "C0:11:22:33:44:01";
    private static final String B = "C0:11:22:33:44:02";
    private static final String C = "C0:11:22:33:44:03";
    /**
     * Counts customers across the class, so each test signs up a new phone number on the server
     * shared by the whole class: the first gets "13920000001".
     */
    private static int accounts;

    /**
     * Both fields are set again before every test by bluetoothOn().
     */
    private Application app;
    private Customer customer;

    @Before
    public void bluetoothOn() {
        app = RuntimeEnvironment.getApplication();
        // Gives each test the LE feature, an enabled adapter and the coarse-location grant.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        customer = server.state().addCustomer("1392000" + String.format("%04d", ++accounts), State.md5(PASSWORD), MERCHANT);
        // 张三 is the wearer name later expected on patch rows, popups and notifications.
        customer.basicInfo.put("CName", "张三");
    }

    /** The hub, then one of its entries. */
    private <T extends Activity> T fromHub(int entry, Class<T> cls) {
        ActivityTemperaturePatch hub = startHub();
        // Tapping the entry starts the screen; next() then asserts that the started activity is
        // the expected class and builds it.
        click(hub.findViewById(entry));
        return next(hub, cls);
    }

    /** A patch's advertisement in the Bluetooth standard layout: local name, Health Thermometer service data (IEEE-11073 FLOAT), Battery service data. */
    private static byte[] advert(String name, double celsius, int battery) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        // Every structure begins with its length, counting its type byte, so a seven-byte name
        // "Patch01" is written as length 8.
        out.write(n.length + 1);
        out.write(0x09);
        out.write(n, 0, n.length);
        // 36.5 gives a mantissa of 365, which is written in three bytes, low byte first, followed
        // by 0xFF as the exponent byte, -1 as a signed byte, so the value reads back as 365 ×
        // 10^-1.
        int mantissa = (int) Math.round(celsius * 10);
        // Length 7 covers the type byte, the two service-id bytes and the four FLOAT bytes.
        out.write(new byte[]{7, 0x16, 0x09, 0x18, (byte) mantissa, (byte) (mantissa >> 8), (byte) (mantissa >> 16), (byte) 0xFF}, 0, 8);
        // Length 4 covers the type byte, the two service-id bytes and one battery byte.
        out.write(new byte[]{4, 0x16, 0x0F, 0x18, (byte) battery}, 0, 5);
        return out.toByteArray();
    }

    private static BluetoothDevice device(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // substring(15) of a 17-character address keeps its last two characters, so A becomes
        // "Patch01", matching the name advert() puts in the packet.
        shadowOf(device).setName("Patch" + address.substring(15));
        return device;
    }

    private static List<ScanCallback> scans() {
        // A copy, so callbacks that start or stop scans while being called do not disturb the loop
        // in hear(); its size also counts the running scans.
        return new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks());
    }

    /** Every running LE scan hears the patch advertise this temperature. */
    private static void hear(String address, double celsius) {
        // Battery is fixed at 80, which the data screen test expects to see.
        hear(address, advert("Patch" + address.substring(15), celsius, 80));
    }

    private static void hear(String address, byte[] advert) {
        // Builds the result from the raw bytes with RSSI -60 and timestamp 0.
        ScanResult result = new ScanResult(device(address), ScanRecord.parseFromBytes(advert), -60, 0);
        for (ScanCallback scan : scans()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // Runs whatever the callbacks posted to the main looper before the test looks at the
        // screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The patch's earlier reading, minutes ago (so the next one is past the upload interval). */
    private long earlierReading(String address, int minutesAgo, double celsius) {
        // Minutes become milliseconds in long arithmetic; the return value is the new sensor row's
        // id.
        return new DatabaseHelper(app).addNewSensorData(address, "Patch" + address.substring(15),
                System.currentTimeMillis() - minutesAgo * 60000L, celsius, 80);
    }

    /** A patch in the user's list (as a tap in the scan list leaves it), with an earlier reading. */
    private long storedPatch(String address, int minutesAgo) {
        // The seeded reading is 36.6 at battery 80; the three updates then mark it stored, assign
        // it to this customer and name the wearer.
        long id = earlierReading(address, minutesAgo, 36.6);
        DatabaseHelper db = new DatabaseHelper(app);
        db.updateSensorAddToStored(id);
        db.updateSensor_CustomerId(id, customer.id);
        db.updateSensor_Cname(id, "张三");
        return id;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter, so this works for rows not laid out on
            // screen.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.sensor_stored_name);
            // Stored rows carry sensor_stored_name and found rows sensor_scan_name; whichever the
            // row has is read.
            names.add((name != null ? name : (TextView) row.findViewById(R.id.sensor_scan_name)).getText().toString());
        }
        return names;
    }

    private static void tapRow(ListView list, int position) {
        // A null view is enough for the screens' item listeners, which work from the position and
        // id.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences patchPrefs() {
        return app.getSharedPreferences("jwotch_sp_info", Context.MODE_PRIVATE);
    }

    private List<Map<String, Object>> uploaded(String patchId) {
        // Rows of the server's healthRecords table for this customer and this patch name.
        return server.state().table("healthRecords").filter(r -> Json.same(r.get("CustomerID"), customer.id)
                && patchId.equals(r.get("PatchId")));
    }

    private PopupWindow popup() {
        // The popup the app showed most recently; it is read again after each click, since an edit
        // may replace it.
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void hubOpensFromTheHomeTabWithTheSignedInWearerAndTheServersInterval() {
        // The period is inserted before login, so the hub has to fetch it from the server rather
        // than from a default.
        server.state().table("btPeriods").insert(Json.obj("CustomerID", customer.id, "Period", 15));
        MainTabActivity tabs = logInToTabs(customer.phone);
        click(tabs.findViewById(R.id.ima_hoblue));
        ActivityTemperaturePatch hub = next(tabs, ActivityTemperaturePatch.class);

        // The label changes only after the hub's period request answers, which also stores 15 in
        // the patch preferences.
        waitUntil(() -> "定时上传间隔：15分钟".equals(text(hub, R.id.tp_period_tv)));
        assertEquals(15, patchPrefs().getInt("upload_time", 0));
        assertEquals(customer.id, patchPrefs().getInt("customer_id", 0));
        assertEquals("张三", patchPrefs().getString("cname", null));
        int[] entries = {R.id.tp_double_ll, R.id.tp_more_ll, R.id.tp_record_ll};
        Class<?>[] screens = {DoubleSensorsActivity.class, MoreSensorsActivity.class, SensorsRecordSetActivity.class};
        // Each entry is checked only for the screen it starts; none of the three is created here.
        for (int i = 0; i < entries.length; i++) {
            click(hub.findViewById(entries[i]));
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void doubleScreenListsHeardPatchesKeepsTwoAndOpensOne() {
        DoubleSensorsActivity screen = fromHub(R.id.tp_double_ll, DoubleSensorsActivity.class);
        // The hub screen shows this toast as soon as it opens, before any device is heard.
        assertEquals("连接蓝牙成功！", ShadowToast.getTextOfLatestToast());
        ListView found = screen.findViewById(R.id.sensors_scan_lv);
        ListView mine = screen.findViewById(R.id.sensors_stored_lv);
        hear(A, 36.5);
        hear(B, 36.8);
        hear(C, 37.0);
        // This advertisement carries no valid temperature reading, so its device must stay out of
        // the found list.
        hear("C0:11:22:33:44:09", new byte[]{3, 0x19, 0x00, 0x02, 4, 0x16, 0x0F, 0x18, 50});
        assertEquals("[Patch01, Patch02, Patch03]", names(found).toString());

        // Each tap moves the tapped patch out of the found list, so tapping row 0 twice adds
        // Patch01 and then Patch02.
        tapRow(found, 0);
        tapRow(found, 0);
        assertEquals("[Patch01, Patch02]", names(mine).toString());
        // A third patch is refused with a hint and the stored list stays at two.
        tapRow(found, 0);
        assertEquals(app.getString(R.string.double_sensors_add_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(2, mine.getAdapter().getCount());
        DatabaseHelper db = new DatabaseHelper(app);
        // Adding a patch writes the signed-in customer's id, as text, and the wearer name into the
        // database.
        assertEquals(String.valueOf(customer.id), db.findSensor_CustomerId(A));
        assertEquals("张三", db.findSensor_Cname(B));

        // The listener is called directly; it removes the patch from the list and from the
        // database, where findSensor then gives -1.
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 0, mine.getAdapter().getItemId(0));
        assertEquals("[Patch02]", names(mine).toString());
        assertEquals(-1, db.findSensor(A));
        tapRow(mine, 0);
        Intent data = shadowOf(screen).getNextStartedActivity();
        assertEquals(SensorsDataActivity.class.getName(), data.getComponent().getClassName());
        assertEquals(db.findSensor(B), data.getLongExtra("sensor_id", 0));
        // The default of true makes this fail unless the extra is present and false.
        assertFalse(data.getBooleanExtra("isDouble", true));
    }

    @Test
    public void qrCodeOfAHeardPatchAddsItAndOpensItsData() {
        DoubleSensorsActivity screen = fromHub(R.id.tp_double_ll, DoubleSensorsActivity.class);
        hear(A, 36.5);
        // The first code is no address at all, the second an address nobody has heard, and the
        // third is A lower-cased with spaces for colons, "c0 11 22 33 44 01", which must still
        // match the heard patch.
        for (String code : new String[]{"not a patch", "AA BB CC DD EE FF", A.toLowerCase().replace(':', ' ')}) {
            click(screen.findViewById(R.id.im_scan));
            ScanActivity scanner = next(screen, ScanActivity.class);
            type(scanner.getWindow().getDecorView(), R.id.scan_code, code);
            click(scanner.findViewById(R.id.scan_ok));
            // Hands the scanner's result back to the list screen, as the framework would when the
            // scanner finishes.
            shadowOf(screen).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        }
        // showedToast looks through all toasts shown so far, so the hints of the first two codes
        // are still found.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.scan_hint)));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.qr_scan_not_found_hint)));
        assertEquals("[Patch01]", names(screen.findViewById(R.id.sensors_stored_lv)).toString());
        Intent data = shadowOf(screen).getNextStartedActivity();
        assertEquals(SensorsDataActivity.class.getName(), data.getComponent().getClassName());
        assertEquals(new DatabaseHelper(app).findSensor(A), data.getLongExtra("sensor_id", 0));
    }

    @Test
    public void stopStopsTheScanAndASecondVisitScansAgain() {
        ActivityTemperaturePatch hub = startHub();
        click(hub.findViewById(R.id.tp_double_ll));
        ActivityController<DoubleSensorsActivity> first = open(hub, DoubleSensorsActivity.class);
        View toggle = first.get().findViewById(R.id.sensors_stop_test);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Opening the screen starts exactly one LE scan.
        assertEquals(1, scans().size());
        // The toggle stops the scan, clears App's isScan flag and changes its label to 开始检测.
        click(toggle);
        assertEquals("开始检测", ((TextView) toggle).getText().toString());
        assertEquals(0, scans().size());
        assertFalse(App.getInstance().isScan);
        // Starting again also schedules the periodic alarm, and stopping cancels it, so the alarm
        // follows the toggle.
        click(toggle);
        assertEquals(1, scans().size());
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());
        click(toggle);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        click(toggle);
        // Destroying the screen while it scans must stop its scan.
        first.pause().stop().destroy();
        assertEquals(0, scans().size());

        // A second visit must start a scan of its own and list what it hears.
        click(hub.findViewById(R.id.tp_double_ll));
        DoubleSensorsActivity second = open(hub, DoubleSensorsActivity.class).get();
        assertEquals(1, scans().size());
        hear(A, 36.5);
        assertEquals("[Patch01]", names(second.findViewById(R.id.sensors_scan_lv)).toString());
    }

    @Test
    public void moreScreenKeepsAnyNumberForTheWearerAndDeletesAll() {
        MoreSensorsActivity screen = fromHub(R.id.tp_more_ll, MoreSensorsActivity.class);
        ListView found = screen.findViewById(R.id.sensors_scan_lv);
        ListView mine = screen.findViewById(R.id.sensors_stored_lv);
        hear(A, 36.5);
        hear(B, 36.8);
        hear(C, 37.0);
        tapRow(found, 0);
        assertEquals("[Patch01]", names(mine).toString());
        // Adding all moves the remaining two patches over and leaves the found list empty.
        click(screen.findViewById(R.id.all_add_tv));
        assertEquals("[Patch01, Patch02, Patch03]", names(mine).toString());
        assertEquals(0, found.getAdapter().getCount());
        DatabaseHelper db = new DatabaseHelper(app);
        // Every patch added in bulk gets the signed-in customer.
        for (String patch : new String[]{A, B, C}) {
            assertEquals(String.valueOf(customer.id), db.findSensor_CustomerId(patch));
        }
        // Deleting all empties the list and removes the rows from the database.
        click(screen.findViewById(R.id.all_delete_tv));
        assertEquals(0, mine.getAdapter().getCount());
        assertEquals(-1, db.findSensor(B));
    }

    @Test
    public void patchDataShowsItsValuesReadingsAndCurve() {
        // Three readings, 30, 20 and 10 minutes ago, with 36.8 the newest.
        storedPatch(A, 30);
        earlierReading(A, 20, 36.7);
        earlierReading(A, 10, 36.8);
        DoubleSensorsActivity screen = fromHub(R.id.tp_double_ll, DoubleSensorsActivity.class);
        tapRow(screen.findViewById(R.id.sensors_stored_lv), 0);
        SensorsDataActivity data = next(screen, SensorsDataActivity.class);
        assertEquals("Patch01", text(data, R.id.sensor_name_tv));
        // With no limits set, the screen shows 38.0 as the upper and 35.8 as the lower limit.
        assertEquals("38.0°C", text(data, R.id.sensor_max_tv));
        assertEquals("35.8°C", text(data, R.id.sensor_min_tv));
        assertEquals("80", text(data, R.id.sensor_battery_tv));
        // The current value is the newest stored reading.
        assertEquals("36.8", text(data, R.id.sensor_tempvalue_tv));
        assertEquals("张三", text(data, R.id.sensor_username_tv));
        ListView readings = data.findViewById(R.id.double_sensors_measure_lv);
        assertEquals(3, readings.getAdapter().getCount());
        // A reading heard while the screen is open adds a row at the top, so position 0 holds the
        // newest.
        hear(A, 37.1);
        assertEquals(4, readings.getAdapter().getCount());
        View newest = readings.getAdapter().getView(0, null, readings);
        assertEquals("37.1", ((TextView) newest.findViewById(R.id.temp_measure_temp_tv)).getText().toString());

        click(data.findViewById(R.id.sensors_titlebar_curve_rb));
        android.view.ViewGroup chart = data.findViewById(R.id.sensors_data_chart_ll);
        XYMultipleSeriesDataset curve = ((GraphicalView) chart.getChildAt(0)).getChart().getDataset();
        assertEquals(1, curve.getSeriesCount());
        assertEquals("Patch01", curve.getSeriesAt(0).getTitle());
        assertEquals(4, curve.getSeriesAt(0).getItemCount());
        // Index 3 holds the newest reading, so the curve runs oldest first while the list runs
        // newest first.
        assertEquals(37.1, curve.getSeriesAt(0).getY(3), 0.01);
    }

    @Test
    public void limitEditIsSavedShownUploadedAndAlarms() {
        storedPatch(A, 10);
        DoubleSensorsActivity screen = fromHub(R.id.tp_double_ll, DoubleSensorsActivity.class);
        tapRow(screen.findViewById(R.id.sensors_stored_lv), 0);
        SensorsDataActivity data = next(screen, SensorsDataActivity.class);
        click(data.findViewById(R.id.sensor_max_tv));
        View pop = popup().getContentView();
        // OK with the field still empty keeps the popup open.
        click(pop.findViewById(R.id.sensors_ok_btn));
        assertTrue(popup().isShowing());
        type(pop, R.id.sensors_value_et, "37.5");
        click(pop.findViewById(R.id.sensors_ok_btn));
        assertFalse(popup().isShowing());
        assertEquals("37.5°C", text(data, R.id.sensor_max_tv));
        // Element 0 of findSensor_Max_Min is the upper limit.
        assertEquals(37.5, new DatabaseHelper(app).findSensor_Max_Min(A)[0], 0.001);
        // The edit is also sent to the server with the lower limit unchanged at its default 35.8.
        waitUntil(() -> !server.state().table("btLimits").where("PatchId", "Patch01").isEmpty());
        Map<String, Object> limit = server.state().table("btLimits").where("PatchId", "Patch01").get(0);
        assertEquals(37.5, Json.toDouble(limit.get("UpperLimit"), 0), 0.001);
        assertEquals(35.8, Json.toDouble(limit.get("LowerLimit"), 0), 0.001);

        // Any sound the alarm plays is given a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // 37.8 is above the new 37.5 limit, so a toast and a notification are expected.
        hear(A, 37.8);
        assertEquals("Patch01" + app.getString(R.string.highhum_hint), ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification alarm = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("高温报警", alarm.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("张三  Patch01 " + app.getString(R.string.alarm_max), alarm.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel must exist, as notifications on newer Android versions
        // require.
        assertNotNull(notifications.getNotificationChannel(alarm.getChannelId()));
        // The reading that raised the alarm is still uploaded.
        waitUntil(() -> uploaded("Patch01").stream().anyMatch(r -> "37.8".equals(r.get("Value"))));
    }

    @Test
    public void silentPatchShowsNoSignalAndALongPressOnlyDeletesIt() {
        // Both patches have only a reading from 10 minutes ago and none is heard, so the first row
        // shows the abnormal signal icon.
        storedPatch(A, 10);
        storedPatch(B, 10);
        DoubleSensorsActivity screen = fromHub(R.id.tp_double_ll, DoubleSensorsActivity.class);
        ListView mine = screen.findViewById(R.id.sensors_stored_lv);
        assertEquals(R.drawable.sensors_signal_abnormal, icon(mine));
        // A real long press through touch events, so a click on release would also be caught.
        longPress(mine, 0);
        assertEquals("[Patch02]", names(mine).toString());
        // The long press deletes the patch without also opening its data screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void limitThatIsNoNumberKeepsThePopupAndTheLimit() {
        storedPatch(A, 10);
        DoubleSensorsActivity screen = fromHub(R.id.tp_double_ll, DoubleSensorsActivity.class);
        tapRow(screen.findViewById(R.id.sensors_stored_lv), 0);
        SensorsDataActivity data = next(screen, SensorsDataActivity.class);
        click(data.findViewById(R.id.sensor_max_tv));
        View pop = popup().getContentView();
        // A lone point and an empty field are both rejected.
        type(pop, R.id.sensors_value_et, ".");
        click(pop.findViewById(R.id.sensors_ok_btn));
        type(pop, R.id.sensors_value_et, "");
        click(pop.findViewById(R.id.sensors_ok_btn));
        assertTrue(popup().isShowing());
        // The upper limit keeps its default.
        assertEquals("38.0°C", text(data, R.id.sensor_max_tv));
    }

    @Test
    public void wearerAndPatchNamesAreEditedAndKept() {
        DoubleSensorsActivity screen = fromHub(R.id.tp_double_ll, DoubleSensorsActivity.class);
        hear(A, 36.5);
        tapRow(screen.findViewById(R.id.sensors_scan_lv), 0);
        ListView mine = screen.findViewById(R.id.sensors_stored_lv);
        tapRow(mine, 0);
        SensorsDataActivity data = next(screen, SensorsDataActivity.class);
        click(data.findViewById(R.id.sensor_username_tv));
        View pop = popup().getContentView();
        // The wearer popup opens with the current name.
        assertEquals("张三", ((TextView) pop.findViewById(R.id.sensors_self_edt)).getText().toString());
        type(pop, R.id.sensors_self_edt, "奶奶");
        click(pop.findViewById(R.id.sensors_ok_btn));
        assertEquals("奶奶", text(data, R.id.sensor_username_tv));
        click(data.findViewById(R.id.sensor_name_tv));
        // Picking the left option renames the patch to 左侧体温贴.
        click(popup().getContentView().findViewById(R.id.left_sensors_rl));
        assertEquals("左侧体温贴", text(data, R.id.sensor_name_tv));

        // Even a cancelled return shows the new name, so the edits must live in the database
        // rather than in the result.
        shadowOf(screen).receiveResult(data.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("[左侧体温贴]", names(mine).toString());
        tapRow(mine, 0);
        SensorsDataActivity again = next(screen, SensorsDataActivity.class);
        // Reopening the patch shows both edits.
        assertEquals("奶奶 左侧体温贴", text(again, R.id.sensor_username_tv) + " " + text(again, R.id.sensor_name_tv));
    }

    @Test
    public void readingsOfListedPatchesAreUploadedAndFollowTheServersIntervalAndLimits() {
        // The server holds a 10-minute interval and limits of 39 and 35 for Patch01.
        server.state().table("btPeriods").insert(Json.obj("CustomerID", customer.id, "Period", 10));
        server.state().table("btLimits").insert(Json.obj("CustomerID", customer.id, "PatchId", "Patch01", "UpperLimit", 39.0, "LowerLimit", 35.0));
        // Seeded 10 minutes ago, so the next reading of A falls outside the interval.
        storedPatch(A, 10);
        fromHub(R.id.tp_double_ll, DoubleSensorsActivity.class);
        hear(A, 36.9);
        // B is heard but not listed, so nothing of it may be uploaded.
        hear(B, 36.4);
        waitUntil(() -> uploaded("Patch01").stream().anyMatch(r -> "36.9".equals(r.get("Value"))));
        // Both the interval and the limits are fetched from the server after the reading.
        waitUntil(() -> patchPrefs().getInt("upload_time", 0) == 10);
        DatabaseHelper db = new DatabaseHelper(app);
        waitUntil(() -> db.findSensor_Max_Min(A)[0] == 39.0 && db.findSensor_Max_Min(A)[1] == 35.0);
        assertTrue(uploaded("Patch02").isEmpty());
        // 37.0 comes within 10 minutes of 36.9, so the history keeps only the seeded reading and
        // 36.9.
        hear(A, 37.0);
        Cursor history = db.getSensorHistory(db.findSensor(A));
        assertEquals(2, history.getCount());
        // Closed here, since the cursor stays open until this call.
        history.close();
    }

    @Test
    public void uploadIntervalIsSetAndTheHistoryQueried() {
        SensorsRecordSetActivity settings = fromHub(R.id.tp_record_ll, SensorsRecordSetActivity.class);
        // The interval starts at 5 before anything is set.
        assertEquals("5", text(settings, R.id.tempera_timeset));
        click(settings.findViewById(R.id.hr_set_interval_rl));
        // Picker value 3 is saved as 15 minutes, and the negative button is the one that saves it,
        // as the asserts below show.
        AlertDialog dialog = (AlertDialog) latestDialog();
        ((NumberPicker) dialog.findViewById(R.id.numpicker)).setValue(3);
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("15", text(settings, R.id.tempera_timeset));
        assertEquals(15, patchPrefs().getInt("upload_time", 0));
        // The new interval also reaches the server.
        waitUntil(() -> server.state().table("btPeriods").first("CustomerID", customer.id) != null);
        assertEquals(15, Json.toInt(server.state().table("btPeriods").first("CustomerID", customer.id).get("Period"), 0));

        // Seeded 20 minutes ago, past the 15-minute interval just set.
        storedPatch(A, 20);
        // Feeds TemperatureManager's onLeScan directly, so this upload runs without any screen
        // scanning.
        new TemperatureManager(app, new DatabaseHelper(app)).onLeScan(device(A), -60, advert("Patch01", 37.5, 80));
        waitUntil(() -> !uploaded("Patch01").isEmpty());
        // This server record is not from today, and the loop below checks that every row listed is
        // today's 37.5 reading.
        server.state().addHealthRecord(customer.id, 6, "36.5", "2020-01-01 08:00:00", 7).put("PatchId", "Patch01");
        click(settings.findViewById(R.id.tempera_query_btn));
        // Waits until the query has answered and the records screen has been started.
        waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        ListView records = next(settings, SensorsRecordActivity.class).findViewById(R.id.temper_list);
        assertTrue(records.getAdapter().getCount() > 0);
        for (int i = 0; i < records.getAdapter().getCount(); i++) {
            View row = records.getAdapter().getView(i, null, records);
            assertEquals("Patch01", ((TextView) row.findViewById(R.id.tempera_item_name)).getText().toString());
            // The first 10 characters of State.now() are the date part.
            assertTrue(((TextView) row.findViewById(R.id.tempera_item_time)).getText().toString().startsWith(State.now().substring(0, 10)));
            assertEquals("37.5℃", ((TextView) row.findViewById(R.id.tempera_item_value)).getText().toString());
        }
    }

    @Test
    public void periodicScanRecordsListedPatchesAndRefreshesTheMoreScreen() {
        storedPatch(A, 10);
        ActivityTemperaturePatch hub = startHub();
        click(hub.findViewById(R.id.tp_more_ll));
        ActivityController<MoreSensorsActivity> more = open(hub, MoreSensorsActivity.class);
        ListView mine = more.get().findViewById(R.id.sensors_stored_lv);
        // The patch has no recent reading yet, so the row starts with the abnormal signal icon.
        assertEquals(R.drawable.sensors_signal_abnormal, icon(mine));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The More screen schedules a repeating alarm every 60000 ms, one minute.
        assertEquals(60000, alarm.getIntervalMs());
        // The alarm's pending intent starts SensorsScanService.
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(SensorsScanService.class.getName(), service.getComponent().getClassName());

        // Runs the service as the alarm would.
        Robolectric.buildService(SensorsScanService.class, service).create().startCommand(0, 1);
        // The service listens through the adapter's own LE callback; it hears A at 36.9 with
        // battery 70.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device(A), -50, advert("Patch01", 36.9, 70));
        DatabaseHelper db = new DatabaseHelper(app);
        // The reading is recorded next to the seeded one, since 10 minutes have passed.
        assertEquals(2, db.getSensorHistory(db.findSensor(A)).getCount());
        // After 10 seconds of main-looper time the service's scan has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        // The open More screen now shows A with a normal signal.
        assertEquals(R.drawable.sensors_signal_normal, icon(mine));
        more.pause().stop().destroy();
        // Destroying the screen cancels the alarm.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void advertisementsAreReadInTheBluetoothStandardLayout() {
        BluetoothDevice patch = device(A);
        // advert() and the parser must agree on every field.
        TemperatureData reading = TemperatureDataParser.parse(patch, advert("Patch01", 36.5, 64));
        assertTrue(reading.isValid());
        assertEquals(36.5, reading.getTemp(), 0.0001);
        assertEquals(64, reading.getBattery());
        assertEquals("Patch01", reading.getName());
        assertEquals(A, reading.getAddress());
        // Temperature Measurement form: flags (Fahrenheit) then the FLOAT 986 x 10^-1; no name or battery in it.
        reading = TemperatureDataParser.parse(patch, new byte[]{8, 0x16, 0x09, 0x18, 0x01, (byte) 0xDA, 0x03, 0x00, (byte) 0xFF, 0, 0});
        assertEquals(37.0, reading.getTemp(), 0.0001);
        // This form has no battery, and the name comes from the device instead.
        assertEquals(TemperatureData.BATTERY_UNKNOWN, reading.getBattery());
        assertEquals("Patch01", reading.getName());
        // A NaN FLOAT, a battery-only and an unrelated advertisement give no reading.
        assertFalse(TemperatureDataParser.parse(patch, new byte[]{7, 0x16, 0x09, 0x18, (byte) 0xFF, (byte) 0xFF, 0x7F, 0x00}).isValid());
        assertFalse(TemperatureDataParser.parse(patch, new byte[]{4, 0x16, 0x0F, 0x18, 50}).isValid());
        assertFalse(TemperatureDataParser.parse(patch, new byte[]{3, 0x19, 0x00, 0x02}).isValid());
    }

    /** The hub, signed in as LoginActivity leaves it (the real login runs in the first test). */
    private ActivityTemperaturePatch startHub() {
        // Writes the preferences as LoginActivity leaves them, without going through the login
        // screen.
        signIn(customer);
        return start(ActivityTemperaturePatch.class);
    }

    /** A finger held on the row past the long-press time, then lifted. */
    private static void longPress(ListView list, int position) {
        // getChildAt counts from the first visible row, and the row must already be laid out.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The touch lands in the middle of the row.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two seconds of main-looper time is past the long-press timeout, so the long click fires
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The lift keeps the down time of the same gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signal icon of the first row of a stored-patch list. */
    private static int icon(ListView list) {
        // Built fresh from the adapter, so it reflects the list's current data.
        View row = list.getAdapter().getView(0, null, list);
        // Compares the resource the icon's drawable was made from, not the drawable object itself.
        return shadowOf(((ImageView) row.findViewById(R.id.sensor_stored_state)).getDrawable()).getCreatedFromResId();
    }
}
