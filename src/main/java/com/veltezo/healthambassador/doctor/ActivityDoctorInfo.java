/*
 * Shows a doctor's profile built from a JSON object passed in the launching intent, and lets the
 * user cancel the signing when the application-wide signId is positive. onCreate registers the
 * activity with App and binds the views; init() then parses the "dataJson" extra with Gson and
 * fills the name, job line, address, specialty, resume text, avatar and star row. A tap on the
 * cancel text opens a confirmation dialog, and its negative button calls update(). update() posts
 * the customer and sign ids to the cancel endpoint, and on a 200 code it resets signId to 0 and
 * opens MainTabActivity.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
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

public class ActivityDoctorInfo extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.im_head)
    ImageView imHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.im_star1)
    ImageView imStar1;
    @BindView(R.id.im_star2)
    ImageView imStar2;
    @BindView(R.id.im_star3)
    ImageView imStar3;
    @BindView(R.id.im_star4)
    ImageView imStar4;
    @BindView(R.id.im_star5)
    ImageView imStar5;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_good_at)
    TextView tvGoodAt;
    @BindView(R.id.tv_doctor_info)
    TextView tvDoctorInfo;
    Context mContext;
    /**
     * Set from the intent's "Id" extra in init(), and 0 when the extra is missing.
     */
    int doctorId=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        // The layout must be set before ButterKnife.bind, because binding searches the window's
        // decor view and throws if a required view is absent.
        setContentView(R.layout.activity_doctor_info);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        // Whether the cancel option shows depends only on App.signId at the moment init() runs,
        // not on the doctor data in the intent.
        if(((App) getApplication()).signId>0){
            tvCancel.setVisibility(View.VISIBLE);
        }else{
            tvCancel.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        String doctorInfo = intent.getStringExtra("dataJson");
        // With a Map<String, Object> target type, Gson turns JSON numbers into Double and nested
        // objects into maps, which is why Score is read with getDouble and Community is cast to
        // Map below.
        Map<String, Object> map = new Gson().fromJson(doctorInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        double Score = MapUtil.getDouble(map, "Score");
        String Hospital = MapUtil.getString(map, "Hospital");
        String Department = MapUtil.getString(map, "Department");
        String Title = MapUtil.getString(map, "Title");
        String Resume = MapUtil.getString(map, "Resume");
        String Adept = MapUtil.getString(map, "Adept");
        String Name = MapUtil.getString(map, "Name");
        String Photo = MapUtil.getString(map, "Photo");
        // The avatar URL is the configured picture base, then the Photo value, then ".bmp"; for
        // example, a Photo of "p1" gives PICURL + "p1.bmp".
        String url = URLManager.getInstance(mContext).PICURL + Photo + ".bmp";
        // The placeholder and the error drawable are the same portrait, so a slow load and a
        // failed load look alike; a 1000-pixel corner radius is at least half of any side up to
        // 2000 pixels, so a square avatar view is drawn as a circle.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.family_doctor_portrait)
                .error(R.drawable.family_doctor_portrait)
                .priority(Priority.NORMAL)
                .transform(new RoundedCorners(1000));
        Glide.with(this)
                .load(url).apply(requestOptions).into(imHead);
        doctorId = intent.getIntExtra("Id",0);
        intent.getIntExtra("CommunityId",0);
        tvName.setText(Name);
        // The three parts are joined with hyphens and no null check; for example, "City Hospital",
        // "Cardiology" and "Chief" give "City Hospital-Cardiology-Chief".
        tvJob.setText(Hospital+"-"+Department+"-"+Title);
        // Community is expected to be a nested JSON object; a non-object value there makes this
        // cast throw ClassCastException.
        Map<String, Object> Community = (Map<String, Object>) map.get("Community");
        String Province = MapUtil.getString(Community, "Province");
        String City = MapUtil.getString(Community, "City");
        String District = MapUtil.getString(Community, "District");
        // Province, city and district are concatenated with no separator.
        tvAddress.setText(Province+City+District);
        tvGoodAt.setText(Adept);
        // Score is a double, so it renders with a decimal before the suffix; for example, 8
        // becomes "8.0".
        tvScore.setText(Score+"分");
        // Stars appear at thresholds 1, 3, 5, 7 and 9: a score of 6.5 shows the first three stars
        // and hides the fourth and fifth, and any score below 1 hides all five.
        if(Score>=1){
            imStar1.setVisibility(View.VISIBLE);
        }else{
            imStar1.setVisibility(View.GONE);
        }
        if(Score>=3){
            imStar2.setVisibility(View.VISIBLE);
        }else{
            imStar2.setVisibility(View.GONE);
        }
        if(Score>=5){
            imStar3.setVisibility(View.VISIBLE);
        }else{
            imStar3.setVisibility(View.GONE);
        }
        if(Score>=7){
            imStar4.setVisibility(View.VISIBLE);
        }else{
            imStar4.setVisibility(View.GONE);
        }
        if(Score>=9){
            imStar5.setVisibility(View.VISIBLE);
        }else{
            imStar5.setVisibility(View.GONE);
        }
        tvDoctorInfo.setText(Resume);
    }

    /**
     * These ids match the two views that the binding class wires to this method; the back image
     * simply finishes the activity.
     */
    @OnClick({R.id.im_back, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_cancel:
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("重要提示");
                builder.setMessage(getString(R.string.text_cancel_doctor));
                // Only the negative button triggers the cancellation request; the positive button
                // has no listener, so it just dismisses the dialog.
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
    void update(){
        try {
            // A missing connection shows a toast and stops; if the status check itself throws, the
            // exception is printed and the request is still sent.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer id comes from the CustomerID field of the JSON string stored under
        // "CustomerInfo" through SPUtils, which is read with an empty-string default.
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customerMap = new Gson().fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customerMap, "CustomerID");
        Map<String,Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);//顾客Id
        params.put("signId", ((App)getApplication()).signId);
        // The loading dialog opened here is closed in both the Fail and the Success callbacks.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SH_SIGN_CANCEL, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String ret) {
                LoadDialog.stop();
                Map<String,Object> map = new Gson().fromJson(ret, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Gson parses an empty or null response body to null, and then nothing is shown.
                if(map==null){
                    return;
                }
                // Codes 200 through 203 each show a message, and any other code is ignored; on
                // 200, signId is reset so a later init() hides the cancel option, and
                // MainTabActivity is started without finishing this activity.
                switch (MapUtil.getInt(map,"code")){
                    case 200:
                        Mytoast.show(mContext, "解除签约成功");
                        ((App) getApplication()).signId = 0;
                        startActivity(new Intent(mContext,MainTabActivity.class));
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext,"失败");
                        break;
                    case 203:
                        Mytoast.show(mContext,"网络错误203");
                        break;
                }
            }
        });
    }
}
