/*
 * Shows the customer's ordered packages with their expiry dates and starts an extension for any of
 * them. getList posts the customer id to TAO_LIST and fills the shared list that DelayAdapter
 * reads. For each row, getView uses expireDate to decide whether the package has expired, colours
 * the date line to match, and sets the 延期 button to open ActivityBuyPackage in renew mode. When
 * that returns RESULT_OK, onActivityResult shows a toast and calls getList again. expireDate is
 * static and is also used by the record screen.
 */
package com.veltezo.healthambassador.set_meal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 套餐延期: the customer's ordered packages (GetOrderedPackageByCustomerId) with their expiry.
 * "延期" extends one through ActivityBuyPackage in renew mode ("type" 3, "info" = the package as
 * JSON): a package still running is extended from its expiry date ("after" 1), an expired one
 * from today ("after" 2). The list is reloaded after a completed extension.
 */
public class Activity_Setmail_Delay extends Activity {

    /**
     * Tags the extension request so onActivityResult can tell its result apart.
     */
    static final int REQUEST_DELAY = 1000;

    Context mContext;
    ListView lvMeal;
    View llEmpty;
    List<Map<String, Object>> list = new ArrayList<>();
    DelayAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_setmail_delay);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("套餐延期");
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMeal = (ListView) findViewById(R.id.lv_meal);
        llEmpty = findViewById(R.id.ll_empty);
        adapter = new DelayAdapter();
        lvMeal.setAdapter(adapter);
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the server so new expiry dates show; a cancelled extension changes nothing.
        if (requestCode == REQUEST_DELAY && resultCode == RESULT_OK) {
            Mytoast.show(mContext, "延期成功");
            getList();
        }
    }

    /**
     * The expiry, or null when ExpireDate is not "yyyy-MM-dd HH:mm:ss".
     */
    static Date expireDate(Map<String, Object> map) {
        // A missing ExpireDate yields null without parsing.
        String expire = MapUtil.getString(map, "ExpireDate");
        if (expire == null) {
            return null;
        }
        try {
            // A new formatter is made on each call, so no instance is shared. The text is read in
            // the device's default time zone. A date with no time part fails and gives null. Text
            // after the seconds is ignored, because DateFormat.parse does not need to use the
            // whole string.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(expire);
        } catch (ParseException e) {
            return null;
        }
    }

    void getList() {
        try {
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
        map.put("customerId", MapUtil.getInt(cusmap, "CustomerID"));
        // doctorId is always sent as 0 alongside the customer id.
        map.put("doctorId", 0);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).TAO_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                // Closed before parsing, so the dialog also goes away when the body parses to
                // null.
                LoadDialog.stop();
                Map<String, Object> netMap = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (netMap == null) {
                    return;
                }
                // Codes 200 and 202 set the rows; 201 and 203 only toast and keep the current
                // list, and unknown codes do nothing.
                switch (MapUtil.getInt(netMap, "code")) {
                    case 200:
                        setList((List<Map<String, Object>>) netMap.get("Data"));
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        // Empties the list so the empty view appears.
                        setList(null);
                        Mytoast.show(mContext, "暂无列表");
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
        // The server's list and order are kept as they are, with no copy or sort; null becomes
        // empty.
        list = data == null ? new ArrayList<Map<String, Object>>() : data;
        adapter.notifyDataSetChanged();
        llEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    class DelayAdapter extends BaseAdapter {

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
                convertView = getLayoutInflater().inflate(R.layout.item_setmail_delay, parent, false);
            }
            final Map<String, Object> map = list.get(position);
            Date expire = expireDate(map);
            // Computed once per bind and captured by the button listener, so the mode sent matches
            // the state shown on that row.
            final boolean expired = expire != null && new Date().after(expire);
            ((TextView) convertView.findViewById(R.id.tv_meal_name)).setText(MapUtil.getString(map, "MealsName"));
            ((TextView) convertView.findViewById(R.id.tv_meal_id)).setText(MapUtil.getString(map, "MID"));
            ((TextView) convertView.findViewById(R.id.tv_meal_price)).setText(MapUtil.getDouble(map, "ChargeStandard") + "元/"
                    + Activity_Setmail_Add.unit(MapUtil.getInt(map, "ChargingMode")));
            TextView tvDate = (TextView) convertView.findViewById(R.id.tv_meal_date);
            // Shows only the date part; when the expiry did not parse, date is "" and the line
            // reads just "到期".
            String date = expire == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(expire);
            tvDate.setText(expired ? "已于" + date + "到期" : date + "到期");
            tvDate.setTextColor(ContextCompat.getColor(mContext, expired ? R.color.word_color : R.color.colorPrimary));
            convertView.findViewById(R.id.tv_meal_delay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "after" is 2 for an expired package and 1 for a running one. Unlike the add
                    // screen, the whole server row is sent as "info", including every field it
                    // carries.
                    startActivityForResult(new Intent(mContext, ActivityBuyPackage.class)
                                    .putExtra("type", 3).putExtra("after", expired ? 2 : 1)
                                    .putExtra("info", new Gson().toJson(map)),
                            REQUEST_DELAY);
                }
            });
            return convertView;
        }
    }
}
