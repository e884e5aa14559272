/*
 * Lets the logged-in customer change their password. Each of three check boxes toggles plain or
 * masked display of one input. A tap on the update button checks that all three trimmed inputs are
 * filled and that the two new ones match. update then hashes the old and new values, compares them
 * with the hash stored in the saved customer record, and posts the new hash with the customer id.
 * A 200 reply clears the saved login data and opens LoginActivity.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.veltezo.healthambassador.login.LoginActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MD5Manager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.et_newagain)
    EditText etNewagain;
    @BindView(R.id.but_update)
    Button butUpdate;
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((App) getApplication()).activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Binding must come before the listeners below, which read the check box and input fields.
        ButterKnife.bind(this);
        mContext = this;

        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reads the box state rather than the b argument; both give the same value here.
                // Shown text uses HideReturnsTransformationMethod and masked text uses
                // PasswordTransformationMethod.
                if (cb1.isChecked()) {
                    etOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Same toggle for the new password; cb3 below does it for the repeat field.
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cb2.isChecked()) {
                    etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        cb3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cb3.isChecked()) {
                    etNewagain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etNewagain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @OnClick({R.id.im_back, R.id.but_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.but_update:
                // Inputs are trimmed, so surrounding spaces never count toward a password.
                String old = etOld.getText().toString().trim();
                String newpassword = etNew.getText().toString().trim();
                String newpasswordagain = etNewagain.getText().toString().trim();
                // Checks run in order and stop at the first failure; for example, old "abc", new
                // "xyz" and repeat "xyz " pass all four and call update("abc", "xyz").
                if (old.length() < 1) {
                    Mytoast.show(mContext, "请输入原密码");
                } else if (newpassword.length() < 1) {
                    Mytoast.show(mContext, "请输入新密码");
                } else if (newpasswordagain.length() < 1) {
                    Mytoast.show(mContext, "请再输入一遍新密码");
                } else if (!newpassword.equals(newpasswordagain)) {
                    Mytoast.show(mContext, "两次请输入一致");
                } else {
                    // Passes the repeat input, which equals newpassword at this point.
                    update(old,newpasswordagain);
                }
                break;
        }
    }

    /**
     * 修改密码
     * @param pwd 原密码
     * @param newpwd 新密码
     */
    void update(String pwd,final String newpwd){
        try {
            // A throwing check only prints the exception and continues to the request.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both inputs are hashed before any comparison, because CPassword is compared against this
        // form and the request sends it.
        final String md5pwd = MD5Manager.getMd5Code(pwd);
        final String m5newpwd = MD5Manager.getMd5Code(newpwd);
        String sCustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(sCustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int Id = MapUtil.getInt(customer, "CustomerID");
        String cPassword = MapUtil.getString(customer,"CPassword");
        // When CPassword is absent, both local checks are skipped and the request goes out. The
        // comparison uses equals, so the stored value must match the hash text exactly, case
        // included.
        if(cPassword!= null && !cPassword.equals(md5pwd)){
            Mytoast.show(mContext,"原密码输入错误");
        }else if (cPassword!=null && cPassword.equals(m5newpwd)){
            Mytoast.show(mContext,"新密码不能与原密码相同");
        }else {
            //提交新密码
            Map<String, Object> params = new HashMap<>();
            params.put("key", URLManager.getInstance(mContext).APIKEY);
            params.put("customerId", Id);
            // Only the new hash is sent; the old password is not part of the request.
            params.put("password", m5newpwd);
            LoadDialog.start(mContext);
            OKHttpManager.doPost(URLManager.getInstance(mContext).UPDATE_PWD, params, new OKHttpManager.PostCallBack() {
                @Override
                public void Fail(Call call, String error) {
                    Mytoast.show(mContext, "请求错误");
                    LoadDialog.stop();
                }

                @Override
                public void Success(String result) {
                    // Stopped first so the dialog closes whatever the body contains.
                    LoadDialog.stop();
                    Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (map != null) {
                        int code = MapUtil.getInt(map, "code");
                        String msg = MapUtil.getString(map, "message");
                        // 201 and 202 show the server's own message; codes not listed do nothing.
                        switch (code) {
                            case 200:
                                Mytoast.show(mContext, msg);
                                //删除登录信息
                                SPUtils.remove(mContext, "CustomerInfo");
                                // The saved "JWotchInfo" entry is cleared too, so the login screen
                                // starts without either record.
                                SPUtils.remove(mContext, "JWotchInfo");
                                // This activity is not finished here, so it stays in the back
                                // stack beneath LoginActivity.
                                startActivity(new Intent(UpdatePasswordActivity.this, LoginActivity.class));
                                break;
                            case 201:
                                Mytoast.show(mContext, msg);
                                break;
                            case 202:
                                Mytoast.show(mContext, msg);
                                break;
                            case 203:
                                Mytoast.show(mContext, "网络错误203");
                                break;
                            case 204:
                                Mytoast.show(mContext, "网络错误204");
                                break;
                            case 205:
                                Mytoast.show(mContext, "服务器异常");
                                break;
                        }
                    }
                }
            });
        }

    }
}
