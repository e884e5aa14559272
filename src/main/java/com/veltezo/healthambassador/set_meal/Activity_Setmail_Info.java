/*
 * Shows one meal package's detail screen and offers a drop-down menu of actions. onCreate
 * registers the activity with App, inflates the layout and binds the views through ButterKnife,
 * which also sends taps on the back and add icons to onViewClicked. The add icon opens a popup
 * under it: the record row starts Activity_Setamail_Delay_record, and each of the three rows
 * closes the popup.
 */
package com.veltezo.healthambassador.set_meal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.view.ExpandableTextView;

/**
 * 套餐详情
 */
public class Activity_Setmail_Info extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.etv_conclude)
    ExpandableTextView etvConclude;
    @BindView(R.id.etv1)
    ExpandableTextView etv1;
    @BindView(R.id.etv2)
    ExpandableTextView etv2;
    @BindView(R.id.etv3)
    ExpandableTextView etv3;
    @BindView(R.id.etv4)
    ExpandableTextView etv4;
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_set_mail_info);
        // Binding must follow setContentView, because each bound id is looked up in the window's
        // view tree; a missing id makes the bind throw.
        ButterKnife.bind(this);
    }

    /**
     * Both icons share this handler; the view id picks the action, and any other id does nothing.
     */
    @OnClick({R.id.im_back, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.iv_add:
                showPopupWindow();
                break;
        }
    }

    /**
     * A new PopupWindow is built on every tap, and each row listener closes over that instance
     * through mPop.
     */
    private void showPopupWindow() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.list_popwindow, null);
        //创建并显示popWindow
        final PopupWindow mPop = new PopupWindow(popupView);
        mPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take input such as the back key, and outside-touchable lets
        // touches outside it reach the popup.
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        mPop.setContentView(popupView);
        LinearLayout llUse = (LinearLayout) popupView.findViewById(R.id.ll_use);
        LinearLayout llRecord = (LinearLayout) popupView.findViewById(R.id.ll_record);
        LinearLayout llDelete = (LinearLayout) popupView.findViewById(R.id.ll_delete);
        llUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is started before the popup is dismissed; both happen in the
                // same click.
                startActivity(new Intent(Activity_Setmail_Info.this, Activity_Setamail_Delay_record.class));
                mPop.dismiss();
            }
        });
        llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPop.dismiss();
            }
        });
        // Shows the menu just below the add icon, aligned to its left edge.
        mPop.showAsDropDown(ivAdd);
    }
}
