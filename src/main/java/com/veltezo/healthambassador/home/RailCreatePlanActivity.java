/*
 * Screen that creates a new electronic-fence monitoring plan or edits an existing one, depending
 * on the "type" intent extra. In edit mode init parses the plan JSON from the "info" extra into
 * the fields and row labels. In both modes onResume reloads the customer's fence list from the
 * server. Row clicks open sub-screens or pickers for the repeat rule, start and stop time, fence
 * and alert channels, and their results come back through onActivityResult or callbacks into the
 * same fields. Saving validates those fields in a fixed order and posts them to either the add or
 * the update endpoint, closing the screen on code 200.
 */
package com.veltezo.healthambassador.home;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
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
import com.veltezo.healthambassador.home.rail.ActivitySetMapPoint;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.util.StringUtil;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.feezu.liuli.timeselector.TimeSelector;

/**
 * 电子围栏新建/修改
 */
public class RailCreatePlanActivity extends Activity {
    /**
     * The activity itself, held so the anonymous callbacks for network replies, dialogs and
     * permissions can reach toasts, dialogs and the URL and preference helpers.
     */
    private Context mContext;
    /**
     * Row views bound by ButterKnife in onCreate; they are null until ButterKnife.bind runs, so
     * init must come after it.
     */
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.line_period)
    MyLine linePeriod;
    @BindView(R.id.line_start)
    MyLine lineStart;
    @BindView(R.id.line_end)
    MyLine lineEnd;
    @BindView(R.id.line_scope)
    MyLine lineScope;
    @BindView(R.id.line_msg)
    MyLine lineMsg;
    /**
     * Free-text interval field; saving requires its trimmed text to parse as an int before the
     * value is sent as timeInterval.
     */
    @BindView(R.id.ed_second)
    EditText edSecond;

    /**
     * Read once from the "type" extra, defaulting to 0. Any value other than 0 makes saving call
     * the update endpoint, while only 1 makes init load an existing plan.
     */
    int type;// 0 新建  1 修改
    /**
     * Filled by GET_EF_SCOPE_LIST on each resume; it stays null until the first successful reply,
     * and the fence dialog treats null the same as empty.
     */
    List<Map<String, Object>> scopeList;//电子围栏集合
    /**
     * The fence whose Id is sent as scopeId on save; the empty map set in create mode means none
     * chosen yet, which the save check rejects.
     */
    Map<String, Object> selectMap;//选中的电子围栏

    /**
     * Empty means not yet chosen; picked values are the text TimeSelector hands back, and in edit
     * mode they start as the plan's StartTime and StopTime text.
     */
    String startTime = "";//开始时间
    String stopTime = "";//结束时间

    /**
     * -1 marks "no repeat rule chosen" and blocks saving; the repeat screen or an edited plan
     * replaces it, and it is passed to ActivityRailDateSelect as the current value.
     */
    int CycleType = -1;//循环方式

    /**
     * Alert channel value, read only through AlarmWayManager checks; the phone and email strings
     * travel with it to and from RailCreatePlanMsgActivity.
     */
    int AlarmWay = 0;
    String cellphoneNumber = "";
    String emailAddress = "";

    /**
     * Id of the plan being edited, taken from "Id" in the info JSON; it stays 0 in create mode,
     * where it is never sent.
     */
    int planId = 0;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_rail_create_plan);
        mContext = this;
        // Must run after setContentView so the bound views exist, and before init, which writes to
        // them.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // In edit mode the caller passes the whole plan as a JSON string under "info". Gson maps
        // it to a plain map in which JSON numbers become doubles, so numeric fields are read
        // through MapUtil.getInt.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            //1 编辑
            String infoString = getIntent().getStringExtra("info");
            Map<String, Object> infoMap = new Gson().fromJson(infoString, new TypeToken<Map<String, Object>>() {
            }.getType());

            startTime = MapUtil.getString(infoMap, "StartTime");
            stopTime = MapUtil.getString(infoMap, "StopTime");
            int interval = MapUtil.getInt(infoMap, "TimeInterval");
            planId = MapUtil.getInt(infoMap, "Id");
            CycleType = MapUtil.getInt(infoMap, "CycleType");

            AlarmWay = MapUtil.getInt(infoMap, "AlarmWay");
            cellphoneNumber = MapUtil.getString(infoMap, "CellphoneNumber");
            emailAddress = MapUtil.getString(infoMap, "EmailAddress");

            // The plan's fence is read as a nested map under "Socpe", and its "Alias" is shown on
            // the fence row.
            selectMap = (Map<String, Object>) infoMap.get("Socpe");
            lineScope.setText2_text(MapUtil.getString(selectMap, "Alias"));

            // Prefixing an empty string turns the int interval into text for the edit field.
            edSecond.setText("" + interval);
            lineStart.setText2_text(startTime);
            lineEnd.setText2_text(stopTime);


            // Turns CycleType into row text: 0 shows "仅一次" (once only), 127 shows "每次", and any
            // other value lists each weekday that CycleTypeManager reports for it, Monday through
            // Sunday, between "每周" and "重复". For example, a value for which only the Monday and
            // Friday checks pass yields "每周 一 五 重复". The same mapping is repeated in
            // onActivityResult, so a change to one must be made to both.
            if (CycleType == 0) {
                linePeriod.setText2_text("仅一次");
            } else if (CycleType == 127) {
                linePeriod.setText2_text("每次");
            } else {
                String text = "每周 ";
                if (CycleTypeManager.ifMondayHave(CycleType)) {
                    text = text + "一 ";
                }
                if (CycleTypeManager.ifTuesdayHave(CycleType)) {
                    text = text + "二 ";
                }
                if (CycleTypeManager.ifWednesdayHave(CycleType)) {
                    text = text + "三 ";
                }
                if (CycleTypeManager.ifThursdayHave(CycleType)) {
                    text = text + "四 ";
                }
                if (CycleTypeManager.ifFridayHave(CycleType)) {
                    text = text + "五 ";
                }
                if (CycleTypeManager.ifSaturdayHave(CycleType)) {
                    text = text + "六 ";
                }
                if (CycleTypeManager.ifSundayHave(CycleType)) {
                    text = text + "日 ";
                }
                text = text + "重复";
                linePeriod.setText2_text(text);


            }

            // Builds the alert row label by appending one word per channel that AlarmWayManager
            // finds in AlarmWay, in the order SMS, email, TMS, task; a value with none of them
            // leaves the label empty.
            String MSText = "";
            if (AlarmWayManager.ifMessageHave(AlarmWay)) {
                MSText = MSText + "短信,";
            }
            if (AlarmWayManager.ifEmailHave(AlarmWay)) {
                MSText = MSText + "邮箱 ";
            }
            if (AlarmWayManager.ifTextHave(AlarmWay)) {
                MSText = MSText + "TMS ";
            }
            if (AlarmWayManager.ifjDoctorHave(AlarmWay)) {
                MSText = MSText + "任务 ";
            }

            lineMsg.setText2_text(MSText);

        } else {
            //插入新数据
            selectMap = new HashMap<>();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only once in onCreate, keeps the fence list current after
        // another screen was in front, such as the map screen opened from the fence dialog.
        GET_EF_SCOPE_LIST();
    }

    //获取电子围栏列表
    void GET_EF_SCOPE_LIST() {
        try {
            // The connectivity check is wrapped so an exception from it is only logged and the
            // request still goes ahead; a reported offline state stops here with a toast.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> Data = new HashMap<>();
        Data.put("key", URLManager.getInstance(mContext).APIKEY);
        // The logged-in customer is read from the JSON stored in preferences under "CustomerInfo";
        // its CustomerID goes with the API key on every request this screen makes.
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> infoMap = new Gson().fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        Data.put("customerId", MapUtil.getInt(infoMap, "CustomerID"));
        // The loading dialog stays up until either callback stops it.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_EF_SCOPE_LIST, Data, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorInfo) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> resultMap = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                // Gson returns null for an empty reply body, so such a reply is ignored once the
                // loading dialog has closed.
                if (resultMap != null) {
                    int code = MapUtil.getInt(resultMap, "code");
                    // Code 200 loads the list and 202 yields an empty list, while 201 and 203 only
                    // show a toast; any other code leaves scopeList as it was.
                    switch (code) {
                        case 200:
                            scopeList = new ArrayList<>();
                            scopeList = (List<Map<String, Object>>) resultMap.get("Data");
                            // A 200 reply without "Data" still gives an empty list, so the fence
                            // dialog then offers only "add" and "cancel".
                            if (scopeList == null) {
                                scopeList = new ArrayList<>();
                            } else {
                                // A non-empty "alias" extra means a fence was just added or
                                // edited: the newest fence of that name is selected (the list is
                                // oldest first), once, so a later pick from the dialog stays.
                                String name = getIntent().getStringExtra("alias");
                                if (name != null && name.length() > 0) {
                                    //新添加的围栏
                                    selectMap = scopeList.get(scopeList.size() - 1);
                                    // There is no break, so the last entry whose Alias matches
                                    // wins; if none match, the last entry chosen above stays
                                    // selected.
                                    for (Map<String, Object> scope : scopeList)
                                        if (name.equals(MapUtil.getString(scope, "Alias"))) selectMap = scope;
                                    getIntent().removeExtra("alias");
                                    lineScope.setText2_text(MapUtil.getString(selectMap, "Alias"));
                                }

                            }
                            break;
                        case 202:
                            scopeList = new ArrayList<>();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
            }
        });

    }

    /**
     * One handler for all rows; each case either opens a picker or sub-screen whose result lands
     * in the fields, or validates and saves.
     */
    @OnClick({R.id.im_back, R.id.line_period, R.id.line_start, R.id.line_end, R.id.line_scope, R.id.line_msg, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.line_period://循环方式
                Intent intent = new Intent(mContext, ActivityRailDateSelect.class);
                intent.putExtra("CycleType", CycleType);
                // Request code 1000 pairs this launch with the repeat-rule branch of
                // onActivityResult.
                startActivityForResult(intent, 1000);
                break;
            case R.id.line_start://开始时间
                // The start picker's range runs from the current minute, formatted as "yyyy-MM-dd
                // HH:mm", up to the fixed upper bound, with the whole day of hours allowed; the
                // chosen text is stored and shown as it is.
                new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        startTime = time;
                        lineStart.setText2_text(startTime);
                    }
                }, StringUtil.getTime("yyyy-MM-dd HH:mm"), "2100-12-31 23:59", "00:00", "23:59").show();
                break;
            case R.id.line_end://结束时间
                // The stop picker needs a start time as its lower bound, so it will not open until
                // one is chosen.
                if (startTime.length() < 1) {
                    Mytoast.show(mContext, "请先选择开始时间");
                    return;
                }
                // Using startTime as the lower bound keeps the picked stop time from preceding it;
                // choosing a new start later does not clear a stop time picked before.
                new TimeSelector(this, new TimeSelector.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        stopTime = time;
                        lineEnd.setText2_text(stopTime);
                    }
                }, startTime, "2100-12-31 23:59", "00:00", "23:59").show();
                break;
            case R.id.line_scope:
                //电子围栏
                if (scopeList != null && scopeList.size() >= 1) {
                    String[] arr = new String[scopeList.size() + 2];
                    arr[0] = "新增监控范围";
                    arr[scopeList.size() + 1] = "取消";
                    for (int i = 0; i < scopeList.size(); i++) {
                        Map<String, Object> scope = scopeList.get(i);
                        arr[i + 1] = "●监控范围:"+MapUtil.getString(scope, "Alias");
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setItems(arr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener reads scopeList at click time. Index 0 starts the
                            // location-permission flow, the last index does nothing, and any other
                            // index selects scopeList.get(which - 1).
                            if (which == 0) {
                                //新增监控范围
                                doGetLBSPermission();
                            } else if (which == scopeList.size() + 1) {
                                //取消
                            } else {
                                selectMap = scopeList.get(which - 1);
                                lineScope.setText2_text(MapUtil.getString(selectMap, "Alias"));
                            }

                        }
                    });
                    builder.show();
                } else {
                    // Without fences only "add" and "cancel" are offered; cancel just closes the
                    // dialog.
                    String[] arr = new String[2];
                    arr[0] = "新增监控范围";
                    arr[1] = "取消";
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setItems(arr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (which == 0) {
                                //新增监控范围
                                doGetLBSPermission();
                            }
                        }
                    });
                    builder.show();
                }
                break;
            case R.id.line_msg:
                //短信 选择框
                Intent intentmsg = new Intent(mContext, RailCreatePlanMsgActivity.class);
                // The current channels and contact strings go to RailCreatePlanMsgActivity so it
                // starts from them; request code 2000 routes its reply to the alert branch of
                // onActivityResult.
                intentmsg.putExtra("AlarmWay", AlarmWay);
                intentmsg.putExtra("cellphoneNumber", cellphoneNumber);
                intentmsg.putExtra("emailAddress", emailAddress);

                startActivityForResult(intentmsg, 2000);
                break;
            // Checks run in this order and stop at the first failure with a toast: repeat rule,
            // start time, stop time, interval present, interval parses as an int, fence chosen.
            // Only after all of them pass is the fence Id read and the add or update request sent.
            case R.id.tv_save:
                //保存
                if (CycleType < 0) {
                    Mytoast.show(mContext, "请选择重复规则");
                    return;
                }
                if (startTime.length() < 1) {
                    Mytoast.show(mContext, "请选择开始时间");
                    return;
                }
                if (stopTime.length() < 1) {
                    Mytoast.show(mContext, "请选择结束时间");
                    return;
                }
                if (edSecond.getText().toString().trim().length() < 1) {
                    Mytoast.show(mContext, "请选择间隔时间");
                    return;
                }
                // A non-numeric interval such as "10s" passes the empty check above but fails
                // here, with the same toast.
                try {
                    Integer.parseInt(edSecond.getText().toString().trim());
                } catch (NumberFormatException e) {
                    Mytoast.show(mContext, "请选择间隔时间");
                    return;
                }
                // selectMap can be null when an edited plan carried no fence object, and it is an
                // empty map in create mode until a fence is picked.
                if (selectMap == null || selectMap.size() < 1) {
                    Mytoast.show(mContext, "请选择监控范围");
                    return;
                }
                int ScopeId = MapUtil.getInt(selectMap, "Id");
                if (type == 0) {
//新增
                    ADD_EF_PLAN(ScopeId);
                } else {
//编辑
                    UPDATE_EF_PLAN(ScopeId, planId);
                }
                break;
        }
    }

    //新建监控范围  申请权限
    void doGetLBSPermission() {
        // Asks for coarse and fine location before opening the map screen. A rationale dialog lets
        // the user continue or cancel the request, a grant opens ActivitySetMapPoint, and a denial
        // marked as permanent offers the system settings; a plain denial does nothing further.
        AndPermission.with(mContext)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mContext);
                        dialog.setMessage("地图定位需要用户开启定位,是否同意开启定位权限");
                        dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resumes the pending permission request that the rationale
                                // paused.
                                executor.execute();
                            }
                        });
                        // The dialog is not cancelable, so the user must press one of its two
                        // buttons, and the pending request is either executed or cancelled.
                        dialog.setCancelable(false);
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.cancel();
                                Mytoast.show(mContext, "无法获取定位");
                            }
                        });
                        dialog.show();

                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        //允许定位
                        //跳转到交互地图
                        startActivity(new Intent(mContext, ActivitySetMapPoint.class));
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Only permissions the user blocked permanently get the settings prompt,
                        // because the system no longer shows its own request for them.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                            final SettingService settingService = AndPermission.permissionSetting(mContext);
                            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mContext);
                            dialog.setMessage("定位权限被禁止,用户将无法获取定位,请到\"设置\"开启");
                            dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settingService.execute();
                                }
                            });
                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    settingService.cancel();
                                }
                            });
                            dialog.setCancelable(false);
                            dialog.show();
                        }

                    }
                }).start();

    }

    //设置重复规则 / 提醒方式
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so backing out of a sub-screen keeps the previous
        // values. A reply without "CycleType" counts as 0, the once-only rule.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            CycleType = data.getIntExtra("CycleType", 0);
            if (CycleType == 0) {
                linePeriod.setText2_text("仅一次");
            } else if (CycleType == 127) {
                linePeriod.setText2_text("每次");
            } else {
                String text = "每周 ";
                if (CycleTypeManager.ifMondayHave(CycleType)) {
                    text = text + "一 ";
                }
                if (CycleTypeManager.ifTuesdayHave(CycleType)) {
                    text = text + "二 ";
                }
                if (CycleTypeManager.ifWednesdayHave(CycleType)) {
                    text = text + "三 ";
                }
                if (CycleTypeManager.ifThursdayHave(CycleType)) {
                    text = text + "四 ";
                }
                if (CycleTypeManager.ifFridayHave(CycleType)) {
                    text = text + "五 ";
                }
                if (CycleTypeManager.ifSaturdayHave(CycleType)) {
                    text = text + "六 ";
                }
                if (CycleTypeManager.ifSundayHave(CycleType)) {
                    text = text + "日 ";
                }
                text = text + "重复";
                linePeriod.setText2_text(text);


            }
        } else if (requestCode == 2000 && resultCode == RESULT_OK) {
            // A reply without "AlarmWay" resets it to 0, and missing contact extras become null,
            // which the next save then sends as they are.
            AlarmWay = data.getIntExtra("AlarmWay", 0);
            cellphoneNumber = data.getStringExtra("cellphoneNumber");
            emailAddress = data.getStringExtra("emailAddress");
            String MSText = "";
            if (AlarmWayManager.ifMessageHave(AlarmWay)) {
                MSText = MSText + "短信,";
            }
            if (AlarmWayManager.ifEmailHave(AlarmWay)) {
                MSText = MSText + "邮箱 ";
            }
            if (AlarmWayManager.ifTextHave(AlarmWay)) {
                MSText = MSText + "TMS ";
            }
            if (AlarmWayManager.ifjDoctorHave(AlarmWay)) {
                MSText = MSText + "任务 ";
            }
            lineMsg.setText2_text(MSText);

        }
    }

    //新增电子围栏监控计划
    void ADD_EF_PLAN(int ScopeId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Builds the add request from the fields the save checks just validated; cellphoneNumber
        // and emailAddress are put in every time, whichever channels AlarmWay holds.
        Map<String, Object> Data = new HashMap<>();
        Data.put("key", URLManager.getInstance(mContext).APIKEY);
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> infoMap = new Gson().fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        Data.put("customerId", MapUtil.getInt(infoMap, "CustomerID"));


        Data.put("scopeId", ScopeId);
        Data.put("startTime", startTime);
        Data.put("stopTime", stopTime);
        // Saving checks that the field holds plain integer text before this point is reached.
        // Integer.parseInt throws NumberFormatException on anything else, including a value beyond
        // the int range.
        Data.put("timeInterval", Integer.parseInt(edSecond.getText().toString().trim()));
        Data.put("cycleType", CycleType);
        Data.put("alarmWay", AlarmWay);
        Data.put("cellphoneNumber", cellphoneNumber);
        Data.put("emailAddress", emailAddress);


        LoadDialog.start(mContext);
        // Only code 200 closes the screen. Every other known code keeps it open with a toast so
        // the user can adjust and save again, and unknown codes change nothing.
        OKHttpManager.doPost(URLManager.getInstance(mContext).ADD_EF_PLAN, Data, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorInfo) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> resultMap = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (resultMap != null) {
                    int code = MapUtil.getInt(resultMap, "code");
                    // In the add endpoint's codes, 204 is a failed add and 205 an unknown scope
                    // Id; the update endpoint below uses these two numbers the other way round.
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, "添加电子围栏监控计划成功");
                            finish();
                            break;
                        case 204:
                            Mytoast.show(mContext, "添加电子围栏监控计划失败");
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "日期时间格式错误");
                            break;
                        case 203:
                            Mytoast.show(mContext, "开始时间早于结束时间");
                            break;
                        case 205:
                            Mytoast.show(mContext, "ScopeId不存在");
                            break;
                        case 206:
                            Mytoast.show(mContext, "网络错误206");
                            break;
                    }
                }
            }
        });

    }


    //更新电子围栏监控计划
    void UPDATE_EF_PLAN(int ScopeId, int planId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same request as the add call plus planId, which tells the server which plan to change.
        Map<String, Object> Data = new HashMap<>();
        Data.put("key", URLManager.getInstance(mContext).APIKEY);
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> infoMap = new Gson().fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        Data.put("customerId", MapUtil.getInt(infoMap, "CustomerID"));


        Data.put("scopeId", ScopeId);
        Data.put("planId", planId);

        Data.put("startTime", startTime);
        Data.put("stopTime", stopTime);
        // Parsing here relies on the save path having already checked the same trimmed text.
        Data.put("timeInterval", Integer.parseInt(edSecond.getText().toString().trim()));
        Data.put("cycleType", CycleType);
        Data.put("alarmWay", AlarmWay);
        Data.put("cellphoneNumber", cellphoneNumber);
        Data.put("emailAddress", emailAddress);


        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).UPDATE_EF_PLAN, Data, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorInfo) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> resultMap = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (resultMap != null) {
                    int code = MapUtil.getInt(resultMap, "code");
                    // In the update endpoint's codes, 205 is a failed update and 204 a missing
                    // scope or plan Id; the remaining codes match the add call.
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, "更新电子围栏监控计划成功");
                            finish();
                            break;
                        case 205:
                            Mytoast.show(mContext, "更新电子围栏监控计划失败");
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "日期时间格式错误");
                            break;
                        case 203:
                            Mytoast.show(mContext, "开始时间早于结束时间");
                            break;
                        case 204:
                            Mytoast.show(mContext, "ScopeId/PlanId不存在");
                            break;
                        case 206:
                            Mytoast.show(mContext, "网络错误206");
                            break;
                    }
                }
            }
        });

    }

    /**
     * Writes the picked date into the repeat row as year-month-day without padding, using the
     * month exactly as DatePicker reports it, which counts from 0.
     */
    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            String date = year + "-" + month + "-" + dayOfMonth;
            linePeriod.setText2_text(date);
        }
    };


}
