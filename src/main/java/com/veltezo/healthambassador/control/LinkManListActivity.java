/*
 * Offers two ways to add watch contacts: one contact typed into two fields, or a batch picked from
 * the phone's address book. The address book is read into phoneList once the contacts permission
 * is granted, sorted by name, and shown with checkboxes whose state lives in a separate set of row
 * positions. Both paths share baseParams for key and customer id and the same post method, which
 * shows a loading dialog, maps the reply code to a toast and closes the screen on success. Contact
 * numbers are stored with spaces and dashes removed.
 */
package com.veltezo.healthambassador.control;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 添加联系人 for the watch (from RelativeNumActivity iv_add): one contact typed in (Add_CONTACT),
 * or several ticked in the phone's address book and imported at once (UPLOAD_CONTACT).
 * RelativeNumActivity reloads its contact list in onResume.
 */
public class LinkManListActivity extends Activity implements View.OnClickListener {

    /**
     * Request code passed with the contacts permission request and matched again in
     * onRequestPermissionsResult.
     */
    static final int REQUEST_CONTACTS = 100;

    Context mContext;
    EditText etName;
    EditText etPhone;
    ListView lv;
    TextView tvEmpty;

    /**
     * Address book rows: "name", "phone".
     */
    List<Map<String, String>> phoneList = new ArrayList<>();
    /**
     * Positions into phoneList of the ticked rows; they are only valid for the current list, which
     * is why loadPhoneContacts clears them.
     */
    Set<Integer> checked = new HashSet<>();
    ContactAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_link_man_list);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("添加联系人");
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        lv = (ListView) findViewById(R.id.lv);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);

        adapter = new ContactAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // remove returns false when the position was not ticked, and then it is added, so
                // each tap flips the row: tapping row 3 twice leaves the set as it was.
                if (!checked.remove(position)) checked.add(position);
                adapter.notifyDataSetChanged();
            }
        });

        // With permission already granted the list loads at once; otherwise the empty text is
        // shown first and the list is filled only if the user grants the request.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadPhoneContacts();
        } else {
            showList();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CONTACTS) {
            // An empty result array, as when the request is interrupted, is handled like a
            // refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhoneContacts();
            } else {
                Mytoast.show(mContext, "未获得读取通讯录权限");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_add:
                addOne();
                break;
            case R.id.tv_upload:
                upload();
                break;
        }
    }

    /**
     * Reads name and number of every phone entry of the address book, sorted by name.
     */
    void loadPhoneContacts() {
        // A new list replaces the old one; the adapter reads the field on each call, so it follows
        // the swap.
        phoneList = new ArrayList<>();
        checked.clear();
        Cursor cursor = null;
        try {
            // Queries phone-number rows, not contacts, so a contact with two numbers gives two
            // rows.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String phone = cursor.getString(1);
                    // Rows without a number are skipped, since a number is what gets uploaded.
                    if (phone == null) continue;
                    // Numbers are stored without the spaces and dashes the address book adds.
                    phone = phone.replace(" ", "").replace("-", "");
                    Map<String, String> map = new HashMap<>();
                    // A contact with no name is listed under its number so the sort and the row
                    // label still have text.
                    map.put("name", name == null ? phone : name);
                    map.put("phone", phone);
                    phoneList.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        // Collator for the Chinese locale orders names by that locale's rules rather than by raw
        // character codes.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        // Sorting reorders positions, which is safe only because checked was emptied above.
        Collections.sort(phoneList, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return collator.compare(a.get("name"), b.get("name"));
            }
        });
        showList();
    }

    void showList() {
        adapter.notifyDataSetChanged();
        // The empty text shows whenever there are no rows, including before permission is granted.
        tvEmpty.setVisibility(phoneList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Common request fields: the API key and the customer id parsed from the login JSON stored
     * under CustomerInfo.
     */
    Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());
        params.put("customerId", MapUtil.getInt(customer, "CustomerID"));
        return params;
    }

    /**
     * A throwing network check is logged and treated as connected, so the request is still tried.
     */
    boolean networkOk() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 添加联系人: the typed name and number.
     */
    void addOne() {
        if (!networkOk()) return;
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Unlike the relative slots, a typed contact here needs both a name and a number.
        if (name.length() == 0) {
            Mytoast.show(mContext, "请输入姓名");
            return;
        }
        if (phone.length() == 0) {
            Mytoast.show(mContext, "请输入联系方式");
            return;
        }
        Map<String, Object> params = baseParams();
        params.put("contactName", name);
        params.put("contactPhone", phone);
        post(URLManager.getInstance(mContext).Add_CONTACT, params, "添加联系人成功", "添加联系人失败");
    }

    /**
     * 导入联系人: the ticked address book entries, as a "contacts" array of {name, phone}.
     */
    void upload() {
        if (!networkOk()) return;
        List<Map<String, String>> contacts = new ArrayList<>();
        // Collects ticked rows in list order, which after sorting is name order.
        for (int i = 0; i < phoneList.size(); i++) {
            if (checked.contains(i)) contacts.add(phoneList.get(i));
        }
        if (contacts.isEmpty()) {
            Mytoast.show(mContext, "请选择联系人");
            return;
        }
        Map<String, Object> params = baseParams();
        // The row maps go in as they are, each with the keys name and phone.
        params.put("contacts", contacts);
        post(URLManager.getInstance(mContext).UPLOAD_CONTACT, params, "导入联系人成功", "导入联系人失败");
    }

    /**
     * Shared by both add paths; okText and failText are the toasts for codes 200 and 202, the rest
     * are fixed.
     */
    void post(String url, Map<String, Object> params, final String okText, final String failText) {
        LoadDialog.start(mContext);
        OKHttpManager.doPost(url, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMessage) {
                LoadDialog.stop();
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                // An empty reply parses to null and is dropped without a toast; the dialog is
                // already stopped above.
                if (map == null) return;
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Mytoast.show(mContext, okText);
                        // Closing on success lets the previous screen reload its contact list in
                        // onResume.
                        finish();
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, failText);
                        break;
                    case 203:
                        Mytoast.show(mContext, "输入错误");
                        break;
                    case 204:
                        Mytoast.show(mContext, "网络错误204");
                        break;
                    case 205:
                        Mytoast.show(mContext, "服务器异常");
                        break;
                }
            }
        });
    }

    class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return phoneList.size();
        }

        @Override
        public Object getItem(int position) {
            return phoneList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; name, number and checkbox are all reset below, so no state
            // leaks between rows.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_link_man, parent, false);
            }
            Map<String, String> map = phoneList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(map.get("name"));
            ((TextView) convertView.findViewById(R.id.tv_phone)).setText(map.get("phone"));
            ((CheckBox) convertView.findViewById(R.id.cb)).setChecked(checked.contains(position));
            return convertView;
        }
    }
}
