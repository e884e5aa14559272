/*
 * Checks the network and the number, builds the request from the API key, the customer id read out
 * of the JSON stored under CustomerInfo, the slot and the typed name and number, and posts it to
 * SET_RELATIVE. A loading dialog covers the request; the reply's code picks the toast, and the
 * screen closes only on success. Name is optional here, the number is not.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Fills an empty relative slot (extra "Position", 1..4) from RelativeNumActivity: name and
 * number are posted to SET_RELATIVE, as EditRelativeActivity does for a filled slot.
 * RelativeNumActivity reloads the slots in onResume.
 */
public class AddRelativeActivity extends Activity implements View.OnClickListener {

    Context mContext;
    EditText etName;
    EditText etPhone;
    /**
     * Slot number used in both the title and the request; stays 1 when the intent has no Position
     * extra.
     */
    int position = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_add_relative);
        mContext = this;
        position = getIntent().getIntExtra("Position", 1);
        ((TextView) findViewById(R.id.tv_title)).setText("添加亲人号码" + position);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn:
                save();
                break;
        }
    }

    void save() {
        // If the network check itself throws, the error is only logged and the save goes ahead as
        // if the network were up.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String phone = etPhone.getText().toString().trim();
        // Only the number is checked; an empty name is sent as an empty contact string.
        if (phone.length() < 1) {
            Mytoast.show(mContext, "请输入联系方式");
            return;
        }
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> info = new Gson().fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        // The customer id comes from the login data kept in preferences, not from the intent.
        map.put("customerId", MapUtil.getInt(info, "CustomerID"));
        map.put("position", position);
        map.put("contact", etName.getText().toString().trim());
        map.put("phone", phone);

        // Both callbacks below stop this dialog, so it is closed whether the request succeeds or
        // fails.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SET_RELATIVE, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String res) {
                LoadDialog.stop();
                Map<String, Object> map1 = new Gson().fromJson(res, new TypeToken<Map<String, Object>>() {
                }.getType());
                // An empty reply body parses to null and is ignored, leaving the screen open with
                // no message.
                if (map1 == null) return;
                // Codes outside 200 to 205 show nothing and keep the screen open.
                switch (MapUtil.getInt(map1, "code")) {
                    case 200:
                        Mytoast.show(mContext, "设置亲人号码信息成功");
                        // Closing only on 200 lets the caller's onResume reload show the new slot;
                        // on other codes the typed values stay for another try.
                        finish();
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "设置亲人号码信息失败");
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
        });
    }
}
