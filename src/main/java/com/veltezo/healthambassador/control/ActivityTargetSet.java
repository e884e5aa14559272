/*
 * Edits a goal made of a type from 0 to 2, picked with three radio buttons, and a target changed
 * in steps of 1000, then returns both to the caller. init seeds the screen from the "type" and
 * "target" extras. btn_ok puts the edited values into a RESULT_OK Intent and finishes, while
 * btn_cancel and im_close finish without setting a result.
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;

public class ActivityTargetSet extends Activity {


    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.im_sub)
    ImageView imSub;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.im_add)
    ImageView imAdd;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.im_close)
    ImageView imClose;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    int type;
    int target;
    Context mContext;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        mContext =this;
        app.activities.add(this);
        setContentView(R.layout.activity_target);
        ButterKnife.bind(this);
        init();
    }

    void init() {

        type =getIntent().getIntExtra("type",0);
        target =getIntent().getIntExtra("target",0);
        // A type outside 0 to 2 checks no button here; if none is checked when OK is tapped, the
        // incoming type is returned unchanged.
        if(type==0)
            rb1.setChecked(true);
        if(type==1)
            rb2.setChecked(true);
        if(type==2)
            rb3.setChecked(true);

        tvNum.setText(""+target);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_ok, R.id.im_add, R.id.im_close, R.id.im_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                if(rb1.isChecked())
                    type = 0;
                if(rb2.isChecked())
                    type = 1;
                if(rb3.isChecked())
                    type = 2;

                Intent i = new Intent();
                i.putExtra("type",type);
                i.putExtra("target",target);
                setResult(RESULT_OK,i);
                finish();
                break;
            case R.id.im_add:
                // There is no upper limit, and each tap adds 1000. tvNote is INVISIBLE, keeping
                // its space, only when target is exactly 6000; otherwise it is GONE.
                target+=1000;
                tvNum.setText(""+target);
                if(target==6000)
                    tvNote.setVisibility(View.INVISIBLE);
                else
                    tvNote.setVisibility(View.GONE);

                break;
            case R.id.im_close:
                finish();
                break;
            case R.id.im_sub:
                // Subtraction only runs while target is at least 1000, so this button never makes
                // it negative; a seeded 1500 drops to 500 and then stays there.
                if(target>=1000){
                    target-=1000;
                    tvNum.setText(""+target);
                }
                if(target==6000)
                    tvNote.setVisibility(View.INVISIBLE);
                else
                    tvNote.setVisibility(View.GONE);

                break;
        }
    }
}
