/*
 * Feedback form screen: the user types a suggestion and a contact number, attaches up to four
 * pictures from the camera or gallery, and submits them to the feedback endpoint. Picture paths
 * collect in picList, which ends with a "null" sentinel that PicAdapter draws as the add tile.
 * takeSuccess inserts new paths at the front, and the close buttons remove them. TakePhoto is
 * built through a permission proxy, so invoke and onRequestPermissionsResult cooperate through the
 * saved invokeParam. upOn validates the form, posts with or without picture files, and on a 200
 * reply calls init to reset the screen.
 */
package com.veltezo.healthambassador.my;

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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Implementing TakeResultListener and InvokeListener lets this same instance receive picture
 * results and the permission checks raised by the TakePhoto proxy.
 */
public class ActivityFeedback extends TakePhotoActivity implements TakePhoto.TakeResultListener, InvokeListener {
   @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    /**
     * Picture paths shown in the grid; the literal string "null" marks the add tile and stays last
     * because new paths go in at index 0, so a size of 5 means four real pictures.
     */
    List<String> picList;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * Same object as this, set in onCreate; used as the Context for dialogs, toasts, Glide and
     * preferences.
     */
    Context mContext;

    TakePhoto takePhoto;
    CropOptions cropOptions;


    /**
     * Returns <external storage>/DCIM/Camera/small + yyyyMMdd_kkmmss + .jpg and creates the folder
     * as a side effect. Two calls in the same second give the same path.
     */
    public static String getPhotopath() {
        String file = "";
        DateFormat format = new DateFormat();
        String name = format.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        name = "small" + name;
        file = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        File f = new File(file);
        f.mkdirs();
        file += name;
        return file;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_feedback);
        // Must run after setContentView so the ids resolve, and before init, which writes to
        // edtTel, edtContent and swipeTarget.
        ButterKnife.bind(this);
        mContext = this;

