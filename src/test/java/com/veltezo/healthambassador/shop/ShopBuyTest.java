/*
 * Drives the shop screens against the stub server's shop tables. It covers the category and paged
 * product lists of the tab, product detail and its spec sheet, the cart, order confirmation, the
 * payment sheet, and adding, editing, defaulting and deleting addresses. Each test gets a new
 * signed-in member from ShopBase, and the shop member id in SP keys every rows() lookup, so
 * results are checked both on screen and in the server rows. Screens that a tap opens are taken
 * with next(). A closed sheet's result is handed back with back() before the caller's state is
 * checked. Server tables are shared static state, so a test that empties one restores it in
 * finally.
 */
package com.veltezo.healthambassador.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.view.activity.AddressSelect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab, product detail, spec sheet, cart, confirm order and addresses. */
public class ShopBuyTest extends ShopBase {

    @Test
    public void shopTabPagesProductsByCategoryAndOpensOne() {
        MainTabActivity main = shopTab();
        ListView types = main.findViewById(R.id.lv);
        ListView products = main.findViewById(R.id.swipe_target);
        // The seeded server has four categories. The first page holds ten products and one
        // load-more brings the count to 12, after which a second load-more finds nothing and
        // toasts.
        assertEquals(4, types.getAdapter().getCount());
        assertEquals(10, products.getAdapter().getCount());
        assertEquals("深海鱼油软胶囊", text(row(products, 0), R.id.tv_title));
        SwipeToLoadLayout swipe = main.findViewById(R.id.swipeToLoadLayout);
        swipe.setLoadingMore(true);
        waitUntil(() -> products.getAdapter().getCount() == 12);
        swipe.setLoadingMore(true);
        waitForToast("已经到底了");

        // Picking the fourth category reloads the list with its two products. Tapping the first
        // product opens the detail with p_id 20.
        row(types, 3).findViewById(R.id.tv_text).performClick();
        waitUntil(() -> products.getAdapter().getCount() == 2);
        assertEquals("健康手表", text(row(products, 0), R.id.tv_title));
        row(products, 0).findViewById(R.id.ll_one).performClick();
        assertEquals(20, next(main, Activity_Goods_Info.class).getIntent().getIntExtra("p_id", 0));
    }

    @Test
    public void pullToRefreshStopsWhenOfflineOrWithoutCategories() {
        SwipeToLoadLayout swipe = shopTab().findViewById(R.id.swipeToLoadLayout);
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        // A null active network makes the refresh see no connection. The refresh must still stop,
        // or the spinner would stay on.
        shadowOf(net).setActiveNetworkInfo(null);
        swipe.setRefreshing(true);
        waitForToast("网络未连接");
        waitUntil(() -> !swipe.isRefreshing());
        // The saved network info is put back so the second half of the test can load again.
        shadowOf(net).setActiveNetworkInfo(online);

        // The test clears the list that all() returns, which empties the categories the server
        // serves. The finally block puts the same rows back for other tests.
        List<Map<String, Object>> types = server.state().table("productTypes", "pt_id").all();
        List<Map<String, Object>> seeded = new ArrayList<>(types);
        types.clear();
        try {
            // A new main screen is needed because the tab loads its categories when first shown.
            // With none to load, it toasts the empty message, and a refresh still ends.
            MainTabActivity main = mainScreen();
            click(main.findViewById(R.id.main_tab_shop));
            waitForToast("暂无记录");
            SwipeToLoadLayout empty = main.findViewById(R.id.swipeToLoadLayout);
            empty.setRefreshing(true);
            waitUntil(() -> !empty.isRefreshing());
        } finally {
            types.addAll(seeded);
        }
    }

