/*
 * Tests the signed doctor's screens against the server's state: each test creates and signs in a
 * new account, marks it signed (state 2) with doctor 1, and reaches ActivityDoctorAppointment
 * through the home tab. The fields picker and pick carry the slot picker and its starting intent
 * from pickTomorrow to the test, which then uses receiveResult to hand the picker's result back to
 * the doctor screen. Dates are built with day, so every expected text follows the date the test
 * runs on.
 */
package com.veltezo.healthambassador.doctor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.chat.ActivityChat;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.view.MyRating;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed doctor's screen: booking a slot, the appointment list, rating, chat, the rules page and online consultation. */
public class AppointmentTest extends DoctorTestBase {

    static String day(int fromToday) {
        // fromToday times a long literal is computed in long; in int, 30 days would be
        // 2,592,000,000 ms, past the int limit of 2,147,483,647.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /**
     * Set on each pickTomorrow call and read by the test afterwards, so the test only uses them
     * after that call.
     */
    ActivityAppointmentTimeSelect picker;
    Intent pick;

    /** Opens the slot picker from the doctor's screen and shows tomorrow's free slots. */
    ListView pickTomorrow(ActivityDoctorAppointment doctor) {
        click(doctor.findViewById(R.id.tv_select_time));
        // getNextStartedActivity removes the intent from the queue, so each click can be matched
        // with its own start.
        pick = shadowOf(doctor).getNextStartedActivity();
        // The picker is asked for with Id 1 and type 2.
        assertEquals("1 2", pick.getIntExtra("Id", 0) + " " + pick.getIntExtra("type", -1));
        // Robolectric only records the start, so the picker activity is built by hand from the
        // recorded intent.
        picker = Robolectric.buildActivity(ActivityAppointmentTimeSelect.class, pick).setup().get();
        // Slots arrive asynchronously; paiList stays null until they have loaded.
        waitUntil(() -> picker.paiList != null);
        click(picker.findViewById(R.id.tv_12));
        return picker.findViewById(R.id.lv_times);
    }

    /** An item of the doctor screen's "more" menu. */
    static void menu(ActivityDoctorAppointment doctor, int item) {
        click(doctor.findViewById(R.id.im_more));
        // The menu is a popup window, found through the application's shadow rather than through
        // the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(item));
    }

    /** The URL the screen's web view loaded and the page the stand-in serves there. */
    static String page(Activity activity, int parent) {
        String url = webUrl(activity, parent);
        return url + "\n" + fetch(url);
    }

    @Test
    public void bookASlotThenCancelAndDeleteIt() {
        Customer c = logIn();
        sign(c, 2);
        ActivityDoctorAppointment doctor = doctorHome();
        assertEquals("李文华 9.0分", text(doctor, R.id.tv_name) + " " + text(doctor, R.id.tv_score));
        // Booking with no slot is refused with a toast right away, so the latest toast is checked
        // without waiting.
        click(doctor.findViewById(R.id.btn_sign));
        toast("请选择预约时间");
        click(doctor.findViewById(R.id.fl3));
        ListView slots = pickTomorrow(doctor);
        waitForRows(slots, 1);
        assertEquals("08:30    --    11:30\n", shownTexts(slots.getChildAt(0)));
        // Tapping a slot finishes the picker with the chosen slot as its result.
        slots.performItemClick(slots.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // Handing back the original intent with the picker's code and data lets the doctor screen
        // handle the result as its own request.
        shadowOf(doctor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(day(1) + "   08:30:00--11:30:00", text(doctor, R.id.tv_select_time));
        click(doctor.findViewById(R.id.btn_sign));
        // Once a slot is set, the symptoms text is the next required field.
        toast("请输入症状描述");
        type(doctor.getWindow().getDecorView(), R.id.ed_symptoms, "头晕乏力三天");
        click(doctor.findViewById(R.id.btn_sign));
        waitForToast("预约成功");
        ActivitySuccess success = next(doctor, ActivitySuccess.class);
        // Booking starts two screens, and next takes them in the order they were started.
        ActivityAppointmentList list = next(doctor, ActivityAppointmentList.class);
        assertEquals("预约时间：" + day(1) + "   08:30:00--11:30:00\n预约类型：医院就诊\n预约医生：李文华",
                text(success, R.id.tv_time) + "\n" + text(success, R.id.tv_type) + "\n" + text(success, R.id.tv_people));
        click(success.findViewById(R.id.tv_jl));
        assertTrue(success.isFinishing());

        slots = pickTomorrow(doctor);
        // The booked slot no longer shows: tomorrow now has no free slot.
        waitForRows(slots, 0);
        click(picker.findViewById(R.id.iv_close));
        // Closing the picker without a choice leaves the result RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        ListView history = list.findViewById(R.id.lv_history);
        waitForRows(history, 1);
        assertEquals("门诊就医 申请预约 " + day(1) + " 08:30-11:30", text(list, R.id.tv_type) + " "
                + ((TextView) history.getChildAt(0).findViewById(R.id.tv_state)).getText() + " "
                + ((TextView) history.getChildAt(0).findViewById(R.id.tv_time)).getText());
        assertEquals("即将开始 08:30 11:30", text(list, R.id.tv_start_type) + " " + text(list, R.id.tv_time1) + " " + text(list, R.id.tv_time2));
        click(list.findViewById(R.id.tv_cancel));
        // The positive button confirms the cancellation.
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("取消成功");
        // Once the only appointment is cancelled, the upcoming card at the top is hidden while the
        // row stays listed as cancelled.
        waitUntil(() -> list.findViewById(R.id.ll_top).getVisibility() == View.GONE);
        waitForRows(history, 1);
        assertEquals("已取消\n", shownTexts(history.getChildAt(0).findViewById(R.id.tv_state)));
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_top2).getVisibility());

        click(history.getChildAt(0).findViewById(R.id.btn_delete));
        // The empty-list toast follows deleting the last row, and the server's schedules table
        // then has no rows for the customer.
        waitForToast("暂无预约数据");
        waitForRows(history, 0);
        assertTrue(server.state().table("schedules").where("CustomerID", c.id).isEmpty());
    }

    @Test
    public void finishRateAndReviewAnAppointment() {
        Customer c = logIn();
        sign(c, 2);
        // Status 0 with a slot that ended yesterday gives a booked appointment that can be
        // finished; Type 0 appears later as the 图文咨询 type.
        server.state().table("schedules").insert(Json.obj("CustomerID", c.id, "DoctorId", 1, "PlanId", 0, "Type", 0, "Status", 0,
                "BeginDatetime", day(-1) + " 09:00:00", "EndDatetime", day(-1) + " 09:30:00", "Symptoms", "咳嗽", "CrtDate", day(-2) + " 20:00:00"));
        ActivityDoctorAppointment doctor = doctorHome();
        menu(doctor, R.id.ll_1);
        ActivityAppointmentList list = next(doctor, ActivityAppointmentList.class);
        ListView history = list.findViewById(R.id.lv_history);
        waitForRows(history, 1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_top2).getVisibility());
        click(history.getChildAt(0).findViewById(R.id.ll_1));
        // The negative button dismisses the dialog, and the state stays at applied.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("申请预约", ((TextView) history.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());
        click(history.getChildAt(0).findViewById(R.id.ll_1));
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("完成");
        waitUntil(() -> "预约完成".equals(((TextView) history.getChildAt(0).findViewById(R.id.tv_state)).getText().toString()));
        // A finished appointment's ll_1 loses its click listener, so it cannot be finished twice.
        assertFalse(history.getChildAt(0).findViewById(R.id.ll_1).hasOnClickListeners());

        menu(doctor, R.id.ll_2);
        ActivityEvaList evaluations = next(doctor, ActivityEvaList.class);
        ListView rows = evaluations.findViewById(R.id.swipe_target);
        waitForRows(rows, 1);
        assertTrue(shownTexts(rows.getChildAt(0)).contains("图文咨询\n已完成\n" + day(-2) + " 20:00:00\n时间:" + day(-1) + " 09:00 - 09:30\n去评价\n"));
        click(rows.getChildAt(0).findViewById(R.id.tv_to_eva));
        ActivityEva rate = next(evaluations, ActivityEva.class);
        click(rate.findViewById(R.id.tv_up));
        toast("请输入评论");
        // The rating starts at 5 before the user changes it.
        assertEquals(5f, ((MyRating) rate.findViewById(R.id.my_rating)).getRating(), 0);
        ((MyRating) rate.findViewById(R.id.my_rating)).setRating(3.5f);
        type(rate.getWindow().getDecorView(), R.id.ed_eva, "医生很耐心");
        // Ticking cb makes the review anonymous, stored as Anonymous true.
        click(rate.findViewById(R.id.cb));
        click(rate.findViewById(R.id.tv_up));
        waitForToast("发布成功");
        assertTrue(rate.isFinishing());
        Map<String, Object> rating = server.state().table("evaluations").first("CustomerID", c.id);
        // The 3.5 rating set above reaches the server as Score 7.
        assertEquals("7 true", rating.get("Score") + " " + rating.get("Anonymous"));

        click(evaluations.findViewById(R.id.tv_1));
        waitForToast("暂无预约数据");
        // With no rows in the first tab, the list layout is hidden.
        assertEquals(View.GONE, evaluations.findViewById(R.id.swipeToLoadLayout).getVisibility());
        server.state().table("schedules").insert(Json.obj("CustomerID", c.id, "DoctorId", 1, "Type", 3, "Status", 3,
                "BeginDatetime", day(-3) + " 15:00:00", "EndDatetime", day(-3) + " 16:00:00", "CrtDate", day(-4) + " 10:00:00"));
        // Refreshing fetches the schedule inserted after the tab first loaded.
        click(evaluations.findViewById(R.id.tv_refresh));
        waitForRows(rows, 1);
        // The home-visit type shows the customer's address from basicInfo after the time.
        assertTrue(shownTexts(rows.getChildAt(0)).contains("上门看诊\n已完成\n" + day(-4) + " 10:00:00\n时间:" + day(-3) + " 15:00 - 16:00地点:" + c.basicInfo.get("Address")));

        click(evaluations.findViewById(R.id.tv_2));
        // Rows of a reviewed appointment show a view button, so the wait ends once the reviewed
        // row is in place.
        waitUntil(() -> rows.getChildCount() == 1 && rows.getChildAt(0).findViewById(R.id.tv_look).getVisibility() == View.VISIBLE);
        click(rows.getChildAt(0).findViewById(R.id.tv_add_eva));
        ActivityAddEva add = next(evaluations, ActivityAddEva.class);
        type(add.getWindow().getDecorView(), R.id.ed_eva, "复诊后好多了");
        click(add.findViewById(R.id.tv_up));
        waitForToast("追加成功");
        assertTrue(add.isFinishing());
        click(rows.getChildAt(0).findViewById(R.id.tv_look));
        ActivityEvaInfo info = next(evaluations, ActivityEvaInfo.class);
        ListView lines = info.findViewById(R.id.lv);
        waitForRows(lines, 2);
        assertEquals("图文咨询", text(info, R.id.tv_type));
        assertTrue(shownTexts(lines).contains("医生很耐心") && shownTexts(lines).contains("追加评价") && shownTexts(lines).contains("复诊后好多了"));
        // For the 3.5 rating, the fourth star shows and the fifth stays hidden but keeps its
        // space.
        assertEquals(View.VISIBLE, info.findViewById(R.id.im_4).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.im_5).getVisibility());
    }

    @Test
    public void chatTheRulesPageAndOnlineConsultation() {
        Customer c = logIn();
        sign(c, 2);
        ActivityDoctorAppointment doctor = doctorHome();
        click(doctor.findViewById(R.id.l_rule));
        ActivityAppointmentRule rules = next(doctor, ActivityAppointmentRule.class);
        String rulesPage = page(rules, R.id.ll);
        // The rules page is served under the app's base URL at /h5/appointmentRule.html.
        assertTrue(rulesPage.startsWith(URLManager.getInstance(rules).URL + "/h5/appointmentRule.html\n") && rulesPage.contains("预约须知"));

        // With these permissions granted, tapping the text tile starts the chat instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(doctor.findViewById(R.id.ll_send_text));
        // The chat starts asynchronously, so the test waits for the intent before taking it.
        waitUntil(() -> shadowOf(doctor).peekNextStartedActivity() != null);
        Intent chat = shadowOf(doctor).getNextStartedActivity();
        assertEquals(ActivityChat.class.getName(), chat.getComponent().getClassName());
        assertEquals("doctor1 李文华", chat.getStringExtra("userId") + " " + chat.getStringExtra("Name"));
        // Once the stored Account is gone, the next tap starts no chat; it creates a new dialog
        // that is no longer showing when checked.
        SPUtils.remove(doctor, "Account");
        Dialog before = latestDialog();
        click(doctor.findViewById(R.id.ll_send_text));
        waitUntil(() -> latestDialog() != before);
        assertFalse(latestDialog().isShowing());

        MainTabActivity main = start(MainTabActivity.class);
        waitUntil(() -> main.findViewById(R.id.iv_docline) != null);
        click(main.findViewById(R.id.iv_docline));
        ActivityDoctorOnline online = next(main, ActivityDoctorOnline.class);
        waitUntil(() -> find(online.findViewById(R.id.ll_1), WebView.class) != null);
        assertTrue(page(online, R.id.ll_1).contains("您好，" + c.name()));
        // A stored CustomerInfo holding only CustomerID is enough for the next online screen to
        // report that the user is not signed in.
        SPUtils.put(online, "CustomerInfo", "{\"CustomerID\":1}");
        start(ActivityDoctorOnline.class);
        waitForToast("未登录");
    }
}
