/*
 * Drives the electronic fence screens end to end under Robolectric against the stub server: scopes
 * are drawn on the map and saved, and plans are built with repeat days, alarm ways, times and a
 * scope, then listed, shown, edited and deleted. Each test seeds the server's efScopes and efPlans
 * tables directly, opens RailActivity from the home tab and walks the chain of screens. fromHome,
 * follow and returnTo carry it from one activity to the next, handing results back as a real
 * result round trip would. The static helpers are also imported by RemindWatchTest.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.home.rail.ActivitySetMapPoint;
import com.veltezo.healthambassador.home.rail.ActivityShowMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The electronic fence from the home tab: scopes picked on the map, plans with repeat days and alarm ways. */
public class RailFenceTest extends AppTestBase {

    /**
     * Runs before each test so that rows seeded or saved by an earlier test never show up in a
     * later list.
     */
    @Before
    public void emptyFence() {
        // Both tables are emptied, so list counts such as rows(rail, 0) start from a known zero.
        server.state().table("efScopes", "Id").all().clear();
        server.state().table("efPlans", "Id").all().clear();
        // The map screen needs location permissions; without this grant it would not read the last
        // known GPS fix set in the scope test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /** Merchant code, login, then the home tab's tile: the screen it opens. */
    static <T extends Activity> ActivityController<T> fromHome(int tile, Class<T> cls) {
        // Every test goes through the full merchant code and login path into the tabs, so the
        // fence screen runs as a signed-in user.
        MainTabActivity main = logInToTabs(PHONE);
        click(main.findViewById(tile));
        return follow(main, cls);
    }

    /** The screen the given one started last, created and shown, with its controller. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        // Reads the last started intent without consuming it, so the checks below can inspect it
        // and a later returnTo can still find it.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Builds the started activity from that same intent, so extras the caller put on it reach
        // the new screen; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void returnTo(Activity caller, Activity done) {
        // The screen must have called finish(); otherwise its result code and intent would not be
        // final yet.
        assertTrue(done.isFinishing());
        // Takes the pending for-result request from the caller so the result goes back under the
        // request code it used.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    static View popup(int id) {
        // Reads the popup window shown most recently, so each call only sees the menu opened by
        // the click just before it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** All texts under the view, a list's rows as its adapter makes them, one a line. */
    static String listTexts(View view) {
        // A TextView adds its own text first, so a MyLine or a row's labels come out in layout
        // order, one per line.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "\n" : "");
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // Rows are built fresh from the adapter, one per count, so rows scrolled out of view
            // are included too; an adapter that is still null gives no rows.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                all.append(listTexts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(listTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static void tap(View view, float x, float y) {
        // A down and an up at the same point 50 ms apart, both sent straight to the view, make the
        // map see one short tap there.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Map<String, Object> addScope(String alias) {
        // The scope belongs to the test phone's customer and spans 30.5 to 30.6 latitude and 114.3
        // to 114.4 longitude, with midpoint 30.55, 114.35.
        return server.state().table("efScopes", "Id").insert(Json.obj("CustomerID", customerId(), "Alias", alias,
                "Address1", "", "Address2", "", "La1", 30.5, "Lo1", 114.3, "La2", 30.6, "Lo2", 114.4));
    }

    static int customerId() {
        // Looks the customer up by phone on every call, because ids are given out by the server
        // state when the user is created.
        return server.state().customerByPhone(PHONE).id;
    }

    static void pickTime(View line, int year, int month, int day, int hour, int minute) {
        click(line);
        // The date dialog must be confirmed before the time dialog appears, so the two
        // latestDialog calls pick up different dialogs; month is zero based, so 0 is January and 5
        // is June.
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        date.updateDate(year, month, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps an item of the latest list dialog. */
    static void pickItem(int index) {
        Dialog dialog = latestDialog();
        // The list can come from either the platform AlertDialog or the support library one, so
        // both types are handled.
        ListView items = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        // Item clicks may post work to the main looper; idling it lets the pick land before the
        // caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean chosen(Activity screen, int id) {
        // A day counts as chosen when its background is a ColorDrawable in colorPrimary; any other
        // drawable type would make the cast fail.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor() == screen.getResources().getColor(R.color.colorPrimary);
    }

    static String line(Activity screen, int id) {
        return ((MyLine) screen.findViewById(id)).getText2_text();
    }

    /** The row views of the list once it shows n rows. */
    static ListView rows(Activity screen, int n) {
        ListView list = screen.findViewById(R.id.lv_list);
        // Also waits for n attached child views, so callers can use getChildAt on a row and click
        // its buttons.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n && list.getChildCount() == n);
        return list;
    }

    static Map<String, Object> addPlan(Map<String, Object> scope, int cycleType, int alarmWay) {
        // The plan runs from 2030-01-01 08:00 to 2030-01-02 08:00 with a 60-second interval, and
        // the email field is filled for alarm ways that use it.
        return server.state().table("efPlans", "Id").insert(Json.obj("CustomerID", customerId(), "ScopeId", scope.get("Id"),
                "StartTime", "2030-01-01 08:00", "StopTime", "2030-01-02 08:00", "TimeInterval", 60, "CycleType", cycleType,
                "AlarmWay", alarmWay, "CellphoneNumber", "", "EmailAddress", "a@b.cn"));
    }

    @Test
    public void scopeIsPickedOnTheMapSavedAndListed() {
        // A last known GPS fix at 30.55, 114.35 gives the map screen a starting centre that the
        // zoom and target checks can compare against.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.55);
        here.setLongitude(114.35);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The tile opens RailActivity on its plan list; the next click switches to the scope list,
        // which must show the scope adapter with no rows.
        ActivityController<RailActivity> railCtl = fromHome(R.id.ll_hotabelc, RailActivity.class);
        RailActivity rail = railCtl.get();
        click(rail.findViewById(R.id.ll_scope));
        ListView list = rail.findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter() instanceof RailActivity.RailScopeAdapter && list.getAdapter().getCount() == 0);

        click(rail.findViewById(R.id.im_create));
        click(popup(R.id.ll_create_scope));
        // The map screen starts only after the create popup is handled, so the test waits for the
        // start instead of reading the intent at once.
        waitUntil(() -> shadowOf(rail).peekNextStartedActivity() != null);
        ActivitySetMapPoint map = follow(rail, ActivitySetMapPoint.class).get();
        MapView mapView = map.findViewById(R.id.add_bmapView);
        BaiduMap baidu = mapView.getMap();
        // The map's target is set once the location is applied; the test expects it centred on the
        // fix at zoom 18.
        waitUntil(() -> baidu.getMapStatus().target != null);
        assertEquals(30.55, baidu.getMapStatus().target.latitude, 1e-9);
        assertEquals(18f, baidu.getMapStatus().zoom, 0);

        // Corners are picked 40 px either side of the centre, so both taps fall inside the view.
        float cx = mapView.getWidth() / 2f, cy = mapView.getHeight() / 2f;
        // One corner alone does not make a scope, so next stays hidden until the second corner is
        // tapped.
        tap(mapView, cx - 40, cy - 40);
        assertEquals(View.GONE, map.findViewById(R.id.tv_next).getVisibility());
        tap(mapView, cx + 40, cy + 40);
        assertEquals(View.VISIBLE, map.findViewById(R.id.tv_next).getVisibility());
        // A third tap after two corners is refused with a toast telling the user to clear and pick
        // again.
        tap(mapView, cx, cy);
        assertEquals("请点击清除按妞重新选择", ShadowToast.getTextOfLatestToast());
        // The corner taps leave three overlay entries, with the ground overlay last; the first
        // entry is the first corner's marker.
        List<?> overlays = baidu.getOverlayOptions();
        assertEquals(3, overlays.size());
        MarkerOptions a = (MarkerOptions) overlays.get(0);
        // Screen y grows downward, so a tap above and left of the centre lands north and west of
        // it: latitude above 30.55 and longitude below 114.35.
        assertTrue(a.getPosition().latitude > 30.55 && a.getPosition().longitude < 114.35);
        assertTrue(overlays.get(2) instanceof GroundOverlayOptions);

        // The name is typed on the map screen and carried over into the add form's name field.
        type(map.getWindow().getDecorView(), R.id.jiankong_name, "小区花园");
        click(map.findViewById(R.id.tv_next));
        ActivityAddScope add = follow(map, ActivityAddScope.class).get();
        assertEquals("新增监控范围", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小区花园", ((TextView) add.findViewById(R.id.et_name)).getText().toString());
        // The form's La1 shows exactly the first marker's latitude.
        assertEquals(a.getPosition().latitude, Double.parseDouble(((TextView) add.findViewById(R.id.et_la1)).getText().toString()), 1e-9);
        click(add.findViewById(R.id.but_save));
        waitForToast("添加成功");
        // The add form was started for a result by the map screen; passing its result back makes
        // the map screen finish as well.
        returnTo(map, add);
        assertTrue(map.isFinishing());

        // After the pause and resume the test waits for the scope list to reach one row holding
        // the new name.
        railCtl.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(listTexts(list).contains("小区花园"));
        Map<String, Object> saved = server.state().table("efScopes", "Id").all().get(0);
        // The stored La1 is compared with a looser 1e-4 tolerance than the 1e-9 used for the
        // screen field.
        assertEquals(a.getPosition().latitude, Json.toDouble(saved.get("La1"), 0), 1e-4);
    }

    @Test
    public void planIsCreatedWithRepeatDaysAndAlarmWaysAndListed() {
        // Two scopes are seeded so that the scope dialog has more than one to pick from.
        addScope("公司");
        addScope("家");
        ActivityController<RailActivity> railCtl = fromHome(R.id.ll_hotabelc, RailActivity.class);
        RailActivity rail = railCtl.get();
        // Waits for the plan list to load empty before the create popup is opened.
        rows(rail, 0);
        click(rail.findViewById(R.id.im_create));
        click(popup(R.id.ll_create_plan));
        RailCreatePlanActivity plan = follow(rail, RailCreatePlanActivity.class).get();

        click(plan.findViewById(R.id.line_period));
        ActivityRailDateSelect days = follow(plan, ActivityRailDateSelect.class).get();
        // The days screen sends its choice back through returnTo, and the plan form renders it as
        // its period line.
        click(days.findViewById(R.id.tv_2));
        click(days.findViewById(R.id.tv_6));
        click(days.findViewById(R.id.btn_sure));
        returnTo(plan, days);
        assertEquals("每周 一 五 重复", line(plan, R.id.line_period));
        // Start and end both fall on 2030-01-01, at 08:00 and 18:30, which the row later shows as
        // one range.
        pickTime(plan.findViewById(R.id.line_start), 2030, 0, 1, 8, 0);
        pickTime(plan.findViewById(R.id.line_end), 2030, 0, 1, 18, 30);
        type(plan.getWindow().getDecorView(), R.id.ed_second, "30");
        click(plan.findViewById(R.id.line_scope));
        // The dialog's first scope sits at index 1 (compare pickItem(1) with a single scope
        // below), so index 2 is 家, the second scope seeded.
        pickItem(2);
        assertEquals("家", line(plan, R.id.line_scope));

        click(plan.findViewById(R.id.line_msg));
        RailCreatePlanMsgActivity msg = follow(plan, RailCreatePlanMsgActivity.class).get();
        ((CheckBox) msg.findViewById(R.id.cb_1)).setChecked(true);
        type(msg.getWindow().getDecorView(), R.id.ed_phone, "13900001111");
        ((CheckBox) msg.findViewById(R.id.cb_3)).setChecked(true);
        click(msg.findViewById(R.id.tv_save));
        returnTo(plan, msg);
        // Two checked ways render as "短信,TMS ", with a trailing space.
        assertEquals("短信,TMS ", line(plan, R.id.line_msg));

        click(plan.findViewById(R.id.tv_save));
        waitForToast("添加电子围栏监控计划成功");
        assertTrue(plan.isFinishing());
        railCtl.pause().resume();
        String row = listTexts(rows(rail, 1));
        // Each of these pieces has to appear somewhere in the single row's text: time range,
        // interval, period, alarm ways, phone and scope name.
        for (String shown : new String[]{"2030-01-01 08:00 --- 2030-01-01 18:30", "30秒", "每周 一 五 重复", "短信,TMS ", "13900001111", "家"}) {
            assertTrue(row, row.contains(shown));
        }
        Map<String, Object> saved = server.state().table("efPlans", "Id").all().get(0);
        // 17 is 1 + 16 for Monday and Friday; the other tests fit the same bit per day, with 64
        // for Sunday alone and 65 showing Monday and Sunday.
        assertEquals(17, Json.toInt(saved.get("CycleType"), 0));
        // 5 is 1 + 4 for cb_1 and cb_3; with cb_2 as 2, 6 shows email and TMS, and clearing cb_3
        // from 6 leaves email only.
        assertEquals(5, Json.toInt(saved.get("AlarmWay"), 0));
    }

    @Test
    public void planIsShownOnTheMapAndEdited() {
        addScope("家");
        // The plan uses the second scope, 公司, with cycle 65 (Monday and Sunday) and alarm way 6
        // (email and TMS).
        addPlan(addScope("公司"), 65, 6);
        ActivityController<RailActivity> railCtl = fromHome(R.id.ll_hotabelc, RailActivity.class);
        RailActivity rail = railCtl.get();
        // A row's edit button opens a popup that offers info, edit and delete.
        click(rows(rail, 1).getChildAt(0).findViewById(R.id.im_edit));
        click(popup(R.id.ll_info));
        ActivityShowMap show = follow(rail, ActivityShowMap.class).get();
        assertEquals("每周 一 日 重复", ((TextView) show.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("邮箱 TMS ", ((TextView) show.findViewById(R.id.tv_msg)).getText().toString());
        BaiduMap map = ((MapView) show.findViewById(R.id.add_bmapView)).getMap();
        assertEquals(3, map.getOverlayOptions().size());
        // The map centres on the scope's midpoint: (30.5 + 30.6) / 2 = 30.55, at zoom 14.
        assertEquals(30.55, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(14f, map.getMapStatus().zoom, 0);

        // The popup is opened again because the earlier one was used for the info screen.
        click(rows(rail, 1).getChildAt(0).findViewById(R.id.im_edit));
        click(popup(R.id.ll_edit));
        RailCreatePlanActivity plan = follow(rail, RailCreatePlanActivity.class).get();
        assertEquals("每周 一 日 重复", line(plan, R.id.line_period));
        assertEquals("公司", line(plan, R.id.line_scope));
        click(plan.findViewById(R.id.line_period));
        ActivityRailDateSelect days = follow(plan, ActivityRailDateSelect.class).get();
        // The days screen reads 65 back as tv_1 and tv_2 chosen, with neither tv_3 nor the once
        // option chosen.
        assertTrue(chosen(days, R.id.tv_1) && chosen(days, R.id.tv_2) && !chosen(days, R.id.tv_3) && !chosen(days, R.id.tv_time));
        // Tapping tv_1 drops Sunday, leaving Monday alone, so the period reads "每周 一 重复".
        click(days.findViewById(R.id.tv_1));
        click(days.findViewById(R.id.btn_sure));
        returnTo(plan, days);
        assertEquals("每周 一 重复", line(plan, R.id.line_period));

        click(plan.findViewById(R.id.line_msg));
        RailCreatePlanMsgActivity msg = follow(plan, RailCreatePlanMsgActivity.class).get();
        assertTrue(((CheckBox) msg.findViewById(R.id.cb_2)).isChecked() && ((CheckBox) msg.findViewById(R.id.cb_3)).isChecked());
        assertEquals("a@b.cn", ((TextView) msg.findViewById(R.id.ed_email)).getText().toString());
        ((CheckBox) msg.findViewById(R.id.cb_3)).setChecked(false);
        click(msg.findViewById(R.id.tv_save));
        returnTo(plan, msg);
        type(plan.getWindow().getDecorView(), R.id.ed_second, "90");
        click(plan.findViewById(R.id.tv_save));
        waitForToast("更新电子围栏监控计划成功");

        railCtl.pause().resume();
        waitUntil(() -> listTexts(rows(rail, 1)).contains("90秒"));
        String row = listTexts(rows(rail, 1));
        // The row has to show the new period and email only, and no TMS.
        assertTrue(row, row.contains("每周 一 重复") && row.contains("邮箱 ") && !row.contains("TMS"));
    }

    @Test
    public void planIsDeletedAndAScopeOnlyWhenNoPlanUsesIt() {
        addScope("公司");
        // The only plan uses the second scope, 家, with cycle 0, which lists as "仅一次".
        addPlan(addScope("家"), 0, 1);
        ActivityController<RailActivity> railCtl = fromHome(R.id.ll_hotabelc, RailActivity.class);
        RailActivity rail = railCtl.get();
        click(rail.findViewById(R.id.ll_scope));
        waitUntil(() -> rail.<ListView>findViewById(R.id.lv_list).getAdapter() instanceof RailActivity.RailScopeAdapter);
        // The second scope row is 家; its delete is refused while a plan still uses it.
        click(rows(rail, 2).getChildAt(1).findViewById(R.id.tv_edit));
        click(popup(R.id.ll_delete));
        // The delete is confirmed through the negative button of this screen's confirm dialog.
        press(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("正在使用中,无法删除~");

        click(rail.findViewById(R.id.ll_plan));
        waitUntil(() -> rail.<ListView>findViewById(R.id.lv_list).getAdapter() instanceof RailActivity.RailPlanAdapter);
        // The plan list must be reloaded from its tab before its row can be deleted.
        assertTrue(listTexts(rows(rail, 1)).contains("仅一次"));
        click(rows(rail, 1).getChildAt(0).findViewById(R.id.im_edit));
        click(popup(R.id.ll_delete));
        press(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("删除成功");
        rows(rail, 0);

        click(rail.findViewById(R.id.ll_scope));
        waitUntil(() -> rail.<ListView>findViewById(R.id.lv_list).getAdapter() instanceof RailActivity.RailScopeAdapter);
        // After the plan is gone, the same scope row deletes, leaving 公司 as the first line and one
        // row in the table.
        click(rows(rail, 2).getChildAt(1).findViewById(R.id.tv_edit));
        click(popup(R.id.ll_delete));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("公司", listTexts(rows(rail, 1)).split("\n")[0]);
        assertEquals(1, server.state().table("efScopes", "Id").size());
    }

    @Test
    public void scopeIsRenamedOnTheMapAndThePlanFormKeepsTheUsersPick() {
        addScope("公司");
        addScope("家");
        RailActivity rail = fromHome(R.id.ll_hotabelc, RailActivity.class).get();
        click(rail.findViewById(R.id.ll_scope));
        waitUntil(() -> rail.<ListView>findViewById(R.id.lv_list).getAdapter() instanceof RailActivity.RailScopeAdapter);
        // The first scope row is 公司; editing it opens the map screen with its saved corners and
        // name already filled in.
        click(rows(rail, 2).getChildAt(0).findViewById(R.id.tv_edit));
        click(popup(R.id.ll_edit));
        // As in the create path, the map screen starts after the popup is handled, so the test
        // waits for it.
        waitUntil(() -> shadowOf(rail).peekNextStartedActivity() != null);
        ActivitySetMapPoint map = follow(rail, ActivitySetMapPoint.class).get();
        assertEquals(3, ((MapView) map.findViewById(R.id.add_bmapView)).getMap().getOverlayOptions().size());
        assertEquals("公司", ((TextView) map.findViewById(R.id.jiankong_name)).getText().toString());
        type(map.getWindow().getDecorView(), R.id.jiankong_name, "新公司");
        click(map.findViewById(R.id.tv_next));
        ActivityAddScope edit = follow(map, ActivityAddScope.class).get();
        assertEquals("编辑监控范围", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("新公司", ((TextView) edit.findViewById(R.id.et_name)).getText().toString());
        // In edit mode the form saves with but_next, then finishes and starts the plan form.
        click(edit.findViewById(R.id.but_next));
        waitUntil(edit::isFinishing);
        assertEquals("新公司", server.state().table("efScopes", "Id").all().get(0).get("Alias"));

        // The plan form is started by the edit form, so it is followed from edit rather than from
        // rail.
        ActivityController<RailCreatePlanActivity> planCtl = follow(edit, RailCreatePlanActivity.class);
        RailCreatePlanActivity plan = planCtl.get();
        // The plan form fills in the renamed scope by itself, so the test waits for that name
        // before choosing another.
        waitUntil(() -> "新公司".equals(line(plan, R.id.line_scope)));
        click(plan.findViewById(R.id.line_scope));
        pickItem(2);
        assertEquals("家", line(plan, R.id.line_scope));
        click(plan.findViewById(R.id.line_period));
        ActivityRailDateSelect days = follow(plan, ActivityRailDateSelect.class).get();
        // tv_time selects the once option, which shows as "仅一次".
        click(days.findViewById(R.id.tv_time));
        click(days.findViewById(R.id.btn_sure));
        returnTo(plan, days);
        // Pausing and resuming the plan form makes it show a loading dialog; once that closes, the
        // user's period and scope picks must still be there.
        planCtl.pause().resume();
        Dialog loading = latestDialog();
        waitUntil(() -> !loading.isShowing());
        assertEquals("仅一次", line(plan, R.id.line_period));
        assertEquals("家", line(plan, R.id.line_scope));
    }

    @Test
    public void planAndScopeFormsCheckTheirInputAndTheServersCodes() {
        // The single scope is kept so the test can delete it from the server later, while the form
        // still holds it.
        Map<String, Object> home = addScope("家");
        RailActivity rail = fromHome(R.id.ll_hotabelc, RailActivity.class).get();
        rows(rail, 0);
        click(rail.findViewById(R.id.im_create));
        click(popup(R.id.ll_create_plan));
        RailCreatePlanActivity plan = follow(rail, RailCreatePlanActivity.class).get();
        View save = plan.findViewById(R.id.tv_save);
        // Each press of save reports the first empty field, in this order: period, start, end,
        // interval, scope.
        click(save);
        assertEquals("请选择重复规则", ShadowToast.getTextOfLatestToast());
        click(plan.findViewById(R.id.line_period));
        ActivityRailDateSelect days = follow(plan, ActivityRailDateSelect.class).get();
        click(days.findViewById(R.id.tv_time));
        click(days.findViewById(R.id.btn_sure));
        returnTo(plan, days);
        assertEquals("仅一次", line(plan, R.id.line_period));
        click(save);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        click(plan.findViewById(R.id.line_end));
        // The end time cannot be picked until a start time exists.
        assertEquals("请先选择开始时间", ShadowToast.getTextOfLatestToast());
        pickTime(plan.findViewById(R.id.line_start), 2030, 5, 1, 8, 0);
        click(save);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickTime(plan.findViewById(R.id.line_end), 2030, 5, 1, 7, 0);
        // An end picked before the start is shown as the start's time: 07:00 on 2030-06-01 becomes
        // 08:00.
        assertEquals("2030-06-01 08:00", line(plan, R.id.line_end));
        click(save);
        assertEquals("请选择间隔时间", ShadowToast.getTextOfLatestToast());
        type(plan.getWindow().getDecorView(), R.id.ed_second, "30");
        click(save);
        assertEquals("请选择监控范围", ShadowToast.getTextOfLatestToast());
        click(plan.findViewById(R.id.line_scope));
        pickItem(1);
        click(save);
        // With start and end equal, saving is refused with a toast; it is awaited rather than read
        // at once.
        waitForToast("开始时间早于结束时间");
        pickTime(plan.findViewById(R.id.line_end), 2030, 5, 1, 9, 0);
        // Eleven digits do not fit an int, and the form reports it as a missing interval.
        type(plan.getWindow().getDecorView(), R.id.ed_second, "99999999999");
        click(save);
        assertEquals("请选择间隔时间", ShadowToast.getTextOfLatestToast());
        type(plan.getWindow().getDecorView(), R.id.ed_second, "30");
        // Deleting the chosen scope on the server leaves the form valid; the server's error text
        // is shown, no plan is stored and the form stays open.
        server.state().table("efScopes", "Id").delete(home.get("Id"));
        click(save);
        waitForToast("ScopeId不存在");
        assertTrue(!plan.isFinishing() && server.state().table("efPlans", "Id").size() == 0);

        click(plan.findViewById(R.id.line_msg));
        RailCreatePlanMsgActivity msg = follow(plan, RailCreatePlanMsgActivity.class).get();
        ((CheckBox) msg.findViewById(R.id.cb_2)).setChecked(true);
        click(msg.findViewById(R.id.tv_save));
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!msg.isFinishing());

        // The add form is started directly with both corners and an empty alias, so the empty-name
        // check runs without the map.
        ActivityAddScope add = start(ActivityAddScope.class, new Intent().putExtra("La1", 30.5).putExtra("Lo1", 114.3)
                .putExtra("La2", 30.6).putExtra("Lo2", 114.4).putExtra("Alias", ""));
        click(add.findViewById(R.id.but_save));
        assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());
        // Twenty-one characters are over the name limit, so saving is refused and the form stays
        // open.
        type(add.getWindow().getDecorView(), R.id.et_name, "一二三四五六七八九十一二三四五六七八九十一");
        click(add.findViewById(R.id.but_save));
        assertEquals("监控名称过长,请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
    }
}
