/*
 * Lets the user schedule a text message: pick a send time and a repeat rule, then post both with a
 * title and content from the launching Intent to the timed-plan endpoint. tv_time opens a
 * TimeSelector that fills sendTime. tv_days opens ActivityTextSendDateSelect, whose result sets
 * repeat and the label in tvDays. tv_save runs SendOnTime once a time exists, and a LoadDialog
 * covers the request until the server answers or the call fails.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;

public class ActivitySendTextOnTime extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_days)
    TextView tvDays;

    Context mContext;
    /**
     * Empty until a time is picked, and tv_save refuses to send while it is empty.
     */
    String sendTime = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        app.activities.add(this);
        setContentView(R.layout.activity_time_select);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    @OnClick({R.id.im_back, R.id.tv_save, R.id.tv_time, R.id.tv_days})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_save:
                // repeat needs no check here because its default of 0, sending once, is a valid
                // rule.
                if (sendTime.length() == 0) {
                    Mytoast.show(mContext, "请选择发送时间");
                    return;
                }
                SendOnTime();
                break;
            case R.id.tv_time:
                // The picker allows any minute from the current one, formatted "yyyy-MM-dd HH:mm",
                // up to the last minute of 2100, at any hour of the day.
                TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        // The picker yields minutes only, so ":00" adds the seconds the documented
                        // format needs; a picked time ending "08:30" becomes "08:30:00".
                        sendTime = time+":00";
                        tvTime.setText(sendTime);
                    }
                }, StringUtil.getTime("yyyy-MM-dd HH:mm"), "2100-12-31 23:59", "00:00", "23:59");
                timeSelector.show();
                break;
            case R.id.tv_days:

                Intent i = new Intent(mContext,ActivityTextSendDateSelect.class);
                // The current rule goes out under the extra "type", while the reply is read from
                // "repeat"; request code 20000 matches the check in onActivityResult.
                startActivityForResult(i.putExtra("type",repeat),20000);

                break;
        }
    }

    void init() {
    }

    /**
     * The rule sent to the server: 0 sends once, 128 sends monthly, and any other value is a
     * weekday combination tested with the RemindTimesManager checks.
     */
    int repeat = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==20000){
            if(resultCode==RESULT_OK){
                // A reply without the "repeat" extra falls back to 0 and shows the send-once
                // label.
                repeat = data.getIntExtra("repeat",0);
                if(repeat==0){

                    tvDays.setText("发送一次");
                }else if(repeat ==128){
                    tvDays.setText("每月发送");

                }else{
                    // Weekday labels are appended Sunday first, each followed by a space, inside
                    // the parentheses. If only the Sunday and Monday checks pass, the label reads
                    // "(每周 日 一 )发送"; if none pass, it reads "(每周 )发送".
                    String result = "(每周 ";
                    if (RemindTimesManager.ifSundayHave(repeat)) {
                        result += "日 ";
                    }
                    if (RemindTimesManager.ifMondayHave(repeat)) {
                        result += "一 ";
                    }
                    if (RemindTimesManager.ifTuesdayHave(repeat)) {
                        result += "二 ";
                    }
                    if (RemindTimesManager.ifWednesdayHave(repeat)) {
                        result += "三 ";
                    }
                    if (RemindTimesManager.ifThursdayHave(repeat)) {
                        result += "四 ";
                    }
                    if (RemindTimesManager.ifFridayHave(repeat)) {
                        result += "五 ";
                    }
                    if (RemindTimesManager.ifSaturdayHave(repeat)) {
                        result += "六 ";
                    }
                    result+=")发送";

                    tvDays.setText(result);
                }
            }
        }


    }

    /**
     * 添加文本发送计划
     * sendTime 格式 yyyy-MM-dd HH:mm:ss
     * repeat 不重复为0，每月为128，其余按周几组合
     */
    void SendOnTime() {

        // 判断网络连接情况
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);

        // The customer id comes from the JSON saved under "CustomerInfo"; title and content are
        // the caller's extras and are null when the caller did not supply them.
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerid = MapUtil.getInt(map, "CustomerID");
        params.put("customerId", customerid);

        params.put("repeat", repeat);
        params.put("title", getIntent().getStringExtra("title"));
        params.put("content", getIntent().getStringExtra("content"));
        params.put("sendTime", sendTime);


        String url = URLManager.getInstance(mContext).ADD_TIMING_PLAN;
        // Shown before the call, and each callback stops it.
        LoadDialog.start(mContext);

        OKHttpManager.doPost(url, params, new OKHttpManager.PostCallBack() {

            @Override
            public void Success(String Json) {
                // Stopped first so the dialog closes whatever the reply contains.
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(Json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    // Only 200 closes the screen. Codes 201 to 206 each map to their own toast,
                    // while any other code, or a reply that parses to null, leaves the screen open
                    // with no message.
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, " 添加文本发送计划成功");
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
                            Mytoast.show(mContext, "添加失败");
                            break;
                        case 206:
                            Mytoast.show(mContext, "网络错误206");
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String error) {
                // Transport failures get one generic toast, whatever error holds.
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

        });

    }
}
