/*
 * Lets the user set the temperature upload interval and choose a date range for looking up stored
 * temperature records. onCreate restores the saved interval from the "jwotch_sp_info" preferences,
 * default 5, and fills both date fields with today's date. Tapping the interval row opens a
 * number-picker dialog whose ok handler saves the choice and posts it through uploadTime. The two
 * date rows open date pickers capped at today. The query button calls queryTem, which posts the
 * range and, on a 200 response, opens SensorsRecordActivity with the returned records as a JSON
 * extra.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.iPreCareServiceThread;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SensorsRecordSetActivity extends Activity {
    Context context;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tempera_timeset)
    TextView temperaTimeset;
    @BindView(R.id.tempera_timeset_unit)
    TextView temperaTimesetUnit;
    @BindView(R.id.hr_set_interval_rl)
    RelativeLayout hrSetIntervalRl;
    @BindView(R.id.tempera_timestart_date)
    TextView temperaTimestartDate;
    @BindView(R.id.tempera_timestop_date)
    TextView temperaTimestopDate;
    @BindView(R.id.tempera_query_btn)
    Button temperaQueryBtn;
    int outerwidth;
    int outerHeight;
    public SharedPreferences sp;
    int tempTime;
    public SharedPreferences.Editor editor;
    /**
     * Picker value v, from 1 to 12, stands for numbers[v - 1], so value 1 is 5 and value 12 is 60.
     */
    String[] numbers = {"5", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55", "60"};
    NumberPicker mPicker;
    iPreCareServiceThread getTemp;
    int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sensors_record_set);
        ButterKnife.bind(this);
        context = this;
        outerHeight = this.getResources().getDisplayMetrics().heightPixels;
        outerwidth = this.getResources().getDisplayMetrics().widthPixels;
        sp = getSharedPreferences("jwotch_sp_info", MODE_PRIVATE);
        // This is the same key the ok handler writes, so the last chosen interval shows on the
        // next visit; before any choice it shows 5.
        tempTime = sp.getInt("upload_time", 5);
        // The customer record is kept as a JSON string under "CustomerInfo"; only its CustomerID
        // is taken from it.
        String customerInfo = (String) SPUtils.get(context, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> customer = gson.fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        customerId = MapUtil.getInt(customer, "CustomerID");
        // Both date fields start at today in yyyy-MM-dd, the same pattern the pickers write and
        // queryTem extends with a time of day.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        final Date date = new Date(System.currentTimeMillis());
        String time = formatter.format(date);
        temperaTimeset.setText(tempTime + "");
        temperaTimestartDate.setText(time);
        temperaTimestopDate.setText(time);
    }

    private void setTemperTimeSet() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_number_picker, null);
        mPicker = (NumberPicker) view.findViewById(R.id.numpicker);
        // The range 1..numbers.length gives each picker value exactly one label, and the picker
        // shows the label in place of the raw value.
        mPicker.setMinValue(1);
        mPicker.setDisplayedValues(numbers);
        mPicker.setMaxValue(numbers.length);
        // The picker always opens on the first label, 5, not on the saved interval.
        mPicker.setValue(1);
        // Only the button labelled with the ok string runs the ok handler; the other button closes
        // the dialog without changing anything.
        new AlertDialog.Builder(context)
                .setTitle("设置定时上传时间间隔")
                .setView(view)
                .setPositiveButton("取消", null)
                .setNegativeButton(getResources().getString(R.string.ok), new ok())
                .create().show();
    }

    /**
     * Runs when the ok button is pressed. It turns the picker position back into its label, shows
     * it, saves it under "upload_time" and then sends it to the server. For example, picker value
     * 3 gives numbers[2], so 15 is shown, saved and posted.
     */
    private class ok implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            int number = mPicker.getValue();
            int time = Integer.parseInt(numbers[number - 1]);
            temperaTimeset.setText(time + "");
            editor = sp.edit();  //获取编辑器
            editor.putInt("upload_time", time);
            // apply() writes to disk asynchronously but updates the in-memory preferences at once,
            // so a later sp.getInt already sees the new value.
            editor.apply();
            uploadTime(time);
        }
    }

    /**
     * One handler serves all five clickable views and branches on the id of the view that was
     * tapped.
     */
    @OnClick({R.id.im_back, R.id.hr_set_interval_rl, R.id.tempera_timestart_date, R.id.tempera_timestop_date, R.id.tempera_query_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.hr_set_interval_rl:
                setTemperTimeSet();
                break;
            case R.id.tempera_timestart_date:
                Calendar calendar = Calendar.getInstance();
                // The dialog opens on today's date, and the listener writes the chosen day back to
                // the start field as yyyy-MM-dd.
                DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based like Calendar.MONTH, so it is set
                        // unchanged; the time of day left over from now is dropped by the
                        // date-only format.
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(Calendar.YEAR, year);
                        calendar1.set(Calendar.MONTH, month);
                        calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                        String time = format.format(new Date(calendar1.getTimeInMillis()));
                        temperaTimestartDate.setText(time);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                // Caps the selectable date at the current moment, so days after today cannot be
                // picked.
                dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                dialog.show();
                break;
            case R.id.tempera_timestop_date:
                // Same flow as the start-date picker, writing to the stop field instead.
                Calendar calendar2 = Calendar.getInstance();
                DatePickerDialog dialog2 = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        Calendar calendar1 = Calendar.getInstance();
                        calendar1.set(Calendar.YEAR, year);
                        calendar1.set(Calendar.MONTH, month);
                        calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                        String time = format.format(new Date(calendar1.getTimeInMillis()));
                        temperaTimestopDate.setText(time);
                    }
                }, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH), calendar2.get(Calendar.DAY_OF_MONTH));

                dialog2.getDatePicker().setMaxDate(calendar2.getTimeInMillis());
                dialog2.show();
                break;
            case R.id.tempera_query_btn:
                queryTem();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the chosen interval as "period" for the stored customer to the SET_TEMP_PERIOD
     * endpoint. The local preference is written before this runs and stays whatever the request's
     * outcome.
     */
    private void uploadTime(final int time) {
        // With no network the method shows a toast and stops; if the check itself throws, the
        // exception is printed and the request is still sent.
        try {
            if (!NetWorkStatus.isNetworkAvailable(context)) {
                Mytoast.show(context, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Customer data is read again from storage here instead of from the customerId field set
        // in onCreate.
        final String json = (String) SPUtils.get(context, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> customer = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", URLManager.getInstance(context).APIKEY);
        params.put("customerId", customerId);
        params.put("period", time);
        // Both callbacks stop the loading dialog; the outcome is only logged and is never shown to
        // the user.
        OKHttpManager.doPost(URLManager.getInstance(context).SET_TEMP_PERIOD, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                LoadDialog.stop();
            }

            @Override
            public void Success(String json) {
                LoadDialog.stop();
                Gson gson = new Gson();

                Map<String, Object> orders = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                // A null parse result skips both logs; otherwise "code" 200 counts as success and
                // any other code as failure.
                if (orders != null) {
                    int code = MapUtil.getInt(orders, "code");
                    if (code != 200) {
                        Log.e("UP","获取失败");
                    } else {
                        Log.e("up","上传成功");
                    }
                }
            }
        });
    }

    /**
     * Builds a full-day range from the two date fields and asks SELECT_TEMP for the stored
     * customer's records in that range; on success the records open in SensorsRecordActivity.
     */
    private void queryTem() {
        // The start date gets 00:00:00 and the stop date 23:59:00, so with both fields on the same
        // day the range runs from that day's midnight to 23:59:00.
        String startTime = temperaTimestartDate.getText().toString().trim() + " 00:00:00";
        String endTime = temperaTimestopDate.getText().toString().trim() + " 23:59:00";
        try {
            if (!NetWorkStatus.isNetworkAvailable(context)) {
                Mytoast.show(context, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String json = (String) SPUtils.get(context, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> customer = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", URLManager.getInstance(context).APIKEY);
        params.put("customerId", customerId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // Asks only for the first page, index 0, with a page size of 50; no later page is fetched
        // here.
        params.put("pageIndex", 0);
        params.put("pageSize", 50);
        OKHttpManager.doPost(URLManager.getInstance(context).SELECT_TEMP, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                LoadDialog.stop();
            }

            @Override
            public void Success(String json) {
                LoadDialog.stop();
                Gson gson = new Gson();

                Map<String, Object> orders = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (orders != null) {
                    int code = MapUtil.getInt(orders, "code");
                    if (code != 200) {
                        Log.e("UP","获取失败");
                    } else {
                        // DataList is cast unchecked and turned back into JSON because the Intent
                        // carries it as a string; SensorsRecordActivity parses "tempStr" back into
                        // maps and reads PatchId, TestTime and Temperature from each. A missing
                        // DataList becomes the JSON text null, which parses back to a null list
                        // and shows zero rows.
                        List<Map<String, Object>> list = (List<Map<String, Object>>) orders.get("DataList");
                        Intent intent = new Intent();
                        intent.putExtra("tempStr", gson.toJson(list));
                        intent.setClass(context, SensorsRecordActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }


}
