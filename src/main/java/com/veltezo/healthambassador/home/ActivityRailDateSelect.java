/*
 * Lets the user choose how a reminder repeats: the tv_time option or any set of weekdays, returned
 * as an int CycleType. init reads the incoming CycleType into seven 0/1 day flags. Each day tap
 * toggles one flag, getType folds the flags back into CycleType, and setSelect repaints every
 * option from that state. Confirming sends CycleType back with RESULT_OK.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.util.Mytoast;

/**
 * Des:提醒重复
 */

public class ActivityRailDateSelect extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    Context mContext;
    /**
     * Current selection: 0 means the tv_time option; otherwise it is the weekday bit sum built by
     * getType.
     */
    int CycleType = 0;
    /**
     * One 0/1 flag per weekday, from tv_1 (Sunday) through tv_7 (Saturday); these are what getType
     * reads.
     */
    int sun = 0;
    int mon = 0;
    int tue = 0;
    int wed = 0;
    int thu = 0;
    int fri = 0;
    int sat = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);//将当前页面添加至集合
        setContentView(R.layout.activity_rail_date_select);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        // A missing extra defaults to 0, so the tv_time option is shown as selected.
        CycleType = getIntent().getIntExtra("CycleType", 0);
        // The day flags are derived from the incoming value through CycleTypeManager, so the
        // screen opens with the previous choice highlighted.
        sun = CycleTypeManager.ifSundayHave(CycleType) ? 1 : 0;
        mon = CycleTypeManager.ifMondayHave(CycleType) ? 1 : 0;
        tue = CycleTypeManager.ifTuesdayHave(CycleType) ? 1 : 0;
        wed = CycleTypeManager.ifWednesdayHave(CycleType) ? 1 : 0;
        thu = CycleTypeManager.ifThursdayHave(CycleType) ? 1 : 0;
        fri = CycleTypeManager.ifFridayHave(CycleType) ? 1 : 0;
        sat = CycleTypeManager.ifSaturdayHave(CycleType) ? 1 : 0;
        setSelect();
    }

    void setSelect() {
        // Every option is reset to the grey colour first, so a day that was toggled off is
        // repainted correctly.
        tvTime.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv1.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv2.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv3.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv4.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv5.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv6.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv7.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        // The tv_time option and the day options are exclusive. CycleType 0 highlights only
        // tv_time, so if every day is toggled off, getType returns 0 and tv_time lights up again.
        if (CycleType == 0) {
            tvTime.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            if (sun > 0) tv1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (mon > 0) tv2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (tue > 0) tv3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (wed > 0) tv4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (thu > 0) tv5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (fri > 0) tv6.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (sat > 0) tv7.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @OnClick({R.id.im_back, R.id.tv_time, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id
            .btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_time:
                // The day flags are cleared, so the next day tap starts a fresh mask.
                sun = mon = tue = wed = thu = fri = sat = 0;
                CycleType = 0;
                setSelect();
                break;
            case R.id.tv_1:
                // Each day tap flips one flag and recomputes CycleType from all seven, e.g.
                // tapping tv_1 with only Monday set gives 1 + 64 = 65.
                sun = sun > 0 ? 0 : 1;
                CycleType = getType();
                setSelect();
                break;
            case R.id.tv_2:
                mon = mon > 0 ? 0 : 1;
                CycleType = getType();
                setSelect();
                break;
            case R.id.tv_3:
                tue = tue > 0 ? 0 : 1;
                CycleType = getType();
                setSelect();
                break;
            case R.id.tv_4:
                wed = wed > 0 ? 0 : 1;
                CycleType = getType();
                setSelect();
                break;
            case R.id.tv_5:
                thu = thu > 0 ? 0 : 1;
                CycleType = getType();
                setSelect();
                break;
            case R.id.tv_6:
                fri = fri > 0 ? 0 : 1;
                CycleType = getType();
                setSelect();
                break;
            case R.id.tv_7:
                sat = sat > 0 ? 0 : 1;
                CycleType = getType();
                setSelect();
                break;
            case R.id.btn_sure:
                // A CycleType of -1 is rejected with a prompt instead of being returned.
                if (CycleType == -1) {
                    Mytoast.show(mContext, "请选择提醒重复类型");
                    return;
                }
                // The caller receives the mask in the CycleType extra of the result intent.
                Intent intent = new Intent();
                intent.putExtra("CycleType", CycleType);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 周计划类型
     */
    public int getType() {
        // Monday is bit 0 (1) up to Saturday at bit 5 (32), and Sunday is bit 6 (64). For example,
        // Monday, Wednesday and Sunday give 1 + 4 + 64 = 69, and all seven days give 127.
        int type = 0;
        if (mon > 0) type += 1;
        if (tue > 0) type += 2;
        if (wed > 0) type += 4;
        if (thu > 0) type += 8;
        if (fri > 0) type += 16;
        if (sat > 0) type += 32;
        if (sun > 0) type += 64;
        return type;
    }
}
