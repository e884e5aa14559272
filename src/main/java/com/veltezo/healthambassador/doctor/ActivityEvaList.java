/*
 * Shows the customer's appointments in two tabs, not yet evaluated (type 1) and already evaluated
 * (type 2), loaded page by page from the server. getEvaList is the single loader. It sends the tab
 * and a zero-based page index, replaces the list on page 1 and appends to it on later pages. Most
 * paths that fail to load roll page back, so the next attempt asks for the same page.
 * Pull-to-refresh, tab taps and the refresh view reset page to 1, and load-more increments it.
 * Each row opens the evaluate, detail or add-evaluation screen for its appointment.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityEvaList extends Activity {


    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * One-based page number; the request sends page - 1 as pageIndex.
     */
    int page = 1;
    Context mContext;

    /**
     * Also read by the adapter each time it draws a row, to choose which row buttons show.
     */
    int type = 1;//1 未评价 2 已评价
    /**
     * Replaced on each first-page load and appended to on later pages. It stays null until the
     * first 200 or 202 reply, and load-more checks it before advancing.
     */
    List<Map<String, Object>> dataList;
    EVAAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_eva_list);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    /**
     * Starts on the not-evaluated tab and fires the first request before the swipe layout is
     * configured. The layout is hidden here and becomes visible only when a first-page 200 reply
     * arrives.
     */
    void init() {


        tv1.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        page=1;
        type=1;

        getEvaList();

        swipeToLoadLayout.setVisibility(View.GONE);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Before any list has loaded, load-more retries page 1 instead of moving ahead.
                if (dataList != null) {
                    page++;
                }
                getEvaList();
            }
        });

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getEvaList();
            }
        });
    }

    /**
     * Ends both swipe animations and the loading dialog. It is called on the no-network path, at
     * the start of Success and in Fail, so the spinners stop however a request ends.
     */
    void stop() {
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        LoadDialog.stop();
    }

    void getEvaList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                // Undoes the load-more increment so the next attempt asks for the same page again.
                if (page > 1) page--;
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String map = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> MapInfo = new Gson().fromJson(map, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerId = MapUtil.getInt(MapInfo, "CustomerID");

        Map<String, Object> Maps = new HashMap<String, Object>();
        Maps.put("key", URLManager.getInstance(mContext).APIKEY);
        Maps.put("customerId", CustomerId);
        Maps.put("evaluated", type==1 ? "false" : "true");//false如果你想查询没评价过的，true如果你想查询评价过的

        // Server pages count from 0, so page 1 sends 0 and page 3 sends 2; pageSize is sent as the
        // string "10".
        Maps.put("pageIndex", page - 1);
        Maps.put("pageSize", "10");

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_EVA_LIST, Maps, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                Log.e("info", json);
                stop();

                Map<String, Object> mapInfo = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());

                if (mapInfo == null) {
                    return;
                }

                switch (MapUtil.getInt(mapInfo, "code")) {
                    case 200:
                        List<Map<String, Object>> dataListTemp = (List<Map<String, Object>>) mapInfo.get("DataList");

                        // On the first page, the new rows and a fresh adapter replace whatever the
                        // other tab was showing.
                        if (page == 1) {
                            dataList = new ArrayList<>();
                            dataList = dataListTemp;
                            adapter = new EVAAdapter();
                            swipeTarget.setAdapter(adapter);

                            swipeToLoadLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Later pages append to the same list and only notify the existing
                            // adapter.
                            dataList.addAll(dataListTemp);
                            adapter.notifyDataSetChanged();
                        }


                        break;
                    case 201://客户未登录
                        Mytoast.show(mContext, "客户未登录");
                        if (page > 1) page--;
                        break;
                    // On page 1, 202 installs an empty list and hides the layout. On a later page
                    // it steps page back and reports the end of the list, so the next load-more
                    // asks for that same page again.
                    case 202:
                        if (page == 1) {
                            Mytoast.show(mContext, "暂无预约数据");
                            dataList = new ArrayList<>();
                            adapter = new EVAAdapter();
                            swipeTarget.setAdapter(adapter);

                            swipeToLoadLayout.setVisibility(View.GONE);
                        } else {
                            page--;
                            Mytoast.show(mContext, "已经到底了");
                        }
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        if (page > 1) page--;
                        break;
                }
            }

            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext, "请求错误");
                if (page > 1) page--;
                stop();
            }
        });
    }


    @OnClick({R.id.im_back, R.id.tv_1, R.id.tv_2, 2131231731})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // Each tab tap recolors both labels and both underlines, switches type and reloads
            // from page 1.
            case R.id.tv_1:
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                type = 1;
                page = 1;
                getEvaList();
                break;
            case R.id.tv_2:
                tv2.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                tv1.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                type = 2;
                page = 1;
                getEvaList();
                break;
            // Reloads the current tab from the first page without changing type.
            case R.id.tv_refresh:
                page = 1;
                getEvaList();
                break;
        }
    }


    /**
     * Renders dataList rows and reuses the Holder stored in each recycled row view's tag. getCount
     * reads dataList directly, and both places that create the adapter set dataList first.
     */
    class EVAAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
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
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_appointment_eva, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            final Map<String, Object> map = dataList.get(i);

            // Row values come from Gson-parsed maps, so numbers are read through MapUtil.
            // ScheduleId and map are final because the click listeners below capture them.
            int type = MapUtil.getInt(map, "Type");
            final int ScheduleId = MapUtil.getInt(map, "ScheduleId");
            String BeginDatetime = MapUtil.getString(map, "BeginDatetime");
            final String EndDatetime = MapUtil.getString(map, "EndDatetime");
            String Address = MapUtil.getString(map, "Address");
            String CrtDate = MapUtil.getString(map, "CrtDate");


            if (type == 0) {
                holder.imPic.setImageResource(R.drawable.appointment1_1);
                holder.tvType.setText("图文咨询");
            }
            if (type== 1) {
                holder.imPic.setImageResource(R.drawable.appointment2_1);
                holder.tvType.setText("视话咨询");
            }
            if (type== 2) {
                holder.imPic.setImageResource(R.drawable.appointment3_1);
                holder.tvType.setText("门诊就医");
            }
            if (type== 3) {
                holder.imPic.setImageResource(R.drawable.appointment4_1);
                holder.tvType.setText("上门看诊");
            }
            holder.tvFinishTime.setText(CrtDate);

            // Keeps the first ten characters as the date and the clock time from index 11 with the
            // last three characters dropped. A start and end in the form "yyyy-MM-dd HH:mm:ss"
            // therefore become "yyyy-MM-dd HH:mm - HH:mm".
            String time=BeginDatetime.substring(0,10)+" "+BeginDatetime.substring(11, BeginDatetime.length() - 3)+" - "+EndDatetime.substring(11, EndDatetime.length() - 3);
            // The location part is added only when Address is non-empty.
            holder.tvTime.setText("时间:"+time+(Address!=null&&Address.length()>0?"地点:"+Address:""));

            // Button visibility follows the activity's selected tab, which the local type above
            // shadows. Not-evaluated rows offer only the evaluate button, and evaluated rows offer
            // view and add-evaluation.
            if(ActivityEvaList.this.type==1)
            {
                holder.tvLook.setVisibility(View.GONE);
                holder.tvAddEva.setVisibility(View.GONE);
                holder.tvToEva.setVisibility(View.VISIBLE);
            }else {
                holder.tvLook.setVisibility(View.VISIBLE);
                holder.tvAddEva.setVisibility(View.VISIBLE);
                holder.tvToEva.setVisibility(View.GONE);
            }

            // Listeners are reassigned on each getView, so a recycled row opens the screen for the
            // appointment it now shows, not the one it showed before.
            holder.tvLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The details screen gets only the schedule id, while the two evaluation
                    // screens get the whole row map as JSON.
                    startActivity(new Intent(mContext,ActivityEvaInfo.class).putExtra("ScheduleId",ScheduleId));

                }
            });
            holder.tvToEva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext,ActivityEva.class).putExtra("map",new Gson().toJson(map)));

                }
            });

            holder.tvAddEva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext,ActivityAddEva.class).putExtra("map",new Gson().toJson(map)));

                }
            });
            return view;
        }

        class Holder {
            @BindView(R.id.im_pic)
            ImageView imPic;
            @BindView(R.id.tv_type)
            TextView tvType;
            @BindView(R.id.tv_state)
            TextView tvState;
            @BindView(R.id.tv_finish_time)
            TextView tvFinishTime;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.ll_1)
            LinearLayout ll1;
            @BindView(R.id.tv_look)
            TextView tvLook;
            @BindView(R.id.tv_add_eva)
            TextView tvAddEva;
            @BindView(R.id.tv_to_eva)
            TextView tvToEva;

            Holder(View view) {
                // Fills the annotated fields from this row view through the holder's ViewBinding
                // class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
