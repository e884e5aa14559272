/*
 * Handles leaving this screen and cancelling the current signing. The back image and the device
 * back key both read the "from" intent extra. When it is 0 or missing the screen just finishes;
 * any other value opens MainTabActivity first. The cancel text opens a confirmation dialog, and
 * choosing its cancel-signing button calls update. update posts the customer id and the
 * application's signId to SH_SIGN_CANCEL. On code 200 it resets signId to 0 and returns to
 * MainTabActivity.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityDoctorSignSuccess extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_info)
    TextView tvInfo;

    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getApplication()).activities.add(this);
        setContentView(R.layout.activity_doctor_sign_success);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init(){


    }

    @OnClick({R.id.im_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                // The extra defaults to 0. For example, from=1 starts MainTabActivity before
                // finishing, while a missing extra only finishes.
                if(0 == getIntent().getIntExtra("from",0)){
                    finish();
                }else{
                    startActivity(new Intent(mContext, MainTabActivity.class));
                    finish();
                }
                break;
            case R.id.tv_cancel:
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("重要提示");
                builder.setMessage(getString(R.string.text_cancel_doctor));
                // The negative button carries out the cancellation. The positive button has no
                // listener, so it only dismisses the dialog.
                builder.setNegativeButton("取消签约", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Mytoast.show(mContext,"取消签约");
                        update();
                    }
                });
                builder.setPositiveButton("放弃",null);
                builder.show();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles the back key the same way as the back image. The default handling still runs
        // afterwards on the finishing activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(0 == getIntent().getIntExtra("from",0)){
                finish();
            }else{
                startActivity(new Intent(mContext, MainTabActivity.class));
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    void update(){
        // An exception from the connectivity check is only printed, and the cancellation request
        // is still sent.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // If no customer JSON is stored, the "" default makes Gson return null instead of a map.
        String  info = (String)SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> customer =  new Gson().fromJson(info, new TypeToken<Map<String,Object>>(){}.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("key", URLManager.getInstance(mContext).APIKEY);
        paramsMap.put("customerId",customerId);
        // signId is shared state on the application object and is sent as stored. A successful
        // cancellation resets it to 0.
        paramsMap.put("signId",((App)getApplication()).signId);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SH_SIGN_CANCEL, paramsMap, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String templateString) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(templateString, new TypeToken<Map<String, Object>>() {}.getType());
                if(null != map){
                    int code = MapUtil.getInt(map,"code");
                    // These codes mean something different from the login request in
                    // ActivityDoctorOnline: here 201 means not logged in and 202 means failure.
                    // Any other code shows nothing.
                    switch (code){
                        case 200:
                            Mytoast.show(mContext, "解除签约成功");
                            ((App)getApplication()).signId = 0;
                            startActivity(new Intent(mContext, MainTabActivity.class));
                            finish();
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
            }
        });
    }
}
