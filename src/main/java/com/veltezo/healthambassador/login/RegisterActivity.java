/*
 * Drives registration on one screen: the user first sets a merchant number in a dialog, which is
 * looked up on a server and stored in shared preferences along with the API details it returns,
 * and only once a stored code exists do the send-code and register buttons proceed. Sending a code
 * starts a background thread that counts down once per second and posts each remaining count to
 * the handler, which keeps the send button locked and relabelled until zero. A successful register
 * call saves the returned account data and the phone number to preferences, then opens either the
 * main tabs or the profile-completion screen and closes this one.
 */
package com.veltezo.healthambassador.login;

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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.veltezo.healthambassador.ActivityWeb;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.PerfectInfoActivity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 注册界面.
 *
 */
public class RegisterActivity extends Activity {

    /**
     * Set to this activity in onCreate and used as the context for preferences, toasts, dialogs
     * and requests, including from inside the network callbacks.
     */
    Context mContext;
    @BindView(R.id.iam_reback)
    ImageView iamReback;
    @BindView(R.id.tv_relo)
    TextView tvRelo;
    @BindView(R.id.et_reph)
    EditText etReph;
    @BindView(R.id.et_recode)
    EditText etRecode;
    @BindView(R.id.btn_recode)
    Button btnRecode;
    @BindView(R.id.et_repwd)
    EditText etRepwd;
    @BindView(R.id.btn_re)
    Button btnRe;
    @BindView(R.id.tv_recode)
    TextView tvRecode;
    @BindView(R.id.cb_reg)
    CheckBox cbReg;
    /**
     * Gate for the send-code button: cleared when a code is sent and by every countdown tick above
     * zero, and restored only when the handler receives 0; a tap while it is false does nothing.
     */
    boolean Clickable = true;

    /**
     * Holds the current countdown thread so onDestroy can interrupt it; each successful send
     * replaces the reference.
     */
    Thread countdownThread;

