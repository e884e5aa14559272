/*
 * Tests topping up the balance through Alipay and WeChat, and the balance details page. The static
 * answerPaid flags on PayTask and WXAPIFactory decide whether a payment reports success. After a
 * successful payment, providerNotifiesPaid has the server credit the order, and the balance is
 * then checked on the main tab or on the Customer. The flags are reset after each test, so later
 * tests start unpaid.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.healthambassador.ActivityWeb;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;
import java.util.Scanner;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topping up the balance (J12) and its details page (J13). */
public class MoneyTest extends MyTestBase {

    @After
    public void payersAnswerUnpaid() {
        PayTask.answerPaid = false;
        WXAPIFactory.answerPaid = false;
    }

    @Test
    public void topUpWithAlipay() throws Exception {
        Customer c = signIn();
        MainTabActivity tabs = myTab();
        click(tabs.findViewById(R.id.ll_money));
        Intent started = shadowOf(tabs).getNextStartedActivity();
        // Built from the intent the main tab started, and that same intent is later answered on
        // the tab.
        ActivityMoney money = Robolectric.buildActivity(ActivityMoney.class, started).setup().get();
        assertEquals("100.0", text(money, R.id.tv_money));
        // rb2 with cb_2 gives an Amount of 5000, and the balance moves from 100.0 to 150.0. So
        // Amount is in hundredths: 5000 means 50.00.
        click(money.findViewById(R.id.rb2));
        click(money.findViewById(R.id.cb_2));
        PayTask.answerPaid = true;
        click(money.findViewById(R.id.btn_next));
        waitForToast("充值成功");
        assertTrue(money.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(money).getResultCode());
        assertEquals(5000, Json.toInt(lastOrder(c).get("Amount"), 0));
        providerNotifiesPaid(c);
        // The wait on the tab ends only when tv_money shows the credited 150.0.
        answer(tabs, started, Activity.RESULT_OK, null);
        waitUntil(() -> text(tabs, R.id.tv_money).equals("150.0"));
        // The balance details page lists the top-up.
        ActivityMoney again = start(ActivityMoney.class);
        click(again.findViewById(R.id.tv_details));
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("余额明细", web.getStringExtra("title"));
        // Fetches the details URL; the page must show the new balance and the +50.00 entry.
        try (Scanner page = new Scanner(new URL(web.getStringExtra("url")).openStream(), "UTF-8")) {
            String html = page.useDelimiter("\\A").next();
            assertTrue(html, html.contains("账户余额: 150.00元") && html.contains("充值 +50.00元"));
        }
    }

    @Test
    public void topUpWithWeChat() throws Exception {
        Customer c = signIn();
        ActivityMoney money = start(ActivityMoney.class);
        // rb4 with cb_1 tops up 10, so after the notification the balance goes from 100.0 to
        // 110.0.
        click(money.findViewById(R.id.rb4));
        click(money.findViewById(R.id.cb_1));
        WXAPIFactory.answerPaid = true;
        click(money.findViewById(R.id.btn_next));
        // This path goes through WXPayEntryActivity, which the screen starts. The success toast is
        // awaited once that screen has run.
        waitUntil(() -> shadowOf(money).peekNextStartedActivity() != null);
        next(money, WXPayEntryActivity.class);
        waitForToast("充值成功");
        assertTrue(money.isFinishing());
        providerNotifiesPaid(c);
        assertEquals(110.0, c.balance, 0.001);
    }

    @Test
    public void payMethodAndUnpaid() {
        Customer c = signIn();
        ActivityMoney money = start(ActivityMoney.class);
        // With no payment box ticked the screen refuses, and it still refuses when only cb_3 is
        // ticked.
        click(money.findViewById(R.id.btn_next));
        waitForToast("请选择支付方式");
        click(money.findViewById(R.id.cb_3));
        click(money.findViewById(R.id.btn_next));
        waitForToast("请选择支付方式");
        click(money.findViewById(R.id.rb1));
        click(money.findViewById(R.id.cb_2));
        click(money.findViewById(R.id.btn_next));
        // With answerPaid false the payment fails. The screen stays, the order keeps Status 0, and
        // the balance stays at 100.0.
        waitForToast("支付失败");
        assertTrue(!money.isFinishing());
        assertEquals(0, Json.toInt(lastOrder(c).get("Status"), -1));
        assertEquals(100.0, c.balance, 0.001);
    }
}
