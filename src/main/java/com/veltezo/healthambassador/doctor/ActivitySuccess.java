/*
 * onCreate registers the activity in the App's activity list, binds the views and lets init copy
 * the time, type and Name extras into prefixed labels. Both clickable views simply finish the
 * activity.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;

/**
 * Confirmation screen using the activity_appointment_success layout: the booked slot's time, kind
 * and doctor. 查看预约记录 closes it onto the appointment list opened beneath it.
 */
public class ActivitySuccess extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_people)
    TextView tvPeople;
    @BindView(R.id.tv_jl)
    TextView tvJl;
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        // Must come before ButterKnife.bind, which searches this layout for the bound ids.
        setContentView(R.layout.activity_appointment_success);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    @OnClick({R.id.im_back, R.id.tv_jl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // Same as back: finishing reveals whatever activity started this one.
            case R.id.tv_jl:
                finish();
                break;
        }
    }

    void init() {
        // Labels are prefixed with "appointment time", "appointment type" and "appointment
        // doctor". A missing extra is concatenated as the text "null", and the doctor's key is the
        // capitalised Name.
        tvTime.setText("预约时间：" + getIntent().getStringExtra("time"));
        tvType.setText("预约类型：" + getIntent().getStringExtra("type"));
        tvPeople.setText("预约医生：" + getIntent().getStringExtra("Name"));
    }
}