    @Override
    protected void onDestroy() {
        // Interrupting wakes the thread from its sleep, and its catch block breaks the loop, so no
        // further ticks are posted after the activity is gone.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // Also drops ticks already queued, so the handler never updates the button of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on the main thread and receives the countdown's remaining seconds as msg.what; it is
     * the only place a background count reaches the button label.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Zero is the final tick: after 61 one-second sleeps the thread posts 0 and the button
            // becomes usable again with its default label.
            if (what == 0) {
                //修改标识符
                Clickable = true;
                btnRecode.setText("获取验证码");
            } else {
                Clickable = false;
                // Any other value, e.g. 42, shows the seconds left and keeps the button locked.
                btnRecode.setText("请稍等(" + what + ")");
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_register);
        // Binding has to come before any use of the annotated views, such as the checkbox listener
        // set just below.
        ButterKnife.bind(this);
        mContext = this;
        // The checkbox switches the password field between plain text and masked input.
        cbReg.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbReg.isChecked()) {
                    etRepwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());    //设置输入为可见文本
                } else {
                    etRepwd.setTransformationMethod(PasswordTransformationMethod.getInstance());    //设置输入为密码
                }
            }
        });

        // Restores the label when a merchant number was stored earlier; with the empty default
        // nothing is stored yet and the label keeps its layout text.
        String Code = (String) SPUtils.get(mContext, "Code", "");
        if (Code.length() > 0) {
            tvRecode.setText("商户编号" + Code);
        }

    }

    /**
     * One handler for every bound click; the three edit text IDs are bound here but have no case,
     * so tapping them passes through the switch doing nothing.
     */
    @OnClick({R.id.iam_reback, R.id.tv_relo, R.id.et_recode, R.id.btn_recode, R.id.et_repwd, R.id.btn_re,
            R.id.tv_recode, R.id.tv_xy, R.id.et_reph})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iam_reback:
                finish();
                break;
            case R.id.tv_relo:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.btn_recode:
                // Both sending a code and registering refuse to run until getUrlAddress has stored
                // a merchant number.
                String Code = (String) SPUtils.get(mContext, "Code", "");
                if (Code.length() == 0) {
                    Mytoast.show(mContext, "请先填写商户编号");
                    return;
                }
                // Only a non-empty phone is required here; its format is checked only at
                // registration.
                if (Clickable) {
                    String Phone = etReph.getText().toString().trim();
                    if (Phone.length() < 1) {
                        Mytoast.show(mContext, "请输入手机号");
                        return;
                    }
                    sendCode();
                }

                break;
            case R.id.tv_recode:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                LayoutInflater layoutInflater = getLayoutInflater();
                // Inflated without a parent because the dialog supplies its own container through
                // setView.
                View dialogView = layoutInflater.inflate(R.layout.popwindow_num, null);
                //对dialog布局文件中的控件进行处理
                final EditText editText = (EditText) dialogView.findViewById(R.id.ed_num);
                TextView textView = (TextView) dialogView.findViewById(R.id.tv_sure);
                // Prefills the dialog with the stored number so the user can edit it rather than
                // retype it.
                Code = (String) SPUtils.get(mContext, "Code", "");
                if (Code != null) {
                    editText.setText(Code);
                }
                builder.setView(dialogView);
                // Not cancelable, so the dialog closes only through its confirm text.
                builder.setCancelable(false);
                final AlertDialog alertDialog = builder.show();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        alertDialog.dismiss();
                        // The trimmed entry is validated in getUrlAddress, not here.
                        getUrlAddress(editText.getText().toString().trim());

                    }
                });
                break;
            case R.id.btn_re:
                // The checks run in a fixed order, merchant number, phone presence, phone format,
                // code, then password, and the first failure shows its message and returns.
                Code = (String) SPUtils.get(mContext, "Code", "");
                if (Code.length() == 0) {
                    Mytoast.show(mContext, "请先填写商户编号");
                    return;
                }
                String Phone = etReph.getText().toString().trim();
                String Pwd = etRepwd.getText().toString().trim();
                String VerifyCode = etRecode.getText().toString().trim();
                if (Phone.length() < 1) {
                    Mytoast.show(mContext, "请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(Phone)) {
                    Mytoast.show(mContext, "请输入正确的手机号格式");
                    return;
                }

                if (VerifyCode.length() < 1) {
                    Mytoast.show(mContext, "请输入验证码");
                    return;
                }
                if (Pwd.length() < 1) {
                    Mytoast.show(mContext, "请输入密码");
                    return;
                }

                // Only the MD5 digest of the trimmed password is passed on, not the typed text.
                register(Phone, VerifyCode, MD5Manager.getMd5Code(Pwd));
                break;
            case R.id.tv_xy:
                String url = "http://203.0.113.10:8081/partnersapi/h5/ambProtocol.html";
                // Opens the agreement page in the in-app web screen with a fixed title.
                Intent intent = new Intent(mContext, ActivityWeb.class).putExtra("title", "《健康大使用户使用协议》").putExtra("url", url);
                startActivity(intent);
                break;
        }
    }

    /**
     * 发送验证码
     */
    void sendCode() {
        // Reads the field again instead of taking a parameter, so it sends whatever the field
        // holds at call time.
        String PhoneNumber = etReph.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("phone", PhoneNumber);
        params.put("used", 1);
        // The loading dialog is stopped in both callbacks, so either outcome closes it.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SEND_CODE, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String s) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String response) {
                LoadDialog.stop();
                // Gson parses JSON numbers inside an Object map as Double, which is why the code
                // is read through MapUtil.getInt rather than cast.
                Map Data = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (Data != null) {
                    int code = MapUtil.getInt(Data, "code");
                    String Message = MapUtil.getString(Data, "message");
                    // Only 200 starts the countdown; any other code shows the server's message and
                    // leaves the button clickable.
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, "发送验证码成功");
                            Clickable = false;
                            // Counts from 60 down to 0 and sleeps before each post, so the first
                            // tick (60) arrives one second after success and 0 arrives about 61
                            // seconds after, 61 messages in all.
                            countdownThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //倒计时
                                    for (int i = 60; i >= 0; i--) {
                                        try {
                                            //每隔一秒执行一次循环
                                            Thread.sleep(1000);
                                            // Posting through the handler moves the label update
                                            // onto the main thread, because views cannot be
                                            // changed from this thread.
                                            handler.sendEmptyMessage(i);

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            // Breaking on interrupt ends the countdown early;
                                            // without it the loop would keep posting after
                                            // onDestroy.
                                            break;
                                        }
                                    }
                                }
                            });
                            countdownThread.start();

                            break;
                        default:
                            Mytoast.show(mContext, Message);
                            break;
                    }
                }
            }
        });
    }


    /**
     * 注册
     */
    void register(final String Phone, String VerifyCode, String Pwd) {
        try {
            // If the status check itself throws, the exception is only printed and the request
            // still goes out.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("phone", Phone);
        params.put("code", VerifyCode);
        // Pwd arrives already hashed by the caller.
        params.put("password", Pwd);



        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).REGISTER, params, new OKHttpManager.PostCallBack() {

            @Override
            public void Fail(Call call, String s) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Map Data = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (Data != null) {
                    int code = MapUtil.getInt(Data, "code");
                    String Message = MapUtil.getString(Data, "message");
                    // With a null body, or a code other than the listed ones, nothing is shown and
                    // the screen stays open.
                    switch (code) {
                        case 200:
                            // Each saved block is optional: null sections are skipped, and a
                            // missing nested account map clears the saved Account and Password so
                            // values from an earlier account are not kept.
                            Map CustomerInfo = (Map) Data.get("CustomerInfo");
                            Map JWotchInfo = (Map) Data.get("JWotchInfo");
                            try {
                                Map Easemob = (Map) Data.get("Easemob");
                                if (Easemob != null) {
                                    String account = MapUtil.getString(Easemob, "Account");
                                    String Password = MapUtil.getString(Easemob, "Password");
                                    SPUtils.put(mContext, "Account", account);
                                    SPUtils.put(mContext, "Password", Password);
                                } else {
                                    SPUtils.remove(mContext, "Account");
                                    SPUtils.remove(mContext, "Password");
                                }

                            } catch (Exception e) {
                                // A malformed nested map, e.g. a string where a map was expected,
                                // throws ClassCastException on the cast above and clears the saved
                                // pair the same way.
                                SPUtils.remove(mContext, "Account");
                                SPUtils.remove(mContext, "Password");
                                e.printStackTrace();
                            }
                            if (CustomerInfo != null) {
                                SPUtils.put(mContext, "CustomerInfo", new Gson().toJson(CustomerInfo));
                            }
                            if (JWotchInfo != null)
                                SPUtils.put(mContext, "JWotchInfo", new Gson().toJson(JWotchInfo));
                            // Remembers this phone as the last account used.
                            SPUtils.put(mContext, "lastaccount", Phone);

                            // account_data holds a JSON list of phone numbers; Gson returns null
                            // for the empty default string, hence the fresh list.
                            List<String> datalist = new Gson().fromJson((String) SPUtils.get(mContext, "account_data", ""), new TypeToken<List<String>>() {
                            }.getType());
                            if (datalist == null) {
                                datalist = new ArrayList<String>();
                            }
                            // Duplicates are skipped, so registering the same phone twice leaves
                            // one entry, and the list is only rewritten when it grows.
                            if (!datalist.contains(Phone)) {
                                datalist.add(Phone);
                                SPUtils.put(mContext, "account_data", new Gson().toJson(datalist));
                            }

                            boolean HasHeightWeight = (boolean) Data.get("HasHeightWeight");
                            String Cname = MapUtil.getString(CustomerInfo, "Cname");
                            // A non-empty name in the returned customer info decides which screen
                            // comes next.
                            if (Cname != null && Cname.length() > 0) {
                                //如果Cname有值则说明已经填写完信息
                                //进入主页面
                                startActivity(new Intent(mContext, MainTabActivity.class));
                            } else {
                                //如果没有填写完信息，则进入完善资料页面
                                startActivity(new Intent(mContext, PerfectInfoActivity.class));
                            }
                            // Finishing here keeps the back key from returning to the form after a
                            // successful registration.
                            finish();
                            break;
                        case 202:
                            Mytoast.show(mContext, "注册失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "登录密码为空");
                            break;
                        case 204:
                            Mytoast.show(mContext, Message);
                            break;
                        case 205:
                            Mytoast.show(mContext, "服务器异常");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 根据商户号获取接口地址
     */

    void getUrlAddress(String partnerCode) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        // An empty entry, a non-numeric one such as "A12", or a number too large for an int shows
        // the same prompt and sends nothing; a valid number is sent as an int.
        if (partnerCode.length() == 0) {
            Mytoast.show(mContext, "请输入商户号");
            return;
        } else {
            try {
                params.put("partnerCode", Integer.parseInt(partnerCode));
            } catch (NumberFormatException e) {
                Mytoast.show(mContext, "请输入商户号");
                return;
            }
        }
        LoadDialog.start(mContext);
        // This call uses a fixed target rather than one from URLManager.
        OKHttpManager.doPost("http://api.partner.example:8083/partner.asmx/GetPartnerAPIURL", params, new OKHttpManager.PostCallBack() {

            @Override
            public void Fail(Call call, String s) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Map rsp = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                String message = MapUtil.getString(rsp, "message");
                int code = MapUtil.getInt(rsp, "code");
                switch (code) {
                    case 200://请求成功
                        Map<String, Object> map = new HashMap<>();
                        // Code is stored from the server reply, not from the typed text, and it is
                        // the value the send-code and register buttons check.
                        Map Data = (Map) rsp.get("Data");
                        String KEY = MapUtil.getString(Data, "KEY");
                        String Code = MapUtil.getString(Data, "Code");
                        String IPreCareAPI = MapUtil.getString(Data, "IPreCareAPI");
                        String JDoctorAPI = MapUtil.getString(Data, "jDoctorAPI");
                        SPUtils.put(mContext, "jDoctorAPI", JDoctorAPI);
                        SPUtils.put(mContext, "IPreCareAPI", IPreCareAPI);
                        SPUtils.put(mContext, "Code", Code);
                        SPUtils.put(mContext, "KEY", KEY);
                        // Updating the label confirms the lookup; the failure codes store nothing.
                        tvRecode.setText("商户编号" + Code);
                        break;
                    case 201:
                        Mytoast.show(mContext, "商户号不存在");
                        break;
                    case 202://失败
                        Mytoast.show(mContext, message);
                        break;
                    default:
                        Mytoast.show(mContext, message);
                        break;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so it asks before leaving instead of closing only this screen;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(mContext)
                    .setMessage("是否离开" + getString(R.string.app_name))
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            App app = (App) getApplication();
                            app.exitApplication(app.activities);

                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
