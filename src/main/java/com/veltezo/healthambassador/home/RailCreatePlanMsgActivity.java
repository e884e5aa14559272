/*
 * Edits a fence plan's alarm ways, plus the phone number and email address they send to, then
 * returns them to the caller. `init` checks the four boxes from the bits of the incoming mask,
 * fills the two text fields, and ties each field's enabled state to its box. `save` requires a
 * phone number when the message box is checked and an email address when the email box is checked.
 * It then rebuilds the mask with `AlarmWayManager.getAlarmWay` and finishes with RESULT_OK.
 * Leaving by the back icon sets no result, so the caller gets the default RESULT_CANCELED.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.util.Mytoast;

/**
 * 提醒方式 of a fence plan: 短信 (to ed_phone), 邮箱 (to ed_email), TMS and 任务. Started by
 * RailCreatePlanActivity (request 2000) with AlarmWay, cellphoneNumber and emailAddress, and
 * returns the same three extras with RESULT_OK.
 */
public class RailCreatePlanMsgActivity extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.cb_1)
    CheckBox cb1;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.cb_2)
    CheckBox cb2;
    @BindView(R.id.ed_email)
    EditText edEmail;
    @BindView(R.id.cb_3)
    CheckBox cb3;
    @BindView(R.id.cb_4)
    CheckBox cb4;

    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_rail_create_plan_msg);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        tvTitle.setText("提醒方式");
        // A missing extra gives 0, and `have` in `AlarmWayManager` reports no way for 0, so every
        // box starts unchecked.
        int alarmWay = getIntent().getIntExtra("AlarmWay", 0);
        String phone = getIntent().getStringExtra("cellphoneNumber");
        String email = getIntent().getStringExtra("emailAddress");
        cb1.setChecked(AlarmWayManager.ifMessageHave(alarmWay));
        cb2.setChecked(AlarmWayManager.ifEmailHave(alarmWay));
        cb3.setChecked(AlarmWayManager.ifTextHave(alarmWay));
        cb4.setChecked(AlarmWayManager.ifjDoctorHave(alarmWay));
        // A missing extra becomes an empty field rather than a null.
        edPhone.setText(phone == null ? "" : phone);
        edEmail.setText(email == null ? "" : email);
        // The phone and email fields are only editable while their way is chosen.
        edPhone.setEnabled(cb1.isChecked());
        edEmail.setEnabled(cb2.isChecked());
        // The listeners are attached after the initial `setChecked` calls, so the starting enabled
        // state is set explicitly just above.
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edPhone.setEnabled(isChecked);
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                edEmail.setEnabled(isChecked);
            }
        });
    }

    @OnClick({R.id.im_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    void save() {
        String phone = edPhone.getText().toString().trim();
        String email = edEmail.getText().toString().trim();
        // A number is required only while its box is checked. The email check below follows the
        // same rule.
        if (cb1.isChecked() && phone.length() < 1) {
            Mytoast.show(mContext, "请输入手机号码");
            return;
        }
        if (cb2.isChecked() && email.length() < 1) {
            Mytoast.show(mContext, "请输入邮箱地址");
            return;
        }
        Intent intent = new Intent();
        // Example: message and text checked give 1 + 4 = 5.
        intent.putExtra("AlarmWay", AlarmWayManager.getAlarmWay(cb1.isChecked(), cb2.isChecked(), cb3.isChecked(), cb4.isChecked()));
        // Both strings are returned even when their box is unchecked, including text left in a
        // disabled field.
        intent.putExtra("cellphoneNumber", phone);
        intent.putExtra("emailAddress", email);
        // The result is set before `finish`, so the caller receives it through its request code.
        setResult(RESULT_OK, intent);
        finish();
    }
}
