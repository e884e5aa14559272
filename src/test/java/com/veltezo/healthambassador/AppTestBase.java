package com.veltezo.healthambassador;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubserver.Customer;
import stubserver.Json;
import stubserver.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in back end for each test class and points the app at it through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed's merchant code and demo account (stubs/server/stubserver/seed.json). */
    protected static final String MERCHANT = "1001";
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0).quiet(true).installAsProxy();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Lets a test end quietly, so that nothing of it reaches the next test's main looper: runs what it left there
     * (ButterKnife re-enables clicks there), waits for the app's calls still under way, and ends the app's own
     * countdown threads (they stop when interrupted), as leaving the app would.
     */
    @After
    public void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (appThreadsBusy() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appThreadsBusy() {
        boolean busy = false;
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] frames = thread.getValue();
            for (StackTraceElement frame : frames) {
                String cls = frame.getClassName();
                if (cls.startsWith("okhttp3.RealCall$AsyncCall") || cls.startsWith("com.pattonsoft.pattonutil1_0.net.PostUtil")) {
                    busy = true;
                } else if (cls.startsWith("com.veltezo.healthambassador.") && frames[0].getClassName().equals("java.lang.Thread")
                        && frames[0].getMethodName().startsWith("sleep")) {
                    thread.getKey().interrupt();
                }
            }
        }
        return busy;
    }

    /**
     * Runs the main looper until the condition holds (the app's calls answer on background threads). The condition is
     * read under the stand-in's lock, which its handlers hold while they change its state.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (server.state()) {
                if (condition.getAsBoolean()) {
                    return;
                }
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent.setClassName("com.veltezo.healthambassador", cls.getName()));
        return controller.setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(from, cls).get();
    }

    /** Like next(), keeping the controller (to bring the screen back or close it later). */
    protected static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent().getClassName(), cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The user comes back to the screen from one it started. */
    protected static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The merchant code through LoginActivity's 商户编号 dialog. */
    protected static void enterMerchantCode(LoginActivity login, String code) {
        click(login.findViewById(R.id.tv_locode));
        Dialog dialog = latestDialog();
        type(dialog.getWindow().getDecorView(), R.id.ed_num, code);
        click(dialog.findViewById(R.id.tv_sure));
    }

    /** Account and password on LoginActivity, the agreement ticked, 登录 tapped. */
    protected static void logIn(LoginActivity login, String phone, String password) {
        type(login.getWindow().getDecorView(), R.id.et_loph, phone);
        type(login.getWindow().getDecorView(), R.id.et_lopwd, password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.btn_lo));
    }

    /** The real login of an account with a filled profile (merchant code, then password): the tab screen it opens. */
    protected static MainTabActivity logInToTabs(String phone) {
        LoginActivity login = start(LoginActivity.class);
        enterMerchantCode(login, MERCHANT);
        waitForToast("商户信息获取成功");
        logIn(login, phone, PASSWORD);
        waitForToast("登录成功");
        return next(login, MainTabActivity.class);
    }

    /**
     * Signed in the way LoginActivity leaves it: the merchant's Code/KEY/IPreCareAPI, the login reply's CustomerInfo
     * (parsed and written back with Gson, as the app does) and chat Account/Password in SharedPreferences.
     */
    protected static Customer signIn(Customer c) {
        Map<String, Object> partner = server.state().partnerByCode(MERCHANT);
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "Code", MERCHANT);
        SPUtils.put(app, "KEY", partner.get("KEY"));
        SPUtils.put(app, "IPreCareAPI", partner.get("IPreCareAPI"));
        SPUtils.put(app, "CustomerInfo", new Gson().toJson(new Gson().fromJson(Json.write(c.customerInfo()), Map.class)));
        SPUtils.put(app, "Account", Json.text(c.easemob.get("Account")));
        SPUtils.put(app, "Password", Json.text(c.easemob.get("Password")));
        return c;
    }

    /** Clicks as a user would: ButterKnife's listeners ignore a click until the main looper has run after the last one. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the latest alert dialog (platform or support). */
    protected static void press(int which) {
        Dialog d = latestDialog();
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.support.v7.app.AlertDialog) d).getButton(which));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All texts shown under the view, one a line. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The first view of the class under the given one (itself included), or null. */
    protected static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Row i of a list, as its adapter makes it (with its listeners). */
    protected static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The URL the web view inside the container loaded last. */
    protected static String webUrl(Activity activity, int containerId) {
        return shadowOf(find(activity.findViewById(containerId), WebView.class)).getLastLoadedUrl();
    }

    /** A page of the stand-in, fetched the way the web view would (through the proxy). */
    protected static String fetch(String url) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }
}
