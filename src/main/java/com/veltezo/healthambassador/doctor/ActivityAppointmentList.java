/*
 * Shows a customer's appointments with one doctor as a card for the next appointment above a paged
 * history list, with pull-to-refresh and load-more. init reads the doctor id from the intent and
 * calls getAppointmentList. On page 1 that call replaces dataList, the adapter and the top card;
 * on later pages it appends to dataList. finishAppointment, cancelAppintment and
 * deleteAppintmentRecord each post a schedule id and, on code 200, reset page to 1 and reload. The
 * shared page counter is stepped back when a later page fails or comes back empty, and stop closes
 * the swipe indicators and loading dialog when a request ends.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.veltezo.healthambassador.util.Util;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityAppointmentList extends Activity{

    /**
     * Used for toasts, dialogs, preferences and requests. It is set in onCreate before init, and
     * every request method reads it.
     */
    Context mContext;

    /**
     * One-based page of the history list; requests send page-1. Load-more raises it, while refresh
     * and each successful finish, cancel or delete reset it to 1. A failed or empty later page
     * lowers it again.
     */
    int page=0;

    @BindView(R.id.im_wenhao)
    ImageView imWenhao;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_start_type)
    TextView tvStartType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_start_list_time)
    TextView tvStartListTime;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.lv_top)
    NoScrollListView lvTop;
    @BindView(R.id.lv_history)
    NoScrollListView lvHistory;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.ll_top2)
    LinearLayout llTop2;

    /**
     * History rows as parsed JSON maps. A page-1 reply replaces it with the server's DataList and
     * later pages append to it. It stays null until the first reply, and load-more checks for that
     * before raising page.
     */
    List<Map<String,Object>> dataList;
    /**
     * Adapter for lvHistory. A new instance is created and attached each time page 1 arrives or
     * comes back empty.
     */
    HistoryAdapter historyAdapter;

    /**
     * Doctor id from the intent extra "Id", or 0 when the extra is absent. It is sent as doctorId
     * in the list request.
     */
    int Id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        // The activity adds itself to the application's activities list before its layout is set.
        app.activities.add(this);
        setContentView(R.layout.activity_appointment_list);
        // Binding has to follow setContentView because the @BindView ids are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init(){
        // The first request is made for page 1 before the swipe listeners are attached.
        page = 1;
        Id = getIntent().getIntExtra("Id",0);

        getAppointmentList();

        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Until any page has arrived, dataList is null and page stays put, so load-more
                // repeats page 1 instead of asking for page 2.
                if (dataList != null) {
                    page++;
                }
                getAppointmentList();
            }
        });

        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, whose reply rebuilds the adapter and the top
                // card.
                page = 1;
                getAppointmentList();
            }
        });
    }

    /**
     * Closes both swipe indicators and the loading dialog. Every path that ends a list request
     * calls it, and so do the finish, cancel and delete replies.
     */
    void stop(){
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        LoadDialog.stop();
    }

    /**
     * Posts customer id, doctor id, page index and page size. With no network it shows a toast,
     * ends the indicators, steps back a later page and sends nothing. If the network check itself
     * throws, the request still goes out.
     */
    void getAppointmentList(){
        try {
            if(!NetWorkStatus.isNetworkAvailable(mContext)){
                Mytoast.show(mContext,"网络未连接");
                if(page>1) page--;
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The customer id comes from the "CustomerInfo" JSON string kept in preferences, which
        // defaults to an empty string when absent.
        String CustomerInfo = (String)SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> CustomerInfo_Map = new Gson().fromJson(CustomerInfo,new TypeToken<Map<String,Object>>(){}.getType());
        int CustomerId = MapUtil.getInt(CustomerInfo_Map,"CustomerID");

        Map<String,Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId",CustomerId);
        map.put("doctorId",Id);
        // the server counts pages from 0
        map.put("pageIndex",page-1);
        // pageSize is sent as the string "20". For example, page 3 sends pageIndex 2 and asks for
        // rows 41 to 60.
        map.put("pageSize","20");

        // The dialog started here is closed by stop in either callback.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SH_SCHEDULE_BY_CUSTOMERID, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String e) {
                Mytoast.show(mContext,"请求错误");
                // Undoing the load-more step lets the next pull ask for the same page again; page
                // 1 is never lowered.
                if(page>1) page--;
                stop();
            }

            @Override
            public void Success(String s) {
                Log.e("info",s);
                // stop runs before parsing, so the indicators end whatever code the reply carries.
                stop();
                Map<String,Object> map = new Gson().fromJson(s,new TypeToken<Map<String,Object>>(){}.getType());
                if(map!=null){
                    int code = MapUtil.getInt(map,"code");
                    switch (code){
                        case 200:
                            List<Map<String,Object>> newList = (List<Map<String,Object>>)map.get("DataList");
                            Map<String,Object> NextSchedule = (Map<String,Object>)map.get("NextSchedule");
                            // On page 1, dataList becomes the returned DataList and a fresh
                            // adapter and the top card are set. On later pages, rows are appended
                            // and the existing adapter is notified. For example, after 20 rows on
                            // page 1, load-more sends pageIndex 1 and rows 21 to 40 are added.
                            if(page==1){
                                dataList = new ArrayList<>();
                                dataList = newList;
                                historyAdapter = new HistoryAdapter();
                                lvHistory.setAdapter(historyAdapter);
                                setTop(NextSchedule);
                            }else{
                                // This relies on dataList and historyAdapter from an earlier
                                // page-1 reply.
                                dataList.addAll(newList);
                                historyAdapter.notifyDataSetChanged();
                            }
                            break;
                        // Codes 201 and 203 only show a toast and leave the data and page
                        // unchanged. Codes with no case do nothing.
                        case 201:
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:
                            // 202 means no rows. On page 1 the list and the top card are emptied;
                            // on later pages the page step is undone.
                            if(page==1) {
                                Mytoast.show(mContext, "暂无预约数据");
                                dataList = new ArrayList<>();
                                historyAdapter = new HistoryAdapter();
                                lvHistory.setAdapter(historyAdapter);
                                setTop(null);
                            }else{
                                // For example, if page 3 comes back with 202, page returns to 2
                                // and the next load-more asks for 3 again.
                                page--;
                                Mytoast.show(mContext,"已经到底了");
                            }
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Asks the server to mark one schedule as finished for the stored customer. Unlike the list
     * request, a missing network leaves page alone and starts no dialog.
     */
    void finishAppointment(int scheduleId){
        try {
            if(!NetWorkStatus.isNetworkAvailable(mContext)){
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String CustomerInfo = (String)SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> CustomerInfo_Map = new Gson().fromJson(CustomerInfo,new TypeToken<Map<String,Object>>(){}.getType());
        int CustomerId = MapUtil.getInt(CustomerInfo_Map,"CustomerID");

        Map<String,Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId",CustomerId);
        // Only the customer and schedule ids are sent; the doctor id plays no part here.
        map.put("scheduleId",scheduleId);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).FINISH_APPOINTMENT, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String e) {
                Mytoast.show(mContext,"请求错误");
                stop();
            }

            @Override
            public void Success(String s) {
                Log.e("info",s);
                stop();
                Map<String,Object> map = new Gson().fromJson(s,new TypeToken<Map<String,Object>>(){}.getType());
                if(map!=null){
                    int code = MapUtil.getInt(map,"code");
                    switch (code){
                        case 200:
                            // Resetting page before the reload makes the reply take the page-1
                            // branch, so the list and the top card are rebuilt with the new
                            // status.
                            page = 1;
                            getAppointmentList();
                            Mytoast.show(mContext,"完成");
                            break;
                        case 201:
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext,"完成失败");
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 205:
                            Mytoast.show(mContext,"网络错误205");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Same request shape as finishAppointment but against the cancel endpoint. It is reached from
     * the top card's cancel link after the confirm dialog.
     */
    void cancelAppintment(int scheduleId){
        try {
            if(!NetWorkStatus.isNetworkAvailable(mContext)){
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String CustomerInfo = (String)SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> CustomerInfo_Map = new Gson().fromJson(CustomerInfo,new TypeToken<Map<String,Object>>(){}.getType());
        int CustomerId = MapUtil.getInt(CustomerInfo_Map,"CustomerID");

        Map<String,Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId",CustomerId);
        map.put("scheduleId",scheduleId);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).CANCEL_APPOINTMENT, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String e) {
                Mytoast.show(mContext,"请求错误");
                stop();
            }

            @Override
            public void Success(String s) {
                Log.e("info",s);
                stop();
                Map<String,Object> map = new Gson().fromJson(s,new TypeToken<Map<String,Object>>(){}.getType());
                if(map!=null){
                    int code = MapUtil.getInt(map,"code");
                    switch (code){
                        case 200:
                            // Reloading from page 1 refreshes the top card, which usually moves to
                            // the next schedule or to the empty state.
                            page = 1;
                            getAppointmentList();
                            Mytoast.show(mContext,"取消成功");
                            break;
                        case 201:
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext,"取消失败");
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 205:
                            Mytoast.show(mContext,"网络错误205");
                            break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.im_back})
    public void onViewClicked(View view) {
        // Only the back button is routed here, and it closes the activity.
        if(view.getId()==R.id.im_back){
            finish();
        }
    }

    /**
     * Adapter over dataList. getCount reads dataList directly, so the adapter is only attached
     * after dataList is set in the same branch. getItem and getItemId return null and 0, so rows
     * read dataList by position themselves.
     */
    class HistoryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return dataList.size();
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
            Holder holder;
            // A new row is inflated only when no view is recycled. Its Holder is kept as the
            // view's tag so a reused row skips the lookups.
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.item_appointment2,parent,false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (Holder)convertView.getTag();
            }

            Map<String,Object> map = dataList.get(position);
            String beginTime = MapUtil.getString(map,"BeginDatetime");
            String endTime = MapUtil.getString(map,"EndDatetime");
            String date=Util.DateFormat(beginTime,"yyyy-MM-dd");
            String time1 = Util.DateFormat(beginTime,"HH:mm");
            String time2 = Util.DateFormat(endTime,"HH:mm");
            // Type picks the label and icon for values 0 to 3. Any other value leaves whatever the
            // reused row showed.
            int type = MapUtil.getInt(map,"Type");
            int Status = MapUtil.getInt(map,"Status");
            // scheduleId is final so the click and delete listeners below capture this row's id.
            final int scheduleId = MapUtil.getInt(map,"ScheduleId");

            switch (type){
                case 0:
                    holder.tvType.setText("图文咨询");
                    holder.imPic.setImageResource(R.drawable.appointment1_0);
                    break;
                case 1:
                    holder.tvType.setText("视话咨询");
                    holder.imPic.setImageResource(R.drawable.appointment2_0);
                    break;
                case 2:
                    holder.tvType.setText("门诊就医");
                    holder.imPic.setImageResource(R.drawable.appointment3_0);
                    break;
                case 3:
                    holder.tvType.setText("上门看诊");
                    holder.imPic.setImageResource(R.drawable.appointment4_0);
                    break;
            }

            // The colour is reset first because only statuses 1 to 4 set their own, and a reused
            // row would otherwise keep the last colour. Status 0 turns swiping off so the delete
            // button stays hidden, while 1 to 4 turn it on.
            holder.tvState.setTextColor(getResources().getColor(R.color.word_color));
            switch (Status){
                case 0:
                    holder.tvState.setText("申请预约");
                    holder.swipeMenu.setIos(true).setLeftSwipe(true).setSwipeEnable(false);
                    break;
                case 1:
                    holder.tvState.setText("已取消");
                    holder.tvState.setTextColor(getResources().getColor(R.color.color_red));
                    holder.swipeMenu.setIos(true).setLeftSwipe(true).setSwipeEnable(true);
                    break;
                case 2:
                    holder.tvState.setText("完成预约");
                    holder.tvState.setTextColor(getResources().getColor(R.color.color_green));
                    holder.swipeMenu.setIos(true).setLeftSwipe(true).setSwipeEnable(true);
                    break;
                case 3:
                    holder.tvState.setText("预约完成");
                    holder.tvState.setTextColor(getResources().getColor(R.color.color_green));
                    holder.swipeMenu.setIos(true).setLeftSwipe(true).setSwipeEnable(true);
                    break;
                case 4:
                    holder.tvState.setText("已取消");
                    holder.tvState.setTextColor(getResources().getColor(R.color.color_red));
                    holder.swipeMenu.setIos(true).setLeftSwipe(true).setSwipeEnable(true);
                    break;
            }

            // Tapping an applied (status 0) appointment asks, then confirms it finished.
            holder.ll1.setOnClickListener(Status != 0 ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("是否确认预约完成");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishAppointment(scheduleId);
                        }
                    });
                    builder.setNegativeButton("否",null);
                    builder.show();
                }
            });
            // Shows the begin date, then the begin and end times, for example "yyyy-MM-dd
            // HH:mm-HH:mm".
            holder.tvTime.setText(date+" "+time1+"-"+time2);
            holder.tvFinishTime.setText("时间");

            // The delete button sits in the row's swipe menu and removes the record with this
            // row's id without a confirm dialog.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAppintmentRecord(scheduleId);
                }
            });

            return convertView;
        }

        /**
         * ButterKnife fills these fields from the row view passed to the constructor.
         */
        class Holder{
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
            @BindView(R.id.btn_delete)
            Button btnDelete;
            @BindView(R.id.swipe_menu)
            SwipeMenuLayout swipeMenu;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Fills the top card from the NextSchedule map of a page-1 reply. A null or empty map hides
     * the card and shows the llTop2 view instead.
     */
    void setTop(Map<String,Object> NextSchedule){
        if(NextSchedule == null||NextSchedule.size()<=0){
            llTop.setVisibility(View.GONE);
            llTop2.setVisibility(View.VISIBLE);
        }else{
            String beginTime = MapUtil.getString(NextSchedule,"BeginDatetime");
            final String endTime = MapUtil.getString(NextSchedule,"EndDatetime");
            // "MM-dd E" gives the month and day followed by a short weekday name.
            String date=Util.DateFormat(beginTime,"MM-dd E");
            final String time1 = Util.DateFormat(beginTime,"HH:mm");
            String time2 = Util.DateFormat(endTime,"HH:mm");
            int type = MapUtil.getInt(NextSchedule,"Type");
            int status = MapUtil.getInt(NextSchedule,"Status");
            final int scheduleId = MapUtil.getInt(NextSchedule,"ScheduleId");

            llTop.setVisibility(View.VISIBLE);
            llTop2.setVisibility(View.GONE);

            switch (type){
                case 0:
                    tvType.setText("图文咨询");
                    ivPic.setImageResource(R.drawable.appointment1_0);
                    break;
                case 1:
                    tvType.setText("视话咨询");
                    ivPic.setImageResource(R.drawable.appointment2_0);
                    break;
                case 2:
                    tvType.setText("门诊就医");
                    ivPic.setImageResource(R.drawable.appointment3_0);
                    break;
                case 3:
                    tvType.setText("上门看诊");
                    ivPic.setImageResource(R.drawable.appointment4_0);
                    break;
            }

            tvTime1.setText(time1);
            tvTime2.setText(time2);
            tvDate.setText(date);

            // now is the reference time for both the start label and the cancel window.
            long now = System.currentTimeMillis();
            long now1 = System.currentTimeMillis();
            long now2 = System.currentTimeMillis();
            try {
                // Both times are parsed as "yyyy-MM-dd HH:mm". If either parse fails, the start
                // label and the cancel link keep their earlier state.
                Date date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(beginTime);
                Date date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(endTime);
                long be = date1.getTime();
                long en = date2.getTime();
                // The label is set before the start, while the appointment runs, and cleared once
                // the end has passed. For example, begin 10 minutes ago and end in 20 minutes
                // gives the middle branch.
                if(be>now) {
                    tvStartType.setText("即将开始");
                }else if(be<=now&&en>now){
                    tvStartType.setText("进行中");
                }else{
                    tvStartType.setText("");
                }

                // cancelling is only offered more than an hour before the start
                if(be-now>3600*1000){
                    tvCancel.setVisibility(View.VISIBLE);
                }else{
                    tvCancel.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The listener is replaced each time the card is filled, so it always cancels the
            // schedule currently shown.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("是否删除取消预约");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelAppintment(scheduleId);
                        }
                    });
                    builder.setNegativeButton("否",null);
                    builder.show();
                }
            });

        }
    }

    /**
     * Removes one history record for the stored customer. On 200 it reloads from page 1; unlike
     * finish and cancel, codes without a case show the server's message.
     */
    void deleteAppintmentRecord(int scheduleId){
        try {
            if(!NetWorkStatus.isNetworkAvailable(mContext)){
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String CustomerInfo = (String)SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> CustomerInfo_Map = new Gson().fromJson(CustomerInfo,new TypeToken<Map<String,Object>>(){}.getType());
        int CustomerId = MapUtil.getInt(CustomerInfo_Map,"CustomerID");

        Map<String,Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId",CustomerId);
        map.put("scheduleId",scheduleId);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_APPOINTMENT_RECORD, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String e) {
                Mytoast.show(mContext,"请求错误");
                stop();
            }

            @Override
            public void Success(String s) {
                Log.e("info",s);
                stop();
                Map<String,Object> map = new Gson().fromJson(s,new TypeToken<Map<String,Object>>(){}.getType());
                if(map!=null){
                    int code = MapUtil.getInt(map,"code");
                    // message is only used by the default branch below.
                    String message = MapUtil.getString(map,"message");
                    switch (code){
                        case 200:
                            page = 1;
                            getAppointmentList();
                            Mytoast.show(mContext,"删除成功");
                            break;
                        case 201:
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext,"取消失败");
                            break;
                        default:
                            Mytoast.show(mContext,message);
                            break;
                    }
                }
            }
        });
    }
}
