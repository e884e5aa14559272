/*
 * Lets a user reset a forgotten password by phone. First a merchant number is looked up and its
 * server settings are saved to shared preferences, then a verification code is requested, then the
 * phone, code and new password hash are posted. onViewClicked validates input and hands off to
 * getUrlAddress, sendCode or FindPwd. Each of these shows a loading dialog, posts through
 * OKHttpManager and reacts to the numeric "code" in the JSON reply. Both the code request and the
 * reset refuse to run until the saved "Code" preference is non-empty, which getUrlAddress stores
 * on success. After a code is sent, a background thread counts down through the Handler, and the
 * Clickable flag blocks further requests until it reaches zero.
 */
package com.veltezo.healthambassador.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MD5Manager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.util.StringUtil;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 找回密码
 */
public class FindPwdActivity extends Activity {
    /**
     * The view fields below are filled in by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.iam_pwdback)
    ImageView iamPwdback;
    @BindView(R.id.tv_pwdlo)
    TextView tvPwdlo;
    @BindView(R.id.et_pwdph)
    EditText etPwdph;
    @BindView(R.id.et_pwdcode)
    EditText etPwdcode;
    @BindView(R.id.btn_pwdcode)
    Button btnPwdcode;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.btn_pwd)
    Button btnPwd;
    @BindView(R.id.tv_pwdcode)
    TextView tvPwdcode;
    @BindView(R.id.cb_find1)
    CheckBox cbFind1;
    @BindView(R.id.cb_find2)
    CheckBox cbFind2;
    /**
     * False while the resend countdown runs; the code button ignores taps until the Handler
     * receives 0 and sets it back to true.
     */
    boolean Clickable=true;
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_findpwd);
        // Binding must follow setContentView because it looks the views up in the inflated layout,
        // and the checkbox listeners below need the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        // Checked shows the first password in plain text and unchecked masks it again; the second
        // checkbox does the same for the confirmation field.
        cbFind1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbFind1.isChecked()){
                    etPwd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    etPwd1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

            }
        });
        cbFind2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbFind2.isChecked()){
                    etPwd2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    etPwd2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Shows a merchant number saved by an earlier lookup, so the user need not enter it again;
        // an empty value leaves the label as laid out.
        String code = (String) SPUtils.get(mContext, "Code", "");
        if (code.length()>0){
            tvPwdcode.setText("商户编号"+code);
        }
    }

    /**
     * Single entry point for the five clickable views; each branch validates locally before any
     * network call and returns at the first failed check with a toast.
     */
    @OnClick({R.id.iam_pwdback, R.id.tv_pwdlo, R.id.btn_pwdcode, R.id.btn_pwd,R.id.tv_pwdcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pwdcode:
                // Opens a non-cancelable dialog prefilled with the saved merchant number; only its
                // confirm text closes it, and that also starts the lookup.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                View view2 = getLayoutInflater().inflate(R.layout.popwindow_num, null);
                EditText editText = view2.findViewById(R.id.ed_num);
                TextView tv_sure = view2.findViewById(R.id.tv_sure);
                String code = (String) SPUtils.get(mContext, "Code", "");
                if (code != null) {
                    editText.setText(code);
                }
                alertDialog.setView(view2);
                alertDialog.setCancelable(false);
                AlertDialog show = alertDialog.show();
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dismisses first, then passes the trimmed input on; empty or non-numeric
                        // input is rejected inside getUrlAddress.
                        show.dismiss();
                        getUrlAddress(editText.getText().toString().trim());
                    }
                });
                break;
            // The back icon and the login link both just close this screen.
            case R.id.iam_pwdback:
                finish();
                break;
            case R.id.tv_pwdlo:
                finish();
                break;
            case R.id.btn_pwdcode://获取验证码,
                // Reuses the variable declared in the first case, because switch cases share one
                // scope, so it must be assigned here; empty means no merchant lookup has been
                // saved yet.
                code = (String) SPUtils.get(mContext, "Code", "");
                if (code.length()==0){
                    Mytoast.show(mContext,"请先填写商户编号");
                    return;
                }
                // While the countdown runs, the tap is ignored with no message.
                if (Clickable){
                    String phone = etPwdph.getText().toString().trim();
                    if (phone.length() < 1) {
                        Mytoast.show(mContext, "请输入手机号");
                        return;
                    }
                    boolean mobile = StringUtil.isMobile(phone);
                    if (!mobile){
                        Mytoast.show(mContext, "请输入正确的手机号格式");
                        return;
                    }

                    sendCode();
                }
                break;
            case R.id.btn_pwd://重置密码
                // Same merchant precondition as the code request.
                code = (String) SPUtils.get(mContext, "Code", "");
                if (code.length()==0){
                    Mytoast.show(mContext,"请先填写商户编号");
                    return;
                }

                String phone = etPwdph.getText().toString().trim();
                String icode = etPwdcode.getText().toString().trim();
                // Passwords are trimmed, so leading or trailing spaces are dropped before
                // comparison and hashing; " abc " and "abc" count as the same password.
                String pwd1 = etPwd1.getText().toString().trim();
                String pwd2 = etPwd2.getText().toString().trim();
                if (phone.length() < 1) {
                    Mytoast.show(mContext, "请输入手机号");
                    return;
                }
                boolean mobile = StringUtil.isMobile(phone);
                if (!mobile){
                    Mytoast.show(mContext, "请输入正确的手机号格式");
                    return;
                }
                if (icode.length() < 1) {
                    Mytoast.show(mContext, "请输入验证码");
                    return;
                }
                if (pwd1.length() < 1) {
                    Mytoast.show(mContext, "请输入您的密码");
                    return;
                }
                if (pwd2.length() < 1) {
                    Mytoast.show(mContext, "请再输入一遍密码");
                    return;
                }
                if (!pwd1.equals(pwd2)) {
                    Mytoast.show(mContext, "请输入一致的密码");
                    return;
                }
                // Only the MD5 hash of the new password goes to FindPwd, not the typed text.
                FindPwd(phone, icode, MD5Manager.getMd5Code(pwd1));
                break;
        }
    }


    /**
     * Runs the resend countdown; kept in a field so onDestroy can interrupt it.
     */
    Thread countdownThread;

    @Override
    protected void onDestroy() {
        if (countdownThread != null) {
            // Interrupting wakes the thread from sleep, and the resulting InterruptedException
            // breaks its loop.
            countdownThread.interrupt();
        }
        // Drops countdown messages already queued, so handleMessage does not update the button
        // after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed, so it uses that thread's looper and can touch
     * views; msg.what carries the seconds left.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 0 is the last tick: it re-enables requests and restores the button text.
                case 0:
                    Clickable = true;
                    btnPwdcode.setText("获取验证码");
                    break;
                default:
                    // Any other value is the seconds remaining; for example, 42 shows 请稍等(42).
                    Clickable = false;
                    btnPwdcode.setText("请稍等(" + msg.what + ")");
                    break;
            }
        }
    };

    /**
     * Reads the phone from the field again rather than taking it as a parameter, so it sends the
     * same trimmed text that onViewClicked just validated.
     */
    void sendCode() {

        String phone = etPwdph.getText().toString().trim();
        HashMap<String, Object> parmes = new HashMap<>();
        URLManager instance = URLManager.getInstance(mContext);
        parmes.put("key",instance.APIKEY);
        parmes.put("phone", phone);
        parmes.put("used", 3);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SEND_CODE, parmes, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                String message = MapUtil.getString(map, "message");
                if (map != null) {
                    // Only 204 shows the server's own message; codes not listed here show nothing.
                    switch (MapUtil.getInt(map, "code")) {
                        case 200:
                           Mytoast. show(mContext, "发送验证码成功");
                            // Set at once so taps are blocked before the first tick arrives a
                            // second later.
                            Clickable = false;
                            countdownThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sleeps before each send, so the button reads 60 after one
                                    // second and the final 0 arrives after about 61 seconds.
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
                            Mytoast. show(mContext, "发送验证码失败");
                            break;
                        case 203:
                            Mytoast. show(mContext, "网络错误203");
                            break;
                        case 204:
                            Mytoast. show(mContext, message);
                            break;
                        case 205:
                            Mytoast. show(mContext, "服务器异常");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Posts phone, verification code and pass, which onViewClicked supplies as the MD5 hash of the
     * new password.
     */
    void FindPwd(String phone, String icode, String pass) {
        try {
            // A failed network check shows a toast and stops; an exception thrown by the check is
            // only printed, and the request still goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)){
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> parmes = new HashMap<>();
        URLManager instance = URLManager.getInstance(mContext);
        parmes.put("key",instance.APIKEY);
        parmes.put("phone", phone);
        parmes.put("code", icode);
        parmes.put("password", pass);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).FIND_PWD, parmes, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast. show(mContext, "请求错误");
                LoadDialog.stop();

            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    String message = MapUtil.getString(map, "message");
                    // 200 closes the screen; any other code shows the server's message text.
                    if (code==200){
                        Mytoast. show(mContext, "重置密码成功");
                        finish();
                    }else {
                        Mytoast. show(mContext, message);
                    }
                }
            }
        });
    }

    /**
     * Looks up the merchant number s and saves the settings returned for it; called from the
     * merchant dialog's confirm action.
     */
    void getUrlAddress(String s) {

        try {

            if (!NetWorkStatus.isNetworkAvailable(mContext)){

                Mytoast.show(mContext,"网络未连接,请检查网络");
                return;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        HashMap<String, Object> parmes = new HashMap<>();

        if (s.length()==0){
            Mytoast.show(mContext,"请输入商户号");
            return;
        }
        try {
            // The merchant number must parse as an int: "0123" is sent as 123, while "12a" or a
            // value above 2147483647 throws and is rejected with a toast.
            parmes.put("partnerCode", Integer.parseInt(s));
        } catch (NumberFormatException e) {
            Mytoast.show(mContext,"请输入正确的商户号");
            return;
        }

        LoadDialog.start(mContext);
        // The lookup posts to a fixed address instead of one taken from URLManager.
        OKHttpManager.doPost("http://api.partner-service.example:8083/partner.asmx/GetPartnerAPIURL", parmes, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast. show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                String message = MapUtil.getString(map, "message");
                if (map != null) {
                    switch (MapUtil.getInt(map, "code")) {
                        case 200:
                            Map<String, Object> sp = new HashMap<>();
                            // Data holds the merchant's settings; each of the four values is
                            // stored under its own preference key, and Code becomes the
                            // precondition that onViewClicked checks.
                            Map<String, Object> dataa = (Map<String, Object>) map.get("Data");

                            String KEY = MapUtil.getString(dataa, "KEY");
                            String Code = MapUtil.getString(dataa, "Code");
                            String IPreCareAPI = MapUtil.getString(dataa, "IPreCareAPI");
                            String jDoctorAPI = MapUtil.getString(dataa, "jDoctorAPI");
                            SPUtils.put(mContext,"jDoctorAPI",jDoctorAPI);
                            SPUtils.put(mContext,"IPreCareAPI",IPreCareAPI);
                            SPUtils.put(mContext,"Code",Code);
                            SPUtils.put(mContext,"KEY",KEY);
                            // Updates the label at once so the user sees the confirmed number
                            // without reopening the screen.
                            tvPwdcode.setText("商户编号"+Code);
                            break;
                        case 201:
                            Mytoast.show( mContext,"商户号不存在");
                            break;
                        case 202:
                            Mytoast.show( mContext,message);
                            break;
                        // Any code other than 200 and 201 shows the server's message.
                        default:
                            Mytoast.show( mContext,message);
                            break;
                    }
                }
            }
        });

    }
}
