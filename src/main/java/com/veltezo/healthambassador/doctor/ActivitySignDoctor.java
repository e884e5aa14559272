/*
 * Shows a doctor's profile parsed from a JSON extra and lets the stored customer submit a signing
 * request with a chosen insurance type and a remark. onCreate registers the activity in the App's
 * activity list, binds views and calls init, which fills the name, job line, address and a star
 * row derived from the score. onViewClicked routes the four clickable views. The sign button first
 * checks that an insurance type was picked; update then posts the customer id, doctor id,
 * insurance and remark. On code 200 it stores the returned sign id on the App and opens the
 * success screen.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.MyLine;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivitySignDoctor extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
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
    @BindView(R.id.tv_to_see)
    TextView tvToSee;
    @BindView(R.id.ml_type)
    MyLine mlType;
    @BindView(R.id.ed_edit)
    EditText edEdit;
    @BindView(R.id.btn_sign)
    Button btnSign;
    Context mContext;
    double Score = 0;
    String Hospital = "",Department = "",Title = "",Resume = "",Adept = "",Name = "";
    int Id = 0,CommunityId = 0;
    /**
     * Read from the extra's Id key in init and sent as doctorId by update, so init has to run
     * before a sign request makes sense.
     */
    int doctorId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_sign_doctor);
        // Must follow setContentView, because binding searches the window's views and init then
        // writes into the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init(){
        // The same dataJson string is forwarded unchanged to ActivityDoctorInfo when the profile
        // link is tapped.
        String dataJson = getIntent().getStringExtra("dataJson");
        // Gson parses into generic maps, so numbers arrive as Double and nested objects as maps;
        // MapUtil reads typed values out of them.
        Map<String,Object> map = new Gson().fromJson(dataJson,new TypeToken<Map<String,Object>>(){}.getType());
        Score = MapUtil.getDouble(map, "Score");
        Hospital = MapUtil.getString(map, "Hospital");
        Department = MapUtil.getString(map, "Department");
        Title = MapUtil.getString(map, "Title");
        Resume = MapUtil.getString(map, "Resume");
        Adept = MapUtil.getString(map, "Adept");
        Name = MapUtil.getString(map, "Name");
        String Photo = MapUtil.getString(map, "Photo");
        doctorId = MapUtil.getInt(map, "Id");
        CommunityId = MapUtil.getInt(map, "CommunityId");
        // Photo URL is the picture base, then the Photo value, then ".bmp".
        String imgUrl = URLManager.getInstance(mContext).PICURL + Photo + ".bmp";
        // The placeholder shows while loading and also replaces a failed load; the very large
        // corner radius after the center crop makes a square result draw as a circle.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.family_doctor_portrait)
                .error(R.drawable.family_doctor_portrait)
                .priority(Priority.NORMAL)
                .transform(new RoundedCorners(1000));
        Glide.with(this)
                .load(imgUrl)
                .apply(options)
                .into(imHead);
        tvName.setText(Name);
        // Joined with hyphens, e.g. hospital A, department B and title C give "A-B-C".
        tvJob.setText(Hospital + "-" + Department + "-" + Title);
        // The nested Community object comes back from the Gson parse as a map, hence the unchecked
        // cast.
        Map<String,Object> mapR = (Map<String, Object>) map.get("Community");
        String Province = MapUtil.getString(mapR,"Province");
        String City = MapUtil.getString(mapR,"City");
        String District = MapUtil.getString(mapR,"District");
        // Province, city and district are concatenated with no separator between them.
        tvAddress.setText(Province+City+District);
        // The prefix reads "good at:".
        tvGoodAt.setText("擅长:" + Adept);

        // Score is a double, so a score of 8 prints as "8.0分".
        tvScore.setText(Score + "分");
        // Each star appears once the score reaches 1, 3, 5, 7 or 9. For example, 6.5 shows the
        // first three stars and hides the last two, and 0 hides all five.
        if (Score >= 1) {
            imStar1.setVisibility(View.VISIBLE);
        } else {
            imStar1.setVisibility(View.GONE);
        }
        if (Score >= 3) {
            imStar2.setVisibility(View.VISIBLE);
        } else {
            imStar2.setVisibility(View.GONE);
        }
        if (Score >= 5) {
            imStar3.setVisibility(View.VISIBLE);
        } else {
            imStar3.setVisibility(View.GONE);
        }
        if (Score >= 7) {
            imStar4.setVisibility(View.VISIBLE);
        } else {
            imStar4.setVisibility(View.GONE);
        }
        if (Score >= 9) {
            imStar5.setVisibility(View.VISIBLE);
        } else {
            imStar5.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.im_back, R.id.tv_to_see, R.id.ml_type, R.id.btn_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_to_see:
                // Opens the full profile with the same JSON extra this screen received.
                Intent intent = new Intent(mContext,ActivityDoctorInfo.class);
                intent.putExtra("dataJson",getIntent().getStringExtra("dataJson"));
                startActivity(intent);
                break;
            case R.id.ml_type:
                // Pension, medical, work-injury, unemployment and maternity insurance; the array
                // is final so the dialog listener can index into it.
                final String[] bxStr = {"养老保险", "医疗保险", "工伤保险", "失业保险", "生育保险"};
                AlertDialog.Builder foodBulider = new AlertDialog.Builder(mContext);
                foodBulider.setItems(bxStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index in bxStr, so the row shows the chosen
                        // label verbatim, and update later sends that same label.
                        mlType.setText2_text(bxStr[which]);
                    }
                });
                foodBulider.show();
                break;
            case R.id.btn_sign:
                // Blocks submission while the row still shows exactly 请选择 ("please select"); any
                // other text passes the check.
                if (mlType.getText2_text().equals("请选择")) {
                    Mytoast.show(mContext,"请选择保险类型");
                    return;
                }
                update();
                break;
        }
    }

    void update(){
        try {
            // When offline, a toast says the network is not connected and nothing is sent. If the
            // status check itself throws, the stack trace is printed and the request still goes
            // ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer id comes from the CustomerInfo JSON kept in preferences, with an empty
        // string as the default when nothing was stored.
        String cusInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> mapRes = new Gson().fromJson(cusInfo, new TypeToken<Map<String, Object>>() {}.getType());
        int CustomerID = MapUtil.getInt(mapRes, "CustomerID");
        Map<String, Object> map = new HashMap<>();
        // The request body carries the API key, the customer and doctor ids, the insurance label
        // and the trimmed remark.
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId",CustomerID);
        map.put("doctorId",doctorId);
        map.put("insurance",mlType.getText2_text().trim());
        map.put("remark",edEdit.getText().toString().trim());
        // The loading dialog opened here is stopped first thing in both callbacks, so any
        // completed request clears it.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SH_SIGN_LAUNCH, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                LoadDialog.stop();
                Mytoast.show(mContext,"请求错误");
            }

            @Override
            public void Success(String res) {
                LoadDialog.stop();
                Log.e("info",res);
                // A body that parses to null only closes the dialog and shows nothing.
                Map<String, Object> mapRes = new Gson().fromJson(res, new TypeToken<Map<String, Object>>() {}.getType());
                if (mapRes != null) {
                    int code = MapUtil.getInt(mapRes, "code");
                    // Codes 201 to 205 only toast: not logged in, failed and retry, choose or
                    // re-choose the social insurance type, or other error. A code outside 200 to
                    // 205 shows nothing.
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, "申请成功");
                            ((App) getApplication()).signId = MapUtil.getInt(mapRes, "Data");
                            // The Data value is stored as the App's signId before the success
                            // screen opens with from=1; this screen then finishes so back does not
                            // return to the form.
                            startActivity(new Intent(mContext,ActivityDoctorSignSuccess.class).putExtra("from",1));
                            finish();
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "申请失败,请重试");
                            break;
                        case 203:
                            Mytoast.show(mContext, "请选择社保类别");
                            break;
                        case 204:
                            Mytoast.show(mContext, "请重新选择社保类别");
                            break;
                        case 205:
                            Mytoast.show(mContext, "其他错误205");
                            break;
                    }
                }
            }
        });
    }
}
