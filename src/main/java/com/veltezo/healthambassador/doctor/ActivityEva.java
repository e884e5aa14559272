/*
 * Lets the customer rate and review one appointment. The appointment arrives as a JSON map in the
 * "map" intent extra: init reads its Type to pick the icon and label and keeps its ScheduleId, and
 * the rating listener keeps the current score in start. Tapping the submit view first checks that
 * the review text is not blank. toEva then posts the score, the text, the anonymity flag, the
 * schedule id and the customer id read from stored preferences, and closes the screen on a code
 * 200 reply.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.veltezo.healthambassador.view.MyRating;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityEva extends Activity {


    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_type)
    ImageView imType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.my_rating)
    MyRating myRating;
    @BindView(R.id.ed_eva)
    EditText edEva;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_up)
    TextView tvUp;
    Context mContext;

    /**
     * Read once in init from the intent's map and sent unchanged as scheduleId on every submit.
     */
    int ScheduleId=0;
    /**
     * Starts at the full score, so submitting without touching the rating sends 10.
     */
    int start=10;//每星2分，总分为10

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getApplication()).activities.add(this);
        setContentView(R.layout.activity_eva);
        // Must run after setContentView so the @BindView fields and the @OnClick handler find
        // their views in the inflated layout.
        ButterKnife.bind(this);
        mContext=this;
        init();
    }

    void init()
    {

        String map=getIntent().getStringExtra("map");
        // The extra is the row map that the list screen's evaluate button serialized. Gson parses
        // every JSON number in an Object map as a Double, so numeric fields are read back through
        // MapUtil.getInt.
        Map<String,Object>mapInfo=new Gson().fromJson(map,new TypeToken<Map<String,Object>>(){}.getType());

        int type= MapUtil.getInt(mapInfo,"Type");
        ScheduleId=MapUtil.getInt(mapInfo,"ScheduleId");


        // Types 0 to 3 each set their own icon and label; any other value leaves whatever the
        // layout shows by default.
        if(type==0)
        {
            imType.setImageResource(R.drawable.appointment1_1);
            tvType.setText("图文咨询");
        }
        if(type==1)
        {
            imType.setImageResource(R.drawable.appointment2_1);
            tvType.setText("视话咨询");
        }
        if(type==2)
        {
            imType.setImageResource(R.drawable.appointment3_1);
            tvType.setText("门诊就医");
        }
        if(type==3)
        {
            imType.setImageResource(R.drawable.appointment4_1);
            tvType.setText("上门看诊");
        }

        myRating.setOnRatingChangeListener(new MyRating.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Converts stars to points and truncates the result: a rating of 3.5 gives 7, and
                // 2.3 gives (int)4.6 = 4.
                start=(int)(2*RatingCount);
            }
        });

    }

    /**
     * Sends the review and is called only from the submit click, after the blank-text check. If
     * the connectivity check itself throws, the exception is printed and the post still goes
     * ahead.
     */
    void toEva()
    {
        try {
            if(!NetWorkStatus.isNetworkAvailable(mContext))
            {
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The customer id comes from the CustomerInfo JSON stored in preferences under that key,
        // with an empty string as the default when nothing is stored.
        String map=(String) SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> MapInfo=new Gson().fromJson(map,new TypeToken<Map<String,Object>>(){}.getType());
        int CustomerId= MapUtil.getInt(MapInfo,"CustomerID");

        Map<String,Object>Maps=new HashMap<String,Object>();
        Maps.put("key", URLManager.getInstance(mContext).APIKEY);
        Maps.put("customerId",CustomerId);
        Maps.put("scheduleId",ScheduleId);
        Maps.put("score",start);
        Maps.put("evaluation",edEva.getText().toString().trim());
        // The server receives the anonymity flag as the text "true" or "false", not as a boolean.
        Maps.put("anonymous",cb.isChecked()?"true":"false");

        // The loading dialog opened here is closed in both Success and Fail.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).TO_EVA, Maps, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                Log.e("info",json);
                LoadDialog.stop();
                Map<String,Object> mapInfo=new Gson().fromJson(json,new TypeToken<Map<String,Object>>(){}.getType());
                String message= MapUtil.getString(mapInfo,"message");

                if(mapInfo==null)
                {
                    return;
                }

                switch (MapUtil.getInt(mapInfo,"code"))
                {
                    // Only 200 closes the screen. 202 shows the same toast but leaves the screen
                    // open, and any unlisted code shows the server's message text.
                    case 200:
                        Mytoast.show(mContext,"发布成功");

                        finish();
                        break;
                    case 201://客户未登录
                        Mytoast.show(mContext,"客户未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext,"发布成功");
                        break;
                    default:
                        Mytoast.show(mContext,message);
                        break;
                }
            }

            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }
        });
    }

    @OnClick({R.id.im_back, R.id.tv_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_up:
                // Reviews that are empty or only whitespace are refused with a toast, and no
                // request is made.
                if(edEva.getText().toString().trim().length()==0)
                {
                    Mytoast.show(mContext,"请输入评论");
                    return;
                }
                toEva();
                break;
        }
    }



}
