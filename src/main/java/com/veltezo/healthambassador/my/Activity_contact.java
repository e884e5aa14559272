/*
 * Shows contact details from the layout and handles taps through one onClick that switches on the
 * view id: the back arrow closes, the phone row dials and the e-mail row copies. The number and
 * the address are read from the displayed TextViews at tap time, so changing the layout text
 * changes what is dialled or copied.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.util.Mytoast;

/**
 * 联系我们 (from the settings screen): the service hotline, e-mail and address. Tapping the
 * hotline opens the dialer with the number filled in; tapping the e-mail copies it.
 */
public class Activity_contact extends Activity implements View.OnClickListener {

    Context mContext;
    TextView tvTel;
    TextView tvEmail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_contact);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("联系我们");
        tvTel = (TextView) findViewById(R.id.tv_contact_tel);
        tvEmail = (TextView) findViewById(R.id.tv_contact_email);
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.ll_contact_tel).setOnClickListener(this);
        findViewById(R.id.ll_contact_email).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_contact_tel:
                String tel = tvTel.getText().toString().trim();
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in and leaves
                    // placing the call to the user. The catch covers a device with no app that
                    // handles the intent, showing a toast instead.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                } catch (Exception e) {
                    Mytoast.show(mContext, "无法拨打电话");
                }
                break;
            case R.id.ll_contact_email:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // getSystemService may return null; then nothing is copied and no toast is shown.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("email", tvEmail.getText().toString().trim()));
                    Mytoast.show(mContext, "邮箱已复制");
                }
                break;
        }
    }
}
