/*
 * Robolectric tests that drive the shop's order screens through their views and check the outcome
 * both on screen and in the order tables read through server.state(). Each test places orders from
 * the shop tab and moves them into the needed pay or shipping state with set. It then opens the
 * list with orders, which waits through shown until the asynchronously loaded adapter holds the
 * expected row count, and acts on rows while checking labels, toasts and stored fields. The pay
 * tests switch the static answerPaid flags on the Alipay and WeChat classes and clear them in
 * finally, so a failed assertion cannot leave later tests getting a paid answer.
 */
package com.veltezo.healthambassador.shop;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pattonsoft.pattonutil1_0.views.StarBar;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order list with its tabs, paying, cancelling, refunds, receipt, detail and review. */
public class ShopOrderTest extends ShopBase {

    /**
     * Opens the order list from the main tab's order icon and returns only once it shows exactly
     * count rows, so callers can read rows straight away.
     */
    static Activity_Order_List orders(MainTabActivity main, int count) {
        click(main.findViewById(R.id.im_order));
        Activity_Order_List list = next(main, Activity_Order_List.class);
        shown(list, count);
        return list;
    }

    /**
     * Loading is asynchronous, so this polls until an adapter is set and holds exactly count rows;
     * a different count never satisfies it. The list view is returned so callers can re-read rows
     * after a reload.
     */
    static ListView shown(Activity_Order_List list, int count) {
        ListView rows = list.findViewById(R.id.swipe_target);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        return rows;
    }

    /** What the merchant's side does to an order (pay state, shipping): the stand-in's record changed directly. */
    static void set(String code, String key, int value) {
        // The write holds the monitor of server.state(), so it is not interleaved with other code
        // that synchronizes on that object.
        synchronized (server.state()) {
            order(code).put(key, value);
        }
    }

