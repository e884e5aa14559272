/*
 * Shows a doctor's profile from the JSON in the "dataJson" extra and books an appointment with
 * that doctor, or opens a text chat with them. init parses the JSON once into the map field and
 * fills the header, stars and portrait, also storing the doctor Id, account and name. The user
 * picks one of four consultation kinds, then a time slot on a separate screen whose result sets
 * appointmentId. Booking needs both that slot and a non-blank symptom text before Appointment
 * posts them. The text-consult entry first requests recording, camera and storage permissions,
 * then logs into the Hyphenate chat client with stored credentials and opens a chat with the
 * doctor's account.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.chat.ActivityChat;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.SettingService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class ActivityDoctorAppointment extends Activity {


    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.im_more)
    ImageView imMore;
    @BindView(R.id.im_head)
    ImageView imHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.fl1)
    FrameLayout fl1;
    @BindView(R.id.im1)
    ImageView im1;
    @BindView(R.id.im1_select)
    ImageView im1Select;
    @BindView(R.id.fl2)
    FrameLayout fl2;
    @BindView(R.id.im2)
    ImageView im2;
    @BindView(R.id.im2_select)
    ImageView im2Select;
    @BindView(R.id.fl3)
    FrameLayout fl3;
    @BindView(R.id.im3)
    ImageView im3;
    @BindView(R.id.im3_select)
    ImageView im3Select;
    @BindView(R.id.fl4)
    FrameLayout fl4;
    @BindView(R.id.im4)
    ImageView im4;
    @BindView(R.id.im4_select)
    ImageView im4Select;
    @BindView(R.id.im_star1)
    ImageView imStar1;
    @BindView(R.id.im_star2)
    ImageView imStar2;
    @BindView(R.id.im_star3)
    ImageView imStar3;
    @BindView(R.id.im_star4)
    ImageView imStar4;
    @BindView(R.id.im_star5)
    ImageView imStar5;
    @BindView(R.id.l_rule)
    MyLine lRule;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;
    @BindView(R.id.ll_send_text)
    LinearLayout llSendText;
    @BindView(R.id.ll_send_video)
    LinearLayout llSendVideo;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.ed_symptoms)
    EditText edSymptoms;
    @BindView(R.id.btn_sign)
    Button btnSign;

    /**
     * Set in onCreate before init runs, and used by every click listener, dialog and network
     * callback in this screen.
     */
    Context mContext;
    /**
     * Consultation kind from 1 to 4 as used by setSelect; it is passed to the time picker as
     * select-1, so the picker receives 0 to 3.
     */
    int select=1;//当前选择

    /**
     * Doctor data parsed from the "dataJson" extra; init reads all header values from it.
     */
    Map<String,Object> map;
    /**
     * Used as the chat userId when toChat opens the conversation, so it must hold the doctor's
     * Hyphenate account.
     */
    String doctorAccount="";
    /**
     * Shown in the header and passed on to both the chat screen and the success screen.
     */
    String Name="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_doctor_home);
        // Binding must happen before init, which writes to the bound views right away.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init(){

        String dataJson=getIntent().getStringExtra("dataJson");
        Gson gson=new Gson();
        // The whole extra is parsed into a generic map, so numeric fields come back as the types
        // Gson picks and are read through MapUtil.
        map=gson.fromJson(dataJson,new TypeToken<Map<String,Object>>(){}.getType());
        Name= MapUtil.getString(map,"Name");
        tvName.setText(Name);
        doctorAccount=MapUtil.getString(map,"Account");
        double Score= MapUtil.getDouble(map,"Score");
        // The doctor Id read here feeds the popup menu screens, the time picker and the
        // post-booking appointment list.
        Id=MapUtil.getInt(map,"Id");
        // Each star needs two more points than the previous one (1, 3, 5, 7, 9); for example a
        // score of 6.5 shows stars one to three and hides four and five.
        if (Score>=1){
            imStar1.setVisibility(View.VISIBLE);
        }else {
            imStar1.setVisibility(View.GONE);
        }
        if (Score>=3){
            imStar2.setVisibility(View.VISIBLE);
        }else {
            imStar2.setVisibility(View.GONE);
        }
        if (Score>=5){
            imStar3.setVisibility(View.VISIBLE);
        }else {
            imStar3.setVisibility(View.GONE);
        }
        if (Score>=7){
            imStar4.setVisibility(View.VISIBLE);
        }else {
            imStar4.setVisibility(View.GONE);
        }
        if (Score>=9){
            imStar5.setVisibility(View.VISIBLE);
        }else {
            imStar5.setVisibility(View.GONE);
        }
        // Concatenating a double keeps its decimal form, so a score of 8 is shown as "8.0分".
        tvScore.setText(Score+"分");

        String Hospital= MapUtil.getString(map,"Hospital");
        String Department= MapUtil.getString(map,"Department");
        String Title= MapUtil.getString(map,"Title");
        tvJob.setText(Hospital + "-" + Department + "-" + Title);

        String Photo= MapUtil.getString(map,"Photo");
        // The portrait URL is the configured picture base plus the Photo value plus ".bmp"; an
        // empty Photo still produces a request, which falls back to the error image on failure.
        String picUrl= URLManager.getInstance(mContext).PICURL+Photo+".bmp";
        // The very large corner radius rounds the cropped image into a circle at normal avatar
        // sizes; the same portrait drawable serves as placeholder and error image.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.family_doctor_portrait)
                .error(R.drawable.family_doctor_portrait)
                .priority(Priority.NORMAL)
                .transform(new RoundedCorners(1000));
        Glide.with(this).load(picUrl).apply(options).into(imHead);

        // Kind 1 (text consultation) is the default, so the label on lRule is set before any tap.
        select=1;
        setSelect(select);


    }

    @OnClick({R.id.im_back, R.id.im_more, R.id.ll_info, R.id.fl1, R.id.fl2, R.id.fl3, R.id.fl4, R.id.l_rule, R.id.tv_select_time, R.id.btn_sign,R.id.ll_send_text,R.id.ll_send_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_more:
                // The popup offers two entries: this doctor's appointment list and their
                // evaluation list, both keyed by Id.
                View v_pop = getLayoutInflater().inflate(R.layout.popwindow_doctor_apply, null);
                LinearLayout ll_1 = (LinearLayout) v_pop.findViewById(R.id.ll_1);
                LinearLayout ll_2 = (LinearLayout) v_pop.findViewById(R.id.ll_2);

                // The last argument makes the popup focusable, so it takes touches and the back
                // key while shown.
                final PopupWindow pop = new PopupWindow(v_pop,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pop.setContentView(v_pop);
                pop.setOutsideTouchable(true);
                // An empty background drawable goes with setOutsideTouchable so that a touch
                // outside the popup dismisses it.
                pop.setBackgroundDrawable(new BitmapDrawable());

                ll_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen is started before the popup is dismissed; the pop reference
                        // is final so the anonymous listener can reach it.
                        startActivity(new Intent(mContext, ActivityAppointmentList.class).putExtra("Id",Id));
                            pop.dismiss();
                    }
                });
                ll_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ActivityEvaList.class).putExtra("Id",Id));
                        pop.dismiss();
                    }
                });
                pop.showAsDropDown(imMore);
                break;
            case R.id.ll_info:
                // The raw JSON extra is passed on unchanged, so the info screen parses the same
                // doctor data.
                startActivity(new Intent(mContext, ActivityDoctorInfo.class).putExtra("dataJson",getIntent().getStringExtra("dataJson")));
                break;
            case R.id.fl1:
                // Each of the four frames only updates select and redraws the icons; the chosen
                // slot is not cleared, so a slot picked under one kind stays set after switching.
                select=1;
                setSelect(select);
                break;
            case R.id.fl2:
                select=2;
                setSelect(select);
                break;
            case R.id.fl3:
                select=3;
                setSelect(select);
                break;
            case R.id.fl4:
                select=4;
                setSelect(select);
                break;
            case R.id.l_rule:
                startActivity(new Intent(mContext,ActivityAppointmentRule.class));
                break;
            case R.id.tv_select_time:
                // Request code 10000 is the one onActivityResult checks; the picker gets the
                // doctor Id and the zero-based kind.
                Intent intent = new Intent(mContext, ActivityAppointmentTimeSelect.class);
                intent.putExtra("Id", Id);
                intent.putExtra("type",select-1);
                startActivityForResult(intent, 10000);
                break;
            case R.id.btn_sign:
                // appointmentId stays 0 until the time picker returns a slot, so 0 means no time
                // chosen yet.
                if (appointmentId==0){
                    Mytoast.show(mContext,"请选择预约时间");
                }else if (edSymptoms.getText().toString().trim().length()==0){
                    Mytoast.show(mContext,"请输入症状描述");
                }else {
                    Appointment();
                }
                break;
            case R.id.ll_send_text:
                // Sending text goes through the permission request first, and the chat opens only
                // from its granted callback.
                doGetPermission_recoerd();
                break;
        }
    }

    /**
     * Resets all four icons to their unselected image and hides every select marker, then swaps in
     * the highlighted image for the chosen kind and writes its label to lRule. A value outside 1
     * to 4 leaves all icons unselected and the label unchanged. The label is read back later and
     * sent to the success screen.
     */
    void setSelect(int select){

        im1.setImageResource(R.drawable.appointment1_0);
        im2.setImageResource(R.drawable.appointment2_0);
        im3.setImageResource(R.drawable.appointment3_0);
        im4.setImageResource(R.drawable.appointment4_0);
        im1Select.setVisibility(View.GONE);
        im2Select.setVisibility(View.GONE);
        im3Select.setVisibility(View.GONE);
        im4Select.setVisibility(View.GONE);
        switch (select){
            case 1:
                im1.setImageResource(R.drawable.appointment1_1);
                lRule.setText1_text("图文咨询");
                break;
            case 2:
                im2.setImageResource(R.drawable.appointment2_1);
                lRule.setText1_text("视话咨询");
                break;
            case 3:
                im3.setImageResource(R.drawable.appointment3_1);
                lRule.setText1_text("医院就诊");
                break;
            case 4:
                im4.setImageResource(R.drawable.appointment4_1);
                lRule.setText1_text("上门服务");
                break;
        }

    }
    /**
     * Plan id of the chosen time slot, sent as planId when booking; 0 until a slot is picked.
     */
    int appointmentId;
    /**
     * Doctor Id from the parsed map.
     */
    int Id;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick from the time picker is handled; a cancelled pick leaves the
        // previous slot and text untouched.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            // The slot id is stored before parsing, so it stays set even if the time text fails to
            // parse below.
            appointmentId = data.getIntExtra("Id", 0);
            String BeginTime = data.getStringExtra("BeginTime");
            String EndTime = data.getStringExtra("EndTime");

            // Both times are parsed with the full date-time pattern and reformatted; for a slot
            // from 09:00:00 to 09:30:00 the text becomes the BeginTime date, three spaces, then
            // "09:00:00--09:30:00". The date part of EndTime is not shown.
            SimpleDateFormat allFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat temp_f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat temp_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            try {
                String date = temp_f.format(allFormatter.parse(BeginTime));
                String temp_start = temp_time.format(allFormatter.parse(BeginTime));
                String temp_end = temp_time.format(allFormatter.parse(EndTime));
                tvSelectTime.setText(date + "   " + temp_start + "--" + temp_end);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    void doGetPermission_recoerd() {
        // Asks for three permissions at once; granted leads to toChat, while denied shows a
        // settings dialog only when the denial is permanent.
        AndPermission.with(mContext).permission(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA,android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("是否开启录音权限");
                        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Continues the pending permission request after the user agrees
                                // in the rationale dialog.
                                executor.execute();
                            }
                        });
                        // Not cancelable, so the user must choose between the two buttons and the
                        // pending request is always resumed or cancelled.
                        builder.setCancelable(false);
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                executor.cancel();
                                Mytoast.show(mContext, "录音权限未开启,无法发送语音");
                            }
                        });
                        builder.show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        try {
                            // Any exception from toChat is printed and swallowed so the permission
                            // callback returns normally.
                            toChat();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                // Only a permanent denial gets this dialog; an ordinary denial ends the request
                // with no message.
                if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                    final SettingService settingService =
                            AndPermission.permissionSetting(mContext);
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("录音权限已被禁止,用户将无法发送语音,无法进入扫描,请到\"设置\"开启");
                    builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system settings page for this app so the permissions can
                            // be turned on there.
                            settingService.execute();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            settingService.cancel();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
            }
        }).start();
    }

    /**
     * Shows the loading dialog, reads the stored Account and Password, and logs into the chat
     * client before opening the conversation.
     */
    void toChat(){
        LoadDialog.start(mContext);
        String phone = (String) SPUtils.get(mContext, "Account", "");
        String password = (String) SPUtils.get(mContext, "Password", "");

        // With no stored account the dialog is closed and nothing else happens; the user gets no
        // message.
        if (phone == null||phone.length()==0){
            LoadDialog.stop();
            return;
        }
        // Login is asynchronous; the chat screen is started only from onSuccess.
        EMClient.getInstance().login(phone, password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                LoadDialog.stop();
                // Groups and conversations are loaded before the chat screen starts, so it finds
                // the local conversation data ready.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                startActivity(new Intent(mContext,ActivityChat.class).putExtra("userId",doctorAccount).putExtra("Name",Name));
            }

            @Override
            public void onProgress(int progress, String status) {
                // Any progress report also closes the loading dialog, so it may disappear before
                // login finishes.
                LoadDialog.stop();
            }

            @Override
            public void onError(int code, String message) {
                LoadDialog.stop();
                // After a failed login the client is logged out and the result is ignored; no chat
                // opens and no message is shown.
                EMClient.getInstance().logout(true, new EMCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String error) {

                    }
                });
            }
        });

    }

    /**
     * Posts the booking: customer id from stored CustomerInfo, the slot's planId and the symptom
     * text. The server's code is turned into a toast, and only code 200 moves on to other screens.
     */
    void Appointment(){
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {//判断网络是否连接
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // CustomerInfo is JSON saved in shared preferences; this local map hides the doctor map
        // field inside this method.
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerId = MapUtil.getInt(map, "CustomerID");
        Map<String,Object> params=new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId",CustomerId);
        params.put("planId",appointmentId);
        // Sent untrimmed, so leading and trailing spaces reach the server even though the click
        // check trimmed them.
        params.put("symptoms",edSymptoms.getText().toString());

        LoadDialog.start(mContext);
        // The loading dialog started above is closed in both Fail and Success.
        OKHttpManager.doPost(URLManager.getInstance(mContext).APPOINTMENT, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                Log.e("info",result);
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());

                // A null map (for example an empty response) ends the callback with only the
                // dialog closed.
                if (map != null) {
                    // The toasts map the codes: 200 booked, 201 not logged in, 202 booking failed,
                    // 203 symptoms missing, 204 symptoms over 20 characters, 205 network error;
                    // any other code shows nothing.
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, "预约成功");
                            // After a successful booking the appointment list for this doctor is
                            // opened with the success screen on top, showing the slot, kind and
                            // doctor just booked; this screen stays in the back stack.
                            startActivity(new Intent(mContext,ActivityAppointmentList.class).putExtra("Id",Id));
                            startActivity(new Intent(mContext,ActivitySuccess.class).putExtra("time",tvSelectTime.getText().toString())
                                    .putExtra("type",lRule.getText1_text()).putExtra("Name",Name));
                            break;
                        case 201:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "预约失败");
                            break;
                        case 203:
                            Mytoast.show(mContext, "请输入症状描述");
                            break;
                        case 204:
                            Mytoast.show(mContext, "症状描述不得超过20字");
                            break;
                        case 205:
                            Mytoast.show(mContext, "网络错误205");
                            break;
                    }

                }
            }
        });
    }

}
