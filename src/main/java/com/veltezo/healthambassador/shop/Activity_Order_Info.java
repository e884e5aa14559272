/*
 * Shows the detail page of one shop order, identified by the "o_code" intent extra. onCreate binds
 * the views and calls init, which hides the content container and posts the code to the server. A
 * reply flag of 1 hands the returned map to setOrder. setOrder fills the recipient, price,
 * payment, logistics and status views, attaches the two list adapters, and only then reveals the
 * container. The order id and both prices stay in fields for the life of the activity.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_Order_Info extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.im_shop)
    ImageView imShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.lv_goods)
    NoScrollListView lvGoods;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_logistics)
    TextView tvLogistics;
    @BindView(R.id.tv_goods_sum)
    TextView tvGoodsSum;
    @BindView(R.id.tv_yun)
    TextView tvYun;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.ml_welcome)
    MyLine mlWelcome;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_eva)
    TextView tvEva;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_logistics)
    LinearLayout llLogistics;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    /**
     * Set in onCreate before any network call or adapter uses it.
     */
    Context mContext;

    /**
     * Filled by setOrder from the response, and zero until a load succeeds.
     */
    int o_id = 0;
    float o_pay_price = 0;
    float o_price = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        App app = (App) getApplication();
        app.activities.add(this);
        mContext = this;
        // Must run before init, because init touches ll1, which stays null until binding.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // Kept hidden until setOrder has filled every view, so the layout's default values never
        // show.
        ll1.setVisibility(View.GONE);
        // If the extra is missing this is null, and orderInfo then sends the literal text "null"
        // as the code, since "" + null gives "null".
        String o_code = getIntent().getStringExtra("o_code");
        orderInfo(o_code);
    }

    @OnClick({R.id.im_back, R.id.ll_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_shop:
                break;
        }
    }

    void orderInfo(String o_code) {
        // With no connection only a toast appears: no request or dialog starts, and the page stays
        // blank because ll1 remains hidden.
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Mytoast.show(mContext, "网络未连接");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("o_code", "" + o_code);
        // Each callback below stops this dialog, so it closes on success, on error or on
        // completion.
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://mall.example:8080/", "api/orderInfo.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> value) {
                LoadDialog.stop();
                // Only flag 1 carries data. Flags 0, -1 and -2 each show a toast and leave the
                // content hidden, and any other flag is ignored.
                switch (value.getFlag()) {
                    case 0:
                        Mytoast.show(mContext, "暂无详情");
                        break;
                    case -1:
                        Mytoast.show(mContext, "网络错误-1");
                        break;
                    case -2:
                        Mytoast.show(mContext, "网络错误-2");
                        break;
                    case 1:
                        Map<String, Object> map1 = value.getData();
                        setOrder(map1);
                        break;
                    default:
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

    void setOrder(Map<String, Object> map1) {
        // The response holds "orderMain" with the order fields, "itemList" with the ordered goods
        // and "productList" with the goods for the grid. The generic types of these casts are not
        // checked at runtime.
        Map<String, Object> map2 = (Map<String, Object>) map1.get("orderMain");
        List<Map<String, Object>> list1 = (List<Map<String, Object>>) map1.get("itemList");
        List<Map<String, Object>> list2 = (List<Map<String, Object>>) map1.get("productList");
        gv.setAdapter(new GoodsAdapter(list2, mContext));
        // OrderGoodsAdapter calls size() on itemList, so the response must include that list.
        lvGoods.setAdapter(new OrderGoodsAdapter(list1));
        String o_code = MapUtil.getString(map2, "o_code");
        String o_time_str = MapUtil.getString(map2, "o_time_str");

        int o_state = MapUtil.getInt(map2, "o_state");
        int hours = MapUtil.getInt(map2, "hours");
        int o_out = MapUtil.getInt(map2, "o_out");
        o_id = MapUtil.getInt(map2, "o_id");
        int o_pay_state = MapUtil.getInt(map2, "o_pay_state");
        int o_pay_type = MapUtil.getInt(map2, "o_pay_type");
        String o_pay_time_str = MapUtil.getString(map2, "o_pay_time_str");
        String c_code = MapUtil.getString(map2, "c_code");
        String c_name = MapUtil.getString(map2, "c_name");
        float o_yunfei = MapUtil.getFloat(map2, "o_yunfei");
        float o_discount = MapUtil.getFloat(map2, "o_discount");
        o_pay_price = MapUtil.getFloat(map2, "o_pay_price");
        o_price = MapUtil.getFloat(map2, "o_price");

        String o_getter = MapUtil.getString(map2, "o_getter");
        String o_get_phone = MapUtil.getString(map2, "o_get_phone");
        String o_get_address = MapUtil.getString(map2, "o_get_address");
        int a_id = MapUtil.getInt(map2, "a_id");
        String a_name = MapUtil.getString(map2, "a_name");
        String a_logo = MapUtil.getString(map2, "a_logo");
        tvCode.setText(o_code);
        tvTime.setText(o_time_str);
        tvAddress.setText(o_get_address);
        tvName.setText(o_getter);
        tvPhone.setText(o_get_phone);
        tvShopName.setText(a_name);
        // A null carrier name means nothing has shipped yet. Otherwise the carrier name and
        // tracking code are joined, so carrier X with code 123 gives "X 单号:123".
        if (c_name == null) {
            tvLogistics.setText("等待出库");
        } else {
            tvLogistics.setText(c_name + " 单号:" + c_code);
        }
        // Values 1 and 2 map to the two payment labels; any other value leaves the field empty.
        if (o_pay_type == 1) {
            tvPayType.setText("支付宝");
        } else if (o_pay_type == 2) {
            tvPayType.setText("微信");
        } else {
            tvPayType.setText("");
        }
        // Float concatenation prints Java's float form, so 10 shows as "10.0" and 12.5 as "12.5".
        // No currency formatting is applied.
        tvGoodsSum.setText(o_price + "");
        tvRealPay.setText(o_pay_price + "");
        tvYun.setText(o_yunfei + "");
        // All four action buttons are hidden for every state, and no branch below shows them
        // again.
        tvPay.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvSure.setVisibility(View.GONE);
        tvEva.setVisibility(View.GONE);
        // For a cancelled order (o_state -1), o_pay_state refines the text. A value of -1 replaces
        // it with the refund-pending text and -2 with the refunded text; any other value keeps the
        // cancelled text.
        if (o_state == -1) {
            tvState.setText("交易已取消");
            if (o_pay_state == -1) {
                tvState.setText("申请退款中");
            }
            if (o_pay_state == -2) {
                tvState.setText("交易已取消,退款成功");
            }
        }
        // Each remaining check tests one state pair; for example, o_state 2 with o_pay_state 1
        // gives the awaiting-receipt text. A pair that matches no check leaves tvState unchanged.
        if (o_state == 1 && o_pay_state == 0) {
            tvState.setText("待支付");
        }
        if (o_state == 1 && o_pay_state == 1) {
            tvState.setText("待发货");
            // The logistics row is hidden only while the order awaits shipment.
            llLogistics.setVisibility(View.GONE);
        }
        if (o_state == 2 && o_pay_state == 1) {
            tvState.setText("待收货");
        }
        // The test is strictly greater than 3, so o_state 4 and above with o_pay_state 1 counts as
        // completed.
        if (o_state > 3 && o_pay_state == 1) {
            tvState.setText("已完成");
        }


        // Revealed last, so the container appears only after every value above is set.
        ll1.setVisibility(View.VISIBLE);
    }

    /**
     * Row adapter for the ordered goods. Each list element is one item map holding a count, spec,
     * name, picture path and unit price.
     */
    class OrderGoodsAdapter extends BaseAdapter {
        List<Map<String, Object>> list;

        public OrderGoodsAdapter(List<Map<String, Object>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A row is inflated only when convertView is null, and its
            // ViewHolder is stored as the tag so that later reuse skips the view lookups.
            if (convertView == null) {

                convertView = getLayoutInflater().inflate(R.layout.item_goods_cart3, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> map = list.get(position);
            int item_count = MapUtil.getInt(map, "item_count");
            viewHolder.tvNum.setText("" + item_count);

            String p_spec = MapUtil.getString(map, "p_spec");
            viewHolder.tvSpec.setText(p_spec);
            String p_name = MapUtil.getString(map, "p_name");
            viewHolder.tvTitle.setText(p_name);
            String p_pic1 = MapUtil.getString(map, "p_pic1");
            // The picture path is appended to the same server base used for the order request, and
            // drawable t1 shows while the image loads.
            Glide.with(mContext).load("http://mall.example:8080/" + p_pic1).apply(new RequestOptions().placeholder(R.drawable.t1)).into(viewHolder.imPic);
            // The unit price is shown as it is; the item count is not multiplied in.
            float item_price1 = MapUtil.getFloat(map, "item_price1");
            viewHolder.tvMoney.setText("" + item_price1);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.im_pic)
            ImageView imPic;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_spec)
            TextView tvSpec;
            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.ll_goods)
            LinearLayout llGoods;

            ViewHolder(View view) {
                // Fills the fields through the matching ViewHolder binding class.
                ButterKnife.bind(this, view);
            }
        }
    }

}
