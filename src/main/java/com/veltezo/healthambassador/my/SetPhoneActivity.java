/*
 * Shows whether the logged-in customer has a phone number bound, and opens PhoneSetActivity to add
 * or remove one. init hides every status view. Each onResume then calls getdata, which posts the
 * customer id read from saved preferences. Depending on the reply code, the screen reveals either
 * the bound number with the unbind link, or the warning with the bind button. The number from a
 * 200 reply is kept in phone so the unbind click can pass it on. ButterKnife binds the views in
 * onCreate, so init and getdata rely on that binding having run first.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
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

/**
 * 绑定手机号
 */
public class SetPhoneActivity extends Activity {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_already)
    TextView tvAlready;
    @BindView(R.id.tv_warn)
    TextView tvWarn;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.btn_unbinding)
    TextView btnUnbinding;
    Context mContext;
    /**
     * Only a 200 reply sets this, and that is also the only case that shows the unbind link, so
     * the extra it feeds is the number on screen.
     */
    String phone = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ((App)getApplication()).activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);
        mContext = this;
        // Must come before init, which touches the bound fields.
        ButterKnife.bind(this);
        init();
    }
    private void init(){
        // Hides every status view so nothing shows until the server reply picks a state.
        tvAlready.setVisibility(View.GONE);
        tvPhone.setVisibility(View.GONE);
        tvWarn.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        btnUnbinding.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, not only on creation, so the status refreshes after returning from
        // PhoneSetActivity.
        getdata();
    }

    /**
     * 获取绑定的电话
     */
    void getdata(){
        try{
            // If the check itself throws, the exception is only printed and the request is still
            // sent.
            if (!NetWorkStatus.isNetworkAvailable(mContext)){
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The customer record is the JSON string saved under "CustomerInfo"; its CustomerID
        // becomes the request's customerId.
        String sCustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customerMap = new Gson().fromJson(sCustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int Customerid = MapUtil.getInt(customerMap,"CustomerID");
        Map<String,Object> params = new HashMap<>();
        params.put("key",URLManager.getInstance(mContext).APIKEY);
        params.put("customerId",Customerid);
        // Each callback branch stops this dialog; Success stops it before parsing, so it closes
        // even when the body yields no map.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_PHONE, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String,Object> map = new Gson().fromJson(result, new TypeToken<Map<String,Object>>(){}.getType());
                if (map!=null){
                    int code = MapUtil.getInt(map,"code");
                    Log.e("TAG",code+"");
                    // Codes not listed change nothing; 201, 203, 204 and 205 only show a toast,
                    // and the views keep their previous state.
                    switch (code){
                        case 200:
                            tvWarn.setVisibility(View.GONE);
                            btn.setVisibility(View.GONE);
                            tvAlready.setVisibility(View.VISIBLE);
                            tvPhone.setVisibility(View.VISIBLE);
                            // Data carries the bound number as a string.
                            phone = MapUtil.getString(map,"Data");
                            tvPhone.setText(phone);
                            btnUnbinding.setVisibility(View.VISIBLE);
                            break;
                        case 201:
                            Mytoast.show(mContext,"未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext,"您还未绑定手机号");
                            tvWarn.setVisibility(View.VISIBLE);
                            btn.setVisibility(View.VISIBLE);
                            tvPhone.setVisibility(View.GONE);
                            tvAlready.setVisibility(View.GONE);
                            btnUnbinding.setVisibility(View.GONE);
                            // This listener replaces the one ButterKnife attached to btn, so later
                            // taps open PhoneSetActivity directly rather than through
                            // onViewClicked.
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    startActivity(new Intent(SetPhoneActivity.this,PhoneSetActivity.class));
                                }
                            });
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext,"网络错误204");
                            break;
                        case 205:
                            Mytoast.show(mContext,"服务器异常");
                            break;
                    }
                }
            }
        });

    }

    @OnClick({R.id.iv_return, R.id.btn_unbinding,R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            // Passes type 1 and the shown number; the bind case below passes type 0 and no number.
            case R.id.btn_unbinding:
                //解除绑定
                startActivity(new Intent(SetPhoneActivity.this,PhoneSetActivity.class)
                .putExtra("type",1).putExtra("phone",phone));
                break;
            case R.id.btn:
                //添加绑定
                startActivity(new Intent(SetPhoneActivity.this,PhoneSetActivity.class).putExtra("type",0));
                break;
        }
    }

}
