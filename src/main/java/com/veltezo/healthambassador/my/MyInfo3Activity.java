/*
 * Loads a customer's saved medical-history answers from the server, fills a form of two six-option
 * checkbox groups and seven free-text fields with them, and posts the edited answers back.
 * onCreate binds the views and calls getInfo, which reads the customer id from the JSON stored
 * under "CustomerInfo" and posts it to GET_INFO; on code 200 the Data.MedicalHistory list goes to
 * setInfo. Tapping the finish button runs update. update encodes each checkbox as a '1' or '0'
 * character and builds nine answer entries with fixed question ids, listed in the same field order
 * setInfo uses for positions 0 to 8. It posts them to UPDATE_MED and closes the screen on code
 * 200.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.FlowLayout;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Activity that registers itself with App on creation and keeps all form state in its bound views
 * rather than in fields of its own.
 */
public class MyInfo3Activity extends Activity {

    /**
     * All annotated views are injected by ButterKnife.bind in onCreate, so they are null before
     * that call and again after the binding's unbind.
     */
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    /**
     * cb11 to cb16 show options A to F of history entry 0 and cb21 to cb26 those of entry 1;
     * setInfo makes a box visible only when its option text is non-empty.
     */
    @BindView(R.id.cb_1_1)
    CheckBox cb11;
    @BindView(R.id.cb_1_2)
    CheckBox cb12;
    @BindView(R.id.cb_1_3)
    CheckBox cb13;
    @BindView(R.id.cb_1_4)
    CheckBox cb14;
    @BindView(R.id.cb_1_5)
    CheckBox cb15;
    @BindView(R.id.cb_1_6)
    CheckBox cb16;

    @BindView(R.id.cb_2_1)
    CheckBox cb21;
    @BindView(R.id.cb_2_2)
    CheckBox cb22;
    @BindView(R.id.cb_2_3)
    CheckBox cb23;
    @BindView(R.id.cb_2_4)
    CheckBox cb24;
    @BindView(R.id.cb_2_5)
    CheckBox cb25;
    @BindView(R.id.cb_2_6)
    CheckBox cb26;

    @BindView(R.id.et_content1)
    EditText etContent1;
    @BindView(R.id.et_content2)
    EditText etContent2;

    @BindView(R.id.fl)
    FlowLayout fl;

    @BindView(R.id.et_content3)
    EditText etContent3;
    @BindView(R.id.et_content4)
    EditText etContent4;
    @BindView(R.id.et_content5)
    EditText etContent5;
    /**
     * Declared and bound as a TextView rather than an EditText, yet update still reads its text as
     * the sixth free-text answer.
     */
    @BindView(R.id.et_content6)
    TextView etContent6;
    @BindView(R.id.et_content7)
    EditText etContent7;
    /**
     * etContent9 is filled from history position 7 and etContent8 from position 8, and update
     * sends content9 before content8, so both directions keep the same slot order despite the
     * names.
     */
    @BindView(R.id.et_content9)
    EditText etContent9;
    @BindView(R.id.et_content8)
    EditText etContent8;
    @BindView(R.id.but_over)
    Button butOver;

