/*
 * Loads one appointment's evaluation from the server and renders it. onCreate reads ScheduleId,
 * blanks the stars and calls getInfo, which posts the request. On a 200 reply, setInfo fills the
 * type icon, the stars and the rows of lv. evaList is rebuilt by setInfo and read live by
 * EvaAdapter, and a new adapter is set after each rebuild so lv redraws. The customer id sent with
 * the request is read from the JSON stored under "CustomerInfo" in SPUtils.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 评价详情 of one rated appointment (extra "ScheduleId", from ActivityEvaList). Shows the
 * appointment type, the score as five stars, and the evaluation with its follow-ups in lv.
 */
public class ActivityEvaInfo extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_type)
    ImageView imType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.im_1)
    ImageView im1;
    @BindView(R.id.im_2)
    ImageView im2;
    @BindView(R.id.im_3)
    ImageView im3;
    @BindView(R.id.im_4)
    ImageView im4;
    @BindView(R.id.im_5)
    ImageView im5;
    @BindView(R.id.lv)
    NoScrollListView lv;

    Context mContext;
    /**
     * Defaults to 0 when the extra is absent, and is sent unchanged as scheduleId.
     */
    int ScheduleId = 0;
    /**
     * Rows of lv: the first evaluation, then each follow-up. Keys "label", "Evaluation",
     * "CrtDate".
     */
    List<Map<String, Object>> evaList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_eva_info);
        ButterKnife.bind(this);
        mContext = this;
        ScheduleId = getIntent().getIntExtra("ScheduleId", 0);
        tvTitle.setText("评价详情");
        // Hides all five stars until data arrives, since a score of 0 is below the first star's
        // threshold of 1.
        setScore(0);
        getInfo();
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    /**
     * Posts key, customerId and scheduleId to GET_EVA_INFO behind a loading dialog that both
     * callbacks stop. Without a network it shows a toast and returns before the dialog starts. An
     * exception thrown by the network check itself is only printed, and the request still goes
     * out.
     */
    void getInfo() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String map = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> MapInfo = new Gson().fromJson(map, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerId = MapUtil.getInt(MapInfo, "CustomerID");

        Map<String, Object> Maps = new HashMap<String, Object>();
        Maps.put("key", URLManager.getInstance(mContext).APIKEY);
        Maps.put("customerId", CustomerId);
        Maps.put("scheduleId", ScheduleId);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_EVA_INFO, Maps, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                LoadDialog.stop();
                Map<String, Object> mapInfo = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                // A null parse result, which Gson gives for an empty body, leaves the screen
                // unchanged; the dialog is already stopped.
                if (mapInfo == null) {
                    return;
                }
                // 200 carries the evaluation under Data. 201 and 202 show fixed messages, and any
                // other code shows the server's own message.
                switch (MapUtil.getInt(mapInfo, "code")) {
                    case 200:
                        setInfo((Map<String, Object>) mapInfo.get("Data"));
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "暂无评价");
                        break;
                    default:
                        Mytoast.show(mContext, MapUtil.getString(mapInfo, "message"));
                        break;
                }
            }

            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });
    }

    /**
     * Type picks one of four icon and label pairs; a value outside 0-3 leaves the layout's
     * defaults. The stars are set from Score, and then the rows are rebuilt.
     */
    void setInfo(Map<String, Object> data) {
        if (data == null) return;
        int type = MapUtil.getInt(data, "Type");
        // Same icons and labels as the rating screen.
        if (type == 0) {
            imType.setImageResource(R.drawable.appointment1_1);
            tvType.setText("图文咨询");
        }
        if (type == 1) {
            imType.setImageResource(R.drawable.appointment2_1);
            tvType.setText("视话咨询");
        }
        if (type == 2) {
            imType.setImageResource(R.drawable.appointment3_1);
            tvType.setText("门诊就医");
        }
        if (type == 3) {
            imType.setImageResource(R.drawable.appointment4_1);
            tvType.setText("上门看诊");
        }
        setScore(MapUtil.getDouble(data, "Score"));

        // The rows are replaced wholesale. The main evaluation always becomes row 0 under the
        // label 评价, even when its text or date is missing.
        evaList = new ArrayList<>();
        Map<String, Object> first = new HashMap<>();
        first.put("label", "评价");
        first.put("Evaluation", MapUtil.getString(data, "Evaluation"));
        first.put("CrtDate", MapUtil.getString(data, "CrtDate"));
        evaList.add(first);
        // A missing AddEvaluations key leaves only the main row. Otherwise each follow-up is
        // appended in server order as 追加评价, carrying its own text and date.
        List<Map<String, Object>> adds = (List<Map<String, Object>>) data.get("AddEvaluations");
        if (adds != null) {
            for (Map<String, Object> add : adds) {
                Map<String, Object> row = new HashMap<>();
                row.put("label", "追加评价");
                row.put("Evaluation", MapUtil.getString(add, "Evaluation"));
                row.put("CrtDate", MapUtil.getString(add, "CrtDate"));
                evaList.add(row);
            }
        }
        lv.setAdapter(new EvaAdapter());
    }

    /**
     * Score is 0-10, two points a star; star n shows when Score >= 2n-1, as in the doctor list.
     */
    void setScore(double score) {
        // For a score of 7, the thresholds 1, 3, 5, 7 and 9 show stars one to four and hide star
        // five. INVISIBLE keeps the space of the hidden stars, so the row does not shift.
        ImageView[] stars = {im1, im2, im3, im4, im5};
        for (int i = 0; i < 5; i++) {
            stars[i].setVisibility(score >= 2 * (i + 1) - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Reads evaList by index at draw time, so it always reflects the list currently held in the
     * field.
     */
    class EvaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return evaList.size();
        }

        @Override
        public Object getItem(int i) {
            return evaList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row from lv is reused, and item_eva_info is inflated only when none is
            // passed in.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_eva_info, viewGroup, false);
            }
            Map<String, Object> map = evaList.get(i);
            ((TextView) view.findViewById(R.id.tv_label)).setText((String) map.get("label"));
            // A missing text or date is shown as empty, so a recycled row never keeps a previous
            // row's values.
            String eva = (String) map.get("Evaluation");
            ((TextView) view.findViewById(R.id.tv_eva)).setText(eva == null ? "" : eva);
            String date = (String) map.get("CrtDate");
            ((TextView) view.findViewById(R.id.tv_date)).setText(date == null ? "" : date);
            return view;
        }
    }
}
