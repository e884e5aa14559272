/*
 * Walks a logged-in customer through finishing account setup, using a screen with four banner
 * images and buttons for profile details, device binding, doctor signing and BlueActivity. Each
 * resume runs init, which reloads the banners and sends two POST requests whose replies decide
 * whether the info and sign buttons show. It also checks the locally stored JWotchInfo to decide
 * the bind button. Every request and the login counter read the customer id from the
 * "CustomerInfo" JSON kept in SPUtils. The sign button re-sends the doctor query and branches on
 * the reply's State, using the step field to remember earlier State-1 replies.
 */
package com.veltezo.healthambassador;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.doctor.ActivityDoctorAppointment;
import com.veltezo.healthambassador.doctor.ActivityDoctorList;
import com.veltezo.healthambassador.doctor.ActivityDoctorSignSuccess;
import com.veltezo.healthambassador.my.BlockActivity;
import com.veltezo.healthambassador.my.BlockInfoActivity;
import com.veltezo.healthambassador.my.BlueActivity;
import com.veltezo.healthambassador.my.MyInfoDetailsActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PerfectInfoActivity extends Activity {
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_ignore)
    TextView tvIgnore;
    @BindView(R.id.btn_info)
    Button btnInfo;
    @BindView(R.id.btn_bound)
    Button btnBound;
    @BindView(R.id.btn_sign)
    Button btnSign;
    @BindView(R.id.btn_blue)
    Button btnBlue;


    @BindView(R.id.im_top)
    ImageView imTop;
    @BindView(R.id.im_1)
    ImageView im1;
    @BindView(R.id.im_2)
    ImageView im2;
    @BindView(R.id.im_3)
    ImageView im3;
    @BindView(R.id.im_4)
    ImageView im4;
    /**
     * Set to this in onCreate and used as the Context for storage, Glide, dialogs, intents and
     * toasts, including inside the network callbacks.
     */
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ((App) getApplication()).activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_info);
        ButterKnife.bind(this);
        mContext = this;
        // The stored customer JSON is parsed into a map only to read CustomerID, and each request
        // method below repeats this same read.
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map info = new Gson().fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");

        // count how often this customer has logged in
        int loginTimes = (int) SPUtils.get(mContext, "LoginTimes" + customerId, 0);
        // The key embeds the id, so customer 42 keeps its count under "LoginTimes42": a stored 3
        // becomes 4, and with nothing stored the default 0 becomes 1. The count rises each time
        // the activity is created, not on each resume.
        loginTimes++;
        SPUtils.put(mContext, "LoginTimes" + customerId, loginTimes);
    }

    /**
     * Counts sign-button replies with State 1: the first one only raises it from 0 to 1, and every
     * later one shows the choose-doctor dialog. Nothing resets it, so it lasts as long as this
     * activity instance.
     */
    int step = 0;

    @Override
    protected void onResume() {
        // Refreshing here rather than in onCreate re-evaluates the buttons whenever the user comes
        // back from a screen opened on top of this one.
        super.onResume();
        init();
    }

    void init() {
        Glide.with(mContext).load(R.drawable.information_perfect_top).into(imTop);
        Glide.with(mContext).load(R.drawable.perfect_info).into(im1);
        Glide.with(mContext).load(R.drawable.perfect_bound).into(im2);
        Glide.with(mContext).load(R.drawable.perfect_family_doctor).into(im3);
        Glide.with(mContext).load(R.drawable.perfect_blue).into(im4);
        // The two replies can arrive in either order, and each one sets only its own button
        // (btnInfo or btnSign).
        getInfo();
        getDoctorInfo1();
        String jwotchInfo = (String) SPUtils.get(mContext, "JWotchInfo", "");
        Map jwotch = new Gson().fromJson(jwotchInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        // The bind button depends only on local storage: it stays visible when the stored
        // JWotchInfo parses to null or to a map with no entries, and any entry hides it.
        if (jwotch == null || jwotch.size() <= 0)
            btnBound.setVisibility(View.VISIBLE);
        else
            btnBound.setVisibility(View.GONE);
    }


    @OnClick({R.id.iv_return, R.id.tv_ignore, R.id.btn_info, R.id.btn_bound, R.id.btn_sign, R.id.btn_blue})
    public void onViewClicked(View view) {
        // Return and ignore both open MainTabActivity and finish this screen, so Back does not
        // come here again. The other buttons open a screen on top, and returning to this one
        // re-runs init.
        switch (view.getId()) {
            case R.id.iv_return:
                startActivity(new Intent(PerfectInfoActivity.this, MainTabActivity.class));
                finish();
                break;
            case R.id.tv_ignore:
                startActivity(new Intent(PerfectInfoActivity.this, MainTabActivity.class));
                finish();
                break;
            case R.id.btn_info:
                startActivity(new Intent(PerfectInfoActivity.this, MyInfoDetailsActivity.class));
                break;
            case R.id.btn_bound:
                // Uses the same test as init: with no device data it opens BlockActivity,
                // otherwise BlockInfoActivity receives the raw stored JSON string as its "data"
                // extra.
                String jwotchInfo = (String) SPUtils.get(mContext, "JWotchInfo", "");
                Map jwotch = new Gson().fromJson(jwotchInfo, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (jwotch == null || jwotch.size() <= 0)
                    startActivity(new Intent(mContext, BlockActivity.class));
                else {
                    startActivity(new Intent(mContext, BlockInfoActivity.class).putExtra("data", jwotchInfo));
                }
                break;
            case R.id.btn_sign:
                // Nothing changes locally on click; the State in the server reply decides which
                // screen or dialog follows.
                getDoctorInfo();
                break;
            case R.id.btn_blue:
                startActivity(new Intent(PerfectInfoActivity.this, BlueActivity.class));
                break;
        }
    }

    /**
     * Silent status check run from init. It sends the same GET_SIGN_DOCTOR request as
     * getDoctorInfo but uses the reply only to show or hide the sign button, or to offer doctor
     * selection on code 202.
     */
    void getDoctorInfo1() {
        // With no connection it shows a toast and returns before the loading dialog starts. If the
        // check itself throws, the trace is printed and the request is still sent.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(PerfectInfoActivity.this.mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map info = new Gson().fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");
        // The POST body carries the API key from URLManager and the numeric customer id.
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SIGN_DOCTOR, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                // The dialog is stopped before the isFinishing check, so it closes even when the
                // reply is then dropped.
                LoadDialog.stop();
                // A reply that arrives after the screen was left shows nothing on it.
                if (isFinishing()) {
                    return;
                }
                Log.e("info", json);
                Map result = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                // A reply that parses to null is ignored, and so is any code other than 200, 201
                // or 202.
                if (result != null) {
                    int code = MapUtil.getInt(result, "code");
                    switch (code) {
                        case 200:
                            Map data = (Map) result.get("Data");
                            Map doctorInfo = (Map) data.get("Doctor");
                            String dataJson = new Gson().toJson(doctorInfo);
                            int state = MapUtil.getInt(data, "State");
                            int signId = MapUtil.getInt(data, "SignId");
                            // Only State 2 hides the sign button; any other State, for example 0
                            // or 4, leaves it visible.
                            if (state == 2) {
                                btnSign.setVisibility(View.GONE);
                            } else {
                                btnSign.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            // Code 202 shows the select-doctor layout: OK opens ActivityDoctorList
                            // and finishes this screen, while cancel only closes the dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_doctor, null);
                            builder.setView(view);
                            AlertDialog ad = builder.show();
                            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                }
                            });
                            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                    startActivity(new Intent(mContext, ActivityDoctorList.class));
                                    finish();
                                }
                            });
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String error) {
                // A failed call shows a toast and closes the loading dialog, and the buttons keep
                // their current visibility.
                Mytoast.show(PerfectInfoActivity.this.mContext, "请求错误");
                LoadDialog.stop();
            }
        });
    }

    /**
     * Handles the sign button with the same request as getDoctorInfo1, but acts on the State: 0
     * opens the success screen, 1 offers doctor selection from the second time on, 2 opens the
     * appointment screen, 3 shows a toast and opens the doctor list, and 4 offers doctor
     * selection. Codes 201 and 202 are handled as in getDoctorInfo1.
     */
    void getDoctorInfo() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(PerfectInfoActivity.this.mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map info = new Gson().fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SIGN_DOCTOR, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                LoadDialog.stop();
                // A reply that arrives after the screen was left shows nothing on it.
                if (isFinishing()) {
                    return;
                }
                Log.e("info", json);
                Map result = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (result != null) {
                    int code = MapUtil.getInt(result, "code");
                    switch (code) {
                        case 200:
                            Map data = (Map) result.get("Data");
                            Map doctorInfo = (Map) data.get("Doctor");
                            // The Doctor map is turned back into a JSON string so it can travel as
                            // a string extra to the appointment screen.
                            String dataJson = new Gson().toJson(doctorInfo);
                            int state = MapUtil.getInt(data, "State");
                            int signId = MapUtil.getInt(data, "SignId");
                            if (state == 0) {
                                Intent intent = new Intent(mContext, ActivityDoctorSignSuccess.class).putExtra("from", 1);
                                startActivity(intent);
                                // finish only marks the activity as finishing, so the signId
                                // assignment below still runs after it.
                                finish();
                                ((App) getApplication()).signId = signId;
                            } else if (state == 1) {
                                // the first time this state is seen nothing is shown
                                if (step == 0) {
                                    // Trace: the first State-1 reply sees step 0, sets it to 1 and
                                    // shows nothing. A second press that again gets State 1 sees
                                    // step 1 and opens the dialog, and so does every press after
                                    // that.
                                    step++;
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_doctor, null);
                                    builder.setView(view);
                                    AlertDialog ad = builder.show();
                                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ad.dismiss();
                                        }
                                    });
                                    view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ad.dismiss();
                                            startActivity(new Intent(mContext, ActivityDoctorList.class));
                                            finish();
                                        }
                                    });
                                }
                            } else if (state == 2) {
                                // Unlike states 0 and 3, this screen is not finished, so closing
                                // the appointment screen resumes it and init runs again.
                                Intent intent = new Intent(mContext, ActivityDoctorAppointment.class);
                                intent.putExtra("dataJson", dataJson);
                                startActivity(intent);
                                ((App) getApplication()).signId = signId;
                            } else if (state == 3) {
                                Mytoast.show(mContext, "您的提交的申请,未通过医生审核请重新提交");
                                Intent intent = new Intent(mContext, ActivityDoctorList.class);
                                startActivity(intent);
                                finish();
                            } else if (state == 4) {
                                // Unlike the 202 and State-1 dialogs, OK here opens the doctor
                                // list without finishing this screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_doctor, null);
                                builder.setView(view);
                                AlertDialog ad = builder.show();
                                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ad.dismiss();
                                    }
                                });
                                view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ad.dismiss();
                                        startActivity(new Intent(mContext, ActivityDoctorList.class));
                                    }
                                });
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_doctor, null);
                            builder.setView(view);
                            AlertDialog ad = builder.show();
                            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                }
                            });
                            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                    startActivity(new Intent(mContext, ActivityDoctorList.class));
                                    finish();
                                }
                            });
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(PerfectInfoActivity.this.mContext, "请求错误");
                LoadDialog.stop();
            }
        });
    }

    /**
     * Asks GET_INFO for the customer record to decide btnInfo: code 200 with a non-empty CName
     * hides it, and 202 shows it. Codes 201 and 203 only show a toast.
     */
    void getInfo() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(PerfectInfoActivity.this.mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map info = new Gson().fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_INFO, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                // Only the reply's length is logged, and a null reply logs 0.
                Log.d("info", "customer info loaded, length " + (json == null ? 0 : json.length()));
                LoadDialog.stop();
                Map result = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (result != null) {
                    int code = MapUtil.getInt(result, "code");
                    switch (code) {
                        case 200:
                            Map data = (Map) result.get("Data");
                            Map basicInfo = (Map) data.get("BasicInfo");
                            Map healthInfo = (Map) data.get("HealthInfo");
                            List medicalHistory = (List) data.get("MedicalHistory");

                            String CName = MapUtil.getString(basicInfo, "CName");//名称
                            // A 200 reply with an empty CName leaves the button as it was, whether
                            // the layout or an earlier reply set it.
                            if (CName.length() > 0) {
                                btnInfo.setVisibility(View.GONE);
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            btnInfo.setVisibility(View.VISIBLE);
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String error) {

                // On failure the button stays as the last reply or the layout left it, and the
                // loading dialog is closed.
                Mytoast.show(PerfectInfoActivity.this.mContext, "请求错误");
                LoadDialog.stop();
            }
        });
    }
}
