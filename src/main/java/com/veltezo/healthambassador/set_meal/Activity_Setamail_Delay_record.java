/*
 * Loads every package order and renewal of the stored customer from the server and lists them with
 * the most recently changed first. onCreate attaches RecordAdapter to the ListView and calls
 * getList. getList reads the customer id from the saved CustomerInfo JSON and posts to TAO_LIST.
 * On success it passes the Data array to setList, which copies and sorts it into the shared list
 * field, then notifies the adapter and toggles the empty view. The adapter reads only that field,
 * borrowing the unit label from Activity_Setmail_Add.unit and the expiry parse from
 * Activity_Setmail_Delay.expireDate.
 */
package com.veltezo.healthambassador.set_meal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 延期记录 (from the package detail menu): every package order and renewal of the customer
 * (GetOrderedPackageByCustomerId), newest change first: the period it covers, the number of
 * units, the price and whether it is still running.
 */
public class Activity_Setamail_Delay_record extends Activity {

    Context mContext;
    ListView lvRecord;
    View llEmpty;
    /**
     * Rows the adapter draws. It starts empty, so getCount is 0 until the first response, and
     * setList replaces it with a new list rather than changing it in place.
     */
    List<Map<String, Object>> list = new ArrayList<>();
    RecordAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_setmail_delay_record);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("延期记录");
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvRecord = (ListView) findViewById(R.id.lv_record);
        llEmpty = findViewById(R.id.ll_empty);
        adapter = new RecordAdapter();
        lvRecord.setAdapter(adapter);
        getList();
    }

    /**
     * Turns a null from MapUtil.getString into "", so callers can concatenate, call length() and
     * compareTo without null checks; a row without MID shows its name followed by "-".
     */
    static String text(Map<String, Object> map, String key) {
        String s = MapUtil.getString(map, key);
        return s == null ? "" : s;
    }

    /**
     * The date part ("yyyy-MM-dd") of a server date string.
     */
    static String day(String dateTime) {
        // Keeps the first ten characters of a "yyyy-MM-dd HH:mm:ss" value; anything shorter,
        // including "", is returned unchanged.
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }

    void getList() {
        try {
            // If the availability check throws, the exception is only printed and the request is
            // still sent.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> cusmap = new Gson().fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        // The customer id comes from the CustomerID field of the JSON saved in preferences under
        // "CustomerInfo"; doctorId is always sent as 0.
        map.put("customerId", MapUtil.getInt(cusmap, "CustomerID"));
        map.put("doctorId", 0);
        // The dialog opened here is stopped in both Success and Fail.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).TAO_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                // Stopped before parsing, so it also closes when the body is not a map or carries
                // a code handled below with only a toast.
                LoadDialog.stop();
                Map<String, Object> netMap = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (netMap == null) {
                    return;
                }
                // Only 200 and 202 change the rows; 201 and 203 only show a toast and keep what is
                // on screen, and any other code does nothing.
                switch (MapUtil.getInt(netMap, "code")) {
                    case 200:
                        setList((List<Map<String, Object>>) netMap.get("Data"));
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        // Clears the rows so the empty view appears under the toast.
                        setList(null);
                        Mytoast.show(mContext, "暂无记录");
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }

            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });
    }

    void setList(List<Map<String, Object>> data) {
        // Copying keeps the sort below from reordering the list Gson returned; null becomes an
        // empty list.
        list = data == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(data);
        // Dates are "yyyy-MM-dd HH:mm:ss", so text order is time order.
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                String ta = text(a, "ModificationDate");
                String tb = text(b, "ModificationDate");
                // A row with no ModificationDate is placed by its EffectiveDate instead; a row
                // with neither compares as "".
                if (ta.length() == 0) ta = text(a, "EffectiveDate");
                if (tb.length() == 0) tb = text(b, "EffectiveDate");
                // Comparing b to a gives descending order, so the newest time comes first.
                return tb.compareTo(ta);
            }
        });
        adapter.notifyDataSetChanged();
        // The empty view shows only when no rows remain, for example after code 202.
        llEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_setmail_delay_record, parent, false);
            }
            Map<String, Object> map = list.get(position);
            // With SubscriptionNumber 3, ChargeStandard 100 and ChargingMode 2, the number line
            // reads "3份  100.0元/月", since the price is a double.
            int unitCount = MapUtil.getInt(map, "SubscriptionNumber");
            String unit = Activity_Setmail_Add.unit(MapUtil.getInt(map, "ChargingMode"));
            ((TextView) convertView.findViewById(R.id.tv_record_name)).setText(text(map, "MealsName") + "-" + text(map, "MID"));
            ((TextView) convertView.findViewById(R.id.tv_record_period)).setText(
                    day(text(map, "EffectiveDate")) + " 至 " + day(text(map, "ExpireDate")));
            ((TextView) convertView.findViewById(R.id.tv_record_num)).setText(
                    unitCount + "份  " + MapUtil.getDouble(map, "ChargeStandard") + "元/" + unit);
            // Set on every bind, including to "" when missing, so a recycled row never keeps
            // another record's time.
            String changed = text(map, "ModificationDate");
            ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(changed.length() > 0 ? "办理时间 " + changed : "");
            TextView tvState = (TextView) convertView.findViewById(R.id.tv_record_state);
            Date expire = Activity_Setmail_Delay.expireDate(map);
            // Counts as expired only when ExpireDate parses and the current time is past it; a
            // missing or unparseable expiry shows as running.
            boolean expired = expire != null && new Date().after(expire);
            tvState.setText(expired ? "已过期" : "有效");
            tvState.setTextColor(ContextCompat.getColor(mContext, expired ? R.color.word_color : R.color.colorPrimary));
            return convertView;
        }
    }
}
