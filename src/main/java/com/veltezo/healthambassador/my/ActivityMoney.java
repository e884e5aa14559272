/*
 * Recharge screen: it shows the amount passed in the "money" extra, lets the user pick one of four
 * fixed amounts and a payment checkbox, then creates a payment order on the server and hands the
 * returned order number to WeChat or Alipay. onViewClicked drives every action. createOrder sets
 * o_price, and the order callback, dopay and the Alipay handler all read that field later rather
 * than a copy. Alipay results come back through mHandler as SDK_PAY_FLAG messages. WX2 and the
 * Alipay success branch both end the screen with RESULT_OK. The live instance is published in
 * test_a from onCreate until onDestroy.
 */
package com.veltezo.healthambassador.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.ActivityWeb;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.ailipay2.PayResult;
import com.veltezo.healthambassador.ailipay2.util.AlipayUtil;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.wxapi.WeChatData;
import com.veltezo.healthambassador.wxapi.wxpay;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 充值
 * */
public class ActivityMoney extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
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
    @BindView(R.id.btn_next)
    Button btnNext;
    Context mContext;
    /**
     * Notify address built in onCreate from the configured base URL; it is passed to both the
     * WeChat and the Alipay payment paths.
     */
    String o_url;
    /**
     * Amount in yuan, set in createOrder from the checked radio button; if none is checked it
     * keeps its previous value, 0 on a fresh screen, and the order is sent for that amount.
     */
    float o_price = 0.00f;

    /**
     * Holds the most recently created instance so code outside this class can reach the live
     * screen; it is null after that instance is destroyed.
     */
    public static ActivityMoney test_a;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
        mContext = this;
        test_a = this;
        o_url = URLManager.getInstance(mContext).URL + "/api/PaymentOrder/action";
        // A missing "money" extra gives null, which TextView shows as empty text.
        tvMoney.setText(getIntent().getStringExtra("money"));
    }

    @Override
    protected void onDestroy() {
        // An older instance being destroyed after a newer one was created must not wipe the newer
        // instance's reference, hence the identity check.
        if (test_a == this) {
            test_a = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_next, R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.im_back, R.id.tv_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_1:
                // The three checkboxes act as one exclusive group: the tapped box is forced
                // checked even if the tap had just unchecked it, and the other two are cleared.
                cb1.setChecked(true);
                cb2.setChecked(false);
                cb3.setChecked(false);
                break;
            case R.id.cb_2:
                cb2.setChecked(true);
                cb1.setChecked(false);
                cb3.setChecked(false);
                break;
            case R.id.cb_3:
                cb3.setChecked(true);
                cb2.setChecked(false);
                cb1.setChecked(false);
                break;

            case R.id.im_back:
                finish();
                break;
            case R.id.tv_details:
                // The stored CustomerInfo JSON supplies CustomerID, which is appended with the API
                // key to the balance details page opened in ActivityWeb.
                String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
                Map<String, Object> infoMap = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
                }.getType());
                int CustomerID = MapUtil.getInt(infoMap, "CustomerID");
                String url = URLManager.getInstance(mContext).URL + "/h5/BalanceDetails.html" +
                        "?key=" + URLManager.getInstance(mContext).APIKEY + "&customerId=" + CustomerID;
                Intent intent = new Intent(mContext, ActivityWeb.class);
                intent.putExtra("title", "余额明细");
                intent.putExtra("url", url);
                startActivity(intent);
                break;


            case R.id.btn_next:
                //下一步
                if (cb1.isChecked() || cb2.isChecked()) {
                    createOrder();
                } else {
                    Mytoast.show(mContext, "请选择支付方式");
                }
                break;

            default:
                break;
        }
    }

    void createOrder() {

        try {
            // If the network check itself throws, the exception is printed and the order still
            // goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> infoMap = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerID = MapUtil.getInt(infoMap, "CustomerID");
        // The checks run in order, so if several were checked the last one wins, e.g. rb2 and rb4
        // both checked gives 10.
        if (rb1.isChecked()) {
            o_price = 100;
        }
        if (rb2.isChecked()) {
            o_price = 50;
        }
        if (rb3.isChecked()) {
            o_price = 20;
        }
        if (rb4.isChecked()) {
            o_price = 10;
        }
        //创建订单
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", CustomerID);
        params.put("channel", cb1.isChecked() ? "wx" : "alipay");
        // Amount in fen: for 50 the value is (int) 50.0f = 50, times 100 = 5000.
        params.put("amount", (int) o_price * 100);
        params.put("subject", "健康大使-充值");
        params.put("body", "健康大使-充值");
        // Builds a JSON string by hand; for 20 the amount is Math.round(2000) / 100d = 20.0,
        // giving {"type":1 ,"amount":20.0}.
        params.put("description", "{\"type\":" + "1 ," + "\"amount\":" + Math.round(o_price * 100) / 100d + "}");

        // The loading dialog is stopped in both Fail and Success, before any parsing.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).CREATE_PAYMENT_ORDER, params,
                new OKHttpManager.PostCallBack() {
                    @Override
                    public void Fail(Call call, String error) {
                        Mytoast.show(mContext, "请求错误");
                        LoadDialog.stop();
                    }

                    @Override
                    public void Success(String result) {
                        LoadDialog.stop();
                        // If the body parses to null, nothing is shown beyond closing the dialog.
                        Map<String, Object> RMap = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (RMap != null) {
                            Log.e("data", RMap.toString());
                            int code = MapUtil.getInt(RMap, "code");
                            String message = MapUtil.getString(RMap, "message");
                            switch (code) {
                                case 200:
                                    // The order data is read from the capitalised "Data" key; its
                                    // order_no is the number passed on to either payment route.
                                    Map<String, Object> data = (Map<String, Object>) RMap.get("Data");
                                    String order_no = MapUtil.getString(data, "order_no");
                                    // The checkbox is read when the response arrives, not when the
                                    // request was sent, so the route follows the selection at that
                                    // moment.
                                    if (cb1.isChecked()) { //微信支付
                                        WeChatData._order_num = order_no;
                                        // The static WeChatData fields must all be set before
                                        // dopay is called; the cash value is fen as text, e.g.
                                        // "5000" for 50.
                                        WeChatData._wey = 3;
                                        WeChatData._id = 1234;
                                        WeChatData._body = "健康大使-充值";
                                        WeChatData._url = o_url;
                                        WeChatData._cash = "" + (int) (o_price * 100);
                                        new wxpay(mContext).dopay();
                                    }
                                    if (cb2.isChecked()) { //支付宝支付
                                        dopay(order_no);
                                    }
                                    break;
                                case 201://客户未登录
                                    Mytoast.show(mContext, "客户未登录");
                                    break;

                                default:
                                    Mytoast.show(mContext, message);
                                    break;
                            }
                        }
                    }
                });


    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // Runs on the main thread with the map posted back by AlipayUtil.payV2; only
            // SDK_PAY_FLAG messages are handled.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Mytoast.show(mContext,"充值成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(ActivityMoney.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void dopay(String order_num) {
        // Reached only from a successful order response, with the order number that response
        // returned.
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadDialog.start(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("attach", "3");
        params.put("o_code", order_num);
        params.put("o_url", o_url);
        // Money is sent in yuan as text, e.g. 10 becomes "10.0".
        params.put("o_money", Math.round(o_price * 100) / 100d + "");

        PostUtil.PostWithMapBack("http://pay.example:8080/",
                "pay/createPayOrder.shtml", params, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpResult<Map<String, Object>> result) {
                        // A flag of 1 starts Alipay with mHandler as the result target; any other
                        // flag shows nothing. On this path the dialog is closed only by
                        // onComplete.
                        if (result.getFlag() == 1) {
                            new AlipayUtil(mContext).payV2(mHandler, "" + Math.round(o_price * 100) / 100d,
                                    "健康大使-充值 ", order_num, "3");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.stop();
                        Mytoast.show(mContext, "请求错误");
                    }

                    @Override
                    public void onComplete() {
                        LoadDialog.stop();
                    }
                });
    }

    /**
     * 支付完成
     */
    public void WX2() {
        // Same ending as the Alipay "9000" branch: success toast, RESULT_OK for the caller, then
        // close.
        Mytoast.show(mContext,"充值成功");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Must match the case label in mHandler, since payV2 receives the handler and its result is
     * dispatched on this value.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
}
