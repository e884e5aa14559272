/*
 * Shows a list of entries, each row holding star and text views, an input box and a grid of
 * picture tiles backed by that entry's list of image paths. Every entry in evaList is a map whose
 * "imgs" list ends with the string "null", which marks the add tile. PicAdapter shows at most four
 * tiles from that list and removes paths from it directly, so those edits land in evaList. Tapping
 * an add tile opens a source dialog that prepares a file path and Uri and then calls the TakePhoto
 * instance. Permission checks go through invoke, which keeps a pending call until
 * onRequestPermissionsResult resumes it.
 */
package com.veltezo.healthambassador.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.pattonsoft.pattonutil1_0.util.DensityUtils;
import com.pattonsoft.pattonutil1_0.util.MyWindowUtil;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends the TakePhoto library's activity base and also serves as its result listener and
 * permission callback. The two adapters are inner classes, so they reach evaList, mContext,
 * takePhoto and the photo fields directly.
 */
public class Activity_To_Assess extends TakePhotoActivity implements TakePhoto.TakeResultListener,InvokeListener{
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_assess)
    TextView tvAssess;
    @BindView(R.id.lv)
    ListView lv;
    /**
     * Assigned in init, and the picking dialogs call it directly, so init must run before any
     * dialog can open.
     */
    TakePhoto takePhoto;
    /**
     * Holds a value only while a permission request is pending: invoke stores it when the check
     * returns WAIT, and onRequestPermissionsResult hands it back to the library.
     */
    InvokeParam invokeParam;
    /**
     * Built in init with a 1:1 aspect ratio. Both crop picks in the grid dialog use it.
     */
    CropOptions cropOptions;
    String m_photo_old;
    /**
     * uri, path1 and path are overwritten each time a source is chosen, and they point at the file
     * that getPhotopath names.
     */
    Uri uri;
    String path1;
    Context mContext;
    String path;
    int takePostion = 0;
    String mPath;
    ListAdapter listAdapter;

    /**
     * One map per list row, holding "id" and "eva" strings plus an "imgs" list of file paths whose
     * last element is the "null" add-tile marker. ListAdapter counts its rows from this list, and
     * PicAdapter edits the inner lists in place.
     */
    List<Map<String,Object>> evaList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_to_assess);
        // The layout must be set before binding, and binding must come before init, because init
        // uses lv.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init(){

        // Going through the lazy getter means a proxy that already exists is reused instead of
        // replaced.
        takePhoto = getTakePhoto();
        //裁剪
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();

        evaList = new ArrayList<>();

        // Seeds two rows that each start with only the add-tile marker. Each row's grid then shows
        // a single add tile at position 0, which is also imgs.size() - 1.
        Map<String,Object> map = new HashMap<>();
        map.put("id","1");
        map.put("eva","eva");

        List<String> imgs = new ArrayList<>();
        imgs.add("null");
        map.put("imgs",imgs);

        evaList.add(map);

        Map<String,Object> map1 = new HashMap<>();
        map1.put("id","1");
        map1.put("eva","eva");

        List<String> imgs1 = new ArrayList<>();
        imgs1.add("null");
        map1.put("imgs",imgs1);

        evaList.add(map1);

        lv.setAdapter(new ListAdapter());
    }

    @OnClick({R.id.im_back, R.id.tv_assess})
    public void onViewClicked(View view) {
        // Only im_back has an action here, and it finishes the activity.
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_assess:
                break;
        }
    }

    /**
     * 获取TakePhoto实例
     */
    @Override
    public TakePhoto getTakePhoto() {
        // Built on the first call: TakePhotoImpl gets this activity as both its context and its
        // result listener, and it is wrapped through TakePhotoInvocationHandler.of(this) so that
        // pick calls pass through this activity's invoke permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Builds a path in the DCIM/Camera folder of external storage, creating the folder if needed.
     * The file name is "small" plus a timestamp down to the second plus ".jpg", so two calls
     * within the same second return the same path.
     */
    public static String getPhotopath() {//图片名
        final DateFormat format = new DateFormat();
        String photoname = "small" + format.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String path = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";//图片路径
        File fileDir = new File(path);
        fileDir.mkdirs();// 创建文件夹
        return path + photoname;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework's result is first turned into the library's permission type.
        // handlePermissionsResult then resumes or drops the call that invoke stored in
        // invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(Activity_To_Assess.this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only WAIT is remembered, because the call has to wait for the user's answer to the
        // system prompt, and onRequestPermissionsResult needs this parameter afterwards.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        result.getImage().getCompressPath();
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * Each dialog index maps to one action: 0 captures from the camera, 1 picks from the gallery,
     * and 2 does nothing. Both pick branches set compression before starting the pick.
     */
    void getPhoto() {
        //弹出对话框 显示 图片来源
        final String[] items = {"拍照", "相册", "取消"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        // A fresh path and Uri are prepared for the capture to write into.
                        path1 = getPhotopath();
                        uri = Uri.fromFile(new File(path1));
                        // Camera shots are capped at 1 * 1024 * 1024 = 1,048,576 bytes and 800
                        // pixels.
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(1 * 1024 * 1024).setMaxPixel(800).create(), false);
                        takePhoto.onPickFromCapture(uri);
                        break;
                    case 1:
                        path1 = getPhotopath();
                        uri = Uri.fromFile(new File(path1));
                        // Gallery picks get a larger byte cap, 3600 * 1024 = 3,686,400 bytes, with
                        // the same 800-pixel limit.
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(3600 * 1024).setMaxPixel(800).create(), false);
                        takePhoto.onPickFromGallery();
                        break;
                    case 2:
                        break;
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens a popup the size of the screen over a translucent black backdrop (alpha 0x66 out of
     * 0xFF, about 40%) and shows the file at path in it. Tapping the image closes the popup.
     */
    void showPic(String path){
        final PopupWindow pop = new PopupWindow(mContext);
        pop.setWidth(MyWindowUtil.getWidth(mContext));
        pop.setHeight(MyWindowUtil.getHeight(mContext));

        View view1 = LayoutInflater.from(this).inflate(R.layout.item_pic2,null);
        ImageView im = view1.findViewById(R.id.im);
        Glide.with(mContext).load(new File(path)).into(im);
        pop.setContentView(view1);
        pop.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Touches outside the popup do not close it, so tapping the image is the way to dismiss
        // it.
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        // Anchored to the back button with both offsets at zero.
        pop.showAsDropDown(imBack, 0, 0);

        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    //listview adapter
    class ListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // One row per evaList entry. getItem and getItemId return fixed values, so getView
            // reads row data from evaList by position.
            return evaList.size();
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

            // Rows are recycled. A new row inflates item_assess and stores its Holder as the view
            // tag, while a reused row gets its Holder back from that tag.
            Holder holder = null;
            if(convertView==null){
                convertView = getLayoutInflater().inflate(R.layout.item_assess,parent,false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            // The cast relies on every row map storing a List<String> under "imgs". A new
            // PicAdapter is built on each bind, but it wraps this same list object, so tiles
            // removed in the grid stay removed in evaList.
            final List<String> imgs = (List<String>) evaList.get(position).get("imgs");
            holder.swipeTarget.setAdapter(new PicAdapter(imgs));
            holder.swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                    // This position is the tapped tile and hides the row's position. The last
                    // element is the add-tile marker, so with imgs = ["null"] a tap at 0 opens the
                    // picking dialog, and a tap on any earlier tile opens the three-option dialog
                    // below.
                    if(position==(imgs.size()-1)){

                        takePostion = position;

                        final String[] items = {"拍照", "本地相册", "取消"};
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                        dialog.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Options 0 and 1 both prepare a new target file and crop to 1:1
                                // with cropOptions. Option 0 captures from the camera, and option
                                // 1 picks from the gallery.
                                switch (i) {
                                    case 0:
                                        /**
                                         * 拍照
                                         */
                                        path = getPhotopath();
                                        uri = Uri.fromFile(new File(path));
                                        takePhoto.onPickFromCaptureWithCrop(uri,cropOptions);
                                        break;
                                    case 1:
                                        /**
                                         * 本地相册
                                         */
                                        path = getPhotopath();
                                        uri = Uri.fromFile(new File(path));
                                        takePhoto.onPickFromGalleryWithCrop(uri,cropOptions);
                                        break;
                                    case 2:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }else{
                        String[] items = {"查看", "刪除", "取消"};
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                        dialog.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0:
                                        break;
                                    case 1:
                                        break;
                                    case 2:
                                        break;
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });

            return convertView;
        }

        /**
         * ButterKnife fills this holder from the row view, and all fourteen ids must exist in
         * item_assess.
         */
        class Holder {
            @BindView(R.id.im_star1)
            ImageView imStar1;
            @BindView(R.id.tv_star1)
            TextView tvStar1;
            @BindView(R.id.im_star2)
            ImageView imStar2;
            @BindView(R.id.tv_star2)
            TextView tvStar2;
            @BindView(R.id.im_star3)
            ImageView imStar3;
            @BindView(R.id.tv_star3)
            TextView tvStar3;
            @BindView(R.id.im_star4)
            ImageView imStar4;
            @BindView(R.id.tv_star4)
            TextView tvStar4;
            @BindView(R.id.im_star5)
            ImageView imStar5;
            @BindView(R.id.tv_star5)
            TextView tvStar5;
            @BindView(R.id.edt_content)
            EditText edtContent;
            @BindView(R.id.im_pic)
            ImageView imPic;
            @BindView(R.id.swipe_target)
            NoScrollGridView swipeTarget;
            @BindView(R.id.im_cb)
            ImageView imCb;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    //图片展示adapter
    class PicAdapter extends BaseAdapter {
        /**
         * This is the same list object held in a row map of evaList, so removals here change that
         * row's data.
         */
        List<String> mList;
        public PicAdapter(List<String> list){
            mList = list;
        }

        @Override
        public int getCount() {
            // Caps the grid at four tiles: a list of 6 paths shows 4, and a list of 3 shows 3.
            return mList.size()<=4?mList.size():4;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if(convertView==null){
                // Passing parent with false takes layout params from the grid, while the grid
                // itself attaches the view.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_eva_pic,parent,false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }

            // Each tile is a quarter of the screen width minus 20 dp, with the image 10 dp smaller
            // inside its square frame. On a screen 1080 px wide at 3x density, dp_20 = 60 and
            // dp_10 = 30, so gw = (1080 - 60) / 4 = 255 and iw = 255 - 30 = 225. That gives a 255
            // px frame around a 225 px image.
            ViewGroup.LayoutParams params = holder.fl.getLayoutParams();
            ViewGroup.LayoutParams params2 = holder.im.getLayoutParams();
            int screenWidth_app = MyWindowUtil.getWidth(mContext);
            int dp_20 = DensityUtils.dp2px(mContext,20);
            int dp_10 = DensityUtils.dp2px(mContext,10);
            int gw = (screenWidth_app-dp_20)/4;
            int iw = (screenWidth_app-dp_20)/4-dp_10;
            int gh = gw;
            int ih = iw;
            params.width = gw;
            params2.width = iw;
            params.height = gh;
            params2.height = ih;
            holder.fl.setLayoutParams(params);
            holder.im.setLayoutParams(params2);

            final String path = mList.get(position);
            // The string "null" marks the add tile, which shows the add_pic drawable and hides the
            // close button. Any other value is loaded as a local file, with add_pic shown while it
            // loads.
            if("null".equals(path)){
                holder.im.setImageResource(R.drawable.add_pic);
                holder.imClose.setVisibility(View.GONE);
            }else{
                Glide.with(mContext).load(new File(path)).apply(new RequestOptions().placeholder(R.drawable.add_pic)).into(holder.im);
                holder.imClose.setVisibility(View.VISIBLE);
            }
            // A tap on a real image opens it full screen through showPic, and a tap on the add
            // tile opens getPhoto's source dialog.
            holder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!"null".equals(path)){
                        showPic(path);
                    }else{
                        getPhoto();
                    }
                }
            });
            holder.imClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured when the tile was bound. Removing it shifts later
                    // entries down by one, and notifyDataSetChanged rebinds every tile so each
                    // captures its new index. For example, closing "b" in ["a", "b", "null"]
                    // leaves ["a", "null"].
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * All three ids must exist in item_eva_pic.
         */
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
}
