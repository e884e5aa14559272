/*
 * Binds a phone number to the customer stored in preferences under CustomerInfo, using an SMS
 * code. The user enters a number, requests a code, then submits number and code to the SET_PHONE
 * endpoint. The intent's type extra picks the mode, and type 1 posts a code request at once for
 * the number passed in the phone extra. A successful code send starts a background thread that
 * ticks once a second into handler; each tick relabels the code button and toggles the clickable
 * flag that gates further requests, and onDestroy stops both. Every request shows LoadDialog and
 * stops it in both callbacks.
 */
package com.veltezo.healthambassador.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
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
import com.pattonsoft.pattonutil1_0.util.StringUtil;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PhoneSetActivity extends Activity {

    @BindView(R.id.et_codeph)
    EditText etCodeph;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_codeget)
    Button btnCodeget;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    Context mContext;
    /**
     * Read once in init from the intent extra of the same name, defaulting to 0. Any value other
     * than 0 or 1 leaves the layout's own title in place.
     */
    int type = 0;//0绑定手机号 1绑定新手机号
    /**
     * True when a code request may be sent. handler sets it from each countdown tick, and sendCode
     * clears it on a successful send.
     */
    boolean clickable = true;//可点击
    /**
     * The most recent countdown thread started; it is kept so onDestroy can interrupt it.
     */
    Thread countdownThread;

    @Override
    protected void onDestroy() {
        // Interrupting wakes the thread from its one-second sleep. Its catch block then breaks the
        // loop, so no new ticks are produced after the screen is gone.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        // Also drops ticks already queued, which would otherwise still relabel btnCodeget on a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Receives countdown ticks whose what field is the number of seconds remaining. It is created
     * with the no-argument constructor while the activity is built on the UI thread, so it runs
     * messages on the main looper and may touch views.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int m = msg.what;
            // Example: a send at t=0 delivers what=60 at about t=1s and shows the wait label with
            // 60, then 59, and so on. The 0 tick arrives at about t=61s, restores the label and
            // re-enables requests.
            if(m==0){
                clickable = true;
                btnCodeget.setText("获取验证码");
            }else{
                clickable = false;
                btnCodeget.setText("请稍等("+m+")");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        App myApplication = (App) getApplication();
        myApplication.activities.add(this);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_phone);
        // Binding must follow setContentView so the ids exist, and init must follow binding
        // because it writes tvTitle.
        ButterKnife.bind(this);
        init();
    }

    /**
     * One method serves all three bound clicks and dispatches on the view id.
     */
    @OnClick({R.id.iv_return, R.id.btn_codeget, R.id.btn_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_codeget:
                // While a countdown is running, clickable is false and the tap is silently
                // ignored.
                if(clickable){
                    String phone = etCodeph.getText().toString().trim();
                    // The trimmed number is checked for emptiness first, then passed to
                    // StringUtil.isMobile. Either failure shows a prompt and sends nothing.
                    if (phone.length() < 1) {
                        Mytoast.show(mContext,"请输入手机号");
                        return;
                    }
                    if (!StringUtil.isMobile(phone)){
                        Mytoast.show(mContext,"请输入正确的手机号格式");
                        return;
                    }
                    sendCode();
                }
                break;
            case R.id.btn_code:
                // Submission repeats both phone checks and also requires a non-empty code. The
                // code itself is not format-checked here.
                String phone = etCodeph.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (phone.length() < 1) {
                    Mytoast.show(mContext,"请输入手机号");
                    return;
                }
                if (!StringUtil.isMobile(phone)){
                    Mytoast.show(mContext,"请输入正确的手机号格式");
                    return;
                }
                if (code.length() < 1) {
                    Mytoast.show(mContext,"请输入验证码");
                    return;
                }
                setPhone();
                break;
        }
    }


    void init(){
        // The mode comes from the launching intent; a missing extra means 0.
        type = getIntent().getIntExtra("type",0);
        if(type==1){
            tvTitle.setText("绑定新手机号");
            String ph = getIntent().getStringExtra("phone");
            // If this request comes back with code 200, the activity finishes. In mode 1 the form
            // therefore stays open only after a failure or a non-200 reply.
            sendCodeToUnBind(ph);
        }
        if(type==0){
            tvTitle.setText("绑定手机号");
        }
    }

    //解绑手机号
    void sendCodeToUnBind(String phone){
        // Posts to SEND_CODE with used set to 4, where sendCode sends 5. The phone number comes
        // from the intent rather than the text field.
        Map<String, Object> maps = new HashMap<>();
        maps.put("key", URLManager.getInstance(mContext).APIKEY);
        maps.put("phone", phone);
        maps.put("used", 4);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SEND_CODE, maps, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String returninfo) {
                LoadDialog.stop();
                Gson gson = new Gson();
                // The reply is parsed as a generic map. A null result, or a code outside the
                // handled cases, leaves the screen unchanged and shows no message.
                Map<String, Object> map = gson.fromJson(returninfo, new TypeToken<Map<String, Object>>() {}.getType());
                if (map != null) {
                    int rescode = MapUtil.getInt(map, "code");
                    String resmes = MapUtil.getString(map, "message");
                    // Only the 200 branch deletes the JWotchInfo preference entry and closes the
                    // screen. Codes 202 to 205 only show a toast, and 204 shows the server's own
                    // message.
                    switch (rescode) {
                        case 200:
                            Mytoast.show(mContext, "解绑成功");
                            SPUtils.remove(mContext, "JWotchInfo");
                            finish();
                            break;
                        case 202:
                            Mytoast.show(mContext, "解绑失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext, resmes);
                            break;
                        case 205:
                            Mytoast.show(mContext, "网络错误205");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Reads the number fresh from etCodeph; onViewClicked validates it before calling this.
     */
    void sendCode(){
        String phone = etCodeph.getText().toString().trim();
        Map<String, Object> maps = new HashMap<>();
        maps.put("key", URLManager.getInstance(mContext).APIKEY);
        maps.put("phone", phone);
        maps.put("used", 5);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SEND_CODE, maps, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String returninfo) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(returninfo, new TypeToken<Map<String, Object>>() {}.getType());
                if (map != null) {
                    int rescode = MapUtil.getInt(map, "code");
                    String resmes = MapUtil.getString(map, "message");
                    switch (rescode) {
                        case 200:
                            Mytoast.show(mContext, "发送验证码成功");
                            // Cleared at once, so taps in the second before the first tick arrives
                            // are also ignored.
                            clickable = false;
                            countdownThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Sleeps before each send, so 61 ticks go out, from 60 down to
                                    // 0, about one per second. sendEmptyMessage hands each tick to
                                    // the main-thread handler, because this loop runs off that
                                    // thread.
                                    for(int i = 60;i >= 0;i--){
                                        try {
                                            Thread.sleep(1000);
                                            handler.sendEmptyMessage(i);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                }
                            });
                            countdownThread.start();
                            break;
                        case 202:
                            Mytoast.show(mContext, "发送验证码失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext, resmes);
                            break;
                        case 205:
                            Mytoast.show(mContext, "网络错误205");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Submits the number and code together with the customer id stored in preferences.
     */
    void setPhone(){
        try{
            // If the availability check itself throws, the stack trace is printed and the request
            // still goes ahead. Only a definite no-network result stops it.
            if(!NetWorkStatus.isNetworkAvailable(mContext)){
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // CustomerInfo is read as a JSON string with an empty default and parsed into a map to get
        // CustomerID.
        String res = (String) SPUtils.get(mContext,"CustomerInfo","");
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(res, new TypeToken<Map<String, Object>>() {}.getType());
        int CustomerID = MapUtil.getInt(map,"CustomerID");
        String phone = etCodeph.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        Map<String, Object> maps = new HashMap<>();
        maps.put("key", URLManager.getInstance(mContext).APIKEY);
        maps.put("customerId", CustomerID);
        maps.put("phone", phone);
        maps.put("code", code);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SET_PHONE, maps, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext,"请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String returninfo) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(returninfo, new TypeToken<Map<String, Object>>() {}.getType());
                if (map != null) {
                    int rescode = MapUtil.getInt(map, "code");
                    String resmes = MapUtil.getString(map, "message");
                    switch (rescode) {
                        // Both 200 and 201 close the screen. The other handled codes only show a
                        // toast and leave the form open for another try.
                        case 200:
                            Mytoast.show(mContext, "设置密保手机号成功");
                            finish();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            finish();
                            break;
                        case 202:
                            Mytoast.show(mContext, "设置密保手机号失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext, resmes);
                            break;
                        case 205:
                            Mytoast.show(mContext, "服务器异常");
                            break;
                    }
                }
            }
        });
    }

}
