package com.veltezo.healthambassador.doctor;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.Customer;
import stubserver.Json;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the doctor area's tests: a fresh signed-in user per test, the home tab's doctor entry, lists and dialogs. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class DoctorTestBase extends AppTestBase {
    private static int users;

    /** A new account, signed in the way LoginActivity leaves it (the real login runs in SigningTest). */
    static Customer logIn() {
        return signIn(newCustomer());
    }

    static Customer newCustomer() {
        Customer c = server.state().addCustomer("1370000" + String.format("%04d", ++users), State.md5(PASSWORD), MERCHANT);
        c.basicInfo.put("CName", "测试用户" + users);
        c.basicInfo.put("Address", "南山区桃源街道" + users + "号");
        return c;
    }

    /** The signing as the doctor left it (State 0 waiting, 2 signed) with doctor 1. */
    static void sign(Customer c, int state) {
        c.sign = Json.obj("State", state, "SignId", 100 + c.id % 100, "DoctorId", 1);
    }

    /** The home tab's family-doctor tile. */
    static MainTabActivity homeDoctorTile(MainTabActivity main) {
        waitUntil(() -> main.findViewById(R.id.iv_docfa) != null);
        click(main.findViewById(R.id.iv_docfa));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                || latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.tv_ok) != null);
        return main;
    }

    static ActivityDoctorAppointment doctorHome() {
        return next(homeDoctorTile(start(MainTabActivity.class)), ActivityDoctorAppointment.class);
    }

    static void waitForRows(ListView list, int rows) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() == rows);
    }

    /** Picks an item of the latest list dialog. */
    static void pick(int index) {
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, index, index);
    }

    static void toast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** All texts under the view that are visible, one a line. */
    static String shownTexts(View view) {
        StringBuilder all = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
