/*
 * Shows a paged list of measurement records fetched from the abnormal-list endpoint, and lets the
 * user open a chat with their signed doctor. Pull-to-refresh and load-more both change the shared
 * page counter and call getList. getList posts the customer id read from saved preferences, then
 * replaces or extends the shared list field that the inner adapter renders. The send button calls
 * getDoctorInfo2, which asks for the signing state and passes the doctor record to toChat only
 * when that state is 2. toChat logs in to the chat client before it starts the chat screen.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.chat.ActivityChat;
import com.veltezo.healthambassador.doctor.ActivityDoctorList;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.util.Util;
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

/**
 * 数据异常
 */

public class DataExceptionActivity extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_Exception)
    ImageView imException;
    @BindView(R.id.swipe_target)
    ListView lvData;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * Context for toasts, dialogs, preferences and intents, including calls made from inside the
     * network and chat callbacks.
     */
    Context mContext;
    /**
     * One-based page counter shared by both swipe listeners and getList. A failed or rejected load
     * moves it back by one, so the same page is requested again.
     */
    int page = 1;
    int count = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        app.activities.add(this);
        setContentView(R.layout.activity_data_exception);
        // Views must be bound after setContentView and before init, because init configures
        // swipeToLoadLayout.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    private void init() {
        page = 1;
        // Both indicators are switched on before the listeners are attached. stop() switches them
        // off when a request ends.
        swipeToLoadLayout.setRefreshing(true);
        swipeToLoadLayout.setLoadingMore(true);
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1. This makes getList replace the list and adapter
                // instead of appending to them.
                page = 1;
                getList();
            }
        });
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No page has loaded yet while list is null, so the first page is asked for again.
                if (list != null) {
                    page++;
                }
                getList();
            }
        });


    }

    /**
     * Called on every way getList can finish: no network, request failure, and the start of a
     * successful response.
     */
    void stop() {
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
        LoadDialog.stop();
    }

    @OnClick({R.id.im_back, R.id.im_Exception,R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_send:
                getDoctorInfo2();
                break;

        }
    }

    /**
     * Loads one page for the current page value and sends it as pageIndex page - 1, so page 1 goes
     * out as 0 and page 3 as 2, with 20 rows per page. After a load-more, each non-success branch
     * steps page back by one. For example, from page 2 a load-more moves to 3, a failure returns
     * it to 2, and the next load-more asks for page 3 again.
     */
    void getList(){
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

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        // The customer id comes from the CustomerInfo JSON string saved in preferences, parsed
        // into a map.
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String,Object> customerMap = gson.fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerID =MapUtil.getInt(customerMap,"CustomerID");
        map.put("customerId", CustomerID);
        map.put("pageIndex", page - 1);
        map.put("pageSize", "20");
        // The loading dialog opened here is closed through stop() in both callbacks.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_ABNORMAL_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext, "请求错误");
                if (page > 1) {
                    page--;
                }
                stop();
            }

            @Override
            public void Success(String result) {
                // Indicators are cleared before parsing, so they also end when the response
                // carries a code none of the cases handle.
                stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    switch (MapUtil.getInt(map, "code")) {
                        case 200:
                            // Gson decodes a nested JSON array of objects inside a Map<String,
                            // Object> as a list of maps, which is what this cast relies on.
                            List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("DataList");
                            // On page 1 the received list becomes the shared list and a new
                            // adapter is attached. Later pages are appended and only notify the
                            // existing adapter.
                            if (page == 1) {
                                DataExceptionActivity.this.list = new ArrayList<>();
                                DataExceptionActivity.this.list=list ;
                                exceptionAdpater = new ExceptionAdpater();
                                lvData.setAdapter(exceptionAdpater);
                            } else {
                                DataExceptionActivity.this.list.addAll(list);
                                 exceptionAdpater.notifyDataSetChanged();
                            }


                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            if (page > 1) {
                                page--;
                            }
                            break;
                        case 202:
                            // An empty result on page 1 shows an empty list with a fresh adapter.
                            // On a later page it shows the end-of-list toast and moves page back
                            // to the last filled page.
                            if (page == 1) {
                                Mytoast.show(mContext, "暂无数据");
                                DataExceptionActivity.this.list = new ArrayList<>();
                                exceptionAdpater = new ExceptionAdpater();
                                lvData.setAdapter(exceptionAdpater);
                            } else {
                                page--;
                                Mytoast.show(mContext, "已经到底了");
                            }
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            if (page > 1) {
                                page--;
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Rows rendered by the adapter. It stays null until page 1 gets a 200 or 202 response, and it
     * is replaced on page 1 and extended on later pages.
     */
    List<Map<String, Object>> list;
    ExceptionAdpater exceptionAdpater;

    /**
     * Renders the shared list field, one row per map. getItem and getItemId return fixed values,
     * so getView reads row data from list by position.
     */
    class ExceptionAdpater extends BaseAdapter {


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
        public View getView(int i, View rootview, ViewGroup viewgroup) {
            View view;
            ViewHolder holder;
            // A row is inflated and given a new ViewHolder only when no recycled view is offered.
            // Otherwise the holder stored in the view's tag is reused, so its text views are
            // looked up once per inflated row.
            if (rootview == null) {
                view = getLayoutInflater().inflate(R.layout.item_exception_layout, viewgroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                view = rootview;
                holder = (ViewHolder) rootview.getTag();
            }

            // Position i reads map i of the shared list, and getCount returns list.size(), so each
            // map yields exactly one row.
            Map<String, Object> map = list.get(i);
            int type = MapUtil.getInt(map, "DType");//	检测参数类型：0=血压1=心率2=血氧3=血糖4=运动量（走路步数）5=卡路里6=体温7=体重8=体脂9=水分率10=肌肉率11=骨量12=基础代谢
            int dsid = MapUtil.getInt(map,"DSID");
            Log.e("DSID",""+dsid);
            String sType = "";
            // Any DType outside 0 to 12 shows the label 未定义.
            switch (type) {
                case 0:
                    sType = "血压";
                    break;
                case 1:
                    sType = "心率";
                    break;
                case 2:
                    sType = "血氧";
                    break;
                case 3:
                    sType = "血糖";
                    break;
                case 4:
                    sType = "计步";
                    break;
                case 5:
                    sType = "卡路里";
                    break;
                case 6:
                    sType = "体温";
                    break;
                case 7:
                    sType = "体重";
                    break;
                case 8:
                    sType = "体脂率";
                    break;
                case 9:
                    sType = "水分率";
                    break;
                case 10:
                    sType = "肌肉率";
                    break;
                case 11:
                    sType = "骨量";
                    break;
                case 12:
                    sType = "基础代谢";
                    break;
                default:
                    sType = "未定义";
                    break;
            }
            String sFrom = "";
            // DSID chooses the data-source label. Any value outside 1 to 14 shows 未定义.
            switch (dsid) {
                case 1:
                    sFrom = "一体机";
                    break;
                case 2:
                    sFrom = "客户输入";
                    break;
                case 3:
                    sFrom = "腕表数据";
                    break;
                case 4:
                    sFrom = "血糖仪";
                    break;
                case 5:
                    sFrom = "新血糖仪";
                    break;
                case 6:
                    sFrom = "电子称";
                    break;
                case 7:
                    sFrom = "体温计";
                    break;
                case 8:
                    sFrom = "血压计";
                    break;
                case 9:
                    sFrom = "血氧仪";
                    break;
                case 10:
                    sFrom = "耳温枪";
                    break;
                case 11:
                    sFrom = "体脂仪";
                    break;
                case 12:
                    sFrom = "MP011";
                    break;
                case 13:
                    sFrom = "医生输入";
                    break;
                case 14:
                    sFrom = "客服输入";
                    break;
                default:
                    sFrom="未定义";
                    break;
            }
            // CrtDate is passed to Util.DateFormat twice, with HH:mm for tvTime1 and MM-dd for
            // tvTime2.
            String time = MapUtil.getString(map, "CrtDate");
            String timeHour = Util.DateFormat(time, "HH:mm");
            String timeDay =Util.DateFormat(time,"MM-dd");
            String sData = MapUtil.getString(map, "DValue");
            // DValue and RValue are shown as received, without formatting.
            String sScop = MapUtil.getString(map, "RValue");

            holder.tvTime1.setText(timeHour);
            holder.tvTime2.setText(timeDay);
            holder.tvType.setText(sType);
            holder.tvFrom.setText(sFrom);
            holder.tvData.setText(sData);
            holder.tvScope.setText(sScop);

            return view;
        }

        /**
         * Holds one row's text views, bound by ButterKnife in the constructor and kept in the row
         * view's tag for reuse.
         */
        class ViewHolder {
            @BindView(R.id.tv_time1)
            TextView tvTime1;
            @BindView(R.id.tv_time2)
            TextView tvTime2;
            @BindView(R.id.tv_type)
            TextView tvType;
            @BindView(R.id.tv_from)
            TextView tvFrom;
            @BindView(R.id.tv_data)
            TextView tvData;
            @BindView(R.id.tv_scope)
            TextView tvScope;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }







    /**
     * Asks the server for the customer's doctor-signing state. On code 200, only State 2 leads to
     * toChat. States 0, 1, 3 and 4 show the same not-signed toast, and any other State does
     * nothing. Code 202 opens a dialog whose confirm button starts ActivityDoctorList. Unlike
     * getList, this method does not touch the swipe indicators.
     */
    void getDoctorInfo2(){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same preference lookup as in getList, giving the customer id for the request.
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> customer = gson.fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customer,"CustomerID");
        Map<String,Object> map = new HashMap<>();
        map.put("key",URLManager.getInstance(mContext).APIKEY);
        map.put("customerId",customerId);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SIGN_DOCTOR, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                // The dialog is closed before parsing, so it ends even when the code matches no
                // case.
                LoadDialog.stop();
                Log.e("info",result);
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    switch (MapUtil.getInt(map, "code")) {
                        case 200:
                            Map<String, Object> dataMap = (Map<String, Object>) map.get("Data");
                            Map<String, Object> Doctor = (Map<String, Object>) dataMap.get("Doctor");
                            // The Doctor map is turned back into JSON text, and toChat parses that
                            // text again.
                            String sDoctor = gson.toJson(Doctor);
                            int state = MapUtil.getInt(dataMap, "State");
                            int signId =MapUtil.getInt(dataMap,"SignId");
                            if (state == 0) {
                                Mytoast.show(mContext,"您还未签约医生");
                            } else if (state == 1) {
                                Mytoast.show(mContext,"您还未签约医生");
                            } else if (state == 2) {
                                toChat(sDoctor);
                            } else if (state == 3) {
                                Mytoast.show(mContext,"您还未签约医生");
                            } else if (state == 4) {
                                Mytoast.show(mContext,"您还未签约医生");
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;

                        case 202:
                            // The layout is inflated without a parent because the AlertDialog
                            // hosts it. Both buttons dismiss the dialog, and only tv_ok goes on to
                            // the doctor list.
                            AlertDialog.Builder ab = new AlertDialog.Builder(mContext);
                            View view =  LayoutInflater.from(mContext).inflate(R.layout.view_select_doctor,null);
                            ab.setView(view);
                            final AlertDialog ad = ab.show();
                            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ad.dismiss();
                                }
                            });
                            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ad.dismiss();
                                    startActivity(new Intent(mContext,ActivityDoctorList.class));
                                }
                            });
                            break;
                    }
                }
            }
        });

    }


    /**
     * Opens a chat with the doctor described by the JSON text sDoctor. It logs in to the chat
     * client with the account and password saved in preferences. ActivityChat is started only from
     * the login success callback, with the doctor's Account as userId and Name as Name.
     */
    void toChat(String sDoctor) {
        Gson gson = new Gson();
        Map<String, Object> doctor = gson.fromJson(sDoctor, new TypeToken<Map<String, Object>>() {
        }.getType());
        final String name =MapUtil.getString(doctor,"Name");
        final String doctorAccount = MapUtil.getString(doctor,"Account");//医生的环信ID
        LoadDialog.start(mContext);
        // Account and Password are the values saved in preferences for the chat login.
        String account = (String) SPUtils.get(mContext, "Account", "");
        String password = (String) SPUtils.get(mContext, "Password", "");
        // Without a saved account, no login is attempted and the dialog is closed again.
        if (account == null || account.length() == 0) {
            LoadDialog.stop();
            return;
        }
        EMClient.getInstance().login(account, password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LoadDialog.stop();
                // Groups and conversations are loaded into the chat client before the chat screen
                // is started.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                startActivity(new Intent(mContext, ActivityChat.class).putExtra("userId", doctorAccount).putExtra("Name", name));
            }

            @Override
            public void onProgress(int progress, String status) {
                // The dialog is closed on the first progress report, which can come before the
                // login finishes.
                LoadDialog.stop();
            }

            @Override
            public void onError(int code, String message) {
                LoadDialog.stop();
                // A failed login ends with a logout whose callbacks do nothing, so the user sees
                // no message.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        });
    }
}
