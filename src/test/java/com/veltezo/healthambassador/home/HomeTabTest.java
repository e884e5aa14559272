/*
 * Checks the home tab of the main screen: its health summary, its tiles, the watch scan, the
 * update check, the doctor's advice and the monthly report. The helpers open the main screen and
 * wait for its three summary cells, pop the next started activity and check its class, and set the
 * customer's sign record. Because opened consumes each intent, every click is checked against only
 * the screen it started. Some tests change shared server rows and restore them in finally; one
 * holds the server state's lock to race a reply against the screen being destroyed.
 */
package com.veltezo.healthambassador.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.ActivityTemperaturePatch;
import com.veltezo.healthambassador.control.ActivityActivityRecord;
import com.veltezo.healthambassador.control.BlockLocationActivity;
import com.veltezo.healthambassador.control.SoundActivity;
import com.veltezo.healthambassador.doctor.ActivityDoctorAppointment;
import com.veltezo.healthambassador.doctor.ActivityDoctorList;
import com.veltezo.healthambassador.doctor.ActivityDoctorOnline;
import com.veltezo.healthambassador.my.BlockActivity;
import com.veltezo.healthambassador.my.BlockInfoActivity;
import com.veltezo.healthambassador.my.ServiceDownLoad;
import com.veltezo.healthambassador.my.SetHomeActivity;
import com.veltezo.healthambassador.other.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipFile;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: health summary, its tiles, the scan, the update check, the doctor's advice and the monthly report. */
public class HomeTabTest extends HomeTestBase {

    static MainTabActivity home() {
        MainTabActivity main = start(MainTabActivity.class);
        // The summary grid has three cells; waiting for them means the first load has finished.
        waitUntil(() -> ((GridView) main.findViewById(R.id.gv)).getChildCount() == 3);
        return main;
    }

    static Intent opened(Activity from, Class<?> cls) {
        // getNextStartedActivity removes the intent, so the next call sees only what was started
        // afterwards.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void sign(Customer c, int state) {
        // State 2 is what the signed cases of these tests use; other values are treated as
        // unsigned.
        c.sign = Json.obj("State", state, "SignId", 7, "DoctorId", 1);
    }

    @Test
    public void summaryShowsTheLatestReadingsAndTheTilesOpenTheirScreens() {
        Customer c = logIn();
        server.state().addHealthRecord(c.id, 0, "150/95", "2024-05-01 08:00:00", 8);
        server.state().addHealthRecord(c.id, 1, "80", "2024-05-01 08:00:00", 3);
        server.state().addHealthRecord(c.id, 1, "72", "2024-05-02 08:00:00", 3);
        MainTabActivity main = home();
        GridView grid = main.findViewById(R.id.gv);
        waitUntil(() -> "亚健康".equals(((TextView) main.findViewById(R.id.tv_health_state)).getText().toString()));
        // Blood pressure shows the only reading, heart rate the newer 72 rather than 80, and a
        // metric with no reading shows --.
        assertEquals("150/95\n血压(mmHg)\n72\n心率(次/分钟)\n--\n血氧(%)\n", texts(grid));
        click(grid.getChildAt(1).findViewById(R.id.ll_1));
        // The second summary cell opens the data screen on the matching type, 1.
        assertEquals(1, opened(main, HealthDataActivity.class).getIntExtra("type", -1));

        Object[][] tiles = {{R.id.ima_hoblue, ActivityTemperaturePatch.class}, {R.id.iv_docline, ActivityDoctorOnline.class},
                {R.id.ll_hotabask, ActivityDoctorOnline.class}, {R.id.iv_datainput, DataEntryActivity.class},
                {R.id.ll_5, BlockLocationActivity.class}, {R.id.ll_6, ActivityActivityRecord.class}, {R.id.ll_7, SoundActivity.class},
                {R.id.ll_8, SetHomeActivity.class}, {R.id.ll_hotabrem, ActivityWatchRemind.class}, {R.id.ll_hotabelc, RailActivity.class}};
        // Each tile is clicked and its intent consumed before the next, so a tile that opens the
        // wrong screen fails at its own step.
        for (Object[] tile : tiles) {
            click(main.findViewById((Integer) tile[0]));
            opened(main, (Class<?>) tile[1]);
        }

        // Unsigned, the doctor tile shows a dialog whose OK button opens the doctor list; once
        // signed, the other doctor tile opens the appointment screen with the doctor's data.
        click(main.findViewById(R.id.iv_docfa));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        opened(main, ActivityDoctorList.class);
        sign(c, 2);
        click(main.findViewById(R.id.ll_hotabdoc));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(opened(main, ActivityDoctorAppointment.class).getStringExtra("dataJson").contains("李文华"));
    }

