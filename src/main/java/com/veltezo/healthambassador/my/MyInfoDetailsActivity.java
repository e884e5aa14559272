/*
 * Shows the customer's full record and lets the user replace the profile photo. getInfo runs on
 * every onResume and splits the answer over three setters: setBasic, setHealth and setHistory.
 * setHistory rebuilds historyList, which HistoryAdapter draws into lvList. When the server has no
 * record (code 202 or a null Data), the same three setters are called with null to blank the
 * screen. The photo flow is a chain: tapping fl_photo opens the gallery, onActivityResult hands
 * the Uri to readPhoto, readPhoto shrinks it to a Base64 JPEG, and uploadPhoto posts it and loads
 * the returned path with Glide. Every request reads the customer id fresh from SPUtils.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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
import com.pattonsoft.pattonutil1_0.util.StringUtil;
import com.pattonsoft.pattonutil1_0.views.CircleImageView;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 个人信息: the whole health record of the customer (GetCustomerInfoById): basic info, health
 * figures and medical history. The pencil icons open the three editors (MyInfo1/2/3Activity);
 * the record is reloaded in onResume, so edits show on return. Tapping the photo picks a new one
 * from the gallery and uploads it (UploadPhoto).
 */
public class MyInfoDetailsActivity extends Activity {

    /**
     * Request code that onActivityResult matches to the gallery pick.
     */
    static final int REQUEST_PICK_PHOTO = 1;
    /**
     * Longest side of the uploaded photo, in pixels.
     */
    static final int PHOTO_MAX_SIDE = 400;

