/*
 * Shows a form that creates, edits or deletes a shop delivery address and posts it to the mall
 * server. An int intent extra "type" picks the mode. A missing extra gives 0, which means create.
 * Any other value means edit: the other extras fill in the fields and supply the address id. The
 * province, city and area come back from AddressSelect through onActivityResult and are kept in
 * fields until a save. Save and delete each check the network, build a string map, show a load
 * dialog and post to an endpoint; a reply flag of 1 closes the screen, and other known flags only
 * show a toast.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.view.activity.AddressSelect;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class Activity_AddAddress extends Activity {

    /**
     * Set to this activity in onCreate and used as the context for toasts, the load dialog,
     * preferences and the picker intent.
     */
    Context mContext;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_address)
    EditText edAddress;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;


    /**
     * Server id of the address being edited or deleted. It stays 0 in create mode and is sent as
     * text, e.g. 17 becomes "17".
     */
    int addressId = 0;
    /**
     * These three hold the region parts chosen in AddressSelect or passed in for editing. They are
     * posted as separate keys, while tvArea shows them joined.
     */
    String address_province = "";
    String address_city = "";
    String address_area = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_add_address);
        ((App) getApplication()).activities.add(this);
        // The layout must be set before binding, because ButterKnife.bind looks up the views
        // through the generated Activity_AddAddress_ViewBinding. init runs afterwards so the bound
        // fields are non-null.
        ButterKnife.bind(this);

        init();
    }

    void init() {
        // onViewClicked reads this same extra again, with the same 0 default, to choose between
        // the create and update endpoints.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tvTitle.setText("新增地址");
            // Delete is hidden in create mode, so deleteAddress can only be reached with an id
            // taken from the intent.
            tvDelete.setVisibility(View.GONE);
        } else {
            tvTitle.setText("地址编辑");
            String address_name = getIntent().getStringExtra("address_name");
            String address_phone = getIntent().getStringExtra("address_phone");
            String address_detail = getIntent().getStringExtra("address_detail");
            String address_province1 = getIntent().getStringExtra("address_province");
            String address_city1 = getIntent().getStringExtra("address_city");
            String address_area1 = getIntent().getStringExtra("address_area");
            // The edit extras fill in the region fields, so saving without reopening the picker
            // still posts the original province, city and area.
            address_province = address_province1;
            address_city = address_city1;
            address_area = address_area1;
            addressId = getIntent().getIntExtra("address_id", 0);
            getIntent().getIntExtra("a_state", 0);
            edName.setText(address_name);
            edPhone.setText(address_phone);
            edAddress.setText(address_detail);
            // The three parts are joined with no separator; e.g. parts A, B and C show as ABC.
            tvArea.setText(address_province1 + address_city1 + address_area1);
        }
    }

    /**
     * Single handler for the four clickable views, wired by the binding class. im_back finishes
     * without saving anything.
     */
    @OnClick({R.id.im_back, R.id.tv_delete, R.id.tv_save, R.id.ll_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_delete:
                deleteAddress(addressId);
                break;
            case R.id.tv_save:
                if (getIntent().getIntExtra("type", 0) == 0) {
                    addAddress();
                } else {
                    eidtAddress(addressId);
                }
                break;
            case R.id.ll_area:
                Intent intent = new Intent(mContext, AddressSelect.class);
                // Request code 1 is the code onActivityResult matches when it takes the chosen
                // region.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data replaces the region. Cancelling the picker keeps the
        // previous fields and label.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    address_province = data.getStringExtra("province");
                    address_city = data.getStringExtra("city");
                    address_area = data.getStringExtra("area");
                    tvArea.setText(address_province + address_city + address_area);
                }
            }
        }
    }

    /**
     * Creates an address: it validates the form, then posts to addressCreate with the shop member
     * id from preferences as m_id.
     */
    void addAddress() {
        try {
            // When the network is unavailable it shows a toast and returns before anything is
            // sent. An exception thrown by the check is only printed, and the method carries on.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // 16 is only the map's initial capacity.
        Map<String, String> map = new HashMap<>(16);
        // The value comes from the saved preference shop_mid with default 0 and is turned into
        // text by prefixing an empty string, so a missing value posts "0".
        map.put("m_id", "" + SPUtils.get(mContext, "shop_mid", 0));
        String name = edName.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        String address = edAddress.getText().toString().trim();
        // Fields are trimmed before these checks, so input made only of spaces counts as empty.
        // The first empty field stops the method with its own toast, and no request is sent.
        if (name.length() < 1) {
            Mytoast.show(mContext, "请输入联系人");
            return;
        }
        if (phone.length() < 1) {
            Mytoast.show(mContext, "请输入联系电话");
            return;
        }
        if (address.length() < 1) {
            Mytoast.show(mContext, "请输入详细地址");
            return;
        }
        // The region check looks at the shown label, not at the three region fields.
        if (tvArea.getText().toString().length() < 1) {
            Mytoast.show(mContext, "请选择地址");
            return;
        }
        map.put("address_province", address_province);
        map.put("address_city", address_city);
        map.put("address_area", address_area);
        map.put("address_name", name);
        map.put("address_phone", phone);
        map.put("address_detail", address);

        // The buttons are checked in order, so a later checked one overwrites an earlier label.
        // With none checked, no address_label key is posted.
        if (rb1.isChecked()) {
            map.put("address_label", "家");
        }
        if (rb2.isChecked()) {
            map.put("address_label", "公司");
        }
        if (rb3.isChecked()) {
            map.put("address_label", "学校");
        }
        // The dialog starts before the post and is stopped in onComplete, onError and onSuccess,
        // so whichever callback ends the request closes it.
        LoadDialog.start(mContext);
        try {
            PostUtil.PostWithMapBack("http://mall.example:8080/", "api/addressCreate.shtml", map,
                    new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                        @Override
                        public void onComplete() {
                            LoadDialog.stop();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadDialog.stop();
                            Log.e("ERR", e.toString());
                            Mytoast.show(mContext, "出错啦");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(HttpResult<Map<String, Object>> messageResult) {
                            LoadDialog.stop();
                            Log.e("data1", messageResult.toString());
                            // Flag 1 shows a success toast and finishes back to the caller. Flags
                            // -1, -2 and 0 show a toast and leave the form open for another try.
                            // Any other flag shows nothing.
                            switch (messageResult.getFlag()) {
                                case -1:
                                    Mytoast.show(mContext, "网络错误-1");
                                    break;
                                case -2:
                                    Mytoast.show(mContext, "网络错误-2");
                                    break;
                                case 1:
                                    Mytoast.show(mContext, "创建成功");
                                    finish();
                                    break;
                                case 0:
                                    Mytoast.show(mContext, "创建失败");
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            // A synchronous exception while starting the post is only logged; no toast is shown.
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Runs the same validation and label steps as addAddress, but posts to addressUpdate. The
     * record is identified by address_id instead of m_id.
     */
    void eidtAddress(int addressId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // No member id goes into this map; the address id alone selects the record to change.
        Map<String, String> map = new HashMap<>();
        String name = edName.getText().toString().trim();
        String phone = edPhone.getText().toString().trim();
        String address = edAddress.getText().toString().trim();
        if (name.length() < 1) {
            Mytoast.show(mContext, "请输入联系人");
            return;
        }
        if (phone.length() < 1) {
            Mytoast.show(mContext, "请输入联系电话");
            return;
        }
        if (address.length() < 1) {
            Mytoast.show(mContext, "请输入详细地址");
            return;
        }
        if (tvArea.getText().toString().length() < 1) {
            Mytoast.show(mContext, "请选择地址");
            return;
        }

        map.put("address_id", "" + addressId);
        map.put("address_province", address_province);
        map.put("address_city", address_city);
        map.put("address_area", address_area);
        map.put("address_name", name);
        map.put("address_phone", phone);
        map.put("address_detail", address);

        if (rb1.isChecked()) {
            map.put("address_label", "家");
        }
        if (rb2.isChecked()) {
            map.put("address_label", "公司");
        }
        if (rb3.isChecked()) {
            map.put("address_label", "学校");
        }
        LoadDialog.start(mContext);
        try {
            PostUtil.PostWithMapBack("http://mall.example:8080/", "api/addressUpdate.shtml", map,
                    new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                        @Override
                        public void onComplete() {
                            LoadDialog.stop();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadDialog.stop();
                            Log.e("ERR", e.toString());
                            Mytoast.show(mContext, "出错啦");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(HttpResult<Map<String, Object>> messageResult) {
                            LoadDialog.stop();
                            Log.e("data1", messageResult.toString());
                            // Same flag handling as the create reply, with modify wording in the
                            // toasts.
                            switch (messageResult.getFlag()) {
                                case -1:
                                    Mytoast.show(mContext, "网络错误-1");
                                    break;
                                case -2:
                                    Mytoast.show(mContext, "网络错误-2");
                                    break;
                                case 1:
                                    Mytoast.show(mContext, "修改成功");
                                    finish();
                                    break;
                                case 0:
                                    Mytoast.show(mContext, "修改失败");
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Deletes by id alone. After the network check it posts only address_id to addressDelete,
     * without reading or validating the form.
     */
    void deleteAddress(int addressId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        Map<String, String> map = new HashMap<>();

        map.put("address_id", "" + addressId);

        LoadDialog.start(mContext);
        try {
            PostUtil.PostWithMapBack("http://mall.example:8080/", "api/addressDelete.shtml", map,
                    new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                        @Override
                        public void onComplete() {
                            LoadDialog.stop();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadDialog.stop();
                            Log.e("ERR", e.toString());
                            Mytoast.show(mContext, "出错啦");
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(HttpResult<Map<String, Object>> messageResult) {
                            LoadDialog.stop();
                            Log.e("data1", messageResult.toString());
                            // A flag of 1 finishes the activity. The other flags toast the same
                            // way as in the create and update replies.
                            switch (messageResult.getFlag()) {
                                case -1:
                                    Mytoast.show(mContext, "网络错误-1");
                                    break;
                                case -2:
                                    Mytoast.show(mContext, "网络错误-2");
                                    break;
                                case 1:
                                    Mytoast.show(mContext, "删除成功");
                                    finish();
                                    break;
                                case 0:
                                    Mytoast.show(mContext, "删除失败");
                                    break;
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }
}
