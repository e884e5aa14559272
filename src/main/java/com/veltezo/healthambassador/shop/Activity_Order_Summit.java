/*
 * Drives the payment screen for unpaid shop orders. onCreate reads the method, shows its name and
 * loads the orders. Tapping an order's pay button asks for confirmation and then calls pay, which
 * stores the order in paying and branches by method. The Alipay result comes back through
 * mHandler, the WeChat result through onActivityResult, and the balance check through its own
 * callback. Every successful route ends in payOrder, which reports the payment and, on success,
 * clears paying and reloads the list. Each request starts a LoadDialog, and its callbacks stop it.
 */
package com.veltezo.healthambassador.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.ailipay2.PayResult;
import com.veltezo.healthambassador.ailipay2.util.AlipayUtil;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;

/**
 * 订单支付 with the method chosen on Activity_To_Pay (int extra "type": 1 Alipay, 2 WeChat,
 * 3 balance). Lists the member's unpaid orders (orderList, state 1 / pay state 0) and pays the
 * tapped one:
 * - 1: Alipay right here (attach "1", as for every shop order);
 * - 2: through Activity_OrderPay2, the screen the WeChat pay callback reports to;
 * - 3: from the balance, when GetMyInfo's CASum covers the amount.
 * A completed payment is reported with orderPay (o_pay_type = the method) and the list reloads.
 */
public class Activity_Order_Summit extends Activity {

    /**
     * Base passed to PostUtil together with each relative shop API path (orderList, orderPay).
     */
    static final String SHOP_HOST = "http://shop.example:8080/";
    /**
     * The message what-value that mHandler accepts as a payment result; it ignores other messages.
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Request code used to start Activity_OrderPay2 and matched again in onActivityResult.
     */
    static final int REQUEST_ORDER_PAY = 1;

    Context mContext;
    /**
     * The chosen pay method, 1 to 3. It is set only in onCreate, and the intent extra defaults to
     * 1 when absent.
     */
    int type;
    TextView tvPayWay;
    ListView lvOrder;
    View llEmpty;
    /**
     * Each element is a wrapper map: "map" holds the order fields and "list" holds its goods
     * lines. setOrders replaces the list as a whole, and OrderAdapter reads this field on every
     * call.
     */
    List<Map<String, Object>> orderList = new ArrayList<>();
    OrderAdapter adapter;
    /**
     * The order being paid (its "map" part), kept until the pay result comes back.
     */
    Map<String, Object> paying;

    /**
     * The handler is created with the activity on the main thread, so the toast and the follow-up
     * request here run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj must be a Map<String, String> result, from which PayResult reads the
                // status.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // Only status "9000" with a stored order counts as paid. Any other status, or a
                // null paying, shows the failure toast and reports nothing.
                if (TextUtils.equals(payResult.getResultStatus(), "9000") && paying != null) {
                    payOrder(paying, 1);
                } else {
                    Mytoast.show(mContext, "支付失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_order_summit);
        mContext = this;
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText("订单支付");
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPayWay = (TextView) findViewById(R.id.tv_pay_way);
        lvOrder = (ListView) findViewById(R.id.lv_order);
        llEmpty = findViewById(R.id.ll_empty);
        tvPayWay.setText(payWayName(type));
        adapter = new OrderAdapter();
        lvOrder.setAdapter(adapter);
        orderList();
    }

    /**
     * An unknown method gets an empty label; pay then refuses it with its own toast.
     */
    static String payWayName(int type) {
        switch (type) {
            case 1:
                return "支付宝支付";
            case 2:
                return "微信支付";
            case 3:
                return "余额支付";
        }
        return "";
    }

    /**
     * Member id for the shop API, saved under "shop_mid"; it is 0 when nothing is saved.
     */
    int memberId() {
        return (int) SPUtils.get(mContext, "shop_mid", 0);
    }

    /**
     * Amount charged for an order: goods plus freight.
     */
    static float amount(Map<String, Object> order) {
        // For example, o_price 20.5 and o_yunfei 5 give 25.5. That sum is the amount sent to
        // Alipay and the amount the balance must cover.
        return MapUtil.getFloat(order, "o_price") + MapUtil.getFloat(order, "o_yunfei");
    }

