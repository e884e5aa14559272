/*
 * Runs the login screen: on entry it clears cached profile and watch data and restores the last
 * account and partner code from SPUtils preferences. A partner code must be resolved first through
 * getUrlAddress, which stores the code, a key and two API addresses. The login button refuses to
 * continue until a "Code" entry exists. Login posts the account and an MD5 of the password; on
 * code 200 it stores messaging credentials, profile and watch data, adds the account to a history
 * list, and opens MainTabActivity or PerfectInfoActivity depending on whether the profile name is
 * set. Both the back key and the back image ask before exiting every activity tracked by App.
 */
package com.veltezo.healthambassador.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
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
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Bound views come from LoginActivity_ViewBinding after ButterKnife.bind, and onViewClicked
 * receives all their clicks; cb_agree, tv_text2 and tv_text4 are looked up by hand in init
 * instead.
 */
public class LoginActivity extends Activity {

    @BindView(R.id.ima_loback)
    ImageView imaLoback;
    @BindView(R.id.tv_lore)
    TextView tvLore;
    @BindView(R.id.et_loph)
    EditText etLoph;
    @BindView(R.id.et_lopwd)
    EditText etLopwd;
    @BindView(R.id.btn_lo)
    Button btnLo;
    @BindView(R.id.tv_lolo)
    TextView tvLolo;
    @BindView(R.id.tv_lomi)
    TextView tvLomi;
    @BindView(R.id.tv_locode)
    TextView tvLocode;
    @BindView(R.id.cb_lo)
    CheckBox cbLo;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    /**
     * Holds this activity, and is used for dialogs, toasts and every SPUtils call, including those
     * made inside the network callbacks.
     */
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before any bound field is used; until then cbLo, etLopwd, tvLocode and the
        // other bound fields are null.
        ButterKnife.bind(this);
        App app = (App) getApplication();
        // Registering here lets app.exitApplication finish this screen together with the other
        // tracked activities.
        app.activities.add(this);
        mContext = this;

        cbLo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the box is checked, HideReturnsTransformationMethod shows the password as
                // plain text; when it is unchecked, PasswordTransformationMethod masks it again.
                if (cbLo.isChecked()) {  //隐藏密码
                    etLopwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etLopwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Runs after binding because it writes into etLoph, tvLocode and ivMore.
        init();
    }

