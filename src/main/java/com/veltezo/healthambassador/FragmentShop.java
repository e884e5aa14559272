/*
 * Shows a shop screen with a category list and a paged product list, both filled from server
 * posts. init runs once per inflated view. It fetches the member id if none is cached, loads the
 * categories, and wires pull-to-refresh and load-more. A category response installs TypeAdapter
 * and fetches products for the selected category; tapping a category resets to page 1 and reloads.
 * page, selectPosition, typeList1 and productList are shared by the adapters, the callbacks and
 * the swipe listeners, and stop clears the loading dialog and both swipe indicators.
 */
package com.veltezo.healthambassador;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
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
import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.shop.Activity_Cart;
import com.veltezo.healthambassador.shop.Activity_Goods_Info;
import com.veltezo.healthambassador.shop.Activity_Order_List;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.FlowLayout;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentShop extends Fragment {

    /**
     * Category list; it gets a new TypeAdapter each time a category response arrives.
     */
    @BindView(R.id.lv)
    ListView lv;
    /**
     * The root view is kept across onCreateView calls, so the layout is inflated and init runs
     * only once per fragment instance.
     */
    View view;
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    /**
     * The product list inside swipeToLoadLayout; it holds the current ProductAdapter.
     */
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    Context mContext;
    ProductAdapter productAdapter;

    /**
     * Index into typeList1 of the highlighted category. getProductList reads pt_id from this entry
     * and returns early if the index is out of range.
     */
    int selectPosition = 0;
    /**
     * Categories from the typeList response; each map supplies pt_name for display and pt_id for
     * product queries.
     */
    List<Map<String,Object>> typeList1 = new ArrayList();
    /**
     * Products shown so far. It is replaced on page 1 and appended to on later pages, and
     * ProductAdapter holds this same list object.
     */
    List<Map<String,Object>> productList = new ArrayList();
    /**
     * The 1-based page of the last product request. Load-more increments it before the request,
     * and failures roll it back: on page 3 a load-more sets 4, and a flag 0 reply sets it back to
     * 3.
     */
    int page = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and runs init, so the requests and swipe listeners are not
        // set up again when the view is recreated.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_shop, container, false);
            unbinder = ButterKnife.bind(this, view);
            // The hosting activity is stored before init because every request and toast uses
            // mContext.
            mContext = getActivity();
            init();

        }
        // Fields are bound again on every call because onDestroyView unbinds them, which nulls all
        // the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views and removes the click listeners; the cached root view
        // survives for the next onCreateView.
        unbinder.unbind();
    }

    /**
     * Renders one row per category in typeList1. The row at selectPosition is drawn as selected,
     * and tapping a row selects it and restarts product paging.
     */
    class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // typeList1 is read at call time, so assigning a new list to the field changes what
            // this adapter shows; a null list counts as zero rows.
            return (typeList1 != null && typeList1.size() != 0) ? typeList1.size() : 0;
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
            Holder holder = null;
            // A row and its Holder are inflated only when no recycled row is given; recycled rows
            // carry their Holder as the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_type, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            try {
                String name = MapUtil.getString(typeList1.get(position), "pt_name");
                holder.tvText.setText(name);
                // The selected row gets a yellow strip and a transparent label (alpha 0); every
                // other row gets a white strip and an opaque white label.
                if (selectPosition == position) {
                    holder.view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellow));
                    holder.tvText.setBackgroundColor(Color.argb(0, 0, 0, 0));

                } else {
                    holder.view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    holder.tvText.setBackgroundColor(Color.argb(255, 255, 255, 255));

                }
                // A new listener is attached on each bind and captures this position, so a
                // recycled row acts for the position it now shows.
                holder.tvText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition = position;
                        // Redraws the rows so the highlight moves at once, before the products
                        // arrive.
                        notifyDataSetChanged();

                        // Paging is reset so the page-1 branch of the response replaces the
                        // product list and installs a new adapter.
                        productList = new ArrayList<>();
                        page = 1;
                        getProductList();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


            return convertView;
        }

        class Holder {
            @BindView(R.id.view)
            View view;
            @BindView(R.id.tv_text)
            TextView tvText;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }



    /**
     * Renders the products of the list it was given. Only the reference is stored, so items
     * appended to that same object appear after notifyDataSetChanged.
     */
    class ProductAdapter extends BaseAdapter {

        List<Map<String,Object>> list;


        public ProductAdapter(List<Map<String, Object>> list) {
            this.list = list;

        }

        @Override
        public int getCount() {

            return (list != null && list.size() != 0) ? list.size() : 0;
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

            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();

            }
            // The map is final so that the click listener below opens the product this row
            // currently shows.
            final Map<String,Object> map = list.get(position);

            // Title, lowest price and spec are shown as the raw strings from the map, with no
            // formatting.
            holder.tvTitle.setText(MapUtil.getString(map, "p_name"));
            holder.tvMoney.setText(MapUtil.getString(map, "min_price"));
            holder.tvSpec.setText(MapUtil.getString(map, "p_spec"));


            // p_pic1 is appended to the shop server's base address as a relative path; no_image1
            // shows until the load finishes.
            Glide.with(mContext)
                    .load("http://shop.example:8080/" + MapUtil.getString(map, "p_pic1"))
                    .apply(new RequestOptions().placeholder(R.drawable.no_image1))
                    .into(holder.imPic);

            // Tapping the whole row opens the product detail screen and passes p_id as an int
            // extra.
            holder.llOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, Activity_Goods_Info.class);
                    intent.putExtra("p_id",MapUtil.getInt(map, "p_id"));
                    startActivity(intent);
                }
            });
            return convertView;
        }



        /**
         * Each listed id must exist in item_shop, or binding throws when the row is first
         * inflated.
         */
        class Holder {


            @BindView(R.id.im_pic)
            ImageView imPic;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_delete1)
            ImageView tvDelete1;
            @BindView(R.id.fl)
            FlowLayout fl;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_spec)
            TextView tvSpec;
            @BindView(R.id.im_sub)
            ImageView imSub;
            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.im_add)
            ImageView imAdd;
            @BindView(R.id.ll_goods)
            LinearLayout llGoods;
            @BindView(R.id.ll_one)
            LinearLayout llOne;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Posts for the category list. On success it shows the list and loads products for the
     * category at selectPosition.
     */
    void getTypeList() {
        try {
            // With no network it returns before the loading dialog starts; an exception from the
            // check itself is only logged, and the request goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> maps = new HashMap<>();
        maps.put("a","a");
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://shop.example:8080/", "api/typeList.shtml", maps, new PostUtil.CallBack<HttpResult<Map<String,Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpResult<Map<String,Object>> json) {
                stop();
                // Flag 1 carries the data. Flag 0 shows a toast and branches on page, -1 and -2
                // only show a toast, and any other flag does nothing.
                switch (json.getFlag()) {
                    case 1:
                        try {
                            Map<String,Object> map = json.getData();

                            // A missing key leaves typeList1 null, which getCount and
                            // getProductList both treat as empty; a non-list value throws and is
                            // only logged.
                            typeList1 = (List<Map<String,Object>>) map.get("typeList");

                            lv.setAdapter(new TypeAdapter());
                            // Products are fetched only after categories exist, because
                            // getProductList reads pt_id from typeList1.
                            getProductList();

                        } catch (Exception e) {
                            e.printStackTrace(); 
                        }
                        break;
                    case 0:
                        if (page == 1) {
                            Mytoast.show(mContext, "暂无记录");
                            typeList1 = new ArrayList<>();

                        } else {
                            page--;
                            Mytoast.show(mContext, "已经到底了");
                        }
                        break;
                    case -1:
                        Mytoast.show(getActivity(), "网络错误-1");
                        break;
                    case -2:
                        Mytoast.show(getActivity(), "网络错误-2");
                        break;

                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure only shows a toast; the category list stays as it was.
                stop();
                Mytoast.show(getActivity(), "网络错误,请稍候重试");
            }

            @Override
            public void onComplete() {
                stop();
            }
        });
    }
    /**
     * Requests one page of products for the category at selectPosition. Depending on page, it
     * either replaces the product list or extends it.
     */
    void getProductList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                // This undoes the increment made by load-more so the same page is requested next
                // time; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // The swipe indicators started by the gesture are stopped even though no request
                // is sent.
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If there are no categories yet, or selectPosition is past the end, there is nothing to
        // query, so only the indicators are cleared.
        if (typeList1 == null || selectPosition >= typeList1.size()) {
            stop();
            return;
        }
        Map<String,Object> typeMap = typeList1.get(selectPosition);
        Map<String, String> maps = new HashMap<>();
        // pt_id and page are sent as decimal strings; for example, category 7 on page 2 sends
        // pt_id=7 and page=2.
        maps.put("pt_id", "" + MapUtil.getInt(typeMap, "pt_id"));
        maps.put("page", ""+page);
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://shop.example:8080/", "api/productList.shtml", maps, new PostUtil.CallBack<HttpResult<Map<String,Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpResult<Map<String,Object>> json) {
                stop();
                switch (json.getFlag()) {
                    case 1:
                        try {
                            Map<String,Object> map = json.getData();
                            List<Map<String,Object>> list = (List<Map<String,Object>> ) map.get("productList");
                            // Page 1 gets a fresh adapter over the returned list. Later pages
                            // append to productList, which the current adapter already holds, and
                            // then refresh it.
                            if (page == 1) {
                                productList = list;
                                productAdapter = new ProductAdapter(productList);
                                swipeTarget.setAdapter(productAdapter);

                            } else {
                                productList.addAll(list);
                                productAdapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 0:
                        // On page 1, flag 0 shows an empty list. On a later page it is treated as
                        // the end, so page steps back to the last page that had data.
                        if (page == 1) {
                            Mytoast.show(mContext, "暂无记录");
                            productList = new ArrayList<>();
                            productAdapter = new ProductAdapter(productList);
                            swipeTarget.setAdapter(productAdapter);
                        } else {
                            page--;
                            Mytoast.show(mContext, "已经到底了");
                        }
                        break;
                    case -1:
                        Mytoast.show(getActivity(), "网络错误-1");
                        // A failed later page rolls page back so the next load-more asks for the
                        // same page again.
                        if (page > 1) {
                            page--;
                        }
                        break;
                    case -2:
                        Mytoast.show(getActivity(), "网络错误-2");
                        if (page > 1) {
                            page--;
                        }
                        break;

                }
            }

            @Override
            public void onError(Throwable e) {
                stop();
                // Transport errors get the same rollback as flag -1 and -2, so the page count
                // stays on the last page that loaded.
                if (page > 1) {
                    page--;
                }
                Mytoast.show(getActivity(), "网络错误,请稍候重试");
            }

            @Override
            public void onComplete() {
                stop();
            }
        });
    }
    /**
     * Looks up the shop member by mobile and caches its m_id under shop_mid, which getUserInfo
     * checks to skip the lookup later.
     */
    void getShopMId( String mobile) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("m_mobile", mobile);
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://shop.example:8080/", "api/memberInfoByMobile.shtml", maps, new PostUtil.CallBack<HttpResult<Map<String,Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(HttpResult<Map<String,Object>> json) {
                stop();
                switch (json.getFlag()) {
                    case 1:
                        Map<String, Object> m = json.getData();
                        // The member record sits under the nested key map inside data.
                        Map<String, Object> map = (Map<String, Object>) m.get("map");
                        Log.e("获取到用户id", "" + MapUtil.getInt(map, "m_id"));
                        // The id is stored as an int, matching the int cast applied when
                        // getUserInfo reads shop_mid.
                        SPUtils.put(mContext, "shop_mid", MapUtil.getInt(map, "m_id"));
                        break;
                    case 0:
                        Mytoast.show(getActivity(), "网络错误0");
                        break;
                    case -1:
                        Mytoast.show(getActivity(), "网络错误-1");
                        break;
                    case -2:
                        Mytoast.show(getActivity(), "网络错误-2");
                        break;
                    case -3:
                        Mytoast.show(getActivity(), "网络错误-3");
                        break;

                }
            }

            @Override
            public void onError(Throwable e) {
                stop();
                Mytoast.show(getActivity(), "网络错误,请稍候重试");
            }

            @Override
            public void onComplete() {
                stop();
            }
        });
    }

    /**
     * Runs from the first onCreateView after the views are bound, because it configures
     * swipeToLoadLayout.
     */
    void init() {
        getUserInfo();
        getTypeList();
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page advances before the request; getProductList rolls it back on a failure or
                // an empty reply.
                page++;
                getProductList();

            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads page 1 of the current category only; the category list is not
                // fetched again.
                page = 1;
                getProductList();
            }
        });
    }

    /**
     * One handler serves both header icons, and each icon opens its screen with a plain Intent.
     */
    @OnClick({R.id.im_order, R.id.im_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_order:

                startActivity(new Intent(mContext, Activity_Order_List.class));
                break;
            case R.id.im_cart:
                startActivity(new Intent(mContext, Activity_Cart.class));
                break;
        }
    }
    // When no shop member id is cached, look it up by customer code + customer id
    void getUserInfo() {
        // 0 is the default when shop_mid was never saved, so any nonzero value skips the lookup.
        Object object = SPUtils.get(getActivity(), "shop_mid", 0);
        Log.e("shop_mid",""+object);
        if ((int)object == 0) {
            String customInfo = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
            Gson gson = new Gson();
            // CustomerInfo is stored as a JSON object string; Gson parses it into a map so
            // CustomerID can be read.
            Map<String,Object> userInfo = gson.fromJson(customInfo, new TypeToken<Map<String,Object>>() {
            }.getType());
            int CustomerID = MapUtil.getInt(userInfo,"CustomerID");
            String CustomerCode = (String) SPUtils.get(mContext,"Code" , "");
            // The lookup key is the code and the id joined as text; for example, code AB with id
            // 12 gives AB12.
            getShopMId(CustomerCode+CustomerID);
        }
    }

    /**
     * Clears the refresh and load-more indicators and closes the loading dialog. Exceptions, such
     * as the one thrown after the views are unbound and nulled, are only logged.
     */
    void stop() {
        try {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            LoadDialog.stop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
