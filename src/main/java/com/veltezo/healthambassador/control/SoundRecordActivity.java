/*
 * Shows the signed-in customer's timed text send plans and sent records in two tabs that share one
 * swipe-to-load list. The type field picks the tab, and page is the tab's 1-based page. Each list
 * request reads the customer id from stored preferences and posts pageIndex page - 1 with 10 rows
 * per page. On success it either replaces the list and adapter (page 1) or appends to them.
 * Pull-to-refresh, tab taps, returning to the screen and successful deletes all restart at page 1;
 * load-more advances page, and request failures step it back. Each adapter builds rows from its
 * list of maps and turns the Repeat value into a schedule label.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
import com.veltezo.healthambassador.home.RemindTimesManager;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SoundRecordActivity extends Activity {


    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.ll_sentwait)
    LinearLayout llSentwait;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.ll_setalready)
    LinearLayout llSetalready;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Set to this activity in onCreate. Request callbacks, toasts and dialogs all use it as their
     * context.
     */
    Context mContext;
    /**
     * 1-based page of the active tab. Requests send it as page - 1, load-more raises it, and
     * refresh, tab taps and failures lower or reset it.
     */
    int page = 1;
    /**
     * Rows of the pending tab, as maps taken from the server's DataList. It is null until the
     * first page-1 reply with code 200 or 202, which is what onLoadMore checks before advancing
     * page.
     */
    List<Map<String, Object>> planList;
    /**
     * Rows of the sent tab. It is filled and checked the same way as planList, but by HistoryList.
     */
    List<Map<String, Object>> recordList;
    /**
     * Recreated on every page-1 reply so the list view switches to it; later pages only notify it.
     */
    OnTimeAdapter onTimeAdapter;
    HistoryAdapter historyAdapter;

    //1 待发送  2 已发送
    int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_sound_record);
        // Must follow setContentView, because binding looks up the @BindView ids in the inflated
        // layout; the fields stay null until then.
        ButterKnife.bind(this);
        mContext = this;

        init();
    }

    /**
     * Starts on the pending tab at page 1 and fires its first request. It then turns on both swipe
     * gestures and routes them by type to onTimeList or HistoryList.
     */
    void init() {
        type = 1;
        page = 1;
        onTimeList();
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page advances only once the active tab has a list. While it is null, the same
                // page is asked for again. Example: after page 1 has loaded, a swipe makes page 2,
                // which is sent as pageIndex 1.
                if ((type == 1 ? planList : recordList) != null) {
                    page++;
                }
                if (type == 1) {
                    onTimeList();
                } else {
                    HistoryList();
                }
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the success handler replace the list and adapter
                // instead of appending to them.
                page = 1;
                if (type == 1) {
                    onTimeList();
                } else {
                    HistoryList();
                }
            }
        });
    }

    /**
     * Back from SoundRecordEditActivity: the active tab reloads from page 1, so an edited plan
     * shows its new values.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        if (type == 1) {
            onTimeList();
        } else {
            HistoryList();
        }
    }

    /**
     * Ends both swipe animations and dismisses the load dialog. The two list requests call it on
     * each exit path (offline, failure, success), so the spinner stops whatever the outcome.
     */
    void stop() {
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        LoadDialog.stop();
    }

    @OnClick({R.id.iv_return, R.id.tv_1, R.id.tv_2})
    public void onViewClicked(View view) {
        // Tab taps recolour the labels and underline views, reset page to 1 and set type before
        // loading. The refresh and load-more listeners read type to choose which request to send.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_1://待发送
                tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv2.setTextColor(getResources().getColor(R.color.black));
                view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                page = 1;
                type = 1;
                onTimeList();
                break;
            case R.id.tv_2://已发送
                tv2.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv1.setTextColor(getResources().getColor(R.color.black));
                view2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                page = 1;
                type = 2;
                HistoryList();
                break;
        }
    }

    /**
     * 读取定时计划列表
     */
    void onTimeList() {
        // If the network check itself throws, the exception is only printed and the request still
        // goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                // Undoes the step a load-more made, so the next swipe asks for the same page
                // again. page never goes below 1.
                if (page > 1) {
                    page--;
                }
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> parmas = new HashMap<>();

        //拼接参数
        parmas.put("key", URLManager.getInstance(mContext).APIKEY);

        // The customer id comes from the JSON stored under CustomerInfo, which Gson parses into a
        // map.
        String cusInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gSon = new Gson();
        Map<String, Object> CustomerMap = gSon.fromJson(cusInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        parmas.put("customerId", MapUtil.getInt(CustomerMap, "CustomerID"));
        // The server's page index starts at 0: page 1 is sent as pageIndex 0, and page 3 as
        // pageIndex 2.
        parmas.put("pageIndex", page - 1);
        // Ten rows per request. A 202 reply is handled below as an empty first page or the end of
        // the list.
        parmas.put("pageSize", 10);

        // The dialog stays up until stop runs in one of the callbacks.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_TIMING_PLAN_LIST, parmas, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String fail) {
                // Failed request: show an error toast, undo any load-more step and end the loading
                // state.
                Mytoast.show(mContext, "请求错误");
                if (page > 1) {
                    page--;
                }
                stop();
            }

            @Override
            public void Success(String s) {
                // Called before parsing, so the dialog and animations end even for reply codes the
                // switch does not handle.
                stop();
                Map<String, Object> fromObj = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Gson gives null for an empty body, in which case nothing on screen changes.
                if (fromObj != null) {
                    int repeat = MapUtil.getInt(fromObj, "code");
                    switch (repeat) {
                        case 200:
                            List<Map<String, Object>> dataList = (List) fromObj.get("DataList");
                            // Page 1 replaces the list and sets a new adapter, which also moves
                            // the list view off the other tab's adapter. Later pages append and
                            // refresh the current adapter.
                            if (page == 1) {
                                planList = new ArrayList<>();
                                planList = dataList;
                                onTimeAdapter = new OnTimeAdapter();
                                swipeTarget.setAdapter(onTimeAdapter);
                            } else {
                                // Appending relies on planList having been set by an earlier
                                // page-1 reply, which is also what lets onLoadMore advance page.
                                planList.addAll(dataList);
                                onTimeAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            // On page 1, 202 means the tab has no plans, so an empty list and
                            // adapter clear the view. On later pages it only shows the end-of-list
                            // toast.
                            if (page == 1) {
                                planList = new ArrayList<>();
                                onTimeAdapter = new OnTimeAdapter();
                                swipeTarget.setAdapter(onTimeAdapter);
                            } else {
                                Mytoast.show(mContext, "已经到底了");
                            }
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
            }
        });
    }

    class OnTimeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads planList each time it is called, so appending to that list and notifying is
            // enough to show the new rows.
            return planList.size();
        }

        /**
         * getItem returns no item and getItemId returns 0. getView reads each row's map straight
         * from planList by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps its Holder in the view's tag, so views are looked up only once
            // per inflated row.
            Holder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_sound_send, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Map<String, Object> map = planList.get(position);
            // Captured as finals so the click listeners below act on this row's plan.
            final int PlanId = MapUtil.getInt(map, "PlanId");
            final int Repeat = MapUtil.getInt(map, "Repeat");
            final String SendTime = MapUtil.getString(map, "SendTime");
            final String Title = MapUtil.getString(map, "Title");
            final String Content = MapUtil.getString(map, "Content");

            holder.tvTitle.setText(Title);
            holder.tvContent.setText(Content);

            // SendTime is parsed with format and printed again with format1 or format2, depending
            // on Repeat.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format1 = new SimpleDateFormat("每月dd日 HH:mm:ss");
            SimpleDateFormat format2 = new SimpleDateFormat("每天 HH:mm:ss");

            // Repeat 0 shows the raw SendTime after a one-time label. Repeat 128 shows the day of
            // month and time. Any other value is checked day by day against RemindTimesManager.
            if (Repeat == 0) {
                holder.tvTime.setText("一次:" + SendTime);
            } else if (Repeat == 128) {
                try {
                    String time = format1.format(format.parse(SendTime));
                    holder.tvTime.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // If SendTime does not match yyyy-MM-dd HH:mm:ss, the exception is printed and
                // tvTime is not set for this row.
                try {
                    String time = format2.format(format.parse(SendTime));
                    // Each RemindTimesManager check that passes for Repeat adds that day's label,
                    // in Sunday-to-Saturday order. Example: if only the Sunday and Monday checks
                    // pass and the time is 08:30:00, the text is (每周 日 一 )每天 08:30:00.
                    String doWhat = "(每周 ";
                    if (RemindTimesManager.ifSundayHave(Repeat)) {
                        doWhat += "日 ";
                    }
                    if (RemindTimesManager.ifMondayHave(Repeat)) {
                        doWhat += "一 ";
                    }
                    if (RemindTimesManager.ifTuesdayHave(Repeat)) {
                        doWhat += "二 ";
                    }
                    if (RemindTimesManager.ifWednesdayHave(Repeat)) {
                        doWhat += "三 ";
                    }
                    if (RemindTimesManager.ifThursdayHave(Repeat)) {
                        doWhat += "四 ";
                    }
                    if (RemindTimesManager.ifFridayHave(Repeat)) {
                        doWhat += "五 ";
                    }
                    if (RemindTimesManager.ifSaturdayHave(Repeat)) {
                        doWhat += "六 ";
                    }
                    doWhat += ")";

                    String text = "" + doWhat + time;
                    holder.tvTime.setText(text);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Listeners are set again on every getView call, because a reused row view may last
            // have shown a different plan.
            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("是否删除文本发送计划");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs only after the user confirms. DeletePlan reloads the list if
                            // the server accepts the delete.
                            DeletePlan(PlanId);
                        }
                    });
                    builder.setNegativeButton("否", null);
                    builder.show();
                }
            });

            holder.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the plan's fields to the editor. When the user comes back, onRestart
                    // reloads this tab from page 1.
                    Intent intent = new Intent(mContext, SoundRecordEditActivity.class);
                    intent.putExtra("sendTime", SendTime);
                    intent.putExtra("title", Title);
                    intent.putExtra("content", Content);
                    intent.putExtra("repeat", Repeat);
                    intent.putExtra("planId", PlanId);
                    startActivity(intent);
                }
            });

            // Every row of this tab gets the same waiting label.
            holder.tvWait.setText("等待发送");

            return convertView;
        }

        /**
         * Holds the views of one item_sound_send row. ButterKnife.bind fills the fields in the
         * constructor through the matching _ViewBinding class.
         */
        class Holder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_wait)
            TextView tvWait;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.ll_edit)
            LinearLayout llEdit;
            @BindView(R.id.ll_delete)
            LinearLayout llDelete;
            @BindView(R.id.ll_1)
            LinearLayout ll1;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 读取文本记录列表
     */
    void HistoryList() {
        // Works like onTimeList for the sent tab: it uses the same paging, parameters, reply codes
        // and page rollback, but calls its own endpoint and fills recordList and historyAdapter.
        try {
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
        Map<String, Object> parmas = new HashMap<>();

        //拼接参数
        parmas.put("key", URLManager.getInstance(mContext).APIKEY);

        String cusInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gSon = new Gson();
        Map<String, Object> CustomerMap = gSon.fromJson(cusInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        parmas.put("customerId", MapUtil.getInt(CustomerMap, "CustomerID"));
        parmas.put("pageIndex", page - 1);
        parmas.put("pageSize", 10);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_TM_RECORD_LIST, parmas, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String fail) {
                Mytoast.show(mContext, "请求错误");
                if (page > 1) {
                    page--;
                }
                stop();
            }

            @Override
            public void Success(String s) {
                stop();
                Map<String, Object> fromObj = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (fromObj != null) {
                    int repeat = MapUtil.getInt(fromObj, "code");
                    switch (repeat) {
                        case 200:
                            List<Map<String, Object>> dataList = (List) fromObj.get("DataList");
                            // Page 1 replaces recordList and installs a new HistoryAdapter, which
                            // moves the list view off the plan adapter. Later pages append to the
                            // current list.
                            if (page == 1) {
                                recordList = new ArrayList<>();
                                recordList = dataList;
                                historyAdapter = new HistoryAdapter();
                                swipeTarget.setAdapter(historyAdapter);
                            } else {
                                recordList.addAll(dataList);
                                historyAdapter.notifyDataSetChanged();
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            // An empty first page clears the view with an empty list. Past the
                            // first page, 202 only shows the end-of-list toast.
                            if (page == 1) {
                                recordList = new ArrayList<>();
                                historyAdapter = new HistoryAdapter();
                                swipeTarget.setAdapter(historyAdapter);
                            } else {
                                Mytoast.show(mContext, "已经到底了");
                            }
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
     * 删除计划
     */
    void DeletePlan(final int planId) {
        try {
            // Unlike the list requests, going offline here returns before the load dialog starts,
            // so there is nothing to stop and page is left alone.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);

        String cusInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gSon = new Gson();
        Map<String, Object> CustomerMap = gSon.fromJson(cusInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        params.put("customerId", MapUtil.getInt(CustomerMap, "CustomerID"));

        // The plan is identified by planId together with the customer id read from preferences.
        params.put("planId", planId);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_TIMING_PLAN, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String fail) {
                Mytoast.show(mContext, "请求错误");
                stop();
            }

            @Override
            public void Success(String s) {
                stop();
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int repeat = MapUtil.getInt(map, "code");
                    switch (repeat) {
                        case 200:
                            Mytoast.show(mContext, "删除成功");
                            // A successful delete reloads the pending tab from page 1 instead of
                            // removing the row locally.
                            page = 1;
                            onTimeList();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        // 202 means the server refused the delete. The list is left as it was.
                        case 202:
                            Mytoast.show(mContext, "删除失败");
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
     * 删除文本记录
     */
    void DeleteHistory(final int recordId) {
        try {
            // Same flow as DeletePlan, but for a sent record: it posts recordId and reloads the
            // sent tab from page 1 on success.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);

        String cusInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gSon = new Gson();
        Map<String, Object> CustomerMap = gSon.fromJson(cusInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        params.put("customerId", MapUtil.getInt(CustomerMap, "CustomerID"));

        params.put("recordId", recordId);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_TM_RECORD, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String fail) {
                Mytoast.show(mContext, "请求错误");
                stop();
            }

            @Override
            public void Success(String s) {
                stop();
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int repeat = MapUtil.getInt(map, "code");
                    switch (repeat) {
                        case 200:
                            Mytoast.show(mContext, "删除成功");
                            // Setting page to 1 makes HistoryList replace recordList and the
                            // adapter with the fresh first page.
                            page = 1;
                            HistoryList();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "删除失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
            }
        });
    }

    class HistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads recordList each time it is called, so rows appended by HistoryList show after
            // notifyDataSetChanged.
            return recordList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryAdapter.Holder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_sound_send, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Map<String, Object> map = recordList.get(position);
            // A sent record is identified by RecordId rather than PlanId. It is captured for the
            // delete dialog below.
            final int RecordId = MapUtil.getInt(map, "RecordId");
            final int Repeat = MapUtil.getInt(map, "Repeat");
            final String SendTime = MapUtil.getString(map, "SendTime");
            final String Title = MapUtil.getString(map, "Title");
            final String Content = MapUtil.getString(map, "Content");

            holder.tvTitle.setText(Title);
            holder.tvContent.setText(Content);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat format1 = new SimpleDateFormat("每月dd日 HH:mm:ss");
            SimpleDateFormat format2 = new SimpleDateFormat("每天 HH:mm:ss");

            // Uses the same Repeat-to-label rules as the pending rows.
            if (Repeat == 0) {
                holder.tvTime.setText("一次:" + SendTime);
            } else if (Repeat == 128) {
                try {
                    String time = format1.format(format.parse(SendTime));
                    holder.tvTime.setText(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String time = format2.format(format.parse(SendTime));
                    String doWhat = "(每周 ";
                    if (RemindTimesManager.ifSundayHave(Repeat)) {
                        doWhat += "日 ";
                    }
                    if (RemindTimesManager.ifMondayHave(Repeat)) {
                        doWhat += "一 ";
                    }
                    if (RemindTimesManager.ifTuesdayHave(Repeat)) {
                        doWhat += "二 ";
                    }
                    if (RemindTimesManager.ifWednesdayHave(Repeat)) {
                        doWhat += "三 ";
                    }
                    if (RemindTimesManager.ifThursdayHave(Repeat)) {
                        doWhat += "四 ";
                    }
                    if (RemindTimesManager.ifFridayHave(Repeat)) {
                        doWhat += "五 ";
                    }
                    if (RemindTimesManager.ifSaturdayHave(Repeat)) {
                        doWhat += "六 ";
                    }
                    doWhat += ")";

                    String text = "" + doWhat + time;
                    holder.tvTime.setText(text);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            holder.llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("是否删除文本发送记录");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // DeleteHistory reloads the sent tab from page 1 when the server
                            // reports success.
                            DeleteHistory(RecordId);
                        }
                    });
                    builder.setNegativeButton("否", null);
                    builder.show();
                }
            });

            // Sent records have no edit action, so the edit button is hidden and the status label
            // reads as sent.
            holder.llEdit.setVisibility(View.GONE);
            holder.tvWait.setText("已发送");

            return convertView;
        }

        /**
         * Has the same ids and fields as the pending-row holder, but is bound through its own
         * _ViewBinding class.
         */
        class Holder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_wait)
            TextView tvWait;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.ll_edit)
            LinearLayout llEdit;
            @BindView(R.id.ll_delete)
            LinearLayout llDelete;
            @BindView(R.id.ll_1)
            LinearLayout ll1;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
