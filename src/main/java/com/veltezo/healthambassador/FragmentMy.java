/*
 * Shows the signed-in customer's profile page in a Fragment and routes taps on its rows to other
 * screens. On each resume, init either redraws from the cached userData map or calls getMyInfos,
 * which posts the stored customer id to the server and hands the returned Data map to setHead to
 * fill the avatar, name, sex, age, counters, balance, watch code and doctor name. The doctor and
 * watch rows send the same id-keyed POST and pick the next screen from the response's code and
 * State fields. The scan icon first goes through a camera permission flow. Results of the scan and
 * balance screens come back through onActivityResult with request codes 1 and 20.
 */
package com.veltezo.healthambassador;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.bluetooth.ActivityTemperaturePatch;
import com.veltezo.healthambassador.doctor.ActivityAppointmentList;
import com.veltezo.healthambassador.doctor.ActivityDoctorAppointment;
import com.veltezo.healthambassador.doctor.ActivityDoctorList;
import com.veltezo.healthambassador.doctor.ActivityDoctorSignSuccess;
import com.veltezo.healthambassador.doctor.ActivityEvaList;
import com.veltezo.healthambassador.my.ActivityMoney;
import com.veltezo.healthambassador.my.ActivitySetting;
import com.veltezo.healthambassador.my.BlockActivity;
import com.veltezo.healthambassador.my.BlockInfoActivity;
import com.veltezo.healthambassador.my.MyInfoDetailsActivity;
import com.veltezo.healthambassador.my.SetHomeActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.other.ScanActivity;
import com.veltezo.healthambassador.set_meal.ActivityMealOrderList;
import com.veltezo.healthambassador.set_meal.Activity_Setmail_List;
import com.veltezo.healthambassador.util.Util;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.util.StringUtil;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class FragmentMy extends Fragment {
    /**
     * Round avatar; setHead loads the CPhoto path into it through Glide, with a fallback drawable.
     */
    @BindView(R.id.im_head)
    ImageView imHead;
    /**
     * Row holding name, sex, age and community; init hides it and setHead shows it only when CName
     * is non-empty.
     */
    @BindView(R.id.ll_name)
    LinearLayout llName;
    /**
     * Shows ScheduleCount from the profile Data.
     */
    @BindView(R.id.tv_yu_num)
    TextView tvYuNum;
    /**
     * Shows OrderCount from the profile Data.
     */
    @BindView(R.id.tv_tao_order_num)
    TextView tvTaoOrderNum;
    /**
     * Shows EvaluationCount from the profile Data.
     */
    @BindView(R.id.tv_eva_num)
    TextView tvEvaNum;
    @BindView(R.id.ll_myorder)
    LinearLayout llMyorder;
    @BindView(R.id.ll_mydoctor)
    LinearLayout llMydoctor;
    @BindView(R.id.ll_myblock)
    LinearLayout llMyblock;
    @BindView(R.id.ll_myphone)
    LinearLayout llMyphone;
    @BindView(R.id.ll_myjudge)
    LinearLayout llMyjudge;
    @BindView(R.id.ll_myapp)
    LinearLayout llMyapp;
    @BindView(R.id.ll_myhomeset)
    LinearLayout llMyhomeset;
    @BindView(R.id.ll_myset)
    LinearLayout llMyset;
    @BindView(R.id.ima_myscan)
    ImageView imaMyscan;
    @BindView(R.id.ima_myset)
    ImageView imaMyset;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex1)
    TextView tvSex1;
    @BindView(R.id.tv_age1)
    TextView tvAge1;
    @BindView(R.id.tv_area1)
    TextView tvArea1;
    /**
     * Shows MealsCount from the profile Data.
     */
    @BindView(R.id.tv_tao_num)
    TextView tvTaoNum;
    /**
     * Handle from the latest ButterKnife.bind call; onDestroyView unbinds through it.
     */
    Unbinder unbinder;
    /**
     * Label that setHead switches between two texts, depending on whether a name is on file.
     */
    @BindView(R.id.tv_set)
    TextView tvSet;
    /**
     * Balance rounded to two decimals by setHead; its trimmed text is also passed to
     * ActivityMoney.
     */
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    /**
     * Holds either the bound watch IMEI or the placeholder written by setHead; onViewClicked reads
     * it back to choose the watch screen.
     */
    @BindView(R.id.tv_wan_code)
    TextView tvWanCode;
    @BindView(R.id.ll_my_info)
    LinearLayout llMyInfo;
    /**
     * Host activity captured in onCreateView and used only to reach the URLManager singleton.
     */
    Context mContext;

    /**
     * Inflates the layout only the first time. Later calls return the same retained view, so its
     * widgets and their text are reused when the fragment's view is recreated. mContext is
     * refreshed on every call.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mContext = getActivity();
        if (view == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(R.layout.fragment_my, container, false);

            unbinder = ButterKnife.bind(this, view);
        }
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated only once.
     */
    View view;
    /**
     * Last Data map from the profile request; once it is non-empty, init redraws from it instead
     * of fetching again.
     */
    Map<String, Object> userData;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any launched screen redraws the header.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references; the next onCreateView binds them again to the retained
        // view.
        unbinder.unbind();
    }

    /**
     * One handler for every tappable row and icon, chosen by view id. Most rows open a screen
     * directly, while the doctor rows and the scan icon first go through a server call or a
     * permission check.
     */
    @OnClick({R.id.ll_myorder, R.id.ll_mydoctor, R.id.ll_myblock, R.id.ll_myphone, R.id.ll_myjudge, R.id.ll_myapp, R.id.ll_myhomeset, R.id.ll_myset, R.id.ima_myscan, R.id.ima_myset, R.id.ll_money, R.id.ll_my_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_myorder:
                startActivity(new Intent(getActivity(), ActivityMealOrderList.class));
                break;
            case R.id.ll_mydoctor:
                // The server decides which doctor screen fits the customer's signing state.
                getDoctorInfo();
                break;
            case R.id.ll_myblock:
                // Before the profile loads, the text may be empty; after setHead it is either an
                // IMEI or the same placeholder literal compared below. An empty text or the
                // placeholder leads to the binding screen, and anything else counts as a bound
                // watch.
                String wanCode = tvWanCode.getText().toString();
                if (wanCode.length() <= 0 || wanCode.equals("绑定腕表")) {
                    startActivity(new Intent(getActivity(), BlockActivity.class));
                } else {
                    // The shown IMEI is passed on as SerialNumber, the same extra key used by the
                    // server-driven path in getJWotchInfo.
                    String serialNumber = tvWanCode.getText().toString();
                    startActivity(new Intent(getActivity(), BlockInfoActivity.class).putExtra("SerialNumber", serialNumber));
                }
                break;
            case R.id.ll_myphone:
                startActivity(new Intent(getActivity(), ActivityTemperaturePatch.class));
                break;
            case R.id.ll_myjudge:
                startActivity(new Intent(getActivity(), ActivityEvaList.class));
                break;
            case R.id.ll_myapp:
                // Sends the same request as getDoctorInfo, but uses it only to find the doctor's
                // Id for the appointment list.
                getDoctorInfo2();
                break;
            case R.id.ll_myhomeset:
                startActivity(new Intent(getActivity(), SetHomeActivity.class));
                break;
            case R.id.ll_myset:
                startActivity(new Intent(getActivity(), Activity_Setmail_List.class));
                break;
            case R.id.ima_myscan:
                // The scanner opens only after camera and storage access are granted.
                doGetPermission();
                break;
            case R.id.ima_myset:
                startActivity(new Intent(getActivity(), ActivitySetting.class));
                break;
            case R.id.ll_money:
                // Request code 20 makes onActivityResult refetch the profile when ActivityMoney
                // returns RESULT_OK, so the balance shown here is reloaded from the server.
                startActivityForResult(new Intent(getActivity(), ActivityMoney.class).putExtra("money", tvMoney.getText().toString().trim()), 20);
                break;
            case R.id.ll_my_info:
                startActivity(new Intent(getActivity(), MyInfoDetailsActivity.class));
                break;
        }
    }

    /**
     * Requests CAMERA and READ_EXTERNAL_STORAGE through AndPermission. The rationale dialog lets
     * the user continue or cancel the paused request. A grant launches ScanActivity with request
     * code 1. A denial gets a response only when the permissions are permanently refused, and then
     * the user is offered the system settings page.
     */
    void doGetPermission() {
        AndPermission.with(getActivity())
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        // Shown when the library decides an explanation is due before asking
                        // again; the executor must then be resumed or cancelled.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("扫描需要用户开启相机,是否同意开启相机权限");
                        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resumes the paused permission request, which then ends in
                                // onGranted or onDenied.
                                executor.execute();

                            }
                        });
                        // Not cancellable, so the dialog closes only through a button, and the
                        // executor is always either executed or cancelled.
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Drops the pending request; the toast tells the user the camera
                                // will not open.
                                executor.cancel();
                                Mytoast.show(getActivity(), "无法打开相机");
                            }
                        });

                        builder.show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        try {
                            // Request code 1 sends the scanned text to getJWotchInfo(String) in
                            // onActivityResult; a failed launch is only logged.
                            startActivityForResult(new Intent(getActivity(), ScanActivity.class), 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A one-off denial does nothing here. Only a permanent denial, after which
                        // the system no longer prompts, leads to the settings dialog.
                        if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                            final SettingService settingService = AndPermission.permissionSetting(getActivity());

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("相机权限已被禁止,用户将无法打开摄像头,无法进入扫描,请到\"设置\"开启");
                            builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the app's permission settings screen.
                                    settingService.execute();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Ends the settings flow without opening anything.
                                    settingService.cancel();
                                }
                            });
                            // As with the rationale dialog, only a button can dismiss it.
                            builder.setCancelable(false);
                            builder.show();
                        }
                    }
                })
                .start();
    }

    /**
     * Handles the two request codes this class uses; any other code, or a result other than
     * RESULT_OK, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The scanner returns its text under the result extra. It is forwarded so that it can
            // reach the binding screen if the customer has no watch yet.
            getJWotchInfo(data.getStringExtra("result"));
        }
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // Refetches the profile, so the balance and counters show the latest server values.
            getMyInfos();
        }
    }

    /**
     * Asks the server for the customer's doctor signing record and opens a screen according to its
     * State. State 0 shows the sign-success screen, 2 opens the appointment screen with the doctor
     * JSON, 1 and 4 ask whether to pick a doctor, and 3 shows a toast and then opens the doctor
     * list. Response code 202 also offers the doctor list, and 201 shows a toast.
     */
    void getDoctorInfo() {
        try {
            // If the status check itself throws, the exception is logged and the request still
            // goes ahead; only a clear no-network answer stops here.
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer record is stored as JSON under CustomerInfo. Only its CustomerID is sent,
        // together with the API key from URLManager.
        String customerJson = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customers = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        // MapUtil.getInt reads the id out of the generic map that Gson builds from the stored
        // JSON.
        int customerId = MapUtil.getInt(customers, "CustomerID");

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);

        // Both callbacks stop the loading dialog before the detached check, so it closes even if
        // the fragment has left its activity.
        LoadDialog.start(getActivity());
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SIGN_DOCTOR, map, new OKHttpManager.PostCallBack() {

            @Override
            public void Fail(Call call, String e) {
                LoadDialog.stop();
                // The fragment may have been detached while the request was in flight; without an
                // activity there is nothing to show a toast on or start a screen from.
                if (getActivity() == null) {
                    return;
                }
                Mytoast.show(getActivity(), "请求错误");
            }

            @Override
            public void Success(String str) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Log.e("info", str);
                // The body is a JSON object with an integer code and, on 200, a Data object. Codes
                // other than 200, 201 and 202 fall through the switch without any feedback.
                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            Map<String, Object> data = (Map<String, Object>) map.get("Data");
                            Map<String, Object> doctor = (Map<String, Object>) data.get("Doctor");
                            // The doctor map is turned back into JSON text so that it can travel
                            // as a String extra.
                            String doctorJson = new Gson().toJson(doctor);
                            int state = MapUtil.getInt(data, "State");
                            int signId = MapUtil.getInt(data, "SignId");
                            if (state == 0) {
                                // The SignId is stored on the App object for later screens, here
                                // and again for state 2.
                                Intent intent = new Intent(getActivity(), ActivityDoctorSignSuccess.class);
                                startActivity(intent);
                                ((App) getActivity().getApplication()).signId = signId;
                            } else if (state == 1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                // States 1 and 4 and code 202 all use the same choose-a-doctor
                                // layout: tv_ok leads to the doctor list and tv_cancel only closes
                                // the dialog.
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_doctor, null);
                                builder.setView(view);

                                // show() returns the dialog, so the listeners on the custom
                                // layout's buttons can dismiss it.
                                AlertDialog ad = builder.show();
                                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ad.dismiss();

                                    }
                                });
                                view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ad.dismiss();
                                        startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                                    }
                                });
                            } else if (state == 2) {
                                Intent intent = new Intent(getActivity(), ActivityDoctorAppointment.class);
                                // Passes the doctor as JSON under dataJson.
                                intent.putExtra("dataJson", doctorJson);
                                startActivity(intent);
                                ((App) getActivity().getApplication()).signId = signId;

                            } else if (state == 3) {
                                // The toast appears first, and then the doctor list opens so the
                                // customer can submit again.
                                Mytoast.show(getActivity(), "您的提交的申请,未通过医生审核请重新提交");
                                Intent intent = new Intent(getActivity(), ActivityDoctorList.class);
                                startActivity(intent);
                            } else if (state == 4) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_doctor, null);
                                builder.setView(view);

                                AlertDialog ad = builder.show();
                                view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ad.dismiss();

                                    }
                                });
                                view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ad.dismiss();
                                        startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                                    }
                                });
                            }
                            break;
                        case 201:
                            Mytoast.show(getActivity(), "未登录");
                            break;
                        case 202:
                            // Code 202 shows the same doctor-choice dialog as states 1 and 4.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_doctor, null);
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
                                public void onClick(View view) {
                                    ad.dismiss();
                                    startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                                }
                            });
                            break;
                    }
                }
            }
        });
    }


    /**
     * Sends the same signing request as getDoctorInfo but acts only on State 2, opening the
     * appointment list for the signed doctor's Id. Codes 201 and 202 are handled as in
     * getDoctorInfo.
     */
    void getDoctorInfo2() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same network guard, customer lookup and request body as getDoctorInfo.
        String customerJson = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customers = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customers, "CustomerID");

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);

        LoadDialog.start(getActivity());
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SIGN_DOCTOR, map, new OKHttpManager.PostCallBack() {

            @Override
            public void Fail(Call call, String e) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Mytoast.show(getActivity(), "请求错误");
            }

            @Override
            public void Success(String str) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Log.e("info", str);
                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            Map<String, Object> data = (Map<String, Object>) map.get("Data");
                            Map<String, Object> doctor = (Map<String, Object>) data.get("Doctor");
                            String doctorJson = new Gson().toJson(doctor);
                            // Round-trips the doctor map through JSON into a fresh map, then reads
                            // Id from it.
                            Map<String, Object> doctor__ = new Gson().fromJson(doctorJson, new TypeToken<Map<String, Object>>() {
                            }.getType());
                            int id = MapUtil.getInt(doctor__, "Id");
                            int state = MapUtil.getInt(data, "State");
                            // States other than 2 open nothing here.
                            if (state == 0) {

                            } else if (state == 1) {

                            } else if (state == 2) {
                                // The doctor's Id field is passed as an int extra under Id.
                                startActivity(new Intent(getActivity(), ActivityAppointmentList.class).putExtra("Id", id));

                            }
                            break;
                        case 201:
                            Mytoast.show(getActivity(), "未登录");
                            break;
                        case 202:
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_doctor, null);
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
                                public void onClick(View view) {
                                    ad.dismiss();
                                    startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    /**
     * Checks whether the customer already has a watch. On 200 it opens the watch info screen for
     * the returned SerialNumber, and on 202 it opens the binding screen with no preset code.
     */
    void getJWotchInfo() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same customer lookup and request body as the doctor requests, posted to the watch
        // endpoint.
        String customerJson = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customers = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customers, "CustomerID");

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);

        LoadDialog.start(getActivity());
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_JWWOTCH_BY_CUSTOMERID, map, new OKHttpManager.PostCallBack() {

            @Override
            public void Fail(Call call, String e) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Mytoast.show(getActivity(), "请求错误");
            }

            @Override
            public void Success(String str) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Log.e("info", str);
                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            Map<String, Object> data = (Map<String, Object>) map.get("Data");
                            // SerialNumber from Data becomes the extra of the same name for
                            // BlockInfoActivity.
                            String serialNumber = MapUtil.getString(data, "SerialNumber");
                            startActivity(new Intent(getActivity(), BlockInfoActivity.class).putExtra("SerialNumber", serialNumber));
                            break;
                        case 201:
                            Mytoast.show(getActivity(), "未登录");
                            break;
                        case 202:
                            startActivity(new Intent(getActivity(), BlockActivity.class));
                            break;
                    }
                }
            }
        });
    }


    /**
     * Same watch lookup, called with the scanned text. If the customer has no watch yet (202), the
     * binding screen receives myCode under the code extra. If a watch is already bound, the scan
     * is not used and the existing serial number is shown instead. myCode is final so the callback
     * can read it.
     */
    void getJWotchInfo(final String myCode) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String customerJson = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customers = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customers, "CustomerID");

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);

        LoadDialog.start(getActivity());
        // Same endpoint and body as getJWotchInfo(); only the 202 branch differs.
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_JWWOTCH_BY_CUSTOMERID, map, new OKHttpManager.PostCallBack() {

            @Override
            public void Fail(Call call, String e) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Mytoast.show(getActivity(), "请求错误");
            }

            @Override
            public void Success(String str) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Log.e("info", str);
                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            Map<String, Object> data = (Map<String, Object>) map.get("Data");
                            String serialNumber = MapUtil.getString(data, "SerialNumber");
                            startActivity(new Intent(getActivity(), BlockInfoActivity.class).putExtra("SerialNumber", serialNumber));
                            break;
                        case 201:
                            Mytoast.show(getActivity(), "未登录");
                            break;
                        case 202:
                            // Carries the scanned code to the binding screen.
                            startActivity(new Intent(getActivity(), BlockActivity.class).putExtra("code", myCode));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fetches the profile Data map, caches it in userData and draws it with setHead; this is the
     * only place userData is assigned.
     */
    void getMyInfos() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same customer lookup and request body as the other requests, posted to the profile
        // endpoint.
        String customerJson = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customers = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(customers, "CustomerID");

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);

        LoadDialog.start(getActivity());
        OKHttpManager.doPost(URLManager.getInstance(mContext).MY_INFO_S, map, new OKHttpManager.PostCallBack() {

            @Override
            public void Fail(Call call, String e) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Mytoast.show(getActivity(), "请求错误");
            }

            @Override
            public void Success(String str) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Log.e("info", str);
                Map<String, Object> map = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            // Stored before drawing, so later resumes can redraw from the cache
                            // without a request.
                            userData = (Map<String, Object>) map.get("Data");
                            setHead(userData);
                            break;
                        case 201:
                            Mytoast.show(getActivity(), "未登录");
                            break;
                        case 202:
                            // Code 202 here also shows the doctor-choice dialog.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_doctor, null);
                            builder.setView(view);

                            AlertDialog ad = builder.show();
                            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ad.dismiss();

                                }
                            });
                            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ad.dismiss();
                                    startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                                }
                            });
                            break;
                    }
                }
            }
        });
    }


    /**
     * Fills the header views from a profile Data map. Everything runs inside one try, so an
     * exception at any step keeps the views set before it and skips the rest.
     */
    void setHead(Map<String, Object> userData) {
        try {
            String cPhoto = MapUtil.getString(userData, "CPhoto");
            // CPhoto is a path appended to the PICURL2 base from URLManager.
            String sUrl = URLManager.getInstance(mContext).PICURL2 + cPhoto;
            // The portrait drawable is used both while loading and when the load fails; the large
            // corner radius rounds the center-cropped image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.family_doctor_portrait)
                    .error(R.drawable.family_doctor_portrait)
                    .priority(Priority.NORMAL)
                    .transform(new RoundedCorners(1000));
            // Glide.with(this) ties the load to the fragment's lifecycle.
            Glide.with(this).load(sUrl).apply(options).into(imHead);
            String name = MapUtil.getString(userData, "CName");
            // A non-empty name switches the page to the filled-in layout; an empty or null name
            // hides the name row and shows the other label.
            if (name != null && name.length() > 0) {
                tvSet.setText("个人信息");
                llName.setVisibility(View.VISIBLE);
                tvName.setText(name);
                String sex = MapUtil.getString(userData, "Sex");
                // m and f are matched in either case by listing both spellings; any other value
                // shows the unknown text.
                switch (sex) {
                    case "m":
                    case "M":
                        tvSex1.setText("男");
                        break;
                    case "f":
                    case "F":
                        tvSex1.setText("女");
                        break;
                    default:
                        tvSex1.setText("未知");
                }
                String birthday = MapUtil.getString(userData, "BirthDay");
                // Keeps only the year from a yyyy-MM-dd HH:mm birthday, so it can be compared with
                // the current year.
                String s = Util.DateFormat(birthday, "yyyy-MM-dd HH:mm", "yyyy");
                String time = StringUtil.getTime("yyyy");
                int birYear = 0;
                int nowYear = 0;
                try {
                    birYear = Integer.parseInt(s);
                    nowYear = Integer.parseInt(time);
                    // Age is the difference of the years alone: a birth year 30 below the current
                    // year shows 30 whether or not the birthday has passed this year. Years before
                    // 1900 or after the current year show the unknown text.
                    if (birYear >= 1900 && birYear <= nowYear) {
                        tvAge1.setText((nowYear - birYear) + "岁");
                    } else {
                        tvAge1.setText("未知");
                    }

                } catch (NumberFormatException e) {
                    // If either year is not a number, the age text keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
                // Community is shown as is, next to sex and age.
                String community = MapUtil.getString(userData, "Community");
                tvArea1.setText(community);
            } else {
                tvSet.setText("完善个人信息");
                llName.setVisibility(View.GONE);
            }
            // The counters are shown as plain integers.
            int mealsCount = MapUtil.getInt(userData, "MealsCount");
            tvTaoNum.setText(mealsCount + "");
            int scheduleCount = MapUtil.getInt(userData, "ScheduleCount");
            tvYuNum.setText(scheduleCount + "");
            int orderCount = MapUtil.getInt(userData, "OrderCount");
            tvTaoOrderNum.setText(orderCount + "");
            int evaluationCount = MapUtil.getInt(userData, "EvaluationCount");
            tvEvaNum.setText(evaluationCount + "");

            float cASum = MapUtil.getFloat(userData, "CASum");
            // Rounds to two decimals: 3.14159 becomes 314.159, rounds to 314, and divides back to
            // 3.14. Concatenating the float gives its Float.toString text, so a whole amount such
            // as 5 shows as 5.0.
            tvMoney.setText((Math.round(cASum * 100) / 100f) + "");
            String jWotchIMEI = MapUtil.getString(userData, "jWotchIMEI");
            MapUtil.getString(userData, "jWotchPhone");
            // An IMEI marks the watch as bound. Without one the placeholder is shown, which
            // onViewClicked treats as unbound.
            if (jWotchIMEI != null && jWotchIMEI.length() > 0) {
                tvWanCode.setText(jWotchIMEI);
            } else {
                tvWanCode.setText("绑定腕表");
            }
            String doctorName = MapUtil.getString(userData, "DoctorName");
            // Shows the signed doctor's name, or a prompt label when there is none.
            if (doctorName != null && doctorName.length() > 0) {
                tvYiName.setText(doctorName);
            } else {
                tvYiName.setText("申请家医");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the name row first, so it reappears only if setHead finds a name. It then redraws from
     * the cached map, or fetches the profile when nothing is cached yet.
     */
    void init() {
        llName.setVisibility(View.GONE);
        if (userData != null && userData.size() > 0) {
            setHead(userData);
        } else {
            getMyInfos();
        }
    }

    /**
     * Bound like the fields above; setHead writes the doctor name or the prompt label into it.
     */
    @BindView(R.id.tv_yi_name)
    TextView tvYiName;
}
