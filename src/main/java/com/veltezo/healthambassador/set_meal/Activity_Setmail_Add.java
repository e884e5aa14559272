/*
 * Lists the packages the stored customer can still order and starts a purchase for the chosen one.
 * getList posts the customer id to ADD_TAO_LIST. setList puts the returned rows into the list
 * field that MealAdapter reads. Each row's buy button opens ActivityBuyPackage for a result. When
 * that result is RESULT_OK, onActivityResult returns RESULT_OK to this screen's caller and
 * finishes. The static unit helper that turns ChargingMode into a label is also used by the two
 * other package screens.
 */
package com.veltezo.healthambassador.set_meal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 添加套餐 (from the package list's add icon): the packages the customer can order
 * (GetCanBeOrderedPackageByCustomerId). "订购" opens ActivityBuyPackage in buy mode ("type" 2,
 * "info" = the package as JSON); a completed purchase closes this screen too.
 */
public class Activity_Setmail_Add extends Activity {

    /**
     * Lets onActivityResult pick out the purchase result. It has the same value as REQUEST_DELAY
     * in Activity_Setmail_Delay, but each screen checks only its own results.
     */
    static final int REQUEST_BUY = 1000;

    Context mContext;
    ListView lvMeal;
    View llEmpty;
    List<Map<String, Object>> list = new ArrayList<>();
    MealAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_setmail_add);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("添加套餐");
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMeal = (ListView) findViewById(R.id.lv_meal);
        llEmpty = findViewById(R.id.ll_empty);
        adapter = new MealAdapter();
        lvMeal.setAdapter(adapter);
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed purchase closes this screen; a cancelled one leaves the list open.
        if (requestCode == REQUEST_BUY && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Mode 0 gives 日, 1 gives 周, 2 gives 月 and 3 gives 年. Any other value gives "", so the price
     * line ends in "元/" with nothing after it.
     */
    static String unit(int chargingMode) {
        switch (chargingMode) {
            case 0:
                return "日";
            case 1:
                return "周";
            case 2:
                return "月";
            case 3:
                return "年";
        }
        return "";
    }

    /**
     * 可订购的套餐
     */
    void getList() {
        try {
            // If the availability check throws, the stack trace is printed and the request goes
            // ahead.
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
        // The customer id is read from the CustomerInfo JSON kept in preferences.
        map.put("customerId", MapUtil.getInt(cusmap, "CustomerID"));
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).ADD_TAO_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                // Stopped before parsing, so the dialog also closes when the body parses to null.
                LoadDialog.stop();
                Map<String, Object> netMap = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (netMap == null) {
                    return;
                }
                // Only 200 and 202 touch the rows; 201 and 203 show a toast and leave the current
                // list, and other codes are ignored.
                switch (MapUtil.getInt(netMap, "code")) {
                    case 200:
                        List<Map<String, Object>> data = (List<Map<String, Object>>) netMap.get("Data");
                        setList(data);
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        // Empties the list so the empty view shows with the toast.
                        setList(null);
                        Mytoast.show(mContext, "暂无可订购的套餐");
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
        // The server list is used as it arrives, in server order, with no copy or sort; null
        // becomes an empty list.
        list = data == null ? new ArrayList<Map<String, Object>>() : data;
        adapter.notifyDataSetChanged();
        llEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    class MealAdapter extends BaseAdapter {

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
                convertView = getLayoutInflater().inflate(R.layout.item_setmail_add, parent, false);
            }
            // These values are final so the click listener below sends the row that was bound, not
            // whatever the recycled view shows later.
            final Map<String, Object> map = list.get(position);
            final String mid = MapUtil.getString(map, "MID");
            final String mealsName = MapUtil.getString(map, "MealsName");
            final int chargingMode = MapUtil.getInt(map, "ChargingMode");
            final double chargeStandard = MapUtil.getDouble(map, "ChargeStandard");
            // An empty or missing NoteInfo shows a placeholder instead of a blank line.
            String noteInfo = MapUtil.getString(map, "NoteInfo");
            ((TextView) convertView.findViewById(R.id.tv_meal_name)).setText(mealsName);
            ((TextView) convertView.findViewById(R.id.tv_meal_id)).setText(mid);
            ((TextView) convertView.findViewById(R.id.tv_meal_price)).setText(chargeStandard + "元/" + unit(chargingMode));
            ((TextView) convertView.findViewById(R.id.tv_meal_intro)).setText(TextUtils.isEmpty(noteInfo) ? "暂无介绍" : noteInfo);
            // A new listener is set on every bind, so a recycled row always buys the package it
            // currently shows.
            convertView.findViewById(R.id.tv_meal_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields ActivityBuyPackage reads in buy mode.
                    Map<String, Object> info = new HashMap<>();
                    info.put("MID", mid);
                    info.put("MealsName", mealsName);
                    info.put("ChargingMode", chargingMode);
                    // Stored as a double, so Gson writes it as a number such as 30.0.
                    info.put("ChargeStandard", chargeStandard);
                    // Type 2 puts ActivityBuyPackage in buy mode; REQUEST_BUY routes its result to
                    // onActivityResult.
                    startActivityForResult(new Intent(mContext, ActivityBuyPackage.class)
                            .putExtra("type", 2)
                            .putExtra("info", new Gson().toJson(info)), REQUEST_BUY);
                }
            });
            return convertView;
        }
    }
}
