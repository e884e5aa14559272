/*
 * Edits the logged-in customer's basic profile. onCreate fetches the saved profile (GET_INFO) into
 * the form, and it also fetches the community list (GET_COMMUNITY_LIST) into parallel name and id
 * arrays; onResume fetches that list again. Sex, marital status, ID type, community and birth date
 * are chosen in dialogs and kept only as display text in TextViews. update() checks the required
 * fields, turns those texts back into integer codes, resolves the community id and posts
 * everything to UPDATE_INFO, closing the screen on code 200. Every request reads CustomerID from
 * the JSON saved under "CustomerInfo" in shared preferences and shows a load dialog until its
 * callback runs.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.veltezo.healthambassador.util.Util;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyInfo1Activity extends Activity {

    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.et_CName)
    EditText etCName;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_married)
    LinearLayout llMarried;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.et_ethnic)
    EditText etEthnic;
    @BindView(R.id.ll_ethnic)
    LinearLayout llEthnic;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.ll_school)
    LinearLayout llSchool;
    @BindView(R.id.et_office)
    EditText etOffice;
    @BindView(R.id.ll_office)
    LinearLayout llOffice;
    @BindView(R.id.ll_birth)
    LinearLayout llBirth;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_card)
    LinearLayout llCard;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.ll_community)
    LinearLayout llCommunity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_plus)
    EditText etPlus;
    @BindView(R.id.but_next)
    Button butNext;
    @BindView(R.id.et_mail)
    EditText etMail;
    /**
     * The activity itself, used as the context for toasts, dialogs, preferences and request URLs.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getApplication()).activities.add(MyInfo1Activity.this);
        setContentView(R.layout.activity_my_info1);
        mContext = this;
        // Binding must follow setContentView so the fields point at real views before getInfo()'s
        // callback writes to them.
        ButterKnife.bind(this);
        getInfo();
        init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first launch the community list is
        // requested twice.
        init();
    }

    /**
     * Parallel arrays: arrayID[i] is the id of the community named arrayCoummunity[i]. Both stay
     * null until a code-200 response with a non-empty list, and an empty or missing list keeps the
     * previous contents.
     */
    String[] arrayCoummunity;
    int[] arrayID;
    /**
     * COMID from the last loaded profile, defaulting to 0. update() sends it when the chosen
     * community name is not found in arrayCoummunity.
     */
    int loadedComId;

    //获得社区信息
    void init() {
        // If the availability check itself throws, the exception is only printed and the request
        // still goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The customer id comes from the JSON string stored at login, not from the form.
        String Customer = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> map = new Gson().fromJson(Customer, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(map, "CustomerID");

        Map<String, Object> parmas = new HashMap<>();
        parmas.put("key", URLManager.getInstance(mContext).APIKEY);
        parmas.put("customerId", customerId);
        LoadDialog.start(mContext);
        //发送请求
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_COMMUNITY_LIST, parmas, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String s) {
                Log.e("info", s);
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            // Data is a JSON array of objects, which Gson turns into a List of
                            // Maps.
                            List<Object> list = (List<Object>) map.get("Data");
                            if (list != null && list.size() > 0) {
                                arrayCoummunity = new String[list.size()];
                                arrayID = new int[list.size()];
                                for (int i = 0; i < list.size(); i++) {
                                    Map<String, Object> map1 = (Map<String, Object>) list.get(i);
                                    arrayCoummunity[i] = MapUtil.getString(map1, "Community");
                                    int id = 0;
                                    try {
                                        // Gson parses untyped JSON numbers as Double, so an Id of
                                        // 12 arrives as 12.0 and the cast gives 12. If reading
                                        // fails, the id stays 0.
                                        id = (int) MapUtil.getDouble(map1, "Id");
                                    } catch (Exception e) {

                                    }
                                    arrayID[i] = id;
                                }
                            }
                            break;
                        // Codes 201 to 205 only show a toast and leave the arrays unchanged. Any
                        // other code is ignored without a message.
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "暂无数据");
                            break;
                        case 203:
                            Mytoast.show(mContext, "输入参数错误");
                            break;
                        case 204:
                            Mytoast.show(mContext, "其他错误");
                            break;
                        case 205:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
            }
        });
    }

    //获取用户信息
    void getInfo() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String Customer = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> map = new Gson().fromJson(Customer, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(map, "CustomerID");


        Map<String, Object> parmas = new HashMap<>();
        parmas.put("key", URLManager.getInstance(mContext).APIKEY);
        parmas.put("customerId", customerId);
        LoadDialog.start(mContext);
        //发送请求
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_INFO, parmas, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String s) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            // On 200, the profile is nested as Data.BasicInfo, and that inner map
                            // is what setInfo() reads.
                            Map<String, Object> data = (Map<String, Object>) map.get("Data");
                            Map<String, Object> basic = (Map<String, Object>) data.get("BasicInfo");
                            setInfo(basic);
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            // Code 202 means there is no saved profile, so the form is cleared
                            // through the null branch of setInfo().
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
     * Fills the form from a BasicInfo map, or blanks it when given null.
     */
    void setInfo(Map<String, Object> map) {
        if (map == null) {
            etCName.setText("");
            tvSex.setText("");
            tvMarried.setText("");
            etEthnic.setText("");
            etSchool.setText("");
            etOffice.setText("");
            tvBirth.setText("");
            etPhone.setText("");
            etMail.setText("");
            tvCard.setText("");
            tvCommunity.setText("");
            etAddress.setText("");
            etPlus.setText("");
        } else {
            String CName = MapUtil.getString(map, "CName");
            etCName.setText(CName);
            // Sex codes 0, 1 and 2 map to display text. Any other value leaves tvSex as it was.
            // Married and IDType below follow the same rule.
            switch (MapUtil.getInt(map, "Sex")) {
                case 0:
                    tvSex.setText("男");
                    break;
                case 1:
                    tvSex.setText("女");
                    break;
                case 2:
                    tvSex.setText("未知");
                    break;
            }
            String nation = MapUtil.getString(map, "National");
            etEthnic.setText(nation);
            String Education = MapUtil.getString(map, "Education");
            etSchool.setText(Education);
            String Professional = MapUtil.getString(map, "Professional");
            etOffice.setText(Professional);
            switch (MapUtil.getInt(map, "Married")) {
                case 0:
                    tvMarried.setText("未婚");
                    break;
                case 1:
                    tvMarried.setText("已婚");
                    break;
                case 2:
                    tvMarried.setText("离异");
                    break;
                case 3:
                    tvMarried.setText("丧偶");
                    break;
            }
            String birthday = MapUtil.getString(map, "BirthDay");
            // A birthday whose year formats as "0001" is treated as unset and shown blank; any
            // other value is shown as yyyy-MM-dd.
            if (Util.DateFormat(birthday, "yyyy").equals("0001")) {
                tvBirth.setText("");
            } else {
                tvBirth.setText(Util.DateFormat(birthday, "yyyy-MM-dd"));
            }
            String phone = MapUtil.getString(map, "MobilePhone");
            etPhone.setText(phone);
            String email = MapUtil.getString(map, "Email");
            etMail.setText(email);
            switch (MapUtil.getInt(map, "IDType")) {
                case 0:
                    tvCard.setText("身份证");
                    break;
                case 1:
                    tvCard.setText("护照");
                    break;
                case 2:
                    tvCard.setText("军官证");
                    break;
                case 3:
                    tvCard.setText("其他");
                    break;
            }
            String idNumber = MapUtil.getString(map, "IDNumber");
            etCard.setText(idNumber);
            // The community id is not shown; it is only kept for update(), while the form shows
            // the community name.
            int coummunity = MapUtil.getInt(map, "COMID");
            loadedComId = coummunity;

            String address = MapUtil.getString(map, "Address");
            etAddress.setText(address);

            String coummunityName = MapUtil.getString(map, "Community");
            tvCommunity.setText(coummunityName);


            String remark = MapUtil.getString(map, "Remark");
            etPlus.setText(remark);
        }
    }

    /**
     * ButterKnife sends clicks on all seven listed ids here, and the switch picks the action by
     * view id.
     */
    @OnClick({R.id.but_next, R.id.iv_return, R.id.ll_birth, R.id.ll_card, R.id.ll_community, R.id.ll_married,
            R.id.ll_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_next:
                update();
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_birth:
                show();
                break;
            case R.id.ll_card:
                final String[] cardStr = {"身份证", "护照", "军官证", "其他"};
                AlertDialog.Builder builderCard = new AlertDialog.Builder(mContext);
                builderCard.setItems(cardStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index in cardStr, so the card type is stored
                        // only as its display text. update() maps it back to a code.
                        tvCard.setText(cardStr[which]);
                    }
                });
                builderCard.show();
                break;
            case R.id.ll_community:

                // The dialog keeps the array as it was when it was opened, so which stays
                // consistent with the names shown even if init() replaces arrayCoummunity later.
                final String[] communityStr = arrayCoummunity;
                AlertDialog.Builder builderCommunity = new AlertDialog.Builder(mContext);
                builderCommunity.setItems(communityStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvCommunity.setText(communityStr[which]);
                    }
                });
                builderCommunity.show();
                break;

            case R.id.ll_married:
                final String[] marriedStr = {"未婚", "已婚", "离异", "丧偶"};
                AlertDialog.Builder builderMarried = new AlertDialog.Builder(mContext);
                builderMarried.setItems(marriedStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvMarried.setText(marriedStr[which]);
                    }
                });
                builderMarried.show();
                break;
            case R.id.ll_sex:
                // Only two choices are offered. update() sends code 2 for any other text, for
                // example when tvSex is still blank.
                final String[] sexStr = {"男", "女"};
                AlertDialog.Builder builderSex = new AlertDialog.Builder(mContext);
                builderSex.setItems(sexStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                tvSex.setText("男");
                                break;
                            case 1:
                                tvSex.setText("女");
                                break;
                        }
                    }
                });
                builderSex.show();
                break;
        }
    }

    /**
     * Opens a date picker preset to today's date. Calendar.MONTH is zero-based, which matches what
     * DatePickerDialog expects.
     */
    private void show() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, mdateListener, year, month, day).show();
    }

    private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // The picker's month is zero-based, so it gets +1, and nothing is zero-padded: year
            // 1990, month index 2, day 5 gives "1990-3-5". A date loaded by setInfo() looks like
            // "1990-03-05" instead; either form is sent unchanged.
            String time = i+"-"+(i1+1)+"-"+i2;
            tvBirth.setText(time);

        }
    };

    /**
     * Checks the form, builds a BasicInfo map in the same key layout that setInfo() reads, and
     * posts it.
     */
    void update() {
        String name = etCName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String card = etCard.getText().toString().trim();
        String cardType = tvCard.getText().toString().trim();
        String community = tvCommunity.getText().toString().trim();
        String birthday = tvBirth.getText().toString().trim();
        String address = etAddress.getText().toString().trim();

        // The checks run in screen order, and the first empty required field shows its toast and
        // stops. Ethnic group, education, profession, email, remark, sex and marital status are
        // not required.
        if (name.equals("")) {
            Mytoast.show(mContext, "请输入姓名");
            return;
        }
        if (phone.equals("")) {
            Mytoast.show(mContext, "请输入联系电话");
            return;
        }
        if (birthday.length()==0) {
            Mytoast.show(mContext, "请选择证出生日期");
            return;
        }
        if (cardType.equals("")) {
            Mytoast.show(mContext, "请选择证件类型");
            return;
        }
        if (card.equals("")) {
            Mytoast.show(mContext, "请输入证件号码");
            return;
        }
        if (community.equals("")) {
            Mytoast.show(mContext, "请选择社区");
            return;
        }
        if (address.equals("")) {
            Mytoast.show(mContext, "请输入联系地址");
            return;
        }


        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String Customer = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> map = new Gson().fromJson(Customer, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(map, "CustomerID");

        int sex = 0;
        switch (tvSex.getText().toString().trim()) {
            case "男":
                sex = 0;
                break;
            case "女":
                sex = 1;
                break;
            default:
                sex = 2;
        }
        String Ethnic = etEthnic.getText().toString().trim();
        String school = etSchool.getText().toString().trim();
        String office = etOffice.getText().toString().trim();
        int married = 0;
        // Text matching none of the four statuses, such as a blank field, keeps the default code
        // 0.
        switch (tvMarried.getText().toString().trim()) {
            case "未婚":
                married = 0;
                break;
            case "已婚":
                married = 1;
                break;
            case "离异":
                married = 2;
                break;
            case "丧偶":
                married = 3;
                break;
        }
        int cardtypeInt = 0;
        // cardType is non-empty at this point, so the default case covers "其他" and any text not in
        // the list, which gives code 3.
        switch (cardType) {
            case "身份证":
                cardtypeInt = 0;
                break;
            case "护照":
                cardtypeInt = 1;
                break;
            case "军官证":
                cardtypeInt = 2;
                break;
            default:
                cardtypeInt = 3;
                break;
        }
        String mail = etMail.getText().toString().trim();

        String plus = etPlus.getText().toString().trim();

        // The community name is mapped to its id by scanning the list. With names {"A","B"} and
        // ids {7,9}, picking "B" sends 9. If names repeat, the last match wins. If the list is
        // missing or has no such name, the profile's original COMID is sent.
        int commIndex = loadedComId;
        if (arrayCoummunity != null) {
            for (int i = 0; i < arrayCoummunity.length; i++) {
                if (community.equals(arrayCoummunity[i])) {
                    commIndex = arrayID[i];
                }
            }
        }

        Map<String, Object> basicInfo = new HashMap<>();
        basicInfo.put("CName", name);
        basicInfo.put("Sex", sex);   // 用户性別 :0-男，1-女，2-未知
        basicInfo.put("National", Ethnic);
        basicInfo.put("Professional", office);
        basicInfo.put("Education", school);
        basicInfo.put("Married", married);
        basicInfo.put("BirthDay", birthday);
        basicInfo.put("MobilePhone", phone);
        basicInfo.put("Email", mail);
        basicInfo.put("IDType", cardtypeInt);//证件类型:0-身份证，1-护照，2-军官证，3-其他]
        basicInfo.put("IDNumber", card);
        basicInfo.put("COMID", commIndex);  //所属社区的id值
        basicInfo.put("Address", address);
        // The community is sent both as the id above and as its display name.
        basicInfo.put("Community", community);
        basicInfo.put("Remark", plus);



        Map<String, Object> parmas = new HashMap<>();

        parmas.put("key", URLManager.getInstance(mContext).APIKEY);
        parmas.put("customerId", customerId);
        parmas.put("basicInfo", basicInfo);
        LoadDialog.start(mContext);
        //发送请求
        OKHttpManager.doPost(URLManager.getInstance(mContext).UPDATE_INFO, parmas, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String s) {
                Log.e("success", s);
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        // The screen closes only on 200. Other codes show a toast and keep the
                        // form open, so the user can try again.
                        case 200:
                            Mytoast.show(mContext, "成功");
                            finish();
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
            }
        });
    }
}
