/*
 * Shows and edits a customer's body measurements and blood type: it loads them from the server
 * when the screen opens and posts them back when the next button is pressed. onCreate binds the
 * views and calls getInfo at once. getInfo reads the customer id from the JSON stored under
 * "CustomerInfo" in shared preferences, posts it with the API key and, on a 200 reply, hands the
 * HealthInfo map to setInfo to fill the form. onViewClicked closes the screen, saves through
 * update, or opens a blood type picker. update checks the required fields, converts them to
 * integers, posts them as a nested healthInfo map and finishes only on a 200 reply.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.veltezo.healthambassador.util.Util;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MyInfo2Activity extends Activity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.iv_return)
    ImageView ivReturn;

    @BindView(R.id.et_diastolic)
    EditText etDiastolic;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_systolic)
    EditText etSystolic;
    @BindView(R.id.et_waistline)
    EditText etWaistline;
    @BindView(R.id.et_weight)
    EditText etWeight;

    @BindView(R.id.tv_blood)
    TextView tvBlood;

    @BindView(R.id.ll_blood)
    LinearLayout llBlood;

    @BindView(R.id.but_next)
    Button butNext;
    /**
     * Set in onCreate and used for toasts, preferences, dialogs and URLManager lookups, including
     * inside the network callbacks.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        // The layout must be set before ButterKnife.bind, because binding looks up its views in
        // this layout.
        setContentView(R.layout.activity_my_info2);
        mContext = this;
        ButterKnife.bind(this);
        // Loads the stored values as soon as the screen is created, so the form starts filled in
        // or, on a 202 reply, cleared.
        getInfo();
    }

    /**
     * 获取身体信息
     */
    void getInfo() {
        // If the connectivity check throws, the exception is only printed and the request is still
        // sent; only a definite "not connected" result stops it.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }


        // The customer record is stored as a JSON string and parsed into a map only to read
        // CustomerID for the request.
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> customer_info = gson.fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customer_info, "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);

        // The loading dialog opened here is closed in both Fail and Success.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_INFO, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMeg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String response) {
                Log.d("info", "customer info loaded, length " + (response == null ? 0 : response.length()));
                // The dialog is stopped before parsing, so it closes even if the body cannot be
                // parsed.
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> result = gson.fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                // A null parse result shows nothing, and codes other than 200 to 203 fall through
                // the switch with no message.
                if (result != null) {
                    int code = MapUtil.getInt(result, "code");
                    switch (code) {
                        case 200:
                            // Data is cast to a map and HealthInfo read from it; a missing
                            // HealthInfo gives null, which setInfo treats the same as a 202 reply.
                            Map<String, Object> data = (Map<String, Object>) result.get("Data");
                            Map<String, Object> healths = (Map<String, Object>) data.get("HealthInfo");
                            setInfo(healths);

                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");

                            break;
                        case 202:
                            // A 202 reply clears every field, leaving an empty form to fill in.
                            setInfo(null);
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }

                }
            }
        });
    }

    /**
     * Writes the health map into the form, and null empties every field. Numbers go through
     * MapUtil.getInt and show as whole numbers, so a Height of 170 becomes "170". The blood type
     * gets a 型 suffix, so "AB" shows as "AB型", which update strips off again.
     */
    void setInfo(Map<String, Object> healths) {
        if (healths == null) {
            etSystolic.setText("");
            etDiastolic.setText("");
            etHeight.setText("");
            etWeight.setText("");
            etWaistline.setText("");
            tvBlood.setText("");
        } else {
            etSystolic.setText(MapUtil.getInt(healths, "PsBlood") + "");
            etDiastolic.setText(MapUtil.getInt(healths, "PdBlood") + "");
            etHeight.setText(MapUtil.getInt(healths, "Height") + "");
            etWeight.setText(MapUtil.getInt(healths, "Weight") + "");
            etWaistline.setText(MapUtil.getInt(healths, "Waist") + "");
            tvBlood.setText(TextUtils.isEmpty(MapUtil.getString(healths, "BloodType")) ? "" : (MapUtil.getString(healths, "BloodType") + "型"));
        }
    }

    /**
     * One handler serves all three clickable views and tells them apart by view id.
     */
    @OnClick({R.id.iv_return, R.id.but_next, R.id.ll_blood})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.but_next:
                //保存数据
                update();
                break;
            case R.id.ll_blood:
                // The dialog's which index points into this array, so choosing the third item sets
                // "AB型". The array is final so the listener can read it.
                final String[] blood = new String[]{"A", "B", "AB", "O"};
                //创建Builder对象
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(blood, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvBlood.setText(blood[which] + "型");
                    }
                });
                builder.show();
                break;
        }
    }

    /**
     * 更新信息
     */
    void update() {
        // Systolic, diastolic, height and weight are required; the waistline is not checked and is
        // converted as entered.
        final String systolic = etSystolic.getText().toString().trim();
        final String diastolic = etDiastolic.getText().toString().trim();
        String height = etHeight.getText().toString().trim();
        String weight = etWeight.getText().toString().trim();
        // The checks run in a fixed order and stop at the first empty field, so each press shows
        // only one prompt.
        if (systolic.equals("")) {
            Mytoast.show(mContext, "请输入收缩压");
            return;
        }
        if (diastolic.equals("")) {
            Mytoast.show(mContext, "请输入舒张压");
            return;
        }
        if (height.equals("")) {
            Mytoast.show(mContext, "请输入身高");
            return;
        }
        if (weight.equals("")) {
            Mytoast.show(mContext, "请输入体重");
            return;
        }

        // As in getInfo, a connectivity check that throws does not block the request.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }


        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> customer_info = gson.fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customer_info, "CustomerID");

        // Removes the 型 suffix that setInfo and the picker add, so "O型" is sent as "O".
        String bloodType = tvBlood.getText().toString().trim().replace("型", "");
        // Each value is sent as an int, built by Util.string2int from the trimmed text.
        int PsBlood = Util.string2int(systolic);
        int PdBlood = Util.string2int(diastolic);
        int Height = Util.string2int(height);
        int Weight = Util.string2int(weight);
        int Waist = Util.string2int(etWaistline.getText().toString().trim());

        // The measurements go as one nested map under healthInfo, using the same key names that
        // setInfo reads back after getInfo.
        Map<String, Object> healthInfo = new HashMap<>();

        healthInfo.put("PsBlood", PsBlood);
        healthInfo.put("PdBlood", PdBlood);
        healthInfo.put("BloodType", bloodType);
        healthInfo.put("Height", Height);
        healthInfo.put("Weight", Weight);
        healthInfo.put("Waist", Waist);


        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        params.put("healthInfo", healthInfo);
        Log.e("info", healthInfo.toString());

        LoadDialog.start(mContext);
        // Posts to UPDATE_HEA; as in getInfo, both callbacks close the loading dialog.
        OKHttpManager.doPost(URLManager.getInstance(mContext).UPDATE_HEA, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMeg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> result = gson.fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (result != null) {
                    int code = MapUtil.getInt(result, "code");
                    switch (code) {
                        // Only a 200 reply closes the screen. Every other handled code shows a
                        // message and leaves the form open for another try.
                        case 200:
                            Mytoast.show(mContext, "成功");

                            finish();
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");

                            break;
                        case 202:

                            Mytoast.show(mContext, "空");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext, "其他错误");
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
