/*
 * Covers the setup screen a new account reaches after its first login. It checks which task
 * buttons show, where each one leads, and how the sign button reacts to the account's signing
 * state on the server. Accounts are seeded with newCustomer and logged in through
 * LoginScreensTest's helpers. The setup screen is then built from the exact intent the login
 * screen started. Between steps the tests change the seeded Customer's basicInfo, jwotch and sign
 * fields; a newly started screen or a fresh click picks up the change.
 */
package com.veltezo.healthambassador.login;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.PerfectInfoActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.doctor.ActivityDoctorAppointment;
import com.veltezo.healthambassador.doctor.ActivityDoctorList;
import com.veltezo.healthambassador.doctor.ActivityDoctorSignSuccess;
import com.veltezo.healthambassador.my.BlockActivity;
import com.veltezo.healthambassador.my.BlueActivity;
import com.veltezo.healthambassador.my.MyInfoDetailsActivity;

import org.junit.Test;

import stubserver.Customer;
import stubserver.Json;
import stubserver.State;

import static com.veltezo.healthambassador.login.LoginScreensTest.assertStarted;
import static com.veltezo.healthambassador.login.LoginScreensTest.clickToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job J8: the first-time setup screen a new account reaches after logging in. */
public class PerfectInfoTest extends AppTestBase {

    /** Logs a new account with an empty profile in on the login screen; the app opens the setup screen. */
    private static PerfectInfoActivity firstLogin(Customer c) {
        LoginActivity login = LoginScreensTest.openLogin();
        LoginScreensTest.logIn(login, c.phone, PASSWORD, "登录成功");
        // Builds the setup screen from the intent the login screen started, so any extras that
        // intent carries reach the screen.
        return start(PerfectInfoActivity.class, assertStarted(login, PerfectInfoActivity.class));
    }

    private static Customer newCustomer(String phone) {
        return server.state().addCustomer(phone, State.md5(PASSWORD), MERCHANT);
    }

    private static void waitVisibility(PerfectInfoActivity p, int id, int visibility) {
        waitUntil(() -> p.findViewById(id).getVisibility() == visibility);
    }

    /** Waits for the view_select_doctor dialog. */
    private static Dialog doctorDialog() {
        // A dialog counts as the doctor dialog only when it is showing and contains tv_ok.
        waitUntil(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.tv_ok) != null);
        return latestDialog();
    }

    @Test
    public void firstLoginOpensTheSetupScreenAndItsTasks() {
        Customer c = newCustomer("13900000011");
        PerfectInfoActivity p = firstLogin(c);
        // With an empty profile and no watch bound, both the info button and the binding button
        // show. Cancelling the doctor dialog leaves the screen usable.
        click(doctorDialog().findViewById(R.id.tv_cancel));
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_info).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_bound).getVisibility());
        click(p.findViewById(R.id.btn_info));
        assertStarted(p, MyInfoDetailsActivity.class);
        click(p.findViewById(R.id.btn_bound));
        assertStarted(p, BlockActivity.class);
        click(p.findViewById(R.id.btn_blue));
        assertStarted(p, BlueActivity.class);
        click(p.findViewById(R.id.tv_ignore));
        assertStarted(p, MainTabActivity.class);
        assertTrue(p.isFinishing());

        // Once the profile has a name, a new setup screen hides btn_info. Confirming the doctor
        // dialog then opens the doctor list and closes the screen.
        c.basicInfo.put("CName", "张三");
        PerfectInfoActivity again = start(PerfectInfoActivity.class);
        waitVisibility(again, R.id.btn_info, View.GONE);
        click(doctorDialog().findViewById(R.id.tv_ok));
        assertStarted(again, ActivityDoctorList.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void leavingBeforeTheSigningReplyShowsNoPrompt() throws InterruptedException {
        PerfectInfoActivity p = firstLogin(newCustomer("13900000013"));
        click(doctorDialog().findViewById(R.id.tv_cancel));
        // Holds server.state()'s monitor while the screen starts and finishes. Server work that
        // locks the same object can only run after finish(), and the test then expects no doctor
        // dialog.
        synchronized (server.state()) {
            start(PerfectInfoActivity.class).finish();
        }
        settle();
        assertFalse(latestDialog().isShowing() && latestDialog().findViewById(R.id.tv_ok) != null);
    }

    @Test
    public void signButtonFollowsTheSigningState() {
        Customer c = newCustomer("13900000012");
        // A bound watch hides btn_bound. Sign state 2 with SignId 5 makes the sign button open the
        // appointment screen with the doctor's data, and it stores 5 as the app's signId.
        c.jwotch = Json.obj("SerialNumber", "JW0001");
        c.sign = Json.obj("State", 2, "SignId", 5, "DoctorId", 1);
        PerfectInfoActivity p = firstLogin(c);
        assertEquals(View.GONE, p.findViewById(R.id.btn_bound).getVisibility());
        waitVisibility(p, R.id.btn_sign, View.GONE);
        click(p.findViewById(R.id.btn_sign));
        assertTrue(assertStarted(p, ActivityDoctorAppointment.class).getStringExtra("dataJson").contains("李文华"));
        assertEquals(5, ((App) p.getApplication()).signId);

        // State 3 shows the refusal toast, then opens the doctor list and closes the screen.
        c.sign.put("State", 3);
        clickToast(p.findViewById(R.id.btn_sign), "您的提交的申请,未通过医生审核请重新提交");
        assertStarted(p, ActivityDoctorList.class);
        assertTrue(p.isFinishing());

        // State 4 shows the sign button, which opens the doctor dialog. This time the list opens
        // and the setup screen stays.
        c.sign.put("State", 4);
        p = start(PerfectInfoActivity.class);
        waitVisibility(p, R.id.btn_sign, View.VISIBLE);
        click(p.findViewById(R.id.btn_sign));
        click(doctorDialog().findViewById(R.id.tv_ok));
        assertStarted(p, ActivityDoctorList.class);
        assertFalse(p.isFinishing());

        // State 1: the first click only shows a dialog that closes and starts nothing. The second
        // click brings up the doctor dialog, and confirming it closes the screen.
        c.sign.put("State", 1);
        click(p.findViewById(R.id.btn_sign));
        waitUntil(() -> !latestDialog().isShowing());
        assertEquals(null, shadowOf(p).peekNextStartedActivity());
        click(p.findViewById(R.id.btn_sign));
        click(doctorDialog().findViewById(R.id.tv_ok));
        assertStarted(p, ActivityDoctorList.class);
        assertTrue(p.isFinishing());

        // State 0 with SignId 6 opens the sign-success screen with from=1 and stores 6 as signId.
        c.sign = Json.obj("State", 0, "SignId", 6, "DoctorId", 1);
        p = start(PerfectInfoActivity.class);
        click(p.findViewById(R.id.btn_sign));
        Intent success = assertStarted(p, ActivityDoctorSignSuccess.class);
        assertEquals(1, success.getIntExtra("from", 0));
        assertEquals(6, ((App) p.getApplication()).signId);
        assertTrue(p.isFinishing());
    }
}
