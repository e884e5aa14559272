/*
 * Runs the settings screen. It shows the installed version, loads the customer's four notification
 * preferences from the server into switches, and posts all four back whenever a switch is tapped.
 * onCreate binds the views and calls init. init locks the switches and starts getBasicInfo, whose
 * success path runs setBasicInfo to fill the switches, mirror them into key1–key4, attach change
 * listeners and unlock the switches. Each switch tap then calls settingUpdate, which sends those
 * four fields. Other rows open screens, clear stored login data or ask the server for a newer
 * version.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.login.LoginActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.shop.Activity_AddressManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivitySetting extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.st_apply)
    Switch stApply;
    @BindView(R.id.st_new)
    Switch stNew;
    @BindView(R.id.st_unusual)
    Switch stUnusual;
    @BindView(R.id.st_DND)
    Switch stDND;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.ll_change)
    LinearLayout llChange;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.ll_repair)
    LinearLayout llRepair;

    /**
     * Holds this activity itself, so the anonymous network and dialog callbacks below can pass it
     * to toasts, dialogs, intents and SPUtils.
     */
    Context mContext;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_setting);
        // Binding must run before init, because init immediately disables the bound switches and
        // would hit null fields otherwise.
        ButterKnife.bind(this);
        mContext=this;
        init();
    }

    /**
     * The switches start disabled and are enabled only in setBasicInfo. This keeps the user from
     * posting the default all-false flags before the server's real settings arrive; if loading
     * fails, they stay disabled.
     */
    private void init() {
        stApply.setEnabled(false);
        stNew.setEnabled(false);
        stUnusual.setEnabled(false);
        stDND.setEnabled(false);
        // Any exception raised synchronously by getBasicInfo or by reading the version lands in
        // this catch. For example, getPackageInfo returning null makes versionName throw, and the
        // label then reads just "v".
        try {
            getBasicInfo();
            String versName = getPackageInfo(mContext).versionName;
            tvVersion.setText("v"+versName);
        } catch (Exception e) {
            tvVersion.setText("v");
            e.printStackTrace();
        }

    }

    /**
     * Returns the package info for this app, or null if the lookup throws. Callers must handle
     * null: init falls into its catch, and getLastVersion treats the installed version code as 1.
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

        return pi;
    }

    /**
     * Switch ids are listed here too. For a CompoundButton, the click first toggles the checked
     * state and fires the checked-change listener, then runs this click handler, so key1–key4
     * already hold the new value when settingUpdate reads them.
     */
    @OnClick({R.id.im_back, R.id.ll_mobile, R.id.ll_password, R.id.ll_update, R.id.ll_address, R.id.ll_clean, R.id.ll_change, R.id.btn_logout,
    R.id.ll_company,R.id.ll_agreement,R.id.ll_help,R.id.ll_contact,R.id.ll_repair,R.id.st_new,R.id.st_apply,R.id.st_unusual,R.id.st_DND})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_mobile:
                startActivity(new Intent(mContext,SetPhoneActivity.class));
                break;
            case R.id.ll_password:
                startActivity(new Intent(mContext,UpdatePasswordActivity.class));
                break;
            case R.id.ll_update:
                getLastVersion();
                break;
            case R.id.ll_address:
                startActivity(new Intent(mContext,Activity_AddressManager.class));
                break;
            case R.id.ll_clean:
                break;
            // Switching account and logging out do the same thing: they drop the three stored
            // keys, open the login screen and close this one.
            case R.id.ll_change:
                SPUtils.remove(mContext,"CustomerInfo");
                SPUtils.remove(mContext,"JWotchInfo");
                SPUtils.remove(mContext,"shop_mid");
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.btn_logout:
                SPUtils.remove(mContext,"CustomerInfo");
                SPUtils.remove(mContext,"JWotchInfo");
                SPUtils.remove(mContext,"shop_mid");
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
                break;
            case R.id.ll_company:
                // Both the company page and the agreement open ActivityAboutUs, which receives the
                // page address in the "url" extra. The first takes its address from URLManager;
                // the second uses a fixed address.
                String url=URLManager.getInstance(mContext).GET_COMPANY;
                startActivity(new Intent(mContext, ActivityAboutUs.class).putExtra("url",url));
                break;
            case R.id.ll_agreement:
                startActivity(new Intent(mContext, ActivityAboutUs.class).putExtra("url","http://api.healthapp.example:6280/h5/ambPrivacyPolicy.html"));
                break;
            case R.id.ll_help:
                startActivity(new Intent(mContext, ActivityFeedback.class));
                break;
            case R.id.ll_contact:
                startActivity(new Intent(mContext, Activity_contact.class));
                break;
            case R.id.ll_repair:
                startActivity(new Intent(mContext, ActivityRepair.class));
                break;
            // Each switch passes a different number, but the request always carries the current
            // state of all four flags.
            case R.id.st_new:
                settingUpdate(2);
                break;
            case R.id.st_apply:
                settingUpdate(1);
                break;
            case R.id.st_unusual:
                settingUpdate(3);
                break;
            case R.id.st_DND:
                settingUpdate(4);
                break;
        }
    }
    /**
     * Asks the version endpoint, with appName "0", for the newest build and compares its
     * VersionCode with the installed versionCode. Example: a server value of 12 against an
     * installed 11 opens the update dialog. Equal or lower values give the already-latest toast.
     */
    void getLastVersion(){
        Map<String,Object> params=new HashMap<>();
        params.put("appName","0");
        LoadDialog.start(mContext);
        OKHttpManager.doPost("http://api.healthapp.example:8083/partner.asmx/CheckAppVersion", params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext,"获取版本信息失败");
                Log.e("getversion_err",msg);
                // The loading dialog started before the post is stopped in both callbacks, so
                // neither outcome leaves it on screen.
                LoadDialog.stop();
            }
            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson=new Gson();
                // Response bodies are parsed into a generic map with a top-level "code", a
                // "message" and, on success, a "Data" object. A null parse result is silently
                // ignored.
                Map<String,Object> map=gson.fromJson(result,new TypeToken<Map<String,Object>>(){}.getType());
                if(map!=null){
                    int code = MapUtil.getInt(map, "code");
                    String msg = MapUtil.getString(map, "message");
                    switch (code) {
                        case 200:
                            // Reuses the name params for the response's Data object, which holds
                            // VersionCode, VersionName and ApkDownloadUrl.
                            Map<String, Object> params = (Map<String, Object>) map.get("Data");
                            int VersionCode = MapUtil.getInt(params, "VersionCode");
                            MapUtil.getString(params, "VersionName");
                            String ApkDownloadUrl = MapUtil.getString(params, "ApkDownloadUrl");
                            PackageInfo info = getPackageInfo(mContext);
                            // Falls back to 1 when the package lookup fails, so any server
                            // VersionCode above 1 offers an update.
                            int oldversioncode=info!=null?info.versionCode:1;
                            if(VersionCode>oldversioncode){
                                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                                builder.setMessage("发现有新版本,是否立即更新?");
                                builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The download is handed to ServiceDownLoad along with the
                                        // URL captured from the response; this screen does not
                                        // track its progress.
                                        startService(new Intent(mContext, ServiceDownLoad.class).putExtra("url", ApkDownloadUrl));
                                    }
                                });
                                // A null listener just dismisses the dialog and does nothing else.
                                builder.setNegativeButton("否",null);
                                builder.show();
                            }else {
                                Mytoast.show(mContext,"已经是最新版本啦");
                            }
                            break;
                        // Only codes 200 and 202–205 get handling; any other code leaves the user
                        // with no feedback.
                        case 202:
                            Mytoast.show(mContext,"发送验证码失败");
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext, msg);
                            break;
                        case 205:
                            Mytoast.show(mContext,"网络错误205");
                            break;
                    }
                }
            }
        });
    }
    /**
     * Loads the customer's notification settings. If the network check itself throws, the
     * exception is only logged and the request goes ahead anyway; a reported offline state returns
     * early, leaving the switches disabled.
     */
    void getBasicInfo(){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return; }
        } catch (Exception e) {
            e.printStackTrace(); }
        // The customer id comes from the CustomerInfo JSON string kept in SPUtils, with "" as the
        // default. The logout and account-change paths remove this same key.
        String str= (String) SPUtils.get(mContext,"CustomerInfo","");
        Gson gson=new Gson();
        Map<String,Object> map=gson.fromJson(str,new TypeToken<Map<String,Object>>(){}.getType());
        int customerId=MapUtil.getInt(map,"CustomerID");
        Map<String,Object> params=new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId",customerId);
        // The loading dialog is shown before the post and stopped at the start of each callback.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_SETTING_INFO, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }
            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson=new Gson();
                Map<String,Object> map=gson.fromJson(result,new TypeToken<Map<String,Object>>(){}.getType());
                if(map!=null){
                    int code = MapUtil.getInt(map, "code");
                    String msg = MapUtil.getString(map, "message");
                    // Only code 200 fills and unlocks the switches. Codes 201 and 202 show the
                    // server's message, 203–205 show fixed texts, and any other code changes
                    // nothing.
                    switch (code) {
                        case 200:
                            Map<String, Object> params = (Map<String, Object>) map.get("Data");
                            setBasicInfo(params);
                            break;
                        case 201:
                            Mytoast.show(mContext,msg);
                            break;
                        case 202:
                            Mytoast.show(mContext,msg);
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

    /**
     * Each of the four fields must be present as a JSON boolean; the casts unbox them, so a
     * missing field throws here before any switch is enabled.
     */
    void setBasicInfo(Map<String,Object> params){
        boolean pushSignMsg=(boolean)params.get("PushSignMsg");
        boolean pushNewMsg=(boolean)params.get("PushNewMsg");
        boolean pushAbnormalMsg=(boolean)params.get("PushAbnormalMsg");
        boolean doNotDisturb=(boolean)(params.get("DoNotDisturb"));
        // Only true values are applied. A false value leaves the switch unchecked and its key at
        // the false it got from its field initializer.
        if(pushSignMsg){
            // The key is set by hand here because the change listeners are attached only further
            // down, so this setChecked call notifies nobody.
            stApply.setChecked(true);
            key1=true;
        }
        if(pushNewMsg){
            stNew.setChecked(true);
            key2=true;
        }
        if(pushAbnormalMsg){
            stUnusual.setChecked(true);
            key3=true;
        }
        if(doNotDisturb){
            stDND.setChecked(true);
            key4=true;
        }
        // From here on, each key mirrors its switch. The listener runs during the click before
        // onViewClicked, which keeps the posted value in step with what the user sees.
        stApply.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    key1=true;
                }else {
                    key1=false;
                }
            }
        });
        stNew.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    key2=true;
                }else {
                    key2=false;
                }
            }
        });
        stUnusual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    key3=true;
                }else {
                    key3=false;
                }
            }
        });
        stDND.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    key4=true;
                }else {
                    key4=false;
                }
            }
        });
        // Unlocked only after the server state has been applied, so the first tap always starts
        // from the loaded values.
        stApply.setEnabled(true);
        stNew.setEnabled(true);
        stUnusual.setEnabled(true);
        stDND.setEnabled(true);
    }
    /**
     * Posts the full settings state for the stored customer. It uses the same network check,
     * customer-id lookup and response-code handling as getBasicInfo, but targets the write
     * endpoint.
     */
    void settingUpdate(int code){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return; }
        } catch (Exception e) {
            e.printStackTrace(); }
        String str= (String) SPUtils.get(mContext,"CustomerInfo","");
        Gson gson=new Gson();
        Map<String,Object> map=gson.fromJson(str,new TypeToken<Map<String,Object>>(){}.getType());
        int customerId=MapUtil.getInt(map,"CustomerID");
        Map<String,Object> params=new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId",customerId);
        // All four flags go in every request, so the server always receives the complete state.
        // Example: with only stApply checked, pushSignMsg is true and the other three are false.
        params.put("pushSignMsg",key1);
        params.put("pushNewMsg",key2);
        params.put("pushAbnormalMsg",key3);
        params.put("doNotDisturb",key4);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SET_SETTING_INFO, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }
            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson=new Gson();
                Map<String,Object> map=gson.fromJson(result,new TypeToken<Map<String,Object>>(){}.getType());
                if(map!=null){
                    int code = MapUtil.getInt(map, "code");
                    String msg = MapUtil.getString(map, "message");
                    switch (code) {
                        // A 200 only confirms with a toast; the switches already show the new
                        // state.
                        case 200:
                            Mytoast.show(mContext,"设置成功");
                            break;
                        case 201:
                            Mytoast.show(mContext,msg);
                            break;
                        case 202:
                            Mytoast.show(mContext,msg);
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
    /**
     * Mirror the four switches in order: sign, new, abnormal and do-not-disturb. setBasicInfo and
     * the change listeners write them, and settingUpdate reads them.
     */
    boolean key1=false,key2=false,key3=false,key4=false;
}
