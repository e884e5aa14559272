/*
 * Shows the orders of the member id stored under shop_mid in five filter tabs, loads them from the
 * server page by page, and lets the user pay for, cancel, refund, confirm or review an order. The
 * fields type and page hold the state: topChange resets page to 1, and orderList sends type, page
 * and the member id, then replaces the list on page 1 or appends to it on later pages.
 * Pull-to-refresh and load-more move page, and every failed request with page above 1 steps page
 * back so the next request retries the same page. Each order row wires its buttons to the action
 * methods, and a successful action calls orderList again. Payment goes through a separate screen
 * and returns via onActivityResult.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_Order_List extends Activity {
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
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.xlistview_header_progressbar)
    ProgressBar xlistviewHeaderProgressbar;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderLayout swipeRefreshHeader;
    @BindView(R.id.swipe_load_more_footer)
    SwipeLoadMoreFooterLayout swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout swipeToLoad;

    /**
     * Set to this activity in onCreate. It is the Context for toasts, dialogs, intents, the
     * loading dialog and Glide.
     */
    Context mContext;
    /**
     * Holds one map per order row. OrderAdapter reads each entry's "map" value as the order fields
     * and its "list" value as the goods in that order. The list is replaced on a page 1 load and
     * appended to on later pages.
     */
    List<Map<String,Object>> orderList;
    /**
     * Filter value sent as the type parameter. The five tabs map to 0, 1, 2, 3 and -1, in that
     * order.
     */
    int type=0;
    /**
     * Page number sent with each list request, starting at 1. Load-more raises it before the
     * request, and failed or empty later pages lower it again.
     */
    int page=1;
    /**
     * The adapter installed by the last page 1 load with data. Later pages call
     * notifyDataSetChanged on it after appending rows.
     */
    OrderAdapter orderAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ((App)getApplication()).activities.add(this);
        mContext=this;
        // Binding must happen before init, because init reads swipeTarget and the tab views
        // through the bound fields.
        ButterKnife.bind(this);
        init();
        listeners();
    }

    /**
     * Reads the filter from the intent extra "type" (default 0), highlights the matching tab and
     * loads the first page. A type other than 0 to 3 or -1 leaves no tab highlighted, but it is
     * still sent to the server.
     */
    void init(){
        orderList=new ArrayList<>();
        orderAdapter=new OrderAdapter();
        // The adapter is set before any data arrives. getCount reads orderList, which is already
        // an empty list here, so the list starts empty.
        swipeTarget.setAdapter(orderAdapter);

        type=0;
        type=getIntent().getIntExtra("type",0);
        // Example: type 2 from the intent calls topChange(3), which highlights the third tab and
        // resets page to 1 before the request below.
        if(type==0){
            topChange(1);
        }
        if (type==1){
            topChange(2);
        }
        if (type==2){
            topChange(3);
        }
        if (type==3){
            topChange(4);
        }
        if (type==-1){
            topChange(5);
        }
        orderList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Closes the screen from the back arrow. The handler below is also bound to im_back, but its
     * im_back case does nothing.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked()
    {
       finish();
    }

    /**
     * Each tab case calls topChange first (which resets page to 1), then sets type and reloads.
     * Switching tabs therefore always loads the first page of the new filter.
     */
    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4,R.id.tv_5,R.id.im_back})
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case R.id.im_back:
                break;
            case R.id.tv_1:
                topChange(1);
                type = 0;
                orderList();
                break;
            case R.id.tv_2:
                topChange(2);
                type = 1;
                orderList();
                break;
            case R.id.tv_3:
                topChange(3);
                type = 2;
                orderList();
                break;
            case R.id.tv_4:
                topChange(4);
                type = 3;
                orderList();
                break;
            case R.id.tv_5:
                topChange(5);
                type=-1;
                orderList();
                break;
        }
    }
    /**
     * Paints every tab label black and every underline white, then colours only the chosen tab (1
     * to 5) with colorPrimary. Any other value leaves no tab coloured. Resetting page here ties
     * every tab change to a first-page load.
     */
    void topChange(int tab)
    {
        page = 1;
        tv1.setTextColor(getResources().getColor(R.color.black));
        tv2.setTextColor(getResources().getColor(R.color.black));
        tv3.setTextColor(getResources().getColor(R.color.black));
        tv4.setTextColor(getResources().getColor(R.color.black));
        tv5.setTextColor(getResources().getColor(R.color.black));
        view1.setBackgroundColor(getResources().getColor(R.color.white));
        view2.setBackgroundColor(getResources().getColor(R.color.white));
        view3.setBackgroundColor(getResources().getColor(R.color.white));
        view4.setBackgroundColor(getResources().getColor(R.color.white));
        view5.setBackgroundColor(getResources().getColor(R.color.white));
        switch(tab)
        {
            case 1:
                tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 2:
                tv2.setTextColor(getResources().getColor(R.color.colorPrimary));
                view2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 3:
                tv3.setTextColor(getResources().getColor(R.color.colorPrimary));
                view3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 4:
                tv4.setTextColor(getResources().getColor(R.color.colorPrimary));
                view4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 5:
                tv5.setTextColor(getResources().getColor(R.color.colorPrimary));
                view5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }
    void listeners(){
        swipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so orderList takes its replace path for the
                // list and adapter.
                page = 1;
                orderList();
            }
        });

        swipeToLoad.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more raises page before the request. For example, from page 2 it asks for
                // page 3; if page 3 comes back empty (flag 0) or fails, orderList lowers page back
                // to 2.
                if (orderList != null) {
                    page++;
                }
                orderList();

            }
        });
    }

    /**
     * Hides the loading dialog and ends both the refresh and load-more animations. orderList calls
     * it on every outcome. Any exception thrown here is printed and swallowed, so the caller's
     * handling continues.
     */
    void stop(){
        try {
            LoadDialog.stop();
            swipeToLoad.setRefreshing(false);
            swipeToLoad.setLoadingMore(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of orders for the current type and page, with the member id read from
     * stored preferences (0 if none is stored). The callbacks use the result flag to decide
     * whether to replace the list, append to it, or undo the page step that load-more made.
     */
    void orderList() {
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Mytoast.show(mContext, "网络未连接");
            // When offline, this undoes the load-more increment so the same page is asked for next
            // time. Page 1 is never lowered.
            if (page > 1) page--;
            stop();
            return;
        }
        Map<String, String> map = new HashMap<String, String>(16);
        // Values are sent as strings: type -1 becomes "-1", and page 3 becomes "3".
        map.put("type", type + "");
        map.put("page", page + "");

        map.put("m_id", ((int) SPUtils.get(mContext, "shop_mid", 0)) + "");
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://shop.example:8080/", "api/orderList.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> result) {

                // stop runs before the flag switch, so the indicators end for every flag,
                // including flags the switch does not handle.
                stop();
                // Flags -2 and -1 are treated as errors, 0 as no rows, and 1 as data. Any other
                // flag only ends the indicators.
                switch (result.getFlag()) {
                    case -2:
                        Mytoast.show(mContext, "网络错误-2");
                        if (page > 1) page--;
                        break;
                    case -1:
                        Mytoast.show(mContext, "网络错误-1");
                        if (page > 1) page--;
                        break;
                    case 0:
                        // No rows on page 1 means the filter is empty, so the list is reset and a
                        // new adapter shows nothing. No rows on a later page means the end was
                        // reached, so page steps back and the rows already shown stay.
                        if(page==1){
                            orderList=new ArrayList<>();
                            swipeTarget.setAdapter(new OrderAdapter());
                        }else {
                            Mytoast.show(mContext, "已经到底了");
                            page--;
                        }
                        break;
                    case 1:
                        // The "list" entry of the data map holds this page's orders, in the row
                        // format that OrderAdapter reads.
                        List<Map<String,Object>> list = (List<Map<String, Object>>) result.getData().get("list");
                        // Page 1 replaces orderList and installs a new adapter. Later pages append
                        // and notify the installed adapter; for example, 10 rows followed by 10
                        // more shows 20.
                        if (page == 1) {
                            orderList=list;
                            orderAdapter=new OrderAdapter();
                            swipeTarget.setAdapter(orderAdapter);
                        } else  if (page > 1) {
                            orderList.addAll(list);
                            orderAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                stop();
                if (page > 1) page--;
                Mytoast.show(mContext, "网络错误,请稍候重试");
            }

            @Override
            public void onComplete() {
                stop();
            }
        });
    }

    /**
     * Reports a finished payment for order orderId, with the paid amount, freight, discount and
     * payment type, and reloads the list on flag 1. Its only caller is onActivityResult. Unlike
     * orderList, it leaves page unchanged and stops only the loading dialog, not the swipe
     * indicators.
     */
    void payOrder(int orderId,float price,float yunfei,float discount,int payType) {
        try {
            // When offline, it shows a toast and returns before the loading dialog starts, so
            // there is nothing to stop.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        }catch(Exception e){e.printStackTrace();}
        Map<String, String> map = new HashMap<String, String>();
        map.put("m_id", ((int) SPUtils.get(mContext, "shop_mid",0) )+ "");
        map.put("o_id", orderId+ "");
        map.put("o_pay_type", payType + "");
        // Floats become text by string concatenation: 12.5f is sent as "12.5", and 12f as "12.0".
        map.put("o_pay_price", price + "");
        map.put("o_yunfei", yunfei + "");
        map.put("o_discount", discount + "");
        LoadDialog. start(mContext);
        try {
            PostUtil.PostWithMapBack("http://shop.example:8080/", "api/orderPay.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(HttpResult<Map<String, Object>> result) {
                    LoadDialog. stop();
                    Log.e("data1", result.toString());
                    // Flag 1 is the only outcome that reloads the list. Flags -2, -1 and 0 only
                    // show a toast.
                    switch (result.getFlag()) {
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case 0:
                            Mytoast.show(mContext, "支付失败");
                            break;
                        case 1:
                            Mytoast.show(mContext, "支付成功");
                            // The reload uses the type and page fields as they stand.
                            orderList();
                            break;

                    }
                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog. stop();
                    Log.e("ERR", e.toString());
                    Mytoast.show(mContext,"出错啦");
                }

                @Override
                public void onComplete() {
                    LoadDialog. stop();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while issuing the request itself are logged and swallowed here.
            Log.e("ERR2", e.toString());
            e.printStackTrace();

        }
    }

    /**
     * Cancels order orderId through the orderCancel endpoint. The row's cancel button calls it
     * only when pay_state is 0. The network check, loading dialog and flag handling follow
     * payOrder, and a flag 1 reply reloads the list.
     */
    void cancelOrder(int orderId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        }catch(Exception e){e.printStackTrace();}
        Map<String, String> map = new HashMap<String, String>();
        map.put("m_id", ((int) SPUtils.get(mContext, "shop_mid",0) )+ "");
        map.put("o_id", orderId+ "");
        LoadDialog. start(mContext);
        try {
            PostUtil.PostWithMapBack("http://shop.example:8080/", "api/orderCancel.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(HttpResult<Map<String, Object>> result) {
                    LoadDialog. stop();
                    Log.e("data1", result.toString());
                    switch (result.getFlag()) {
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case 0:
                            Mytoast.show(mContext, "取消失败");
                            break;
                        case 1:
                            Mytoast.show(mContext, "取消成功");
                            orderList();
                            break;

                    }
                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog. stop();
                    Log.e("ERR", e.toString());
                    Mytoast.show(mContext,"出错啦");
                }

                @Override
                public void onComplete() {
                    LoadDialog. stop();
                }
            });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Sends a refund request for order orderId through orderApplyCancel. The cancel button uses it
     * when pay_state is not 0; given the button rules in getView, that is a paid order awaiting
     * shipment. This is the only action that does not log the result before the flag switch.
     */
    void cancelOrderBack(int orderId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        }catch(Exception e){e.printStackTrace();}
        Map<String, String> map = new HashMap<String, String>();
        map.put("m_id", ((int) SPUtils.get(mContext, "shop_mid",0) )+ "");
        map.put("o_id", orderId+ "");
        LoadDialog. start(mContext);
        try {
            PostUtil.PostWithMapBack("http://shop.example:8080/", "api/orderApplyCancel.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(HttpResult<Map<String, Object>> result) {
                    LoadDialog. stop();
                    switch (result.getFlag()) {
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case 0:
                            Mytoast.show(mContext, "申请失败");
                            break;
                        case 1:
                            Mytoast.show(mContext, "申请成功");
                            orderList();
                            break;

                    }
                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog. stop();
                    Log.e("ERR", e.toString());
                    Mytoast.show(mContext,"出错啦");
                }

                @Override
                public void onComplete() {
                    LoadDialog. stop();
                }
            });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Confirms receipt of order orderId through orderConfirm. The row calls it straight from the
     * button, with no confirmation dialog. A flag 1 reply reloads the list, so the row's state and
     * buttons are worked out again.
     */
    void sureOrder(int orderId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        }catch(Exception e){e.printStackTrace();}
        Map<String, String> map = new HashMap<String, String>();
        map.put("m_id", ((int) SPUtils.get(mContext, "shop_mid",0) )+ "");
        map.put("o_id", orderId+ "");
        LoadDialog. start(mContext);
        try {
            PostUtil.PostWithMapBack("http://shop.example:8080/", "api/orderConfirm.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(HttpResult<Map<String, Object>> result) {
                    LoadDialog. stop();
                    Log.e("data1", result.toString());
                    switch (result.getFlag()) {
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case 0:
                            Mytoast.show(mContext, "确认失败");
                            break;
                        case 1:
                            Mytoast.show(mContext, "确认成功");
                            orderList();
                            break;

                    }
                }

                @Override
                public void onError(Throwable e) {
                    LoadDialog. stop();
                    Log.e("ERR", e.toString());
                    Mytoast.show(mContext,"出错啦");
                }

                @Override
                public void onComplete() {
                    LoadDialog. stop();
                }
            });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Handles two return paths. resultCode 10000, checked for any requestCode, carries payment
     * details back from the payment screen. RESULT_OK with request 1024 comes back from the review
     * screen. The payment screen is started with request code 1, but only the result code is
     * tested for it here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==10000){
            int payType=data.getIntExtra("payWay",0);
            // Missing extras default to 0, so a reply without "ok" above 0 skips payOrder.
            // Example: ok=1, o_id=57 and money=30.0 lead to payOrder(57, 30.0f, yun, you, payWay).
            int isOk=data.getIntExtra("ok",0);
            float money=data.getFloatExtra("money",0);
            int orderId=data.getIntExtra("o_id",0);
            float yun=data.getFloatExtra("yun",0);
            float you=data.getFloatExtra("you",0);
            if(isOk>0){
                payOrder(orderId,money, yun, you,payType);
            }
        }
        // A finished review reloads the list so the reviewed order's row is refreshed.
        if(resultCode==RESULT_OK&&requestCode==1024){
            orderList();
        }
    }

    /**
     * Draws one row per entry of orderList and wires each row's buttons to the activity's request
     * methods. getItem returns null and getItemId returns 0, so the click handlers capture the row
     * data they need when the row is bound.
     */
    class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the activity field on every call, so a reassigned orderList is picked up by
            // the next adapter that is set or notified.
            return orderList.size();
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
        public View getView(int position, View view1, ViewGroup parent) {
            Holder holder;
            // Recycled row views keep their Holder in the view tag; only new views are inflated
            // and bound.
            if (view1 == null) {
                view1 = getLayoutInflater().inflate(R.layout.item_order, parent, false);
                holder = new Holder(view1);
                view1.setTag(holder);
            } else {
                holder = (Holder) view1.getTag();
            }
            // Each row entry has two parts: "map" holds the order fields and "list" holds its
            // goods. info keeps the whole entry for the review screen.
            Map<String,Object> orderInfo= (Map<String, Object>) orderList.get(position).get("map");
            List<Map<String,Object>> orderGoods= (List<Map<String, Object>>) orderList.get(position).get("list");
            Map<String,Object> info= orderList.get(position);

            int o_id=MapUtil.getInt(orderInfo,"o_id");
            int state=MapUtil.getInt(orderInfo,"o_state");
            int pay_state=MapUtil.getInt(orderInfo,"o_pay_state");
            MapUtil.getInt(orderInfo,"a_id");
            MapUtil.getInt(orderInfo,"o_pay_type");
            float price1=MapUtil.getFloat(orderInfo,"o_price");
            MapUtil.getInt(orderInfo,"hours");
            float price2=MapUtil.getFloat(orderInfo,"o_pay_price");
            float yun=MapUtil.getFloat(orderInfo,"o_yunfei");
            String o_code=MapUtil.getString(orderInfo,"o_code");
            MapUtil.getString(orderInfo,"a_name");

            holder.tvShopName.setText(o_code);
            holder.tvMoney.setText("" + price2);
            int num = 0;
            // The total quantity is the sum of item_count over the goods; for example, counts 2
            // and 3 show 5.
            for (int i = 0; i < orderGoods.size(); i++) {
                num += MapUtil.getInt(orderGoods.get(i), "item_count");
            }
            holder.tvNum.setText("" + num);
            holder.tvYun.setText(yun+"");
            // A new GoodsAdapter is made on each bind, because every order carries its own goods
            // list.
            holder.lv.setAdapter(new GoodsAdapter(orderGoods));
            // All four buttons are hidden first, because a recycled view may still show buttons
            // from another order. The state checks below turn on only the buttons that apply.
            holder.tvPay.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvSure.setVisibility(View.GONE);
            holder.tvEva.setVisibility(View.GONE);

            // o_state -1 is a cancelled order. pay_state -1 or -2 overrides that text with the
            // refund-pending or refund-done message.
            if(state==-1){
                holder.tvState.setText("交易已取消");
                if(pay_state==-1){
                    holder.tvState.setText("申请退款中");
                }
                if(pay_state==-2){
                    holder.tvState.setText("交易已取消,退款成功");
                }
            }
            // The other cases pair o_state with pay_state: 1/0 awaits payment (pay and cancel),
            // 1/1 awaits shipment (cancel), 2/1 awaits receipt (confirm), and any state above 3
            // with 1 is complete (review). State 3 matches none of these checks.
            if(state==1&&pay_state==0){
                holder.tvState.setText("待支付");
                holder.tvPay.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.VISIBLE);
            }
            if(state==1&&pay_state==1){
                holder.tvState.setText("待发货");
                holder.tvCancel.setVisibility(View.VISIBLE);
            }
            if(state==2&&pay_state==1){
                holder.tvState.setText("待收货");
                holder.tvSure.setVisibility(View.VISIBLE);
            }

            if(state>3&&pay_state==1){
                holder.tvState.setText("已完成");
                holder.tvEva.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind, so a recycled row acts on the order it now
            // shows. The handlers capture this row's o_id, o_code, price1 and yun.
            holder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder normalDialog =
                            new AlertDialog.Builder(mContext);
                    normalDialog.setMessage("是否立即支付?");
                    normalDialog.setPositiveButton("是",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the payment screen with request code 1, passing
                                    // o_price as money and 0 as the discount. Its reply is handled
                                    // in onActivityResult under resultCode 10000.
                                    startActivityForResult(new Intent(mContext,Activity_OrderPay2.class).putExtra("code",o_code).putExtra("o_id",o_id).putExtra("money",price1)
                                            .putExtra("yun",yun).putExtra("you",0.0f),1);
                                }
                            });
                    normalDialog.setNegativeButton("点错了",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    normalDialog.show();
                }
            });
            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unpaid orders (pay_state 0) are cancelled outright. For any other pay_state
                    // a refund is requested instead.
                    if(pay_state==0){
                        AlertDialog.Builder normalDialog =
                                new AlertDialog.Builder(mContext);
                        normalDialog.setMessage("取消此订单?");
                        normalDialog.setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelOrder(o_id);
                                    }
                                });
                        normalDialog.setNegativeButton("点错了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        normalDialog.show();
                    }else {
                        AlertDialog.Builder normalDialog =
                                new AlertDialog.Builder(mContext);
                        normalDialog.setMessage("是否申请退款");
                        normalDialog.setPositiveButton("是",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cancelOrderBack(o_id);
                                    }
                                });
                        normalDialog.setNegativeButton("点错了",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        normalDialog.show();
                    }

                }
            });
            holder.tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sureOrder(o_id);
                }
            });
            holder.tvEva.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole row entry, order fields and goods together, is sent to the review
                    // screen as JSON. Request code 1024 makes onActivityResult reload the list on
                    // RESULT_OK.
                    startActivityForResult(new Intent(mContext,Activity_Eva.class).putExtra("orderInfo",new Gson().toJson(info)),1024);
                }
            });
            // Tapping a goods line, or the row's click area below, opens the order detail screen
            // keyed by o_code rather than o_id.
            holder.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view2, int i, long l) {
                    startActivity(new Intent(mContext,Activity_Order_Info.class).putExtra("o_code",o_code));
                }
            });
            holder.llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    startActivity(new Intent(mContext,Activity_Order_Info.class).putExtra("o_code",o_code));
                }
            });
            return view1;
        }

        /**
         * Row view fields filled by ButterKnife.bind in the constructor. Every id must exist in
         * the item_order layout, or binding throws.
         */
        class Holder {
            @BindView(R.id.im_shop)
            ImageView imShop;
            @BindView(R.id.tv_shop_name)
            TextView tvShopName;
            @BindView(R.id.tv_state)
            TextView tvState;
            @BindView(R.id.ll_shop)
            LinearLayout llShop;
            @BindView(R.id.lv)
            NoScrollListView lv;
            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_yun)
            TextView tvYun;
            @BindView(R.id.tv_pay)
            TextView tvPay;
            @BindView(R.id.tv_cancel)
            TextView tvCancel;
            @BindView(R.id.tv_sure)
            TextView tvSure;
            @BindView(R.id.tv_eva)
            TextView tvEva;
            @BindView(R.id.ll_click)
            LinearLayout llClick;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Lists the goods of one order inside its row. The list passed in is that order's "list"
     * entry, and the adapter keeps the same reference.
     */
    class GoodsAdapter extends BaseAdapter {
        List<Map<String,Object>> list;

        public GoodsAdapter(List<Map<String, Object>> list) {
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
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                // Goods rows use the item_goods_cart3 layout and reuse their ViewHolder from the
                // view tag, in the same way as OrderAdapter.
                view = getLayoutInflater().inflate(R.layout.item_goods_cart3, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Map<String,Object> map=list.get(position);
            int num=MapUtil.getInt(map,"item_count");
            holder.tvNum.setText(""+num);
            String spec=MapUtil.getString(map,"p_spec");
            holder.tvSpec.setText(spec);
            String title=MapUtil.getString(map,"p_name");
            holder.tvTitle.setText(title);
            String pic=MapUtil.getString(map,"p_pic1");
            // The p_pic1 path is appended to the same server base that the requests use.
            // R.drawable.t1 shows while the image loads.
            Glide.with(mContext).load("http://shop.example:8080/" + pic).apply(new RequestOptions().placeholder(R.drawable.t1)).into(holder.imPic);
            // Each goods line shows item_price1, while the order row's money field shows
            // o_pay_price.
            float money=MapUtil.getFloat(map,"item_price1");
            holder.tvMoney.setText(""+money);
            return view;
        }

        /**
         * Goods-line view fields resolved by ButterKnife.bind from the item_goods_cart3 layout. A
         * missing id makes binding throw.
         */
        class ViewHolder {
            @BindView(R.id.im_pic)
            ImageView imPic;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_spec)
            TextView tvSpec;
            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.ll_goods)
            LinearLayout llGoods;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
