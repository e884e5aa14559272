/*
 * Covers the my tab: the profile summary shown after a real phone-and-password login, and the
 * screen each entry starts. The first test puts a customer straight into the stub server's state,
 * while the others use signIn() and myTab(). Started screens are read one per click from the
 * Robolectric shadow's queue of started intents, so a click that started an extra activity would
 * throw off the next check. The last test destroys the screen while the doctor request is still
 * unanswered.
 */
package com.veltezo.healthambassador.my;

import android.Manifest;
import android.content.Intent;

import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.ActivityTemperaturePatch;
import com.veltezo.healthambassador.doctor.ActivityDoctorList;
import com.veltezo.healthambassador.doctor.ActivityEvaList;
import com.veltezo.healthambassador.other.ScanActivity;
import com.veltezo.healthambassador.set_meal.ActivityMealOrderList;
import com.veltezo.healthambassador.set_meal.Activity_Setmail_List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Customer;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab (login area J11, J12): its profile summary after the real login, and where each entry leads. */
public class MyTabTest extends MyTestBase {

    @Test
    public void loginShowsTheProfileSummary() {
        // The password is stored as its MD5 hash, the same way MyTestBase.signIn() stores it.
        Customer c = server.state().addCustomer("13920009999", State.md5(PASSWORD), MERCHANT);
        c.basicInfo.put("CName", "赵六");
        // Sex 1 shows as 女 on the tab.
        c.basicInfo.put("Sex", 1);
        c.basicInfo.put("BirthDay", "1980-01-02 00:00:00");
        c.basicInfo.put("Community", "石牌社区");
        c.balance = 12.5;
        MainTabActivity tabs = logInToTabs(c.phone);
        click(tabs.findViewById(R.id.main_tab_my));
        waitUntil(() -> text(tabs, R.id.tv_name).equals("赵六"));
        assertEquals("个人信息", text(tabs, R.id.tv_set));
        assertEquals("女", text(tabs, R.id.tv_sex1));
        // Only the age in years is shown, and it depends on the current date, so the test checks
        // just the 岁 suffix.
        assertTrue(text(tabs, R.id.tv_age1).endsWith("岁"));
        assertEquals("石牌社区", text(tabs, R.id.tv_area1));
        // The balance of 12.5 is shown as "12.5".
        assertEquals("12.5", text(tabs, R.id.tv_money));
        // With no watch, no family doctor and no meal package, the tab shows the bind and apply
        // prompts and a package count of 0.
        assertEquals("绑定腕表", text(tabs, R.id.tv_wan_code));
        assertEquals("申请家医", text(tabs, R.id.tv_yi_name));
        assertEquals("0", text(tabs, R.id.tv_tao_num));
    }

    @Test
    public void entriesOpenTheirScreens() {
        signIn();
        MainTabActivity tabs = myTab();
        // Each pair is an entry view and the activity its click should start.
        Object[][] entries = {{R.id.ll_myset, Activity_Setmail_List.class}, {R.id.ll_myorder, ActivityMealOrderList.class},
                {R.id.ll_myblock, BlockActivity.class}, {R.id.ll_myphone, ActivityTemperaturePatch.class},
                {R.id.ll_myjudge, ActivityEvaList.class}, {R.id.ll_myhomeset, SetHomeActivity.class},
                {R.id.ima_myset, ActivitySetting.class}, {R.id.ll_my_info, MyInfoDetailsActivity.class}};
        for (Object[] e : entries) {
            click(tabs.findViewById((Integer) e[0]));
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
        click(tabs.findViewById(R.id.ll_money));
        Intent money = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ActivityMoney.class.getName(), money.getComponent().getClassName());
        // The money entry passes the balance as a string extra, so signIn()'s balance of 100
        // arrives as "100.0".
        assertEquals("100.0", money.getStringExtra("money"));
        // Camera and storage permissions are granted first, so the scan entry can start
        // ScanActivity straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(tabs.findViewById(R.id.ima_myscan));
        assertEquals(ScanActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // No family doctor yet: the doctor entry offers the doctor list.
        click(tabs.findViewById(R.id.ll_mydoctor));
        // The doctor entry shows its dialog only after the server replies, so the test waits for
        // the dialog's tv_ok button to exist.
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.tv_ok) != null);
        click(latestDialog().findViewById(R.id.tv_ok));
        assertEquals(ActivityDoctorList.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDoctorEntrysReplyAfterTheScreenIsClosedIsDropped() throws Exception {
        signIn();
        // Built here with Robolectric instead of start(), so the test keeps the controller and can
        // destroy the screen.
        ActivityController<MainTabActivity> screen = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity tabs = screen.get();
        click(tabs.findViewById(R.id.main_tab_my));
        waitUntil(() -> text(tabs, R.id.tv_name).length() > 0);
        settle();
        // The click and the destroy both happen while the test holds the server state's monitor,
        // so the doctor request is sent but its reply is held back until the screen is gone.
        synchronized (server.state()) {
            click(tabs.findViewById(R.id.ll_mydoctor));
            screen.pause().stop().destroy();
        }
        settle();
        // The late reply must not start the doctor list or any other screen.
        assertNull(shadowOf(tabs).peekNextStartedActivity());
    }
}
