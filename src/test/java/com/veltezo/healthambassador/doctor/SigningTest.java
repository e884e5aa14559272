/*
 * Walks through finding a family doctor, applying to sign, the waiting screen and cancelling a
 * signing, checking what the screens show and what reaches the customer's sign record and the
 * App's signId. The customers come from DoctorTestBase; findADoctor signs in through the real
 * login with logInToTabs. The load-more test adds 20 copies of a doctor and removes them in a
 * finally block, so other tests still see the usual five rows.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Customer;
import stubserver.Json;
import stubserver.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a family doctor, the profile, applying to sign, the waiting screen and cancelling the signing. */
public class SigningTest extends DoctorTestBase {

    static int signId(Activity a) {
        // The signing screens set this field, and a cancelled signing resets it to 0, as the tests
        // below check.
        return ((App) a.getApplication()).signId;
    }

    @Test
    public void findADoctorAndApplyToSignFromTheHomeTab() {
        Customer c = newCustomer();
        MainTabActivity main = homeDoctorTile(logInToTabs(c.phone));
        // Without a signing, the tile shows a dialog whose tv_ok leads to the doctor list.
        click(latestDialog().findViewById(R.id.tv_ok));

        ActivityDoctorList list = next(main, ActivityDoctorList.class);
        ListView rows = list.findViewById(R.id.swipe_target);
        waitForRows(rows, 5);
        assertEquals("李文华\n9.0分\n南山社区健康服务中心-全科-主任医师\n广东省深圳市南山区\n擅长:高血压、糖尿病等慢性病管理，老年人健康评估\n查看详情\n",
                shownTexts(rows.getChildAt(0)));
        // The fourth doctor's row shows four stars and hides the fifth.
        assertEquals(View.VISIBLE, rows.getChildAt(3).findViewById(R.id.im_star4).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(3).findViewById(R.id.im_star5).getVisibility());
        ((SwipeToLoadLayout) list.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitForToast("已经到底了");
        // A load-more past the last row only toasts and leaves the page at 1.
        assertEquals(1, list.page);

        EditText condition = list.findViewById(R.id.et_condition);
        condition.setText("糖尿病");
        // Sending the search action from the keyboard runs the search with the typed text.
        condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(rows, 2);
        waitUntil(() -> list.proArray != null);
        click(list.findViewById(R.id.ll_pro));
        pick(1);
        // Cities load after a province is picked, so the test waits for them before opening the
        // city list.
        waitUntil(() -> list.cityArray.length > 0);
        click(list.findViewById(R.id.ll_city));
        pick(1);
        waitForRows(rows, 1);
        waitUntil(() -> list.areaArray.length > 0);
        click(list.findViewById(R.id.ll_area));
        pick(2);
        waitForToast("暂无医生列表");
        // An area with no matching doctor gives a toast and an empty list, while the labels still
        // show the three choices.
        waitForRows(rows, 0);
        assertEquals("广东省 深圳市 福田区", text(list, R.id.tv_1) + " " + text(list, R.id.tv_2) + " " + text(list, R.id.tv_3));
        click(list.findViewById(R.id.ll_area));
        pick(1);
        waitForRows(rows, 1);

        click(rows.getChildAt(0).findViewById(R.id.tv_to_see));
        ActivityDoctorInfo info = next(list, ActivityDoctorInfo.class);
        assertEquals("李文华 广东省深圳市南山区 从事全科医疗工作二十余年，擅长慢病管理与家庭医生签约服务。",
                text(info, R.id.tv_name) + " " + text(info, R.id.tv_address) + " " + text(info, R.id.tv_doctor_info));
        // Viewed from the list, a doctor's profile hides the cancel button because the user is not
        // signed with that doctor.
        assertEquals(View.GONE, info.findViewById(R.id.tv_cancel).getVisibility());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ActivitySignDoctor apply = next(list, ActivitySignDoctor.class);
        click(apply.findViewById(R.id.btn_sign));
        // The application is refused until an insurance type is chosen.
        toast("请选择保险类型");
        click(apply.findViewById(R.id.ml_type));
        pick(1);
        assertEquals("医疗保险", ((MyLine) apply.findViewById(R.id.ml_type)).getText2_text());
        type(apply.getWindow().getDecorView(), R.id.ed_edit, "希望每月随访");
        click(apply.findViewById(R.id.btn_sign));
        waitForToast("申请成功");
        assertTrue(apply.isFinishing());
        ActivityDoctorSignSuccess waiting = next(apply, ActivityDoctorSignSuccess.class);
        assertEquals(Json.toInt(c.sign.get("SignId"), -1), signId(waiting));
        // The server's sign record now holds state 0 (waiting), doctor 1, the chosen insurance and
        // the remark.
        assertEquals("0 1 医疗保险 希望每月随访", c.sign.get("State") + " " + c.sign.get("DoctorId") + " " + c.sign.get("Insurance") + " " + c.sign.get("Remark"));
        click(waiting.findViewById(R.id.im_back));
        // Back on the waiting screen starts the main tabs.
        next(waiting, MainTabActivity.class);
        assertTrue(waiting.isFinishing());

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ActivitySignDoctor again = next(list, ActivitySignDoctor.class);
        click(again.findViewById(R.id.ml_type));
        pick(0);
        click(again.findViewById(R.id.btn_sign));
        // A second application, with the first insurance type, is refused.
        waitForToast("申请失败,请重试");

        ActivityDoctorSignSuccess shown = next(homeDoctorTile(start(MainTabActivity.class)), ActivityDoctorSignSuccess.class);
        click(shown.findViewById(R.id.im_back));
        assertTrue(shown.isFinishing());
        // The waiting screen reached from the tile goes back without starting the main tabs.
        assertNull(shadowOf(shown).getNextStartedActivity());
    }

    @Test
    public void loadMoreAfterAnOfflineStartAndSearchAfterALoadMore() {
        Table doctors = server.state().table("doctors");
        for (int i = 0; i < 20; i++) {
            Map<String, Object> d = Json.copy(doctors.all().get(0));
            // Removing the id key lets insert give each copy a new id, and the 康复训练 specialty
            // keeps the copies out of the 糖尿病 search.
            d.remove(doctors.idKey());
            d.put("Adept", "康复训练");
            doctors.insert(d);
        }
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        try {
            logIn();
            MainTabActivity main = homeDoctorTile(start(MainTabActivity.class));
            click(latestDialog().findViewById(R.id.tv_ok));
            // With no active network the list's first load fails with a toast; the network is
            // restored right after.
            shadowOf(net).setActiveNetworkInfo(null);
            ActivityDoctorList list = next(main, ActivityDoctorList.class);
            toast("网络未连接");
            shadowOf(net).setActiveNetworkInfo(online);
            ListView rows = list.findViewById(R.id.swipe_target);
            SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
            swipe.setLoadingMore(true);
            // After the failed start, the first load-more gives 20 rows and the second gives 25,
            // the five doctors plus the 20 copies.
            waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20);
            swipe.setLoadingMore(true);
            waitUntil(() -> rows.getAdapter().getCount() == 25);

            EditText condition = list.findViewById(R.id.et_condition);
            condition.setText("糖尿病");
            condition.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The search replaces the rows instead of adding to them, leaving the 2 matches.
            waitUntil(() -> rows.getAdapter().getCount() == 2);
        } finally {
            doctors.removeIf(d -> "康复训练".equals(d.get("Adept")));
        }
    }

