/*
 * Shows an order-confirmation screen for cart items passed in as JSON, lets the user pick a
 * delivery address, and submits the order to the server. onCreate binds the views and calls init,
 * which fills orderInfo with the member id and the stored default address and parses the item list
 * that cartAdapter draws. An address picked in Activity_AddressManager comes back through
 * onActivityResult, which overwrites the same orderInfo keys. The submit button stops when no
 * address is set; otherwise sureOrder builds item lines and a rounded total from orderList and
 * posts both as JSON.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.FlowLayout;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单
 */
public class Activity_Sure_Order extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address_address)
    TextView tvAddressAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.lv)
    NoScrollListView lv;
    @BindView(R.id.ml_juan)
    MyLine mlJuan;
    @BindView(R.id.ml_pay)
    MyLine mlPay;
    @BindView(R.id.ml_send)
    MyLine mlSend;
    @BindView(R.id.ml_bill)
    MyLine mlBill;
    @BindView(R.id.ll_ini)
    LinearLayout llIni;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_juan_money)
    TextView tvJuanMoney;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_weight_money)
    TextView tvWeightMoney;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_toSure)
    TextView tvToSure;
    @BindView(R.id.tv_select_address)
    TextView tvSelectAddress;
    /**
     * Cart items parsed from the 'orderList' intent extra. Each map carries p_id, sp_id, sp_price,
     * p_acount, p_name, p_pic1 and sp_name1 to sp_name6, and both the adapter and sureOrder read
     * it.
     */
    List<Map<String, Object>> orderList;
    Context mContext;
    /**
     * Order header sent as 'orderInfo': m_id, o_getter, o_get_phone, o_get_address and, set only
     * in sureOrder, o_price. The o_get_address key also serves as the check that an address has
     * been chosen.
     */
    Map<String, Object> orderInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the application's shared activity list.
        App app = (App) getApplication();
        app.activities.add(this);
        setContentView(R.layout.activity_sure_order);
        // Must follow setContentView so the bound views exist; init relies on them.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        orderInfo = new HashMap<>(16);
        // Member id from shared preferences, or 0 if none is stored; the cast assumes it was saved
        // as an Integer.
        orderInfo.put("m_id", (Integer) SPUtils.get(mContext, "shop_mid", 0));
        String address_s = (String) SPUtils.get(mContext, "default_address", "");

        // An empty or missing default address leaves the address keys unset, which blocks
        // submission until the user picks one.
        if (address_s != null && address_s.length() > 0) {
            Map<String, Object> address = new Gson().fromJson(address_s,
                    new TypeToken<Map<String, Object>>() {
                    }.getType());
            String name = MapUtil.getString(address, "address_name");
            String phone = MapUtil.getString(address, "address_phone");
            String detail = MapUtil.getString(address, "address_detail");
            String province = MapUtil.getString(address, "address_province");
            String city = MapUtil.getString(address, "address_city");
            String area = MapUtil.getString(address, "address_area");
            tvAddressName.setText(name);
            tvAddressPhone.setText(phone);
            // The shown address and o_get_address are built the same way: province, city and area
            // run together, then a space and the detail line.
            tvAddressAddress.setText(province + city + area + " " + detail);
            orderInfo.put("o_getter", name);
            orderInfo.put("o_get_phone", phone);
            orderInfo.put("o_get_address", province + city + area + " " + detail);
            tvSelectAddress.setText("");
        } else {
            tvSelectAddress.setText("请选择地址");
        }
        orderList = new ArrayList<>();
        String orderListString = getIntent().getStringExtra("orderList");
        // moneySum is shown exactly as the caller passed it and is not recomputed from the items;
        // sureOrder computes its own total.
        float money = getIntent().getFloatExtra("moneySum", 0);
        tvMoney.setText(money + "");

        // Replaces the empty list created above with the parsed one. The adapter is created
        // afterwards, so its first getCount sees the parsed items.
        orderList = new Gson().fromJson
                (orderListString, new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        Log.e("订单列表", orderList.toString());

        cartAdapter adapter = new cartAdapter();
        lv.setAdapter(adapter);
    }

    @OnClick({R.id.im_back, R.id.ll_address, R.id.ml_pay, R.id.tv_toSure, R.id.ml_juan, R.id.ml_send, R.id.ml_bill, R.id.ll_ini})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_address:
                // Type 1 and request code 1 go together; onActivityResult checks code 1 before
                // taking the returned address.
                Intent intent = new Intent(mContext, Activity_AddressManager.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.ml_juan:
                break;
            case R.id.ml_pay:
                startActivity(new Intent(this, Activity_To_Pay.class));
                // Slide animation for the payment screen, which is started without waiting for a
                // result.
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_bottom);
                break;
            case R.id.ml_send:
                break;
            case R.id.ml_bill:
                break;
            case R.id.ll_ini:
                break;
            case R.id.tv_toSure:
                // Only a missing or empty o_get_address blocks submission; name and phone are not
                // checked.
                String addr = (String) orderInfo.get("o_get_address");
                if (addr == null || addr.length() < 1) {
                    Mytoast.show(mContext, "请选择地址");
                    return;
                }
                sureOrder();
                break;
        }
    }

    /**
     * 确认下单
     */
    void sureOrder() {
        // With no connectivity the method stops here with a toast. If the status check itself
        // throws, the exception is only printed and the order is still sent.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>(16);
        List<Map<String, Object>> listInfo = new ArrayList<>();
        // Running total of the rounded line amounts.
        float allMoney = 0;

        for (int i = 0; i < orderList.size(); i++) {
            Map<String, Object> cartPieace = orderList.get(i);
            Map<String, Object> info = new HashMap<>();
            info.put("p_id", MapUtil.getInt(cartPieace, "p_id"));
            info.put("sp_id", MapUtil.getInt(cartPieace, "sp_id"));
            info.put("item_price1", MapUtil.getFloat(cartPieace, "sp_price"));
            info.put("item_count", MapUtil.getInt(cartPieace, "p_acount"));
            // The line amount is unit price times quantity in float, which can land just off the
            // cent: for example, 19.9 × 3 gives 59.699997.
            float pieceMoney = MapUtil.getFloat(cartPieace, "sp_price") * MapUtil.getInt(cartPieace, "p_acount");
            Log.e("总价", pieceMoney + "");
            // Rounds to cents: 59.699997 × 100 = 5969.9997, Math.round gives 5970, and float
            // division by 100 gives 59.7. The cast to float before dividing keeps the cents, where
            // integer division would drop them.
            pieceMoney = (float) Math.round(pieceMoney * 100) / 100;
            allMoney += pieceMoney;
            info.put("item_price2", pieceMoney);
            StringBuilder spec = new StringBuilder();
            // Joins the non-empty spec names sp_name1 to sp_name6 with commas. For example, 'Red',
            // empty and 'L' give 'Red,L,', which is then cut to 'Red,L'.
            for (int j = 1; j <= 6; j++) {
                String sp_name = MapUtil.getString(cartPieace, "sp_name" + j);
                if (sp_name != null && sp_name.length() > 0) {
                    spec.append(sp_name + ",");
                }
            }
            // drop the trailing comma, if any spec was added
            info.put("p_spec", spec.toString().length() > 0
                    ? spec.toString().substring(0, spec.toString().length() - 1) : "");
            listInfo.add(info);
        }
        // Rounds the sum again, because adding rounded float amounts can bring back digits beyond
        // two decimals.
        allMoney = (float) Math.round(allMoney * 100) / 100;
        orderInfo.put("o_price", allMoney);
        // Both parts are sent as JSON strings in form parameters: the header map and the list of
        // item lines.
        params.put("orderInfo", new Gson().toJson(orderInfo));
        params.put("orderList", new Gson().toJson(listInfo));
        // The loading dialog is stopped again in each of onComplete, onError and onSuccess.
        LoadDialog.start(mContext);
        Log.e("orderinfo", new Gson().toJson(orderInfo));
        Log.e("orderList", new Gson().toJson(listInfo));
        try {
            PostUtil.PostWithMapBack("http://mall.example:8080/", "api/orderCreate.shtml", params, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog.stop();
                    Log.e("ERR", e.toString());
                    Mytoast.show(mContext, "出错啦");
                }

                @Override
                public void onSuccess(HttpResult<Map<String, Object>> data1) {
                    LoadDialog.stop();
                    Log.e("data1", data1.toString());
                    // Flag 1 means success; 0, -1 and -2 each show their own failure toast, and
                    // any other value shows nothing.
                    switch (data1.getFlag()) {
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case 0:
                            Mytoast.show(mContext, "下单失败");
                            break;
                        case 1:
                            Mytoast.show(mContext, "成功下单");
                            // On success this screen finishes after opening the order list, so
                            // pressing back does not return to the placed order.
                            startActivity(new Intent(mContext, Activity_Order_List.class));
                            finish();
                            break;
                    }
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only results from the address picker started with code 1 and confirmed by the
        // user; a cancel keeps the previous address.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String address_name = data.getStringExtra("address_name");
            String address_phone = data.getStringExtra("address_phone");
            String address_detail = data.getStringExtra("address_detail");
            String address_province = data.getStringExtra("address_province");
            String address_city = data.getStringExtra("address_city");
            String address_area = data.getStringExtra("address_area");
            String label = data.getStringExtra("address_label");
            int address_id = getIntent().getIntExtra("address_id", 0);
            tvAddressName.setText(address_name);
            tvAddressPhone.setText(address_phone);
            tvAddressAddress.setText(address_province + address_city + address_area + " " + address_detail);
            tvSelectAddress.setText("");

            orderInfo.put("o_getter", address_name);
            orderInfo.put("o_get_phone", address_phone);
            orderInfo.put("o_get_address", address_province + address_city + address_area + " " + address_detail);
            // Reads the member id again, here without the Integer cast used in init.
            orderInfo.put("m_id", SPUtils.get(mContext, "shop_mid", 0));
        }
    }

    /**
     * Read-only list adapter over orderList: one row per item, showing image, name, spec text,
     * unit price and quantity.
     */
    class cartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Gives zero rows when orderList is null or empty.
            return orderList == null || orderList.size() == 0 ? 0 : orderList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Reuses a recycled row and its Holder from the view tag; a new row is inflated and
            // tagged only when none is passed in.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_cart_sure, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            Map<String, Object> cartPiece = orderList.get(i);

            String pic = MapUtil.getString(cartPiece, "p_pic1");
            // The image path is appended to the server base URL, and the placeholder shows while
            // the image loads.
            Glide.with(mContext).load("http://mall.example:8080/" + pic).apply(new RequestOptions().placeholder(R.drawable.type_goods)).into(holder.imPic);
            float price = MapUtil.getFloat(cartPiece, "sp_price");
            StringBuilder spec = new StringBuilder();
            // Same spec joining as in sureOrder, so the row text matches the p_spec that is sent.
            for (int j = 1; j <= 6; j++) {
                String sp_name = MapUtil.getString(cartPiece, "sp_name" + j);
                if (sp_name != null && sp_name.length() > 0) {
                    spec.append(sp_name + ",");
                }
            }
            int count = MapUtil.getInt(cartPiece, "p_acount");
            String title = MapUtil.getString(cartPiece, "p_name");
            holder.tvTitle.setText(title);
            holder.tvCount.setText(count + "");
            holder.tvSpec.setText(spec.toString().length() > 0
                    ? spec.toString().substring(0, spec.toString().length() - 1) : "");
            // Shows the unit price, not the line total.
            holder.tvMoney.setText(price + "");

            return view;
        }

        /**
         * Row view holder; ButterKnife.bind fills its fields through the matching
         * Holder_ViewBinding class when it is constructed.
         */
        class Holder {
            @BindView(R.id.im_pic)
            ImageView imPic;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_delete1)
            ImageView tvDelete1;
            @BindView(R.id.fl)
            FlowLayout fl;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_spec)
            TextView tvSpec;
            @BindView(R.id.tv_count)
            TextView tvCount;
            @BindView(R.id.ll_goods)
            LinearLayout llGoods;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
