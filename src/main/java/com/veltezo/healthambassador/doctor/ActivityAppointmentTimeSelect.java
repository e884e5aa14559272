/*
 * Shows a doctor's bookable time slots for today and the next six days, and returns the slot the
 * user picks. init reads the doctor id and type from the launching intent, requests the schedule,
 * fills the seven day cells and selects the first day. The whole response is kept in paiList. Each
 * day choice filters paiList by date string into list, which TimeAdapter renders. Tapping a row
 * puts that slot's Id, BeginTime and EndTime into the result and finishes. The close icon finishes
 * without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class ActivityAppointmentTimeSelect extends Activity {
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_11)
    TextView tv11;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_12)
    TextView tv12;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_13)
    TextView tv13;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_14)
    TextView tv14;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_15)
    TextView tv15;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_16)
    TextView tv16;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_17)
    TextView tv17;
    @BindView(R.id.lv_times)
    ListView lvTimes;
    Context mContext;
    /**
     * Doctor id from the intent extra "Id", 0 when absent, sent as doctorId in the schedule
     * request.
     */
    int Id;
    /**
     * Sent as the request's type parameter. The -1 start value is always replaced in init by the
     * intent extra, which defaults to 0.
     */
    int type = -1;
    /**
     * Slots of the selected day, rebuilt by setDateInfos on each filter. The adapter and the row
     * click handler both index into it, so it has to be replaced before a new adapter is attached.
     */
    List<Map<String, Object>> list;
    /**
     * yyyy-MM-dd keys of the seven shown days, with day11 being today. setDays fills them and
     * setDateInfos matches slot BeginTime strings against them.
     */
    String day11;
    String day12;
    String day13;
    String day14;
    String day15;
    String day16;
    String day17;
    /**
     * Full schedule from the last 200 or 202 response. While it is null, filtering yields an empty
     * list.
     */
    List<Map<String, Object>> paiList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_select_appointment_time);
        // Binding must follow setContentView and come before init, because init and setDays use
        // the bound views straight away.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        View empty = findViewById(R.id.layout_empty);
        lvTimes.setEmptyView(empty);
        Intent intent = getIntent();
        Id = intent.getIntExtra("Id", 0);
        type = intent.getIntExtra("type", 0);
        getPlan();
        setDays();
        // Highlights today's cell and filters whatever paiList holds at this point. If no response
        // has been stored yet, paiList is null and the list shows its empty view.
        selectDate(1);
        lvTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes list directly, which lines up with the rows because
                // TimeAdapter renders list in the same order.
                int id = MapUtil.getInt(list.get(i), "Id");
                String beginTime = MapUtil.getString(list.get(i), "BeginTime");
                String endTime = MapUtil.getString(list.get(i), "EndTime");
                Intent intent = new Intent();
                intent.putExtra("Id", id);
                intent.putExtra("BeginTime", beginTime);
                intent.putExtra("EndTime", endTime);
                // The caller receives the slot's id and its raw begin and end strings under the
                // same keys they have in the response.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 获取排班信息
     */
    void getPlan() {
        try {
            // If the check reports no network, a toast is shown and no request is sent. An
            // exception thrown by the check itself is only printed, and the request goes ahead.
            boolean flag = NetWorkStatus.isNetworkAvailable(mContext);
            if (!flag) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The logged-in customer is stored as a JSON string under CustomerInfo. Its CustomerID is
        // read from the parsed map and sent along with the doctor id and type.
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> carMap = gson.fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerID = MapUtil.getInt(carMap, "CustomerID");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", CustomerID);
        params.put("doctorId", Id);
        params.put("type", type);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SH_DOCTOR_PLAN, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext, "请求错误");
                // Both callbacks stop the loading dialog, so a failed or successful response
                // closes it.
                LoadDialog.stop();
            }

            @Override
            public void Success(String json) {
                Log.e("info", json);
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    // Code 200 stores Data as the schedule. Code 202 stores an empty schedule and
                    // shows a no-data toast. Codes 201 and 203 only show a toast and keep the
                    // previous schedule, and any other code does nothing. The 200 and 202 paths
                    // filter again with day11, today's key.
                    switch (code) {
                        case 200:
                            paiList = (List<Map<String, Object>>) map.get("Data");
                            setDateInfos(day11);
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "暂无数据");
                            paiList = new ArrayList<Map<String, Object>>();
                            setDateInfos(day11);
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
     * Keeps, in server order, every slot whose BeginTime contains the given yyyy-MM-dd key, then
     * attaches a fresh adapter. A BeginTime shaped like yyyy-MM-dd HH:mm:ss therefore matches the
     * day the slot starts on. A null or empty paiList gives an empty list and shows the empty
     * view.
     */
    private void setDateInfos(String date) {
        list = new ArrayList<Map<String, Object>>();
        if (paiList != null && paiList.size() > 0) {
            for (int i = 0; i < paiList.size(); i++) {
                Map<String, Object> planMap = paiList.get(i);
                String timeRepeatCode = MapUtil.getString(planMap, "BeginTime");
                if (timeRepeatCode.contains(date)) {
                    list.add(planMap);

                }
            }
        }
        TimeAdapter adapter = new TimeAdapter();
        lvTimes.setAdapter(adapter);
    }

    /**
     * 设置日期
     */
    void setDays() {
        // Each offset is a whole day in milliseconds. The largest int product, 86400000 * 6 =
        // 518400000, stays below the int limit before it is added to the long time.
        long millis = System.currentTimeMillis();
        long millis1 = System.currentTimeMillis() + 86400000;
        long millis2 = System.currentTimeMillis() + 86400000 * 2;
        long millis3 = System.currentTimeMillis() + 86400000 * 3;
        long millis4 = System.currentTimeMillis() + 86400000 * 4;
        long millis5 = System.currentTimeMillis() + 86400000 * 5;
        long millis6 = System.currentTimeMillis() + 86400000 * 6;
        Date date1 = new Date(millis);
        Date date2 = new Date(millis1);
        Date date3 = new Date(millis2);
        Date date4 = new Date(millis3);
        Date date5 = new Date(millis4);
        Date date6 = new Date(millis5);
        Date date7 = new Date(millis6);
        // Each day is formatted three ways: dd for the date cells, E for the weekday cells, and
        // yyyy-MM-dd for the keys used to filter slots.
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "E", Locale.getDefault());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        // Strips the Chinese weekday prefixes that E produces in a Chinese locale, so each cell
        // shows only the short day name. In other locales the text is usually left as formatted.
        String day1 = simpleDateFormat.format(date1).replace("星期", "").replace("周", "");
        String day2 = simpleDateFormat.format(date2).replace("星期", "").replace("周", "");
        String day3 = simpleDateFormat.format(date3).replace("星期", "").replace("周", "");
        String day4 = simpleDateFormat.format(date4).replace("星期", "").replace("周", "");
        String day5 = simpleDateFormat.format(date5).replace("星期", "").replace("周", "");
        String day6 = simpleDateFormat.format(date6).replace("星期", "").replace("周", "");
        String day7 = simpleDateFormat.format(date7).replace("星期", "").replace("周", "");
        tv1.setText(day1);
        tv2.setText(day2);
        tv3.setText(day3);
        tv4.setText(day4);
        tv5.setText(day5);
        tv6.setText(day6);
        tv7.setText(day7);
        // These locals share names with the day fields. That is why the fields are assigned
        // further down through this.
        String day11 = sdf.format(date1);
        String day12 = sdf.format(date2);
        String day13 = sdf.format(date3);
        String day14 = sdf.format(date4);
        String day15 = sdf.format(date5);
        String day16 = sdf.format(date6);
        String day17 = sdf.format(date7);
        tv11.setText(day11);
        tv12.setText(day12);
        tv13.setText(day13);
        tv14.setText(day14);
        tv15.setText(day15);
        tv16.setText(day16);
        tv17.setText(day17);
        this.day11 = simpleDateFormat2.format(date1);
        this.day12 = simpleDateFormat2.format(date2);
        this.day13 = simpleDateFormat2.format(date3);
        this.day14 = simpleDateFormat2.format(date4);
        this.day15 = simpleDateFormat2.format(date5);
        this.day16 = simpleDateFormat2.format(date6);
        this.day17 = simpleDateFormat2.format(date7);

    }

    /**
     * 选择日期
     */
    void selectDate(int weekNum) {
        // Every date cell is reset to the plain background first, so exactly one is highlighted
        // for weekNum 1 to 7. Any other value leaves all seven plain and list unchanged.
        tv11.setBackgroundResource(R.drawable.bg_black_radius_line_round2);
        tv12.setBackgroundResource(R.drawable.bg_black_radius_line_round2);
        tv13.setBackgroundResource(R.drawable.bg_black_radius_line_round2);
        tv14.setBackgroundResource(R.drawable.bg_black_radius_line_round2);
        tv15.setBackgroundResource(R.drawable.bg_black_radius_line_round2);
        tv16.setBackgroundResource(R.drawable.bg_black_radius_line_round2);
        tv17.setBackgroundResource(R.drawable.bg_black_radius_line_round2);
        switch (weekNum) {
            case 1:
                setDateInfos(day11);
                tv11.setBackgroundResource(R.drawable.bg_yellow_radius_round);
                break;
            case 2:
                setDateInfos(day12);
                tv12.setBackgroundResource(R.drawable.bg_yellow_radius_round);
                break;
            case 3:
                setDateInfos(day13);
                tv13.setBackgroundResource(R.drawable.bg_yellow_radius_round);
                break;
            case 4:
                setDateInfos(day14);
                tv14.setBackgroundResource(R.drawable.bg_yellow_radius_round);
                break;
            case 5:
                setDateInfos(day15);
                tv15.setBackgroundResource(R.drawable.bg_yellow_radius_round);
                break;
            case 6:
                setDateInfos(day16);
                tv16.setBackgroundResource(R.drawable.bg_yellow_radius_round);
                break;
            case 7:
                setDateInfos(day17);
                tv17.setBackgroundResource(R.drawable.bg_yellow_radius_round);
                break;
        }
    }

    /**
     * Day cells tv_11 to tv_17 map in order to weekNum 1 to 7. For example, tapping tv_13 filters
     * by day13, two days ahead.
     */
    @OnClick({R.id.tv_11, R.id.tv_12, R.id.tv_13, R.id.tv_14, R.id.tv_15, R.id.tv_16, R.id.tv_17,R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_11:
                selectDate(1);
                break;
            case R.id.tv_12:
                selectDate(2);
                break;
            case R.id.tv_13:
                selectDate(3);
                break;
            case R.id.tv_14:
                selectDate(4);
                break;
            case R.id.tv_15:
                selectDate(5);
                break;
            case R.id.tv_16:
                selectDate(6);
                break;
            case R.id.tv_17:
                selectDate(7);
                break;
        }
    }

    /**
     * Renders list, the selected day's slots. New data reaches the screen through the new adapter
     * that setDateInfos attaches each time.
     */
    class TimeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Reuses the holder cached in a recycled row's tag. A row is inflated and bound only
            // when none is passed in.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_times, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            Map<String, Object> m = list.get(i);
            // Cuts each time down to hours and minutes, so a yyyy-MM-dd HH:mm:ss string ending in
            // 09:30:00 shows as 09:30. If parsing fails, whichever string was not yet converted
            // stays as received, and the error is only printed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String beginTime = MapUtil.getString(m, "BeginTime");
            String endTime = MapUtil.getString(m, "EndTime");
            try {
                beginTime = sdf1.format(sdf.parse(beginTime));
                endTime = sdf1.format(sdf.parse(endTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tvTimes.setText(beginTime+"    --    "+endTime);
            return view;
        }

        class Holder {
            @BindView(R.id.tv_times)
            TextView tvTimes;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
