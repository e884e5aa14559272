/*
 * Lets the user buy (type 2) or renew (type 3) a plan described by a JSON map in the intent's
 * "info" extra, and then pay for it through WeChat Pay or Alipay. init reads that map into fields
 * such as MID, ChargingMode and ChargeStandard and sets the start date. getMoneySum and setTimes
 * then derive the total and the end date from those fields, and both run again whenever the
 * quantity or start date changes. Pressing next calls createOrder, which registers an order with
 * the server and starts one payment flow with the returned order number. Alipay results come back
 * through mHandler, and WX2 gives the same RESULT_OK finish for the WeChat path.
 */
package com.veltezo.healthambassador.set_meal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.pattonsoft.pattonutil1_0.util.DensityUtils;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.util.StringUtil;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.MyLine;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/*
    套餐续费和购买页面
 */

public class ActivityBuyPackage extends Activity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ml_name)
    MyLine mlName;
    @BindView(R.id.ml_price)
    MyLine mlPrice;
    @BindView(R.id.ml_num)
    MyLine mlNum;
    @BindView(R.id.ml_time)
    MyLine mlTime;
    @BindView(R.id.ml_time2)
    MyLine mlTime2;
    @BindView(R.id.alipay)
    ImageView alipay;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.weichat)
    ImageView weichat;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.tv_money_sum)
    TextView tvMoneySum;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    /**
     * 2：购买
     * 3：续费
     */
    int type;

    /**
     * End date derived by setTimes from EffectiveDate, ChargingMode and SubscriptionNumber, and
     * shown in mlTime2; it is never entered directly.
     */
    String InvalidDate = "";

    //订阅数量
    int SubscriptionNumber = 1;
    //生效日期
    String EffectiveDate = "";
    //收费标准
    double ChargeStandard = 0;
    //收费方式
    int ChargingMode;
    //套餐编号
    String MID = "";
    //续费的ID
    int Id = 0;

    //总金额
    double amount = 0;
    /**
     * Whether tapping mlTime opens the date picker; init sets it false for renewals, so their
     * start date stays as init chose it.
     */
    boolean chooseAble = true;
    Context mContext;
    /**
     * Message code that mHandler treats as a payment result; SDK_CHECK_FLAG has no case in the
     * handler.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;
    /**
     * Static handle to the most recently created instance, set in onCreate; onDestroy clears it
     * only while it still points to this instance, so a newer page's reference survives an older
     * page's destruction.
     */
    public static ActivityBuyPackage test_a;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    /*
                      对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    @SuppressWarnings("unused")
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only status "9000" counts as success; any other status, including an empty
                    // one, shows the failure toast and keeps the page open so the user can retry.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //购买完成后
                        Mytoast.show(mContext, "购买成功");
                        // RESULT_OK tells the calling activity the purchase went through before
                        // this page closes.
                        setResult(RESULT_OK);
                        finish();
                    } else  {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        };
    };
    /**
     * Callback address sent with both payment flows, built once in onCreate from the configured
     * base URL plus the order action path.
     */
    String o_url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app= (App) getApplication();
        // Registers the page in the application's activity list; nothing here removes it.
        app.activities.add(this);
        setContentView(R.layout.activity_buy_package);
        ButterKnife.bind(this);
        // Set before init so the static handle exists even if init finishes the page for an
        // unknown type.
        test_a=this;
        mContext = this;
        // Built here rather than at field declaration because URLManager needs a Context.
        o_url= URLManager.getInstance(mContext).URL+"/api/PaymentOrder/action";

        init();
    }

    void init() {
        // A missing "type" extra defaults to 2, so the page opens in purchase mode; any value
        // other than 2 or 3 closes it at once.
        type = getIntent().getIntExtra("type", 2);

        if (type == 2) {
            //套餐购买
            tvTitle.setText("套餐购买");
            String str = getIntent().getStringExtra("info");
            Gson gson = new Gson();
            Type type1 = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> map = gson.fromJson(str, type1);

            chooseAble = true;
            // A 15dp arrow icon on the start-date row signals it is tappable; the renewal branch
            // shrinks it to 0dp because chooseAble is false there.
            mlTime.setImage2_size(DensityUtils.dp2px(mContext, 15), DensityUtils.dp2px(mContext, 15));
            MID = MapUtil.getString(map, "MID");
            String MealsName = MapUtil.getString(map, "MealsName");
            ChargingMode = MapUtil.getInt(map, "ChargingMode");
            ChargeStandard = MapUtil.getDouble(map, "ChargeStandard");

            mlName.setText2_text(MealsName + "-" + MID);

            String moshi = "";
            // Maps ChargingMode 0–3 to day, week, month or year for the price label; any other
            // mode leaves the unit empty, and setTimes then leaves the end date unchanged.
            if (ChargingMode == 0) {
                moshi = "日";
            }
            if (ChargingMode == 1) {
                moshi = "周";
            }
            if (ChargingMode == 2) {
                moshi = "月";
            }
            if (ChargingMode == 3) {
                moshi = "年";
            }

            mlPrice.setText2_text(ChargeStandard + "元/" + moshi);
            getMoneySum();
            // New purchases start today; EffectiveDate must be set before setTimes, which parses
            // it.
            EffectiveDate = StringUtil.getTime("yyyy-MM-dd");


            setTimes();

        } else if (type == 3) {
            //套餐续费
            tvTitle.setText("套餐续费");
            chooseAble = false;
            mlTime.setImage2_size(DensityUtils.dp2px(mContext, 0), DensityUtils.dp2px(mContext, 0));
            String str = getIntent().getStringExtra("info");
            Gson gson = new Gson();
            Type type1 = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> map = gson.fromJson(str, type1);

            // Id identifies the subscription being renewed and is sent only in the type 3 order
            // description.
            Id = MapUtil.getInt(map, "Id");
            MID = MapUtil.getString(map, "MID");
            String MealsName = MapUtil.getString(map, "MealsName");
            ChargingMode = MapUtil.getInt(map, "ChargingMode");
            ChargeStandard = MapUtil.getDouble(map, "ChargeStandard");

            mlName.setText2_text(MealsName + "-" + MID);

            String moshi = "";
            if (ChargingMode == 0) {
                moshi = "日";
            }
            if (ChargingMode == 1) {
                moshi = "周";
            }
            if (ChargingMode == 2) {
                moshi = "月";
            }
            if (ChargingMode == 3) {
                moshi = "年";
            }

            // "after" defaults to 1: with 1 the renewal starts on the map's ExpireDate, and with 2
            // it starts today; any other value leaves EffectiveDate empty.
            int dayi = getIntent().getIntExtra("after", 1);
            if (dayi == 1) {
                //过期续费
                try {
                    String expireTime = MapUtil.getString(map, "ExpireDate");
                    // ExpireDate arrives with a time part and is cut down to "yyyy-MM-dd" so
                    // setTimes and the picker can parse it; if parsing fails, EffectiveDate stays
                    // empty.
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    Date date = format2.parse(expireTime);

                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    EffectiveDate = format.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (dayi == 2) {
                //不过期的时候
                EffectiveDate = StringUtil.getTime("yyyy-MM-dd");
            }

            mlPrice.setText2_text(ChargeStandard + "元/" + moshi);
            getMoneySum();
            setTimes();


        } else {
            finish();
        }

    }

    //计算总金额
    void getMoneySum() {
        // Plain multiplication of unit price by quantity, e.g. 12.5 × 3 = 37.5, shown as "37.5";
        // createOrder later turns this into whole cents.
        amount = ChargeStandard * SubscriptionNumber;
        tvMoneySum.setText(amount + "");
    }

    /**
     * Computes the end date as the start date plus SubscriptionNumber units of the charging mode,
     * and shows both dates.
     */
    void setTimes() {

        mlTime.setText2_text(EffectiveDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Day and week modes add a fixed number of milliseconds, with 24L forcing long arithmetic
        // so that large quantities do not overflow int; e.g. mode 1 with quantity 3 adds 21 days.
        // If EffectiveDate cannot be parsed, the current time is used instead.
        if (ChargingMode == 0) {
            long time = System.currentTimeMillis();
            try {
                time = format.parse(EffectiveDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Long the_time = time + 24L * 60 * 60 * 1000 * SubscriptionNumber;
            Date date = new Date(the_time);
            InvalidDate = format.format(date);
        } else if (ChargingMode == 1) {
            long time = System.currentTimeMillis();
            try {
                time = format.parse(EffectiveDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Long the_time = time + 24L * 60 * 60 * 1000 * 7 * SubscriptionNumber;
            Date date = new Date(the_time);
            InvalidDate = format.format(date);
        } else if (ChargingMode == 2) {
            // Month and year modes use Calendar so that months of different lengths are handled;
            // if the start date cannot be parsed, InvalidDate keeps its previous value.
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(EffectiveDate));
                calendar.add(Calendar.MONTH, SubscriptionNumber);
                InvalidDate = format.format(calendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (ChargingMode == 3) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(EffectiveDate));
                calendar.add(Calendar.YEAR, SubscriptionNumber);
                InvalidDate = format.format(calendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        mlTime2.setText2_text(InvalidDate);
    }

    @OnClick({R.id.im_back, R.id.ml_time, R.id.ml_num, R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ml_time:
                // Renewals ignore taps on the start date.
                if (!chooseAble) return;

                //生效时间
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    Calendar mCalendar = Calendar.getInstance();
                    // Opens the picker at the current start date; an unparsable date skips the
                    // dialog entirely through the outer catch.
                    mCalendar.setTime(format.parse(EffectiveDate));

                    DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT
                            , new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // DatePicker months are zero-based, hence +1; the value is not
                            // zero-padded, which the "yyyy-MM-dd" parser in setTimes still reads,
                            // so mlTime shows it unpadded while the end date is padded.
                            EffectiveDate = year + "-" + (month + 1) + "-" + day;

                            // Both must rerun so the shown total and end date match the new start
                            // date.
                            getMoneySum();
                            setTimes();
                        }
                    }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

                    //给时间框设置最小限制时间
                    Calendar calendar1 = Calendar.getInstance();
                    try {
                        // The minimum date is the moment the picker opens, so days before today
                        // cannot be chosen.
                        datePickerDialog.getDatePicker().setMinDate(calendar1.getTimeInMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    datePickerDialog.show();


                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ml_num:
                //SubscriptionNumber
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                View view2 = getLayoutInflater().inflate(R.layout.view_cart, null);
                ImageView im_sub = (ImageView) view2.findViewById(R.id.im_sub);
                EditText ed_num = (EditText) view2.findViewById(R.id.ed_num);
                ImageView im_add = (ImageView) view2.findViewById(R.id.im_add);
                LinearLayout ll_cancel = (LinearLayout) view2.findViewById(R.id.ll_cancel);
                LinearLayout ll_sure = (LinearLayout) view2.findViewById(R.id.ll_sure);

                String n = SubscriptionNumber + "";
                ed_num.setText(n);
                ed_num.setSelection(n.length());

                builder.setView(view2);
                // Not cancelable, so the dialog closes only through the cancel or confirm rows.
                builder.setCancelable(false);
                AlertDialog dialog = builder.show();

                ll_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                ll_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String num = ed_num.getText().toString().trim();
                        // An empty field keeps the dialog open and leaves SubscriptionNumber
                        // unchanged.
                        if (num.length() < 1) return;

                        // The field is parsed as an int; the watcher below turns a lone "0" into
                        // "1", so zero does not reach this point from that path.
                        SubscriptionNumber = Integer.parseInt(num);
                        mlNum.setText2_text(SubscriptionNumber + "");

                        getMoneySum();
                        // Quantity changes both the total and the end date, so both are recomputed
                        // before the dialog closes.
                        setTimes();

                        dialog.dismiss();
                    }
                });
                ed_num.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String num = ed_num.getText().toString().trim();
                        // Replacing "0" with "1" fires this watcher again with "1"; the rest of
                        // this pass still sees "0" and greys the minus icon, which matches the
                        // value 1.
                        if (num.equals("0")) {

                            ed_num.setText("1");
                            ed_num.setSelection("1".length());
                        }
                        if (num.length() < 1) {
                            im_sub.setImageResource(R.drawable.sub_dark);
                        } else {
                            int number = Integer.parseInt(num);
                            // The minus icon is greyed at 0 or 1, the lowest quantity the watcher
                            // allows.
                            if (number == 1 || number == 0) {
                                im_sub.setImageResource(R.drawable.sub_dark);
                            } else {
                                im_sub.setImageResource(R.drawable.sub3);
                            }
                        }
                    }
                });
                im_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String num = ed_num.getText().toString().trim();
                        // An empty field becomes 1; otherwise the value is incremented, stopping
                        // with a toast at the 999999 cap.
                        if (num.length() < 1) {
                            ed_num.setText("1");
                        } else {
                            int number = Integer.parseInt(num);
                            if (number == 999999) {
                                Mytoast.show(mContext, "数量最多999999");
                                return;
                            }
                            number++;
                            ed_num.setText(number + "");
                        }
                    }
                });
                im_sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String num = ed_num.getText().toString().trim();
                        if (num.length() < 1) {
                            ed_num.setText("");
                        } else {
                            // Decrementing from 1 yields "0", which the watcher immediately resets
                            // to "1", so the effective minimum is 1.
                            int number = Integer.parseInt(num) - 1;
                            ed_num.setText(number + "");
                        }
                    }
                });
                break;
            case R.id.cb_1:
                // The three checkboxes act as a single-choice group: checking one clears the other
                // two.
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
            case R.id.btn_next:
                //生成订单
                if(cb1.isChecked()||cb2.isChecked()){
                    createOrder();
                }else{
                    Mytoast.show(mContext,"请选择支付方式");
                }

                break;
        }
    }

    //生成支付订单
    void createOrder() {
        try {
            // Without a network the order is not sent; an exception from the check itself is only
            // logged, and the order goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                //没有网络
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer ID comes from the CustomerInfo JSON that SPUtils keeps in preferences.
        String str = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Type mapType = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> map = gson.fromJson(str, mapType);
        int customerId = MapUtil.getInt(map, "CustomerID");

        //调用支付
        Map<String, Object> prams = new HashMap<>();
        prams.put("key", URLManager.getInstance(mContext).APIKEY);
        prams.put("customerId", customerId);//客户ID
        // cb1 selects the "wx" channel and anything else "alipay"; the same cb1/cb2 choice picks
        // the flow in Success below.
        prams.put("channel", cb1.isChecked()?"wx":"alipay");//wx微信 alipay支付宝
        // The amount is sent in whole cents, e.g. 37.5 becomes Math.round(3750.0) = 3750.
        prams.put("amount", (int) Math.round(amount * 100));//支付金额
        prams.put("subject", "健康大使-套餐购买");//支付标题
        prams.put("body", "健康大使-套餐购买");//支付内容
        //套餐信息
        if (type == 2) {
            //购买
            Map<String, Object> prams2 = new HashMap<>();
            prams2.put("type", 2);
            prams2.put("MID", MID);
            prams2.put("EffectiveDate", EffectiveDate);
            prams2.put("SubscriptionNumber", SubscriptionNumber);
            prams2.put("ChargeStandard", ChargeStandard);
            prams2.put("amount", amount);
            // Plan details travel as a JSON string in "description"; a renewal adds Id so the
            // server knows which subscription to extend.
            prams.put("description", new Gson().toJson(prams2));
        } else if (type == 3) {
            //续费
            Map<String, Object> prams2 = new HashMap<>();
            prams2.put("type", 3);
            prams2.put("MID", MID);
            prams2.put("Id", Id);
            prams2.put("EffectiveDate", EffectiveDate);
            prams2.put("SubscriptionNumber", SubscriptionNumber);
            prams2.put("ChargeStandard", ChargeStandard);
            prams2.put("amount", amount);
            prams.put("description", new Gson().toJson(prams2));
        }
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).CREATE_PAYMENT_ORDER, prams, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String s) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> map = gson.fromJson(s, type);
                // An unparsable reply returns quietly; the loading dialog has already been stopped
                // above.
                if (map == null) {
                    return;
                }
                Log.e("data", map.toString());
                int code = MapUtil.getInt(map, "code");
                String message = MapUtil.getString(map, "message");
                switch (code) {
                    case 200:
                        //生成订单成功，返回信息
                        Map<String, Object> dataMap = (Map<String, Object>) map.get("Data");
                        String order_no = MapUtil.getString(dataMap, "order_no");

                        if(cb1.isChecked()){
                            // WeChat parameters are passed through static WeChatData fields that
                            // wxpay reads, so they must be filled before dopay; the amount is
                            // again in cents, as a string.
                            WeChatData._order_num = order_no;
                            WeChatData._wey =2;
                            WeChatData._id = 1234;
                            WeChatData._body = "健康大使-购买套餐";
                            WeChatData._url = o_url;
                            WeChatData._cash = ((int) Math.round(amount * 100))+"";
                            wxpay w=new wxpay(mContext);
                            w.dopay();
                        }
                        if(cb2.isChecked()){
                            //支付宝
                            doPay(order_no);
                        }

                        break;
                    // 201 means the customer is not logged in; other codes show the server's
                    // message.
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    default:
                        Mytoast.show(mContext, message);
                        break;
                }
            }

            @Override
            public void Fail(Call call, String s) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });
    }

    //支付宝付款
    public void doPay(String code) {
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadDialog.start(mContext);
        Map<String, Object> pramsMap = new HashMap<>();
        pramsMap.put("attach", "2");
        pramsMap.put("o_code", code);
        pramsMap.put("o_url", o_url);
        // Amount rounded to at most two decimals in yuan, e.g. 37.5 × 100 = 3750 → 3750 / 100.0 =
        // "37.5".
        pramsMap.put("o_money", Math.round((amount) * 100) / 100.0 + "");
        PostUtil.PostWithMapBack("http://mall.vendor.example:8080/", "pay/createPayOrder.shtml", pramsMap, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> result) {
                // Any flag other than 1 ends with no message; onComplete stops the loading dialog
                // either way.
                if (result.getFlag() == 1) {
                    new AlipayUtil(mContext).payV2(mHandler, Math.round((amount) * 100) / 100.0 + "", "健康大使-购买套餐 ", code, "2");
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

    //微信支付
    public void WX2(){
        //购买完成后
        Mytoast.show(mContext, "购买成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still refers to this instance.
        if (test_a == this) {
            test_a = null;
        }
        super.onDestroy();
    }
}