    void init() {
        //清楚cache
        SPUtils.remove(mContext, "CustomerInfo");
        SPUtils.remove(mContext, "JWotchInfo");
        SPUtils.remove(mContext, "BasicInfo");

        // The default is an empty string, so with nothing stored the account field is simply set
        // empty.
        String lastaccount = (String) SPUtils.get(mContext, "lastaccount", "");
        if (null != lastaccount) {
            etLoph.setText(lastaccount);
        }
        // "Code" is written by getUrlAddress; the label changes only when a non-empty code is
        // stored, otherwise it keeps its layout text.
        String code = (String) SPUtils.get(mContext, "Code", "");
        if (null != code && code.length() > 0) {
            tvLocode.setText("商户编号" + code);
        }
        //账号历史记录
        String json = (String) SPUtils.get(mContext, "account_data", "");
        // Gson returns null for an empty string, so with no saved history the list is null and the
        // history button is hidden.
        List<String> datalist = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        if (datalist == null || datalist.size() == 0) {
            ivMore.setVisibility(View.GONE);
        }
        // These two texts open ActivityWeb, passing the page to load in the "url" extra: one opens
        // the user agreement and the other the privacy policy.
        tv_text2 = findViewById(R.id.tv_text2);
        tv_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LoginActivity.this, ActivityWeb.class);
                in.putExtra("url", "http://api.service-host.example:6280/h5/ambProtocol.html");
                startActivity(in);
            }
        });
        tv_text4 = findViewById(R.id.tv_text4);
        tv_text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LoginActivity.this, ActivityWeb.class);
                in.putExtra("url", "http://api.service-host.example:6280/h5/ambPrivacyPolicy.html");
                startActivity(in);
            }
        });
        // This checkbox gates the login button: Login is not called unless it is checked.
        cb_agree = findViewById(R.id.cb_agree);
    }

    private CheckBox cb_agree;
    private TextView tv_text2, tv_text4;

    /**
     * The two EditText ids are routed here too but their cases do nothing, so taps on the input
     * fields fall through without effect.
     */
    @OnClick({R.id.ima_loback, R.id.tv_lore, R.id.et_loph, R.id.et_lopwd, R.id.btn_lo,
            R.id.tv_locode, R.id.tv_lolo, R.id.tv_lomi, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ima_loback:    //退出程序
                // The negative button exits through App.exitApplication; the positive button has
                // an empty handler and only closes the dialog.
                new AlertDialog.Builder(mContext)
                        .setMessage("是否离开" + getString(R.string.app_name))
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int i) {
                                App app = (App) getApplication();
                                app.exitApplication(app.activities);
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                break;
            case R.id.tv_lore:  //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.et_loph:
                break;
            case R.id.et_lopwd:
                break;
            case R.id.btn_lo:  //登录
                // Checks run in order: partner code, then account, then password, then agreement.
                // The first check that fails shows a toast and stops.
                String code = (String) SPUtils.get(mContext, "Code", "");
                if (code.length() == 0) {
                    Mytoast.show(mContext, "请先填写商户编号");
                    return;
                }
                String ph = etLoph.getText().toString().trim();
                String pwd = etLopwd.getText().toString().trim();
                if (ph.length() < 1) {
                    Mytoast.show(mContext, "请输入您的账号");
                    return;
                }
                if (pwd.length() < 1) {
                    Mytoast.show(mContext, "请输入密码");
                    return;
                }
                if (!cb_agree.isChecked()) {
                    Mytoast.show(mContext, "请仔细阅读并同意用户协议及隐私政策");
                    return;
                }
                // The password is trimmed and then MD5-hashed, so Login receives only the hash and
                // sends it as "password".
                Login(ph, MD5Manager.getMd5Code(pwd));
                break;
            case R.id.tv_lolo:     //手机验证码登录
                startActivity(new Intent(this, CodeLoginActivity.class));
                break;
            case R.id.iv_more:  //更多
                // History is read again on every tap, so accounts added by a login in this session
                // appear in the list.
                String json = (String) SPUtils.get(mContext, "account_data", "");
                List<String> datalist = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                if (datalist == null) {
                    Log.e("login", "没有数据");
                    return;
                }
                Log.e("login数量", "" + datalist.size());

                // setItems needs an array, so the list is copied in order; for example, with
                // history ["a","b"], tapping the second row puts "b" into the account field.
                String phoneStr[] = new String[datalist.size()];
                int i = 0;
                for (String str : datalist) {
                    phoneStr[i] = str;
                    ++i;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(phoneStr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        etLoph.setText(phoneStr[which]);
                    }
                });
                builder.show();
                break;
            case R.id.tv_lomi:    //找回密码
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.tv_locode://商户编号
                AlertDialog.Builder builder1 = new AlertDialog.Builder(mContext);
                // The popup is pre-filled with the stored code and cannot be cancelled. The only
                // way out is tv_sure, which closes the dialog and passes the trimmed input to
                // getUrlAddress.
                View popup = getLayoutInflater().inflate(R.layout.popwindow_num, null);
                final EditText editText = popup.findViewById(R.id.ed_num);
                TextView but_ok = popup.findViewById(R.id.tv_sure);
                String tem_phnum = (String) SPUtils.get(mContext, "Code", "");
                if (tem_phnum != null) {
                    editText.setText(tem_phnum);
                }
                builder1.setView(popup);
                builder1.setCancelable(false);
                final AlertDialog alertDialog = builder1.show();


                but_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        getUrlAddress(editText.getText().toString().trim());
                    }
                });
                break;
            default:
                break;
        }
    }

    void Login(String ph, String pwd) {
        //联网判断
        try {
            // If the connectivity check throws, the exception is only printed and the request
            // still goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {   //无网判断
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request sends URLManager's APIKEY, the account, the hashed password and a fixed
        // culture value.
        Map<String, Object> parames = new HashMap<>();
        parames.put("key", URLManager.getInstance(mContext).APIKEY);
        parames.put("account", ph);
        parames.put("password", pwd);
        parames.put("culture", "zh-cn");

        // The loading dialog stays up until one of the two callbacks calls stop.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).LOGIN, parames, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorinfo) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String json) {
                LoadDialog.stop();
                // The reply is parsed into a generic map; nested JSON objects such as CustomerInfo
                // come back as maps, which is why they are cast below.
                Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (null != map) {
                    int  code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            //用户基本信息
                            Map<String, Object> customerinfo = (Map<String, Object>) map.get("CustomerInfo");
                            //智能腕表
                            Map<String, Object> jwocthOutinfo = (Map<String, Object>) map.get("JWotchInfo");
                            try {
                                //环信ID	Account	Password
                                Map<String, Object> easemob = (Map<String, Object>) map.get("Easemob");
                                if (easemob != null) {
                                    String Account = MapUtil.getString(easemob, "Account");
                                    String Password = MapUtil.getString(easemob, "Password");
                                    SPUtils.put(mContext, "Account", Account);
                                    SPUtils.put(mContext, "Password", Password);
                                } else {
                                    SPUtils.remove(mContext, "Account");
                                    SPUtils.remove(mContext, "Password");
                                }

                            } catch (Exception e) {
                                SPUtils.remove(mContext, "Account");
                                SPUtils.remove(mContext, "Password");
                                e.printStackTrace();
                            }
                            // init puts this value back into the account field the next time the
                            // screen opens.
                            SPUtils.put(mContext, "lastaccount", ph);

                            String json2 = (String) SPUtils.get(mContext, "account_data", "");
                            List<String> datalist = new Gson().fromJson(json2, new TypeToken<List<String>>() {
                            }.getType());
                            String jsonstr = "";
                            if (datalist == null) {
                                datalist = new ArrayList<String>();
                            }
                            // An account is appended only once; for example, stored ["a"] plus
                            // login "b" gives ["a","b"], while logging in again as "a" writes
                            // nothing.
                            if (!datalist.contains(ph)) {
                                datalist.add(ph);
                                jsonstr = new Gson().toJson(datalist);
                                SPUtils.put(mContext, "account_data", jsonstr);
                            }

                            // Each nested map is serialized back to JSON before being stored, and
                            // only when the reply contained it.
                            if (null != customerinfo) {
                                String s = new Gson().toJson(customerinfo);
                                SPUtils.put(mContext, "CustomerInfo", s);
                            }
                            if (null != jwocthOutinfo) {
                                String s = new Gson().toJson(jwocthOutinfo);
                                SPUtils.put(mContext, "JWotchInfo", s);
                            }
                            Mytoast.show(mContext, "登录成功");
                            boolean HasHeightWeight = (boolean) (map.get("HasHeightWeight"));

                            // A non-empty Cname opens MainTabActivity, otherwise
                            // PerfectInfoActivity; finish then removes the login screen from the
                            // back stack.
                            String name = MapUtil.getString(customerinfo, "Cname");
                            if (name != null && name.length() > 0) {
                                startActivity(new Intent(LoginActivity.this, MainTabActivity.class));
                            } else {
                                startActivity(new Intent(LoginActivity.this, PerfectInfoActivity.class));
                            }
                            LoginActivity.this.finish();
                            break;
                        // Codes 202, 203 and 205 only show a toast and keep the user on this
                        // screen; any other code shows nothing.
                        case 202:
                            Mytoast.show(mContext, "帐号或密码错误");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                        case 205:
                            Mytoast.show(mContext, "网络错误205");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Resolves a partner code to its stored settings. Empty input, or input that is not an integer
     * such as "12a", shows a toast and returns before any request. Input such as "0012" is sent as
     * the integer 12.
     */
    void getUrlAddress(String code) {
        //联网判断
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {   //无网判断
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> parames = new HashMap<>();
        if (code.length() == 0) {
            Mytoast.show(mContext, "请输入商户号");
            return;
        }
        int partnerCode;
        try {
            partnerCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            Mytoast.show(mContext, "请输入商户号");
            return;
        }
        parames.put("partnerCode", partnerCode);

        LoadDialog.start(mContext);
        OKHttpManager.doPost("http://api.service-host.example:8083/partner.asmx/GetPartnerAPIURL", parames, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorinfo) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String json) {
                LoadDialog.stop();
                //返回数据
                Map<String, Object> Datamap = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Read before the null check, because codes 202 and above fall back to showing the
                // server's message.
                String message = MapUtil.getString(Datamap, "message");
                if (null != Datamap) {
                    int code = MapUtil.getInt(Datamap, "code");
                    switch (code) {
                        case 200:
                            // The Data object carries the key, the code and two API addresses,
                            // which are saved to SPUtils. The saved Code is what the login button
                            // later requires and what the label now shows, taken from the reply
                            // rather than from the typed text.
                            Map<String, Object> curdata = new HashMap<String, Object>();
                            curdata = (Map<String, Object>) Datamap.get("Data");
                            String KEY = MapUtil.getString(curdata, "KEY");
                            String Code = MapUtil.getString(curdata, "Code");
                            String IPreCareAPI = MapUtil.getString(curdata, "IPreCareAPI");
                            String jDoctorAPI = MapUtil.getString(curdata, "jDoctorAPI");
                            //存储地址

                            SPUtils.put(mContext, "jDoctorAPI", jDoctorAPI);
                            SPUtils.put(mContext, "IPreCareAPI", IPreCareAPI);
                            SPUtils.put(mContext, "Code", Code);
                            SPUtils.put(mContext, "KEY", KEY);


                            tvLocode.setText("商户编号" + Code);
                            String str1 = (String) SPUtils.get(mContext, "jDoctorAPI", "");
                            String str2 = (String) SPUtils.get(mContext, "IPreCareAPI", "");
                            String str3 = (String) SPUtils.get(mContext, "Code", "");
                            String str4 = (String) SPUtils.get(mContext, "KEY", "");
                            Mytoast.show(mContext, "商户信息获取成功");
                            break;
                        case 201:
                            // Code 201 gets a fixed toast; codes 202 and others show the server
                            // message read above.
                            Mytoast.show(mContext, "商户号不存在");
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same confirmation as the back image. Returning true consumes the
        // event, so the default back handling does not close the activity. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(mContext)
                    .setMessage("是否离开" + getString(R.string.app_name))
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            App app = (App) getApplication();
                            app.exitApplication(app.activities);
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
