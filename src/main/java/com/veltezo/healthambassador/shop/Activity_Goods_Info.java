/*
 * Shows one product's detail page and lets the user pick a spec, add it to the cart or buy it at
 * once. It reads a product id from the launching intent and posts it to the shop server. A
 * successful reply fills a picture carousel, the price range, the stock, the sales count and an
 * embedded description page. The reply's product map, spec list and note are kept in fields and
 * sent as Gson JSON to each launch of the spec picker, which returns the spec id, unit price and
 * quantity through onActivityResult. Request code 1 only records that choice, 222 goes on to order
 * confirmation and 333 goes on to the add-to-cart request.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.FlowLayout;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.MyScrollView;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Activity_Goods_Info extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_address)
    ImageView imAddress;
    @BindView(R.id.roll)
    RollPagerView roll;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.fl_juan)
    FlowLayout flJuan;
    @BindView(R.id.ll_you)
    LinearLayout llYou;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_price_yun)
    TextView tvPriceYun;
    @BindView(R.id.ll_promise)
    LinearLayout llPromise;
    @BindView(R.id.tv_spec)
    TextView tvSpec;
    @BindView(R.id.spec_show)
    TextView specShow;
    @BindView(R.id.ll_spec)
    LinearLayout llSpec;
    @BindView(R.id.ll_summary)
    LinearLayout llSummary;
    @BindView(R.id.ll_params)
    LinearLayout llParams;

    Context mContext;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.sv)
    MyScrollView sv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_bottom)
    View titleBottom;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_exchange)
    LinearLayout llExchange;
    @BindView(R.id.ll_car)
    LinearLayout llCar;
    @BindView(R.id.tv_add_into_cart)
    TextView tvAddIntoCart;
    @BindView(R.id.tv_add_into_buy)
    TextView tvAddIntoBuy;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Product id from the intent's p_id extra; it is 0 when the extra is absent, and the request
     * still sends that 0.
     */
    int p_id;
    /**
     * Chosen spec id, set only from a picker result. While it is 0, the cart and buy buttons open
     * the picker instead of acting.
     */
    int sp_id = 0;
    /**
     * Unit price of the chosen spec as returned by the picker; times count it gives the order
     * total, e.g. 12.5 × 3 = 37.5.
     */
    float item_price1 = 0;
    String spec="";
    String p_name="";
    /**
     * Stock taken from ap_stock in the product map; Add2Cart refuses to send when this is exactly
     * 0.
     */
    int num;//库存
    /**
     * Quantity to buy; starts at 1 and is replaced by the picker's num extra, which also falls
     * back to 1.
     */
    int count = 1;//购买数量
    int pcollection;

    /**
     * Product map from the reply's map entry; it stays null until a flag-1 reply arrives. It is
     * passed to the picker as JSON.
     */
    Map<String, Object> info;
    /**
     * Spec entries from the reply; each is a map read for sp_id and sp_pic when the buy and cart
     * flows look up the chosen spec.
     */
    List<Map<String, Object>> specList;
    Map<String, Object> noteInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_goods_info);
        // Binding has to come before init, because init works on the bound views sv, llBottom and
        // roll.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        // Content and bottom bar stay hidden until setInfo runs on a flag-1 reply, so nothing can
        // be tapped before a product has loaded.
        sv.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        p_id = getIntent().getIntExtra("p_id", 0);

        // Starts the asynchronous product request; the carousel adapter itself is installed later
        // by setInfo.
        GoodsInfo(p_id);
        // Slides animate over 2000 ms and change every 5000 ms, with red and white hint dots.
        roll.setAnimationDurtion(2000);
        roll.setPlayDelay(5000);
        roll.setHintView(new ColorPointHintView(mContext, Color.RED, Color.WHITE));

        // Tapping a slide has no effect.
        roll.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

    }
    /**
     * Loads the product's description page for the given id into the embedded WebView. Caching,
     * zoom controls and session cookies are turned off first, so each visit fetches a fresh page.
     */
    void setWeb (int id){
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Of the repeated wide-viewport calls, this last one takes effect, so the page's viewport
        // tag is honoured together with overview mode.
        webView.getSettings().setUseWideViewPort(true);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        // Clears session cookies before loading, so the page request carries none left over from
        // earlier.
        CookieManager.getInstance().removeSessionCookie();

        webView.clearCache(true);
        webView.clearHistory();
        String url = "http://shop.example:8080/api/productInfoPage.shtml?p_id="+id;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, the WebView is measured again with unspecified width and
                // height so it can size itself to the loaded content.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
            }
        });
        webView.loadUrl(url);
    }

    /**
     * Posts p_id, plus m_id when a positive shop_mid is stored, to the product-info endpoint. On a
     * flag-1 reply it stores map, specList and note and fills the screen. With no network it only
     * shows a toast and leaves the page hidden.
     */
    void GoodsInfo(int p_id) {
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Mytoast.show(mContext, "网络未连接");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("p_id", p_id + "");
        int mid = 0;
        // The stored value is cast to int. If the read or the cast throws, mid stays 0 and the
        // request goes without m_id.
        try {
            mid = (int) SPUtils.get(mContext, "shop_mid", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mid > 0) {
            map.put("m_id", mid + "");
        }
        // The load dialog is stopped in onComplete, onError and onSuccess, so whichever callback
        // ends the request closes it.
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://shop.example:8080/", "api/productInfo.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                LoadDialog.stop();
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.stop();
                Mytoast.show(mContext, "网络错误,请稍候重试");
            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> mapHttpResult) {
                LoadDialog.stop();
                Log.e("data1", mapHttpResult.toString());
                // Flags -2, -1 and 0 each show an error toast carrying that number. Any other flag
                // except 1 falls through the switch and does nothing.
                switch (mapHttpResult.getFlag()) {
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
                        Map<String, Object> data = mapHttpResult.getData();
                        info = (Map<String, Object>) data.get("map");
                        // setInfo runs before specList and noteInfo are assigned; it reads only
                        // the product map.
                        setInfo(info);
                        specList = (List<Map<String, Object>>) data.get("specList");

                        noteInfo = (Map<String, Object>) data.get("note");

                        break;
                }
            }

        });
    }

    /**
     * Fills the visible fields from the product map and then reveals the scroll view and bottom
     * bar.
     */
    void setInfo(Map<String, Object> map) {
        p_name = MapUtil.getString(map, "p_name");
        tvGoodsName.setText(p_name);
        tvTitle.setText(p_name);
        String pic1 = MapUtil.getString(map, "p_pic1");
        String pic2 = MapUtil.getString(map, "p_pic2");
        String pic3 = MapUtil.getString(map, "p_pic3");
        String pic4 = MapUtil.getString(map, "p_pic4");
        String pic5 = MapUtil.getString(map, "p_pic5");
        num = MapUtil.getInt(map, "ap_stock");
        tvNum.setText(num + "");
        // Only non-empty picture paths are kept, in the order pic1 to pic5, so the carousel has 0
        // to 5 pages. For example, only pic1 and pic3 set gives two pages.
        List<String> pics = new ArrayList<>();
        if (pic1.length() > 0) {
            pics.add(pic1);
        }
        if (pic2.length() > 0) {
            pics.add(pic2);
        }
        if (pic3.length() > 0) {
            pics.add(pic3);
        }
        if (pic4.length() > 0) {
            pics.add(pic4);
        }
        if (pic5.length() > 0) {
            pics.add(pic5);
        }

        roll.setAdapter(new TestNormalAdapter(pics));
        //设置规格价格
        float price1 = MapUtil.getFloat(map, "min_price");
        float price2 = MapUtil.getFloat(map, "max_price");

        // Shows the range as min-max in float form: 9.9 and 19.9 give "9.9-19.9", and equal prices
        // of 5 show "5.0-5.0".
        tvPrice1.setText(price1+"-"+price2);
        int tv_sell_num = MapUtil.getInt(map, "p_sell");
        tvSell.setText(tv_sell_num + "");
        pcollection = MapUtil.getInt(map, "pcollection");//是否是已关注
        // This local shadows the field, so the web page uses the id from the reply, not the one
        // from the intent.
        int p_id = MapUtil.getInt(map, "p_id");
        setWeb(p_id);
        sv.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
    }


    /**
     * Handles the bound clicks: back, cart, spec row, add to cart and buy now.
     */
    @OnClick({R.id.im_back, R.id.ll_car, R.id.ll_spec, R.id.tv_add_into_cart, R.id.tv_add_into_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_car:
                //我的购物车
                startActivity(new Intent(mContext, Activity_Cart.class));
                break;
            case R.id.ll_spec:
                //已选--规格
                Intent intent = new Intent(mContext, Activity_To_Buy.class);
                intent.putExtra("productInfo", new Gson().toJson(info));
                intent.putExtra("specList", new Gson().toJson(specList));
                intent.putExtra("noteInfo", new Gson().toJson(noteInfo));
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_bottom);
                break;
            case R.id.tv_add_into_cart:
                //添加到购物车
                if (sp_id == 0) {
                    Mytoast.show(mContext, "请先选择规格");
                    //先去选择规格
                    Intent intent2 = new Intent(mContext, Activity_To_Buy.class);
                    intent2.putExtra("productInfo", new Gson().toJson(info));
                    intent2.putExtra("specList", new Gson().toJson(specList));
                    intent2.putExtra("noteInfo", new Gson().toJson(noteInfo));
                    startActivityForResult(intent2, 333);
                    overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_bottom);
                } else {
                    Add2Cart();
                }
                break;
            case R.id.tv_add_into_buy:
                //立即购买
                if (sp_id == 0) {
                    //先去选择规格
                    Intent intent3 = new Intent(mContext, Activity_To_Buy.class);
                    intent3.putExtra("productInfo", new Gson().toJson(info));
                    intent3.putExtra("specList", new Gson().toJson(specList));
                    intent3.putExtra("noteInfo", new Gson().toJson(noteInfo));
                    startActivityForResult(intent3, 222);
                    overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_bottom);
                } else {
                    // Builds a one-element order list from the spec map whose sp_id matches,
                    // adding quantity, product id, member id, name and picture. If no entry
                    // matches, the list stays empty. The puts change the map held in specList
                    // itself.
                    List<Map<String,Object>> selectList = new ArrayList<>();
                    for (int i = 0; i < specList.size(); i++) {
                        Map<String, Object> item = specList.get(i);
                        int spid = MapUtil.getInt(item, "sp_id");
                        if (sp_id!=spid){
                            continue;
                        }
                        item.put("p_acount",count);//采购数量
                        item.put("p_id", p_id);
                        item.put("m_id", (int) SPUtils.get(mContext, "shop_mid", 0));
                        item.put("p_name",p_name);
                        item.put("p_pic1", MapUtil.getString(item,"sp_pic"));
                        selectList.add(item);
                        break;
                    }
                    Log.e("selectList",selectList.toString());
                    // moneySum is unit price times quantity, e.g. 12.5 × 2 = 25.0.
                    startActivity(new Intent(mContext, Activity_Sure_Order.class)
                            .putExtra("orderList", new Gson().toJson(selectList))
                            .putExtra("moneySum", item_price1 * count));//总价
                }
                break;
        }
    }

    /**
     * Each of the three request codes stores the picker's label, unit price, quantity and spec id.
     * After that, code 222 opens order confirmation and 333 adds to cart. A result other than
     * RESULT_OK leaves the earlier selection as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                spec = data.getStringExtra("spec");
                // The last character of the returned label is removed before it is shown in
                // tvSpec.
                spec = spec.substring(0, spec.length() - 1);
                tvSpec.setText(spec);
                // specShow is hidden once tvSpec holds a chosen label.
                specShow.setVisibility(View.GONE);
                item_price1 = data.getFloatExtra("item_price1", 0);
                count = data.getIntExtra("num", 1);
                sp_id = data.getIntExtra("sp_id", 0);
            }
        }
        if (requestCode == 222 && resultCode == RESULT_OK) {
            if (data != null) {
                spec = data.getStringExtra("spec");
                spec = spec.substring(0, spec.length() - 1);
                tvSpec.setText(spec);
                specShow.setVisibility(View.GONE);
                item_price1 = data.getFloatExtra("item_price1", 0);
                count = data.getIntExtra("num", 1);
                // The picker's sp_id replaces the field; a missing extra resets it to 0, which
                // sends the buttons back to the picker on the next tap.
                sp_id = data.getIntExtra("sp_id", 0);

                List<Map<String,Object>> selectList = new ArrayList<>();
                for (int i = 0; i < specList.size(); i++) {
                    Map<String, Object> item = specList.get(i);
                    int spid = MapUtil.getInt(item, "sp_id");
                    if (sp_id!=spid){
                        continue;
                    }
                    item.put("p_acount",count);//采购数量
                    item.put("p_id", p_id);
                    item.put("m_id", (int) SPUtils.get(mContext, "shop_mid", 0));
                    item.put("p_name",p_name);
                    // This path also writes the picker's unit price into sp_price, so the order
                    // list carries the price just chosen.
                    item.put("sp_price", item_price1);
                    item.put("p_pic1", MapUtil.getString(item,"sp_pic"));

                    selectList.add(item);
                    break;
                }
                Log.e("selectList",selectList.toString());
                // Same total as the direct buy path: unit price from the result times the returned
                // quantity.
                startActivity(new Intent(mContext, Activity_Sure_Order.class)
                        .putExtra("orderList", new Gson().toJson(selectList))
                        .putExtra("moneySum", item_price1 * count));//总价
            }
        }
        if (requestCode == 333 && resultCode == RESULT_OK) {
            if (data != null) {
                spec = data.getStringExtra("spec");
                spec = spec.substring(0, spec.length() - 1);
                tvSpec.setText(spec);
                specShow.setVisibility(View.GONE);
                item_price1 = data.getFloatExtra("item_price1", 0);
                count = data.getIntExtra("num", 1);
                // Add2Cart below reads this sp_id and the count stored just above.
                sp_id = data.getIntExtra("sp_id", 0);

                List<Map<String,Object>> selectList = new ArrayList<>();
                for (int i = 0; i < specList.size(); i++) {
                    Map<String, Object> item = specList.get(i);
                    int spid = MapUtil.getInt(item, "sp_id");
                    if (sp_id!=spid){
                        continue;
                    }
                    item.put("p_acount",count);//采购数量
                    item.put("p_id", p_id);
                    item.put("m_id", (int) SPUtils.get(mContext, "shop_mid", 0));
                    item.put("p_name",p_name);
                    item.put("sp_price", item_price1);
                    item.put("p_pic1", MapUtil.getString(item,"sp_pic"));

                    selectList.add(item);
                    break;
                }


                // Sends the cart request with the product id, spec id and quantity now held in the
                // fields.
                Add2Cart();
            }
        }
    }

    /**
     * Carousel adapter that builds one center-cropped, full-size ImageView per picture path on
     * demand.
     */
    private class TestNormalAdapter extends DynamicPagerAdapter {
        List<String> pics;

        public TestNormalAdapter(List<String> pics) {
            this.pics = pics;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // Picture paths are relative and are appended to the server base; Glide shows the
            // no_image1 placeholder until the image loads.
            String url = "http://shop.example:8080/" + pics.get(position);
            Glide.with(mContext).load(url).apply(new RequestOptions()
                    .placeholder(R.drawable.no_image1)).into(view);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            return view;
        }

        @Override
        public int getCount() {
            // Page count equals the number of non-empty paths collected in setInfo.
            return pics.size();
        }
    }

    /**
     * Posts p_id, sp_id, p_acount (the count field) and an empty p_note, plus m_id when positive,
     * to the cart endpoint. It stops early without network or when stock is 0. On flag 1 it marks
     * the result OK and asks whether to open the cart.
     */
    void Add2Cart() {//p_id;sp_id;p_acount;p_note;m_id
        if (!NetWorkStatus.isNetworkAvailable(mContext)) {
            Mytoast.show(mContext, "网络未连接");
            return;
        }
        // Only a stock of exactly 0 blocks the request; the quantity is not compared with num
        // here.
        if (num==0){
            Mytoast.show(mContext,"库存不足");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("p_id", p_id + "");
        map.put("sp_id", sp_id + "");
        map.put("p_acount", count + "");
        map.put("p_note", "");
        int mid = 0;
        try {
            mid = (int) SPUtils.get(mContext, "shop_mid", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mid > 0) {
            map.put("m_id", mid + "");
        }
        // The dialog is closed again in each of the three ending callbacks below.
        LoadDialog.start(mContext);
        PostUtil.PostWithMapBack("http://shop.example:8080/", "api/addCart.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                LoadDialog.stop();
            }

            @Override
            public void onError(Throwable e) {
                LoadDialog.stop();
                Mytoast.show(mContext, "网络错误,请稍候重试");
            }

            @Override
            public void onSuccess(HttpResult<Map<String, Object>> mapHttpResult) {
                LoadDialog.stop();
                // Error flags are handled as in GoodsInfo: -2, -1 and 0 give numbered toasts, and
                // other flags except 1 do nothing.
                switch (mapHttpResult.getFlag()) {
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
                        Mytoast.show(mContext, "添加成功");
                        // RESULT_OK is reported to whichever activity started this screen once
                        // this screen finishes.
                        setResult(RESULT_OK);
                        // The negative button, labelled as the confirm choice, opens the cart; the
                        // positive one, labelled as cancel, only closes the dialog.
                        new AlertDialog.Builder(mContext).setMessage("是否前往购物车")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(mContext,Activity_Cart.class));
                                    }
                                })
                                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                        break;
                }
            }

        });
    }

}
