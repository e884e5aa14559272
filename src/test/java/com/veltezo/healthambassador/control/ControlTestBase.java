package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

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
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_locode));
        type(latestDialog().getWindow().getDecorView(), R.id.ed_num, MERCHANT);
        click(latestDialog().findViewById(R.id.tv_sure));
        waitForToast("商户信息获取成功");
        type(login.getWindow().getDecorView(), R.id.et_loph, phone);
        type(login.getWindow().getDecorView(), R.id.et_lopwd, PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.btn_lo));
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainTabActivity tabs = next(login, MainTabActivity.class);
        ShadowToast.reset();
        return tabs;
    }

    /** Logs in and taps an entry of the home tab; returns the screen it opens. */
    static <T extends Activity> T fromHome(String phone, int entry, Class<T> cls) {
        MainTabActivity tabs = login(phone);
        click(tabs.findViewById(entry));
        return next(tabs, cls);
    }

    /** Like next(), keeping the controller (to bring the screen back later). */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The user comes back to this screen from one it started. */
    static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Row i of the list, laid out by its adapter. */
    static View row(AdapterView<?> list, int i) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return adapter.getView(i, null, list);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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

    static <V> V find(View view, Class<V> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A page of the stand-in, fetched the way the web view would (through the proxy). */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
