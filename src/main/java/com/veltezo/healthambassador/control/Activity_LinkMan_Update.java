/*
 * Edits one saved contact's name and phone and posts the change to the server. onCreate reads the
 * contact from a JSON "map" extra, fills the two inputs and keeps the contact's id. Confirming
 * builds a request from that id, the inputs and the customer id parsed from the stored
 * CustomerInfo JSON. The response code decides which toast appears and whether the screen closes.
 * The caller gets RESULT_OK either way, with "state" 1 after a saved change and -1 after cancel.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

public class Activity_LinkMan_Update extends Activity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    Context mContext;

    String info_id;

    /**
     * The contact passed in by the caller. It stays null when the extra is absent, and then the
     * inputs stay empty and info_id stays null.
     */
    Map<String, Object> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkman_update);
        ButterKnife.bind(this);
        mContext = this;
        String data = getIntent().getStringExtra("map");
        map = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());
        if (map != null) {
            etName.setText(MapUtil.getString(map, "name"));
            etPhone.setText(MapUtil.getString(map, "phone"));
            info_id = MapUtil.getString(map, "id");
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel still reports RESULT_OK, so the caller must read "state" rather than the
                // result code to tell cancel from success.
                Intent intent = new Intent();
                intent.putExtra("state", -1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_ok:
                linkListUpdate();
                break;
        }
    }

    void linkListUpdate() {
        try {
            // An exception inside the network check is only printed, and the request then goes
            // ahead as if the device were connected.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = (String) SPUtils.get(mContext, "CustomerInfo", "");
        // This local map hides the field, so the contact passed in is left untouched.
        Map<String, Object> map = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(map, "CustomerID");
        Map<String, Object> rmap = new HashMap<>();
        rmap.put("key", URLManager.getInstance(mContext).APIKEY);
        rmap.put("customerId", customerId);
        // The id is sent as text, built by string concatenation.
        rmap.put("contactId", "" + info_id);
        rmap.put("contactName", etName.getText().toString());
        rmap.put("contactPhone", etPhone.getText().toString());
        // The loading dialog is stopped on both paths back: in Fail, and at the start of Success
        // before the response is parsed.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).UPDATE_CONTACT, rmap, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String IOException) {
                Log.e("TAG", IOException);
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Map<String, Object> result = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (result != null) {
                    // Only code 200 closes the screen and returns state 1. The other listed codes
                    // show a toast and keep the inputs for another try, and an unlisted code or a
                    // null parsed result shows nothing.
                    switch (MapUtil.getInt(result, "code")) {
                        case 200:
                            Mytoast.show(mContext, "修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("state", 1);//修改成功
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "网络错误202");
                            break;
                        case 203:
                            Mytoast.show(mContext, "输入错误");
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
