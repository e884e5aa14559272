/*
 * Shows whether a watch is bound and lists the emergency contacts, routing taps to the screens
 * that change them. Every `onResume` posts two requests through `OKHttpManager`, keyed by the
 * customer ID from the stored "CustomerInfo" JSON, so changes made on other screens appear on
 * return. The watch reply sets `serialNumber`; that one field then drives the label and decides
 * which screen the watch and relative-number rows open. The contact reply replaces `urgentList`,
 * which `UrgentAdapter` reads directly. Adding a contact goes through a dialog and `addUrgent`,
 * and a successful add triggers a fresh list request.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.control.EditLinkManActivity;
import com.veltezo.healthambassador.control.RelativeNumActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备设置 (from the home tab ll_8 and the my tab): the watch settings hub.
 * - 腕表: the bound watch (GetJWotchByCustomerId); opens BlockInfoActivity ("SerialNumber") when a
 * watch is bound, otherwise BlockActivity.
 * - 亲情号码: RelativeNumActivity with "have" = 1 when a watch is bound (it shows the numbers),
 * 0 otherwise (it offers binding a watch).
 * - 蓝牙设备: BlueActivity.
 * - 紧急联系人: the list (GetUrgentPeopleList); a row opens EditLinkManActivity ("UId"), the add
 * icon adds one (AddUrgentPeople). The list is reloaded in onResume.
 */
public class SetHomeActivity extends Activity implements View.OnClickListener {

