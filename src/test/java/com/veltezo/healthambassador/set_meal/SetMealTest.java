/*
 * Tests the package screens reached from the my tab against the stub server's orderedPackages and
 * packageOrders tables. They cover listing an owned package, its detail and renewal record, the
 * package orders, buying a new package, renewing an expired one, and the refusals of the buy
 * screen. Payment goes through PayTask, whose static answerPaid flag decides whether Alipay
 * reports paid, and the @After reset returns it to unpaid for the next test. The buy screen is
 * built from the Intent that the previous screen fired. Its RESULT_OK is handed back with
 * answer(), so the caller reacts as it would in the app.
 */
package com.veltezo.healthambassador.set_meal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.my.MyTestBase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My packages (J20), the package orders (J21), buying and renewing with payment (J22), the package detail (J23). */
public class SetMealTest extends MyTestBase {

    @After
    public void payerAnswersUnpaid() {
        // answerPaid is static and outlives a test, so a test that sets it true would otherwise
        // make the next test's payment succeed.
        PayTask.answerPaid = false;
    }

    /** A monthly package the customer had in January 2024, expired since. */
    static Map<String, Object> expiredPackage(Customer c) {
        // Returns the live row from the server table, so tests can read ExpireDate and
        // SubscriptionNumber after the app changes them. A ChargeStandard of 68 is what the list
        // shows as 68.0元/月.
        return server.state().table("orderedPackages").insert(Json.obj("CustomerID", c.id, "MID", "TC0002", "MealsName", "慢病管理包",
                "ChargingMode", 2, "ChargeStandard", 68, "NoteInfo", "", "EffectiveDate", "2024-01-01 00:00:00",
                "ExpireDate", "2024-02-01 00:00:00", "SubscriptionNumber", 1, "Status", 1));
    }

    static View row(Activity screen, int listId, int position) {
        return row((ListView) screen.findViewById(listId), position);
    }

