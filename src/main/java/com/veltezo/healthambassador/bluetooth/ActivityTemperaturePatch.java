/*
 * Reads the signed-in customer, stored as JSON under CustomerInfo, in two ways. saveCustomer
 * copies the id and name into the jHAppConstant.USER_sp_name preferences, and getTempPeriod sends
 * the id to the server. The interval lives in those same preferences under "upload_time".
 * getTempPeriod writes it, and showPeriod reads it from onResume and after each successful fetch,
 * so the text follows any change made elsewhere. Clicks on the four views all go through one
 * onClick switch.
 */
package com.veltezo.healthambassador.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.activity.DoubleSensorsActivity;
import com.veltezo.healthambassador.bluetooth.activity.MoreSensorsActivity;
import com.veltezo.healthambassador.bluetooth.activity.SensorsRecordSetActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 温度贴 hub: opens the two-patch screen, the many-patch screen and the record settings. On opening
 * it copies the signed-in customer (CustomerInfo) into "jwotch_sp_info" (customer_id, cname),
 * which the patch screens read, and fetches the upload interval from the server.
 */
public class ActivityTemperaturePatch extends Activity implements View.OnClickListener {

    private Context context;
    private SharedPreferences sp;
    private TextView periodTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed before setContentView, which is what requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_temperature_patch);
        context = this;
        // This is the same preferences file that saveCustomer writes and showPeriod reads.
        sp = getSharedPreferences(jHAppConstant.USER_sp_name, Context.MODE_PRIVATE);

        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.tp_double_ll).setOnClickListener(this);
        findViewById(R.id.tp_more_ll).setOnClickListener(this);
        findViewById(R.id.tp_record_ll).setOnClickListener(this);
        periodTv = (TextView) findViewById(R.id.tp_period_tv);

        // Runs before any patch screen can be opened from this menu.
        saveCustomer(context);
        getTempPeriod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record settings screen may have changed the interval.
        showPeriod();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tp_double_ll:
                startActivity(new Intent(context, DoubleSensorsActivity.class));
                break;
            case R.id.tp_more_ll:
                startActivity(new Intent(context, MoreSensorsActivity.class));
                break;
            case R.id.tp_record_ll:
                startActivity(new Intent(context, SensorsRecordSetActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Parses the CustomerInfo JSON afresh on each call; Gson returns its numbers in a Map<String,
     * Object> as Double.
     */
    private static Map<String, Object> customerInfo(Context context) {
        String json = (String) SPUtils.get(context, "CustomerInfo", "");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * 保存用户信息: the patch screens stamp new patches with these and list the patches of this
     * customer. Every way into the patch screens calls this first.
     */
    public static void saveCustomer(Context context) {
        Map<String, Object> map = customerInfo(context);
        SharedPreferences.Editor editor = context.getSharedPreferences(jHAppConstant.USER_sp_name, Context.MODE_PRIVATE).edit();
        // apply writes to disk later, but the in-memory preferences change at once, so a patch
        // screen opened next reads the new values.
        editor.putInt(jHAppConstant.USER_customerId, MapUtil.getInt(map, "CustomerID"));
        editor.putString(jHAppConstant.USER_cname, MapUtil.getString(map, "Cname"));
        editor.apply();
    }

    private void showPeriod() {
        // Falls back to 5 when no interval has been stored yet.
        int time = sp.getInt("upload_time", 5);
        periodTv.setText(getResources().getString(R.string.tp_upload_period, time));
    }

    /**
     * 获取上传间隔: Data.Period (minutes) becomes "upload_time".
     */
    private void getTempPeriod() {
        try {
            // Without a network the request is not sent, and the stored or default interval stays
            // shown. An exception from the check itself is only printed, and the request goes
            // ahead.
            if (!NetWorkStatus.isNetworkAvailable(context)) {
                Mytoast.show(context, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int customerId = MapUtil.getInt(customerInfo(context), "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(context).APIKEY);
        params.put("customerId", customerId);
        OKHttpManager.doPost(URLManager.getInstance(context).GET_TEMP_PERIOD, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // A missing code reads as 0 and counts as a failure, leaving the stored
                    // interval unchanged.
                    if (object.optInt("code") != 200) {
                        Log.e("GET", "获取失败");
                        return;
                    }
                    // A missing Data or Period throws JSONException, which is caught below, so
                    // nothing is saved.
                    int period = object.getJSONObject("Data").getInt("Period");
                    sp.edit().putInt("upload_time", period).apply();
                    // The value is saved even when the screen is closing; only the text update is
                    // skipped.
                    if (!isFinishing()) {
                        showPeriod();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Fail(Call call, String error) {
                // A failure is only logged, so the previously stored interval remains.
                Log.e("GET", "获取失败 " + error);
            }
        });
    }
}
