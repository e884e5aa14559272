/*
 * Shows a paged list of the signed-in customer's recorded health readings. Each row lists only the
 * measurements that are present, plus the time, who entered them and the image count. onCreate
 * binds views and calls init, which loads page 1 and hooks up pull-to-refresh, load-more and row
 * taps. getHistoryDataList posts the shared page counter to the server and either replaces mapList
 * (page 1) or appends to it, and the row adapter reads mapList directly. A tapped row's raw map is
 * passed as JSON to DataInfoActivity.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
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
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DataHistoryActivity extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;


    private Context mContext;
    /**
     * A 1-based page counter shared by refresh, load-more and the request builder. It is only
     * decremented when above 1, so it never drops below 1.
     */
    int page = 1;
    DateHistoryAdapter adapter;
    /**
     * Holds the rows of all loaded pages as decoded from JSON. It stays null until the first
     * page-1 reply with code 200 or 202, which is how the load-more listener tells whether any
     * page exists yet.
     */
    List<Map<String, Object>> mapList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_date_history);
        mContext = this;
        // Binding must follow setContentView so the annotated views exist, and must come before
        // init, which uses swipeToLoadLayout and swipeTarget.
        ButterKnife.bind(this);
        init();


    }


    void init() {
        // Resets to page 1 so the first request asks for index 0 and installs a fresh adapter.
        page = 1;
        getHistoryDataList();
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getHistoryDataList();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves forward before the request, unless no page has loaded yet. A
                // 202 reply moves it back, so the next load-more asks for the same page again.
                if (mapList != null) {
                    page++;
                }
                getHistoryDataList();
            }
        });
        swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mapList directly, and the whole row map, not just an id, is
                // serialized into the "data" extra for the detail screen.
                Map<String, Object> map = mapList.get(position);
                startActivity(new Intent(mContext, DataInfoActivity.class).putExtra("data", new Gson().toJson(map)));

            }
        });

    }

    /**
     * Ends both swipe indicators and the loading dialog. It is called on every server reply,
     * success or failure, so no spinner stays on after a response arrives.
     */
    void stop() {
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        LoadDialog.stop();
    }


    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        // Only the back button is bound to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }


    /**
     * Builds and posts one page request. With no network it undoes a load-more increment, clears
     * the swipe indicators and returns without sending anything. Otherwise it reads CustomerID
     * from the customer record saved in preferences and sends the key, the id, the zero-based page
     * index and a page size of 20. It shows the loading dialog until a reply arrives.
     */
    void getHistoryDataList() {
        // If the connectivity check itself throws, the exception is printed and the request goes
        // ahead anyway.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                // A failed load-more steps back, so a counter raised to 3 returns to 2 and the
                // next load-more retries page 3.
                if (page > 1) {
                    page--;
                }
                swipeToLoadLayout.setLoadingMore(false);
                swipeToLoadLayout.setRefreshing(false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> CustomerInfoMap = new Gson().fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(CustomerInfoMap, "CustomerID");
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        // The server index is zero-based, so page 1 sends 0 and page 3 sends 2.
        params.put("pageIndex", page - 1);
        // Page size is sent as the string "20", unlike the integer id and index.
        params.put("pageSize", "20");
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).INPUT_WITH_HAND_LIST, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String e) {
                Mytoast.show(mContext, "请求错误");
                // This is the same rollback as the offline path, so the page that failed is
                // requested again on the next load-more.
                if (page > 1) {
                    page--;
                }
                stop();
            }

            @Override
            public void Success(String s) {
                // stop runs before parsing, so the indicators clear whatever code or body the
                // reply carries.
                stop();
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    // Code 200 carries rows in DataList and 202 means this page has no rows. Code
                    // 201 is shown as not logged in, and 203 to 205 show a network error with the
                    // code. Any other code, or a null parse, gives no message and leaves the list
                    // unchanged.
                    switch (MapUtil.getInt(map, "code")) {
                        case 200:
                            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("DataList");
                            // Page 1 (first load or refresh) replaces the whole list and installs
                            // a new adapter. Later pages append to the existing list and only
                            // notify the adapter.
                            if (page == 1) {
                                mapList = new ArrayList<>();
                                mapList = list;
                                adapter = new DateHistoryAdapter();
                                swipeTarget.setAdapter(adapter);
                            } else {
                                // Appending relies on page 1 having set mapList and adapter
                                // earlier, because load-more advances page only once mapList is
                                // non-null.
                                mapList.addAll(list);
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        case 202:
                            // An empty first page still installs an empty list and adapter, so
                            // rows shown before a refresh disappear and later load-more calls can
                            // advance the counter.
                            if (page == 1) {
                                Mytoast.show(mContext, "暂无数据");
                                mapList = new ArrayList<>();
                                adapter = new DateHistoryAdapter();
                                swipeTarget.setAdapter(adapter);
                            } else {
                                // For example, after three full pages a load-more asks for page 4
                                // (index 3), and this reply returns page to 3.
                                page--;
                                Mytoast.show(mContext, "已经到底了");
                            }
                            break;
                        case 205:
                            Mytoast.show(mContext, "网络错误205");
                            break;
                        case 204:
                            Mytoast.show(mContext, "网络错误204");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                        case 201:
                            Mytoast.show(mContext, "用户未登录");
                            break;
                    }
                }
            }
        });
    }


    class DateHistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts straight from mapList, which is why the adapter is only attached after
            // mapList has been assigned.
            return mapList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row inflates the layout and keeps its holder as the view tag, and a recycled
            // row gets its holder back from that tag.
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_datahistory_layout, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Map<String, Object> map = mapList.get(position);
            // Each reading becomes a name/num/unit entry for the inner grid and is added only when
            // its value is positive, so missing or zero readings are left out. Grid order is
            // fixed: heart rate, blood pressure, oxygen, glucose, steps, calories, temperature,
            // weight, fat, water, muscle, bone, then basal metabolism.
            List<Map<String, String>> list = new ArrayList<>();
            int dataId = MapUtil.getInt(map, "DataId");
            int doctorId = MapUtil.getInt(map, "DoctorId");
            String testData = MapUtil.getString(map, "TestDate");
            int PR = MapUtil.getInt(map, "PR");
            if (PR > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "心率:");
                map1.put("num", PR + "");
                map1.put("unit", "次/分钟");
                list.add(map1);
            }
            int PS = MapUtil.getInt(map, "PS");
            int PD = MapUtil.getInt(map, "PD");
            // This entry appears only when PS is positive and is shown as PS/PD, so 120 and 80
            // give "120/80". PD itself is not checked.
            if (PS > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "血压:");
                map1.put("num", PS + "/" + PD);
                map1.put("unit", "mmHg");
                list.add(map1);
            }
            // Doubles become text by string concatenation, so 98 shows as "98.0" and 36.5 as
            // "36.5".
            double bloodOxygen = MapUtil.getDouble(map, "BloodOxygen");
            if (bloodOxygen > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "血氧:");
                map1.put("num", bloodOxygen + "");
                map1.put("unit", "%");
                list.add(map1);
            }
            double bloodGlucose = MapUtil.getDouble(map, "BloodGlucose");
            if (bloodGlucose > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "血糖:");
                map1.put("num", bloodGlucose + "");
                map1.put("unit", "mmol/L");
                list.add(map1);
            }
            int step = MapUtil.getInt(map, "Step");
            if (step > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "步数:");
                map1.put("num", step + "");
                map1.put("unit", "步");
                list.add(map1);
            }
            double calorie = MapUtil.getDouble(map, "Calorie");
            if (calorie > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "卡路里:");
                map1.put("num", calorie + "");
                map1.put("unit", "卡");
                list.add(map1);
            }
            double Temperature = MapUtil.getDouble(map, "Temperature");
            if (Temperature > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "体温:");
                map1.put("num", Temperature + "");
                map1.put("unit", "℃");
                list.add(map1);
            }
            double Weight = MapUtil.getDouble(map, "Weight");
            if (Weight > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "体重:");
                map1.put("num", Weight + "");
                map1.put("unit", "kg");
                list.add(map1);
            }
            double FatRate = MapUtil.getDouble(map, "FatRate");
            if (FatRate > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "体脂肪率:");
                map1.put("num", FatRate + "");
                map1.put("unit", "%");
                list.add(map1);
            }
            double Moisture = MapUtil.getDouble(map, "Moisture");
            if (Moisture > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "水分率:");
                map1.put("num", Moisture + "");
                map1.put("unit", "%");
                list.add(map1);
            }
            double Muscle = MapUtil.getDouble(map, "Muscle");
            if (Muscle > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "肌肉率:");
                map1.put("num", Muscle + "");
                map1.put("unit", "%");
                list.add(map1);
            }
            double Bone = MapUtil.getDouble(map, "Bone");
            if (Bone > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "骨量:");
                map1.put("num", Bone + "");
                map1.put("unit", "%");
                list.add(map1);
            }
            double BM = MapUtil.getDouble(map, "BM");
            if (BM > 0) {
                Map<String, String> map1 = new HashMap<>();
                map1.put("name", "基础代谢:");
                map1.put("num", BM + "");
                map1.put("unit", "");
                list.add(map1);
            }

            // A missing Images key and a list holding one empty string both count as zero images.
            // So [""] shows 0, while two non-empty entries show 2.
            List<String> imageList = (List<String>) map.get("Images");
            if (imageList == null) {
                imageList = new ArrayList<>();
            } else if (imageList.size() == 1 && imageList.get(0).length() == 0) {
                imageList = new ArrayList<>();
            }

            // Type picks the entry-source label: 0 means doctor-entered, 1 means customer-entered,
            // and any other value means customer-service-entered.
            int Type = MapUtil.getInt(map, "Type");

            // A new inner adapter is built on each getView, because every row has its own set of
            // readings.
            holder.gv.setAdapter(new DateHistoryItemAdapter(list));
            holder.tvTime.setText(testData);
            holder.tvUser.setText(Type == 0 ? "医生录入" : Type == 1 ? "客户录入" : "客服录入");
            holder.tvNumPic.setText(imageList.size() + "张图片");
            // The inner grid is made non-clickable and non-focusable so it does not take taps and
            // focus from the outer list's item click.
            holder.gv.setClickable(false);
            holder.gv.setFocusable(false);


            return convertView;
        }

        class Holder {
            @BindView(R.id.gv)
            NoScrollGridView gv;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_user)
            TextView tvUser;
            @BindView(R.id.tv_num_pic)
            TextView tvNumPic;
            @BindView(R.id.ll_add)
            LinearLayout llAdd;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }

    class DateHistoryItemAdapter extends BaseAdapter {

        /**
         * Entries built by the outer getView, each holding "name", "num" and "unit" keys.
         */
        List<Map<String, String>> list;

        public DateHistoryItemAdapter(List<Map<String, String>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_health_data_item, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Each text comes from one entry key. The basal-metabolism entry has an empty unit, so
            // tvUnit shows blank for it.
            holder.tvName.setText(list.get(position).get("name"));
            holder.tvNum.setText(list.get(position).get("num"));
            holder.tvUnit.setText(list.get(position).get("unit"));

            return convertView;
        }

        class Holder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.tv_unit)
            TextView tvUnit;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }


    }
}
