/*
 * Shows a paged list of a doctor's health advice for the stored customer, with pull-to-refresh and
 * load-more, and opens a detail screen for a tapped row. Every load goes through getAdviceList,
 * which posts the shared page number to the server. On page 1 it replaces the list and adapter; on
 * later pages it appends. The page is advanced before a load-more and stepped back when that
 * request fails or returns nothing, and stop closes the indicators after each request.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class ActivityAdviceList extends Activity {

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
    Context mContext;
    /**
     * The 1-based page of the last loaded block, sent to the server as pageIndex = page - 1, so
     * page 3 requests index 2.
     */
    int page = 1;
    /**
     * Counts page-1 loads; while it is 1, the first successful page-1 load also opens the first
     * advice's detail screen.
     */
    int count = 1;
    /**
     * Rows as parsed from the server JSON. They are replaced on page 1, appended to on later
     * pages, and read by the adapter and the item-click handler.
     */
    List<Map<String, Object>> list;
    AdviceAdapter adviceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);//将当前页面添加至集合
        setContentView(R.layout.activity_advice_list);
        mContext = this;
        ButterKnife.bind(this);
        init();
    }

    void init() {
        page = 1;
        getAdviceList();
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page only advances once a list exists, so a load-more before any data
                // re-requests the current page rather than skipping it.
                if (list != null) {
                    page++;
                }
                getAdviceList();
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getAdviceList();
            }
        });
        swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row is serialized back to JSON and passed as the "data" extra, so
                // the detail screen gets the same map the list row shows.
                Map<String, Object> map = list.get(position);
                Intent intent = new Intent(mContext, ActivityAdviceInfo.class);
                intent.putExtra("data", new Gson().toJson(map));
                startActivity(intent);
            }
        });
    }

    void stop() {
        // Called after every request outcome, so neither the refresh header nor the load-more
        // footer keeps spinning and the loading dialog closes.
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        LoadDialog.stop();
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取医生健康建议列表
     */
    void getAdviceList() {
        try {
            // Without a network the request is skipped and a pending load-more increment is
            // undone. If the check itself throws, the exception is only printed and the request
            // still goes out.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                if (page > 1) {
                    page--;
                }
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("key", URLManager.getInstance(mContext).APIKEY);
        // The customer id comes from the CustomerInfo JSON stored in shared preferences, parsed
        // into a map and read by its CustomerID key.
        String yhxx = (String) SPUtils.get(mContext, "CustomerInfo", "");
        reqMap.put("customerId", MapUtil.getInt((Map<String, Object>) new Gson().fromJson(yhxx, new TypeToken<Map<String, Object>>() {
        }.getType()), "CustomerID"));
        reqMap.put("doctorId", getIntent().getIntExtra("doctorId", 0));
        reqMap.put("pageIndex", page - 1);
        reqMap.put("pageSize", "20");
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).ADVICE_LIST, reqMap, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                stop();
                Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null)
                    switch (MapUtil.getInt(map, "code")) {
                        case 200:
                            List<Map<String, Object>> li = (List<Map<String, Object>>) map.get("DataList");
                            // Page 1 replaces the data and installs a fresh adapter, which resets
                            // the list view; later pages append and only notify the existing
                            // adapter.
                            if (page == 1) {
                                list = new ArrayList<>();
                                list = li;
                                adviceAdapter = new AdviceAdapter();
                                swipeTarget.setAdapter(adviceAdapter);
                                if (count == 1) {
                                    Map<String, Object> mapt = list.get(0);
                                    Intent intent = new Intent(mContext, ActivityAdviceInfo.class);
                                    intent.putExtra("data", new Gson().toJson(mapt));
                                    startActivity(intent);
                                }
                                count++;
                            } else {
                                list.addAll(li);
                                adviceAdapter.notifyDataSetChanged();
                            }
                            break;
                        // Codes 201 and 203 leave the list as it is; only a load-more page is
                        // rolled back, so the next load-more retries it.
                        case 201:
                            if (page > 1) page--;
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            // No data on page 1 means an empty list with a new adapter. On a later
                            // page it means the end was reached, so page goes back to the last
                            // page that had rows.
                            if (page == 1) {
                                Mytoast.show(mContext, "暂无建议列表");
                                list = new ArrayList<>();
                                adviceAdapter = new AdviceAdapter();
                                swipeTarget.setAdapter(adviceAdapter);
                            } else {
                                page--;
                                Mytoast.show(mContext, "已经到底了");
                            }

                            break;
                        case 203:
                            if (page > 1) page--;
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
            }

            @Override
            public void Fail(Call request, String errMsg) {
                // A transport failure undoes a load-more increment, so the next load-more asks for
                // the same page again.
                if (page > 1) page--;
                Mytoast.show(mContext, "请求错误");
                stop();
            }
        });
    }

    /**
     * 列表数据适配器
     */
    class AdviceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the activity's list field, which each success branch sets before creating or
            // notifying an adapter.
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
            ActivityAdviceList.AdviceAdapter.Holder holder;
            // Rows are recycled: a new view is inflated, with its Holder stored as the tag, only
            // when no old view is passed in.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_advice, viewGroup, false);
                holder = new ActivityAdviceList.AdviceAdapter.Holder(view);
                view.setTag(holder);
            } else {
                holder = (ActivityAdviceList.AdviceAdapter.Holder) view.getTag();
            }
            Map<String, Object> map = list.get(i);
            String str = MapUtil.getString(map, "Suggestion");
            String str1 = MapUtil.getString(map, "SubmissionTime");
            // This local list is the row's Images array and shadows the activity's list field.
            // Only its size is shown, e.g. three images show as 图片3张.
            List<String> list = (List<String>) map.get("Images");
            holder.tvAdvice.setText(str);
            holder.tvTime.setText(str1);
            holder.tvPic.setText("图片" + list.size() + "张");
            return view;
        }

        class Holder {
            @BindView(R.id.tv_advice)
            TextView tvAdvice;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_pic)
            TextView tvPic;

            Holder(View view) {
                // Binding fills tvAdvice, tvTime and tvPic from the row view through the holder
                // binding class.
                ButterKnife.bind(this, view);
            }
        }
    }
}