    /**
     * This activity, kept for use as the Context inside the anonymous callbacks and the adapter.
     */
    Context mContext;
    /**
     * Set only by `showWatch`: it shows the serial number, or the "not bound" text.
     */
    TextView tvWatchState;
    /**
     * Its adapter reads `urgentList`, and row clicks index into that same list.
     */
    NoScrollListView lvUrgent;
    /**
     * Made visible by `setUrgentList` only when the list has no rows.
     */
    TextView tvUrgentEmpty;
    /**
     * Serial number of the bound watch, "" when none is bound or not known yet.
     */
    String serialNumber = "";
    /**
     * Replaced, not changed in place, by `setUrgentList`. The adapter always reads this field, so
     * the new list shows after `notifyDataSetChanged`.
     */
    List<Map<String, Object>> urgentList = new ArrayList<>();
    UrgentAdapter urgentAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_set_home);
        mContext = this;
        ((TextView) findViewById(R.id.tv_title)).setText("设备设置");
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.ll_watch).setOnClickListener(this);
        findViewById(R.id.ll_relative).setOnClickListener(this);
        findViewById(R.id.ll_blue_device).setOnClickListener(this);
        findViewById(R.id.iv_add_urgent).setOnClickListener(this);
        tvWatchState = (TextView) findViewById(R.id.tv_watch_state);
        tvUrgentEmpty = (TextView) findViewById(R.id.tv_urgent_empty);
        lvUrgent = (NoScrollListView) findViewById(R.id.lv_urgent);
        urgentAdapter = new UrgentAdapter();
        lvUrgent.setAdapter(urgentAdapter);
        lvUrgent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to `urgentList` because the list has no header rows.
                // The server-side UId tells the editor which contact to load.
                int uId = MapUtil.getInt(urgentList.get(position), "UId");
                startActivity(new Intent(mContext, EditLinkManActivity.class).putExtra("UId", uId));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding, unbinding and contact edits happen on other screens.
        getWatch();
        // The two requests run at the same time and finish in either order; only `getWatch` shows
        // the loading dialog.
        getUrgentList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.ll_watch:
                // An empty serial also covers the time before `getWatch` answers, so an early tap
                // opens the binding screen.
                if (serialNumber.length() > 0) {
                    startActivity(new Intent(mContext, BlockInfoActivity.class).putExtra("SerialNumber", serialNumber));
                } else {
                    startActivity(new Intent(mContext, BlockActivity.class));
                }
                break;
            case R.id.ll_relative:
                // The flag is derived from the same `serialNumber` state: 1 when a serial is
                // known, 0 otherwise.
                startActivity(new Intent(mContext, RelativeNumActivity.class).putExtra("have", serialNumber.length() > 0 ? 1 : 0));
                break;
            case R.id.ll_blue_device:
                startActivity(new Intent(mContext, BlueActivity.class));
                break;
            case R.id.iv_add_urgent:
                showAddDialog();
                break;
        }
    }

    int getCustomerId() {
        // Read and parsed on every request, so the ID always matches the stored login data.
        String customerJson = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(customerJson, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Gson puts JSON numbers into an Object map as Double, so the ID is read with
        // `MapUtil.getInt` rather than a cast.
        return MapUtil.getInt(customer, "CustomerID");
    }

    /**
     * Returns true, after a toast, only when the check reports no network. If the check itself
     * throws, the request is still attempted.
     */
    boolean networkDown() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取绑定的腕表
     */
    void getWatch() {
        if (networkDown()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", getCustomerId());
        // The dialog opens before the post, and both `Fail` and `Success` close it.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_JWWOTCH_BY_CUSTOMERID, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String s) {
                LoadDialog.stop();
                Log.e("info", s);
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                // A body that Gson parses to null ends the callback without a message.
                if (map == null) {
                    return;
                }
                // 200 means a watch is bound and 202 means none is. Other codes only show a toast
                // and leave `serialNumber` and the label as they were.
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Map<String, Object> data = (Map<String, Object>) map.get("Data");
                        String serial = MapUtil.getString(data, "SerialNumber");
                        // A missing serial becomes "" so the length checks in `onClick` and
                        // `showWatch` never see null.
                        serialNumber = serial == null ? "" : serial;
                        if (data != null) {
                            // The watch data is cached as JSON under "JWotchInfo"; reply code 202
                            // removes this entry, so the cache follows the server state.
                            SPUtils.put(mContext, "JWotchInfo", new Gson().toJson(data));
                        }
                        showWatch();
                        break;
                    case 201:
                        Mytoast.show(mContext, "未登录");
                        break;
                    case 202:
                        serialNumber = "";
                        SPUtils.remove(mContext, "JWotchInfo");
                        showWatch();
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    void showWatch() {
        tvWatchState.setText(serialNumber.length() > 0 ? serialNumber : "未绑定");
    }

    /**
     * 获取紧急联系人列表
     */
    void getUrgentList() {
        if (networkDown()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", getCustomerId());
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_URGENT_PEOPLE_LIST, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String s) {
                Log.e("info", s);
                Map<String, Object> map = new Gson().fromJson(s, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) {
                    return;
                }
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        // Gson turns a JSON array of objects into a list of maps, which matches
                        // this cast.
                        List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("Data");
                        setUrgentList(data);
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        // Code 202 is handled as an empty list, so the empty-state text appears.
                        setUrgentList(null);
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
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

    void setUrgentList(List<Map<String, Object>> data) {
        // A null argument becomes a fresh empty list, so `getCount` and `getView` never see null.
        urgentList = data == null ? new ArrayList<Map<String, Object>>() : data;
        urgentAdapter.notifyDataSetChanged();
        tvUrgentEmpty.setVisibility(urgentList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    void showAddDialog() {
        // Inflated with no parent because the dialog hosts the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_set_home_urgent, null);
        final EditText etName = (EditText) view.findViewById(R.id.et_urgent_name);
        final EditText etRelation = (EditText) view.findViewById(R.id.et_urgent_relation);
        final EditText etPhone = (EditText) view.findViewById(R.id.et_urgent_phone);
        // Both buttons are built with null listeners. The positive button gets its own listener
        // below, in place of the default handling that would dismiss the dialog on every click.
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("添加紧急联系人")
                .setView(view)
                .setPositiveButton("保存", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Set after show() so a missing phone keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // Only the phone is required. Name and relation may be empty, and the adapter
                // shows a placeholder for a missing name.
                if (phone.length() == 0) {
                    Mytoast.show(mContext, "请输入联系方式");
                    return;
                }
                // Dismissed before the request, so the outcome appears only as a toast.
                dialog.dismiss();
                addUrgent(etName.getText().toString().trim(), etRelation.getText().toString().trim(), phone);
            }
        });
    }

    /**
     * 添加紧急联系人: the same urgentPeople fields that EditLinkManActivity saves, without UId.
     */
    void addUrgent(String name, String relation, String phone) {
        if (networkDown()) {
            return;
        }
        Map<String, Object> urgentPeople = new HashMap<>();
        urgentPeople.put("UName", name);
        // Fields the dialog does not collect are sent as a fixed Sex value and empty strings.
        urgentPeople.put("Sex", "保密");
        urgentPeople.put("Relation", relation);
        urgentPeople.put("Phone", phone);
        urgentPeople.put("Tel", "");
        urgentPeople.put("Address", "");
        urgentPeople.put("Email", "");
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        params.put("customerId", getCustomerId());
        params.put("urgentPeople", urgentPeople);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).ADD_URGENT_PEOPLE, params, new OKHttpManager.PostCallBack() {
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
                        Mytoast.show(mContext, "添加紧急联系人成功");
                        // Reloading the list brings in the new row with the UId the server
                        // assigned, which row clicks need.
                        getUrgentList();
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "添加紧急联系人失败");
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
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

    class UrgentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field on each call, so the count follows whichever list `setUrgentList`
            // last set.
            return urgentList.size();
        }

        @Override
        public Object getItem(int position) {
            return urgentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the ID; the contact's own UId is read in the click
            // listener instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflation happens only when the ListView gives no recycled row; a recycled row
                // has every field overwritten below.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_set_home_urgent, parent, false);
            }
            Map<String, Object> map = urgentList.get(position);
            String name = MapUtil.getString(map, "UName");
            String relation = MapUtil.getString(map, "Relation");
            String phone = MapUtil.getString(map, "Phone");
            if (TextUtils.isEmpty(phone)) {
                // Tel is used only when Phone is empty. `addUrgent` sends Tel as "", so contacts
                // added here display their Phone.
                phone = MapUtil.getString(map, "Tel");
            }
            ((TextView) convertView.findViewById(R.id.tv_urgent_name)).setText(TextUtils.isEmpty(name) ? "未命名" : name);
            ((TextView) convertView.findViewById(R.id.tv_urgent_relation)).setText(TextUtils.isEmpty(relation) ? "" : relation);
            ((TextView) convertView.findViewById(R.id.tv_urgent_phone)).setText(TextUtils.isEmpty(phone) ? "" : phone);
            return convertView;
        }
    }
}
