/*
 * Records a health entry: the user checks which measurements to enter, types their values, picks a
 * time and may attach up to nine photos, and the result is posted to the server. Checkbox clicks
 * show or hide the matching input row and keep a comma-joined list of chosen labels in the red
 * summary line. Submit validates only the checked rows, in box order, into the shared map, and
 * UpOnWithHand then uploads it with the photos. Camera or gallery photos enter picList at the
 * front, ahead of a trailing "null" entry that is PicAdapter's add tile. A successful upload opens
 * the history screen and calls init to clear the form.
 */
package com.veltezo.healthambassador.home;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Extends the TakePhoto base activity and also acts as its result and permission listener, so
 * capture results arrive in takeSuccess and permission checks arrive in invoke.
 */
public class DataEntryActivity extends TakePhotoActivity
        implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.im_back)
    ImageView imBack;
    /**
     * Thirteen measurement checkboxes in all; box cb_n controls input row ll_n and field ed_n.
     */
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.cb_4)
    CheckBox cb4;
    @BindView(R.id.cb_5)
    CheckBox cb5;
    @BindView(R.id.cb_6)
    CheckBox cb6;
    @BindView(R.id.cb_7)
    CheckBox cb7;
    @BindView(R.id.cb_8)
    CheckBox cb8;
    @BindView(R.id.cb_9)
    CheckBox cb9;
    @BindView(R.id.cb_10)
    CheckBox cb10;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    @BindView(R.id.ed_1)
    EditText ed1;
    /**
     * The blood-pressure row has two fields, ed21 for systolic and ed22 for diastolic, and both
     * are required when cb2 is checked.
     */
    @BindView(R.id.ed_21)
    EditText ed21;
    @BindView(R.id.ed_22)
    EditText ed22;
    @BindView(R.id.ed_3)
    EditText ed3;
    @BindView(R.id.ed_4)
    EditText ed4;
    @BindView(R.id.ed_5)
    EditText ed5;
    @BindView(R.id.ed_6)
    EditText ed6;
    @BindView(R.id.ed_7)
    EditText ed7;
    @BindView(R.id.ed_8)
    EditText ed8;
    @BindView(R.id.ed_9)
    EditText ed9;
    @BindView(R.id.ed_10)
    EditText ed10;
    @BindView(R.id.but_over)
    Button butOver;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cb_11)
    CheckBox cb11;
    @BindView(R.id.cb_12)
    CheckBox cb12;
    @BindView(R.id.cb_13)
    CheckBox cb13;
    @BindView(R.id.ed_11)
    EditText ed11;
    @BindView(R.id.ed_12)
    EditText ed12;
    @BindView(R.id.ed_13)
    EditText ed13;
    /**
     * Input rows, each visible only while its checkbox is checked; init hides all of them.
     */
    @BindView(R.id.ll_1)
    RelativeLayout ll1;
    @BindView(R.id.ll_2)
    RelativeLayout ll2;
    @BindView(R.id.ll_3)
    RelativeLayout ll3;
    @BindView(R.id.ll_4)
    RelativeLayout ll4;
    @BindView(R.id.ll_5)
    RelativeLayout ll5;
    @BindView(R.id.ll_6)
    RelativeLayout ll6;
    @BindView(R.id.ll_7)
    RelativeLayout ll7;
    @BindView(R.id.ll_8)
    RelativeLayout ll8;
    @BindView(R.id.ll_9)
    RelativeLayout ll9;
    @BindView(R.id.ll_10)
    RelativeLayout ll10;
    @BindView(R.id.ll_11)
    RelativeLayout ll11;
    @BindView(R.id.ll_12)
    RelativeLayout ll12;
    @BindView(R.id.ll_13)
    RelativeLayout ll13;
    /**
     * Photo grid, filled by PicAdapter from picList.
     */
    @BindView(R.id.swipe_target)
    NoScrollGridView swipeTarget;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Photo counter in the form "count/9"; init, takeSuccess and the delete button each set it.
     */
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    /**
     * Set to this activity in onCreate before init runs; every toast, dialog and request below
     * uses it.
     */
    private Context mContext;
    /**
     * Holds each checked label followed by a comma, for example "A,B,"; init resets it to empty.
     */
    String selectText = "";//选择的指标
    /**
     * Summary HTML built from selectText, with the label list inside a red font tag, rendered
     * through Html.fromHtml.
     */
    String htmlText = "";
    //测量记录
    Map<String, Object> map;  //提交后台的数据
    /**
     * These value fields are filled only for boxes checked at submit; only map is uploaded, so
     * leftovers from an earlier submit are never sent.
     */
    int PR;//心率
    int PS;//收缩压
    int PD;//舒张压
    double BloodOxygen;//血氧量
    int Step;//步数
    double Calorie;//卡路里
    double BloodGlucose;//血糖
    double Temperature;//体温
    double Weight;//体重
    double FatRate;//脂肪率
    double Moisture;//水分率
    double Muscle;//肌肉率
    double Bone;//骨骼重量
    double BM;//基础代谢

    /**
     * Comes from getTakePhoto, which creates the instance once and returns the cached one after
     * that.
     */
    TakePhoto takePhoto;
    CropOptions cropOptions;
    /**
     * Saved by invoke while a permission prompt is pending, so onRequestPermissionsResult can
     * resume that call once the user answers.
     */
    InvokeParam invokeParam;
    /**
     * Rebuilt by getPhotopath each time a source is chosen in getPhoto; uri wraps the same file
     * and is handed to the camera capture.
     */
    String path1;
    Uri uri;
    String path;
    /**
     * Created in the date callback and completed in the time callback. The two dialogs share it,
     * and the time dialog reads its starting hour and minute from it.
     */
    Calendar calendar2;
    /**
     * Formatted measurement time. It stays null until both dialogs finish, and submit refuses to
     * upload while it is null or empty.
     */
    String TestDate;
    String mPath;
    //GridView显示的图片list
    List<String> picList;
    String m_photo_old;//旧图片名称

    /**
     * Registers the activity in the application's activities list, inflates the layout, binds the
     * views and resets the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_date_entry);
        mContext = this;
        // Binding must come before init, because init reads and writes every bound view.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Puts the form into its empty state; it runs at start and again after each successful upload.
     * It hides all thirteen rows, unchecks all thirteen boxes, clears every input field and the
     * time, and replaces map and picList, so nothing from a previous record carries over.
     */
    void init() {
        takePhoto = getTakePhoto();
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        picList = new ArrayList<>();//GridView显示的图片list
        // The literal string "null" is the add-photo tile. It stays last because takeSuccess
        // inserts new photos at index 0, and both PicAdapter and UpOnWithHand test for this exact
        // string.
        picList.add("null");
        // A new adapter is set instead of notifying the old one. PicAdapter reads picList
        // directly, so the grid now shows only the add tile.
        swipeTarget.setAdapter(new PicAdapter());//加载图片列表
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        ll4.setVisibility(View.GONE);
        ll5.setVisibility(View.GONE);
        ll6.setVisibility(View.GONE);
        ll7.setVisibility(View.GONE);
        ll8.setVisibility(View.GONE);
        ll9.setVisibility(View.GONE);
        ll10.setVisibility(View.GONE);
        ll11.setVisibility(View.GONE);
        ll12.setVisibility(View.GONE);
        ll13.setVisibility(View.GONE);
        // The red font tag is empty because no label is chosen yet.
        htmlText = "您已选择了:<font color=\"red\"></font>请在下方输入相应的数值";
        tvDis.setText(Html.fromHtml(htmlText));
        map = new HashMap<>();
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);
        cb5.setChecked(false);
        cb6.setChecked(false);
        cb7.setChecked(false);
        cb8.setChecked(false);
        cb9.setChecked(false);
        cb10.setChecked(false);
        cb11.setChecked(false);
        cb12.setChecked(false);
        cb13.setChecked(false);
        tvTime.setText("");
        ed1.setText("");
        ed21.setText("");
        ed22.setText("");
        ed3.setText("");
        ed4.setText("");
        ed5.setText("");
        ed6.setText("");
        ed7.setText("");
        ed8.setText("");
        ed9.setText("");
        ed10.setText("");
        ed11.setText("");
        ed12.setText("");
        ed13.setText("");
        // Counts photos only, not the add tile, out of the nine tiles PicAdapter can show.
        tvNum.setText("0/9");
        TestDate = null;
        selectText = "";

    }

    /**
     * One click handler serves the back arrow, the history link, the time field, the thirteen
     * checkboxes and submit, dispatched by view id. A checkbox click arrives after the box has
     * toggled, so isChecked already reports the new state.
     */
    @OnClick({R.id.im_back, R.id.cb_1, R.id.cb_2, R.id.cb_3, R.id.cb_4, R.id.cb_5, R.id.cb_6,
            R.id.cb_7, R.id.cb_8, R.id.cb_9, R.id.cb_10, R.id.cb_11, R.id.cb_12, R.id.cb_13, R.id.tv_time,
            R.id.but_over, R.id.tv_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_history:
                // Opens the history screen and leaves the form untouched.
                startActivity(new Intent(mContext, DataHistoryActivity.class));
                break;
            case R.id.tv_time:
                //获取当前时间
                final Calendar calendar = Calendar.getInstance();
                // Two-step picker: the date dialog opens first, and its callback opens the time
                // dialog. TestDate is written only once a time is set, so cancelling either dialog
                // keeps the previous value.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar2 = Calendar.getInstance();
                        calendar2.set(Calendar.YEAR, year);
                        // Calendar months are zero-based, like the picker's month argument, so the
                        // value is stored unchanged.
                        calendar2.set(Calendar.MONTH, month);
                        calendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Opens at calendar2's hour and minute, which are still the present time
                        // because calendar2 came from getInstance; true selects 24-hour mode.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                calendar2.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                calendar2.set(Calendar.MINUTE, minute);

                                // Seconds are a literal 00 in the pattern, so picking 9:05 yields
                                // "09:05:00" after the date part.
                                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat
                                        ("yyyy-MM-dd HH:mm:00");
                                TestDate = sdf2.format(new Date(calendar2.getTimeInMillis()));
                                tvTime.setText(TestDate);
                            }
                        }, calendar2.get(Calendar.HOUR_OF_DAY), calendar2.get(Calendar.MINUTE), true);
                        timePickerDialog.show();

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Caps the date picker at the current moment, so a future day cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.show();
                break;
            // Every checkbox case follows this pattern: show the row when checked, then append
            // "label," to selectText or remove it. Example: checking A and then B gives "A,B,",
            // and unchecking A then leaves "B,". The contains test stops a label from being added
            // twice.
            case R.id.cb_1:
                ll1.setVisibility(cb1.isChecked() ? View.VISIBLE : View.GONE);
                if (cb1.isChecked()) {
                    if (!selectText.contains(cb1.getText())) {
                        selectText = selectText + cb1.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb1.getText())) {
                        selectText = selectText.replace(cb1.getText() + ",", "");
                    }
                }
                // The whole summary is rebuilt from selectText each time instead of editing the
                // previous HTML.
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_2:
                ll2.setVisibility(cb2.isChecked() ? View.VISIBLE : View.GONE);
                if (cb2.isChecked()) {
                    if (!selectText.contains(cb2.getText())) {
                        selectText = selectText + cb2.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb2.getText())) {
                        selectText = selectText.replace(cb2.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_3:
                ll3.setVisibility(cb3.isChecked() ? View.VISIBLE : View.GONE);
                if (cb3.isChecked()) {
                    if (!selectText.contains(cb3.getText())) {
                        selectText = selectText + cb3.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb3.getText())) {
                        selectText = selectText.replace(cb3.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_4:
                ll4.setVisibility(cb4.isChecked() ? View.VISIBLE : View.GONE);
                if (cb4.isChecked()) {
                    if (!selectText.contains(cb4.getText())) {
                        selectText = selectText + cb4.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb4.getText())) {
                        selectText = selectText.replace(cb4.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_5:
                ll5.setVisibility(cb5.isChecked() ? View.VISIBLE : View.GONE);
                if (cb5.isChecked()) {
                    if (!selectText.contains(cb5.getText())) {
                        selectText = selectText + cb5.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb5.getText())) {
                        selectText = selectText.replace(cb5.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_6:
                ll6.setVisibility(cb6.isChecked() ? View.VISIBLE : View.GONE);
                if (cb6.isChecked()) {
                    if (!selectText.contains(cb6.getText())) {
                        selectText = selectText + cb6.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb6.getText())) {
                        selectText = selectText.replace(cb6.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_7:
                ll7.setVisibility(cb7.isChecked() ? View.VISIBLE : View.GONE);
                if (cb7.isChecked()) {
                    if (!selectText.contains(cb7.getText())) {
                        selectText = selectText + cb7.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb7.getText())) {
                        selectText = selectText.replace(cb7.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_8:
                ll8.setVisibility(cb8.isChecked() ? View.VISIBLE : View.GONE);
                if (cb8.isChecked()) {
                    if (!selectText.contains(cb8.getText())) {
                        selectText = selectText + cb8.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb8.getText())) {
                        selectText = selectText.replace(cb8.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_9:
                ll9.setVisibility(cb9.isChecked() ? View.VISIBLE : View.GONE);
                if (cb9.isChecked()) {
                    if (!selectText.contains(cb9.getText())) {
                        selectText = selectText + cb9.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb9.getText())) {
                        selectText = selectText.replace(cb9.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_10:
                ll10.setVisibility(cb10.isChecked() ? View.VISIBLE : View.GONE);
                if (cb10.isChecked()) {
                    if (!selectText.contains(cb10.getText())) {
                        selectText = selectText + cb10.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb10.getText())) {
                        selectText = selectText.replace(cb10.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_11:
                ll11.setVisibility(cb11.isChecked() ? View.VISIBLE : View.GONE);
                if (cb11.isChecked()) {
                    if (!selectText.contains(cb11.getText())) {
                        selectText = selectText + cb11.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb11.getText())) {
                        selectText = selectText.replace(cb11.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_12:
                ll12.setVisibility(cb12.isChecked() ? View.VISIBLE : View.GONE);
                if (cb12.isChecked()) {
                    if (!selectText.contains(cb12.getText())) {
                        selectText = selectText + cb12.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb12.getText())) {
                        selectText = selectText.replace(cb12.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            case R.id.cb_13:
                ll13.setVisibility(cb13.isChecked() ? View.VISIBLE : View.GONE);
                if (cb13.isChecked()) {
                    if (!selectText.contains(cb13.getText())) {
                        selectText = selectText + cb13.getText() + ",";
                    }
                } else {
                    if (selectText.contains(cb13.getText())) {
                        selectText = selectText.replace(cb13.getText() + ",", "");
                    }
                }
                htmlText = "您已选择了:<font color=\"red\">" + selectText + "</font>请在下方输入相应的数值";
                tvDis.setText(Html.fromHtml(htmlText));
                break;
            // Submit. map is rebuilt so values from an earlier press don't remain. Checked rows
            // are validated in box order, 1 to 13, and the first empty or unparsable field shows a
            // toast and returns without uploading. Unchecked rows are ignored even if their fields
            // hold text. With no box checked, map ends up holding only TestDate and is still
            // uploaded.
            case R.id.but_over:
                map = new HashMap<>();
                if (cb1.isChecked()) {
                    try {
                        String l1 = ed1.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入心率");
                            return;
                        }
                        // Integer.parseInt rejects decimals such as "72.5", which then lands in
                        // the catch below.
                        PR = Integer.parseInt(l1);

                        map.put("PR", PR);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的心率");
                        return;
                    }
                }
                // Blood pressure needs both fields. Both are checked for emptiness before either
                // is parsed, and a bad number in either one gives the same blood-pressure toast.
                if (cb2.isChecked()) {
                    try {
                        String l1 = ed21.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入收缩压");
                            return;
                        }
                        String l2 = ed22.getText().toString();
                        if (l2.length() == 0) {
                            Mytoast.show(mContext, "请输入舒张压");
                            return;
                        }
                        PS = Integer.parseInt(l1);
                        PD = Integer.parseInt(l2);
                        map.put("PS", PS);
                        map.put("PD", PD);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的血压");
                        return;
                    }
                }
                if (cb3.isChecked()) {
                    try {
                        String l1 = ed3.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入血氧量");
                            return;
                        }
                        BloodOxygen = Double.parseDouble(l1);
                        //保留两位小数
                        BloodOxygen = Math.round(BloodOxygen * 100) / 100.0;
                        map.put("BloodOxygen", BloodOxygen);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的血氧量");
                        return;
                    }
                }
                if (cb4.isChecked()) {
                    try {
                        String l1 = ed4.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入步数");
                            return;
                        }
                        // Steps are parsed as an int, so a value above Integer.MAX_VALUE also ends
                        // in the catch.
                        Step = Integer.parseInt(l1);
                        map.put("Step", Step);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的步数");
                        return;
                    }
                }
                if (cb5.isChecked()) {
                    try {
                        String l1 = ed5.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入卡路里");
                            return;
                        }
                        Calorie = Double.parseDouble(l1);
                        //保留两位小数
                        Calorie = Math.round(Calorie * 100) / 100.0;
                        map.put("Calorie", Calorie);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的卡路里");
                        return;
                    }
                }
                if (cb6.isChecked()) {
                    try {
                        String l1 = ed6.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入血糖");
                            return;
                        }
                        BloodGlucose = Double.parseDouble(l1);
                        //保留两位小数
                        BloodGlucose = Math.round(BloodGlucose * 100) / 100.0;
                        map.put("BloodGlucose", BloodGlucose);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的血糖");
                        return;
                    }
                }
                if (cb7.isChecked()) {
                    try {
                        String l1 = ed7.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入体温");
                            return;
                        }
                        Temperature = Double.parseDouble(l1);
                        //保留两位小数
                        Temperature = Math.round(Temperature * 100) / 100.0;
                        map.put("Temperature", Temperature);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的体温");
                        return;
                    }
                }
                if (cb8.isChecked()) {
                    try {
                        String l1 = ed8.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输体重");
                            return;
                        }
                        Weight = Double.parseDouble(l1);
                        //保留两位小数
                        Weight = Math.round(Weight * 100) / 100.0;
                        map.put("Weight", Weight);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的体重");
                        return;
                    }
                }
                if (cb9.isChecked()) {
                    try {
                        String l1 = ed9.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入脂肪率");
                            return;
                        }
                        FatRate = Double.parseDouble(l1);
                        //保留两位小数
                        FatRate = Math.round(FatRate * 100) / 100.0;
                        map.put("FatRate", FatRate);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的脂肪率");
                        return;
                    }
                }
                if (cb10.isChecked()) {
                    try {
                        String l1 = ed10.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入水分率");
                            return;
                        }
                        Moisture = Double.parseDouble(l1);
                        //保留两位小数
                        Moisture = Math.round(Moisture * 100) / 100.0;
                        map.put("Moisture", Moisture);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的水分率");
                        return;
                    }
                }
                if (cb11.isChecked()) {
                    try {
                        String l1 = ed11.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入肌肉率");
                            return;
                        }
                        Muscle = Double.parseDouble(l1);
                        //保留两位小数
                        Muscle = Math.round(Muscle * 100) / 100.0;
                        map.put("Muscle", Muscle);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的肌肉率");
                        return;
                    }
                }
                if (cb12.isChecked()) {
                    try {
                        String l1 = ed12.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入骨骼重量");
                            return;
                        }
                        Bone = Double.parseDouble(l1);
                        //保留两位小数
                        Bone = Math.round(Bone * 100) / 100.0;
                        map.put("Bone", Bone);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的骨骼重量");
                        return;
                    }
                }
                if (cb13.isChecked()) {
                    try {
                        String l1 = ed13.getText().toString();
                        if (l1.length() == 0) {
                            Mytoast.show(mContext, "请输入基础代谢");
                            return;
                        }
                        BM = Double.parseDouble(l1);
                        //保留两位小数
                        BM = Math.round(BM * 100) / 100.0;
                        map.put("BM", BM);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Mytoast.show(mContext, "请输入正确的基础代谢");
                        return;
                    }
                }
                // The time is checked last, so a missing time is reported only after every checked
                // value has passed.
                if (TestDate == null || TestDate.length() == 0) {
                    Mytoast.show(mContext, "请选择时间");
                    return;
                }
                // Stored as the formatted "yyyy-MM-dd HH:mm:00" text.
                map.put("TestDate", TestDate);

                // The upload reads map and picList as they stand at this moment.
                UpOnWithHand();//手动录入上传

                break;
        }
    }

    /**
     * Creates the TakePhoto instance once, wrapped by TakePhotoInvocationHandler and bound to this
     * activity. Through that wrapper the library asks invoke about permissions before it runs a
     * capture or gallery call. Later calls return the cached object.
     */
    @Override
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * 获取照片路径
     *
     * @return path
     */
    @SuppressLint("SimpleDateFormat")
    public static String getPhotopath() {
        //照片命名
        DateFormat df = new DateFormat();
        // The name is "small" plus a timestamp and a .jpg suffix, so two calls in the same second
        // produce the same name.
        String name = "small" + df.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        //创建目录
        String sdcardDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        File path = new File(sdcardDir);
        // mkdirs creates any missing parent folders of DCIM/Camera under external storage and
        // changes nothing if they already exist.
        path.mkdirs();
        return sdcardDir + name;
    }

    /**
     * Turns the system's answer into the library's permission type and hands it back, together
     * with the invokeParam saved in invoke, so the library can continue or report the pending
     * photo call.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Runs before a photo operation. A WAIT result means a system prompt is pending, so the call
     * is kept in invokeParam for onRequestPermissionsResult; any other result is returned without
     * storing anything.
     */
    @SuppressLint("NewApi")
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Takes the compressed file path and puts it at index 0, so the newest photo shows first and
     * the "null" add tile stays last. The counter subtracts one for that tile: with one photo the
     * size is 2 and the text "1/9". Replacing the adapter redraws the grid.
     */
    @Override
    public void takeSuccess(TResult result) {
        String path1 = result.getImage().getCompressPath();
        picList.add(0, path1);
        String s = (picList.size() - 1) + "/9";
        tvNum.setText(s);
        swipeTarget.setAdapter(new PicAdapter());
    }

    /**
     * Cancelling or failing leaves picList and the counter unchanged.
     */
    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    /**
     * Shows one photo from its local file in a popup sized to the whole window over a translucent
     * background. The popup hangs below the back arrow, is focusable, and tapping the image
     * dismisses it.
     */
    void showPic(String path) {
        final PopupWindow pop = new PopupWindow(mContext);
        pop.setWidth(MyWindowUtil.getWidth(mContext));
        pop.setHeight(MyWindowUtil.getHeight(mContext));
        View view = LayoutInflater.from(this).inflate(R.layout.item_pic2, null);
        ImageView im = (ImageView) view.findViewById(R.id.im);
        Glide.with(mContext).load(new File(path)).into(im);
        pop.setContentView(view);
        // 0x66000000 is black with alpha 0x66, about 40 percent opacity.
        pop.setBackgroundDrawable(new ColorDrawable(0x66000000));
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        pop.showAsDropDown(imBack, 0, 0);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

    }

    /**
     * Offers camera, gallery and cancel. Both source choices first build a new path and uri and
     * set the same compression limits, but only the camera call takes the uri as its output file.
     * Choosing the third item or dismissing the dialog does nothing.
     */
    void getPhoto() {
        String[] items = new String[]{"拍照", "相册", "取消"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://拍照
                        path1 = getPhotopath();
                        uri = Uri.fromFile(new File(path1));
                        // These limits shape the compressed file whose path takeSuccess later
                        // reads from the result.
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(640000)
                                .setMaxPixel(400).create(), false);
                        takePhoto.onPickFromCapture(uri);
                        break;
                    case 1://相册
                        path1 = getPhotopath();
                        uri = Uri.fromFile(new File(path1));
                        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(640000)
                                .setMaxPixel(400).create(), false);
                        takePhoto.onPickFromGallery();
                        break;
                }
            }
        });
        builder.show();

    }

    //手动录入数据上传
    void UpOnWithHand() {
        // CustomerID comes from the CustomerInfo JSON stored in preferences and goes into the
        // query string together with the API key.
        String s = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map1 = gson.fromJson(s, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerID = MapUtil.getInt(map1, "CustomerID");
        //根据需要设置报文参数
        Map<String, String> map2 = new HashMap<>();
        // Each value is sent as text: the int 72 becomes "72" and the rounded double 36.46 becomes
        // "36.46"; TestDate is already a string.
        for (Map.Entry<String, Object> entry : map.entrySet()) {

            map2.put(entry.getKey(), entry.getValue().toString());
        }

        List<String> list = new ArrayList<>();
        // Skips the "null" add-tile marker, so only real file paths are uploaded.
        for (String path : picList) {
            if (path != null && !path.equals("null")) {//添加图片
                list.add(path);
            }
        }
        // Base address with a slash appended; the endpoint path and its query go separately as
        // interface_code.
        String url = URLManager.getInstance(mContext).URL + "/";
        //根据需要设置报文参数
        String interface_code = "api/inputdata/upload?key=" + URLManager.getInstance(mContext).APIKEY +
                "&customerId=" + CustomerID + "&culture=zh-cn";

        // With at least one photo the request carries files; otherwise the else branch posts the
        // same fields without files. Both branches handle the response the same way.
        if (list.size() > 0) {
            File[] files = new File[list.size()];
            String[] nameStrings = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                files[i] = new File(list.get(i));
                // Parts are named file1, file2 and so on, in list order, which is newest first
                // because takeSuccess inserts at index 0.
                nameStrings[i] = "file" + (i + 1);
            }

            // onSuccess, onError and onComplete each stop the loading dialog, so whichever
            // callback the call reaches closes it.
            LoadDialog.start(mContext);
            PostUtil.PostWithResponseBodyBack(url, interface_code, map2, nameStrings, files, new PostUtil.CallBack<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    d.toString();
                }

                @Override
                public void onSuccess(ResponseBody responseBody) {
                    LoadDialog.stop();
                    try {
                        String s = responseBody.string();
                        Gson gson = new Gson();
                        Map<String, Object> map = gson.fromJson(s, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        // When parsing yields null nothing more happens; the loading dialog was
                        // already stopped above.
                        if (map == null) {
                        } else {
                            //code: 200添加成功,201未登录,202添加失败,203网络错误
                            int code = MapUtil.getInt(map, "code");
                            // Only code 200 changes state: it opens the history screen and calls
                            // init to reset the form and photos for a new entry. Codes 201 to 203
                            // show a toast and keep the entered data so the user can try again;
                            // any other code is ignored.
                            switch (code) {
                                case 200:
                                    Mytoast.show(mContext, "添加成功");
                                    startActivity(new Intent(mContext, DataHistoryActivity.class));
                                    init();
                                    break;
                                case 201:
                                    Mytoast.show(mContext, "未登录");
                                    break;
                                case 202:
                                    Mytoast.show(mContext, "添加失败");
                                    break;
                                case 203:
                                    Mytoast.show(mContext, "网络错误203");
                                    break;
                            }
                        }

                    } catch (IOException e) {
                        // Reading the body failed; the dialog is stopped and the form is kept.
                        LoadDialog.stop();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A transport error only closes the dialog: no toast is shown and the form is
                    // kept.
                    e.toString();
                    LoadDialog.stop();
                }

                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }
            });
        } else {
            LoadDialog.start(mContext);
            // Same endpoint and fields, without the file arrays.
            PostUtil.PostWithResponseBodyBack(url, interface_code, map2, new PostUtil.CallBack<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(ResponseBody responseBody) {
                    LoadDialog.stop();
                    try {
                        String s = responseBody.string();
                        Gson gson = new Gson();
                        Map<String, Object> map = gson.fromJson(s, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (map == null) {
                        } else {
                            //code: 200添加成功,201未登录,202添加失败,203网络错误
                            int code = MapUtil.getInt(map, "code");

                            // Same code handling as the photo branch.
                            switch (code) {
                                case 200:
                                    Mytoast.show(mContext, "添加成功");
                                    startActivity(new Intent(mContext, DataHistoryActivity.class));
                                    init();
                                    break;
                                case 201:
                                    Mytoast.show(mContext, "未登录");
                                    break;
                                case 202:
                                    Mytoast.show(mContext, "添加失败");
                                    break;
                                case 203:
                                    Mytoast.show(mContext, "网络错误203");
                                    break;
                            }
                        }
                    } catch (IOException e) {
                        LoadDialog.stop();
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // As in the photo branch, the dialog closes without a message.
                    LoadDialog.stop();
                }

                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }
            });
        }
    }

    //图片adapter
    class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Caps the grid at nine tiles. picList holds the photos plus the trailing "null" tile,
            // so with nine photos the size is 10 and the add tile at the end is not shown, which
            // stops further picks. With fewer photos the add tile appears after them.
            return picList.size() > 9 ? 9 : picList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled tile when the grid supplies one, with its Holder kept in the view tag.
         * It then sizes the tile, loads the photo or the add icon, and attaches click handlers for
         * this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                // attachToRoot is false because the grid adds the view itself; the parent is
                // passed only to build layout params.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_eva_pic, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ViewGroup.LayoutParams p_bj = holder.fl.getLayoutParams();
            ViewGroup.LayoutParams p = holder.im.getLayoutParams();

            int width = MyWindowUtil.getWidth(mContext);
            int distance = DensityUtils.dp2px(mContext, 20.0F);
            int distance2 = DensityUtils.dp2px(mContext, 10.0F);
            // Four tiles fit across once 20dp is taken off the window width, and the image is 10dp
            // smaller than its frame. Example: a width of 1080px at density 3 gives 60px and 30px,
            // so the frame is (1080-60)/4 = 255px and the image 225px.
            p_bj.width = (width - distance) / 4;
            p.width = (width - distance) / 4 - distance2;
            p_bj.height = (width - distance) / 4;
            p.height = (width - distance) / 4 - distance2;
            holder.fl.setLayoutParams(p_bj);
            holder.im.setLayoutParams(p);

            final String path = picList.get(position);
            // The add tile shows a fixed icon and hides the delete button, so the placeholder can
            // never be removed.
            if ("null".equals(path)) {
                holder.im.setImageResource(R.drawable.add_pic);
                holder.imClose.setVisibility(View.GONE);
            } else {

                // The add icon stands in while Glide loads the local file.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.add_pic);
                Glide.with(mContext).load(new File(path)).apply(options).into(holder.im);
                holder.imClose.setVisibility(View.VISIBLE);
            }
            // Tapping a photo opens it full size; tapping the add tile opens the source dialog.
            holder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                    // position was captured when this tile was bound, and notifyDataSetChanged
                    // rebinds every tile so later taps use the shifted positions. The counter
                    // again leaves out the add tile: removing one of three photos leaves size 3
                    // and "2/9".
                    picList.remove(position);
                    tvNum.setText((picList.size() - 1) + "/9");
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Holds the three views of one tile; they are bound by id once, when the tile is inflated,
         * and the holder sits in the view's tag for reuse.
         */
        class Holder {
            @BindView(R.id.im)
            ImageView im;
            @BindView(R.id.im_close)
            ImageView imClose;//删除图片按钮
            @BindView(R.id.fl)
            FrameLayout fl;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