    @Test
    public void cancelTheSigningFromTheWaitingScreenOrTheProfile() {
        Customer c = logIn();
        sign(c, 0);
        ActivityDoctorSignSuccess waiting = next(homeDoctorTile(start(MainTabActivity.class)), ActivityDoctorSignSuccess.class);
        assertEquals(Json.toInt(c.sign.get("SignId"), -1), signId(waiting));
        click(waiting.findViewById(R.id.tv_cancel));
        // Here the positive button keeps the signing, so the state stays 0.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, Json.toInt(c.sign.get("State"), -1));
        click(waiting.findViewById(R.id.tv_cancel));
        // The negative button confirms the cancellation: the state becomes 1 and the App's signId
        // drops to 0.
        press(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("解除签约成功");
        assertEquals(1, Json.toInt(c.sign.get("State"), -1));
        assertEquals(0, signId(waiting));
        next(waiting, MainTabActivity.class);
        assertTrue(waiting.isFinishing());


        // The same customer is marked signed again, so the doctor screen and the profile's cancel
        // button are reachable.
        sign(c, 2);
        ActivityDoctorAppointment doctor = doctorHome();
        click(doctor.findViewById(R.id.ll_info));
        ActivityDoctorInfo info = next(doctor, ActivityDoctorInfo.class);
        assertEquals("9.0分 南山社区健康服务中心-全科-主任医师", text(info, R.id.tv_score) + " " + text(info, R.id.tv_job));
        click(info.findViewById(R.id.tv_cancel));
        // In the profile too, the negative button confirms the cancellation, which then returns to
        // the main tabs.
        press(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("解除签约成功");
        assertEquals(1, Json.toInt(c.sign.get("State"), -1));
        assertEquals(0, signId(info));
        next(info, MainTabActivity.class);
    }
}