    static int count(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        // Returns -1 while no adapter is set, which keeps it apart from an empty list, so
        // waitUntil keeps polling until the screen's load has filled the list.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** yyyy-MM-dd, months from today. */
    static String monthsOn(int months) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, months);
        // Locale.ROOT keeps the digits ASCII. Calendar.add clamps the day when the target month is
        // shorter, so 31 January plus one month gives the last day of February.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(cal.getTime());
    }

    /** Alipay answers paid, the screen closes with RESULT_OK, and the provider tells the server. */
    static void payWithAlipay(Customer c, ActivityBuyPackage buy) throws Exception {
        click(buy.findViewById(R.id.cb_2));
        // The flag is set before btn_next because the pay step reads it when the screen pays.
        PayTask.answerPaid = true;
        click(buy.findViewById(R.id.btn_next));
        waitForToast("购买成功");
        assertTrue(buy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
        // Sends the provider's paid notice to the server after the screen has closed. The package
        // list and table checks that follow in the tests rely on it.
        providerNotifiesPaid(c);
    }

    @Test
    public void listsAndDetail() {
        Customer c = signIn();
        expiredPackage(c);
        MainTabActivity tabs = myTab();
        Activity_Setmail_List list = open(tabs, R.id.ll_myset, Activity_Setmail_List.class);
        // The single expired row must show the re-buy action and hide tv_go.
        waitUntil(() -> count(list, R.id.lv_set) == 1);
        View row = row(list, R.id.lv_set, 0);
        assertEquals("慢病管理包", text(row, R.id.tv_title));
        assertEquals("68.0元/月", text(row, R.id.tv_price));
        assertEquals("暂无介绍", text(row, R.id.tv_intro));
        // The date column shows only the day part of ExpireDate followed by a space.
        assertEquals("2024-02-01 ", text(row, R.id.tv_date));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_re_buy).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_go).getVisibility());
        ((ListView) list.findViewById(R.id.lv_set)).performItemClick(row, 0, 0);
        Activity_Setmail_Info info = next(list, Activity_Setmail_Info.class);
        click(info.findViewById(R.id.iv_add));
        // iv_add opens a popup rather than a screen, so its ll_record entry is found through the
        // latest popup window.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_record));
        Activity_Setamail_Delay_record record = next(info, Activity_Setamail_Delay_record.class);
        waitUntil(() -> count(record, R.id.lv_record) == 1);
        assertEquals("慢病管理包-TC0002", text(row(record, R.id.lv_record, 0), R.id.tv_record_name));
        assertEquals("已过期", text(row(record, R.id.lv_record, 0), R.id.tv_record_state));
        // The order list is opened from the tab again, not from the detail screen.
        ActivityMealOrderList orders = open(tabs, R.id.ll_myorder, ActivityMealOrderList.class);
        waitUntil(() -> count(orders, R.id.lv_set) == 1);
        assertEquals("TC0002", text(row(orders, R.id.lv_set, 0), R.id.tv_id));
    }

    @Test
    public void buyPackage() throws Exception {
        Customer c = signIn();
        Activity_Setmail_List list = open(myTab(), R.id.ll_myset, Activity_Setmail_List.class);
        // A new customer owns no packages, so the list first shows the empty toast.
        waitForToast("暂无列表");
        Activity_Setmail_Add add = open(list, R.id.iv_add, Activity_Setmail_Add.class);
        waitUntil(() -> count(add, R.id.lv_meal) == 4);
        assertEquals("家庭医生基础包", text(row(add, R.id.lv_meal, 0), R.id.tv_meal_name));
        click(row(add, R.id.lv_meal, 0).findViewById(R.id.tv_meal_buy));
        // The Intent that the add screen fired is captured and used to build the buy screen, so
        // the buy screen gets the extras the app chose.
        Intent buyIntent = shadowOf(add).getNextStartedActivity();
        ActivityBuyPackage buy = Robolectric.buildActivity(ActivityBuyPackage.class, buyIntent).setup().get();
        assertEquals("套餐购买", text(buy, R.id.tv_title));
        assertEquals("家庭医生基础包-TC0001", ((MyLine) buy.findViewById(R.id.ml_name)).getText2_text());
        // The dialog raises the count from 1 to 2. The total then reads 60.0, and the end date
        // moves to two months from today, one month per unit.
        click(buy.findViewById(R.id.ml_num));
        click(latestDialog().findViewById(R.id.im_add));
        click(latestDialog().findViewById(R.id.ll_sure));
        assertEquals("60.0", text(buy, R.id.tv_money_sum));
        assertEquals(monthsOn(2), ((MyLine) buy.findViewById(R.id.ml_time2)).getText2_text());
        payWithAlipay(c, buy);
        // The add screen closes once it gets RESULT_OK back from the buy screen.
        answer(add, buyIntent, Activity.RESULT_OK, null);
        assertTrue(add.isFinishing());
        Activity_Setmail_List again = start(Activity_Setmail_List.class);
        waitUntil(() -> count(again, R.id.lv_set) == 1);
        View row = row(again, R.id.lv_set, 0);
        assertEquals("TC0001", text(row, R.id.tv_id));
        assertEquals(monthsOn(2) + " ", text(row, R.id.tv_date));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_go).getVisibility());
        // Exactly one packageOrders row shows the purchase was recorded once.
        assertEquals(1, server.state().table("packageOrders").where("CustomerID", c.id).size());
    }

    @Test
    public void renewExpiredPackage() throws Exception {
        Customer c = signIn();
        Map<String, Object> owned = expiredPackage(c);
        Activity_Setmail_List list = open(myTab(), R.id.ll_myset, Activity_Setmail_List.class);
        waitUntil(() -> count(list, R.id.lv_set) == 1);
        click(row(list, R.id.lv_set, 0).findViewById(R.id.tv_re_buy));
        Intent renewIntent = shadowOf(list).getNextStartedActivity();
        ActivityBuyPackage buy = Robolectric.buildActivity(ActivityBuyPackage.class, renewIntent).setup().get();
        assertEquals("套餐续费", text(buy, R.id.tv_title));
        // The package has lapsed, so the renewal starts today rather than on the old end date.
        assertEquals(monthsOn(0), ((MyLine) buy.findViewById(R.id.ml_time)).getText2_text());
        payWithAlipay(c, buy);
        answer(list, renewIntent, Activity.RESULT_OK, null);
        waitForToast("续费成功");
        assertTrue(list.isFinishing());
        // The new end is one month from today, not from 2024-02-01, and SubscriptionNumber goes
        // from 1 to 2.
        assertEquals(monthsOn(1) + " 00:00:00", owned.get("ExpireDate"));
        assertEquals(2, Json.toInt(owned.get("SubscriptionNumber"), 0));
    }

    @Test
    public void buyRules() {
        Customer c = signIn();
        Map<String, Object> owned = expiredPackage(c);
        // With these extras the start date shows the old expiry, 2024-02-01, unlike the renew path
        // in renewExpiredPackage, which shows today.
        Intent renew = new Intent().putExtra("type", 3).putExtra("after", 1).putExtra("info", Json.write(owned));
        ActivityBuyPackage buy = start(ActivityBuyPackage.class, renew);
        assertEquals("2024-02-01", ((MyLine) buy.findViewById(R.id.ml_time)).getText2_text());
        // Paying with no method picked is refused. With Alipay picked but answerPaid still false,
        // the payment fails and ExpireDate stays as it was.
        click(buy.findViewById(R.id.btn_next));
        waitForToast("请选择支付方式");
        click(buy.findViewById(R.id.cb_2));
        click(buy.findViewById(R.id.btn_next));
        waitForToast("支付失败");
        assertEquals("2024-02-01 00:00:00", owned.get("ExpireDate"));
        // A type 1 Intent without an info extra makes the screen finish at once.
        assertTrue(start(ActivityBuyPackage.class, new Intent().putExtra("type", 1)).isFinishing());
    }

    @Test
    public void priceIsSentInWholeCentsAndAnEmptyCountIsIgnored() {
        Customer c = signIn();
        Map<String, Object> owned = expiredPackage(c);
        // In double arithmetic 19.9 × 100 is 1989.999…, so a plain int cast would give 1989; the
        // order's Amount must be 1990.
        owned.put("ChargeStandard", 19.9);
        ActivityBuyPackage buy = start(ActivityBuyPackage.class,
                new Intent().putExtra("type", 3).putExtra("after", 1).putExtra("info", Json.write(owned)));
        click(buy.findViewById(R.id.ml_num));
        // Clearing the count and confirming leaves the dialog open and the count at 1.
        type(latestDialog().getWindow().getDecorView(), R.id.ed_num, "");
        click(latestDialog().findViewById(R.id.ll_sure));
        assertTrue(latestDialog().isShowing());
        assertEquals("1", ((MyLine) buy.findViewById(R.id.ml_num)).getText2_text());
        click(buy.findViewById(R.id.cb_2));
        click(buy.findViewById(R.id.btn_next));
        waitForToast("支付失败");
        // The failed payment still leaves an order, which lastOrder reads.
        assertEquals(1990, Json.toInt(lastOrder(c).get("Amount"), 0));
    }
}
