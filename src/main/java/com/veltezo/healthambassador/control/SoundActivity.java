/*
 * Registers itself in the application's activity list and wires three click targets to onClick. It
 * relays a template choice into a scheduling screen. Choosing text starts the template picker for
 * a result under REQUEST_TEMPLATE, and onActivityResult then forwards the returned title and
 * content. The records entry opens its screen directly, with no result expected back.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;

/**
 * 声音: the watch text hub, from FragmentHome ll_7. "定时发送" picks a template
 * (ModelChoseActivity) and schedules it (ActivitySendTextOnTime with its title and content);
 * "发送记录" opens the pending plans and sent records (SoundRecordActivity).
 */
public class SoundActivity extends Activity implements View.OnClickListener {

    /**
     * Request code that ties the picker's answer back to onActivityResult; results arriving under
     * any other code are ignored there.
     */
    static final int REQUEST_TEMPLATE = 10000;

    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_sound);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("声音");
        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.ll_send_text).setOnClickListener(this);
        findViewById(R.id.ll_send_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_send_text:
                // The picker is started for a result, so its title and content come back through
                // onActivityResult rather than being scheduled from here.
                startActivityForResult(new Intent(mContext, ModelChoseActivity.class).putExtra("TemplateId", 0), REQUEST_TEMPLATE);
                break;
            case R.id.ll_send_record:
                startActivity(new Intent(mContext, SoundRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing result intent or another request code starts nothing, so
        // backing out of the picker simply returns to this screen.
        if (requestCode == REQUEST_TEMPLATE && resultCode == RESULT_OK && data != null) {
            // The chosen template's text is what gets scheduled.
            Intent intent = new Intent(mContext, ActivitySendTextOnTime.class);
            intent.putExtra("title", data.getStringExtra("title"));
            intent.putExtra("content", data.getStringExtra("content"));
            startActivity(intent);
        }
    }
}
