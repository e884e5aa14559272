/*
 * Lets the user pay for one order by WeChat, Alipay or account balance, and returns the outcome to
 * the launching activity. onCreate reads the order code and amounts from the intent, shows them,
 * computes the payable total into price and starts an asynchronous request that fills yu with the
 * balance. Three check boxes act as one choice among the methods, and a click on img1 starts the
 * chosen payment. Alipay answers through mHandler and balance payment ends in YuEPay, while WX2
 * ends a WeChat payment. Each success path sets result code 10000 with the extras payWay and ok,
 * then finishes.
 */
package com.veltezo.healthambassador.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.ailipay2.PayResult;
import com.veltezo.healthambassador.ailipay2.util.AlipayUtil;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.wxapi.WeChatData;
import com.veltezo.healthambassador.wxapi.wxpay;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class Activity_OrderPay2 extends Activity {
    private static final String TAG = Activity_OrderPay2.class.getName();
    Context mContext;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_yun_price)
    TextView tvYunPrice;
    @BindView(R.id.tv_you_price)
    TextView tvYouPrice;
    @BindView(R.id.tv_cash)
    TextView tvCash;
    @BindView(R.id.weichat)
    ImageView weichat;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.alipay)
    ImageView alipay;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.img1)
    Button img1;
    @BindView(R.id.tv_yu)
    TextView tvYu;
    private List<Map<String, Object>> list;
    private List<Integer> list2;
    float o_money = 0;
    float o_ticket = 0;
    float o_cash = 0;
    String o_code;
    int o_id;
    /**
     * price is the amount every method charges. yu stays 0 until the balance request succeeds, so
     * before that a balance payment is refused for any positive price.
     */
    float price = 0;
    float yu = 0;

    /**
     * mHandler acts only on SDK_PAY_FLAG, so a message with SDK_CHECK_FLAG or any other what value
     * is ignored.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    /**
     * Static handle to the live instance that other classes can reach, for example to call WX2,
     * and onDestroy clears it.
     */
    public static Activity_OrderPay2 test_a=null;

    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // msg.obj must be a Map<String, String> holding the Alipay result, or the cast fails.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(Activity_OrderPay2.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // The launching intent is reused as the result, so the caller gets its own
                        // extras back plus payWay 1 for Alipay and ok 1.
                        Intent intent = getIntent();
                        intent.putExtra("payWay", 1);
                        intent.putExtra("ok", 1);
                        setResult(10000, intent);
                        finish();

                    } else {
                        Toast.makeText(Activity_OrderPay2.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };
    //微信支付
    public void WX2(){
        Intent intent = getIntent();
        intent.putExtra("payWay", 2);
        intent.putExtra("ok", 1);
        setResult(10000, intent);
        finish();
    }
    /**
     * Reached only from the balance branch of onClick after the balance was found sufficient, and
     * it reports payWay 3.
     */
    public void YuEPay(){
        Intent intent = getIntent();
        intent.putExtra("payWay", 3);
        intent.putExtra("ok", 1);
        setResult(10000, intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderpay2);
        mContext = this;
        ButterKnife.bind(this);
        // Set after binding, so an outside caller that reaches the instance finds its views bound.
        test_a=this;

        Intent intent = getIntent();
        String oo_code = intent.getStringExtra("code");
        o_code = oo_code;
        tvCode.setText(o_code);
        // Missing extras default to 0, so an intent without them shows and charges 0 for that
        // part.
        float o_m = intent.getFloatExtra("money", 0);

        float o_yun = intent.getFloatExtra("yun", 0);
        float o_you = intent.getFloatExtra("you", 0);

        tvPrice.setText("" + o_m);
        tvYunPrice.setText("" + o_yun);
        tvYouPrice.setText("" + o_you);
        // Total is money plus yun minus you. For example, 100 + 10 - 15 gives 95.0, and the text
        // shows the raw float, not two decimals.
        price = o_m + o_yun - o_you;
        tvCash.setText("" + price);
        // The balance arrives later through the callback and then updates yu and tvYu.
        getYu();

        // Checking a box unchecks the other two. Those calls fire the other listeners with false,
        // which do nothing, so there is no loop. Unchecking the selected box leaves none chosen,
        // and then img1 does nothing.
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb1.setChecked(false);
                    cb3.setChecked(false);
                }
            }
        });
        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb1.setChecked(false);
                    cb2.setChecked(false);
                }
            }
        });


    }

    /** 可用余额: the customer's balance (CASum of GetMyInfo), as Activity_Order_Summit reads it. */
    void getYu() {
        // The stored customer info is a JSON string, and its CustomerID is sent together with the
        // API key.
        Map<String, Object> customer = new Gson().fromJson((String) SPUtils.get(mContext, "CustomerInfo", ""),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", MapUtil.getInt(customer, "CustomerID"));
        OKHttpManager.doPost(URLManager.getInstance(mContext).MY_INFO_S, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String str) {
                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Only a parsed reply with code 200 updates the balance. Any other reply or a
                // failure leaves yu unchanged, which is 0 on first load.
                if (map != null && MapUtil.getInt(map, "code") == 200) {
                    yu = MapUtil.getFloat((Map<String, Object>) map.get("Data"), "CASum");
                    // Two decimals, so a CASum of 12.5 shows as 12.50.
                    tvYu.setText(String.format("%.2f", yu));
                }
            }

            @Override
            public void Fail(Call call, String e) {
            }
        });
    }

    @OnClick({R.id.im_back, R.id.img1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.img1:
                // The boxes are tested in the order cb1, cb2, cb3, and the listeners in onCreate
                // allow at most one of them to be checked.
                if (cb1.isChecked()) {
                    o_code = this.getIntent().getStringExtra("code");
                    Mytoast.show(mContext, "微信支付" + o_code);
                    WeChatData._order_num = o_code;
                    WeChatData._wey = 1;
                    WeChatData._id = 1234;
                    WeChatData._body = "健康大使支付";
                    // WeChat Pay takes the amount in fen as a string, and the cast truncates, so a
                    // price of 95.5 gives "9550".
                    WeChatData._cash = (int) (100 * price) + "";
                    wxpay pay = new wxpay(this);
                    pay.dopay();
                } else if (cb2.isChecked()) {
                    o_code = this.getIntent().getStringExtra("code");
                    float f = price;
                    AlipayUtil p = new AlipayUtil(this);
                    // mHandler is passed so that the Alipay result can come back to handleMessage,
                    // and the amount goes as a decimal string.
                    p.payV2(mHandler, "" + f, "健康大使商城 ", o_code, "1");
                } else if (cb3.isChecked()) {
                    // A balance equal to the price is enough, and only a strictly larger price is
                    // refused.
                    if (price > yu) {
                        Mytoast.show(this, "余额不足请联系平台充值");
                    } else {
                        YuEPay();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The handle is cleared only if it still points to this instance, so destroying an older
        // instance does not drop a newer one's reference.
        if (test_a == this) {
            test_a = null;
        }
        super.onDestroy();
    }
}
