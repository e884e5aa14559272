package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import stubserver.Customer;
import stubserver.Json;
import stubserver.State;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the shop tests: a new signed-in user per test who opens the shop tab, and ways to follow the screens. */
abstract class ShopBase extends AppTestBase {
    private static int users;

    static Customer user;

    /**
     * A new account signed in the way LoginActivity leaves it (the real login runs in StartTest), on the main
     * screen, whose shop tab looks up its shop member id (SP shop_mid) at start, before it is opened.
     */
    static MainTabActivity mainScreen() {
        user = signIn(server.state().addCustomer("1370000" + String.format("%04d", ++users), State.md5(PASSWORD), MERCHANT));
        MainTabActivity main = start(MainTabActivity.class);
        waitUntil(() -> mId() > 0);
        return main;
    }

    /** mainScreen() on its shop tab, its products shown. */
    static MainTabActivity shopTab() {
        MainTabActivity main = mainScreen();
        main.findViewById(R.id.main_tab_shop).performClick();
        ListView products = main.findViewById(R.id.swipe_target);
        waitUntil(() -> mId() > 0 && products.getAdapter() != null && products.getAdapter().getCount() > 0);
        return main;
    }

    static int mId() {
        return (int) SPUtils.get(RuntimeEnvironment.getApplication(), "shop_mid", 0);
    }

    /** The member's rows of a shop table of the stand-in. */
    static List<Map<String, Object>> rows(String table, String idKey) {
        return server.state().table(table, idKey).where("m_id", mId());
    }

    static Map<String, Object> spec(int pId, int spId) {
        for (Map<String, Object> s : stubserver.ShopApi.specs(server.state().table("products", "p_id").find(pId))) {
            if (Json.toInt(s.get("sp_id"), 0) == spId) {
                return s;
            }
        }
        throw new AssertionError("no spec " + spId);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity from, Activity started) {
        ShadowActivity s = shadowOf(started);
        assertTrue("not finished", started.isFinishing());
        shadowOf(from).receiveResult(started.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    /** A member's address, stored the way AddressManager leaves the default one in SP default_address. */
    static void defaultAddress(Context context) {
        SPUtils.put(context, "default_address", new Gson().toJson(Json.obj("address_name", "李四", "address_phone",
                "13900000000", "address_province", "广东省", "address_city", "深圳市", "address_area", "南山区",
                "address_detail", "科技园1号")));
    }

    /** Places an order through the confirm screen, as buy-now starts it (count of one spec), and gives its o_code. */
    static String placeOrder(Activity from, int pId, int spId, int count) {
        defaultAddress(from);
        Map<String, Object> row = Json.copy(spec(pId, spId));
        row.put("p_acount", count);
        row.put("p_name", server.state().table("products", "p_id").find(pId).get("p_name"));
        row.put("p_pic1", row.get("sp_pic"));
        int before = rows("orders", "o_id").size();
        Activity_Sure_Order sure = start(Activity_Sure_Order.class, new Intent()
                .putExtra("orderList", new Gson().toJson(new Object[]{row}))
                .putExtra("moneySum", Json.toDouble(row.get("sp_price"), 0) * count));
        click(sure.findViewById(R.id.tv_toSure));
        waitUntil(() -> rows("orders", "o_id").size() > before && sure.isFinishing());
        assertTrue(shadowOf(sure).getNextStartedActivity().getComponent().getClassName().endsWith("Activity_Order_List"));
        return Json.text(rows("orders", "o_id").get(before).get("o_code"));
    }

    static Map<String, Object> order(String code) {
        return server.state().table("orders", "o_id").first("o_code", code);
    }
}