    @Test
    public void scanningAWatchCodeOpensTheBoundWatchOrTheBinding() {
        Customer c = logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainTabActivity main = home();
        // The same code is scanned twice: first with no bound watch it opens the binding with
        // "code", then after c.jwotch is set it opens the watch screen with "SerialNumber".
        for (Class<?> screen : new Class<?>[]{BlockActivity.class, BlockInfoActivity.class}) {
            click(main.findViewById(R.id.ima_hoscan));
            shadowOf(main).receiveResult(opened(main, ScanActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", "JW0001"));
            waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent watch = opened(main, screen);
            assertEquals("JW0001", watch.getStringExtra(screen == BlockActivity.class ? "code" : "SerialNumber"));
            c.jwotch = Json.obj("SerialNumber", "JW0001");
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        Map<String, Object> version = server.state().table("appVersions", "AppName").find("0");
        // A copy of the seeded row, put back in finally so that other tests see the original
        // version data.
        Map<String, Object> seeded = Json.copy(version);
        try {
            // VersionCode 2 is newer than the installed app, so an update is offered.
            version.put("VersionCode", 2);
            version.put("VersionName", "1.1");
            logIn();
            MainTabActivity main = home();
            // The other tabs' first loads may open their loading dialogs after it.
            waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()));
            // The last AlertDialog shown is taken as the update prompt, because later dialogs may
            // belong to other loads.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).get();
            assertEquals("发现有新版本,是否立即更新?", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitUntil(() -> shadowOf(main).peekNextStartedService() != null);
            Intent download = shadowOf(main).getNextStartedService();
            assertEquals(ServiceDownLoad.class.getName(), download.getComponent().getClassName());
            assertEquals(version.get("ApkDownloadUrl"), download.getStringExtra("url"));

            // The service is run by hand from the captured intent; it stops itself once the
            // download has finished.
            ServiceDownLoad service = Robolectric.buildService(ServiceDownLoad.class, download).create().startCommand(0, 1).get();
            waitUntil(() -> shadowOf(service).isStoppedBySelf());
            Intent install = shadowOf(service).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            File apk = new File(service.getExternalFilesDir("Download"), "healthambassador-1.0.apk");
            try (ZipFile zip = new ZipFile(apk)) {
                // The file must be a readable zip holding version.txt, which shows that the
                // downloaded file was written completely.
                assertTrue(zip.getEntry("version.txt") != null);
            }

            // With the row gone, opening home again shows the no-version-info toast.
            server.state().table("appVersions", "AppName").all().remove(version);
            home();
            waitForToast("暂无该应用的版本信息");
        } finally {
            server.state().table("appVersions", "AppName").all().remove(version);
            server.state().table("appVersions", "AppName").insert(seeded);
        }
    }

    @Test
    public void theSignedDoctorsAdviceIsListedAndOpened() {
        Customer c = logIn();
        sign(c, 2);
        // Two suggestions, with one image and with none, inserted oldest first.
        server.state().table("suggestions").insert(Json.obj("CustomerID", c.id, "DoctorId", 1,
                "Suggestion", "少盐饮食", "SubmissionTime", "2024-05-01 10:00:00", "Images", Json.parseArray("[\"a1\"]")));
        server.state().table("suggestions").insert(Json.obj("CustomerID", c.id, "DoctorId", 1,
                "Suggestion", "每天散步半小时", "SubmissionTime", "2024-05-03 10:00:00", "Images", Json.parseArray("[]")));
        MainTabActivity main = home();
        click(main.findViewById(R.id.docguide));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent listIntent = opened(main, ActivityAdviceList.class);
        assertEquals(1, listIntent.getIntExtra("doctorId", 0));
        ActivityAdviceList list = Robolectric.buildActivity(ActivityAdviceList.class, listIntent).setup().get();
        ListView rows = list.findViewById(R.id.swipe_target);
        waitUntil(() -> rows.getChildCount() == 2);
        // Listed newest first, each with its image count.
        assertEquals("每天散步半小时\n2024-05-03 10:00:00\n图片0张\n少盐饮食\n2024-05-01 10:00:00\n图片1张\n", texts(rows));
        // Loading the list also opens the newest advice without a click.
        ActivityAdviceInfo newest = next(list, ActivityAdviceInfo.class);
        assertEquals("每天散步半小时", ((TextView) newest.findViewById(R.id.tv_advice)).getText().toString());

        // Row 1 is the older advice, which has one image in its list.
        shadowOf(rows).performItemClick(1);
        ActivityAdviceInfo info = next(list, ActivityAdviceInfo.class);
        assertEquals("少盐饮食", ((TextView) info.findViewById(R.id.tv_advice)).getText().toString());
        ListView pics = info.findViewById(R.id.lv);
        assertEquals(1, pics.getAdapter().getCount());
    }

    @Test
    public void adviceNeedsASignedDoctorAndEndsWhenNoMoreIsGiven() {
        Customer c = logIn();
        MainTabActivity main = home();
        click(main.findViewById(R.id.docguide));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        opened(main, ActivityDoctorList.class);

        sign(c, 2);
        ActivityAdviceList list = start(ActivityAdviceList.class, new Intent().putExtra("doctorId", 1));
        waitForToast("暂无建议列表");
        server.state().table("suggestions").insert(Json.obj("CustomerID", c.id, "DoctorId", 1,
                "Suggestion", "按时服药", "SubmissionTime", "2024-05-01 10:00:00", "Images", Json.parseArray("[]")));
        list.swipeToLoadLayout.setRefreshing(true);
        // A pull to refresh picks up the suggestion inserted after the first, empty load.
        waitUntil(() -> ((ListView) list.findViewById(R.id.swipe_target)).getChildCount() == 1);
        list.swipeToLoadLayout.setLoadingMore(true);
        waitForToast("已经到底了");
        assertEquals(1, list.page);
    }

    @Test
    public void theDoctorTilesReplyAfterTheScreenIsClosedIsDropped() throws Exception {
        logIn();
        ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = screen.get();
        waitUntil(() -> ((GridView) main.findViewById(R.id.gv)).getChildCount() == 3);
        // Lets the screen's first loads finish, so only the doctor tile's request is pending
        // below.
        settle();
        // The click and the teardown run while this thread holds the lock on server.state(), so
        // anything that locks it too waits until the screen is destroyed.
        synchronized (server.state()) {
            click(main.findViewById(R.id.iv_docfa));
            screen.pause().stop().destroy();
        }
        settle();
        // The late reply must not start any activity for the destroyed screen.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void theMonthlyReportCoversLastMonthsReadings() {
        Customer c = logIn();
        Calendar lastMonth = Calendar.getInstance();
        // For example, in March lastMonth is February, and the range runs from -01 to -28 or -29
        // by getActualMaximum.
        lastMonth.add(Calendar.MONTH, -1);
        String month = new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(lastMonth.getTime());
        server.state().addHealthRecord(c.id, 1, "72", month + "-03 08:00:00", 3);
        server.state().addHealthRecord(c.id, 1, "120", month + "-20 08:00:00", 3);
        // A reading taken now falls outside last month and must not be counted.
        server.state().addHealthRecord(c.id, 1, "99", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Calendar.getInstance().getTime()), 3);
        MainTabActivity main = home();
        click(main.findViewById(R.id.iv_datareport));
        HealthReportActivity report = next(main, HealthReportActivity.class);
        String html = page(report, R.id.ll_1);
        assertTrue(html, html.contains(month + "-01 至 " + month + "-" + lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // The heart rate row counts 2 readings, the 72 on day 3 and the 120 on day 20, and not the
        // 99 from this month.
        assertTrue(html, html.contains("<td>心率(次/分钟)</td><td>2</td><td>120</td><td>72</td><td>120</td><td>1</td>"));
    }
}