    @Test
    public void orderListFiltersByTabAndPages() {
        MainTabActivity main = shopTab();
        String unpaid = placeOrder(main, 2, 21, 2);
        String paid = placeOrder(main, 17, 171, 1);
        set(paid, "o_pay_state", 1);
        Activity_Order_List list = orders(main, 2);
        ListView rows = list.findViewById(R.id.swipe_target);
        // Rows come newest first, so the paid order, placed second, is row 0; its tv_shop_name is
        // expected to show the order code.
        assertEquals(paid, text(row(rows, 0), R.id.tv_shop_name));
        assertEquals("待发货", text(row(rows, 0), R.id.tv_state));
        assertEquals("待支付", text(row(rows, 1), R.id.tv_state));
        assertEquals("2", text(row(rows, 1), R.id.tv_num));
        // tv_money is the order total, 90.0 for the quantity 2 shown in tv_num; only the unpaid
        // row keeps a visible pay button.
        assertEquals("90.0", text(row(rows, 1), R.id.tv_money));
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.tv_pay).getVisibility());

        // The expected counts pair with the tabs by index: tv_3 and tv_2 each show one of the two
        // orders, and tv_4 and tv_5 show none. tv_2 comes last, so the loop ends on the unpaid
        // order checked below.
        int[] tabs = {R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_2};
        int[] counts = {1, 0, 0, 1};
        for (int i = 0; i < tabs.length; i++) {
            Object before = rows.getAdapter();
            click(list.findViewById(tabs[i]));
            // A tab switch is detected by a new adapter object rather than by its count, since a
            // count of 1 could already hold for the previous tab's adapter.
            waitUntil(() -> rows.getAdapter() != before);
            assertEquals(counts[i], rows.getAdapter().getCount());
        }
        assertEquals(unpaid, text(row(rows, 0), R.id.tv_shop_name));
        ((SwipeToLoadLayout) list.findViewById(R.id.swipeToLoad)).setLoadingMore(true);
        // The load-more started just above, with only one order in the tab, must end in the
        // last-page toast instead of adding rows.
        waitForToast("已经到底了");
    }

    /** Opens the pay screen of the list's row 0 (tv_pay, "是否立即支付?" - 是). */
    static Activity_OrderPay2 payScreen(Activity_Order_List list) {
        row(list.findViewById(R.id.swipe_target), 0).findViewById(R.id.tv_pay).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        return next(list, Activity_OrderPay2.class);
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUnlessItSaysPaid() {
        MainTabActivity main = shopTab();
        String code = placeOrder(main, 9, 91, 2);
        Activity_Order_List list = orders(main, 1);
        Activity_OrderPay2 pay = payScreen(list);
        assertEquals(code, text(pay, R.id.tv_code));
        // tv_cash carries the row's order total, 79.8 for the two units ordered.
        assertEquals("79.8", text(pay, R.id.tv_cash));
        ((CheckBox) pay.findViewById(R.id.cb_2)).setChecked(true);
        click(pay.findViewById(R.id.img1));
        // With answerPaid false, the Alipay call reports a cancel, so the failure toast shows and
        // the server keeps pay state 0. The default of -1 makes a missing key fail as well.
        waitForToast("支付失败");
        assertEquals(0, Json.toInt(order(code).get("o_pay_state"), -1));

        // The flag is static and shared by every test, so it is reset in finally even if the wait
        // below fails.
        com.alipay.sdk.app.PayTask.answerPaid = true;
        try {
            click(pay.findViewById(R.id.img1));
            // A paid answer is expected to close the pay screen; going back to the list then lets
            // the server update and the row reload be checked.
            waitUntil(pay::isFinishing);
        } finally {
            com.alipay.sdk.app.PayTask.answerPaid = false;
        }
        back(list, pay);
        waitUntil(() -> Json.toInt(order(code).get("o_pay_state"), 0) == 1);
        // o_pay_type 1 marks Alipay here; the other tests expect 2 for WeChat and 3 for balance.
        assertEquals(1, Json.toInt(order(code).get("o_pay_type"), 0));
        // shown is called inside the condition so the rows are re-read after the list reloads.
        waitUntil(() -> "待发货".equals(text(row(shown(list, 1), 0), R.id.tv_state)));
    }

    /** The WeChat answer: the activity WeChat starts after the pay request, run. */
    static void weChatAnswers(Activity_OrderPay2 pay) {
        // The pay request shows up as an activity started by the pay screen; only after it appears
        // is WXPayEntryActivity run to deliver WeChat's answer.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, WXPayEntryActivity.class);
    }

    @Test
    public void weChatPayNeedsWeChatToSayPaidAndBalanceFallsShort() {
        MainTabActivity main = shopTab();
        // A balance of 24.99 against a price of 25.00 is one cent short; the price follows from
        // the 2500 fen total_fee checked at the end, and from 30 - 25 = 5 in the balance test.
        user.balance = 24.99;
        String code = placeOrder(main, 19, 191, 1);
        Activity_Order_List list = orders(main, 1);
        Activity_OrderPay2 pay = payScreen(list);
        waitUntil(() -> text(pay, R.id.tv_yu).equals("24.99"));
        ((CheckBox) pay.findViewById(R.id.cb_3)).setChecked(true);
        click(pay.findViewById(R.id.img1));
        // The shortfall toast is expected straight after the click, with no wait, so it comes
        // before any request.
        assertEquals("余额不足请联系平台充值", ShadowToast.getTextOfLatestToast());

        ((CheckBox) pay.findViewById(R.id.cb_1)).setChecked(true);
        click(pay.findViewById(R.id.img1));
        // The WeChat path first toasts the order code. Without answerPaid, the entry activity then
        // reports a cancelled payment and the pay state stays 0.
        assertEquals("微信支付" + code, ShadowToast.getTextOfLatestToast());
        weChatAnswers(pay);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Json.toInt(order(code).get("o_pay_state"), -1));

        WXAPIFactory.answerPaid = true;
        try {
            click(pay.findViewById(R.id.img1));
            weChatAnswers(pay);
        } finally {
            WXAPIFactory.answerPaid = false;
        }
        back(list, pay);
        waitForToast("支付成功");
        waitUntil(() -> Json.toInt(order(code).get("o_pay_type"), 0) == 2);
        // wxPrepays is keyed by prepayid, and this order's row is found by o_code; total_fee is in
        // fen, so 2500 is 25.00.
        Map<String, Object> prepay = server.state().table("wxPrepays", "prepayid").first("o_code", code);
        assertEquals(2500, Json.toInt(prepay.get("total_fee"), 0));
    }

    @Test
    public void balanceThatCoversThePricePays() {
        MainTabActivity main = shopTab();
        user.balance = 30;
        String code = placeOrder(main, 19, 191, 1);
        Activity_Order_List list = orders(main, 1);
        Activity_OrderPay2 pay = payScreen(list);
        // tv_yu shows the balance with two decimals, so 30 appears as "30.00".
        waitUntil(() -> text(pay, R.id.tv_yu).equals("30.00"));
        ((CheckBox) pay.findViewById(R.id.cb_3)).setChecked(true);
        click(pay.findViewById(R.id.img1));
        // A balance payment closes the pay screen before click returns.
        assertTrue(pay.isFinishing());
        back(list, pay);
        waitForToast("支付成功");
        assertEquals(3, Json.toInt(order(code).get("o_pay_type"), 0));
        // 30 - 25 leaves 5; pay type 3 marks a balance payment.
        assertEquals(5, user.balance, 0.001);
    }

    @Test
    public void unpaidOrderIsCancelledAndPaidOneAsksForARefund() {
        MainTabActivity main = shopTab();
        // Stock is read before ordering so the cancel can be checked to leave it at its value from
        // before the order.
        int stock = Json.toInt(spec(3, 31).get("sp_stock"), 0);
        String unpaid = placeOrder(main, 3, 31, 2);
        String paid = placeOrder(main, 5, 51, 1);
        set(paid, "o_pay_state", 1);
        Activity_Order_List list = orders(main, 2);
        ListView rows = list.findViewById(R.id.swipe_target);
        // This row view is kept from before the cancel, so the second click below acts on the
        // order that is already cancelled.
        View stale = row(rows, 1);
        stale.findViewById(R.id.tv_cancel).performClick();
        assertEquals("取消此订单?", text(latestDialog().getWindow().getDecorView(), android.R.id.message));
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("取消成功");
        waitUntil(() -> "交易已取消".equals(text(row(rows, 1), R.id.tv_state)));
        assertEquals(stock, Json.toInt(spec(3, 31).get("sp_stock"), 0));
        stale.findViewById(R.id.tv_cancel).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        // Cancelling the same order a second time is refused.
        waitForToast("取消失败");

        // On a paid order, the same tv_cancel button asks for a refund instead. The server then
        // marks that order with o_pay_state -1, while the cancelled one has o_state -1.
        row(rows, 0).findViewById(R.id.tv_cancel).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("申请成功");
        waitUntil(() -> "申请退款中".equals(text(row(rows, 0), R.id.tv_state)));
        assertEquals(-1, Json.toInt(order(paid).get("o_pay_state"), 0));
        assertEquals(-1, Json.toInt(order(unpaid).get("o_state"), 0));
    }

    static File picture() throws Exception {
        // Writes a 40x40 JPEG into the app's cache dir, so the review screen can be given a real
        // file Uri as a gallery result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void receivedOrderIsCompletedAndReviewedOnce() throws Exception {
        MainTabActivity main = shopTab();
        String code = placeOrder(main, 14, 141, 1);
        set(code, "o_pay_state", 1);
        set(code, "o_state", 2);
        Activity_Order_List list = orders(main, 1);
        ListView rows = list.findViewById(R.id.swipe_target);
        // Pay state 1 with o_state 2 shows as awaiting receipt; confirming receipt moves the row
        // to completed.
        assertEquals("待收货", text(row(rows, 0), R.id.tv_state));
        row(rows, 0).findViewById(R.id.tv_sure).performClick();
        waitForToast("确认成功");
        waitUntil(() -> "已完成".equals(text(row(rows, 0), R.id.tv_state)));

        row(rows, 0).findViewById(R.id.tv_eva).performClick();
        Activity_Eva eva = next(list, Activity_Eva.class);
        assertEquals("康宁医疗器械专营店", text(eva, R.id.tv_shop_name));
        ((StarBar) eva.findViewById(R.id.starBar1)).setStarMark(4);
        ListView items = eva.findViewById(R.id.lv_good_vea);
        View item = row(items, 0);
        // A touch-up is sent to the field before typing, as a tap would send.
        item.findViewById(R.id.ed_eva).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        type(item, R.id.ed_eva, "很准");
        // tv_word_num counts down from 100, so two typed characters leave 98.
        assertEquals("98", text(item, R.id.tv_word_num));

        // The permission is granted first so that tapping the picture cell goes straight to the
        // source dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row((GridView) item.findViewById(R.id.gv), 0).findViewById(R.id.im).performClick();
        ((android.app.AlertDialog) latestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the source dialog starts an activity for a result; that request is answered
        // with the picture's Uri.
        Intent gallery = shadowOf(eva).getNextStartedActivityForResult().intent;
        shadowOf(eva).receiveResult(gallery, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // The grid then holds the added picture plus one more cell, which makes 2, while the
        // stored review has 1 picture.
        waitUntil(() -> ((GridView) row(items, 0).findViewById(R.id.gv)).getAdapter().getCount() == 2);

        click(eva.findViewById(R.id.tv_fabu));
        waitForToast("评价成功");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(eva).getResultCode());
        back(list, eva);
        // The review is stored in comments keyed by o_code, and c_point holds the star mark as a
        // string.
        Map<String, Object> review = server.state().table("comments", "o_code").find(code);
        assertNotNull(review);
        assertEquals("4", review.get("c_point"));
        Map<?, ?> first = (Map<?, ?>) ((List<?>) review.get("items")).get(0);
        assertEquals("很准", first.get("item_content"));
        assertEquals(1, ((List<?>) first.get("pics")).size());

        // A second review of the same order must fail.
        row(rows, 0).findViewById(R.id.tv_eva).performClick();
        Activity_Eva again = next(list, Activity_Eva.class);
        click(again.findViewById(R.id.tv_fabu));
        waitForToast("评价失败");
    }

    @Test
    public void reviewTextClearedAfterTypingIsSentEmpty() {
        MainTabActivity main = shopTab();
        String code = placeOrder(main, 14, 141, 1);
        set(code, "o_pay_state", 1);
        set(code, "o_state", 4);
        Activity_Order_List list = orders(main, 1);
        row(list.findViewById(R.id.swipe_target), 0).findViewById(R.id.tv_eva).performClick();
        Activity_Eva eva = next(list, Activity_Eva.class);
        View item = row(eva.findViewById(R.id.lv_good_vea), 0);
        item.findViewById(R.id.ed_eva).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        type(item, R.id.ed_eva, "很准");
        // Clearing the field after typing resets the counter to 100 and sends an empty
        // item_content rather than the earlier text.
        type(item, R.id.ed_eva, "");
        assertEquals("100", text(item, R.id.tv_word_num));
        click(eva.findViewById(R.id.tv_fabu));
        waitForToast("评价成功");
        Map<?, ?> first = (Map<?, ?>) ((List<?>) server.state().table("comments", "o_code").find(code).get("items")).get(0);
        assertEquals("", first.get("item_content"));
    }

    @Test
    public void orderDetailShowsTheOrder() {
        MainTabActivity main = shopTab();
        String code = placeOrder(main, 16, 161, 3);
        set(code, "o_pay_state", 1);
        set(code, "o_pay_type", 2);
        Activity_Order_List list = orders(main, 1);
        row(list.findViewById(R.id.swipe_target), 0).findViewById(R.id.ll_click).performClick();
        Activity_Order_Info info = next(list, Activity_Order_Info.class);
        // ll_1 becomes visible once the detail has loaded, so fields are read only after that.
        waitUntil(() -> info.findViewById(R.id.ll_1).getVisibility() == View.VISIBLE);
        assertEquals(code, text(info, R.id.tv_code));
        assertEquals("李四", text(info, R.id.tv_name));
        assertEquals("广东省深圳市南山区 科技园1号", text(info, R.id.tv_address));
        assertEquals("待发货", text(info, R.id.tv_state));
        assertEquals("微信", text(info, R.id.tv_pay_type));
        // 297.0 is the goods sum for the quantity 3 shown in the row.
        assertEquals("297.0", text(info, R.id.tv_goods_sum));
        ListView goods = info.findViewById(R.id.lv_goods);
        assertEquals("3", text(row(goods, 0), R.id.tv_num));
        assertTrue(((GridView) info.findViewById(R.id.gv)).getAdapter().getCount() > 0);

        // An order code the server does not know ends in the no-details toast.
        start(Activity_Order_Info.class, new Intent().putExtra("o_code", "SO-none"));
        waitForToast("暂无详情");
    }

    @Test
    public void writeEvaluationScreenShowsItsRows() {
        Activity_To_Assess assess = start(Activity_To_Assess.class);
        // The screen is started directly; it shows two rows, and tapping tv_assess leaves it open.
        assertEquals(2, ((ListView) assess.findViewById(R.id.lv)).getAdapter().getCount());
        click(assess.findViewById(R.id.tv_assess));
        assertFalse(assess.isFinishing());
    }
}
