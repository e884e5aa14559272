/*
 * Drives phone-plus-code login: the user first sets a merchant number, which is resolved to server
 * settings and saved, then requests an SMS code for a phone number and signs in with it. Click
 * handling in onViewClicked validates the input and hands off to sendCode, codeLogin or
 * getUrlAddress; each posts a form and reacts to the numeric "code" field of the JSON reply.
 * Shared preferences under "Code" link these steps: both buttons refuse to act until getUrlAddress
 * has stored a merchant code. A background countdown thread and the main-thread handler share the
 * clickable flag to throttle code requests.
 */
package com.veltezo.healthambassador.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.PerfectInfoActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.util.StringUtil;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CodeLoginActivity extends Activity {
    @BindView(R.id.ima_codeback)
    ImageView imaCodeback;
    @BindView(R.id.tv_codelogin)
    TextView tvCodelogin;
    @BindView(R.id.tv_codemiss)
    TextView tvCodemiss;
    @BindView(R.id.tv_codereg)
    TextView tvCodereg;
    @BindView(R.id.et_codeph)
    EditText etCodeph;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_codeget)
    Button btnCodeget;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    Context mContext;
    /**
     * Gates the get-code button: false from a successful send until the countdown handler receives
     * 0, so repeat taps are ignored while the timer runs.
     */
    boolean clickable = true;
    /**
     * Kept so onDestroy can interrupt the countdown; it is replaced by a new thread on each
     * successful send.
     */
    Thread countdownThread;
    /**
     * Created during activity construction, so it runs on the main thread and may touch
     * btnCodeget; the countdown thread only posts message numbers to it.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the seconds left: 60 down to 1 shows a wait label and keeps the
            // button locked, and 0 unlocks it and restores the original text.
            switch (msg.what) {
                case 0:
                    clickable = true;
                    btnCodeget.setText("获取验证码");
                    break;
                default:
                    clickable = false;
                    btnCodeget.setText("请稍等(" + msg.what + ")");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ((App) getApplication()).activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codelogin);
        ButterKnife.bind(this);
        mContext = this;
        // Prefills the phone box with the last account that logged in, which codeLogin saves, but
        // only if it still passes the mobile-number check.
        String account = (String) SPUtils.get(mContext, "lastaccount", "");
        if (account != null) {
            if (StringUtil.isMobile(account)) {
                etCodeph.setText(account);
            }
        }
        // A merchant code saved by getUrlAddress in an earlier session is shown right away; an
        // empty value leaves the label's layout text.
        String code = (String) SPUtils.get(mContext, "Code", "");
        if (code.length() > 0) {
            tvCode.setText("商户编号" + code);
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting makes the sleeping countdown loop break out, and clearing queued messages
        // stops any pending tick from updating a destroyed view.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.tv_codelogin, R.id.tv_codemiss, R.id.ima_codeback, R.id.tv_codereg, R.id.btn_code, R.id.btn_codeget, R.id.tv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Checks run in order and stop at the first failure: stored merchant code, non-empty
            // phone, phone format, non-empty SMS code.
            case R.id.btn_code:
                String code = (String) SPUtils.get(mContext, "Code", "");
                if (code.length() == 0) {
                    Mytoast.show(mContext, "请先填写商户编号");
                    return;
                }
                String phone = etCodeph.getText().toString().trim();
                String code1 = etCode.getText().toString().trim();
                if (phone.length() < 1) {
                    Mytoast.show(mContext, "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(phone)) {
                    Mytoast.show(mContext, "请输入正确的手机号格式");
                    return;
                }
                if (code1.length() < 1) {
                    Mytoast.show(mContext, "请输入验证码");
                    return;
                }
                codeLogin();
                break;
            case R.id.btn_codeget:
                code = (String) SPUtils.get(mContext, "Code", "");
                if (code.length() == 0) {
                    Mytoast.show(mContext, "请先填写商户编号");
                    return;
                }
                // While a countdown runs the tap does nothing, with no message. Only emptiness of
                // the phone is checked here; the format check happens only on login.
                if (clickable) {
                    String phone1 = etCodeph.getText().toString().trim();
                    if (phone1.length() < 1) {
                        Mytoast.show(mContext, "请输入手机号");
                        return;
                    }
                    sendCode();
                }
                break;
            case R.id.ima_codeback:
                finish();
                break;
            case R.id.tv_codelogin:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.tv_codereg:
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.tv_codemiss:
                startActivity(new Intent(this, FindPwdActivity.class));
                finish();
                break;
            // Opens a non-cancelable dialog prefilled with the stored merchant code; confirming
            // closes it and resolves the entered number through getUrlAddress.
            case R.id.tv_code:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater factory = getLayoutInflater();//得到LayoutInflater，把xml转为View
                final View myLoginView = factory.inflate(R.layout.popwindow_num, null);
                final EditText editText = (EditText) myLoginView.findViewById(R.id.ed_num);
                final TextView textView = (TextView) myLoginView.findViewById(R.id.tv_sure);
                String code2 = (String) SPUtils.get(mContext, "Code", "");
                if (code2 != null) {
                    editText.setText(code2);
                }
                builder.setView(myLoginView);
                builder.setCancelable(false);
                final AlertDialog alertDialog = builder.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        String num = editText.getText().toString().trim();
                        getUrlAddress(num);
                    }
                });
                break;
        }
    }

    /**
     * 发送验证码
     */
    void sendCode() {
        // Posts the API key, the phone and a fixed "used" value of 2 to the send-code endpoint,
        // showing a loading dialog until either callback stops it.
        String phone = etCodeph.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("phone", phone);
        map.put("used", 2);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SEND_CODE, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> resultMap = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                String message = MapUtil.getString(resultMap, "message");
                if (resultMap != null) {
                    int code = MapUtil.getInt(resultMap, "code");
                    // Only 200 starts the countdown; 202 and 203 show fixed messages, and any
                    // other code shows the server's message text.
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, "发送验证码成功");
                            // Set at once rather than waiting for the first tick, because the
                            // thread's first message arrives only after a one-second sleep.
                            clickable = false;
                            countdownThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sleeps before each send, so the label reads 60 after one
                                    // second and 0 after 61 seconds; 61 messages in all if nothing
                                    // interrupts it.
                                    for (int i = 60; i >= 0; i--) {
                                        try {
                                            Thread.sleep(1000);
                                            handler.sendEmptyMessage(i);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                }
                            });
                            countdownThread.start();
                            break;
                        case 202:
                            Mytoast.show(mContext, "发送验证码失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext, message);
                            break;
                        case 205:
                            Mytoast.show(mContext, message);
                            break;
                        default:
                            Mytoast.show(mContext, message);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 验证码登陆
     */
    void codeLogin() {
        // Posts key, phone, SMS code and a fixed culture value; phone is final because the success
        // callback saves it as the last account.
        final String phone = etCodeph.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("phone", phone);
        map.put("code", code);
        map.put("culture", "zh-cn");
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).CODE_LOGIN, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext, "请求错误");
                Log.e("TAG", msg);
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> resultMap = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (resultMap != null) {
                    int code = MapUtil.getInt(resultMap, "code");
                    String message = MapUtil.getString(resultMap, "message");
                    if (code == 200) {
                        Mytoast.show(mContext, "客户登录成功");
                        // On success the reply's nested objects are saved to preferences and the
                        // user is routed on; any other code just shows the server's message.
                        Map<String, Object> customerInfo = (Map<String, Object>) resultMap.get("CustomerInfo");
                        Map<String, Object> jwotchInfo = (Map<String, Object>) resultMap.get("JWotchInfo");
                        // A nested credentials object present in the reply replaces the stored
                        // Account and Password; a missing one or any error reading it removes
                        // both, so earlier values never survive a login.
                        try {
                            Map<String, Object> easemob = (Map<String, Object>) resultMap.get("Easemob");
                            if (easemob != null) {
                                String account = MapUtil.getString(easemob, "Account");
                                String password = MapUtil.getString(easemob, "Password");
                                SPUtils.put(mContext, "Account", account);
                                SPUtils.put(mContext, "Password", password);
                            } else {
                                SPUtils.remove(mContext, "Account");
                                SPUtils.remove(mContext, "Password");
                            }
                        } catch (Exception e) {
                            SPUtils.remove(mContext, "Account");
                            SPUtils.remove(mContext, "Password");
                            e.printStackTrace();
                        }
                        SPUtils.put(mContext, "lastaccount", phone);
                        // "account_data" holds a JSON list of every phone that has logged in; an
                        // empty or missing value parses to null and starts a new list, and a phone
                        // is appended only once.
                        List<String> datalist = new Gson().fromJson((String) SPUtils.get(mContext, "account_data", ""), new TypeToken<List<String>>() {
                        }.getType());
                        if (datalist == null) {
                            datalist = new ArrayList<String>();
                        }
                        if (!datalist.contains(phone)) {
                            datalist.add(phone);
                            SPUtils.put(mContext, "account_data", new Gson().toJson(datalist));
                        }
                        // Each info object is saved as JSON text only when present, so an older
                        // saved copy stays when the reply omits it.
                        if (customerInfo != null) {
                            Gson gson1 = new Gson();
                            String s1 = gson1.toJson(customerInfo);
                            SPUtils.put(mContext, "CustomerInfo", s1);
                        }
                        if (jwotchInfo != null) {
                            Gson gson2 = new Gson();
                            String s2 = gson2.toJson(jwotchInfo);
                            SPUtils.put(mContext, "JWotchInfo", s2);
                        }
                        Mytoast.show(mContext, "登录成功");
                        boolean hasHeightWeight = (boolean) resultMap.get("HasHeightWeight");
                        String cname = MapUtil.getString(customerInfo, "Cname");
                        Intent intent;
                        // No customer name, null or empty, sends the user to PerfectInfoActivity
                        // to complete the profile; otherwise to MainTabActivity. Either way this
                        // screen finishes.
                        if (cname == null || cname.length() <= 0) {
                            intent = new Intent(mContext, PerfectInfoActivity.class);
                        } else {
                            intent = new Intent(mContext, MainTabActivity.class);
                        }
                        startActivity(intent);
                        finish();
                    } else {
                        Mytoast.show(mContext, message);
                    }
                }
            }
        });
    }

    /**
     * 获取服务器接口地址
     */
    void getUrlAddress(final String code) {
        // An exception from the connectivity check is only logged and the request goes ahead; only
        // a definite offline result stops here.
        try {
            boolean networkAvailable = NetWorkStatus.isNetworkAvailable(mContext);
            if (!networkAvailable) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://api.partner-service.example:8083/partner.asmx/GetPartnerAPIURL";
        Map<String, Object> params = new HashMap<>();
        if (code.length() == 0) {
            Mytoast.show(mContext, "请输入商户号");
            return;
        }
        int partnerCode;
        // The text must parse as an int: "0123" is sent as 123, while "12a" or a value beyond the
        // int range shows an error and sends nothing.
        try {
            partnerCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            Mytoast.show(mContext, "请输入正确的商户号");
            return;
        }
        params.put("partnerCode", partnerCode);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(url, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> resultMap = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                String message = MapUtil.getString(resultMap, "message");
                if (resultMap != null) {
                    int code = MapUtil.getInt(resultMap, "code");
                    switch (code) {
                        // Stores the partner's two API base addresses, merchant code and key from
                        // "Data", then updates the label; the stored "Code" is what unlocks both
                        // login buttons.
                        case 200:
                            Map<String, String> map = new HashMap<>();
                            Map<String, Object> data = (Map<String, Object>) resultMap.get("Data");
                            String key = MapUtil.getString(data, "KEY");
                            String merchantCode = MapUtil.getString(data, "Code");
                            String ipreCareAPI = MapUtil.getString(data, "IPreCareAPI");
                            String jDoctorAPI = MapUtil.getString(data, "jDoctorAPI");
                            SPUtils.put(mContext, "jDoctorAPI", jDoctorAPI);
                            SPUtils.put(mContext, "IPreCareAPI", ipreCareAPI);
                            SPUtils.put(mContext, "Code", merchantCode);
                            SPUtils.put(mContext, "KEY", key);
                            tvCode.setText("商户编号" + merchantCode);
                            break;
                        // 201 means the merchant number is unknown; other non-200 codes show the
                        // server's message text.
                        case 201:
                            Mytoast.show(CodeLoginActivity.this.mContext, "商户号不存在");
                            break;
                        case 202:
                            Mytoast.show(mContext, message);
                            break;
                        default:
                            Mytoast.show(mContext, message);
                            break;
                    }
                }
            }
        });
    }

}
