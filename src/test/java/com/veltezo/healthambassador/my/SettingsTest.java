/*
 * Exercises the settings screen reached from the my tab: its four push switches and how they are
 * stored on the server, the version check, the entries it opens and both ways of logging out.
 * Switch states are read through on(), and stored values are looked up in the server's msgSettings
 * table by customer id. One test holds the server state's monitor so a switch is tapped before the
 * settings arrive. The update test raises the stored version code and restores it in finally,
 * because that server row is shared with later tests.
 */
package com.veltezo.healthambassador.my;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.login.LoginActivity;
import com.veltezo.healthambassador.shop.Activity_AddressManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (J4-J8): push settings, update check, its entries, logout. */
public class SettingsTest extends MyTestBase {

    /**
     * Works for any CompoundButton, so it reads the switches and checkboxes alike.
     */
    static boolean on(ActivitySetting set, int id) {
        return ((CompoundButton) set.findViewById(id)).isChecked();
    }

    @Test
    public void pushSettingsAreKept() {
        Customer c = signIn();
        ActivitySetting set = settings();
        // Loaded defaults are on for st_apply, st_new and st_unusual and off for st_DND; waiting
        // for st_apply to turn on shows the load has arrived.
        waitUntil(() -> on(set, R.id.st_apply));
        assertTrue(on(set, R.id.st_new) && on(set, R.id.st_unusual));
        assertFalse(on(set, R.id.st_DND));
        assertEquals("v1.0", text(set, R.id.tv_version));
        click(set.findViewById(R.id.st_DND));
        waitForToast("设置成功");
        click(set.findViewById(R.id.st_new));
        // Waits on the server row instead of a toast, since PushNewMsg turning false is what
        // proves the second change was stored.
        waitUntil(() -> Boolean.FALSE.equals(server.state().table("msgSettings", "CustomerID").find(c.id).get("PushNewMsg")));
        // A new settings screen must load the saved values, not the defaults.
        ActivitySetting again = start(ActivitySetting.class);
        waitUntil(() -> on(again, R.id.st_DND));
        assertFalse(on(again, R.id.st_new));
        assertTrue(on(again, R.id.st_apply));
    }

    /** A finger put down on the view and lifted, as a user taps (a disabled view ignores it). */
    static void tap(View view) {
        // Both events share one down time and the up comes 50 ms later, which makes a short tap
        // and not a long press.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchTappedBeforeTheSettingsLoadSendsNothing() throws Exception {
        Customer c = signIn();
        MainTabActivity tabs = myTab();
        ActivitySetting set;
        // While the test holds the server state's monitor the settings request gets no reply, so
        // the tap lands before the settings are shown.
        synchronized (server.state()) {
            set = open(tabs, R.id.ima_myset, ActivitySetting.class);
            tap(set.findViewById(R.id.st_DND));
        }
        waitUntil(() -> on(set, R.id.st_apply));
        settle();
        assertTrue(on(set, R.id.st_new) && on(set, R.id.st_unusual));
        assertFalse(on(set, R.id.st_DND));
        // After the early tap, the stored PushSignMsg must still be true.
        assertEquals(true, server.state().table("msgSettings", "CustomerID").find(c.id).get("PushSignMsg"));
    }

    @Test
    public void updateCheck() {
        signIn();
        ActivitySetting set = settings();
        // This app version row starts at VersionCode 1 (the finally block restores that value), so
        // the first check reports the app is up to date.
        Map<String, Object> version = server.state().table("appVersions", "AppName").find("0");
        click(set.findViewById(R.id.ll_update));
        waitForToast("已经是最新版本啦");
        // Raising VersionCode to 2 makes the server offer an update; the finally block puts 1 back
        // so later tests see the original row.
        version.put("VersionCode", 2);
        try {
            click(set.findViewById(R.id.ll_update));
            waitUntil(() -> latestDialog() instanceof AlertDialog && latestDialog().isShowing());
            click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // Accepting the dialog starts ServiceDownLoad as a service, with the row's
            // ApkDownloadUrl as its url extra.
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(ServiceDownLoad.class.getName(), download.getComponent().getClassName());
            assertEquals(version.get("ApkDownloadUrl"), download.getStringExtra("url"));
        } finally {
            version.put("VersionCode", 1);
        }
    }

    @Test
    public void entriesAndLogout() {
        signIn();
        ActivitySetting set = settings();
        Object[][] entries = {{R.id.ll_mobile, SetPhoneActivity.class}, {R.id.ll_password, UpdatePasswordActivity.class},
                {R.id.ll_address, Activity_AddressManager.class}, {R.id.ll_help, ActivityFeedback.class},
                {R.id.ll_contact, Activity_contact.class}, {R.id.ll_repair, ActivityRepair.class},
                {R.id.ll_company, ActivityAboutUs.class}, {R.id.ll_agreement, ActivityAboutUs.class}};
        // Declared outside the loop so the last entry's intent can still be checked afterwards.
        Intent started = null;
        for (Object[] e : entries) {
            click(set.findViewById((Integer) e[0]));
            started = shadowOf(set).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), started.getComponent().getClassName());
        }
        // The last entry, ll_agreement, opens ActivityAboutUs with the privacy policy page as its
        // url extra.
        assertEquals("http://api.healthapp.example:6280/h5/ambPrivacyPolicy.html", started.getStringExtra("url"));
        Context app = RuntimeEnvironment.getApplication();
        // Seeds a watch and a shop id so the test can see logout clear them.
        SPUtils.put(app, "JWotchInfo", "{\"SerialNumber\":\"1\"}");
        SPUtils.put(app, "shop_mid", 7);
        // ll_change logs out: it starts LoginActivity, finishes the settings screen and clears
        // CustomerInfo, JWotchInfo and shop_mid.
        click(set.findViewById(R.id.ll_change));
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertTrue(set.isFinishing());
        assertEquals("", SPUtils.get(app, "CustomerInfo", ""));
        assertEquals("", SPUtils.get(app, "JWotchInfo", ""));
        assertEquals(0, SPUtils.get(app, "shop_mid", 0));
        // btn_logout is the second way out, checked after a new sign-in to clear CustomerInfo and
        // shop_mid the same way.
        signIn();
        SPUtils.put(app, "shop_mid", 7);
        ActivitySetting again = start(ActivitySetting.class);
        click(again.findViewById(R.id.btn_logout));
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.get(app, "CustomerInfo", ""));
        assertEquals(0, SPUtils.get(app, "shop_mid", 0));
    }
}
