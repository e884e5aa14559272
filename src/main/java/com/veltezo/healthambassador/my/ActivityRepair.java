/*
 * Builds an after-sale request screen that posts a fault description, a contact phone, an optional
 * IMEI and up to eight photos to "api/AfterSaleRecord/Add". Photos arrive through TakePhoto's
 * callbacks into picList. picList always ends with a "null" placeholder, and PicAdapter renders it
 * as an add-photo tile and caps the grid at eight cells. The scan button starts ScanActivity, and
 * its "result" extra fills the IMEI field. The finish button validates the two required fields and
 * sends either a multipart or a plain form post. A success code resets the screen through init().
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.other.ScanActivity;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.DensityUtils;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.MyWindowUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

public class ActivityRepair extends TakePhotoActivity implements TakePhoto.TakeResultListener, InvokeListener {

    Context mContext;
    TakePhoto takePhoto;
    CropOptions cropOptions;
    Uri uri;
    String path, path1;
    String mPath;
    /**
     * Keeps the TakePhoto call that is waiting for a permission grant, so
     * onRequestPermissionsResult can resume it.
     */
    InvokeParam invokeParam;
    /**
     * Holds chosen photo paths, newest first, followed by the "null" add-photo placeholder as the
     * last element.
     */
    List<String> picList;
    String code;
    String m_photo_old;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_IMEI)
    EditText edIMEI;
    @BindView(R.id.im_scan)
    ImageView imScan;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.im_pic)
    ImageView imPic;
    @BindView(R.id.edt_tel)
    EditText edtTel;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.swipe_target)
    NoScrollGridView swipeTarget;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(ActivityRepair.this);
        setContentView(R.layout.activity_repair);
        // Binding must happen after setContentView, because the bound views only exist once the
        // layout is inflated; init() then uses them.
        ButterKnife.bind(this);
        mContext = ActivityRepair.this;

        init();
    }

    /**
     * Resets the form to an empty state. It is called on create and again after a successful
     * submit, so it builds a fresh list holding only the placeholder and a fresh adapter.
     */
    void init() {
        takePhoto = getTakePhoto();
        // Cropping is done at a square 1:1 aspect ratio.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();

        picList = new ArrayList<>();
        picList.add("null");

        edtTel.setText("");
        edtContent.setText("");
        edIMEI.setText("");

        // A new adapter is set instead of notifying the old one, so the grid rebuilds from the
        // replaced picList.
        swipeTarget.setAdapter(new PicAdapter());

    }

    /*******************************************************************
     * 图片处理
     ******************************************************************/
    @Override
    public TakePhoto getTakePhoto() {
        // Creates the TakePhoto instance lazily and wraps it in TakePhotoInvocationHandler, so
        // each call first passes through invoke() for a permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Returns a path under external storage DCIM/Camera/ named "small" plus a timestamp down to
     * the second plus ".jpg". It creates the folder first so the capture can write there; two
     * calls within the same second give the same name.
     */
    public static String getPhotopath() {
        DateFormat df = new DateFormat();
        String s = "small" + df.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String fpath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        File file = new File(fpath);
        file.mkdirs();
        String file_name = fpath + s;
        return file_name;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant results into a TakePhoto permission type, then lets the library
        // retry or drop the pending invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result (permissions asked for) keeps the call, because that is the case
        // onRequestPermissionsResult later resumes.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void takeSuccess(TResult result) {
        // Prefers the compressed file and falls back to the original path when no compressed path
        // was produced.
        String path = result.getImage().getCompressPath();
        if (path == null) {
            path = result.getImage().getOriginalPath();
        }
        // Inserting at index 0 keeps the "null" placeholder last. With two photos the list becomes
        // [new, old, "null"].
        picList.add(0, path);
        swipeTarget.setAdapter(new PicAdapter());
    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @OnClick({R.id.im_back, R.id.im_scan, R.id.im_pic, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                upOn();
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.im_pic:
                // picList.size() - 1 is the photo count without the placeholder, so the dialog is
                // skipped once eight photos are chosen.
                if (picList.size() - 1 >= 8) {
                    break;
                }
                // The dialog items read "take photo", "local album" and "cancel". Choosing
                // "cancel" (index 2) matches no case and only closes the dialog.
                String items[] = new String[]{"拍照", "本地相册", "取消"};
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                path = ActivityRepair.getPhotopath();
                                Uri input1 = Uri.fromFile(new File(path));
                                uri = input1;
                                // Both choices in this dialog crop to cropOptions, writing to a
                                // fresh timestamped file.
                                takePhoto.onPickFromCaptureWithCrop(input1, cropOptions);
                                break;
                            case 1:
                                path = ActivityRepair.getPhotopath();
                                Uri input2 = Uri.fromFile(new File(path));
                                uri = input2;
                                takePhoto.onPickFromGalleryWithCrop(input2, cropOptions);
                                break;
                        }
                    }
                });
                builder.show();
                break;
            case R.id.im_scan:
                Intent scanIntent = new Intent(mContext, ScanActivity.class);
                // Request code 1 is what onActivityResult matches to take the scanned value.
                startActivityForResult(scanIntent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with request code 1 is handled. A null "result" extra leaves the
        // IMEI field unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            code = data.getStringExtra("result");
            if (null != code) {
                edIMEI.setText(code);
            }
        }
    }

    /**
     * Offers camera or gallery for the grid's add tile. Unlike the im_pic dialog it compresses
     * instead of cropping, and the gallery path passes no output Uri.
     */
    void getPhoto() {
        String item[] = new String[]{"拍照", "相册", "取消"};
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        builder.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        path1 = getPhotopath();
                        Uri input1 = Uri.fromFile(new File(path1));
                        uri = input1;
                        // Camera shots are compressed to a max size of 1024 * 1024 and 800 pixels;
                        // false turns off the library's progress display.
                        CompressConfig config = new CompressConfig.Builder()
                                .setMaxSize(1024 * 1024)
                                .setMaxPixel(800)
                                .create();
                        takePhoto.onEnableCompress(config, false);
                        takePhoto.onPickFromCapture(input1);
                        break;
                    case 1:
                        path1 = getPhotopath();
                        Uri input2 = Uri.fromFile(new File(path1));
                        uri = input2;
                        // Gallery picks get a larger size limit (3686400) but the same 800-pixel
                        // bound.
                        CompressConfig config1 = new CompressConfig.Builder()
                                .setMaxSize(3686400)
                                .setMaxPixel(800)
                                .create();
                        takePhoto.onEnableCompress(config1, false);
                        takePhoto.onPickFromGallery();
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Shows the image at path in a full-screen popup over a translucent black background, anchored
     * below the back button. Tapping the image dismisses it.
     */
    void showPic(final String path) {
        final PopupWindow pop = new PopupWindow(mContext);
        pop.setWidth(MyWindowUtil.getWidth(mContext));
        pop.setHeight(MyWindowUtil.getHeight(mContext));
        View view = LayoutInflater.from(this).inflate(R.layout.item_pic2, null);
        ImageView im = (ImageView) view.findViewById(R.id.im);
        Glide.with(mContext)
                .load(new File(path))
                .into(im);
        pop.setContentView(view);
        pop.setBackgroundDrawable(new ColorDrawable(0x66000000));
        pop.setOutsideTouchable(false);
        // Focusable lets the popup take touch and back-key events while it is open.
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
     * Validates input and submits the request. Description and contact phone must be non-empty
     * after trimming; the IMEI is sent even when empty.
     */
    void upOn() {
        String description = edtContent.getText().toString().trim();
        if (description.length() == 0) {
            Mytoast.show(mContext, "请输入您的故障问题");
            return;
        }
        String contactPhone = edtTel.getText().toString().trim();
        if (contactPhone.length() == 0) {
            Mytoast.show(mContext, "请输入您的联系方式");
            return;
        }
        // Reads the stored customer JSON. An empty or missing value makes Gson return null, so an
        // empty map stands in before the ID is read.
        String str1 = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map1 = gson.fromJson(str1, new TypeToken<Map<String, Object>>() {
        }.getType());
        if (map1 == null) {
            map1 = new HashMap<>();
        }
        int CustomerID = MapUtil.getInt(map1, "CustomerID");

        Map<String, String> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", CustomerID + "");
        map.put("description", description);
        map.put("contactPhone", contactPhone);
        map.put("IMEI", edIMEI.getText().toString().trim());

        List<String> list2 = new ArrayList<>();
        // Drops the "null" placeholder so only real photo paths are uploaded.
        for (String p : picList) {
            if (p != null && !p.equals("null")) {
                list2.add(p);
            }
        }

        String url = URLManager.getInstance(mContext).URL + "/";
        if (list2.size() > 0) {
            File[] files = new File[list2.size()];
            String names[] = new String[list2.size()];
            for (int i = 0; i < list2.size(); i++) {
                files[i] = new File(list2.get(i));
                // Form part names run from 1: three photos are sent as file1, file2 and file3.
                names[i] = "file" + (i + 1);
            }
            LoadDialog.start(mContext);
            // Multipart post with files; the loading dialog is stopped on success, error and
            // completion.
            PostUtil.PostWithResponseBodyBack(url, "api/AfterSaleRecord/Add", map, names, files, new PostUtil.CallBack<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    d.toString();
                }

                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }

                @Override
                public void onError(Throwable e) {
                    e.toString();
                    LoadDialog.stop();
                    Mytoast.show(mContext, "网络错误");
                }

                @Override
                public void onSuccess(ResponseBody responseBody) {
                    LoadDialog.stop();
                    try {
                        String resultStr = responseBody.string();
                        Map<String, Object> map = new Gson().fromJson(resultStr, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        // Response codes 200 to 203 get a toast. Any other code, or a body that
                        // parses to null, shows nothing.
                        if (map != null) {
                            int code = MapUtil.getInt(map, "code");
                            switch (code) {
                                case 200:
                                    Mytoast.show(mContext, "提交成功");
                                    // A successful submit clears the fields and photo list for a
                                    // new request.
                                    init();
                                    break;
                                case 201:
                                    Mytoast.show(mContext, "未登录");
                                    break;
                                case 202:
                                    Mytoast.show(mContext, "反馈失败");
                                    break;
                                case 203:
                                    Mytoast.show(mContext, "网络错误203");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        LoadDialog.stop();
                        e.printStackTrace();
                    }
                }
            });
        } else {
            LoadDialog.start(mContext);
            PostUtil.PostWithResponseBodyBack(url, "api/AfterSaleRecord/Add", map, new PostUtil.CallBack<ResponseBody>() {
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
                    Mytoast.show(mContext, "网络错误");
                }

                @Override
                public void onSuccess(ResponseBody responseBody) {
                    LoadDialog.stop();
                    try {
                        String resultStr = responseBody.string();
                        Map<String, Object> map = new Gson().fromJson(resultStr, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (map != null) {
                            int code = MapUtil.getInt(map, "code");
                            switch (code) {
                                case 200:
                                    Mytoast.show(mContext, "提交成功");
                                    init();
                                    break;
                                case 201:
                                    Mytoast.show(mContext, "未登录");
                                    break;
                                case 202:
                                    Mytoast.show(mContext, "反馈失败");
                                    break;
                                case 203:
                                    Mytoast.show(mContext, "网络错误203");
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        LoadDialog.stop();
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Adapts picList to the grid as square cells: photo cells show a thumbnail and close icon, and
     * the placeholder cell shows the add icon.
     */
    class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Updates the counter on each count query. Three photos give size 4, so "3/8" shows
            // and the count is 4.
            tvNum.setText(picList.size()-1 + "/8");
            // Capping at 8 hides the placeholder once eight photos exist: size 9 returns 8, so
            // index 8 ("null") is never drawn.
            return picList.size() <= 8 ? picList.size() : 8;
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Holder holder;
            // Inflates a cell only when no recycled view is given. A recycled view brings its
            // Holder back through the tag.
            if (view == null) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_eva_pic, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            ViewGroup.LayoutParams fllp = holder.fl.getLayoutParams();
            ViewGroup.LayoutParams ivlp = holder.im.getLayoutParams();
            int a1 = MyWindowUtil.getWidth(mContext);
            // Each frame is a quarter of screen width minus 20dp, and the image is 10dp smaller.
            // At width 1080 with 3 px per dp: (1080 - 60) / 4 = 255 px frame and 255 - 30 = 225 px
            // image.
            int a2 = (a1 - DensityUtils.dp2px(mContext, 20)) / 4;
            int a3 = (a1 - DensityUtils.dp2px(mContext, 20)) / 4 - DensityUtils.dp2px(mContext, 10);
            fllp.width = a2;
            ivlp.width = a3;
            fllp.height = a2;
            ivlp.height = a3;
            holder.fl.setLayoutParams(fllp);
            holder.im.setLayoutParams(ivlp);

            // The path is captured as final so the click listeners below act on this cell's entry.
            final String path = picList.get(position);
            if ("null".equals(path)) {
                holder.im.setImageResource(R.drawable.add_pic);
                // The placeholder has no close icon, so it cannot be removed from the list.
                holder.imClose.setVisibility(View.GONE);
            } else {
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.add_pic);
                Glide.with(mContext)
                        .load(new File(path))
                        .apply(options)
                        .into(holder.im);
                holder.imClose.setVisibility(View.VISIBLE);
            }

            holder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a photo opens the preview, and tapping the placeholder opens the
                    // compress picker.
                    if (!"null".equals(path)) {
                        showPic(path);
                    } else {
                        getPhoto();
                    }
                }
            });

            holder.imClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes by the position captured at bind time, then asks the grid to redraw
                    // with the shorter list.
                    picList.remove(position);
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        /**
         * Holds one cell's image, close icon and frame, bound from the inflated cell view through
         * ButterKnife.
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
