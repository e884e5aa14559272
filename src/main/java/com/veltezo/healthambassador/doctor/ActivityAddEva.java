/*
 * Lets the user write a text evaluation for one schedule and post it to the server. init reads
 * ScheduleId from the JSON "map" intent extra, and a tap on submit rejects blank text. addEva then
 * sends the trimmed text, the stored customer id and that ScheduleId through OKHttpManager, and
 * shows a toast for the response code. ScheduleId is the only state carried from init to addEva,
 * so it stays 0 if the extra lacks it.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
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
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 发布评价
 */
public class ActivityAddEva extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_up)
    TextView tvUp;
    @BindView(R.id.ed_eva)
    EditText edEva;
    /**
     * Set once in init and read by addEva as the "scheduleId" request value.
     */
    int ScheduleId = 0;

    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_add_eva);
        // Must follow setContentView: binding looks up im_back, tv_title, tv_up and ed_eva in the
        // inflated layout and throws if any of them is missing.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        String map1 = getIntent().getStringExtra("map");
        // The extra is a JSON object decoded into a generic map, and values are read back from it
        // through MapUtil.
        Map<String, Object> map = new Gson().fromJson(map1,
                new TypeToken<Map<String, Object>>() {}.getType());
        MapUtil.getInt(map, "Type");
        ScheduleId = MapUtil.getInt(map, "ScheduleId");
    }

    @OnClick({R.id.im_back, R.id.tv_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_up:
                // Whitespace-only input counts as empty: "   " trims to length 0, so only a toast
                // is shown and no request is sent.
                if (edEva.getText().toString().trim().length() == 0) {
                    Mytoast.show(mContext, "请输入评论");

                } else {
                    addEva();
                }
                break;
        }
    }

    void addEva() {
        try {
            // With no connection the method returns before any request or loading dialog. An
            // exception thrown by the check itself is only printed, and the post goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The logged-in customer is stored as a JSON string under "CustomerInfo". The empty-string
        // default is returned when nothing has been stored.
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> map = new Gson().fromJson(CustomerInfo,
                new TypeToken<Map<String, Object>>() {}.getType());
        int CustomerID = MapUtil.getInt(map, "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key",
                URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", CustomerID);
        params.put("scheduleId", ScheduleId);
        params.put("evaluation", edEva.getText().toString().trim());
        // The loading dialog opened here is closed in both Success and Fail.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).
                ADD_EVA, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String result) {
                Log.e("info", result);
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(result,
                        new TypeToken<Map<String, Object>>() {}.getType());
                String message = MapUtil.getString(map, "message");
                // Only a parsed response is inspected. Code 200 closes the screen, while 201, 202
                // and any other code leave it open with a toast; the default case shows the
                // server's message.
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, "追加成功");
                            finish();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "发布成功");
                            break;
                        default:
                            Mytoast.show(mContext, message);
                            break;
                    }

                }

            }

            @Override
            public void Fail(Call call, String exception) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });

    }
}
