/*
 * Shows a customer's fence plans and fence scopes in one ListView, with two tabs to switch between
 * them, and lets the user create, edit, view and delete entries. The type field remembers the
 * chosen tab. onResume and the tab clicks call GET_EF_PLAN_LIST or GET_EF_SCOPE_LIST, and their
 * callbacks store the Data array in list1 or list2 and then install a new adapter that reads that
 * list. Every request posts the API key and the CustomerID parsed from the JSON saved under
 * CustomerInfo. Deleting a scope first asks the server whether the scope is in use. Creating or
 * editing a scope first goes through a location-permission request before the map screen opens.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.home.rail.ActivitySetMapPoint;
import com.veltezo.healthambassador.home.rail.ActivityShowMap;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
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

/**
 * 电子围栏
 */
public class RailActivity extends Activity {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.im_create)
    ImageView imCreate;
    @BindView(R.id.ll_plan)
    LinearLayout llPlan;
    @BindView(R.id.ll_scope)
    LinearLayout llScope;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.tv_scope)
    TextView tvScope;
    @BindView(R.id.lv_list)
    ListView lvList;
    private Context mContext;
    /**
     * Holds the plan rows from the latest plan-list response. It stays null until the first such
     * response arrives. RailPlanAdapter.getCount reads it directly, so this class creates that
     * adapter only after the field is assigned.
     */
    List<Map<String, Object>> list1;
    /**
     * Holds the scope rows from the latest scope-list response. Like list1, it is assigned before
     * any RailScopeAdapter is created, because that adapter reads it directly.
     */
    List<Map<String, Object>> list2;
    /**
     * Selected tab: 1 shows plans, and any other value (the scope tab sets 2) shows scopes.
     * onResume reads it to reload the same tab after the user returns from another screen.
     */
    int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_rail);
        mContext = this;
        // Binding must come after setContentView, so that the @BindView ids can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        init();
    }


    void init() {

    }


    @Override
    protected void onResume() {
        // Runs on first start and again on every return from the create, edit and map screens, so
        // the visible list is fetched again each time. The tab colours are reset here to match
        // type.
        super.onResume();
        if (type == 1) {
            tvPlan.setTextColor(getResources().getColor(R.color.bg_blue));
            tvScope.setTextColor(getResources().getColor(R.color.bg_black));
            GET_EF_PLAN_LIST();
        } else {
            tvPlan.setTextColor(getResources().getColor(R.color.bg_black));
            tvScope.setTextColor(getResources().getColor(R.color.bg_blue));
            GET_EF_SCOPE_LIST();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({R.id.ll_plan, R.id.ll_scope, R.id.im_create, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_plan:
                // type is set before the request, so a later onResume reloads this same tab and
                // not the previous one.
                type = 1;
                tvPlan.setTextColor(getResources().getColor(R.color.bg_blue));
                tvScope.setTextColor(getResources().getColor(R.color.bg_black));
                GET_EF_PLAN_LIST();
                break;
            case R.id.ll_scope:
                type = 2;
                tvPlan.setTextColor(getResources().getColor(R.color.bg_black));
                tvScope.setTextColor(getResources().getColor(R.color.bg_blue));
                GET_EF_SCOPE_LIST();
                break;
            case R.id.im_create:
                // The create menu is inflated with no parent because it becomes the content of the
                // PopupWindow below.
                View view1 = getLayoutInflater().inflate(R.layout.view_rail_top, null);
                LinearLayout ll_plan = view1.findViewById(R.id.ll_create_plan);
                LinearLayout ll_scope = view1.findViewById(R.id.ll_create_scope);
                // The popup is focusable. Together with outside touches enabled and an empty
                // background drawable set, this lets a tap outside close the popup.
                final PopupWindow pop = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pop.setContentView(view1);
                pop.setOutsideTouchable(true);
                pop.setBackgroundDrawable(new BitmapDrawable());
                ll_plan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Creating a plan starts RailCreatePlanActivity with no extras. The edit
                        // path in RailPlanAdapter starts the same activity with type and info
                        // extras.
                        startActivity(new Intent(mContext, RailCreatePlanActivity.class));
                        pop.dismiss();
                    }
                });

                ll_scope.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing null info makes doGetLBSPermission open the map screen with no
                        // extras, which is how a new scope is started.
                        doGetLBSPermission(null);
                        pop.dismiss();
                    }
                });
                pop.showAsDropDown(imCreate);
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    /**
     * Requests coarse and fine location, and opens ActivitySetMapPoint once both are granted. With
     * a non-empty info map, the scope's Id (as scopeId), Alias and the La1/Lo1 and La2/Lo2 values
     * are added as extras, so the screen starts from an existing scope. With null or empty info,
     * the screen opens with no scope data.
     */
    void doGetLBSPermission(final Map<String, Object> info) {
        AndPermission.with(mContext)
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
                        ad.setMessage("地图定位需要用户开启定位,是否同意开启定位权限");
                        ad.setPositiveButton("同意", new OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.execute();
                            }
                        });
                        ad.setCancelable(false);
                        ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.cancel();
                                Mytoast.show(mContext, "无法获取定位");
                            }
                        });
                        ad.show();
                    }
                }).onGranted(new Action() {
            // Runs only after the permissions are granted, so the map screen is never opened
            // without location access.
            @Override
            public void onAction(List<String> permissions) {
                Intent i = new Intent(mContext, ActivitySetMapPoint.class);
                if (info != null && info.size() > 0) {
                    i.putExtra("scopeId", MapUtil.getInt(info, "Id"));
                    i.putExtra("Alias", MapUtil.getString(info, "Alias"));
                    i.putExtra("La1", MapUtil.getDouble(info, "La1"));
                    i.putExtra("Lo1", MapUtil.getDouble(info, "Lo1"));
                    i.putExtra("La2", MapUtil.getDouble(info, "La2"));
                    i.putExtra("Lo2", MapUtil.getDouble(info, "Lo2"));
                }
                startActivity(i);
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                // An ordinary denial does nothing. Only when the permission is permanently denied
                // does the user get a dialog whose 去设置 button opens the permission settings page.
                if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                    final SettingService settingService = AndPermission.permissionSetting(mContext);
                    AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
                    ad.setMessage("定位权限被禁止,用户将无法获取定位,请到\"设置\"开启");
                    ad.setPositiveButton("去设置", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settingService.execute();
                        }
                    });
                    ad.setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settingService.cancel();
                        }
                    });
                    ad.setCancelable(false);
                    ad.show();
                }
            }
        }).start();
    }

    /**
     * Asks for confirmation, then asks the server whether this scope is in use before any delete
     * request is sent. The deletion itself is left to scopeDelete.
     */
    void scopeInUse(final int Id) {
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setMessage("是否确认删除")
                .setNegativeButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the connectivity check reports no network, this stops with a toast.
                        // If the check itself throws, the exception is only printed and the
                        // request still goes out.
                        try {
                            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                                Mytoast.show(mContext, "网络未连接");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Customer info is stored as a JSON string. It is parsed again on each
                        // request, so the CustomerID sent is the one currently saved.
                        String str = (String) SPUtils.get(mContext, "CustomerInfo", "");
                        Map<String, Object> info = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        int customerId = MapUtil.getInt(info, "CustomerID");
                        Map<String, Object> map = new HashMap<>();
                        map.put("key", URLManager.getInstance(mContext).APIKEY);
                        map.put("customerId", customerId);
                        map.put("scopeId", Id);
                        // The loading dialog opened here is closed in both Fail and Success. In
                        // Success it is closed before parsing, so a null or unparsable result
                        // still closes it.
                        LoadDialog.start(mContext);
                        OKHttpManager.doPost(URLManager.getInstance(mContext).EF_SCOPE_IN_USE_BY_ID, map, new OKHttpManager.PostCallBack() {
                            @Override
                            public void Fail(Call call, String errMsg) {
                                Mytoast.show(mContext, "请求错误");
                                LoadDialog.stop();
                            }

                            @Override
                            public void Success(String result) {
                                LoadDialog.stop();
                                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                                }.getType());
                                if (map == null) return;
                                int code = MapUtil.getInt(map, "code");
                                switch (code) {
                                    case 200:
                                        Mytoast.show(mContext, "正在使用中,无法删除~");
                                        break;
                                    case 201:
                                        Mytoast.show(mContext, "未登录");
                                        break;
                                    // Only 203 goes on to the real delete call. 200 means the
                                    // scope is in use and blocks deletion, and any other code is
                                    // dropped without feedback. scopeDelete shows the result of
                                    // the delete request.
                                    case 203:
                                        scopeDelete(Id);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                })
                .setPositiveButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }

    /**
     * Sends the delete request for one scope. It takes the same steps as scopeInUse: network
     * check, CustomerID from CustomerInfo, then a loading dialog around the post.
     */
    void scopeDelete(final int scopeId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> info = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);
        map.put("scopeId", scopeId);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_EF_SCOPE_BYID, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                Log.e("success", result);
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                int code = MapUtil.getInt(map, "code");
                // On 200 the scope list is fetched again, so the removed row disappears. 201 to
                // 203 only show a toast, and any other code is ignored.
                switch (code) {
                    case 200:
                        Mytoast.show(mContext, "删除成功");
                        GET_EF_SCOPE_LIST();
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "空");
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    /**
     * Uses the same confirm-then-post pattern as scopeInUse, but deletes the plan directly by
     * planId with no in-use check first. The extra 确认删除 toast appears before the network check
     * runs.
     */
    void deleteplan(final int Id) {
        new android.support.v7.app.AlertDialog.Builder(mContext)
                .setMessage("是否确认删除")
                .setNegativeButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Mytoast.show(mContext, "确认删除");
                        try {
                            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                                Mytoast.show(mContext, "网络未连接");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String str = (String) SPUtils.get(mContext, "CustomerInfo", "");
                        Map<String, Object> info = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        int customerId = MapUtil.getInt(info, "CustomerID");
                        Map<String, Object> map = new HashMap<>();
                        map.put("key", URLManager.getInstance(mContext).APIKEY);
                        map.put("customerId", customerId);
                        map.put("planId", Id);
                        LoadDialog.start(mContext);
                        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_EF_PLAN, map, new OKHttpManager.PostCallBack() {
                            @Override
                            public void Fail(Call call, String errMsg) {
                                Mytoast.show(mContext, "请求错误");
                                LoadDialog.stop();
                            }

                            @Override
                            public void Success(String result) {
                                Log.e("success", result);
                                LoadDialog.stop();
                                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                                }.getType());
                                if (map == null) return;
                                int code = MapUtil.getInt(map, "code");
                                // On 200 the plan list is reloaded. The other handled codes only
                                // show a toast, and unlisted codes are ignored.
                                switch (code) {
                                    case 200:
                                        Mytoast.show(mContext, "删除成功");
                                        GET_EF_PLAN_LIST();
                                        break;
                                    case 201:
                                        Mytoast.show(mContext, "未登录");
                                        break;
                                    case 202:
                                        Mytoast.show(mContext, "空");
                                        break;
                                    case 203:
                                        Mytoast.show(mContext, "网络错误203");
                                        break;
                                }
                            }
                        });
                    }
                })
                .setPositiveButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

    }

    /**
     * Fetches the customer's plans and replaces the ListView's adapter with the result. It is
     * called by onResume, by the plan tab and after a successful plan delete.
     */
    void GET_EF_PLAN_LIST() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        String str = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> info = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");
        map.put("customerId", customerId);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_EF_PLAN_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                int code = MapUtil.getInt(map, "code");
                // Both 200 and 202 end with a new RailPlanAdapter. 202 always shows an empty list,
                // and 200 falls back to an empty list when Data is absent. 201 and 203 only show a
                // toast and leave whatever list is currently shown.
                switch (code) {
                    case 200:
                        // Gson turns a JSON array held in a Map<String, Object> into a List of
                        // maps, and this cast relies on that. list1 must be assigned before the
                        // adapter is set, because getCount reads it.
                        list1 = (List<Map<String, Object>>) map.get("Data");
                        if (list1 == null) {
                            list1 = new ArrayList<>();
                        }
                        lvList.setAdapter(new RailPlanAdapter());
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        list1 = new ArrayList<>();
                        lvList.setAdapter(new RailPlanAdapter());
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    /**
     * Mirrors GET_EF_PLAN_LIST for scopes: it fills list2 and installs a new RailScopeAdapter. It
     * is called by onResume, by the scope tab and after a successful scope delete.
     */
    void GET_EF_SCOPE_LIST() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        String str = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> info = new Gson().fromJson(str, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");
        map.put("customerId", customerId);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_EF_SCOPE_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                int code = MapUtil.getInt(map, "code");
                switch (code) {
                    case 200:
                        // As with list1, the Data array is cast to a list of maps. A missing Data
                        // becomes an empty list so that getCount does not meet null.
                        list2 = (List<Map<String, Object>>) map.get("Data");
                        if (list2 == null) {
                            list2 = new ArrayList<>();
                        }
                        lvList.setAdapter(new RailScopeAdapter());
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        list2 = new ArrayList<>();
                        lvList.setAdapter(new RailScopeAdapter());
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    /**
     * Row adapter over list1. getItem and getItemId return fixed values, so each row's data is
     * reached only through list1 by position inside getView.
     */
    class RailPlanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the view tag, so ButterKnife binding runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_railplan_layout, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Map<String, Object> map = list1.get(position);
            final String startTime = MapUtil.getString(map, "StartTime");
            String endTime = MapUtil.getString(map, "StopTime");
            String phone = MapUtil.getString(map, "CellphoneNumber");
            String email = MapUtil.getString(map, "EmailAddress");
            int interval = MapUtil.getInt(map, "TimeInterval");
            int CycleType = MapUtil.getInt(map, "CycleType");
            int AlarmWay = MapUtil.getInt(map, "AlarmWay");
            final int Id = MapUtil.getInt(map, "Id");
            // A plan row carries its scope as a nested map under the key Socpe, and the alias
            // shown comes from that map.
            Map<String, Object> info = (Map<String, Object>) map.get("Socpe");
            String Alias = MapUtil.getString(info, "Alias");
            // For example, StartTime 08:00 and StopTime 18:00 are shown as 08:00 --- 18:00.
            holder.tvTime.setText(startTime + " --- " + endTime);
            holder.tvEmail.setText(email);
            holder.tvTel.setText(phone);
            holder.scope.setText(Alias);
            // The interval is shown in seconds: for example, 30 is shown as 30秒.
            holder.interval.setText(interval + "秒");
            // CycleType 0 and 127 get fixed labels. Any other value is written out day by day from
            // Monday to Sunday using CycleTypeManager. For example, a value for which only the
            // Monday and Friday checks are true gives 每周 一 五 重复.
            if (CycleType == 0) {
                holder.tvNum.setText("仅一次");
            } else if (CycleType == 127) {
                holder.tvNum.setText("每次");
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
                holder.tvNum.setText(text);
            }
            // The alarm-way labels are appended in a fixed order, each with the separator written
            // after it. For example, when the message and email checks are both true the text is
            // 短信,邮箱 followed by a space. When no check is true, the text is empty.
            String msg = "";
            if (AlarmWayManager.ifMessageHave(AlarmWay)) {
                msg += "短信,";
            }
            if (AlarmWayManager.ifEmailHave(AlarmWay)) {
                msg += "邮箱 ";
            }
            if (AlarmWayManager.ifTextHave(AlarmWay)) {
                msg += "TMS ";
            }
            if (AlarmWayManager.ifjDoctorHave(AlarmWay)) {
                msg += "任务 ";
            }
            holder.tvMsg.setText(msg);
            // A new listener is attached on every getView call. On a recycled row it replaces the
            // old listener, so the captured map and Id always belong to the row now shown.
            final ImageView im = holder.imEdit;
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view1 = getLayoutInflater().inflate(R.layout.view_rail_plan, null);
                    LinearLayout ll_show = view1.findViewById(R.id.ll_info);
                    LinearLayout ll_edit = view1.findViewById(R.id.ll_edit);
                    LinearLayout ll_delete = view1.findViewById(R.id.ll_delete);
                    final PopupWindow pop = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    pop.setContentView(view1);
                    pop.setOutsideTouchable(true);
                    pop.setBackgroundDrawable(new BitmapDrawable());

                    ll_show.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The whole row map, nested scope included, is sent as JSON under data
                            // for the map view.
                            startActivity(new Intent(mContext, ActivityShowMap.class).putExtra("data", new Gson().toJson(map)));
                            pop.dismiss();
                        }
                    });

                    ll_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type 1 and the row JSON under info mark this call apart from the
                            // create path, which starts the same activity with neither extra.
                            startActivity(new Intent(mContext, RailCreatePlanActivity.class).putExtra("type", 1).putExtra("info", new Gson().toJson(map)));
                            pop.dismiss();
                        }
                    });
                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed before the confirmation dialog from
                            // deleteplan is built.
                            pop.dismiss();
                            deleteplan(Id);
                        }
                    });
                    pop.showAsDropDown(im);
                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.im_edit)
            ImageView imEdit;
            @BindView(R.id.tv_num)
            TextView tvNum;
            @BindView(R.id.interval)
            TextView interval;
            @BindView(R.id.scope)
            TextView scope;
            @BindView(R.id.tv_msg)
            TextView tvMsg;
            @BindView(R.id.tv_tel)
            TextView tvTel;
            @BindView(R.id.tv_email)
            TextView tvEmail;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Row adapter over list2, with the same holder reuse as RailPlanAdapter. Each row's menu leads
     * either to editing through the permission flow or to deletion through the in-use check.
     */
    class RailScopeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list2.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_railscope_layout, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final Map<String, Object> map = list2.get(position);
            String Alias = MapUtil.getString(map, "Alias");
            String Address1 = MapUtil.getString(map, "Address1");
            String Address2 = MapUtil.getString(map, "Address2");
            // The Id captured here is the one the delete path sends as scopeId.
            final int Id = MapUtil.getInt(map, "Id");
            holder.tvName.setText(Alias);
            holder.tvAddr1.setText(Address1);
            holder.tvAddr2.setText(Address2);
            final ImageView im = holder.tvEdit;
            // As in RailPlanAdapter, the listener is replaced on each bind, so the popup always
            // acts on this row's map and Id.
            im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view1 = getLayoutInflater().inflate(R.layout.view_rail_scope, null);
                    LinearLayout ll_edit = view1.findViewById(R.id.ll_edit);
                    LinearLayout ll_delete = view1.findViewById(R.id.ll_delete);
                    final PopupWindow pop = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    pop.setContentView(view1);
                    pop.setOutsideTouchable(true);
                    pop.setBackgroundDrawable(new BitmapDrawable());
                    ll_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            editScope(map);
                        }
                    });

                    ll_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pop.dismiss();
                            // Deletion goes through scopeInUse, not scopeDelete, so the server's
                            // in-use check runs before the actual delete.
                            scopeInUse(Id);
                        }
                    });

                    pop.showAsDropDown(im);
                }
            });
            return convertView;
        }

        /**
         * Passing the row map makes the map screen start from this scope's Id, Alias and
         * coordinates, and only after location permission is granted.
         */
        void editScope(Map<String, Object> map) {
            doGetLBSPermission(map);
        }

        class Holder {
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_edit)
            ImageView tvEdit;
            @BindView(R.id.tv_addr1)
            TextView tvAddr1;
            @BindView(R.id.tv_addr2)
            TextView tvAddr2;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
