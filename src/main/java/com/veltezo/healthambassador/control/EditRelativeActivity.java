/*
 * Loads one relative's name and phone number for the logged-in customer, shows them for editing
 * and saves them back. The relative is chosen by the "Position" int extra, and the customer by the
 * "CustomerID" field of the JSON saved under "CustomerInfo"; both go with the API key into each
 * request. onCreate binds the views and calls getInfo, and setInfo fills the two fields from its
 * reply. save posts the trimmed field values and closes the screen when the server answers 200.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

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

public class EditRelativeActivity extends Activity {

    Context mContext;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn)
    Button btn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getApplication()).activities.add(this);
        setContentView(R.layout.activity_relative_edit);
        mContext = this;
        // Views are bound before getInfo so that its reply can fill etName and etPhone.
        ButterKnife.bind(this);

        getInfo();
    }

    /**
     * Only the back and save views are handled; back closes the screen without saving.
     */
    @OnClick({R.id.iv_return, R.id.btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn:
                save();
                break;
        }
    }

    /**
     * 获取亲属信息
     */
    void getInfo() {
        // A thrown availability check is only printed and the request still goes out; only an
        // explicit offline result stops here with a toast.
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
        // Position selects which relative slot to read; 0 is sent when the extra is missing.
        int position=getIntent().getIntExtra("Position",0);
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);
        map.put("position",position);

        // Both callbacks stop the loading dialog before doing anything else.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_RELATIVE, map, new OKHttpManager.PostCallBack() {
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
                // An unparseable reply and codes outside 200 to 203 are ignored with no message.
                if (map1 != null) {
                    int code = MapUtil.getInt(map1, "code");
                    switch (code) {
                        case 200:            //查询亲属号码成功
                            Map<String,Object> data=(Map<String,Object>)map1.get("Data");
                            setInfo(data);
                            break;
                        case 201:            //未登录
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:            //查询亲属号码失败

                            // A failed lookup still calls setInfo, with null in place of the data
                            // map.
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
     * 设置亲属信息
     */
    void setInfo(Map<String,Object> map){
        int id=MapUtil.getInt(map,"Id");
        int customerId=MapUtil.getInt(map,"CustomerId");
        int position=MapUtil.getInt(map,"Position");
        // The name field shows ContactString and the phone field PhoneNumber; save sends them back
        // as contact and phone.
        String name=MapUtil.getString(map,"ContactString");
        etName.setText(name);
        String phone=MapUtil.getString(map,"PhoneNumber");
        etPhone.setText(phone);
    }

    void save(){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the phone is required; an empty or all-space name is still sent, as an empty
        // contact.
        String phone=etPhone.getText().toString().trim();
        if(phone.length()<1){
            Mytoast.show(mContext,"请输入联系方式");
            return;
        }
        //获取客户编号
        String customerInfo=(String) SPUtils.get(mContext,"CustomerInfo","");
        Type type=new TypeToken<Map<String,Object>>(){}.getType();
        Map map1=new Gson().fromJson(customerInfo,type);
        int customerID=MapUtil.getInt(map1,"CustomerID");
        //亲属所在位置
        int position=getIntent().getIntExtra("Position",1);
       //亲属姓名
        String contract=etName.getText().toString().trim();
        //联系方式
        String phoneNum=etPhone.getText().toString().trim();
        // In this request Position defaults to 1 when the extra is absent. phoneNum is read from
        // the same field as phone, so the two hold the same trimmed text.
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerID);
        map.put("position",position);
        map.put("contact", contract);
        map.put("phone", phoneNum);

        LoadDialog.start(mContext);
        // Posts to the set endpoint; reply codes 200 to 205 each get their own toast.
        OKHttpManager.doPost(URLManager.getInstance(mContext).SET_RELATIVE, map, new OKHttpManager.PostCallBack() {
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
                        case 200:            //编辑亲属号码信息成功
                            Mytoast.show(mContext,"设置亲人号码信息成功");
                            // Only success finishes the activity, so after any failure the edits
                            // stay on screen for another try.
                            finish();
                            break;
                        case 201:            //用户未登录
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:            //编辑亲属号码信息失败
                            Mytoast.show(mContext,"设置亲人号码信息失败");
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
