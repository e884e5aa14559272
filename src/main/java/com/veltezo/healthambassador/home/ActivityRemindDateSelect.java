/*
 * Lets the user choose either a single reminder date or a set of repeat weekdays and hands the
 * choice back to the calling screen. init reads Year, Month, Day and type from the starting
 * intent, shows the date and splits type into seven weekday flags through RemindTimesManager.
 * Every tap then goes through onViewClicked, which changes the flags, type or date and calls
 * setSelect to repaint the highlights. The confirm button returns Year, Month, Day and type with
 * RESULT_OK.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.util.Mytoast;

import java.util.Calendar;

public class ActivityRemindDateSelect extends Activity {
    Context mContext;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_all)
    TextView tvAll;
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

    /**
     * Repeat mode: 0 means a single date, 127 means every day, and any other value is the weekday
     * sum built by getType.
     */
    int type = 0;

    /**
     * One flag per weekday, 1 when selected and 0 otherwise; type is rebuilt from them only
     * through getType, so a flag must be changed before getType is called.
     */
    int sun = 0;
    int mon = 0;
    int tue = 0;
    int wed = 0;
    int thu = 0;
    int fri = 0;
    int sat = 0;

    /**
     * Chosen date with a one-based month; stays 0 until the intent supplies a year or the first
     * tap fills in today's date.
     */
    int Year = 0;
    int Month = 0;
    int Day = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_remaind_date_select);
        ButterKnife.bind(this);
        mContext = this;

        init();
    }

    void init() {
        Calendar car = Calendar.getInstance();
        // Probing with -1 as the default tells a missing or non-positive year apart from a real
        // one, so only a caller that passes a year gets its date shown.
        if (getIntent().getIntExtra("Year", -1) > 0) {
            Year = getIntent().getIntExtra("Year", 2018);
            Month = getIntent().getIntExtra("Month", 1);
            Day = getIntent().getIntExtra("Day", 1);
            tvTime.setText(Year + "-" + Month + "-" + Day);
        } else
            tvTime.setText(car.get(Calendar.YEAR) + "-" + (car.get(Calendar.MONTH) + 1) + "-" + car.get(Calendar.DATE));
        type = getIntent().getIntExtra("type", 0);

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
        // All nine labels are reset to the neutral color first, so a highlight from the previous
        // selection never survives a change.
        tvTime.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tvAll.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv1.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv2.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv3.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv4.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv5.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv6.setBackgroundColor(getResources().getColor(R.color.color_ccc));
        tv7.setBackgroundColor(getResources().getColor(R.color.color_ccc));

        // Single-date and every-day modes highlight one label only. Selecting all seven days makes
        // getType return 1+2+4+8+16+32+64 = 127, so tvAll lights up instead of the seven day
        // labels.
        if (type == 0)
            tvTime.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        else if (type == 127)
            tvAll.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        else {
            if (sun > 0)
                tv1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (mon > 0)
                tv2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (tue > 0)
                tv3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (wed > 0)
                tv4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (thu > 0)
                tv5.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (fri > 0)
                tv6.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            if (sat > 0)
                tv7.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }

    }

    @OnClick({R.id.im_back, R.id.tv_time, R.id.tv_all, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7, R.id.btn_sure})
    public void onViewClicked(View view) {
        Calendar car = Calendar.getInstance();
        // Default to today only when no date has been set yet, so a picked date is kept
        if (Year <= 0) {
            Year = car.get(Calendar.YEAR);
            Month = car.get(Calendar.MONTH) + 1;
            Day = car.get(Calendar.DATE);
        }
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_time:
                // The listener runs only when the user confirms the picker; cancelling leaves the
                // date and type untouched.
                new DatePickerDialog(mContext,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                Year = year;
                                // The picker reports a zero-based month, so one is added to keep
                                // Month in the same one-based form as init and the result.
                                Month = monthOfYear + 1;
                                Day = dayOfMonth;
                                tvTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                                // Type switches to single-date mode and the weekday flags are
                                // cleared, so a later weekday tap starts a fresh mask.
                                sun = mon = tue = wed = thu = fri = sat = 0;
                                type = 0;
                                setSelect();
                            }
                        }, car.get(Calendar.YEAR), car.get(Calendar.MONTH),
                        car.get(Calendar.DATE)).show();
                break;
            case R.id.tv_all:
                // The seven flags are cleared here, so a later weekday tap starts a fresh mask.
                sun = mon = tue = wed = thu = fri = sat = 0;
                type = 127;
                setSelect();
                break;
            case R.id.tv_1:
                // Flips Sunday's flag, then type is rebuilt from all seven flags. Deselecting the
                // last selected day gives 0, so setSelect falls back to highlighting the date
                // label although no date was picked again.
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
            case R.id.btn_sure:
                if (type == -1)
                    Mytoast.show(mContext, "请选择提醒重复类型");
                // The result always carries a date, even in weekday modes: the one passed in, the
                // one last picked, or today's.
                Intent intent = new Intent();
                intent.putExtra("Year", Year);
                intent.putExtra("Month", Month);
                intent.putExtra("Day", Day);
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    // Bit mask of the selected weekdays: Sunday = 1, Monday = 2, ... Saturday = 64
    public int getType() {
        // Monday, Wednesday and Friday selected give 2 + 8 + 32 = 42; no day selected gives 0,
        // which the rest of the class treats as single-date mode.
        int type = 0;
        type = sun > 0 ? type + 1 : type;
        type = mon > 0 ? type + 2 : type;
        type = tue > 0 ? type + 4 : type;
        type = wed > 0 ? type + 8 : type;
        type = thu > 0 ? type + 16 : type;
        type = fri > 0 ? type + 32 : type;
        type = sat > 0 ? type + 64 : type;

        return type;
    }
}
