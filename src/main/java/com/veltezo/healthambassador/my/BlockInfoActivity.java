/*
 * Shows the watch bound to the logged-in customer and lets the user unbind it. onCreate puts the
 * serial from the intent on screen at once and then calls getWatch. The server answer replaces
 * both the shown values and serialNumber, or it leaves the screen for the binding screen when no
 * watch is bound. serialNumber is the one piece of state shared between loading and unbind: unbind
 * posts whatever value it holds at that moment. That is the intent's serial until the server has
 * answered, and the server's serial afterwards. Every request reads the customer id fresh from
 * SPUtils.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
 * 腕表信息: the watch bound to the customer, with unbinding. The watch comes in as the String extra
 * "SerialNumber" (home and my tab) or "data" (the SP "JWotchInfo" JSON, from the first-time setup
 * screen); the current binding is then read from the server (GetJWotchByCustomerId), which also
 * refreshes SP "JWotchInfo". Unbinding (CustomerUnbindingJWotch) removes "JWotchInfo" and closes
 * the screen.
 */
public class BlockInfoActivity extends Activity implements View.OnClickListener {

    Context mContext;
    ImageView ivReturn;
    TextView tvTitle;
    TextView tvSerial;
    TextView tvWatchPhone;
    Button btnUnbind;
    /**
     * Starts empty and is filled from the intent or from a server answer. It is both the text of
     * tvSerial and the value unbind sends, so unbinding before any source has set it posts an
     * empty serial.
     */
    String serialNumber = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_block_info);
        mContext = this;
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSerial = (TextView) findViewById(R.id.tv_serial);
        tvWatchPhone = (TextView) findViewById(R.id.tv_watch_phone);
        btnUnbind = (Button) findViewById(R.id.btn_unbind);
        tvTitle.setText("腕表信息");
        ivReturn.setOnClickListener(this);
        btnUnbind.setOnClickListener(this);

        // A non-empty "SerialNumber" extra takes priority over "data". When both are empty,
        // nothing is drawn until getWatch answers.
        String serial = getIntent().getStringExtra("SerialNumber");
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(serial)) {
            serialNumber = serial;
            // Passing null updates only the serial text; the phone text keeps whatever the layout
            // shows.
            showWatch(null);
        } else if (!TextUtils.isEmpty(data)) {
            Map<String, Object> watch = null;
            // A malformed "data" string leaves watch null. showWatch then shows serialNumber,
            // which is still empty at this point, until the server answer arrives.
            try {
                watch = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            showWatch(watch);
        }
        // Runs on every path, so the server's current binding always replaces what the intent
        // supplied.
        getWatch();
    }

    /**
     * Parses the "CustomerInfo" JSON stored in SPUtils on each call, so each request uses whatever
     * customer is stored at that moment.
     */
    int getCustomerId() {
        String customerJson = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        return MapUtil.getInt(customer, "CustomerID");
    }

    /**
     * Shows the watch map; a null map keeps the serial number already known.
     */
    void showWatch(Map<String, Object> watch) {
        if (watch != null) {
            // An empty or missing serial in the map keeps the one already known. For example, a
            // server Data without SerialNumber still shows the serial that came with the intent.
            String serial = MapUtil.getString(watch, "SerialNumber");
            if (!TextUtils.isEmpty(serial)) {
                serialNumber = serial;
            }
            String phone = MapUtil.getString(watch, "CellphoneNumber");
            tvWatchPhone.setText(TextUtils.isEmpty(phone) ? "未设置" : phone);
        }
        tvSerial.setText(serialNumber);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_unbind:
                // Unbinding happens only after the user confirms. The negative button has no
                // listener, so "否" just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("是否解除绑定该腕表");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unbind();
                    }
                });
                builder.setNegativeButton("否", null);
                builder.show();
                break;
        }
    }

    /**
     * 获取绑定的腕表
     */
    void getWatch() {
        try {
            // When offline, a toast is shown and no request is sent, so the screen keeps the
            // intent values. An exception thrown by the check itself is only printed, and the
            // request goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", getCustomerId());
        // The loading dialog opened here is closed by both callbacks: in Fail after the toast, in
        // Success before parsing.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_JWWOTCH_BY_CUSTOMERID, params, new OKHttpManager.PostCallBack() {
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
                // An unparsable or empty answer ends the callback quietly; the dialog is already
                // closed.
                if (map == null) {
                    return;
                }
                // Codes other than those listed change nothing on screen.
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        // Data is cached in SPUtils only when present. A null Data still reaches
                        // showWatch, which then just redraws the known serial.
                        Map<String, Object> data = (Map<String, Object>) map.get("Data");
                        if (data != null) {
                            SPUtils.put(mContext, "JWotchInfo", new Gson().toJson(data));
                        }
                        showWatch(data);
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    case 202:
                        // No watch is bound (any more): offer the binding screen instead.
                        SPUtils.remove(mContext, "JWotchInfo");
                        Mytoast.show(mContext, "您还未绑定腕表");
                        startActivity(new Intent(mContext, BlockActivity.class));
                        finish();
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    /**
     * 解绑腕表
     */
    void unbind() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The serial sent is the latest one held: the server's if getWatch has already answered,
        // otherwise the intent's.
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", getCustomerId());
        params.put("serialNumber", serialNumber);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).UNBINDING_JWOTCH, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String s) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) {
                    return;
                }
                // Only 200 closes the screen; every other listed code just shows a toast and
                // leaves the watch displayed.
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Mytoast.show(mContext, "解绑成功");
                        // The cached watch is removed before finish, so the cache no longer holds
                        // a watch the server has unbound.
                        SPUtils.remove(mContext, "JWotchInfo");
                        finish();
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "解绑失败");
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