        init();


    }

    /**
     * Resets the screen to an empty form; it runs from onCreate and again after a successful
     * submit, leaving picList with only the sentinel and installing a fresh adapter so the grid
     * and the x/4 counter redraw.
     */
    void init() {
        takePhoto = getTakePhoto();
        // Square crop: aspect 1 by 1.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();


        picList = new ArrayList<>();
        picList.add("null");
        edtTel.setText("");
        edtContent.setText("");


        swipeTarget.setAdapter(new PicAdapter());

    }

    /**
     * 获取TakePhoto实例
     */
    @Override
    public TakePhoto getTakePhoto() {
        // Built once on first use; the invocation handler is given this activity, which is the
        // InvokeListener implemented below.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant results into a permission type and hands it back with the param that
        // invoke saved; invokeParam is still null if invoke never returned WAIT.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(ActivityFeedback.this, type, invokeParam, this);
    }


    InvokeParam invokeParam;

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT result is remembered, for use when the permission answer arrives in
        // onRequestPermissionsResult.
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
        if (path == null) path = result.getImage().getOriginalPath();
        // Inserting at 0 keeps the sentinel last, so the add tile stays at the end of the grid.
        picList.add(0, path);
        // A new adapter is set rather than notifying the old one; the grid redraws and getCount
        // refreshes the counter.
        swipeTarget.setAdapter(new PicAdapter());

    }

    /**
     * Failure and cancel leave picList and the grid untouched.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {

    }

    @OnClick({R.id.im_back, R.id.im_pic, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_pic:
                // picList counts the sentinel, so a size above 4 means four pictures are already
                // attached and no dialog opens; for example [a, b, c, d, "null"] has size 5.
                if (picList.size() > 4) {
                    break;
                }
                String[] items = {"拍照", "本地相册", "取消"};
                AlertDialog.Builder build = new AlertDialog.Builder(mContext);
                build.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped item's index; index 2, the third entry, matches no
                        // case, so the dialog just closes.
                        switch (which) {
                            // Both choices write a fresh timestamped path into the shared path and
                            // uri fields and ask for a square crop into that uri.
                            case 0:
                                path = getPhotopath();
                                uri = Uri.fromFile(new File(path));
                                takePhoto.onPickFromCaptureWithCrop(uri, cropOptions);
                                break;
                            case 1:
                                path = getPhotopath();
                                uri = Uri.fromFile(new File(path));
                                takePhoto.onPickFromGalleryWithCrop(uri, cropOptions);
                                break;
                        }
                    }
                });
                build.show();
                break;
            case R.id.btn_finish:

                upOn();

                break;
        }
    }

    /**
     * Destination fields shared by the two picker dialogs: path is set by the im_pic dialog, path1
     * by getPhoto, and uri by both.
     */
    Uri uri;
    String path1;
    String path;

    /**
     * Picker opened from the grid's add tile; unlike the im_pic dialog it does not crop, and it
     * turns on compression before each pick.
     */
    void getPhoto() {
        String[] items = {"拍照", "相册", "取消"};
        AlertDialog.Builder build = new AlertDialog.Builder(mContext);
        build.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        path1 = getPhotopath();
                        uri = Uri.fromFile(new File(path1));
                        // Camera limit: 1 * 1024 * 1024 = 1,048,576 bytes and at most 800 pixels.
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(1 * 1024 * 1024).setMaxPixel(800).create(), false);
                        takePhoto.onPickFromCapture(uri);
                        break;
                    case 1:
                        path1 = getPhotopath();
                        uri = Uri.fromFile(new File(path1));
                        // Gallery limit is larger, 3600 * 1024 = 3,686,400 bytes, with the same
                        // 800-pixel cap.
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(3600 * 1024).setMaxPixel(800).create(), false);
                        takePhoto.onPickFromGallery();
                        break;
                }
            }
        });
        build.show();
    }

    /**
     * Shows one attached picture in a popup the size of the window over a translucent black
     * background; tapping the image closes it.
     */
    void showPic(final String path) {
        final PopupWindow popup = new PopupWindow(mContext);
        popup.setWidth(MyWindowUtil.getWidth(mContext));
        popup.setHeight(MyWindowUtil.getHeight(mContext));
        View v = LayoutInflater.from(this).inflate(R.layout.item_pic2, null);
        ImageView im = (ImageView) v.findViewById(R.id.im);
        Glide.with(mContext).load(new File(path)).into(im);
        popup.setContentView(v);
        popup.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popup.setOutsideTouchable(false);
        popup.setFocusable(true);
        // Anchored under imBack with no offset.
        popup.showAsDropDown(imBack, 0, 0);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * Grid adapter over picList; each cell shows either the add tile or a picture with a close
     * button.
     */
    class PicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Updates the counter as a side effect each time the grid asks for the count; the
            // minus 1 leaves out the sentinel, so [a, "null"] shows 1/4.
            tvNum.setText((picList.size() - 1) + "/4");
            // Caps the grid at four cells: with four pictures picList is [a, b, c, d, "null"],
            // size 5, so the add tile at index 4 is not drawn.
            return picList.size() > 4 ? 4 : picList.size();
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
            // Recycled cells reuse the holder stored in their tag, so the view lookups run only
            // once per cell view.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_eva_pic, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ViewGroup.LayoutParams flparam = holder.fl.getLayoutParams();
            ViewGroup.LayoutParams imparam = holder.im.getLayoutParams();
            int width = MyWindowUtil.getWidth(mContext);
            // The cell side is a quarter of the screen width after 20 dp of margins, and the image
            // inside is 10 dp smaller. If dp2px gives 60 and 30 pixels, a 1080-pixel width yields
            // 1020 / 4 = 255 for the frame and 225 for the image.
            int imW1 = (width - DensityUtils.dp2px(mContext, 20)) / 4;
            int imW2 = (width - DensityUtils.dp2px(mContext, 20)) / 4 - DensityUtils.dp2px(mContext, 10);
            flparam.width = imW1;
            imparam.width = imW2;
            flparam.height = imW1;
            imparam.height = imW2;
            holder.fl.setLayoutParams(flparam);
            holder.im.setLayoutParams(imparam);

            // final so the click listeners below capture this cell's path and position.
            final String path = picList.get(position);

            // The add tile has no close button, so the sentinel cannot be removed from picList.
            if ("null".equals(path)) {
                holder.im.setImageResource(R.drawable.add_pic);
                holder.imClose.setVisibility(View.GONE);

            } else {

                // The add-tile image shows as a placeholder while the file loads.
                Glide.with(mContext).load(new File(path))
                        .apply(new RequestOptions().placeholder(R.drawable.add_pic)).into(holder.im);
                holder.imClose.setVisibility(View.VISIBLE);
            }
            holder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picture cells open the full-size preview; the add tile opens the picker
                    // dialog.
                    if (!"null".equals(path)) {
                        showPic(path);
                    } else {
                        getPhoto();
                    }
                }
            });
            holder.imClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position this view was last bound to; notifyDataSetChanged
                    // rebinds every cell, which refreshes the captured positions and, through
                    // getCount, the counter.
                    picList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Row view holder kept in the cell's tag; ButterKnife fills its fields through
         * ActivityFeedback$PicAdapter$Holder_ViewBinding.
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


    /**
     * Validates and submits the feedback: content is checked before the phone, and the first empty
     * one shows a toast and stops the submit. Both branches below build the same request and
     * handle the reply the same way; they differ only in whether picture files are attached.
     */
    void upOn() {

        String content = edtContent.getText().toString().trim();
        if (content.length() == 0) {
            Mytoast.show(mContext, "请输入您的建议");
            return;
        }
        String tel = edtTel.getText().toString().trim();
        if (tel.length() == 0) {
            Mytoast.show(mContext, "请输入您的联系方式");
            return;
        }


        // The stored customer record is a JSON object string under CustomerInfo; Gson parses an
        // empty value to null, so an empty map is used instead and the id is read from that.
        String data = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> user = new Gson().fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());
        if (user == null) user = new HashMap<>();
        int customerId = MapUtil.getInt(user, "CustomerID");


        Map<String, String> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId + "");
        params.put("description", content);
        params.put("contactPhone", tel);

        // Drops the sentinel and any null so only real picture paths are uploaded; for example [a,
        // b, "null"] gives [a, b]. This local list hides the path field.
        List<String> path = new ArrayList<>();
        for (String p : picList) {
            if (p != null && !p.equals("null")) {
                path.add(p);
            }
        }

        String url = URLManager.getInstance(mContext).URL + "/";
        if (path.size() > 0) {
            File[] files = new File[path.size()];
            String[] names = new String[path.size()];
            // Parts are named file1, file2 and so on in list order, which is newest first because
            // takeSuccess inserts at index 0.
            for (int i = 0; i < path.size(); i++) {
                files[i] = new File(path.get(i));
                names[i] = "file" + (i + 1);
            }
            // The loading dialog is stopped in onComplete, onError and onSuccess, so whichever
            // callback arrives closes it.
            LoadDialog.start(mContext);

            PostUtil.PostWithResponseBodyBack(
                    url,
                    "api/AppFeedBack/Add",
                    params,
                    names,
                    files,

                    new PostUtil.CallBack<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            String str=d.toString();
                        }

                        @Override
                        public void onComplete() {

                            LoadDialog.stop();

                        }

                        @Override
                        public void onError(Throwable e) {
                            String str=e.toString();
                            LoadDialog.stop();
                            Mytoast.show(mContext, "网络错误");
                        }

                        @Override
                        public void onSuccess(ResponseBody responseBody) {

                            LoadDialog.stop();
                            try {
                                String str = responseBody.string();

                                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                                }.getType());

                                // Only codes 200 to 203 show a message; any other code, or a null
                                // map, ends with no feedback to the user. Code 200 also calls
                                // init, clearing the form and the pictures.
                                if (map != null) {
                                    int code = MapUtil.getInt(map, "code");

                                    switch (code) {
                                        case 200:
                                            Mytoast.show(mContext, "反馈成功");

                                            init();
                                            break;
                                        case 201:
                                            Mytoast.show(mContext, "未登录");
                                            break;
                                        case 202:
                                            Mytoast.show(mContext, "反馈失败");
                                            break;
                                        case 203:
                                            Mytoast.show(mContext, "网络错误" + 203);
                                            break;

                                    }
                                }

                            } catch (IOException e) {
                                // Reading the body failed; the dialog is stopped and nothing is
                                // shown to the user.
                                LoadDialog.stop();
                                e.printStackTrace();
                            }


                        }
                    });

        } else {
            // No pictures: same endpoint and parameters, sent without file parts.
            LoadDialog.start(mContext);

            PostUtil.PostWithResponseBodyBack(

                    url,
                    "api/AppFeedBack/Add",
                    params,

                    new PostUtil.CallBack<ResponseBody>() {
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
                                String str = responseBody.string();

                                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                                }.getType());

                                if (map != null) {
                                    int code = MapUtil.getInt(map, "code");

                                    switch (code) {
                                        case 200:
                                            Mytoast.show(mContext, "反馈成功");

                                            init();
                                            break;
                                        case 201:
                                            Mytoast.show(mContext, "未登录");
                                            break;
                                        case 202:
                                            Mytoast.show(mContext, "反馈失败");
                                            break;
                                        case 203:
                                            Mytoast.show(mContext, "网络错误" + 203);
                                            break;

                                    }
                                }

                            } catch (IOException e) {
                                LoadDialog.stop();
                                e.printStackTrace();
                            }


                        }
                    });
        }


    }
}
