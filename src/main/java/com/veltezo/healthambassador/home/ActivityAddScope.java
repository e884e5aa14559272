/*
 * Lets the user create or edit a monitoring area, given by two coordinate pairs (la1/lo1 and
 * la2/lo2) and a name, and sends it to the server. init fills the form from the launching intent,
 * and a positive scopeId switches the title and the endpoint to edit mode. Both buttons go through
 * update, which validates the form, reads the logged-in customer from stored preferences and posts
 * the request. The button choice is kept in type_num so the asynchronous success callback knows
 * whether to return to the caller or go on to RailCreatePlanActivity. Both paths set RESULT_OK.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.util.Util;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityAddScope extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_la1)
    EditText etLa1;
    @BindView(R.id.et_lo1)
    EditText etLo1;
    @BindView(R.id.et_la2)
    EditText etLa2;
    @BindView(R.id.et_lo2)
    EditText etLo2;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.but_next)
    Button butNext;
    @BindView(R.id.but_save)
    Button butSave;
    /**
     * Zero, the default when the extra is missing, means a new scope; any positive id adds scopeId
     * to the request and selects the update endpoint.
     */
    int scopeId;
    Context mContext;
    /**
     * update sets this before posting so the later success callback knows which button started the
     * request: 1 goes on to plan creation, 2 returns to the caller.
     */
    int type_num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_scope);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        Intent intent = getIntent();
        scopeId = intent.getIntExtra("scopeId", 0);
        if (scopeId > 0) {
            tvTitle.setText("编辑监控范围");
        } else {
            tvTitle.setText("新增监控范围");
        }
        // The points and the name picked on the map fill the form in both modes. The "" + prefix
        // shows the double as text, e.g. 31.5 becomes "31.5".
        etLa1.setText("" + intent.getDoubleExtra("La1", 0));
        etLo1.setText("" + intent.getDoubleExtra("Lo1", 0));
        etLa2.setText("" + intent.getDoubleExtra("La2", 0));
        etLo2.setText("" + intent.getDoubleExtra("Lo2", 0));
        // A missing "Alias" extra leaves the name field empty, which update then rejects.
        etName.setText(intent.getStringExtra("Alias"));
    }

    @OnClick({R.id.im_back, R.id.but_next, R.id.but_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.but_next:
                //添加并跳转
                update(1);
                break;
            case R.id.but_save:
                //添加并返回
                update(2);
                break;
        }
    }

    void update(int num) {
        type_num = num;
        String la1 = etLa1.getText().toString().trim();
        String lo1 = etLo1.getText().toString().trim();
        String la2 = etLa2.getText().toString().trim();
        String lo2 = etLo2.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // Coordinates missing from the intent show as "0.0" and so pass this check; only fields
        // the user cleared, or a blank name, stop here.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(la1) || TextUtils.isEmpty(lo1) || TextUtils.isEmpty(la2) || TextUtils.isEmpty(lo2)) {
            Mytoast.show(mContext, "请补全信息");
            return;
        }
        // length counts UTF-16 chars, so a 21-character name is rejected and a 20-character one is
        // sent.
        if (name.length() > 20) {
            Mytoast.show(mContext, "监控名称过长,请重新输入");
            return;
        }
        // An exception from the network check is only printed, and the request still goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Customer info is stored as JSON text under "CustomerInfo", and its CustomerID is what
        // gets sent as customerId.
        String tt = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> data1 = new Gson().fromJson(tt, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(data1, "CustomerID");

        Map<String, Object> parms = new HashMap<>();
        parms.put("key", URLManager.getInstance(mContext).APIKEY);
        parms.put("customerId", customerId);
        parms.put("alias", name);
        parms.put("la1", Util.string2float(la1));
        parms.put("lo1", Util.string2float(lo1));
        parms.put("la2", Util.string2float(la2));
        parms.put("lo2", Util.string2float(lo2));
        if (scopeId > 0) {
            parms.put("scopeId", scopeId);
        }
        String url = "";
        if (scopeId > 0) {
            url = URLManager.getInstance(mContext).UPDATE_EF_SCOPE;
        } else {
            url = URLManager.getInstance(mContext).ADD_EF_SCOPE;
        }
        // Each callback stops the dialog opened here, so it never stays on screen after a reply or
        // a failure.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(url, parms, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Map<String, Object> data1 = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                // A body that parses to null ends the callback with no toast, and the screen stays
                // open.
                if (data1 == null) {
                    return;
                }
                int code = MapUtil.getInt(data1, "code");
                // Any code other than 200 is shown with the number appended, e.g. "网络错误500", and
                // the form stays open for another try.
                if (code != 200) {
                    Mytoast.show(mContext, "网络错误" + code);
                    return;

                } else {
                    if (type_num == 2) {
                        Mytoast.show(mContext, "添加成功");
                        // -1 is Activity.RESULT_OK.
                        setResult(-1);
                        finish();
                    } else {
                        if (type_num == 1) {
                            // The trimmed name goes on as "alias". This screen finishes, so going
                            // back from the plan screen skips it.
                            Intent intent = new Intent(mContext, RailCreatePlanActivity.class);
                            intent.putExtra("alias", etName.getText().toString().trim());
                            startActivity(intent);
                            setResult(-1);
                            finish();
                        }

                    }
                }
            }
        });
    }
}