    /**
     * Fetches only page 1 with type "0" and filters it in setOrders, so unpaid orders on later
     * pages are not listed.
     */
    void orderList() {
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Mytoast.show(mContext, "网络未连接");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "0");
        map.put("page", "1");
        map.put("m_id", memberId() + "");
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack(SHOP_HOST, "api/orderList.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> result) {
                LoadDialog.stop();
                // Flag 0 is treated as no orders and empties the list. Flags -2 and -1 only show a
                // toast and leave the current list as it was.
                switch (result.getFlag()) {
                    case -2:
                        Mytoast.show(mContext, "网络错误-2");
                        break;
                    case -1:
                        Mytoast.show(mContext, "网络错误-1");
                        break;
                    case 0:
                        setOrders(null);
                        break;
                    case 1:
                        setOrders((List<Map<String, Object>>) result.getData().get("list"));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.stop();
                Mytoast.show(mContext, "网络错误,请稍候重试");
            }

            @Override
            public void onComplete() {
                LoadDialog.stop();
            }
        });
    }

    /**
     * Keeps the orders waiting for payment (o_state 1, o_pay_state 0), as the order list marks
     * them "待支付".
     */
    void setOrders(List<Map<String, Object>> list) {
        // A fresh list replaces the old one. The adapter reads the field on every call, so
        // notifyDataSetChanged is enough to show it.
        orderList = new ArrayList<>();
        if (list != null) {
            for (Map<String, Object> item : list) {
                Map<String, Object> order = (Map<String, Object>) item.get("map");
                // For example, an order with o_state 1 and o_pay_state 1 is dropped here, and so
                // is one with o_state 2.
                if (MapUtil.getInt(order, "o_state") == 1 && MapUtil.getInt(order, "o_pay_state") == 0) {
                    orderList.add(item);
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows for a null result, a zero flag or a fully filtered page alike.
        llEmpty.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    void pay(final Map<String, Object> order) {
        // Stored before branching because the Alipay and WeChat outcomes arrive later, in mHandler
        // and onActivityResult, and need this order. After a failed attempt it stays set until the
        // next pay call overwrites it.
        paying = order;
        final String oCode = MapUtil.getString(order, "o_code");
        final float amount = amount(order);
        switch (type) {
            case 1:
                // The amount goes out as the float's string, for example "25.5", and the order
                // code identifies the payment.
                new AlipayUtil(this).payV2(mHandler, "" + amount, "健康大使商城 ", oCode, "1");
                break;
            case 2:
                // The goods price and the freight travel as separate extras, with the "you" extra
                // fixed at 0.0, alongside the order code and id.
                startActivityForResult(new Intent(mContext, Activity_OrderPay2.class)
                        .putExtra("code", oCode)
                        .putExtra("o_id", MapUtil.getInt(order, "o_id"))
                        .putExtra("money", MapUtil.getFloat(order, "o_price"))
                        .putExtra("yun", MapUtil.getFloat(order, "o_yunfei"))
                        .putExtra("you", 0.0f), REQUEST_ORDER_PAY);
                break;
            case 3:
                payByBalance(order, amount);
                break;
            default:
                Mytoast.show(mContext, "请选择支付方式");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10000, with a data intent whose "ok" extra is positive, counts as paid.
        // Its "payWay" extra, defaulting to type, becomes the reported method.
        if (requestCode == REQUEST_ORDER_PAY && resultCode == 10000 && data != null && paying != null) {
            if (data.getIntExtra("ok", 0) > 0) {
                payOrder(paying, data.getIntExtra("payWay", type));
            }
        }
    }

    /**
     * 余额支付: the balance (CASum of GetMyInfo) must cover the amount.
     */
    void payByBalance(final Map<String, Object> order, final float amount) {
        // With no network it returns before any request. An exception thrown by the check itself
        // is only printed, and the method goes on.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer id comes from the CustomerInfo JSON stored in SPUtils, parsed into a
        // generic map.
        String customerJson = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", MapUtil.getInt(customer, "CustomerID"));
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).MY_INFO_S, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String e) {
                LoadDialog.stop();
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String str) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                }.getType());
                // A body that Gson turns into null ends the flow with no toast and no payment.
                if (map == null) {
                    return;
                }
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        // For example, a CASum of 25 against an amount of 25.5 is refused. An
                        // equal balance is enough, since only a strictly smaller one is refused.
                        float balance = MapUtil.getFloat((Map<String, Object>) map.get("Data"), "CASum");
                        if (balance < amount) {
                            Mytoast.show(mContext, "余额不足请联系平台充值");
                        } else {
                            // The balance route passes order straight to payOrder instead of
                            // reading paying.
                            payOrder(order, 3);
                        }
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    default:
                        Mytoast.show(mContext, "获取余额失败");
                        break;
                }
            }
        });
    }

    /**
     * Reports the completed payment, with the same fields as the order list sends.
     */
    void payOrder(Map<String, Object> order, int payType) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // o_pay_price carries only o_price, the freight goes in o_yunfei, and o_discount is always
        // "0.0". An order of 20.5 plus 5 therefore sends "20.5", "5.0" and "0.0".
        Map<String, String> map = new HashMap<String, String>();
        map.put("m_id", memberId() + "");
        map.put("o_id", MapUtil.getInt(order, "o_id") + "");
        map.put("o_pay_type", payType + "");
        map.put("o_pay_price", MapUtil.getFloat(order, "o_price") + "");
        map.put("o_yunfei", MapUtil.getFloat(order, "o_yunfei") + "");
        map.put("o_discount", 0.0f + "");
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack(SHOP_HOST, "api/orderPay.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> result) {
                LoadDialog.stop();
                Log.e("data1", result.toString());
                // Only flag 1 clears paying and reloads, which drops the paid order from the list.
                // Flag 0 leaves paying set.
                switch (result.getFlag()) {
                    case -2:
                        Mytoast.show(mContext, "网络错误-2");
                        break;
                    case -1:
                        Mytoast.show(mContext, "网络错误-1");
                        break;
                    case 0:
                        Mytoast.show(mContext, "支付失败");
                        break;
                    case 1:
                        Mytoast.show(mContext, "支付成功");
                        paying = null;
                        orderList();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.stop();
                Mytoast.show(mContext, "出错啦");
            }

            @Override
            public void onComplete() {
                LoadDialog.stop();
            }
        });
    }

    /**
     * Reads the activity's orderList field directly, so it always shows the list from the latest
     * setOrders.
     */
    class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public Object getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every text and the pay listener are set again on each call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_order_summit, parent, false);
            }
            Map<String, Object> item = orderList.get(position);
            final Map<String, Object> order = (Map<String, Object>) item.get("map");
            List<Map<String, Object>> goods = (List<Map<String, Object>>) item.get("list");
            // Goods names are joined with "、" and their item_count values summed. Goods A×2 and
            // B×1 show "共3件: A、B", and a missing goods list shows "共0件: ".
            StringBuilder names = new StringBuilder();
            int count = 0;
            if (goods != null) {
                for (Map<String, Object> g : goods) {
                    if (names.length() > 0) {
                        names.append("、");
                    }
                    names.append(MapUtil.getString(g, "p_name"));
                    count += MapUtil.getInt(g, "item_count");
                }
            }
            ((TextView) convertView.findViewById(R.id.tv_summit_code)).setText(MapUtil.getString(order, "o_code"));
            ((TextView) convertView.findViewById(R.id.tv_summit_goods)).setText("共" + count + "件: " + names);
            ((TextView) convertView.findViewById(R.id.tv_summit_money)).setText("¥" + amount(order)
                    + "(含运费" + MapUtil.getFloat(order, "o_yunfei") + ")");
            // The listener captures this row's order and replaces any listener left from the row's
            // previous position. It asks for confirmation before paying with the screen's single
            // method.
            convertView.findViewById(R.id.tv_summit_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(payWayName(type) + ": 是否立即支付此订单?");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pay(order);
                        }
                    });
                    builder.setNegativeButton("点错了", null);
                    builder.show();
                }
            });
            return convertView;
        }
    }
}