    /** The tab of the spec sheet's group (fl_spec1..6) with that label. */
    static TextView tab(Activity_To_Buy sheet, int group, String label) {
        // Matches the label against the visible text of the group's direct children. A missing
        // label fails the test with the label as the message.
        ViewGroup tabs = sheet.findViewById(group);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (label.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                return (TextView) tabs.getChildAt(i);
            }
        }
        throw new AssertionError(label);
    }

    static Activity_Goods_Info product(int pId) {
        Activity_Goods_Info info = start(Activity_Goods_Info.class, new Intent().putExtra("p_id", pId));
        // ll_bottom becomes visible once the product has loaded, so callers can read the detail's
        // fields right away.
        waitUntil(() -> info.findViewById(R.id.ll_bottom).getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void detailSpecAndQuantityGoIntoTheCart() {
        MainTabActivity main = shopTab();
        // The detail's tv_num must show the stock of specs 201 and 202 added together.
        int stock = Json.toInt(spec(20, 201).get("sp_stock"), 0) + Json.toInt(spec(20, 202).get("sp_stock"), 0);
        Activity_Goods_Info info = product(20);
        assertEquals("健康手表", text(info, R.id.tv_goods_name));
        // The price shows as a range across the specs, from 899.0 to 949.0.
        assertEquals("899.0-949.0", text(info, R.id.tv_price1));
        assertEquals("" + stock, text(info, R.id.tv_num));

        // Adding to the cart with no spec chosen toasts and also opens the spec sheet. The sheet's
        // own OK refuses in the same way.
        click(info.findViewById(R.id.tv_add_into_cart));
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());
        Activity_To_Buy sheet = next(info, Activity_To_Buy.class);
        click(sheet.findViewById(R.id.tv_ok));
        assertEquals("请先选择规格", ShadowToast.getTextOfLatestToast());
        tab(sheet, R.id.fl_spec1, "黑色").performClick();
        tab(sheet, R.id.fl_spec2, "皮革").performClick();
        // 黑色 with 皮革 has a count of 0, so OK toasts insufficient stock. The 银色 tab carries
        // SPEC_STATE_NO_NUM while 皮革 is chosen.
        assertEquals("0", text(sheet, R.id.tv_count));
        click(sheet.findViewById(R.id.tv_ok));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity_To_Buy.SPEC_STATE_NO_NUM, tab(sheet, R.id.fl_spec1, "银色").getTag());
        tab(sheet, R.id.fl_spec2, "硅胶").performClick();
        assertEquals("899.0", text(sheet, R.id.tv_prise));
        click(sheet.findViewById(R.id.tv_add));
        click(sheet.findViewById(R.id.tv_add));
        // Two taps on tv_add take the quantity from 1 to 3.
        assertEquals("3", text(sheet, R.id.ed_num));
        click(sheet.findViewById(R.id.tv_ok));
        // The sheet's result must be handed back before the detail adds the line. The detail then
        // shows the chosen spec and stores one cart row for spec 201 with p_acount 3.
        back(info, sheet);
        waitForToast("添加成功");
        assertEquals("已选择:黑色,硅胶", text(info, R.id.tv_spec));
        List<Map<String, Object>> cart = rows("carts", "c_id");
        assertEquals(1, cart.size());
        assertEquals(201, Json.toInt(cart.get(0).get("sp_id"), 0));
        assertEquals(3, Json.toInt(cart.get(0).get("p_acount"), 0));

        // The negative button of the dialog that follows the add opens the cart, which lists that
        // one line with its count and spec.
        press(DialogInterface.BUTTON_NEGATIVE);
        Activity_Cart cartScreen = next(info, Activity_Cart.class);
        ListView lines = cartScreen.findViewById(R.id.lv_order);
        waitUntil(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
        assertEquals("3", text(row(lines, 0), R.id.tv_num));
        assertEquals("黑色,硅胶", text(row(lines, 0), R.id.tv_spec));
    }

    @Test
    public void buyNowTakesTheSheetsSpecAndQuantityToTheOrder() {
        shopTab();
        Activity_Goods_Info info = product(13);
        String none = text(info, R.id.tv_spec);
        click(info.findViewById(R.id.ll_spec));
        Activity_To_Buy closed = next(info, Activity_To_Buy.class);
        tab(closed, R.id.fl_spec1, "蓝牙版").performClick();
        // Choosing a spec and then closing with im_close must not carry the choice back, so
        // tv_spec keeps its earlier text.
        click(closed.findViewById(R.id.im_close));
        back(info, closed);
        assertEquals(none, text(info, R.id.tv_spec));

        click(info.findViewById(R.id.ll_spec));
        Activity_To_Buy sheet = next(info, Activity_To_Buy.class);
        tab(sheet, R.id.fl_spec1, "蓝牙版").performClick();
        // One tap makes the count 2, and tv_sure sends the choice back to the detail.
        click(sheet.findViewById(R.id.tv_add));
        click(sheet.findViewById(R.id.tv_sure));
        back(info, sheet);
        assertEquals("已选择:蓝牙版", text(info, R.id.tv_spec));

        click(info.findViewById(R.id.tv_add_into_buy));
        Activity_Sure_Order sure = next(info, Activity_Sure_Order.class);
        // Buy now passes the total as a float extra: 538 for two units of spec 132, so 269 each.
        // The lines go as JSON in orderList, with the spec's picture copied to p_pic1.
        assertEquals(538f, sure.getIntent().getFloatExtra("moneySum", 0), 0.001);
        List<Map<String, Object>> lines = new Gson().fromJson(sure.getIntent().getStringExtra("orderList"),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        assertEquals(132, Json.toInt(lines.get(0).get("sp_id"), 0));
        assertEquals(2, Json.toInt(lines.get(0).get("p_acount"), 0));
        assertEquals(spec(13, 132).get("sp_pic"), lines.get(0).get("p_pic1"));
        assertEquals("538.0", sure.tvMoney.getText().toString());
    }

    /** The member's cart: p13/sp131 x1 (agent 2), p1/sp11 x2 and p2/sp21 x1 (agent 1), as addCart leaves them. */
    static Activity_Cart cart(MainTabActivity main) {
        // Each triple is p_id, sp_id and count, inserted straight into the carts table under the
        // member's mId, so the cart screen must load three lines.
        int[][] lines = {{13, 131, 1}, {1, 11, 2}, {2, 21, 1}};
        for (int[] l : lines) {
            server.state().table("carts", "c_id").insert(Json.obj("m_id", mId(), "p_id", l[0], "sp_id", l[1],
                    "p_acount", l[2], "p_note", ""));
        }
        click(main.findViewById(R.id.im_cart));
        Activity_Cart cart = next(main, Activity_Cart.class);
        ListView list = cart.findViewById(R.id.lv_order);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return cart;
    }

    @Test
    public void cartTicksRowsAndGroupsChangesQuantitiesAndChecksOut() {
        Activity_Cart cart = cart(shopTab());
        ListView list = cart.findViewById(R.id.lv_order);
        // Checking out with nothing ticked is refused.
        click(cart.findViewById(R.id.tv_toSure));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Row 1's cb1 ticks rows 1 and 2 together, giving 2 × 98 + 45 = 241. So row 2's own cb2
        // shows ticked while row 0's does not. The unit prices follow from the totals asserted
        // below.
        row(list, 1).findViewById(R.id.cb1).performClick();
        assertEquals("241.0", text(cart, R.id.tv_money));
        assertTrue(((CheckBox) row(list, 2).findViewById(R.id.cb2)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb2)).isChecked());
        // Ticking row 0 adds 199, giving 440. One more unit on row 1 adds 98, giving 538.
        row(list, 0).findViewById(R.id.cb2).performClick();
        assertEquals("440.0", text(cart, R.id.tv_money));
        row(list, 1).findViewById(R.id.im_add).performClick();
        assertEquals("538.0", text(cart, R.id.tv_money));
        // Setting row 0 to 4 adds three more at 199, so 538 + 597 = 1135, the total the confirm
        // screen receives.
        row(list, 0).findViewById(R.id.tv_num).performClick();
        View dialog = latestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.ed_num)).setText("4");
        dialog.findViewById(R.id.ll_sure).performClick();
        assertEquals("1135.0", text(cart, R.id.tv_money));

        click(cart.findViewById(R.id.tv_toSure));
        Activity_Sure_Order sure = next(cart, Activity_Sure_Order.class);
        assertEquals(1135f, sure.getIntent().getFloatExtra("moneySum", 0), 0.001);
        ListView lines = sure.findViewById(R.id.lv);
        assertEquals(3, lines.getAdapter().getCount());
        // The confirm screen orders the lines differently from the cart: row 0 holds the count of
        // 3 and row 2 the count of 4.
        assertEquals("3", text(row(lines, 0), R.id.tv_count));
        assertEquals("4", text(row(lines, 2), R.id.tv_count));
    }

    @Test
    public void cartDeletesTickedRowsAndNeedsTheShopMember() {
        Activity_Cart cart = cart(shopTab());
        ListView list = cart.findViewById(R.id.lv_order);
        // tv_edit switches to delete mode. Deleting with nothing ticked only toasts after the
        // confirm.
        click(cart.findViewById(R.id.tv_edit));
        assertEquals("完成", text(cart, R.id.tv_edit));
        click(cart.findViewById(R.id.tv_delete));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请选择需要删除的商品", ShadowToast.getTextOfLatestToast());
        // Deleting row 1 alone leaves two rows on screen and in the server, and the former row 2
        // moves up.
        row(list, 1).findViewById(R.id.cb2).performClick();
        click(cart.findViewById(R.id.tv_delete));
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, rows("carts", "c_id").size());
        assertEquals("维生素C咀嚼片", text(row(list, 1), R.id.tv_title));

        // cb2, a field of the cart screen, ticks what is left, so the next delete empties the cart
        // and shows ll_nothing.
        click(cart.cb2);
        click(cart.findViewById(R.id.tv_delete));
        press(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> cart.findViewById(R.id.ll_nothing).getVisibility() == View.VISIBLE);
        assertTrue(rows("carts", "c_id").isEmpty());

        // With shop_mid reset to 0, a new cart screen treats the user as signed out: it toasts and
        // hides tv_edit.
        SPUtils.put(cart, "shop_mid", 0);
        Activity_Cart noMember = start(Activity_Cart.class);
        assertEquals("您还未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, noMember.findViewById(R.id.tv_edit).getVisibility());
    }

    @Test
    public void cartQuantityLeftEmptyIsAskedFor() {
        Activity_Cart cart = cart(shopTab());
        ListView list = cart.findViewById(R.id.lv_order);
        row(list, 0).findViewById(R.id.tv_num).performClick();
        View dialog = latestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.ed_num)).setText("");
        dialog.findViewById(R.id.ll_sure).performClick();
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
    }

    static void addAddress(String name, int state) {
        // address_state 1 marks the default, as the address list tests read it.
        server.state().table("addresses", "address_id").insert(Json.obj("m_id", mId(), "address_state", state,
                "address_name", name, "address_phone", "13900000000", "address_province", "广东省",
                "address_city", "深圳市", "address_area", "南山区", "address_detail", "科技园1号", "address_label", "家"));
    }

    @Test
    public void orderNeedsAnAddressAndIsPlacedWithThePickedOne() {
        shopTab();
        // This new member has no default address in SP, so the confirm screen asks for one and
        // refuses to order.
        addAddress("王五", 0);
        Map<String, Object> row = Json.copy(spec(2, 21));
        row.put("p_acount", 2);
        row.put("p_pic1", row.get("sp_pic"));
        Activity_Sure_Order sure = start(Activity_Sure_Order.class, new Intent()
                .putExtra("orderList", new Gson().toJson(new Object[]{row})).putExtra("moneySum", 90f));
        assertEquals("请选择地址", text(sure, R.id.tv_select_address));
        click(sure.findViewById(R.id.tv_toSure));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        click(sure.findViewById(R.id.ll_address));
        Activity_AddressManager pick = next(sure, Activity_AddressManager.class);
        ListView addresses = pick.findViewById(R.id.lv_address);
        waitUntil(() -> addresses.getAdapter() != null && addresses.getAdapter().getCount() == 1);
        // Picking the row returns it through the manager's result, which back() hands to the
        // confirm screen.
        row(addresses, 0).findViewById(R.id.ll_address).performClick();
        back(sure, pick);
        assertEquals("王五", text(sure, R.id.tv_address_name));

        // Stock is read before ordering, because an order of 2 must lower it by 2 in the server.
        int stock = Json.toInt(spec(2, 21).get("sp_stock"), 0);
        click(sure.findViewById(R.id.tv_toSure));
        waitForToast("成功下单");
        assertTrue(sure.isFinishing());
        Activity_Order_List list = next(sure, Activity_Order_List.class);
        ListView orders = list.findViewById(R.id.swipe_target);
        waitUntil(() -> orders.getAdapter().getCount() == 1);
        Map<String, Object> order = rows("orders", "o_id").get(0);
        assertEquals(Json.text(order.get("o_code")), text(row(orders, 0), R.id.tv_shop_name));
        assertEquals("待支付", text(row(orders, 0), R.id.tv_state));
        // The stored address joins province, city and area, then adds a space and the detail.
        assertEquals("广东省深圳市南山区 科技园1号", order.get("o_get_address"));
        assertEquals(90.0, Json.toDouble(order.get("o_price"), 0), 0.001);
        assertEquals(stock - 2, Json.toInt(spec(2, 21).get("sp_stock"), 0));

        Map<String, Object> soldOut = Json.copy(spec(20, 203));
        soldOut.put("p_acount", 1);
        soldOut.put("p_pic1", soldOut.get("sp_pic"));
        defaultAddress(list);
        // This line is ordered with the SP default address filled in, and the server refuses it,
        // so the order fails.
        Activity_Sure_Order none = start(Activity_Sure_Order.class, new Intent()
                .putExtra("orderList", new Gson().toJson(new Object[]{soldOut})).putExtra("moneySum", 949f));
        assertEquals("李四", text(none, R.id.tv_address_name));
        click(none.findViewById(R.id.tv_toSure));
        waitForToast("下单失败");
    }

    @Test
    public void paySheetOpensTheChosenWayAndAlipayMustSayPaid() {
        MainTabActivity main = shopTab();
        // placeOrder leaves one unpaid order. The confirm screen opened with an empty list serves
        // only to reach the pay sheet.
        String code = placeOrder(main, 17, 171, 1);
        Activity_Sure_Order sure = start(Activity_Sure_Order.class, new Intent().putExtra("orderList", "[]"));
        click(sure.findViewById(R.id.ml_pay));
        Activity_To_Pay sheet = next(sure, Activity_To_Pay.class);
        click(sheet.findViewById(R.id.cb_alipay));
        Activity_Order_Summit summit = next(sheet, Activity_Order_Summit.class);
        assertEquals("支付宝支付", text(summit, R.id.tv_pay_way));
        ListView orders = summit.findViewById(R.id.lv_order);
        waitUntil(() -> orders.getAdapter().getCount() == 1);
        assertEquals(code, text(row(orders, 0), R.id.tv_summit_code));

        row(orders, 0).findViewById(R.id.tv_summit_pay).performClick();
        // With answerPaid false the payment fails and o_pay_state stays 0.
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("支付失败");
        assertEquals(0, Json.toInt(order(code).get("o_pay_state"), -1));
        // answerPaid is static. The finally block resets it even if the wait fails, so later tests
        // pay as unpaid by default.
        com.alipay.sdk.app.PayTask.answerPaid = true;
        try {
            row(orders, 0).findViewById(R.id.tv_summit_pay).performClick();
            press(DialogInterface.BUTTON_POSITIVE);
            waitForToast("支付成功");
        } finally {
            com.alipay.sdk.app.PayTask.answerPaid = false;
        }
        // The Alipay payment is stored as o_pay_type 1, and the paid order leaves the list.
        assertEquals(1, Json.toInt(order(code).get("o_pay_type"), 0));
        waitUntil(() -> orders.getAdapter().getCount() == 0);
    }

    @Test
    public void addressIsCheckedAddedEditedAndDeleted() {
        shopTab();
        Activity_AddAddress add = start(Activity_AddAddress.class, new Intent().putExtra("type", 0));
        assertEquals("新增地址", text(add, R.id.tv_title));
        // Each save reports the first missing field in order: name, phone, detail, then area.
        // After each toast the loop fills that field. The area has no typed field, so it is picked
        // through AddressSelect.
        String[] toasts = {"请输入联系人", "请输入联系电话", "请输入详细地址", "请选择地址"};
        int[] fields = {R.id.ed_name, R.id.ed_phone, R.id.ed_address};
        String[] values = {"赵六", "13700000000", "高新南一道8号"};
        for (int i = 0; i < toasts.length; i++) {
            click(add.findViewById(R.id.tv_save));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(add.getWindow().getDecorView(), fields[i], values[i]);
            }
        }
        click(add.findViewById(R.id.ll_area));
        AddressSelect select = next(add, AddressSelect.class);
        // Confirming the selector's preset choice returns province, city and area extras. None of
        // them may be null, and their join must show in tv_area.
        select.findViewById(R.id.ok).performClick();
        back(add, select);
        Intent area = shadowOf(select).getResultIntent();
        String region = area.getStringExtra("province") + area.getStringExtra("city") + area.getStringExtra("area");
        assertFalse(region.contains("null"));
        assertEquals(region, text(add, R.id.tv_area));
        ((CompoundButton) add.findViewById(R.id.rb_2)).setChecked(true);
        click(add.findViewById(R.id.tv_save));
        waitForToast("创建成功");
        assertTrue(add.isFinishing());
        Map<String, Object> saved = rows("addresses", "address_id").get(0);
        assertEquals("赵六", saved.get("address_name"));
        assertEquals("公司", saved.get("address_label"));
        assertEquals(area.getStringExtra("area"), saved.get("address_area"));

        // Editing uses type 1 with the saved row's id and fields as extras, and the same Intent
        // opens the screen again for the delete.
        Intent edit = new Intent().putExtra("type", 1).putExtra("address_id", Json.toInt(saved.get("address_id"), 0));
        for (String key : new String[]{"address_name", "address_phone", "address_detail", "address_province", "address_city", "address_area"}) {
            edit.putExtra(key, Json.text(saved.get(key)));
        }
        Activity_AddAddress editing = start(Activity_AddAddress.class, edit);
        assertEquals("地址编辑", text(editing, R.id.tv_title));
        assertEquals("赵六", text(editing, R.id.ed_name));
        type(editing.getWindow().getDecorView(), R.id.ed_name, "赵小六");
        click(editing.findViewById(R.id.tv_save));
        waitForToast("修改成功");
        assertEquals("赵小六", rows("addresses", "address_id").get(0).get("address_name"));

        Activity_AddAddress deleting = start(Activity_AddAddress.class, edit);
        click(deleting.findViewById(R.id.tv_delete));
        waitForToast("删除成功");
        assertTrue(rows("addresses", "address_id").isEmpty());
    }

    @Test
    public void addressListSetsTheDefaultAndDeletes() {
        mainScreen();
        // The controller is kept so that pause().resume() can make the list reload after rows are
        // inserted behind it.
        ActivityController<Activity_AddressManager> controller = Robolectric.buildActivity(Activity_AddressManager.class).setup();
        Activity_AddressManager manager = controller.get();
        waitForToast("暂无地址");
        click(manager.findViewById(R.id.tv_add));
        // tv_add opens the add screen in new mode, type 0.
        assertEquals(0, next(manager, Activity_AddAddress.class).getIntent().getIntExtra("type", -1));
        addAddress("甲", 1);
        addAddress("乙", 0);
        controller.pause().resume();
        ListView list = manager.findViewById(R.id.lv_address);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The state-1 row shows as the default, and SP default_address holds it too.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default).getVisibility());
        assertTrue(((String) SPUtils.get(manager, "default_address", "")).contains("甲"));

        // Ticking row 1 asks to make it the default. After confirming, the ticks swap and SP holds
        // 乙.
        row(list, 1).findViewById(R.id.cb).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("设置成功成功");
        waitUntil(() -> ((CheckBox) row(list, 1).findViewById(R.id.cb)).isChecked());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb)).isChecked());
        assertTrue(((String) SPUtils.get(manager, "default_address", "")).contains("乙"));

        row(list, 1).findViewById(R.id.tv_edit).performClick();
        Activity_AddAddress edit = next(manager, Activity_AddAddress.class);
        assertEquals("乙", text(edit, R.id.ed_name));
        // Deleting row 0 while the edit screen is open leaves only 乙 in the list.
        row(list, 0).findViewById(R.id.im_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("乙", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void editedAddressKeepsItsLabel() {
        mainScreen();
        addAddress("丙", 1);
        // The label is changed on the live row, so editing only the name must keep 公司 rather than
        // the 家 that addAddress set.
        rows("addresses", "address_id").get(0).put("address_label", "公司");
        Activity_AddressManager manager = start(Activity_AddressManager.class);
        ListView list = manager.findViewById(R.id.lv_address);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Activity_AddAddress edit = next(manager, Activity_AddAddress.class);
        type(edit.getWindow().getDecorView(), R.id.ed_name, "丙丙");
        click(edit.findViewById(R.id.tv_save));
        waitForToast("修改成功");
        assertEquals("丙丙", rows("addresses", "address_id").get(0).get("address_name"));
        assertEquals("公司", rows("addresses", "address_id").get(0).get("address_label"));
    }

    @Test
    public void cancellingTheNewDefaultUnticksIt() {
        mainScreen();
        addAddress("甲", 1);
        addAddress("乙", 0);
        Activity_AddressManager manager = start(Activity_AddressManager.class);
        ListView list = manager.findViewById(R.id.lv_address);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        CheckBox second = row(list, 1).findViewById(R.id.cb);
        second.performClick();
        // The negative button must untick the box, and row 0 keeps address_state 1 in the server.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(second.isChecked());
        assertEquals(1, Json.toInt(rows("addresses", "address_id").get(0).get("address_state"), 0));
    }
}
