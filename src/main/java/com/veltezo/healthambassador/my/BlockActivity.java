/*
 * Collects a watch serial number from the text field, the scanner result or the launching intent,
 * then posts it with the stored customer's id to the binding endpoint. The reply's code picks the
 * outcome. Code 200 saves the bound watch's data with SPUtils, opens BlockInfoActivity with its
 * serial number and closes this screen. Codes 201 to 205, and any other code, only show a toast
 * and leave the form as it was.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.other.ScanActivity;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 绑定腕表: binds a watch to the signed-in customer (CustomerBindingJWotch). The serial number is
 * typed or scanned (other.ScanActivity); a code scanned before opening this screen arrives in the
 * String extra "code". The watch's SIM number is optional. On success the watch is stored as SP
 * "JWotchInfo" (read by the first-time setup screen) and its info screen opens.
 */
public class BlockActivity extends Activity implements View.OnClickListener {

    /**
     * Request code that ties the scanner's result in onActivityResult back to the scan button.
     */
    static final int REQUEST_SCAN = 1;

    Context mContext;
    ImageView ivReturn;
    TextView tvTitle;
    EditText etSerial;
    ImageView imScan;
    EditText etWatchPhone;
    Button btnBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_block);
        mContext = this;
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etSerial = (EditText) findViewById(R.id.et_serial);
        imScan = (ImageView) findViewById(R.id.im_scan);
        etWatchPhone = (EditText) findViewById(R.id.et_watch_phone);
        btnBind = (Button) findViewById(R.id.btn_bind);
        tvTitle.setText("绑定腕表");
        ivReturn.setOnClickListener(this);
        imScan.setOnClickListener(this);
        btnBind.setOnClickListener(this);

        // A code handed over when the screen opens pre-fills the field, and the cursor moves to
        // its end so further typing appends.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            etSerial.setText(code.trim());
            etSerial.setSelection(etSerial.getText().length());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.im_scan:
                startActivityForResult(new Intent(mContext, ScanActivity.class), REQUEST_SCAN);
                break;
            case R.id.btn_bind:
                bind();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan fills the field. A cancelled scanner, another request code or a
        // missing "result" extra leaves the current text untouched.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("result");
            if (code != null) {
                etSerial.setText(code.trim());
                etSerial.setSelection(etSerial.getText().length());
            }
        }
    }

    /**
     * 绑定腕表
     */
    void bind() {
        // Both inputs are trimmed. The serial must be non-empty after trimming; the watch phone
        // may stay empty and is then sent as an empty string.
        final String serialNumber = etSerial.getText().toString().trim();
        String watchPhone = etWatchPhone.getText().toString().trim();
        if (serialNumber.length() == 0) {
            Mytoast.show(mContext, "请输入或扫描腕表编号");
            return;
        }
        // If the connectivity check itself throws, the error is only printed and the request goes
        // ahead as if the network were up.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer id comes from the JSON stored under "CustomerInfo", which is parsed afresh
        // on every bind tap.
        String customerJson = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");

        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        params.put("serialNumber", serialNumber);
        params.put("phoneNumber", watchPhone);
        // The load dialog opened here is closed in both Fail and Success.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).BINDING_JWOTCH, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String s) {
                LoadDialog.stop();
                Log.e("info", s);
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                // A body that Gson parses to null, such as an empty one, ends the call with no
                // toast, and the dialog is already closed.
                if (map == null) {
                    return;
                }
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Mytoast.show(mContext, "绑定成功");
                        Map<String, Object> data = null;
                        // Gson turns a JSON object into a Map, so this check accepts an object
                        // "Data" and rejects an array, a string or an absent value.
                        Object d = map.get("Data");
                        if (d instanceof Map) {
                            data = (Map<String, Object>) d;
                        }
                        // Without usable data the typed serial is saved on its own. For example, a
                        // typed " X1 " and a reply whose Data is {} store {"SerialNumber":"X1"}
                        // under JWotchInfo.
                        if (data == null || data.size() == 0) {
                            data = new HashMap<>();
                            data.put("SerialNumber", serialNumber);
                        }
                        SPUtils.put(mContext, "JWotchInfo", new Gson().toJson(data));
                        String bound = MapUtil.getString(data, "SerialNumber");
                        // Prefers the serial number the server returned and falls back to the one
                        // sent when the reply lacks it.
                        startActivity(new Intent(mContext, BlockInfoActivity.class)
                                .putExtra("SerialNumber", TextUtils.isEmpty(bound) ? serialNumber : bound));
                        // Finishing after starting the info screen means back from there skips
                        // this form.
                        finish();
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "绑定失败,腕表不存在");
                        break;
                    case 203:
                        Mytoast.show(mContext, "该腕表已被绑定");
                        break;
                    case 204:
                        Mytoast.show(mContext, "网络错误204");
                        break;
                    case 205:
                        Mytoast.show(mContext, "服务器异常");
                        break;
                    // Codes outside 200 to 205 show the server's "message" if it has one, and a
                    // generic failure text otherwise.
                    default:
                        String message = MapUtil.getString(map, "message");
                        Mytoast.show(mContext, TextUtils.isEmpty(message) ? "绑定失败" : message);
                        break;
                }
            }
        });
    }
}
