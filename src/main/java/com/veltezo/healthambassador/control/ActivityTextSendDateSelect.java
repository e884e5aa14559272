/*
 * Lets the user choose how a reminder repeats and returns that choice to the caller as one int.
 * The incoming "type" extra is split into seven day flags. From then on, each tap changes the
 * flags or type and calls setSelect, which repaints the highlights from that state. The value is 0
 * for once, 128 for monthly, and otherwise a weekday bitmask built by getType, with Sunday as 1
 * and Saturday as 64. Confirming sends the value back in the "repeat" extra.
 */
package com.veltezo.healthambassador.control;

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
import com.veltezo.healthambassador.home.RemindTimesManager;
import com.pattonsoft.pattonutil1_0.util.Mytoast;

public class ActivityTextSendDateSelect extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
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
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.tv_month)
    TextView tvMonth;

    Context mContext;

    int type = 0;//0代表仅一次，-1代表没选中，以二进制来算每一周
    //以周日为第一天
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
        App app= (App) getApplication();
        // Registers this activity in the application's activities collection before the layout is
        // set.
        app.activities.add(this);
        setContentView(R.layout.activity_text_send_date_select);
        // Must follow setContentView, because the views are looked up in the inflated layout, and
        // must come before init, which paints them.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        // With no "type" extra the screen starts at 0, the once option.
        type = getIntent().getIntExtra("type", 0);

        // The day flags come from RemindTimesManager's checks on the incoming value. For type 128
        // they do not affect the display, because setSelect tests 128 before it looks at the
        // flags.
        sun = RemindTimesManager.ifSundayHave(type) ? 1 : 0;
        mon = RemindTimesManager.ifMondayHave(type) ? 1 : 0;
        tue = RemindTimesManager.ifTuesdayHave(type) ? 1 : 0;
        wed = RemindTimesManager.ifWednesdayHave(type) ? 1 : 0;
        thu = RemindTimesManager.ifThursdayHave(type) ? 1 : 0;
        fri = RemindTimesManager.ifFridayHave(type) ? 1 : 0;
        sat = RemindTimesManager.ifSaturdayHave(type) ? 1 : 0;

        setSelect();
    }

    void setSelect() {
        // Every option is first reset to the neutral color, so the old highlight disappears when
        // the choice changes.
        tvTime.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tvMonth.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv1.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv2.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv3.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv4.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv5.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv6.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv7.setBackgroundColor(getResources().getColor(R.color.color_ccc));

        // Only one branch runs. Once and monthly each highlight a single option, and any other
        // value highlights the days whose flag is set. For example, type 9 from tapping Sunday and
        // Wednesday highlights tv1 and tv4.
        if (type == 0) {
            tvTime.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else if (type == 128) {
            tvMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            if (sun > 0) {
                tv1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            if (mon > 0) {
                tv2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            if (tue > 0) {
                tv3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            if (wed > 0) {
                tv4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            if (thu > 0) {
                tv5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            if (fri > 0) {
                tv6.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
            if (sat > 0) {
                tv7.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    @OnClick({R.id.im_back, R.id.btn_sure, R.id.tv_time, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.tv_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.btn_sure:
                if (type == -1) {
                    Mytoast.show(mContext, "请选择提醒重复类型");
                }
                Intent intent = new Intent();
                // The "repeat" extra carries type unchanged, whether it is once, monthly or a
                // weekday mask.
                intent.putExtra("repeat", type);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_time:
                // The day flags are cleared, so a later day tap starts a fresh weekday bitmask and
                // replaces this 0.
                sun = mon = tue = wed = thu = fri = sat = 0;
                type = 0;
                setSelect();
                break;
            case R.id.tv_month:
                // As with "once", the day flags are cleared, and any day tap replaces 128 with the
                // weekday bitmask.
                sun = mon = tue = wed = thu = fri = sat = 0;
                type = 128;
                setSelect();
                break;
            case R.id.tv_1:
                // Each day tap toggles one flag and rebuilds type from all seven, which replaces
                // an earlier once or monthly value. Turning off the last selected day makes
                // getType return 0, which setSelect shows as once.
                sun = sun > 0 ? 0 : 1;
                type = getType();
                setSelect();
                break;
            case R.id.tv_2:
                mon = mon > 0 ? 0 : 1;
                type = getType();
                setSelect();
                break;
            case R.id.tv_3:
                tue = tue > 0 ? 0 : 1;
                type = getType();
                setSelect();
                break;
            case R.id.tv_4:
                wed = wed > 0 ? 0 : 1;
                type = getType();
                setSelect();
                break;
            case R.id.tv_5:
                thu = thu > 0 ? 0 : 1;
                type = getType();
                setSelect();
                break;
            case R.id.tv_6:
                fri = fri > 0 ? 0 : 1;
                type = getType();
                setSelect();
                break;
            case R.id.tv_7:
                sat = sat > 0 ? 0 : 1;
                type = getType();
                setSelect();
                break;
        }
    }

    /**
     * Adds one power of two for each selected day: Sunday 1, Monday 2, Tuesday 4, up to Saturday
     * 64. The result therefore ranges from 0 to 127 and can never equal the monthly value 128. For
     * example, Monday, Wednesday and Friday give 2 + 8 + 32 = 42, and no selected day gives 0.
     */
    public int getType() {
        int result = 0;
        if (sun > 0) {//以周日为第一
            result += 1;
        }
        if (mon > 0) {
            result += 2;
        }
        if (tue > 0) {
            result += 4;
        }
        if (wed > 0) {
            result += 8;
        }
        if (thu > 0) {
            result += 16;
        }
        if (fri > 0) {
            result += 32;
        }
        if (sat > 0) {
            result += 64;
        }
        return result;
    }
}
