/*
 * Edits an existing timed text-sending plan and submits the changes to the server. init fills the
 * screen from the launching intent's sendTime, title, repeat and content. onViewClicked lets the
 * user pick a new time in a picker, new days in a date-select screen (request 20000) or a new
 * template in a template screen (request 10000), and onActivityResult writes the results back.
 * Every path shares the fields sendTime, title, repeat and TemplateId. The send button validates
 * those fields and calls updatePlan, which posts them and closes the screen when the server
 * returns code 200.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.home.RemindTimesManager;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.util.StringUtil;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.MyLine;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 编辑文本发送计划
 */
public class SoundRecordEditActivity extends Activity {
    /**
     * Send time as "yyyy-MM-dd HH:mm:ss", taken from the intent or from the time picker.
     */
    String sendTime = "";
    Context mContext;
    String title = "";
    /**
     * Repeat mode: 0 means send once, 128 (0x80) means monthly, and any other value is a set of
     * weekday flags read through RemindTimesManager.
     */
    int repeat = 0;
    /**
     * Stays 0 until a template is returned from the template screen; it is passed back to that
     * screen so the current choice can be shown.
     */
    int TemplateId = 0;//模板ID
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.btn_clear)
    TextView btnClear;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.ml_time)
    MyLine mlTime;
    @BindView(R.id.ml_days)
    MyLine mlDays;
    @BindView(R.id.ml_title)
    MyLine mlTitle;
    @BindView(R.id.ed_content)
    EditText edContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        // Registers this activity in the application's activity list.
        app.activities.add(this);
        setContentView(R.layout.activty_sound_record_edit);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // call installs.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }


    void init() {

        sendTime = getIntent().getStringExtra("sendTime");

        title = getIntent().getStringExtra("title");

        // A missing repeat extra defaults to 0, so the plan shows as one-time.
        repeat = getIntent().getIntExtra("repeat", 0);
        String content = getIntent().getStringExtra("content");
        edContent.setText(content);
        mlTitle.setText2_text(title);
        // For monthly plans, format parses the stored timestamp and format1 re-renders it as a day
        // of the month plus the time of day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat("每月dd日 HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("每天 HH:mm:ss");
        if (repeat == 0) {
            mlDays.setText2_text("一次:" + sendTime);
        } else if (repeat == 128) {
            String s = "";
            try {
                Date date = format.parse(sendTime);
                s = format1.format(date);
                mlDays.setText2_text(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {

            // Builds the weekly label with Sunday first, adding one weekday character for each set
            // flag; with only Monday and Friday set it reads "(每周 一 五 )".
            String s = "(每周 ";

            if (RemindTimesManager.ifSundayHave(repeat)) {
                s = s + "日 ";
            }
            if (RemindTimesManager.ifMondayHave(repeat)) {
                s = s + "一 ";
            }
            if (RemindTimesManager.ifTuesdayHave(repeat)) {
                s = s + "二 ";
            }
            if (RemindTimesManager.ifWednesdayHave(repeat)) {
                s = s + "三 ";
            }

            if (RemindTimesManager.ifThursdayHave(repeat)) {
                s = s + "四 ";
            }
            if (RemindTimesManager.ifFridayHave(repeat)) {
                s = s + "五 ";
            }
            if (RemindTimesManager.ifSaturdayHave(repeat)) {
                s = s + "六 ";
            }
            s = s + ")";
            mlDays.setText2_text(s);

        }

        // The time row shows the raw sendTime string, whatever the repeat mode.
        mlTime.setText2_text(sendTime);


        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves the caret to the end after every edit, including text replaced
                // programmatically.
                edContent.setSelection(edContent.length());
                // Shows the remaining characters out of 150; 30 characters give "120/150". The
                // value is not clamped, so 160 characters would give "-10/150".
                int i = 150 - editable.length();
                tvWarn.setText(i + "/150");
            }
        });

    }


    /**
     * A single handler covers all six clickable views and branches on the view id.
     */
    @OnClick({R.id.iv_return, R.id.btn_clear, R.id.btn_go, R.id.ml_time, R.id.ml_days, R.id.ml_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_clear:
                edContent.setText("");
                break;
            case R.id.btn_go:
                // Checks run in order (time, then template title, then trimmed content), and the
                // first failure shows a toast and stops the submit.
                if (sendTime.length() == 0) {
                    Mytoast.show(mContext, "请选择发送时间");
                    return;
                }
                if (title.length() == 0) {
                    Mytoast.show(mContext, "请选择模版");
                    return;
                }
                // The content is trimmed, so text made only of whitespace counts as empty.
                String content = edContent.getText().toString().trim();
                if (content.length() == 0) {
                    Mytoast.show(mContext, "请选择模版");
                    return;
                }

                updatePlan(content);

                break;
            case R.id.ml_time:
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker returns minute precision, so ":00" is appended to match the
                        // seconds-bearing format that init parses.
                        sendTime = time + ":00";
                        mlTime.setText2_text(sendTime);
                    }
                }, StringUtil.getTime("yyyy-MM-dd HH:mm"), "2100-12-31 23:59", "00:00", "23:59");
                timeSelector.show();
                break;
            case R.id.ml_days:
                // Passes the current repeat value so the selector can start from it; the result
                // comes back under request code 20000.
                startActivityForResult(new Intent(mContext,
                        ActivityTextSendDateSelect.class).putExtra("type", repeat), 20000);
                break;
            case R.id.ml_title:
                Intent intent = new Intent(mContext, ModelChoseActivity.class);
                intent.putExtra("TemplateId", TemplateId);

                // The chosen template comes back under request code 10000.
                startActivityForResult(intent, 10000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The labels set here differ from init: the monthly case no longer shows the day of the
        // month, and the weekly text ends with ")发送".
        if (requestCode == 20000 && resultCode == RESULT_OK) {

            // With RESULT_OK, data is read without a null check; a missing repeat extra falls back
            // to one-time.
            int type = data.getIntExtra("repeat", 0);
            repeat = type;
            if (repeat == 0) {
                mlDays.setText2_text("发送一次");
            } else if (repeat == 0x80) {
                mlDays.setText2_text("每月发送");
            } else {

                String s = "(每周 ";

                if (RemindTimesManager.ifSundayHave(repeat)) {
                    s = s + "日 ";
                }
                if (RemindTimesManager.ifMondayHave(repeat)) {
                    s = s + "一 ";
                }
                if (RemindTimesManager.ifTuesdayHave(repeat)) {
                    s = s + "二 ";
                }
                if (RemindTimesManager.ifWednesdayHave(repeat)) {
                    s = s + "三 ";
                }

                if (RemindTimesManager.ifThursdayHave(repeat)) {
                    s = s + "四 ";
                }
                if (RemindTimesManager.ifFridayHave(repeat)) {
                    s = s + "五 ";
                }
                if (RemindTimesManager.ifSaturdayHave(repeat)) {
                    s = s + "六 ";
                }
                s = s + ")发送";
                mlDays.setText2_text(s);

            }

        }
        // A chosen template replaces the whole content text, which also fires the TextWatcher and
        // updates the counter.
        if (requestCode == 10000 && resultCode == RESULT_OK) {

            String content = data.getStringExtra("content");
            edContent.setText(content);
            TemplateId = data.getIntExtra("TemplateId", 0);
            title = data.getStringExtra("title");
            mlTitle.setText2_text(title);

        }
    }

    /**
     * Requires network access, builds the request from the current fields and posts it. The
     * loading dialog stays open until either callback stops it.
     */
    void updatePlan(String content) {

        try {
            // If the network check itself throws, the exception is only printed and the request
            // still goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> param = new HashMap<>();

        param.put("key", URLManager.getInstance(mContext).APIKEY);
        // The customer id comes from the "CustomerInfo" JSON stored in shared preferences and is
        // parsed into a map.
        String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customerMap = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customerMap, "CustomerID");

        param.put("customerId", customerId);
        // planId comes from the launching intent rather than from a field, and defaults to 0 if it
        // is absent.
        param.put("planId", getIntent().getIntExtra("planId", 0));
        param.put("repeat", repeat);
        param.put("title", title);

        param.put("content", content);
        param.put("sendTime", sendTime);

        LoadDialog.start(mContext);

        OKHttpManager.doPost(URLManager.getInstance(mContext).UPDATE_TIMING_PLAN, param, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String response) {
                LoadDialog.stop();
                // An empty response makes Gson return null, and the method then returns with no
                // message.
                Map<String, Object> map = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                int code = MapUtil.getInt(map, "code");

                // Only code 200 closes the screen; codes 201 to 206 each show their own toast and
                // keep the user's edits, and any other code does nothing.
                switch (code) {
                    case 200:
                        Mytoast.show(mContext, "修改文本发送计划成功");
                        finish();
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "请填写完整信息");
                        break;
                    case 203:
                        Mytoast.show(mContext, "文本内容过长");
                        break;
                    case 204:
                        Mytoast.show(mContext, "日期格式错误");

                        break;
                    case 205:
                        Mytoast.show(mContext, "修改失败");

                        break;
                    case 206:
                        Mytoast.show(mContext, "网络错误206");

                        break;
                    default:
                        break;
                }
            }
        });

    }

}