    /**
     * Set to this in onCreate and used for toasts, preferences, the loading dialog and URL
     * lookups, including inside the network callbacks.
     */
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_my_info3);
        mContext = this;
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates, and must precede getInfo, whose callback writes into them.
        ButterKnife.bind(this);
        getInfo();
    }

    /**
     * Requests the stored answers for the current customer and hands them to setInfo, returning
     * early with a toast when no network is reported; the loading dialog started before the
     * request is stopped in both callbacks.
     */
    void getInfo(){
        try{
            boolean isNetConnected = NetWorkStatus.isNetworkAvailable(mContext);
            if(!isNetConnected){
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The customer id comes from the JSON string kept under the "CustomerInfo" key through
        // SPUtils, parsed into a generic map.
        String infoStr = (String) SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> map = new Gson().fromJson(infoStr,new TypeToken<Map<String,Object>>(){}.getType());
        int CustomerID = MapUtil.getInt(map,"CustomerID");
        Map<String,Object> params = new HashMap<>();
        // The request body carries only the API key from URLManager and the customer id.
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId",CustomerID);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_INFO, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String json) {
                // Logs the response length rather than its body.
                Log.d("info", "customer info loaded, length " + (json == null ? 0 : json.length()));
                LoadDialog.stop();
                Map jsonObj = new Gson().fromJson(json, new TypeToken<Map<String,Object>>() {}.getType());
                if (jsonObj != null) {
                    int code = MapUtil.getInt(jsonObj,"code");
                    // Codes other than 200, 201 and 203 produce no feedback; the dialog has
                    // already been stopped above.
                    switch (code){
                        case 200:
                            // Each MedicalHistory element holds an Answer map (Options flags and
                            // Other text) and a Question map (option texts OptionA to OptionF).
                            Map dataMap = (Map)jsonObj.get("Data");
                            List<Map<String,Object>> mhs = (List<Map<String,Object>>)dataMap.get("MedicalHistory");
                            setInfo(mhs);
                            break;
                        case 201:
                            Mytoast.show(mContext,"未登录");
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Copies the history list into the form by position: entries 0 and 1 drive the two checkbox
     * groups and their text fields, entries 2 to 8 each fill one text field, and entries past 8
     * are ignored; a null list leaves the form unchanged.
     */
    void setInfo(List<Map<String,Object>> infos){
        if(infos==null)return;
        for(int i=0;i<infos.size();i++){
            Map<String,Object> map = infos.get(i);
            Map<String,Object> answer = (Map<String, Object>) map.get("Answer");
            Map<String,Object> question = (Map<String, Object>) map.get("Question");
            // Options is converted with toString and trimmed, so surrounding whitespace does not
            // shift the flag positions indexed below.
            String Options = answer.get("Options").toString().trim();
            // Other is the entry's free text and goes into the text field for this position.
            String Other = (String) answer.get("Other");
            // each character marks whether the option at that position is checked ('1')
            char[] optionFlags = Options.toCharArray();

            String OptionA = (String) question.get("OptionA");
            String OptionB = (String) question.get("OptionB");
            String OptionC = (String) question.get("OptionC");
            String OptionD = (String) question.get("OptionD");
            String OptionE = (String) question.get("OptionE");
            String OptionF = (String) question.get("OptionF");
            // For entry 0, each option A to F with non-empty text is shown with that text and
            // checked when its flag is '1'; for example Options "101000" with texts for A to C
            // checks cb11 and cb13 and leaves cb12 unchecked. A flag is read only for options that
            // have text, so Options must hold a character at every such option's position.
            if(i==0){
                etContent1.setText(Other);
                if(!TextUtils.isEmpty(OptionA)){
                    cb11.setText(OptionA);
                    cb11.setVisibility(View.VISIBLE);
                    if(optionFlags[0]=='1'){
                        cb11.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionB)){
                    cb12.setText(OptionB);
                    cb12.setVisibility(View.VISIBLE);
                    if(optionFlags[1]=='1'){
                        cb12.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionC)){
                    cb13.setText(OptionC);
                    cb13.setVisibility(View.VISIBLE);
                    if(optionFlags[2]=='1'){
                        cb13.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionD)){
                    cb14.setText(OptionD);
                    cb14.setVisibility(View.VISIBLE);
                    if(optionFlags[3]=='1'){
                        cb14.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionE)){
                    cb15.setText(OptionE);
                    cb15.setVisibility(View.VISIBLE);
                    if(optionFlags[4]=='1'){
                        cb15.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionF)){
                    cb16.setText(OptionF);
                    cb16.setVisibility(View.VISIBLE);
                    if(optionFlags[5]=='1'){
                        cb16.setChecked(true);
                    }
                }
            }
            // Same mapping as entry 0, applied to cb21 to cb26 and etContent2.
            if(i==1){
                etContent2.setText(Other);
                if(!TextUtils.isEmpty(OptionA)){
                    cb21.setText(OptionA);
                    cb21.setVisibility(View.VISIBLE);
                    if(optionFlags[0]=='1'){
                        cb21.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionB)){
                    cb22.setText(OptionB);
                    cb22.setVisibility(View.VISIBLE);
                    if(optionFlags[1]=='1'){
                        cb22.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionC)){
                    cb23.setText(OptionC);
                    cb23.setVisibility(View.VISIBLE);
                    if(optionFlags[2]=='1'){
                        cb23.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionD)){
                    cb24.setText(OptionD);
                    cb24.setVisibility(View.VISIBLE);
                    if(optionFlags[3]=='1'){
                        cb24.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionE)){
                    cb25.setText(OptionE);
                    cb25.setVisibility(View.VISIBLE);
                    if(optionFlags[4]=='1'){
                        cb25.setChecked(true);
                    }
                }
                if(!TextUtils.isEmpty(OptionF)){
                    cb26.setText(OptionF);
                    cb26.setVisibility(View.VISIBLE);
                    if(optionFlags[5]=='1'){
                        cb26.setChecked(true);
                    }
                }
            }
            // Entries 2 to 8 carry no checkbox state on this screen; only their Other text is
            // shown.
            if(i==2){
                etContent3.setText(Other);
            }
            if(i==3){
                etContent4.setText(Other);
            }
            if(i==4){
                etContent5.setText(Other);
            }
            if(i==5){
                etContent6.setText(Other);
            }
            if(i==6){
                etContent7.setText(Other);
            }
            if(i==7){
                // Position 7 fills etContent9 and position 8 fills etContent8, matching the order
                // in which update sends them.
                etContent9.setText(Other);
            }
            if(i==8){
                etContent8.setText(Other);
            }
        }
    }

    /**
     * Wired by the generated binding class for both views; the back icon closes the screen without
     * sending anything, the finish button starts update.
     */
    @OnClick({R.id.iv_return, R.id.but_over})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.but_over:
                update();
                break;
        }
    }

    /**
     * Reads the whole form, builds the mhList payload and posts it; it works from the current view
     * state, so if getInfo never filled the form, unchecked boxes send '0' and empty fields send
     * empty text.
     */
    void update(){
        // Each box becomes one character and the six are joined A to F, so each group's Options
        // string has exactly six characters in the positions setInfo reads; for example only cb11
        // and cb14 checked gives "100100".
        String test111 = cb11.isChecked()?"1":"0";
        String test112 = cb12.isChecked()?"1":"0";
        String test113 = cb13.isChecked()?"1":"0";
        String test114 = cb14.isChecked()?"1":"0";
        String test115 = cb15.isChecked()?"1":"0";
        String test116 = cb16.isChecked()?"1":"0";

        String test211 = cb21.isChecked()?"1":"0";
        String test212 = cb22.isChecked()?"1":"0";
        String test213 = cb23.isChecked()?"1":"0";
        String test214 = cb24.isChecked()?"1":"0";
        String test215 = cb25.isChecked()?"1":"0";
        String test216 = cb26.isChecked()?"1":"0";


        // Texts are trimmed before sending, so whitespace-only input goes out as an empty string.
        String content1 = etContent1.getText().toString().trim();
        String content2 = etContent2.getText().toString().trim();
        String content3 = etContent3.getText().toString().trim();
        String content4 = etContent4.getText().toString().trim();
        String content5 = etContent5.getText().toString().trim();
        String content6 = etContent6.getText().toString().trim();
        String content7 = etContent7.getText().toString().trim();
        String content8 = etContent8.getText().toString().trim();
        String content9 = etContent9.getText().toString().trim();
        try{
            boolean isNetConnected = NetWorkStatus.isNetworkAvailable(mContext);
            if(!isNetConnected){
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        String infoStr = (String) SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> map = new Gson().fromJson(infoStr,new TypeToken<Map<String,Object>>(){}.getType());
        int CustomerID = MapUtil.getInt(map,"CustomerID");
        // Every entry has a QuestionId and an Answer map with Options and Other, the same Answer
        // shape setInfo reads.
        List<Map<String,Object>> mhList = new ArrayList<>();

        // Question 3 carries the first checkbox group with etContent1, question 4 the second group
        // with etContent2.
        Map<String,Object> answer = new HashMap<>();
        answer.put("Options",test111+test112+test113+test114+test115+test116);
        answer.put("Other",content1);
        Map<String,Object> item = new HashMap<>();
        item.put("QuestionId",3);
        item.put("Answer",answer);

        Map<String,Object> answer2 = new HashMap<>();
        answer2.put("Options",test211+test212+test213+test214+test215+test216);
        answer2.put("Other",content2);
        Map<String,Object> item2 = new HashMap<>();
        item2.put("QuestionId",4);
        item2.put("Answer",answer2);

        // Text-only questions send six '0' flags as Options, so every entry has a six-character
        // flag string.
        Map<String,Object> answer3 = new HashMap<>();
        answer3.put("Options","000000");
        answer3.put("Other",content3);
        Map<String,Object> item3 = new HashMap<>();
        item3.put("QuestionId",5);
        item3.put("Answer",answer3);


        Map<String,Object> answer5 = new HashMap<>();
        answer5.put("Options","000000");
        answer5.put("Other",content4);
        Map<String,Object> item5 = new HashMap<>();
        item5.put("QuestionId",7);
        item5.put("Answer",answer5);

        Map<String,Object> answer6 = new HashMap<>();
        answer6.put("Options","000000");
        answer6.put("Other",content5);
        Map<String,Object> item6 = new HashMap<>();
        item6.put("QuestionId",8);
        item6.put("Answer",answer6);

        Map<String,Object> answer7 = new HashMap<>();
        answer7.put("Options","000000");
        answer7.put("Other",content6);
        Map<String,Object> item7 = new HashMap<>();
        item7.put("QuestionId",9);
        item7.put("Answer",answer7);

        Map<String,Object> answer8 = new HashMap<>();
        answer8.put("Options","000000");
        answer8.put("Other",content7);
        Map<String,Object> item8 = new HashMap<>();
        item8.put("QuestionId",10);
        item8.put("Answer",answer8);

        // Question 11 takes content9 and question 12 takes content8, keeping the list order
        // aligned with the positions setInfo maps to etContent9 and etContent8.
        Map<String,Object> answerEnt7 = new HashMap<>();
        answerEnt7.put("Options","000000");
        answerEnt7.put("Other",content9);
        Map<String,Object> itemEnt7 = new HashMap<>();
        itemEnt7.put("QuestionId",11);
        itemEnt7.put("Answer",answerEnt7);

        Map<String,Object> answer9 = new HashMap<>();
        answer9.put("Options","000000");
        answer9.put("Other",content8);
        Map<String,Object> item9 = new HashMap<>();
        item9.put("QuestionId",12);
        item9.put("Answer",answer9);

        // Add order fixes the list order as questions 3, 4, 5, 7, 8, 9, 10, 11, 12.
        mhList.add(item);
        mhList.add(item2);
        mhList.add(item3);
        mhList.add(item5);
        mhList.add(item6);
        mhList.add(item7);
        mhList.add(item8);
        mhList.add(itemEnt7);
        mhList.add(item9);

        Map<String,Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId",CustomerID);
        // mhList goes in as a nested list of maps; how it is encoded into the request body is
        // decided by OKHttpManager.doPost.
        params.put("mhList",mhList);
        Log.e("info",mhList.toString());
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).UPDATE_MED, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String json) {
                LoadDialog.stop();
                Map jsonObj = new Gson().fromJson(json, new TypeToken<Map<String,Object>>() {}.getType());
                if (jsonObj != null) {
                    int code = MapUtil.getInt(jsonObj,"code");
                    switch (code){
                        // Only code 200 closes the screen; codes 201 to 205 show a toast and leave
                        // the edits in place, and any other code shows nothing.
                        case 200:
                            Mytoast.show(mContext,"成功");
                            finish();
                            break;
                        case 201:
                            Mytoast.show(mContext,"未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext,"空");
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext,"其他错误");
                            break;
                        case 205:
                            Mytoast.show(mContext,"服务器异常");
                            break;
                    }
                }
            }
        });
    }

}
