package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;

import org.robolectric.shadows.ShadowToast;

import stubserver.Customer;
import stubserver.Json;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The control area's way in: a fresh account (own data per test), the real login, the home tab's entries. */
abstract class ControlTestBase extends AppTestBase {

    private static int accounts;

    /** A new account with a filled profile (login goes to the tabs), optionally with a bound watch. */
    static Customer account(boolean watch) {
        Customer c = server.state().addCustomer("1391000" + String.format("%04d", ++accounts), State.md5(PASSWORD), MERCHANT);
        c.basicInfo.put("CName", "李四");
        if (watch) {
            c.jwotch = Json.obj("SerialNumber", "860000" + c.id, "CellphoneNumber", "");
        }
        return c;
    }

    /** Merchant code and password login on LoginActivity, as a user does; returns the tab screen. */
    static MainTabActivity login(String phone) {
        MainTabActivity tabs = logInToTabs(phone);
        ShadowToast.reset();
        return tabs;
    }

    /** Logs in and taps an entry of the home tab; returns the screen it opens. */
    static <T extends Activity> T fromHome(String phone, int entry, Class<T> cls) {
        MainTabActivity tabs = login(phone);
        click(tabs.findViewById(entry));
        return next(tabs, cls);
    }

    /** Hands the result the child screen set back to its parent (as the system does on finish). */
    static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent,
                shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Waits until the adapter shows n rows. */
    static void waitForRows(AdapterView<?> list, int n) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    /** Taps item i of the latest dialog's list. */
    static void dialogItem(int i) {
        ListView items = find(latestDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the latest dialog's message and taps its positive button. */
    static void confirm(String message) {
        assertEquals(message, text(latestDialog().getWindow().getDecorView(), android.R.id.message));
        click(latestDialog().findViewById(android.R.id.button1));
    }
}
