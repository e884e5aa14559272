/*
 * Runs the home screen: a rotating two-image banner, a three-cell health summary grid with a state
 * label, and shortcut buttons that open other screens or start server lookups. Each onCreateView
 * binds the widgets, starts the banner and requests the health summary. The first creation also
 * checks the server for a newer app build. Four of the server calls read CustomerID from the
 * stored CustomerInfo JSON, post it with the API key behind a loading dialog, and branch on the
 * response's code field. The scan shortcut first asks for camera permission, then opens a scanner
 * for a result and looks up the customer's watch with it.
 */
package com.veltezo.healthambassador;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.veltezo.healthambassador.bluetooth.ActivityTemperaturePatch;
import com.veltezo.healthambassador.control.ActivityActivityRecord;
import com.veltezo.healthambassador.control.BlockLocationActivity;
import com.veltezo.healthambassador.control.SoundActivity;
import com.veltezo.healthambassador.doctor.ActivityDoctorAppointment;
import com.veltezo.healthambassador.doctor.ActivityDoctorList;
import com.veltezo.healthambassador.doctor.ActivityDoctorOnline;
import com.veltezo.healthambassador.doctor.ActivityDoctorSignSuccess;
import com.veltezo.healthambassador.home.ActivityAdviceList;
import com.veltezo.healthambassador.home.ActivityWatchRemind;
import com.veltezo.healthambassador.home.DataEntryActivity;
import com.veltezo.healthambassador.home.HealthDataActivity;
import com.veltezo.healthambassador.home.HealthReportActivity;
import com.veltezo.healthambassador.home.RailActivity;
import com.veltezo.healthambassador.my.BlockActivity;
import com.veltezo.healthambassador.my.BlockInfoActivity;
import com.veltezo.healthambassador.my.ServiceDownLoad;
import com.veltezo.healthambassador.my.SetHomeActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.other.ScanActivity;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class FragmentHome extends Fragment {


    @BindView(R.id.ll_hotabdoc)
    LinearLayout llHotabdoc;
    @BindView(R.id.ll_hotabask)
    LinearLayout llHotabask;
    @BindView(R.id.ll_hotabrem)
    LinearLayout llHotabrem;
    @BindView(R.id.ll_hotabelc)
    LinearLayout llHotabelc;
    @BindView(R.id.tv_health_state)
    TextView tvHealthState;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.iv_docline)
    ImageView ivDocline;
    @BindView(R.id.iv_docfa)
    ImageView ivDocfa;
    @BindView(R.id.iv_datainput)
    ImageView ivDatainput;
    @BindView(R.id.iv_datareport)
    ImageView ivDatareport;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.ll_6)
    LinearLayout ll6;
    @BindView(R.id.ll_7)
    LinearLayout ll7;
    @BindView(R.id.ll_8)
    LinearLayout ll8;
    @BindView(R.id.ima_hoscan)
    ImageView imaHoscan;
    @BindView(R.id.ima_hoblue)
    ImageView imaHoblue;
    /**
     * Banner pager. init sets its timing, adapter and dot indicator.
     */
    @BindView(R.id.rp_home)
    RollPagerView rpHome;
    /**
     * Set to the hosting activity on every onCreateView. URLManager lookups, dialogs and the
     * version-check toasts use it.
     */
    Context mContext;
    @BindView(R.id.docguide)
    ImageView docguide;
    Unbinder unbinder;
    /**
     * The root view is kept across view recreations. The layout is inflated and the version check
     * runs only on the first onCreateView, while later calls rebind and rerun init on the same
     * view.
     */
    View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
            // The update check runs once per fragment instance, not on every view recreation,
            // because it sits inside the inflate guard.
            getLastVersion();
        }
        // Binding must come before init, because init uses rpHome, and the health callback writes
        // to tvHealthState and gv.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Sets the banner to advance every 3000 ms with a 500 ms slide, installs its adapter and dot
     * indicator, then requests the health summary. It runs on every onCreateView, so the summary
     * is fetched again each time the view is recreated.
     */
    void init() {
        rpHome.setPlayDelay(3000);
        rpHome.setAnimationDurtion(500);
        rpHome.setAdapter(new RollPagerAdapter());
        // The two ARGB colors, opaque blue and opaque white, are the colors of the page-indicator
        // dots.
        rpHome.setHintView(new ColorPointHintView(getActivity(), 0xff0000ff, 0xffffffff));
        getHealthInfo();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field. Late network callbacks check getActivity but not the views, so
        // this happens only once the view itself is gone.
        unbinder.unbind();
    }

    /**
     * Routes clicks from the bound shortcuts. Some ids share a target. iv_docline and ll_hotabask
     * both open the online doctor screen, and iv_docfa and ll_hotabdoc both run getDoctorInfo.
     * docguide runs getDoctorInfo2, which queries the same endpoint but sends a signed customer to
     * the advice list instead.
     */
    @OnClick({R.id.ima_hoblue, R.id.ima_hoscan, R.id.iv_docline, R.id.iv_docfa,
            R.id.iv_datainput, R.id.iv_datareport, R.id.ll_5, R.id.ll_6, R.id.ll_7, R.id.ll_8, R.id.ll_hotabdoc,
            R.id.ll_hotabask, R.id.ll_hotabrem, R.id.ll_hotabelc, R.id.docguide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.docguide:
                getDoctorInfo2();
                break;
            case R.id.ima_hoblue:
                startActivity(new Intent(getActivity(), ActivityTemperaturePatch.class));
                break;
            case R.id.ima_hoscan:
                doGetPermission();
                break;
            case R.id.iv_docline:
                startActivity(new Intent(getActivity(), ActivityDoctorOnline.class));
                break;
            case R.id.iv_docfa:
                getDoctorInfo();
                break;
            case R.id.iv_datainput:
                startActivity(new Intent(getActivity(), DataEntryActivity.class));
                break;
            case R.id.iv_datareport:
                // Builds the report range for the whole previous calendar month, formatted as
                // yyyy-MM-dd.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Calendar c = Calendar.getInstance();
                // Moving back one month first, then setting day 1, gives the first day of the
                // previous month. This holds even when today is the 31st and the prior month is
                // shorter, because the day is overwritten anyway.
                c.add(Calendar.MONTH, -1);
                c.set(Calendar.DATE, 1);
                String startDate = format.format(c.getTime());
                c = Calendar.getInstance();
                // The calendar is lenient, so day 0 rolls back to the last day of the previous
                // month. In a month that follows a 30-day month, startDate ends in -01 and endDate
                // ends in -30.
                c.set(Calendar.DATE, 0);
                String endDate = format.format(c.getTime());
                // CustomerInfo is the JSON the app stored for the signed-in customer. Only its
                // CustomerID is used here.
                String userinfo = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
                Map<String, Object> customer = (Map<String, Object>) new Gson().fromJson(userinfo, new
                        TypeToken<Map<String, Object>>() {
                        }.getType());
                int customerId = MapUtil.getInt(customer, "CustomerID");
                // The report page is a web page. The API key, customer id and both dates go in its
                // query string, and HealthReportActivity receives the full URL as the url extra.
                String url = URLManager.getInstance(mContext).URL + "/h5/healthReport.html?key=" + URLManager
                        .getInstance(mContext).APIKEY + "&customerId=" + customerId + "&startDate=" + startDate + "&endDate=" + endDate;
                startActivity(new Intent(getActivity(), HealthReportActivity.class).putExtra("url", url));
                break;
            case R.id.ll_5://定位求救
                startActivity(new Intent(mContext, BlockLocationActivity.class));
                break;
            case R.id.ll_6://活动记录
                startActivity(new Intent(mContext, ActivityActivityRecord.class));
                break;
            case R.id.ll_7://声音
                startActivity(new Intent(mContext, SoundActivity.class));
                break;
            case R.id.ll_8://设备设置
                startActivity(new Intent(mContext, SetHomeActivity.class));
                break;
            case R.id.ll_hotabask:
                startActivity(new Intent(getActivity(), ActivityDoctorOnline.class));
                break;
            case R.id.ll_hotabdoc:
                getDoctorInfo();
                break;
            case R.id.ll_hotabrem:
                startActivity(new Intent(getActivity(), ActivityWatchRemind.class));
                break;
            case R.id.ll_hotabelc:
                startActivity(new Intent(getActivity(), RailActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Asks for CAMERA and READ_EXTERNAL_STORAGE together. Only onGranted opens the scanner. A
     * refusal either does nothing or, once the refusal is permanent, points the user to system
     * settings.
     */
    void doGetPermission() {
        AndPermission.with(getActivity()).permission(Manifest.permission.CAMERA, Manifest.permission
                .READ_EXTERNAL_STORAGE).rationale(new Rationale() {
            @Override
            public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                AlertDialog.Builder mybuilder = new AlertDialog.Builder(getActivity());
                mybuilder.setMessage("扫描需要用户开启相机,是否同意开启相机权限");
                mybuilder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs the permission request again. Its outcome then reaches onGranted or
                        // onDenied.
                        executor.execute();
                    }
                });
                // Not cancelable, so the executor is always either executed or cancelled by a
                // button press.
                mybuilder.setCancelable(false);
                mybuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the request as refused and tells the user the camera can't be
                        // opened.
                        executor.cancel();
                        Mytoast.show(getActivity(), "无法打开相机");
                    }
                });
                mybuilder.show();
            }
        }).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                try {
                    // Request code 1 is the value onActivityResult checks to recognise a scan
                    // result.
                    startActivityForResult(new Intent(getActivity(), ScanActivity.class), 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                // Shows the settings dialog only when the permission can no longer be requested
                // from the app. A plain refusal leaves the screen as it is.
                if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions)) {
                    final SettingService settingService = AndPermission.permissionSetting(getActivity());
                    AlertDialog.Builder mybuilder = new AlertDialog.Builder(getActivity());
                    mybuilder.setMessage("相机权限已被禁止,用户将无法打开摄像头,无法进入扫描,请到\"设置\"开启");
                    mybuilder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the app's system permission page. The user has to grant the
                            // permission there and tap scan again.
                            settingService.execute();
                        }
                    });
                    mybuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settingService.cancel();
                        }
                    });
                    mybuilder.setCancelable(false);
                    mybuilder.show();
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the scanner's request code 1 with RESULT_OK. A cancelled scan or any other
        // request is ignored. The scanned text arrives in the result extra.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String code = data.getStringExtra("result");
                getJWotchInfo(code);
            }
        }
    }

    /**
     * Asks the server whether this customer already has a watch. The request carries only the
     * customer id and key. The scanned code myCode is not sent; it is forwarded to BlockActivity
     * only when the server answers 202.
     */
    void getJWotchInfo(final String myCode) {
        //检查网络连接
        try {
            // If the connectivity check itself throws, the exception is logged and the request
            // still goes out. Only a check that returns false stops it.
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userinfo = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customer = (Map<String, Object>) new Gson().fromJson(userinfo, new
                TypeToken<Map<String, Object>>() {
                }.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        // The loading dialog opens before the post, and both callbacks close it first. It is
        // closed even when the fragment has been detached by the time the response arrives.
        LoadDialog.start(getActivity());
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_JWWOTCH_BY_CUSTOMERID, params, new
                OKHttpManager.PostCallBack() {
                    @Override
                    public void Fail(Call call, String err) {
                        LoadDialog.stop();
                        // After detachment getActivity is null, and the toast and startActivity
                        // calls would fail, so the callback stops here.
                        if (getActivity() == null) {
                            return;
                        }
                        Mytoast.show(getActivity(), "请求错误");
                    }

                    @Override
                    public void Success(String result) {
                        LoadDialog.stop();
                        if (getActivity() == null) {
                            return;
                        }
                        Log.e("info", result);
                        Map<String, Object> map = (Map<String, Object>) new Gson().fromJson(result, new
                                TypeToken<Map<String, Object>>() {
                                }.getType());
                        // Gson returns null for an empty body, which is then ignored without a
                        // message.
                        if (map == null) {
                            return;
                        }
                        int code = MapUtil.getInt(map, "code");
                        switch (code) {
                            // The customer already has a watch. Its info screen opens with the
                            // SerialNumber from the response's Data object.
                            case 200:
                                Map<String, Object> data = (Map<String, Object>) map.get("Data");
                                String serialnumber = MapUtil.getString(data, "SerialNumber");
                                startActivity(new Intent(getActivity(), BlockInfoActivity.class).putExtra("SerialNumber", serialnumber));
                                break;
                            case 201:
                                Mytoast.show(getActivity(), "未登录");
                                break;
                            case 202:
                                // The customer has no watch, so the binding screen opens with the
                                // code that was just scanned.
                                startActivity(new Intent(getActivity(), BlockActivity.class).putExtra("code", myCode));
                                break;
                            // 204, like any code not listed, produces no visible reaction.
                            case 204:
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the customer's doctor-signing record and picks a screen from its State. State 0
     * stores SignId in the App instance and opens the sign-success screen. States 1 and 4, and
     * code 202, show the choose-a-doctor dialog. State 2 opens the appointment screen with the
     * doctor JSON. State 3 shows a refusal toast and goes straight to the doctor list.
     */
    void getDoctorInfo() {
        //检查网络连接
        try {
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userinfo = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customer = (Map<String, Object>) new Gson().fromJson(userinfo, new
                TypeToken<Map<String, Object>>() {
                }.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        LoadDialog.start(getActivity());
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SIGN_DOCTOR, params, new OKHttpManager
                .PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Mytoast.show(getActivity(), "请求错误");
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Log.e("info", result);
                Map<String, Object> map = (Map<String, Object>) new Gson().fromJson(result, new
                        TypeToken<Map<String, Object>>() {
                        }.getType());
                if (map == null) {
                    return;
                }
                int code = MapUtil.getInt(map, "code");
                switch (code) {
                    case 200:
                        Map<String, Object> data = (Map<String, Object>) map.get("Data");
                        // The Doctor object is serialised back to JSON so that it can travel as a
                        // single string extra to the appointment screen.
                        Map<String, Object> Doctor = (Map<String, Object>) data.get("Doctor");
                        String dataJson = new Gson().toJson(Doctor);
                        int state = MapUtil.getInt(data, "State");
                        int signId = MapUtil.getInt(data, "SignId");
                        // Because of the break statements, the State checks act as an if-else
                        // chain. At most one branch runs, and unknown states fall through to the
                        // case's final break with no action.
                        if (state == 0) {
                            ((App) getActivity().getApplication()).signId = signId;
                            Intent intent = new Intent(getActivity(), ActivityDoctorSignSuccess.class);
                            startActivity(intent);
                            break;
                        }
                        if (state == 1) {
                            AlertDialog.Builder mybuilder = new AlertDialog.Builder(getActivity());
                            View rootview = LayoutInflater.from(getActivity()).inflate(R.layout
                                    .view_select_doctor, null);
                            mybuilder.setView(rootview);
                            // show returns the dialog it displays. The two buttons in the inflated
                            // layout keep that reference so they can dismiss it.
                            final AlertDialog ad = mybuilder.show();
                            rootview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                }
                            });
                            rootview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                    // Dismisses first, then opens the doctor list, so the dialog
                                    // is gone when the user returns.
                                    startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                                }
                            });
                            break;
                        }
                        // The doctor JSON from Data.Doctor goes to the appointment screen as
                        // dataJson, and SignId is stored just as for state 0.
                        if (state == 2) {
                            Intent intent = new Intent(getActivity(), ActivityDoctorAppointment.class);
                            intent.putExtra("dataJson", dataJson);
                            startActivity(intent);
                            ((App) getActivity().getApplication()).signId = signId;
                            break;
                        }
                        if (state == 3) {//医生审核拒绝,跳到医生列表页面
                            Mytoast.show(
                                    getActivity(), "您的提交的申请,未通过医生审核请重新提交");
                            Intent intent = new Intent(getActivity(), ActivityDoctorList.class);
                            startActivity(intent);
                            break;
                        }
                        // Same dialog as state 1. There is no break inside this block; control
                        // reaches the case's break just after it.
                        if (state == 4) {
                            AlertDialog.Builder mybuilder = new AlertDialog.Builder(getActivity());
                            View rootview = LayoutInflater.from(getActivity()).inflate(R.layout
                                    .view_select_doctor, null);
                            mybuilder.setView(rootview);
                            final AlertDialog ad = mybuilder.show();
                            rootview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                }
                            });
                            rootview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                    startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                                }
                            });
                        }
                        break;
                    case 201:
                        Mytoast.show(getActivity(), "未登录");
                        break;
                    // A 202 reply with no Data gets the same choose-a-doctor dialog as states 1
                    // and 4.
                    case 202:
                        final AlertDialog.Builder mybuilder = new AlertDialog.Builder(getActivity());
                        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout
                                .view_select_doctor, null);
                        mybuilder.setView(rootview);
                        final AlertDialog ad = mybuilder.show();
                        rootview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.dismiss();
                            }
                        });
                        rootview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.dismiss();
                                startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                            }
                        });
                        break;
                    case 204:
                        break;
                }
            }
        });
    }

    /**
     * Calls the same sign-doctor endpoint as getDoctorInfo and handles each code and State the
     * same way, except State 2. In that case it opens the advice list for the signed doctor,
     * passing Doctor.Id as doctorId, and does not store SignId.
     */
    void getDoctorInfo2() {
        //检查网络连接
        try {
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userinfo = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customer = (Map<String, Object>) new Gson().fromJson(userinfo, new
                TypeToken<Map<String, Object>>() {
                }.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        LoadDialog.start(getActivity());
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SIGN_DOCTOR, params, new OKHttpManager
                .PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Mytoast.show(getActivity(), "请求错误");
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Log.e("info", result);
                Map<String, Object> map = (Map<String, Object>) new Gson().fromJson(result, new
                        TypeToken<Map<String, Object>>() {
                        }.getType());
                if (map == null) {
                    return;
                }
                int code = MapUtil.getInt(map, "code");
                switch (code) {
                    case 200:
                        Map<String, Object> data = (Map<String, Object>) map.get("Data");
                        Map<String, Object> Doctor = (Map<String, Object>) data.get("Doctor");
                        String dataJson = new Gson().toJson(Doctor);
                        int state = MapUtil.getInt(data, "State");
                        int signId = MapUtil.getInt(data, "SignId");
                        if (state == 0) {
                            Intent intent = new Intent(getActivity(), ActivityDoctorSignSuccess.class);
                            startActivity(intent);
                            ((App) getActivity().getApplication()).signId = signId;
                            break;
                        }
                        if (state == 1) {
                            AlertDialog.Builder mybuilder = new AlertDialog.Builder(getActivity());
                            View rootview = LayoutInflater.from(getActivity()).inflate(R.layout
                                    .view_select_doctor, null);
                            mybuilder.setView(rootview);
                            final AlertDialog ad = mybuilder.show();
                            rootview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                }
                            });
                            rootview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                    startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                                }
                            });
                            break;
                        }
                        if (state == 2) {
                            // Only the doctor's Id is sent here, not the full doctor JSON that the
                            // other method sends.
                            int DoctorID = MapUtil.getInt(Doctor, "Id");
                            startActivity(new Intent(getActivity(), ActivityAdviceList.class).putExtra
                                    ("doctorId", DoctorID));
                            break;
                        }
                        if (state == 3) {//医生审核拒绝,跳到医生列表页面
                            Mytoast.show(
                                    getActivity(), "您的提交的申请,未通过医生审核请重新提交");
                            Intent intent = new Intent(getActivity(), ActivityDoctorList.class);
                            startActivity(intent);
                            break;
                        }
                        if (state == 4) {
                            AlertDialog.Builder mybuilder = new AlertDialog.Builder(getActivity());
                            View rootview = LayoutInflater.from(getActivity()).inflate(R.layout
                                    .view_select_doctor, null);
                            mybuilder.setView(rootview);
                            final AlertDialog ad = mybuilder.show();
                            rootview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ad.dismiss();
                                }
                            });
                            rootview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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
                        final AlertDialog.Builder mybuilder = new AlertDialog.Builder(getActivity());
                        View rootview = LayoutInflater.from(getActivity()).inflate(R.layout
                                .view_select_doctor, null);
                        mybuilder.setView(rootview);
                        final AlertDialog ad = mybuilder.show();
                        rootview.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.dismiss();
                            }
                        });
                        rootview.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ad.dismiss();
                                startActivity(new Intent(getActivity(), ActivityDoctorList.class));
                            }
                        });
                        break;
                    case 204:
                        break;
                }
            }
        });
    }

    /**
     * Loads the health summary for the state label and the grid. On 200 it labels State 0, 1 and 2
     * of AnalyzeResult and passes DataList to initHomeHealth. On 202 it fills the grid with
     * placeholders. A 201 shows a not-logged-in toast, and other codes change nothing.
     */
    void getHealthInfo() {
        //检查网络连接
        try {
            if (!NetWorkStatus.isNetworkAvailable(getActivity())) {
                Mytoast.show(getActivity(), "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String userinfo = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Map<String, Object> customer = (Map<String, Object>) new Gson().fromJson(userinfo, new
                TypeToken<Map<String, Object>>() {
                }.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", customerId);
        LoadDialog.start(getActivity());
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_HEALTH_INFO, params, new OKHttpManager
                .PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Mytoast.show(getActivity(), "请求错误");
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                if (getActivity() == null) {
                    return;
                }
                Log.e("info", result);
                Map<String, Object> map = (Map<String, Object>) new Gson().fromJson(result, new
                        TypeToken<Map<String, Object>>() {
                        }.getType());
                if (map == null) {
                    return;
                }
                int code = MapUtil.getInt(map, "code");
                switch (code) {
                    case 200:
                        try {
                            Map<String, Object> resultmap = (Map<String, Object>) map.get("AnalyzeResult");
                            // Only 0, 1 and 2 have a label. Any other value leaves the text as it
                            // was.
                            int state = MapUtil.getInt(resultmap,"State");
                            if(state==0){
                                tvHealthState.setText("不健康");
                            }
                            if(state==1)
                            {
                                tvHealthState.setText("亚健康");
                            }
                            if(state==2){
                                tvHealthState.setText("健康");
                            }
                            // initHomeHealth pads this list to three entries or more, so it may
                            // receive null, an empty list or a short list.
                            List<Map<String, Object>> datalist = (List<Map<String, Object>>) map.get("DataList");
                            initHomeHealth(datalist);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 201:
                        Mytoast.show(getActivity(), "未登录");
                        break;
                    case 202:
                        // Null is sent on purpose, so that the grid still shows three placeholder
                        // cells with "--" values.
                        initHomeHealth(null);
                        break;
                }
            }
        });
    }

    /**
     * Makes sure the grid has at least three entries and gives each one its icon id under src.
     * Missing blood-pressure, heart-rate and blood-oxygen entries (TypeId 0, 1 and 2) are added as
     * "--" placeholders. The list is modified in place.
     */
    void initHomeHealth(List<Map<String, Object>> datalist) {
        try {
            // Null or empty input is replaced by all three placeholders, giving size 3, so the
            // checks for size 1 and 2 below are skipped.
            if (datalist == null || datalist.size() == 0) {
                datalist = new ArrayList<>();
                Map<String, Object> m1 = new HashMap<>();
                Map<String, Object> m2 = new HashMap<>();
                Map<String, Object> m3 = new HashMap<>();
                m1.put("TypeId", 0);
                m1.put("TypeName", "  血压(mmHg)");
                m1.put("LastValue", "--");
                m2.put("TypeId", 1);
                m2.put("TypeName", "心率(次/分钟)");
                m2.put("LastValue", "--");
                m3.put("TypeId", 2);
                m3.put("TypeName", "血氧(%)");
                m3.put("LastValue", "--");
                datalist.add(m1);
                datalist.add(m2);
                datalist.add(m3);
            }
            // One entry gets the two placeholders it lacks: TypeId 0 adds 1 and 2, and TypeId 1
            // adds 0 and 2. Any other TypeId, including 2 or something like 5, adds 0 and 1. The
            // list then holds 3 entries, so the size-2 branch doesn't run.
            if (datalist.size() == 1) {
                Map<String, Object> mdata = datalist.get(0);
                Map<String, Object> m1 = new HashMap<>();
                Map<String, Object> m2 = new HashMap<>();
                Map<String, Object> m3 = new HashMap<>();
                m1.put("TypeId", 0);
                m1.put("TypeName", "  血压(mmHg)");
                m1.put("LastValue", "--");
                m2.put("TypeId", 1);
                m2.put("TypeName", "心率(次/分钟)");
                m2.put("LastValue", "--");
                m3.put("TypeId", 2);
                m3.put("TypeName", "血氧(%)");
                m3.put("LastValue", "--");
                if (MapUtil.getInt(mdata, "TypeId") == 0) {
                    datalist.add(m2);
                    datalist.add(m3);
                } else if (MapUtil.getInt(mdata, "TypeId") == 1) {
                    datalist.add(m1);
                    datalist.add(m3);
                } else {
                    datalist.add(m1);
                    datalist.add(m2);
                }
            }
            // Two entries get exactly one placeholder, making three. For TypeIds {0,2} it adds 1,
            // and for {0,1} it adds 2. If neither entry is 0, as with {1,2} or {3,5}, it adds 0.
            if (datalist.size() == 2) {
                Map<String, Object> m1 = datalist.get(0);
                Map<String, Object> m2 = datalist.get(1);
                Map<String, Object> m3 = new HashMap<>();
                Map<String, Object> m4 = new HashMap<>();
                Map<String, Object> m5 = new HashMap<>();
                m3.put("TypeId", 0);
                m3.put("TypeName", "  血压(mmHg)");
                m3.put("LastValue", "--");
                m4.put("TypeId", 1);
                m4.put("TypeName", "心率(次/分钟)");
                m4.put("LastValue", "--");
                m5.put("TypeId", 2);
                m5.put("TypeName", "血氧(%)");
                m5.put("LastValue", "--");
                // In the 0-present case, 2 is added only when 1 is also present. Otherwise 1 is
                // added, even if 2 was missing too.
                if (MapUtil.getInt(m1, "TypeId") == 0 || MapUtil.getInt(m2, "TypeId") == 0) {//不要血压
                    if (MapUtil.getInt(m1, "TypeId") == 1 || MapUtil.getInt(m2, "TypeId") == 1) {//不要心率
                        datalist.add(m5);
                    } else {
                        datalist.add(m4);
                    }
                } else {
                    datalist.add(m3);
                }
            }
            // Maps each TypeId to its icon. A TypeId outside 0 to 13 gets no src entry at all.
            for (int i = 0; i < datalist.size(); i++) {
                Map<String, Object> data = datalist.get(i);
                switch (MapUtil.getInt(data, "TypeId")) {
                    case 0:
                        data.put("src", R.drawable.health_blood_pressure);
                        break;
                    case 1:
                        data.put("src", R.drawable.health_heart_rate);
                        break;
                    case 2:
                        data.put("src", R.drawable.health_blood_oxygen);
                        break;
                    case 3:
                        data.put("src", R.drawable.health_blood_sugar);
                        break;
                    case 4:
                        data.put("src", R.drawable.health_steps);
                        break;
                    case 5:
                        data.put("src", R.drawable.health_calorie);
                        break;
                    case 6:
                        data.put("src", R.drawable.health_temperature);
                        break;
                    case 7:
                        data.put("src", R.drawable.health_weight);
                        break;
                    case 8:
                        data.put("src", R.drawable.health_fat_rate);
                        break;
                    case 9:
                        data.put("src", R.drawable.health_water_rate);
                        break;
                    case 10:
                        data.put("src", R.drawable.health_muscle_rate);
                        break;
                    case 11:
                        data.put("src", R.drawable.health_bone_weight);
                        break;
                    case 12:
                        data.put("src", R.drawable.health_basal_metabolism);
                        break;
                    // TypeId 13 uses the same icon as 12.
                    case 13:
                        data.put("src", R.drawable.health_basal_metabolism);
                        break;
                }
                // data is already the list's own map, so this set has no further effect.
                datalist.set(i, data);
            }
            // A new adapter is made per call, so each refresh replaces the grid's contents
            // completely.
            HealthDataAdapter adapter = new HealthDataAdapter(datalist);
            gv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter over the prepared health list. Each cell shows the icon from src, LastValue as
     * the main text and TypeName as the caption. Tapping a cell opens the detail screen for that
     * TypeId.
     */
    class HealthDataAdapter extends BaseAdapter {
        List<Map<String, Object>> list;

        public HealthDataAdapter(List<Map<String, Object>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The count is fixed at 3, so the list must hold at least three entries;
            // initHomeHealth ensures this. Entries after the third are never shown.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // Nothing in this file calls getItem or getItemId, so these return placeholder values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Holder pattern. A new row is inflated and bound only when the grid has none to
            // recycle. A recycled row reuses the Holder stored in its tag.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_home_health_data,
                        parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Map<String, Object> map = list.get(position);
            final String resultName = MapUtil.getString(map, "TypeName");
            String valueTemp = MapUtil.getString(map, "LastValue");
            final int mipmapId = MapUtil.getInt(map, "src");
            // Captured as final so that the click listener below can pass it on.
            final int TypeId = MapUtil.getInt(map, "TypeId");
            holder.im.setImageResource(mipmapId);
            holder.tv.setText(valueTemp);
            holder.tv2.setText(resultName);
            // The second image is always hidden in this grid.
            holder.im2.setVisibility(View.GONE);
            // The listener is replaced on every bind, so a recycled row always opens the type it
            // currently shows.
            holder.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //记录项画面跳转
                    startActivity(new Intent(getActivity(), HealthDataActivity.class).putExtra("type",
                            TypeId));
                }
            });
            return convertView;
        }

        /**
         * Row views filled through the generated Holder_ViewBinding, which throws if the row
         * layout lacks any of these ids.
         */
        class Holder {
            @BindView(R.id.im)
            ImageView im;
            @BindView(R.id.tv)
            TextView tv;
            @BindView(R.id.im_2)
            ImageView im2;
            @BindView(R.id.tv_2)
            TextView tv2;
            @BindView(R.id.ll_1)
            LinearLayout ll1;

            Holder(View v) {
                // The returned Unbinder is discarded, so these fields are never cleared; the row
                // views live as long as the row.
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Rollpager适配器写法
     */
    private class RollPagerAdapter extends StaticPagerAdapter {
        /**
         * Banner drawables, shown in this order. getCount is derived from this array, so adding an
         * entry adds a page.
         */
        int[] imas = {
                R.drawable.ad_pic1,
                R.drawable.ad_pic2,
        };


        @Override
        public View getView(ViewGroup container, int position) {
            // A fresh ImageView is made for each page. Glide loads the drawable into it, and
            // center-crop fills the page without distortion.
            ImageView view = new ImageView(container.getContext());
            Glide.with(getActivity()).load(imas[position]).into(view);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            return view;
        }


        @Override
        public int getCount() {
            return imas.length;
        }
    }

    /**
     * Posts to the version service with appName "0". On a 200 reply it compares the server's
     * VersionCode with the installed one. If the server's is newer, it offers an update that
     * starts ServiceDownLoad with the APK URL. It shows no loading dialog and doesn't check
     * whether the fragment is still attached.
     */
    void getLastVersion() {
        Map<String, Object> params = new HashMap<>();
        params.put("appName", "0");
        OKHttpManager.doPost("http://api.vendor.example:8083/partner.asmx/CheckAppVersion", params,
                new OKHttpManager.PostCallBack() {
                    @Override
                    public void Fail(Call call, String err) {
                        // A failed check only shows a toast and logs the error, and the home
                        // screen keeps working.
                        Mytoast.show(mContext, "获取版本信息失败");
                        Log.e("getversion_err", err);
                    }

                    @Override
                    public void Success(String result) {
                        Map<String, Object> map = (Map<String, Object>) new Gson().fromJson(result, new
                                TypeToken<Map<String, Object>>() {
                                }.getType());
                        if (map == null) {
                            return;
                        }
                        int code = MapUtil.getInt(map, "code");
                        String message = MapUtil.getString(map, "message");
                        switch (code) {
                            case 200:
                                Map<String, Object> data = (Map<String, Object>) map.get("Data");
                                int versionCode = MapUtil.getInt(data, "VersionCode");
                                String VersionName = MapUtil.getString(data, "VersionName");
                                final String ApkDownloadUrl = MapUtil.getString(data, "ApkDownloadUrl");
                                PackageInfo info = getPackageInfo(getActivity());
                                // If the installed package info can't be read, the installed code
                                // is taken as 1. Any server VersionCode above 1 then triggers the
                                // prompt.
                                int mycurrentversionCode = info != null ? info.versionCode : 1;
                                // A strict comparison. With server 5 and installed 4 the dialog
                                // appears, and with 5 and 5 it does not.
                                if (versionCode > mycurrentversionCode) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    builder.setMessage("发现有新版本,是否立即更新?");
                                    builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //下载
                                            getActivity().startService(new Intent(mContext, ServiceDownLoad
                                                    .class).putExtra("url", ApkDownloadUrl));
                                        }
                                    });
                                    // A null listener just closes the dialog; nothing is recorded,
                                    // so the prompt returns on the next check.
                                    builder.setNegativeButton("否", null);
                                    builder.show();
                                }
                                break;
                            // On 204 the server's own message is shown to the user.
                            case 204:
                                Mytoast.show(mContext, message);
                                break;
                        }
                    }
                });
    }

    /**
     * Reads this app's PackageInfo, which the caller uses only for versionCode. Any lookup failure
     * is logged and gives null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
