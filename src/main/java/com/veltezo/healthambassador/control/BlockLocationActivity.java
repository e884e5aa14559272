/*
 * Shows a paged list of the customer's position records and lets the user request a live position.
 * onCreate binds the views with ButterKnife and calls init, which loads page 1 and wires
 * pull-to-refresh (back to page 1) and load-more (next page) to the same getPositionRecord
 * request. Each successful response either replaces the shared list and installs a new MyAdapter
 * (page 1) or appends to the list and notifies the existing adapter, and a later page that fails
 * rolls the counter back. Tapping the location text sends a command through sendCMD, and tapping a
 * row opens a map page in ActivityWeb.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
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
import com.veltezo.healthambassador.ActivityWeb;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BlockLocationActivity extends Activity {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    Context mContext;
    /**
     * The field has the same name as the inner class. In expressions such as
     * MyAdapter.notifyDataSetChanged() the name resolves to this field, while new MyAdapter()
     * still constructs the class.
     */
    MyAdapter MyAdapter;
    /**
     * One-based number of the last requested page. The request sends page - 1 as pageIndex, so
     * page 1 asks for pageIndex 0.
     */
    int page = 1;
    /**
     * Rows shown by MyAdapter, each a JSON object parsed into a map; the adapter reads this field
     * directly. It stays null until a page-1 response with code 200 or 202 assigns it.
     */
    List<Map<String,Object>> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_location);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }


    /**
     * Runs once from onCreate. It resets the page and starts the first load, then enables the
     * refresh and load-more gestures, both of which reuse getPositionRecord.
     */
    void init(){
        page = 1;
        getPositionRecord();


        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While no list has been loaded yet, the page is not advanced, so load-more
                // repeats the current page instead of skipping ahead.
                if (list != null) {
                    page++;
                }
                getPositionRecord();
            }
        });

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success handler replace the list and adapter
                // rather than append to them.
                page = 1;
                getPositionRecord();
            }
        });
    }


    @OnClick({R.id.iv_return, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_location:
                //发出实时定位命令
                sendCMD();
                break;
        }
    }


    /**
     * Ends a request by clearing both swipe indicators and the loading dialog. It also runs on the
     * offline return of getPositionRecord, where a gesture may already be showing its indicator.
     */
    void stop() {
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        LoadDialog.stop();
    }

    //获得定位跟踪记录
    void getPositionRecord() {
        // If the connectivity check itself throws, the exception is only printed and the request
        // still goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                // Being offline during a load-more undoes the increment made in onLoadMore, so the
                // next attempt asks for the same page again. For example, page goes from 2 to 3,
                // the device is offline, and page returns to 2.
                if (page > 1) {
                    page--;
                }
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer id is read from the CustomerInfo JSON stored in preferences and parsed by
        // Gson into a generic map.
        String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerID = MapUtil.getInt(customer, "CustomerID");

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerID);
        // Server pages are zero-based and ten rows long. For example, page 3 sends pageIndex 2
        // with pageSize 10.
        map.put("pageIndex", page - 1);
        map.put("pageSize", 10);
        // The dialog started here is dismissed by stop() in both callbacks.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_POSITION_RECORD, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext, "请求错误");
                // A failed request for a later page rolls the counter back, as in the offline
                // case.
                if (page > 1) {
                    page--;
                }
                stop();
            }

            @Override
            public void Success(String response) {
                // Indicators and dialog are cleared before parsing, so they close whatever the
                // response contains.
                stop();
                Map<String, Object> map = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    switch (MapUtil.getInt(map, "code")) {
                        case 200:
                            List<Map<String, Object>> list1 = (List<Map<String, Object>>) map.get("DataList");
                            // Page 1 replaces the list with the received DataList and installs a
                            // fresh adapter. Later pages append to the same list object, so the
                            // existing adapter only needs notifyDataSetChanged.
                            if (page == 1) {
                                list = new ArrayList<>();
                                list = list1;
                                MyAdapter = new MyAdapter();
                                swipeTarget.setAdapter(MyAdapter);
                            } else {
                                list.addAll(list1);
                                MyAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            // On page 1 this shows an empty list through a new adapter. On a later
                            // page the list is left unchanged and a toast tells the user there is
                            // nothing more.
                            if (page == 1) {
                                list = new ArrayList<>();
                                MyAdapter = new MyAdapter();
                                swipeTarget.setAdapter(MyAdapter);
                            } else {
                                Mytoast.show(mContext, "已经到底了");
                            }
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
                // Any response that did not deliver rows rolls a later page back so the next
                // load-more retries it. This covers a null map and every code other than 200,
                // including codes with no case above. For example, a load-more to page 4 that gets
                // 202 returns page to 3.
                if ((map == null || MapUtil.getInt(map, "code") != 200) && page > 1) {
                    page--;
                }
            }
        });
    }

    //发出实时定位命令
    void sendCMD() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerID = MapUtil.getInt(customer, "CustomerID");

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerID);
        map.put("action", "JDOCTOR_OPENGPS");
        LoadDialog.start(mContext);
        // Unlike getPositionRecord, this request never touches page or list; its only visible
        // outcome is a toast.
        OKHttpManager.doPost(URLManager.getInstance(mContext).SEND_CMD, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                stop();
                // A failure whose message is exactly "timeout" gets its own toast; every other
                // failure shows the generic request error.
                if (msg.equals("timeout")) {
                    Mytoast.show(mContext, "腕表无响应");
                } else {
                    Mytoast.show(mContext, "请求错误");
                }

            }

            @Override
            public void Success(String response) {
                stop();
                Map<String, Object> map = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    // Codes 200 to 205 each map to a toast; any other code shows nothing.
                    switch (MapUtil.getInt(map, "code")) {
                        case 200:
                            Mytoast.show(mContext, "命令发送成功");
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "命令发送失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "命令反馈超时");
                            break;
                        case 204:
                            Mytoast.show(mContext, "网络错误204");
                            break;
                        case 205:
                            Mytoast.show(mContext, "网络错误205");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reads the activity's list field rather than a copy, so rows appended in getPositionRecord
     * appear after notifyDataSetChanged. getCount calls list.size(), and an adapter is only
     * installed right after list has been assigned.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Rows are recycled. A new row is inflated and its Holder stored as the tag only when
            // no reusable view is passed in; otherwise the Holder is taken back from the tag.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_block_location, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            final Map<String, Object> itemMap = list.get(i);
            // These values sit in final locals because the click listener created below reads them
            // after getView has returned.
            final float Longitude = MapUtil.getFloat(itemMap, "Longitude");
            final float Latitude = MapUtil.getFloat(itemMap, "Latitude");
            final String address = MapUtil.getString(itemMap, "Address");
            String type = MapUtil.getString(itemMap, "Type");
            String testTime = MapUtil.getString(itemMap, "TestTime");
            int flg = MapUtil.getInt(itemMap, "Flg");
            final String LngLatType = MapUtil.getString(itemMap, "LngLatType");
            holder.tvLocation.setText(address);
            // GENERAL and GREENCALL each get their own label and colour; any other type string
            // falls to the third label in red.
            if (type.equals("GENERAL")) {
                holder.tvKind.setText("一般定位");
                holder.tvKind.setTextColor(getResources().getColor(R.color.word_color));
            } else if (type.equals("GREENCALL")) {
                holder.tvKind.setText("健康咨询定位");
                holder.tvKind.setTextColor(getResources().getColor(R.color.color_green));
            } else {
                holder.tvKind.setText("紧急救助定位");
                holder.tvKind.setTextColor(getResources().getColor(R.color.color_red));
            }
            holder.tvDate.setText(testTime);
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Appends the row's coordinates and coordinate type to the base URL as query
                    // parameters. For example, Longitude 116.4f and Latitude 39.9f give
                    // ?lng=116.4&lat=39.9&lnglatType= followed by the row's type.
                    String url = URLManager.getInstance(mContext).BAIDU_URL + "?lng=" + Longitude + "&lat=" + Latitude + "&lnglatType=" + LngLatType;
                    startActivity(new Intent(BlockLocationActivity.this, ActivityWeb.class)
                            .putExtra("url", url)
                            .putExtra("title", "地图详情")
                    );
                }
            });
            return view;

        }


        /**
         * Holds one row's views. ButterKnife.bind fills its fields from the row passed to the
         * constructor, matching the id on each field.
         */
        class Holder {
            @BindView(R.id.tv_location)
            TextView tvLocation;
            @BindView(R.id.tv_kind)
            TextView tvKind;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.ll)
            LinearLayout ll;//点击事件

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
