/*
 * Shows the signed-in user's shopping cart, loaded from the shop server, and lets the user pick
 * rows for checkout or for deletion and change quantities locally. CartList posts the city and
 * stored member id, stores the returned rows in cartList and rebuilds CartAdapter. The checked
 * c_id values are kept in goodSelectList for checkout mode and in goodSelectDelList for delete
 * mode, and editType chooses which list is active. Row checkboxes, header checkboxes and quantity
 * changes edit these lists or the row maps, then call setMoney, which recomputes the checkout
 * total and refreshes the list. Checkout hands the selected rows to Activity_Sure_Order, while
 * deletion posts the selected ids and then reloads the cart, which clears both selections.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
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
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//购物车
public class Activity_Cart extends Activity {


    /**
     * Set to this in onCreate before the first load; the network checks, toasts, dialogs and image
     * loads all use it.
     */
    Context mContext;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.lv_order)
    NoScrollListView lvOrder;
    @BindView(R.id.ll_nothing)
    LinearLayout llNothing;
    @BindView(R.id.swipe_refresh_header)
    SwipeRefreshHeaderLayout swipeRefreshHeader;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.swipeToLoad)
    SwipeToLoadLayout swipeToLoad;
    @BindView(R.id.xlistview_header_progressbar)
    ProgressBar xlistviewHeaderProgressbar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.ll_tuijian)
    LinearLayout llTuijian;
    @BindView(R.id.tv_nothing_des)
    TextView tvNothingDes;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_shear)
    TextView tvShear;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * Select-all box that acts only in mode 1 (checkout); unchecking any row box also clears it.
     */
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * Select-all box that acts only in mode 2 (delete).
     */
    @BindView(R.id.cb2)
    CheckBox cb2;
    @BindView(R.id.tv_toSure)
    TextView tvToSure;
    /**
     * Bottom bar shown in mode 2 when the cart has rows, hidden otherwise.
     */
    @BindView(R.id.ll_bottom2)
    LinearLayout llBottom2;
    /**
     * Bottom bar shown in mode 1 when the cart has rows, hidden otherwise.
     */
    @BindView(R.id.ll_bottom1)
    LinearLayout llBottom1;
    CartAdapter cartAdapter;
    /**
     * Rows from the last successful load, addressed by adapter position. Quantity changes edit
     * these row maps in place, and nothing sends them back to the server from this screen.
     */
    List<Map<String, Object>> cartList;
    List<Map<String, Object>> productList;
    /**
     * Holds c_id values, not positions, and is replaced by an empty list on each successful load.
     */
    List<Integer> goodSelectList;//选中结算
    List<Integer> goodSelectDelList;//选中删除

    /**
     * Mode 1 reads and writes goodSelectList and mode 2 goodSelectDelList. Only the tv_edit toggle
     * changes it.
     */
    int editType = 1;//1完成 2编辑


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ((App)getApplication()).activities.add(this);
        // Views must be bound before CartList runs, because its no-login branch and its callbacks
        // change their visibility.
        ButterKnife.bind(this);

        // Assigned before the first load because the network check and toasts inside CartList read
        // it.
        mContext = this;

        CartList();

        listeners();
    }

    /**
     * Pull-to-refresh reruns the full load. Every path through CartList ends the spinner through
     * stop().
     */
    void listeners() {
        swipeToLoad.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartList();
            }
        });
    }

    /**
     * Ends the pull-to-refresh spinner and the loading dialog together. Any exception from either
     * call is printed and swallowed, so every callback can call it without its own guard.
     */
    void stop() {
        try {
            swipeToLoad.setRefreshing(false);
            LoadDialog.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single handler for the header controls. Each select-all branch acts only when editType
     * matches its mode, so tapping the other mode's box changes nothing except its own checked
     * state.
     */
    @OnClick({R.id.cb, R.id.tv_toSure, R.id.tv_delete, R.id.cb2, R.id.tv_edit, R.id.im_back, R.id.tv_follow, R.id.tv_shear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back://返回
                finish();
                break;
            case R.id.cb://全选
                // Checking adds every c_id in cartList to goodSelectList, skipping ids already
                // present so the list stays unique. The adapter is then rebuilt so each row's cb2
                // shows the new state.
                if (cb.isChecked()) {
                    if(editType==1) {
                        for (int i = 0; i < cartList.size(); i++) {
                            Map<String, Object> cartMap = cartList.get(i);
                            int cId = MapUtil.getInt(cartMap, "c_id");
                            if (!goodSelectList.contains(cId)) {
                                goodSelectList.add(cId);
                            }
                        }
                        setMoney();
                        cartAdapter = new CartAdapter();
                        lvOrder.setAdapter(cartAdapter);
                    }

                } else {
                    if(editType==1) {
                        // Unchecking replaces the list with an empty one, so the total drops to
                        // 0.0.
                        goodSelectList = new ArrayList<>();
                        setMoney();
                        cartAdapter = new CartAdapter();
                        lvOrder.setAdapter(cartAdapter);
                    }
                }
                break;
            case R.id.cb2://全选
                if (cb2.isChecked()) {
                    if(editType==2) {
                        for (int i = 0; i < cartList.size(); i++) {
                            Map<String, Object> cartMap = cartList.get(i);
                            int cId = MapUtil.getInt(cartMap, "c_id");
                            if (!goodSelectDelList.contains(cId)) {
                                goodSelectDelList.add(cId);
                            }
                        }

                        // The delete list has no effect on the total, so only the adapter is
                        // rebuilt here.
                        cartAdapter = new CartAdapter();
                        lvOrder.setAdapter(cartAdapter);
                    }

                } else {
                    if(editType==2) {
                        goodSelectDelList = new ArrayList<>();
                        setMoney();
                        cartAdapter = new CartAdapter();
                        lvOrder.setAdapter(cartAdapter);
                    }
                }
                break;
            case R.id.tv_toSure://去结算
                // Checkout needs at least one selected id. The null check covers a tap before any
                // successful load.
                if(goodSelectList==null||goodSelectList.size()==0){
                    Mytoast.show(mContext, "请选择商品");
                    return;
                }

                List<Map<String,Object>> orderList=new ArrayList<>();
                float moneySum = 0;
                // Builds the order in selection order, not cart order. For each selected id, every
                // cart row with that c_id is added, and its price times count is added to the sum,
                // rounded to two decimals after each addition. Example: rows 19.9 x 2 and 5.5 x 1
                // give 39.8, then round(45.3 x 100) / 100 = 45.3.
                for (int i = 0; i < goodSelectList.size(); i++) {
                    int pId = goodSelectList.get(i);
                    for (int j = 0; j < cartList.size(); j++) {
                        int cId = MapUtil.getInt(cartList.get(j), "c_id");
                        if (cId == pId) {
                            Map<String, Object> gMap = cartList.get(j);
                            float gMoneySum = MapUtil.getFloat(gMap, "sp_price");
                            int num = MapUtil.getInt(gMap, "p_acount");
                            moneySum = Math.round((moneySum + gMoneySum * num) * 100) / 100f;

                            orderList.add(gMap);
                        }
                    }
                }

                // The rows go as one Gson JSON string and the total as a float extra. They include
                // counts that were changed only locally on this screen.
                startActivity(new Intent(mContext, Activity_Sure_Order.class).putExtra("orderList",new Gson().toJson(orderList)).putExtra("moneySum",moneySum));
                break;
            case R.id.tv_delete://删除
                // The empty-selection check runs only after the user confirms, inside the positive
                // button handler.
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setMessage("是否删除购物车商品");

                builder.setPositiveButton("是,删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(goodSelectDelList==null||goodSelectDelList.size()==0){
                            Mytoast.show(mContext,"请选择需要删除的商品");
                            return;
                        }
                        List<Map<String,Object>> list=new ArrayList<>();

                        // Each selected id that is still present in cartList becomes a map holding
                        // only c_id. Example: selection [5, 9] becomes [{"c_id":5},{"c_id":9}].
                        for(int c=0;c<goodSelectDelList.size();c++){
                            int pId=goodSelectDelList.get(c);
                            for(int j=0;j<cartList.size();j++){
                                int id=MapUtil.getInt(cartList.get(j),"c_id");
                                if(id==pId){
                                    Map<String,Object> map2=new HashMap<>();
                                    map2.put("c_id",id);
                                    list.add(map2);
                                }
                            }
                        }


                        //删除接口
                        DeleteCart(list);
                    }
                });

                // With a null listener, the negative button just closes the dialog.
                builder.setNegativeButton("否,我点错了",null);
                builder.show();
                break;
            case R.id.tv_edit://编辑
                // The mode is chosen from the label text, not from editType, so the label and
                // editType must always be changed together as below.
                String s = tvEdit.getText().toString();
                // Entering mode 2 hides llTuijian and rebuilds the adapter, so each row's cb2
                // reflects goodSelectDelList. Both selection lists are kept across the switch.
                if (s.equals("编辑")) {
                    tvEdit.setText("完成");
                    llTuijian.setVisibility(View.GONE);
                    editType = 2;

                    cartAdapter = new CartAdapter();
                    lvOrder.setAdapter(cartAdapter);
                    // The delete bar appears only when there are rows; with an empty or unloaded
                    // cart both bars stay hidden.
                    if (cartList != null && cartList.size() != 0) {
                        llBottom2.setVisibility(View.VISIBLE);
                        llBottom1.setVisibility(View.GONE);
                    } else {
                        llBottom2.setVisibility(View.GONE);
                        llBottom1.setVisibility(View.GONE);
                    }
                } else if (s.equals("完成")) {
                    // Returning to mode 1 shows llTuijian again, and the checkout bar only if rows
                    // exist.
                    tvEdit.setText("编辑");
                    llTuijian.setVisibility(View.VISIBLE);
                    editType = 1;

                    cartAdapter = new CartAdapter();
                    lvOrder.setAdapter(cartAdapter);
                    if (cartList != null && cartList.size() != 0) {
                        llBottom2.setVisibility(View.GONE);
                        llBottom1.setVisibility(View.VISIBLE);
                    }else{
                        llBottom2.setVisibility(View.GONE);
                        llBottom1.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }


    /**
     * Loads the cart from the server. With no network it shows a toast, ends the refresh spinner
     * and leaves the current view as it is.
     */
    void CartList() {
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Mytoast.show(mContext, "网络未连接");
            stop();
            return;
        }
        // The request carries the stored city, with an empty string when none is stored, and the
        // member id added below.
        Map<String, String> map = new HashMap<>();
        map.put("a_city", (String) SPUtils.get(mContext, "city", ""));

        // If no shop_mid is stored, the default 0 is used. If casting the stored value fails, the
        // exception is printed and mid stays 0. Both cases take the not-logged-in branch.
        int mid = 0;
        try {
            mid = (int) SPUtils.get(mContext, "shop_mid", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mid > 0) {
            map.put("m_id", mid + "");
            map.put("kong", "kong");

            // The loading dialog started here is ended by stop() in onComplete, onError or
            // onSuccess.
            LoadDialog.start(mContext);
            PostUtil.PostWithMapBack("http://shop.example:8080/", "api/cartList.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onComplete() {
                    stop();
                }

                @Override
                public void onError(Throwable e) {
                    stop();
                    Mytoast.show(mContext, "网络错误,请稍候重试");
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(HttpResult<Map<String, Object>> httpResult) {
                    stop();

                    Log.e("cart", httpResult.toString());

                    // Flags -2, -1 and 0 only show a toast and leave the current rows on screen.
                    // Any other flag besides 1 does nothing.
                    switch (httpResult.getFlag()) {
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case 0:
                            Mytoast.show(mContext, "网络错误0");
                            break;
                        case 1:
                            // A successful load clears both selections, so after any reload or
                            // delete no row is checked and the total restarts from zero.
                            goodSelectList = new ArrayList<>();
                            goodSelectDelList = new ArrayList<>();

                            Map<String, Object> dataMap = httpResult.getData();
                            // Taken as-is from the response map, so its elements must be maps for
                            // the adapter and setMoney to read.
                            cartList = (List<Map<String, Object>>) dataMap.get("cartList");

                            // An empty or absent cartList shows llNothing and hides both bars.
                            // tvEdit keeps its current visibility.
                            if (cartList == null || cartList.size() <= 0) {
                                llBottom2.setVisibility(View.GONE);
                                llBottom1.setVisibility(View.GONE);
                                lvOrder.setVisibility(View.GONE);
                                llNothing.setVisibility(View.VISIBLE);
                                tvMoney.setText("0.00");
                            } else {
                                lvOrder.setVisibility(View.VISIBLE);
                                llNothing.setVisibility(View.GONE);
                                llBottom1.setVisibility(View.VISIBLE);
                                tvEdit.setVisibility(View.VISIBLE);

                                // The selection was just emptied, so this shows 0.0.
                                setMoney();

                                cartAdapter = new CartAdapter();
                                lvOrder.setAdapter(cartAdapter);

                                llBottom1.setVisibility(View.VISIBLE);
                                tvEdit.setVisibility(View.VISIBLE);

                                // The bar that shows follows the current tvEdit label, so a reload
                                // while in mode 2 keeps the delete bar.
                                if (tvEdit.getText().toString().trim().equals("编辑")) {
                                    llBottom2.setVisibility(View.GONE);
                                    llBottom1.setVisibility(View.VISIBLE);
                                } else {
                                    llBottom2.setVisibility(View.VISIBLE);
                                    llBottom1.setVisibility(View.GONE);
                                }
                            }

                            productList = (List<Map<String, Object>>) dataMap.get("productList");

                            break;
                    }
                }
            });
        } else {
            // No stored member id: the cart area, both bars and the edit toggle are hidden and the
            // spinner is stopped, without sending any request.
            Mytoast.show(mContext, "您还未登录");

            lvOrder.setVisibility(View.GONE);
            llNothing.setVisibility(View.VISIBLE);
            llBottom2.setVisibility(View.GONE);
            llBottom1.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);


            stop();
        }
    }

    /**
     * Posts the chosen ids as one JSON array string in the list field. With no network it returns
     * after a toast, before any dialog is started.
     */
    void DeleteCart(List<Map<String,Object>> list) {
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Mytoast.show(mContext, "网络未连接");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("list",new Gson().toJson(list));
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://shop.example:8080/", "api/deleteCart.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onComplete() {
                stop();
            }

            @Override
            public void onError(Throwable e) {
                // On a network failure the selections and rows are left as they were, so the user
                // can confirm the delete again.
                stop();
                Mytoast.show(mContext, "网络错误,请稍候重试");
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> httpResult) {
                stop();
                switch (httpResult.getFlag()) {
                    case -2:
                        Mytoast.show(mContext, "网络错误-2");
                        break;
                    case -1:
                        Mytoast.show(mContext, "网络错误-1");
                        break;
                    case 0:
                        Mytoast.show(mContext, "网络错误0");
                        break;
                    // After a successful delete the whole cart is reloaded. That reload needs the
                    // network again and clears both selections and the total.
                    case 1:
                        Mytoast.show(mContext, "删除成功");

                        CartList();
                        break;
                }
            }
        });

    }

    /**
     * Sums price x count over rows whose c_id is in goodSelectList, shows the total, then
     * refreshes the current adapter. The refresh redraws the rows and rebinds their click handlers
     * with the current counts. Needs cartList and goodSelectList to be set, which a successful
     * load does. Example: 12.5 x 3 + 4.99 x 2 = 47.48.
     */
    void setMoney() {
        float s = 0;
        for (int x = 0; x < cartList.size(); x++) {
            int cId = MapUtil.getInt(cartList.get(x), "c_id");
            if (goodSelectList.contains(cId)) {
                float t = MapUtil.getFloat(cartList.get(x), "sp_price");
                int y = MapUtil.getInt(cartList.get(x), "p_acount");
                s += t * y;
            }
        }
        // Rounds once at the end as round(s * 100) / 100f. The text is the float's string form, so
        // 47.5 shows as "47.5", not "47.50".
        s = Math.round(s * 100) / 100f;

        tvMoney.setText(s + "");

        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Renders cartList rows directly by position. getItem and getItemId return null and 0, so
     * callers must read cartList themselves.
     */
    class CartAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is cartList's size, so cartList must be set before this adapter is
            // attached to the list.
            return cartList.size();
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
            // Recycled row views keep their Holder in the tag, so views are bound once per
            // inflated row, while every field and listener is reset below for the new position.
            Holder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_goods_cart, viewGroup, false);
                holder = new Holder(view);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            Map<String, Object> map = cartList.get(i);
            int num = MapUtil.getInt(map, "p_acount");//数量
            int c_id = MapUtil.getInt(map, "c_id");
            int a_id = MapUtil.getInt(map, "agent_id");
            String pName = MapUtil.getString(map, "p_name");


            String pic = MapUtil.getString(map, "p_pic1");
            String aName = MapUtil.getString(map, "a_name");
            String aLogo = MapUtil.getString(map, "a_logo");


            // 规格 sp_name1..sp_name6，以逗号连接
            StringBuilder stringBuilder = new StringBuilder();
            for (int c = 1; c <= 6; c++) {
                String s = MapUtil.getString(map, "sp_name" + c);
                if (s != null && s.length() > 0) {
                    stringBuilder.append(s + ",");
                }
            }


            float spprice = MapUtil.getFloat(map, "sp_price");
            holder.tvShopName.setText(aName);
            holder.tvTitle.setText(pName);
            // Shows the unit price as a float string, not multiplied by the count.
            holder.tvSpprice.setText("" + spprice);
            String spec = stringBuilder.toString();
            // The trailing comma is cut off. Example: sp_name1 "Red" and sp_name3 "L" give
            // "Red,L,", shown as "Red,L". With no names the text is empty.
            holder.tvSpec.setText(spec.length() > 0 ? spec.substring(0, spec.length() - 1) : "");
            // The p_pic1 path is appended to the server base address, and type_goods shows until
            // the image loads.
            Glide.with(mContext)
                    .load("http://shop.example:8080/" + pic)
                    .apply(new RequestOptions().placeholder(R.drawable.type_goods))
                    .into(holder.imPic);

            holder.tvNum.setText(num + "");

            // llShop is hidden for every row.
            holder.llShop.setVisibility(View.GONE);

            // cb2 shows whether this row is in the list for the current mode. It must be set on
            // every bind because the view may be recycled from another row.
            if (editType == 1) {
                if (goodSelectList.contains(c_id))//结算
                {
                    holder.cb2.setChecked(true);
                } else {
                    holder.cb2.setChecked(false);
                }
            } else if (editType == 2) {
                if (goodSelectDelList.contains(c_id))//删除
                {
                    holder.cb2.setChecked(true);
                } else {
                    holder.cb2.setChecked(false);
                }
            }

            // Count 1 gets the dark minus icon, which matches the minus handler: it does nothing
            // at counts of 1 or less.
            if(num==1){
                holder.imSub.setImageResource(R.drawable.sub_dark);
            }else if(num>1){
                holder.imSub.setImageResource(R.drawable.sub3);
            }

            // The listeners capture this row's agent_id, c_id and current count. The captured
            // count stays current because every change ends in setMoney, whose
            // notifyDataSetChanged re-runs getView and registers the listeners again with the new
            // count.
            clicks(holder, a_id, c_id, num);

            return view;
        }

        void clicks(Holder holder, int a_id, int c_id, int p_acount) {
            holder.tvNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the count opens a non-cancelable dialog for typing a new count. Its
                    // plus, minus and text watcher only edit the text field, and cartList changes
                    // only when ll_sure is pressed.
                    AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                    View view1=getLayoutInflater().inflate(R.layout.view_cart,null);
                    ImageView im_sub = (ImageView) view1.findViewById(R.id.im_sub);
                    EditText ed_num = (EditText) view1.findViewById(R.id.ed_num);
                    ImageView im_add = (ImageView) view1.findViewById(R.id.im_add);
                    LinearLayout ll_cancel = (LinearLayout) view1.findViewById(R.id.ll_cancel);
                    LinearLayout ll_sure = (LinearLayout) view1.findViewById(R.id.ll_sure);

                    ed_num.setText(p_acount+"");
                    // Puts the cursor after the prefilled count.
                    ed_num.setSelection((p_acount+"").length());

                    builder.setView(view1);
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.show();

                    ll_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    ll_sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Empty or non-numeric text, or a number too large for int, throws
                            // NumberFormatException here. The user then sees a toast and the
                            // dialog stays open.
                            int p_acount;
                            try {
                                p_acount = Integer.parseInt(ed_num.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                Mytoast.show(mContext, "请输入数量");
                                return;
                            }

                            // Every row with this c_id gets the new count in its map, and set
                            // writes the same map object back. No request is sent here.
                            for (int i = 0; i < cartList.size(); i++) {
                                Map<String, Object> goodsMap = cartList.get(i);
                                int cId = MapUtil.getInt(goodsMap, "c_id");
                                if (c_id == cId) {
                                    goodsMap.put("p_acount", p_acount);
                                }
                                cartList.set(i, goodsMap);
                            }
                            setMoney();
                            dialog.dismiss();
                        }
                    });

                    ed_num.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            // Text "0" is replaced by "1". That setText re-enters this watcher
                            // with "1", and the outer call then finishes with its old s of "0",
                            // which is why 0 also gets the dark icon below.
                            String s = ed_num.getText().toString().trim();
                            if(s.equals("0")){
                                ed_num.setText("1");
                                ed_num.setSelection(("1").length());
                            }

                            if (s.length() < 1) {
                                im_sub.setImageResource(R.drawable.sub_dark);
                            } else {
                                int s1 = Integer.parseInt(s);

                                if (s1 == 1||s1==0) {
                                    im_sub.setImageResource(R.drawable.sub_dark);
                                } else {
                                    im_sub.setImageResource(R.drawable.sub3);
                                }
                            }
                        }
                    });


                    im_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Empty text becomes 1. Otherwise the count rises by one, up to
                            // 999999, where a toast is shown instead.
                            String s = ed_num.getText().toString().trim();
                            if (s.length() < 1) {
                                ed_num.setText("1");
                            } else {
                                int s1 = Integer.parseInt(s);
                                if (s1 == 999999) {
                                    Mytoast.show(mContext, "数量最多999999");
                                } else {
                                    s1++;
                                    ed_num.setText("" + s1);
                                }
                            }
                        }
                    });

                    im_sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Decrements with no lower bound here. From 1 the field becomes "0",
                            // which the text watcher turns back into "1". Empty text stays empty.
                            String s = ed_num.getText().toString().trim();
                            if (s.length() < 1) {
                                ed_num.setText("");
                            } else {
                                int s1 = Integer.parseInt(s);
                                s1--;
                                ed_num.setText("" + s1);
                            }
                        }
                    });
                }
            });

            //加
            holder.imAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the count captured at bind time, which setMoney's redraw refreshes
                    // before the next tap. Example: count 3 becomes 4 in every row map with this
                    // c_id.
                    if (p_acount == 999999) {
                        Mytoast.show(mContext, "数量最多999999");
                        return;
                    }
                    int p_acount2 = p_acount + 1;

                    for (int i = 0; i < cartList.size(); i++) {
                        Map<String, Object> goodsMap = cartList.get(i);
                        int cId = MapUtil.getInt(goodsMap, "c_id");
                        if (c_id == cId) {
                            goodsMap.put("p_acount", p_acount2);
                        }
                        cartList.set(i, goodsMap);
                    }

                    setMoney();
                }
            });

            //减
            holder.imSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Counts of 1 or less are left as they are, so this button never takes a row
                    // below 1.
                    if (p_acount <= 1) {
                        return;
                    }
                    int p_acount2 = p_acount - 1;

                    for (int i = 0; i < cartList.size(); i++) {
                        Map<String, Object> goodsMap = cartList.get(i);
                        int cId = MapUtil.getInt(goodsMap, "c_id");
                        if (c_id == cId) {
                            goodsMap.put("p_acount", p_acount2);
                        }
                        cartList.set(i, goodsMap);
                    }

                    setMoney();
                }
            });

            CheckBox cb1 = holder.cb1;
            CheckBox cb2 = holder.cb2;
            cb1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking adds the c_id of every row with the same agent_id to the current
                    // mode's list, skipping ids already present.
                    if (cb1.isChecked()) {

                        if (editType == 1) {
                            for (int i = 0; i < cartList.size(); i++) {
                                Map<String, Object> cartMap = cartList.get(i);

                                int aId = MapUtil.getInt(cartMap, "agent_id");
                                if (a_id == aId) {
                                    int pId = MapUtil.getInt(cartList.get(i), "c_id");

                                    if (!goodSelectList.contains(pId)) {
                                        goodSelectList.add(pId);
                                    }
                                }
                            }
                            setMoney();
                        }
                        if (editType == 2) {
                            for (int i = 0; i < cartList.size(); i++) {

                                int aid = MapUtil.getInt(cartList.get(i), "agent_id");
                                if (a_id == aid) {
                                    int delPid = MapUtil.getInt(cartList.get(i), "c_id");

                                    if (!goodSelectDelList.contains(delPid)) {
                                        goodSelectDelList.add(delPid);
                                    }
                                }
                            }
                            // In mode 2 the total stays the same, since setMoney reads only
                            // goodSelectList. The call still refreshes the rows so their cb2 boxes
                            // show the additions.
                            setMoney();

                        }
                    } else {
                        cb.setChecked(false);
                        if (editType == 1) {
                            for (int i = 0; i < cartList.size(); i++) {
                                int pId = MapUtil.getInt(cartList.get(i), "c_id");
                                if (goodSelectList.contains(pId)) {
                                    for (int c = 0; c < goodSelectList.size(); c++) {
                                        int pId2 = goodSelectList.get(c);
                                        if (pId2 == pId) {
                                            // remove(int) removes by index. Stepping c back after
                                            // a removal keeps the element that shifted into slot c
                                            // from being skipped, so duplicate ids are all
                                            // removed.
                                            goodSelectList.remove(c);
                                            c--;
                                        }
                                    }
                                }
                            }
                            setMoney();
                        }
                        if (editType == 2) {
                            for (int i = 0; i < cartList.size(); i++) {
                                int delPid = MapUtil.getInt(cartList.get(i), "c_id");

                                if (goodSelectDelList.contains(delPid)) {
                                    for (int c = 0; c < goodSelectDelList.size(); c++) {
                                        int delPid2 = goodSelectDelList.get(c);
                                        if (delPid2 == delPid) {
                                            goodSelectDelList.remove(c);
                                            c--;
                                        }
                                    }
                                }
                            }
                            setMoney();
                        }
                    }
                }
            });

            // The row box toggles only this row's c_id in the current mode's list.
            cb2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cb2.isChecked()) {
                        if (editType == 1) {
                            if (!goodSelectList.contains(c_id)) {
                                goodSelectList.add(c_id);
                            }
                            setMoney();
                        }
                        if (editType == 2) {
                            if (!goodSelectDelList.contains(c_id)) {
                                goodSelectDelList.add(c_id);
                            }
                            setMoney();
                        }
                    } else {
                        // Any uncheck also clears the mode 1 select-all box cb, whatever the mode.
                        cb.setChecked(false);

                        if (editType == 1) {
                            if (goodSelectList.contains(c_id)) {
                                for (int p = 0; p < goodSelectList.size(); p++) {
                                    // get(p) returns an Integer that is unboxed and compared by
                                    // value with c_id. remove(p) takes the int index, and p is
                                    // stepped back so the shifted element is checked next.
                                    if (goodSelectList.get(p) == c_id) {
                                        goodSelectList.remove(p);
                                        p--;
                                    }
                                }
                            }
                            setMoney();
                        }
                        if (editType == 2) {
                            if (goodSelectDelList.contains(c_id)) {
                                for (int p = 0; p < goodSelectDelList.size(); p++) {
                                    if (goodSelectDelList.get(p) == c_id) {
                                        goodSelectDelList.remove(p);
                                        p--;
                                    }
                                }
                            }
                            setMoney();
                        }
                    }
                }
            });
        }


        class Holder {
            @BindView(R.id.cb1)
            CheckBox cb1;
            @BindView(R.id.im_shop)
            ImageView imShop;
            @BindView(R.id.tv_shop_name)
            TextView tvShopName;
            @BindView(R.id.ll_shop)
            LinearLayout llShop;
            @BindView(R.id.cb2)
            CheckBox cb2;
            @BindView(R.id.im_pic)
            ImageView imPic;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_delete1)
            ImageView tvDelete1;
            @BindView(R.id.tv_spec)
            TextView tvSpec;
            @BindView(R.id.tv_spprice)
            TextView tvSpprice;
            @BindView(R.id.im_sub)
            ImageView imSub;
            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.im_add)
            ImageView imAdd;
            @BindView(R.id.ll_goods)
            LinearLayout llGoods;

            /**
             * Fills the fields from the given row view. A layout missing any of these ids fails
             * here, when the row is first inflated.
             */
            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