    @BindView(R.id.im_photo)
    CircleImageView imPhoto;
    @BindView(R.id.tv_CName)
    TextView tvCName;
    @BindView(R.id.fl_photo)
    FrameLayout flPhoto;
    @BindView(R.id.iv_ed1)
    ImageView ivEd1;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_ethnic)
    TextView tvEthnic;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_office)
    TextView tvOffice;
    @BindView(R.id.tv_married)
    TextView tvMarried;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_cardnum)
    TextView tvCardnum;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_plus)
    TextView tvPlus;
    @BindView(R.id.iv_ed2)
    ImageView ivEd2;
    @BindView(R.id.iv_ed3)
    ImageView ivEd3;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_systolic)
    TextView tvSystolic;
    @BindView(R.id.tv_diastolic)
    TextView tvDiastolic;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_waistline)
    TextView tvWaistline;
    @BindView(R.id.tv_blood)
    TextView tvBlood;
    @BindView(R.id.lv_list)
    NoScrollListView lvList;
    @BindView(R.id.tv_name1)
    TextView tvName1;
    @BindView(R.id.tv_sex1)
    TextView tvSex1;
    @BindView(R.id.tv_age1)
    TextView tvAge1;
    @BindView(R.id.tv_area1)
    TextView tvArea1;

    Context mContext;
    /**
     * One row per medical history entry: "title" and "content".
     */
    List<Map<String, String>> historyList = new ArrayList<>();
    /**
     * Created in onCreate, before the first onResume starts a load. It reads the historyList field
     * on every call, so a list replaced by setHistory is picked up after notifyDataSetChanged.
     */
    HistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_my_info_details);
        mContext = this;
        ButterKnife.bind(this);
        historyAdapter = new HistoryAdapter();
        lvList.setAdapter(historyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The editors save straight to the server, so the record is read again on every return.
        getInfo();
    }

    @OnClick({R.id.fl_photo, R.id.iv_ed1, R.id.iv_ed2, R.id.iv_ed3, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_photo:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setType("image/*");
                // Starting the picker can fail, for example when no app handles ACTION_PICK for
                // images. That failure is turned into a toast instead of a crash.
                try {
                    startActivityForResult(pick, REQUEST_PICK_PHOTO);
                } catch (Exception e) {
                    Mytoast.show(mContext, "无法打开相册");
                }
                break;
            case R.id.iv_ed1:
                startActivity(new Intent(mContext, MyInfo1Activity.class));
                break;
            case R.id.iv_ed2:
                startActivity(new Intent(mContext, MyInfo2Activity.class));
                break;
            case R.id.iv_ed3:
                startActivity(new Intent(mContext, MyInfo3Activity.class));
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing result or a result without a Uri is ignored silently.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String photo = readPhoto(data.getData());
            // readPhoto returns null for any read or decode failure; nothing is uploaded then.
            if (photo == null) {
                Mytoast.show(mContext, "图片读取失败");
                return;
            }
            uploadPhoto(photo);
        }
    }

    /**
     * Same lookup as in the other screens: the stored "CustomerInfo" JSON is parsed on each call.
     */
    int getCustomerId() {
        String customerJson = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        return MapUtil.getInt(customer, "CustomerID");
    }

    /**
     * 获取用户信息
     */
    void getInfo() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", getCustomerId());
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_INFO, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String s) {
                LoadDialog.stop();
                // Only the length of the answer is logged, not its content.
                Log.d("info", "customer info loaded, length " + (s == null ? 0 : s.length()));
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) {
                    return;
                }
                // Code 202 is treated as "no record" and blanks all three sections. Codes not
                // listed change nothing.
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Map<String, Object> data = (Map<String, Object>) map.get("Data");
                        // A successful answer without Data also blanks everything, the same as
                        // 202.
                        if (data == null) {
                            setBasic(null);
                            setHealth(null);
                            setHistory(null);
                            break;
                        }
                        // Gson turns nested JSON objects into maps and arrays into lists, which is
                        // what these casts expect.
                        setBasic((Map<String, Object>) data.get("BasicInfo"));
                        setHealth((Map<String, Object>) data.get("HealthInfo"));
                        setHistory((List<Map<String, Object>>) data.get("MedicalHistory"));
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    case 202:
                        setBasic(null);
                        setHealth(null);
                        setHistory(null);
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    /**
     * Turns a missing value into an empty string, so the setters can call setText and length
     * without null checks.
     */
    static String text(Map<String, Object> map, String key) {
        String s = MapUtil.getString(map, key);
        return s == null ? "" : s;
    }

    void setBasic(Map<String, Object> basic) {
        // The name appears twice: in the header and on the summary card.
        String name = text(basic, "CName");
        tvCName.setText(name);
        tvName1.setText(name);

        String sex = "";
        // The key is checked for presence first, so a missing Sex shows empty text. Any code other
        // than 0, 1 or 2 also leaves it empty.
        if (basic != null && basic.get("Sex") != null) {
            switch (MapUtil.getInt(basic, "Sex")) {
                case 0:
                    sex = "男";
                    break;
                case 1:
                    sex = "女";
                    break;
                case 2:
                    sex = "未知";
                    break;
            }
        }
        tvSex.setText(sex);
        tvSex1.setText(sex);
        tvEthnic.setText(text(basic, "National"));
        tvSchool.setText(text(basic, "Education"));
        tvOffice.setText(text(basic, "Professional"));

        String married = "";
        // Same rule for marital status: codes 0 to 3 map to text, and a missing or unknown code
        // leaves the field empty.
        if (basic != null && basic.get("Married") != null) {
            switch (MapUtil.getInt(basic, "Married")) {
                case 0:
                    married = "未婚";
                    break;
                case 1:
                    married = "已婚";
                    break;
                case 2:
                    married = "离异";
                    break;
                case 3:
                    married = "丧偶";
                    break;
            }
        }
        tvMarried.setText(married);

        // The server marks an unset birthday with the year 0001, like the editor does.
        String birthday = text(basic, "BirthDay");
        String year = Util.DateFormat(birthday, "yyyy");
        // Both birthday and age are blanked when no year comes out of the date or when the year is
        // the placeholder.
        if (year.length() == 0 || year.equals("0001")) {
            tvBirth.setText("");
            tvAge1.setText("");
        } else {
            tvBirth.setText(Util.DateFormat(birthday, "yyyy-MM-dd"));
            try {
                int birYear = Integer.parseInt(year);
                int nowYear = Integer.parseInt(StringUtil.getTime("yyyy"));
                // The age is the difference of calendar years only. A birth year Y shown in year
                // Y+34 gives "34岁", even before this year's birthday. Years before 1900 or in the
                // future show "未知".
                if (birYear >= 1900 && birYear <= nowYear) {
                    tvAge1.setText((nowYear - birYear) + "岁");
                } else {
                    tvAge1.setText("未知");
                }
            } catch (NumberFormatException e) {
                tvAge1.setText("");
            }
        }
        tvPhone.setText(text(basic, "MobilePhone"));
        tvMail.setText(text(basic, "Email"));

        String idType = "";
        if (basic != null && basic.get("IDType") != null) {
            switch (MapUtil.getInt(basic, "IDType")) {
                case 0:
                    idType = "身份证";
                    break;
                case 1:
                    idType = "护照";
                    break;
                case 2:
                    idType = "军官证";
                    break;
                case 3:
                    idType = "其他";
                    break;
            }
        }
        tvCard.setText(idType);
        // The number's label follows the ID type. For example, IDType 1 gives "护照号码", and a
        // missing or unknown type gives the generic "证件号码".
        tvType.setText(idType.length() > 0 ? idType + "号码" : "证件号码");
        tvCardnum.setText(text(basic, "IDNumber"));
        String community = text(basic, "Community");
        tvCommunity.setText(community);
        tvArea1.setText(community);
        tvAddress.setText(text(basic, "Address"));
        tvPlus.setText(text(basic, "Remark"));

        // CPhoto is a path that is appended to the PICURL2 base.
        String cPhoto = text(basic, "CPhoto");
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.family_doctor_portrait)
                .error(R.drawable.family_doctor_portrait);
        if (cPhoto.length() > 0) {
            // The default portrait shows while the image loads and stays if loading fails. With no
            // photo path it is set directly.
            Glide.with(mContext).load(URLManager.getInstance(mContext).PICURL2 + cPhoto).apply(options).into(imPhoto);
        } else {
            imPhoto.setImageResource(R.drawable.family_doctor_portrait);
        }
    }

    void setHealth(Map<String, Object> health) {
        if (health == null) {
            tvSystolic.setText("");
            tvDiastolic.setText("");
            tvHeight.setText("");
            tvWeight.setText("");
            tvWaistline.setText("");
            tvBlood.setText("");
            return;
        }
        // Blood pressure, height and weight are always written with their unit. Waist is
        // different: it stays blank unless it is above 0.
        tvSystolic.setText(MapUtil.getInt(health, "PsBlood") + "mmHg");
        tvDiastolic.setText(MapUtil.getInt(health, "PdBlood") + "mmHg");
        tvHeight.setText(MapUtil.getInt(health, "Height") + "cm");
        tvWeight.setText(MapUtil.getInt(health, "Weight") + "kg");
        int waist = MapUtil.getInt(health, "Waist");
        tvWaistline.setText(waist > 0 ? waist + "cm" : "");
        String blood = text(health, "BloodType");
        // A blood type gets the "型" suffix, for example "A" becomes "A型"; an empty type stays
        // blank.
        tvBlood.setText(blood.length() > 0 ? blood + "型" : "");
    }

    /**
     * Each entry becomes one row: the checked options (one '1' flag per option in Options, in the
     * order OptionA..OptionF) followed by the free text. The titles follow the entry order that
     * MyInfo3Activity saves (QuestionIds 3, 4, 5, 7, 8, 9, 10, 11, 12).
     */
    void setHistory(List<Map<String, Object>> infos) {
        // A new list replaces the old one instead of clearing it, so a reload never appends to
        // previous rows.
        historyList = new ArrayList<>();
        if (infos != null) {
            // Titles are matched to entries by position in the answer list.
            String[] titles = getResources().getStringArray(R.array.my_medical_history_titles);
            String[] optionKeys = new String[]{"OptionA", "OptionB", "OptionC", "OptionD", "OptionE", "OptionF"};
            for (int i = 0; i < infos.size(); i++) {
                Map<String, Object> entry = infos.get(i);
                // A null entry is skipped but still uses up its index i, so the entries after it
                // keep their own titles.
                if (entry == null) {
                    continue;
                }
                Map<String, Object> answer = (Map<String, Object>) entry.get("Answer");
                Map<String, Object> question = (Map<String, Object>) entry.get("Question");
                // Options is a string of flags where character k belongs to optionKeys[k]. For
                // example, "101000" with OptionA "X" and OptionC "Z" gives "X、Z". The loop stops
                // at whichever is shorter, six keys or the string, so a short string covers fewer
                // options and extra flags are ignored.
                String options = text(answer, "Options").trim();
                StringBuilder content = new StringBuilder();
                for (int k = 0; k < optionKeys.length && k < options.length(); k++) {
                    String option = text(question, optionKeys[k]);
                    // A flag set on an option whose text is empty adds nothing.
                    if (options.charAt(k) == '1' && option.length() > 0) {
                        if (content.length() > 0) {
                            content.append("、");
                        }
                        content.append(option);
                    }
                }
                // Free text follows the options after "；", giving for example "X、Z；note". An entry
                // with neither options nor text shows "无".
                String other = text(answer, "Other").trim();
                if (other.length() > 0) {
                    if (content.length() > 0) {
                        content.append("；");
                    }
                    content.append(other);
                }
                Map<String, String> row = new HashMap<>();
                // Entries beyond the number of titles all reuse the last title.
                row.put("title", i < titles.length ? titles[i] : titles[titles.length - 1]);
                row.put("content", content.length() > 0 ? content.toString() : "无");
                historyList.add(row);
            }
        }
        // Called even when the list is empty, so old rows disappear after a reload with no
        // history.
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the picked picture, scales it so its longest side is at most PHOTO_MAX_SIDE and
     * returns it as a Base64 JPEG. Returns null when the picture can't be read.
     */
    String readPhoto(Uri uri) {
        try {
            // Two passes: the first decodes only the size, without loading pixels, and picks a
            // sample size; the second decodes the actual bitmap.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            int longest = Math.max(bounds.outWidth, bounds.outHeight);
            // Doubles the sample while the halved side would still be at least 400. For a 3000 px
            // side: 3000/2 gives 2, 3000/4=750 gives 4, and 3000/8=375 stops the loop, so the
            // picture decodes at about 750 px.
            while (longest / (sample * 2) >= PHOTO_MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Scales down exactly to the limit. For example, 750x563 uses scale 400/750, about
            // 0.533, giving 400x300. Math.max(1, …) keeps a very thin picture from rounding to
            // zero pixels.
            if (Math.max(w, h) > PHOTO_MAX_SIDE) {
                float scale = (float) PHOTO_MAX_SIDE / Math.max(w, h);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG quality 85, and NO_WRAP gives Base64 without line breaks, so the text goes into
            // the post unchanged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 上传头像
     */
    void uploadPhoto(String photoBase64) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", getCustomerId());
        // The picture travels as Base64 text inside the form parameters, always under the same
        // file name.
        params.put("photo", photoBase64);
        params.put("fileName", "photo.jpg");
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).UPLOAD_PHOTO, params, new OKHttpManager.PostCallBack() {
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
                if (map == null) {
                    return;
                }
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Mytoast.show(mContext, "头像上传成功");
                        // Data is taken as the new photo path. An empty path leaves the current
                        // image on screen.
                        String cPhoto = MapUtil.getString(map, "Data");
                        if (!TextUtils.isEmpty(cPhoto)) {
                            Glide.with(mContext).load(URLManager.getInstance(mContext).PICURL2 + cPhoto)
                                    .apply(new RequestOptions().placeholder(R.drawable.family_doctor_portrait))
                                    .into(imPhoto);
                        }
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "头像上传失败");
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                    // For codes without their own case, the server's message is shown if there is
                    // one; otherwise nothing happens.
                    default:
                        String message = MapUtil.getString(map, "message");
                        if (!TextUtils.isEmpty(message)) {
                            Mytoast.show(mContext, message);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Draws historyList from the enclosing activity; it keeps no data of its own.
     */
    class HistoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Both texts are overwritten every time, so a reused row never
            // shows the text of an earlier entry.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_my_info_history, parent, false);
            }
            Map<String, String> row = historyList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_history_title)).setText(row.get("title"));
            ((TextView) convertView.findViewById(R.id.tv_history_content)).setText(row.get("content"));
            return convertView;
        }
    }
}
