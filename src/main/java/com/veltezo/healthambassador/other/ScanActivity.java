package com.veltezo.healthambassador.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltezo.healthambassador.R;

/**
 * The code scanner screen. This build has no camera decoder: the user types or pastes the code
 * (e.g. a watch serial number or a sensor's QR text) and confirms. The code is returned with
 * RESULT_OK in the String extra "result"; the back button returns RESULT_CANCELED.
 */
public class ScanActivity extends Activity {

    ImageView ivBack;
    EditText etCode;
    TextView tvOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ivBack = (ImageView) findViewById(R.id.scan_back);
        etCode = (EditText) findViewById(R.id.scan_code);
        tvOk = (TextView) findViewById(R.id.scan_ok);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(ScanActivity.this, R.string.scan_input_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                returnResult(code);
            }
        });
    }

    void returnResult(String code) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", code);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
