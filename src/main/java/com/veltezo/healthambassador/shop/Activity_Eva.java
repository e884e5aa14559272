/*
 * Shows an order's shop and items for rating, collects star marks, a text and photos per item, and
 * posts everything in one request. init parses the order JSON from the intent into evaList, one
 * EvaInfo per item. EvaAdapter draws a row per EvaInfo and writes star and text edits straight
 * back into it, while each row's PicAdapter shows that item's picList. Tapping the "null"
 * placeholder cell stores the item in photoPosition and opens camera or gallery through TakePhoto,
 * and takeSuccess adds the compressed image to that item. UpEva turns evaList and the two
 * shop-level star bars into form fields plus optional files, and finishes with RESULT_OK when the
 * server flag is 1.
 */
package com.veltezo.healthambassador.shop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.DensityUtils;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.MyWindowUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;
import com.pattonsoft.pattonutil1_0.views.StarBar;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is also the TakeResultListener and InvokeListener passed to TakePhotoImpl in
 * getTakePhoto, so capture results and permission checks come back here.
 */
public class Activity_Eva extends TakePhotoActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.im_shop)
    ImageView imShop;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.starBar1)
    StarBar starBar1;
    @BindView(R.id.starBar2)
    StarBar starBar2;
    @BindView(R.id.lv_good_vea)
    NoScrollListView lvGoodVea;
    @BindView(R.id.ll_shop_eva)
    LinearLayout llShopEva;
    /**
     * Holds one EvaInfo per order item, in order-list order; the row index of EvaAdapter and
     * itemPosition of PicAdapter both index into it.
     */
    List<EvaInfo> evaList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Context mContext;
    /**
     * getPhoto sets uri to the file the camera writes to; the gallery branch sets it too but does
     * not pass it on.
     */
    Uri uri;
    String path1;
    EvaAdapter evaAdapter;
    TakePhoto takePhoto;//声明对象
    CropOptions cropOptions;//裁剪的参数设置对象
    InvokeParam invokeParam;
    /**
     * getPhoto sets this before each pick so that takeSuccess, which runs later, knows which item
     * gets the photo.
     */
    int photoPosition = 1;//当前点击添加照片的商品位置
    /**
     * Order code from the intent's "map", sent as dataMain.o_code.
     */
    String o_code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_eva_order);
        ((App) getApplication()).activities.add(this);
        // Binding has to come after setContentView and before init, which uses the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        takePhoto = getTakePhoto();
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        Intent intent = getIntent();
        // The "orderInfo" extra must be a JSON object holding a "map" object with shop and order
        // fields and a "list" array of items; without it orderInfo_m is null and the lookups below
        // throw.
        String orderInfo = intent.getStringExtra("orderInfo");
        Gson gson = new Gson();
        Map<String, Object> orderInfo_m = gson.fromJson(orderInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        Map<String, Object> orderMap = (Map<String, Object>) orderInfo_m.get("map");
        List<Map<String, Object>> orderLits = (List<Map<String, Object>>) orderInfo_m.get("list");
        String a_name = MapUtil.getString(orderMap, "a_name");
        tvShopName.setText(a_name);
        String a_logo = MapUtil.getString(orderMap, "a_logo");
        // The logo path from the order is relative and is prefixed with the shop server base; the
        // placeholder shows until the image loads.
        Glide.with(mContext)
                .load("http://shop.example:8080/" + a_logo)
                .apply(new RequestOptions().placeholder(R.drawable.no_image1))
                .into(imShop);
        o_code = MapUtil.getString(orderMap, "o_code");
        evaList = new ArrayList<>();
        // Both shop-level bars start at five stars, the same default each EvaInfo gets.
        starBar1.setStarMark(5);
        starBar2.setStarMark(5);
        // Each item's item_id becomes EvaInfo.d_id, which UpEva sends back as item_id and puts
        // into the picture keys.
        for (int i = 0; i < orderLits.size(); i++) {
            int item_id = MapUtil.getInt(orderLits.get(i), "item_id");
            String p_name = MapUtil.getString(orderLits.get(i), "p_name");
            String p_pic1 = MapUtil.getString(orderLits.get(i), "p_pic1");
            evaList.add(new EvaInfo(item_id, p_name, p_pic1));
        }
        evaAdapter = new EvaAdapter();
        lvGoodVea.setAdapter(evaAdapter);
        // 让店铺图标抢占焦点，避免进入时弹出输入框键盘
        imShop.setFocusable(true);
        imShop.setFocusableInTouchMode(true);
        imShop.requestFocus();
        imShop.requestFocusFromTouch();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is stored, not the original, and goes in at index 0 so the "null"
        // placeholder stays last: picList ["null"] becomes [p1, "null"], then [p2, p1, "null"].
        String compressPath = result.getImage().getCompressPath();
        EvaInfo evaInfo = evaList.get(photoPosition);
        evaInfo.picList.add(0, compressPath);
        evaList.set(photoPosition, evaInfo);
        // picList is changed in place, so the set above stores the same object;
        // notifyDataSetChanged rebuilds the rows and their PicAdapters so the new photo appears.
        evaAdapter.notifyDataSetChanged();
    }

    /**
     * Failed and cancelled picks leave evaList unchanged and show nothing.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public TakePhoto getTakePhoto() {
        // Built once and reused; wrapping TakePhotoImpl with TakePhotoInvocationHandler sends its
        // calls through invoke below for a permission check first.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 获取照片的存储路径
     */
    public static String getPhotopath() {
        // The name is "small" plus a yyyyMMdd_kkmmss timestamp and ".jpg", under DCIM/Camera on
        // external storage. mkdirs creates the folder when needed.
        DateFormat df = new DateFormat();
        String str = "small";
        String name = str + df.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        File path3 = new File(path);
        path3.mkdirs();
        return path + name;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result becomes a TPermissionType and is handed back together with the
        // invokeParam that invoke saved, so a call that waited for permission can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result keeps the param; calls whose permission is already settled need
        // nothing replayed.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @OnClick({R.id.im_back, R.id.tv_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_fabu:
                UpEva();
                break;
        }
    }

    /**
     * Draws one rating row per evaList entry and reuses row views through the Holder kept in the
     * view tag.
     */
    class EvaAdapter extends BaseAdapter {
        /**
         * Stays -1 until the first touch; getView gives focus back to this row whenever the list
         * is rebuilt.
         */
        private int index = -1;//获得焦点的EditText的位置

        @Override
        public int getCount() {
            return evaList.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_eva, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // Everything the row shows is read fresh from evaList, so a recycled row never keeps
            // an earlier item's stars, text or photos.
            final EvaInfo evaInfo = evaList.get(i);
            Glide.with(mContext)
                    .load("http://shop.example:8080/" + evaInfo.pic)
                    .apply(new RequestOptions().placeholder(R.drawable.no_image1))
                    .into(holder.imGoods);
            holder.tvName.setText(evaInfo.p_name);
            holder.starBar.setStarMark(evaInfo.star);
            String s = evaInfo.eva;
            if (holder.watcher != null) {
                holder.edEva.removeTextChangedListener(holder.watcher);
            }
            holder.edEva.setText(s);
            // The counter shows 100 minus the current length, e.g. 37 characters show 63.
            holder.tvWordNum.setText((100 - s.length()) + "");
            // A new PicAdapter is made on each bind and shares evaInfo.picList by reference, so
            // its removals change evaList directly; i becomes its itemPosition.
            PicAdapter picAdapter = new PicAdapter(evaInfo.picList, i);
            holder.gv.setAdapter(picAdapter);
            // Replacing the listener on every bind points a recycled row's star bar at its current
            // position i.
            holder.starBar.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
                @Override
                public void onStarChange(int starMark) {
                    EvaInfo evaInfo1 = evaList.get(i);
                    evaInfo1.star = starMark;
                    evaList.set(i, evaInfo1);
                }
            });
            final EditText editText = holder.edEva;
            final TextView tv = holder.tvWordNum;
            // Touch records which row the user is typing in; returning false lets the EditText
            // still handle the touch and take focus.
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_UP:         //将当前位置赋值给index
                            index = i;
                            break;
                        case MotionEvent.ACTION_DOWN:
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            holder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A recycled row drops its previous watcher before setText in getView, so
                    // each row holds one watcher. The index check lets only the row last touched
                    // write into evaList. An emptied field (length 0) is written back as empty text.
                    if (index >= 0 && index == i) {
                        String text = s.toString();
                        tv.setText((100 - text.length()) + "");
                        EvaInfo evaInfo1 = evaList.get(i);
                        evaInfo1.eva = text;
                        evaList.set(i, evaInfo1);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            // The watcher is added only after setText above, so filling the row does not fire it.
            editText.addTextChangedListener(holder.watcher);
            // Focus is dropped on every bind and given back only to the row last touched, so after
            // notifyDataSetChanged the cursor stays in the row being edited and not in a recycled
            // one.
            editText.clearFocus();
            if (index != -1 && index == i) {
                editText.requestFocus();
            }
            return view;
        }

        /**
         * watcher holds the one TextWatcher this row's EditText carries, so the next bind can
         * remove it.
         */
        class Holder {
            @BindView(R.id.im_goods)
            ImageView imGoods;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.starBar)
            StarBar starBar;
            @BindView(R.id.ed_eva)
            EditText edEva;
            @BindView(R.id.tv_word_num)
            TextView tvWordNum;
            @BindView(R.id.gv)
            NoScrollGridView gv;
            TextWatcher watcher;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Grid for one item's picList; itemPosition is that item's index in evaList and is used by the
     * add and delete clicks.
     */
    class PicAdapter extends BaseAdapter {
        List<String> picList;
        int itemPosition;

        public PicAdapter(List<String> picList, int itemPosition) {
            this.picList = picList;
            this.itemPosition = itemPosition;
        }

        @Override
        public int getCount() {
            // At most nine cells are shown: with nine photos plus the trailing "null" placeholder
            // the size is 10, so only the photos appear and the add cell is gone.
            return picList.size() <= 9 ? picList.size() : 9;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_eva_pic, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // 按屏幕宽度四等分设置图片格子大小
            ViewGroup.LayoutParams params_fl = holder.fl.getLayoutParams();
            ViewGroup.LayoutParams params_im = holder.im.getLayoutParams();
            int width = MyWindowUtil.getWidth(mContext);
            // Cell side is a quarter of the screen width less 20dp, and the image is 10dp smaller;
            // e.g. a 1080 px screen with dp2px(20) = 60 and dp2px(10) = 30 gives (1080-60)/4 = 255
            // px cells and 225 px images.
            int size = (width - DensityUtils.dp2px(mContext, 20)) / 4;
            int size2 = (width - DensityUtils.dp2px(mContext, 20)) / 4 - DensityUtils.dp2px(mContext, 10);
            params_fl.width = size;
            params_im.width = size2;
            params_fl.height = size;
            params_im.height = size2;
            holder.fl.setLayoutParams(params_fl);
            holder.im.setLayoutParams(params_im);
            final String path = picList.get(i);
            // "null" marks the add-photo cell, which shows the camera drawable with no close
            // button; any other entry is a local file path loaded with Glide.
            if ("null".equals(path)) {
                holder.im.setImageResource(R.drawable.takephoto);
                holder.imClose.setVisibility(View.GONE);
            } else {
                Glide.with(mContext)
                        .load(new File(path))
                        .apply(new RequestOptions().placeholder(R.drawable.no_image1))
                        .into(holder.im);
                holder.imClose.setVisibility(View.VISIBLE);
            }
            // A real photo opens full screen in showPic; the placeholder opens the camera/gallery
            // chooser for this item.
            holder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!"null".equals(path))
                        showPic(path);
                    else
                        getPhoto(itemPosition);
                }
            });
            // The cell position i is the picList index because cells are drawn in list order from
            // 0; the placeholder's close button is hidden, so it is never removed here.
            holder.imClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EvaInfo evaInfo = evaList.get(itemPosition);
                    evaInfo.picList.remove(i);
                    evaList.set(itemPosition, evaInfo);
                    evaAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }

        class Holder {
            @BindView(R.id.im)
            ImageView im;
            @BindView(R.id.im_close)
            ImageView imClose;
            @BindView(R.id.fl)
            FrameLayout fl;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows the local image in a popup the size of the window, anchored under imBack; it is
     * focusable, and a tap on the image dismisses it.
     */
    void showPic(String path) {
        final PopupWindow pop = new PopupWindow(mContext);
        pop.setWidth(MyWindowUtil.getWidth(mContext));
        pop.setHeight(MyWindowUtil.getHeight(mContext));
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_pic2, null);
        final ImageView im = inflate.findViewById(R.id.im);
        Glide.with(mContext)
                .load(new File(path))
                .into(im);
        pop.setContentView(inflate);
        pop.setBackgroundDrawable(new ColorDrawable(0x66000000));
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        pop.showAsDropDown(imBack, 0, 0);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
    }

    /**
     * The position is stored first because the photo result arrives later through takeSuccess,
     * which reads photoPosition.
     */
    void getPhoto(int position) {
        photoPosition = position;
        String[] zhaoXiang = {"拍照", "相册", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(zhaoXiang, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:// "拍照" 的点击事件
                        path1 = getPhotopath();//拍照原图的保存路径
                        uri = Uri.fromFile(new File(path1));
                        // Camera shots are compressed with a 1024*1024 size cap and an 800 pixel
                        // cap; gallery picks below use 3600*1024 and 800.
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(1024 * 1024).setMaxPixel(800).create(), false);
                        takePhoto.onPickFromCapture(uri);
                        break;
                    case 1:// "相册" 的点击事件
                        path1 = getPhotopath();//拍照原图的保存路径
                        uri = Uri.fromFile(new File(path1));
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(3600 * 1024).setMaxPixel(800).create(), false);
                        takePhoto.onPickFromGallery();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }


    /**
     * Returns early with a toast when offline; if the network check itself throws, the trace is
     * printed and the post still goes ahead.
     */
    void UpEva() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Member id saved under "shop_mid", with 0 when the key is absent.
        int m_id = (int) SPUtils.get(mContext, "shop_mid", 0);
        Map<String, String> map = new HashMap<>();
        // 订单整体评价
        Map<String, Object> dataMain = new HashMap<>();
        dataMain.put("m_id", m_id + "");
        dataMain.put("o_code", o_code + "");
        // A zero star mark is sent as 1, so every shop point is at least 1: 0 sends "1", 4 sends
        // "4". Shop points go as strings, item points below as integers.
        dataMain.put("c_point", starBar1.getStarMark() == 0 ? 1 + "" : starBar1.getStarMark() + "");
        dataMain.put("s_point", starBar2.getStarMark() == 0 ? 1 + "" : starBar2.getStarMark() + "");
        List<Map<String, Object>> picData = new ArrayList<>();//图片
        List<Map<String, Object>> dataDetail = new ArrayList<>();//评分
        for (int i = 0; i < evaList.size(); i++) {
            Map<String, Object> m = new HashMap<>();
            m.put("item_id", evaList.get(i).d_id);
            // Item stars follow the same rule: 0 is sent as 1.
            m.put("item_point", evaList.get(i).star == 0 ? 1 : evaList.get(i).star);
            m.put("item_content", evaList.get(i).eva);
            int sid = evaList.get(i).d_id;
            // 跳过"null"占位项，按商品明细id生成上传文件的key
            for (int j = 0; j < evaList.get(i).picList.size(); j++) {
                String path = evaList.get(i).picList.get(j);
                if (!"null".equals(path)) {
                    Map<String, Object> map_pic = new HashMap<>();
                    // The key is item_pic plus the 1-based list index and the item id between #
                    // marks; item 57 with picList [p2, p1, "null"] gives item_pic1_#57# and
                    // item_pic2_#57#. The placeholder is always last, so the numbers stay
                    // contiguous.
                    map_pic.put("key", "item_pic" + (j + 1) + "_#" + sid + "#");
                    map_pic.put("file", path);
                    picData.add(map_pic);
                }
            }
            dataDetail.add(m);
        }
        // Both parts travel as JSON strings inside the form map.
        map.put("dataMain", new Gson().toJson(dataMain));
        map.put("dataDetail", new Gson().toJson(dataDetail));
        // With no pictures the plain form post is used; otherwise the files go with their keys.
        if (picData.size() == 0) {
            LoadDialog.start(mContext);
            try {
                PostUtil.PostWithMapBack("http://shop.example:8080/", "api/orderComment.shtml", map, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpResult<Map<String, Object>> result) {
                        LoadDialog.stop();
                        Log.e("data1", result.toString());
                        // Flag 1 shows success and returns RESULT_OK with eva=1 to the caller; -1,
                        // -2 and 0 show a toast and keep the screen open; any other flag does
                        // nothing.
                        switch (result.getFlag()) {
                            case -1:
                                Mytoast.show(mContext, "网络错误-1");
                                break;
                            case -2:
                                Mytoast.show(mContext, "网络错误-2");
                                break;
                            case 0:
                                Mytoast.show(mContext, "评价失败");
                                break;
                            case 1:
                                Mytoast.show(mContext, "评价成功");
                                setResult(RESULT_OK, new Intent().putExtra("eva", 1));
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // LoadDialog.stop runs in every callback and in the catch, so the loading
                        // dialog is closed whether the request succeeds, fails or throws while
                        // being set up.
                        LoadDialog.stop();
                        Log.e("ERR", e.toString());
                        Mytoast.show(mContext, "出错啦");
                    }

                    @Override
                    public void onComplete() {
                        LoadDialog.stop();
                    }
                });
            } catch (Exception e) {
                LoadDialog.stop();
                Log.e("ERR2", e.toString());
                e.printStackTrace();
            }
        } else {
            // picData is split into parallel arrays in which keys[i] names files[i].
            File[] files = new File[picData.size()];
            String[] keys = new String[picData.size()];
            for (int i = 0; i < picData.size(); i++) {
                Map<String, Object> m = picData.get(i);
                String path = MapUtil.getString(m, "file");
                String key = MapUtil.getString(m, "key");
                files[i] = new File(path);
                keys[i] = key;
            }
            LoadDialog.start(mContext);
            try {
                PostUtil.PostWithMapBack("http://shop.example:8080/", "api/orderComment.shtml", map, keys, files, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpResult<Map<String, Object>> result) {
                        LoadDialog.stop();
                        Log.e("data1", result.toString());
                        switch (result.getFlag()) {
                            case -1:
                                Mytoast.show(mContext, "网络错误-1");
                                break;
                            case -2:
                                Mytoast.show(mContext, "网络错误-2");
                                break;
                            case 0:
                                Mytoast.show(mContext, "评价失败");
                                break;
                            case 1:
                                Mytoast.show(mContext, "评价成功");
                                setResult(RESULT_OK, new Intent().putExtra("eva", 1));
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadDialog.stop();
                        Log.e("ERR", e.toString());
                        Mytoast.show(mContext, "出错啦");
                    }

                    @Override
                    public void onComplete() {
                        LoadDialog.stop();
                    }
                });
            } catch (Exception e) {
                LoadDialog.stop();
                Log.e("ERR2", e.toString());
                e.printStackTrace();
            }
        }
    }


    /**
     * Holds the rating state of one order item. It starts with 5 stars, empty text and a picList
     * holding only the "null" placeholder, which stays last because photos are added at the front.
     */
    class EvaInfo {
        int d_id;//商品详情id
        String p_name;//商品名称
        String pic;//商品图片地址
        int star;//评分星数
        String eva;//评价内容
        List<String> picList;//图片地址集合

        public EvaInfo(int d_id, String p_name, String pic) {
            this.d_id = d_id;
            this.p_name = p_name;
            this.pic = pic;
            eva = "";
            star = 5;
            picList = new ArrayList<>();
            picList.add("null");
        }

        public int getD_id() {
            return d_id;
        }

        public String getP_name() {
            return p_name;
        }

        public String getPic() {
            return pic;
        }

        public int getStar() {
            return star;
        }

        public String getEva() {
            return eva;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setEva(String eva) {
            this.eva = eva;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        @Override
        public String toString() {
            return "EvaInfo{" +
                    "d_id=" + d_id +
                    ", p_name='" + p_name + '\'' +
                    ", pic='" + pic + '\'' +
                    ", star=" + star +
                    ", eva='" + eva + '\'' +
                    ", picList=" + picList +
                    '}';
        }
    }
}
