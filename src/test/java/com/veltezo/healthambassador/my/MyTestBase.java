package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.wxapi.WeChatData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Customer;
import stubserver.Json;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The my area's way in: a fresh account per test, signed in as LoginActivity leaves it (the real login runs in MyTabTest). */
public abstract class MyTestBase extends AppTestBase {
    private static int accounts;

    /** A new account with a filled profile and 100 yuan, signed in. */
    public static Customer signIn() {
        Customer c = server.state().addCustomer("1392000" + String.format("%04d", ++accounts), State.md5(PASSWORD), MERCHANT);
        c.basicInfo.put("CName", "张三");
        c.basicInfo.put("BirthDay", "1990-03-04 00:00:00");
        c.basicInfo.put("Community", "桃源社区");
        c.balance = 100;
        return signIn(c);
    }

    /** The main screen on the my tab, its profile loaded. */
    public static MainTabActivity myTab() {
        MainTabActivity tabs = start(MainTabActivity.class);
        click(tabs.findViewById(R.id.main_tab_my));
        waitUntil(() -> text(tabs, R.id.tv_name).length() > 0);
        return tabs;
    }

    /** Taps the view and returns the screen it started. */
    public static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        return screen(from, id, cls).get();
    }

    /** Like open(), keeping the controller (to bring the screen back later). */
    public static <T extends Activity> ActivityController<T> screen(Activity from, int id, Class<T> cls) {
        click(from.findViewById(id));
        return open(from, cls);
    }

    /** The settings screen, from the my tab. */
    public static ActivitySetting settings() {
        return open(myTab(), R.id.ima_myset, ActivitySetting.class);
    }

    /** The first text view under root whose text starts with the given text, or null. */
    public static TextView textView(View root, String start) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(start)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) root).getChildAt(i), start);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks an item of the latest list dialog. */
    public static void choose(int which) {
        Dialog d = latestDialog();
        ListView list = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getListView()
                : ((android.app.AlertDialog) d).getListView();
        list.performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the started screen's answer back to the screen that asked for it. */
    public static void answer(Activity from, Intent started, int resultCode, Intent data) {
        shadowOf(from).receiveResult(started, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small JPEG file, as a camera or the gallery would give. */
    public static File photo(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** The customer's last payment order on the stand-in server. */
    public static Map<String, Object> lastOrder(Customer c) {
        List<Map<String, Object>> orders = server.state().table("paymentOrders").where("CustomerID", c.id);
        return orders.get(orders.size() - 1);
    }

    /** The pay provider's notice that the customer's last order is paid, posted to the notify URL the app gave (Alipay pre-order, or WeChat's). */
    public static void providerNotifiesPaid(Customer c) throws Exception {
        Map<String, Object> order = lastOrder(c);
        String notifyUrl = order.get("NotifyUrl") == null ? WeChatData._url : Json.text(order.get("NotifyUrl"));
        HttpURLConnection http = (HttpURLConnection) new URL(notifyUrl).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("out_trade_no=" + order.get("order_no") + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }
}
