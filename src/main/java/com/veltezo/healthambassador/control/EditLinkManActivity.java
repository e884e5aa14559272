/*
 * Loads one emergency contact from the server, shows it in editable fields, and lets the user save
 * changes or delete it. The contact is chosen by the "UId" int extra on the starting intent. The
 * customer is identified by the "CustomerID" field of the JSON saved under the "CustomerInfo"
 * preference, and all three requests read both values this way and send them with the API key.
 * onCreate binds the views before calling getInfo, whose reply setInfo writes into the fields;
 * saveEdit reads the fields back into an "urgentPeople" map. Each request shows a loading dialog
 * that both callbacks stop, and a successful save or delete closes the screen.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Screen for a single emergency contact, reached with the contact's UId in the intent extras.
 */
public class EditLinkManActivity extends Activity {

    /**
     * Set to this activity in onCreate and used as the context for toasts, dialogs, preference
     * reads and URL lookup.
     */
    Context mContext;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * A TextView rather than an EditText: the sex value is only set by picking from the dialog
     * opened through llSex.
     */
    @BindView(R.id.et_man)
    TextView etMan;
    @BindView(R.id.et_contract)
    EditText etContract;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_call)
    EditText etCall;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getApplication()).activities.add(this);
        setContentView(R.layout.activity_linkman_lst);
        mContext = this;
        // Binding must happen before getInfo, because its reply writes into these bound fields.
        ButterKnife.bind(this);

        getInfo();
    }

    /**
     * One handler serves the four clickable views and dispatches by view id.
     */
    @OnClick({R.id.iv_return, R.id.btn, R.id.iv_delete, R.id.ll_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn:
                saveEdit();
                break;
            case R.id.iv_delete:
                // Deletion asks for confirmation first; only the positive button calls delete,
                // while the negative button just dismisses the dialog.
                AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                builder.setMessage("是否删除该联系人");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        delete();
                    }
                });
                builder.setNegativeButton("否",null);
                builder.show();
                break;
            case R.id.ll_sex:
                // The choices are listed in this order, so index i from the dialog maps to the
                // same string: 0 male, 1 female, 2 undisclosed.
                String[] ss=new String[]{"男","女","保密"};
                AlertDialog.Builder builder1=new AlertDialog.Builder(mContext);
                builder1.setItems(ss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i){
                            case 0:
                                etMan.setText("男");
                                break;
                            case 1:
                                etMan.setText("女");
                                break;
                            case 2:
                                etMan.setText("保密");
                                break;
                        }
                    }
                });
                builder1.show();
                break;
        }
    }

    /**
     * 获取紧急人信息
     */
    void getInfo() {
        // If the availability check itself throws, the error is only printed and the request goes
        // ahead as if online; an explicit offline result shows a toast and stops here.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer id is read from the JSON saved under CustomerInfo, parsed into a map with
        // Gson.
        String customerInfo=(String) SPUtils.get(mContext,"CustomerInfo","");
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        Map map1 =  new Gson().fromJson(customerInfo,type);
        int customerId= MapUtil.getInt(map1,"CustomerID");
        // The caller chooses the contact through the UId extra; 0 is sent when the extra is
        // absent.
        int uId=getIntent().getIntExtra("UId",0);
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);
        map.put("uId",uId);

        // Both Fail and Success stop the loading dialog, so every reply path clears it.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_URGENT_PEOPLE, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String res) {
                LoadDialog.stop();
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                // A null parse result skips all handling, and codes other than 200 to 203 fall
                // through with no feedback.
                Map map1 = new Gson().fromJson(res, type);
                if (map1 != null) {
                    int code = MapUtil.getInt(map1, "code");
                    switch (code) {
                        case 200:            //查询紧急人成功

                            // Data holds the contact object; Gson turns a nested JSON object under
                            // an Object type into a map, which makes this cast work.
                            Map<String,Object> data=(Map<String,Object>)map1.get("Data");
                            setInfo(data);
                            break;
                        case 201:            //未登录
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:            //查询紧急人失败
                            // A failed lookup still goes through setInfo, passing null in place of
                            // a data map.
                            setInfo(null);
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
     * 设置联系人信息
     */
    void setInfo(Map<String,Object> map){
        // Copies the server keys UName, Sex, Relation, Phone, Tel, Address and Email into their
        // fields; saveEdit sends back these same keys.
        int uId=MapUtil.getInt(map,"UId");
        String name=MapUtil.getString(map,"UName");
        etName.setText(name);
        String man=MapUtil.getString(map,"Sex");
        etMan.setText(man);
        String contract=MapUtil.getString(map,"Relation");
        etContract.setText(contract);
        String phone=MapUtil.getString(map,"Phone");
        etPhone.setText(phone);
        String call=MapUtil.getString(map,"Tel");
        etCall.setText(call);
        String address=MapUtil.getString(map,"Address");
        etAddress.setText(address);
        String mail=MapUtil.getString(map,"Email");
        etMail.setText(mail);
    }

    /**
     * 保存修改
     */
    void saveEdit(){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // At least one of mobile and landline must be non-empty after trimming; for example, phone
        // "" with tel "123" passes, while both blank shows the toast and sends nothing.
        String phone=etPhone.getText().toString().trim();
        String tel=etCall.getText().toString().trim();
        if(phone.length()<1&&tel.length()<1){
            Mytoast.show(mContext,"请输入联系方式");
            return;
        }
        //获取客户编号
        String customerInfo=(String) SPUtils.get(mContext,"CustomerInfo","");
        Type type=new TypeToken<Map<String,Object>>(){}.getType();
        Map map1=new Gson().fromJson(customerInfo,type);
        int customerID=MapUtil.getInt(map1,"CustomerID");
        //构造紧急联系人
        Map urgentPeople=new HashMap();
        // The edited contact is sent as a nested map under urgentPeople, reusing the UId extra (0
        // if absent) and the keys setInfo reads.
        urgentPeople.put("UId",getIntent().getIntExtra("UId",0));
        urgentPeople.put("UName",etName.getText().toString().trim());
        urgentPeople.put("Sex",etMan.getText().toString().trim());
        urgentPeople.put("Relation",etContract.getText().toString().trim());
        urgentPeople.put("Phone",phone);
        urgentPeople.put("Tel",tel);
        urgentPeople.put("Address",etAddress.getText().toString().trim());
        urgentPeople.put("Email",etMail.getText().toString().trim());

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerID);
        map.put("urgentPeople", urgentPeople);

        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).UPDATE_URGENT_PEOPLE, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String res) {
                LoadDialog.stop();
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map map1 = new Gson().fromJson(res, type);
                if (map1 != null) {
                    int code = MapUtil.getInt(map1, "code");
                    switch (code) {
                        case 200:            //编辑紧急联系人成功
                            Mytoast.show(mContext,"编辑紧急联系人数据成功");
                            // Only success closes the screen; every other code leaves it open with
                            // the edits intact so the user can retry.
                            finish();
                            break;
                        case 201:            //用户未登录
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:            //编辑紧急联系人失败
                            Mytoast.show(mContext,"编辑紧急联系人数据失败");
                            break;
                        case 203:            //网络错误
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 204:            //网络错误
                            Mytoast.show(mContext,"网络错误204");
                            break;
                        case 205:            //服务器异常
                            Mytoast.show(mContext,"服务器异常");
                            break;
                    }
                }
            }
        });
    }

    /**
     * 删除联系人
     */
    void delete(){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String customerInfo=(String) SPUtils.get(mContext,"CustomerInfo","");
        Type type = new TypeToken<Map<String, Object>>(){}.getType();
        Map map1 =  new Gson().fromJson(customerInfo,type);
        int customerId= MapUtil.getInt(map1,"CustomerID");
        int uId=getIntent().getIntExtra("UId",0);
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);
        map.put("uId",uId);

        LoadDialog.start(mContext);
        // Sends the same body as getInfo (key, customerId, uId), but to the delete endpoint.
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_URGENT_PEOPLE, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String res) {
                LoadDialog.stop();
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map map1 = new Gson().fromJson(res, type);
                if (map1 != null) {
                    int code = MapUtil.getInt(map1, "code");
                    switch (code) {
                        case 200:            //删除紧急联系人成功
                            Mytoast.show(mContext,"删除紧急联系人数据成功");
                            // After a successful delete the activity finishes and the user returns
                            // to the previous screen.
                            finish();
                            break;
                        case 201:            //用户未登录
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:            //删除紧急联系人失败
                            Mytoast.show(mContext,"删除紧急联系人失败");
                            break;
                        case 203:            //网络错误
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 204:            //网络错误
                            Mytoast.show(mContext,"网络错误204");
                            break;
                        case 205:            //服务器异常
                            Mytoast.show(mContext,"服务器异常");
                            break;
                    }
                }
            }
        });
    }
}
