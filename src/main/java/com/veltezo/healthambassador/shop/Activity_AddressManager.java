/*
 * Shows the signed-in member's shop addresses and lets the user add, edit, delete, set a default,
 * or pick one for the calling screen. onResume() loads the list from the server into addressList
 * and installs a new AddressAdapter. Each row's listeners open the editor, confirm a delete, or
 * confirm a default change. deleteAddress() and setDefault() both reload the list on success, so
 * rows are always redrawn from server state rather than changed locally. When the launching intent
 * carries a "type" above zero, tapping a row returns that address as the result and closes the
 * screen.
 */
package com.veltezo.healthambassador.shop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址管理
 */
public class Activity_AddressManager extends Activity {

    /**
     * These four fields are filled by ButterKnife.bind in onCreate and stay null until then.
     */
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    /**
     * Set in onCreate and used for dialogs, toasts, preference reads and network calls, including
     * from async callbacks.
     */
    Context mContext;
    /**
     * Replaced on every load that returns flag 1, 0 or -3; stays null until the first such load.
     * Row taps in pick mode read from here by position.
     */
    List<Map<String,Object>> addressList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because binding looks up views in the
        // inflated content and throws if a required one is missing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        ((App) getApplication()).activities.add(this);
        mContext = this;
        ButterKnife.bind(this);
        init();
    }

    /**
     * Runs on first show and again whenever the user comes back, for example after the add or edit
     * screen finishes, so the list reflects those changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取地址列表
        getAddressList();
    }

    void init(){

    }

    /**
     * Connected to both views by the generated binding. Add opens the editor with type 0; the edit
     * buttons in rows open it with type 1.
     */
    @OnClick({R.id.im_back, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_add:
                startActivity(new Intent(mContext,Activity_AddAddress.class).putExtra("type",0));
                break;
        }
    }

    /**
     * Reads rows directly from the list it was built with; each reload creates a fresh adapter
     * instead of changing this one.
     */
    class AddressAdapter extends BaseAdapter{

        List<Map<String,Object>> list;

        public AddressAdapter(List<Map<String,Object>> list){
            this.list = list;
        }

        /**
         * The list must be non-null; on flag 1 it is whatever the server returned under "list".
         */
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycles row views: a new row is inflated and its Holder stored as the view's tag, and
         * reused rows get their Holder back from that tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView== null){
                convertView = getLayoutInflater().inflate(R.layout.item_address,parent,false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (Holder) convertView.getTag();
            }
            // This map is captured by the checkbox, edit and delete listeners below, so each
            // listener acts on this row's address.
            Map<String,Object> map = list.get(position);
            int address_id = MapUtil.getInt(map,"address_id");
            int address_state = MapUtil.getInt(map,"address_state");
            String address_name = MapUtil.getString(map,"address_name");
            String address_phone = MapUtil.getString(map,"address_phone");
            String address_detail = MapUtil.getString(map,"address_detail");
            String address_province = MapUtil.getString(map,"address_province");
            String address_city = MapUtil.getString(map,"address_city");
            String address_area = MapUtil.getString(map,"address_area");
            String address_label = MapUtil.getString(map,"address_label");

            holder.tvName.setText(address_name);
            holder.tvPhone.setText(address_phone);
            // The parts are joined with no separator, e.g. province "A", city "B", area "C",
            // detail "D" shows as "ABCD".
            holder.tvAddress.setText(address_province+address_city+address_area+address_detail);

            // A state above zero marks the default address. Every time such a row is drawn, its
            // whole map is written as JSON under "default_address", so the last default row
            // rendered is what the preference holds.
            if (address_state > 0) {
                holder.tvDefault.setVisibility(View.VISIBLE);
                holder.cb.setChecked(true);
                SPUtils.put(mContext,"default_address",new Gson().toJson(map));
            } else {
                holder.tvDefault.setVisibility(View.GONE);
                holder.cb.setChecked(false);
            }
            holder.tvTag.setVisibility(View.GONE);
            // A CheckBox toggles itself before its click listener runs, so isChecked() here
            // reports the state after the tap.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CheckBox cb = (CheckBox) v;
                    // The row was not the default, so a tap has just checked it; ask before
                    // telling the server.
                    if (cb.isChecked()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("确定设为默认地址吗?");
                        // Confirming leaves the box checked; setDefault reloads the list on
                        // success, and the redraw then sets every box from the server's state.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                int addressId = MapUtil.getInt(map,"address_id");
                                //设为默认地址
                                setDefault(addressId);
                            }
                        });
                        // Cancel and dismissing the dialog both undo the tap, so the box returns
                        // to unchecked.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cb.setChecked(false);
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                cb.setChecked(false);
                            }
                        });
                        builder.show();
                    }else {
                        cb.setChecked(true);//无论点哪个地址都不会把默认取消,只能选择另一个取而代之
                    }
                }
            });
            // Shared by the edit icon and edit text. Copies every field of this row into extras
            // and passes type 1 so the editor opens in edit mode.
            View.OnClickListener listener1 = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //编辑地址
                    Intent intent = new Intent(mContext,Activity_AddAddress.class);

                    int address_id = MapUtil.getInt(map,"address_id");
                    int address_state = MapUtil.getInt(map,"address_state");
                    String address_name = MapUtil.getString(map,"address_name");
                    String address_phone = MapUtil.getString(map,"address_phone");
                    String address_detail = MapUtil.getString(map,"address_detail");
                    String address_province = MapUtil.getString(map,"address_province");
                    String address_city = MapUtil.getString(map,"address_city");
                    String address_area = MapUtil.getString(map,"address_area");
                    String address_label = MapUtil.getString(map,"address_label");

                    intent.putExtra("address_id",address_id);
                    intent.putExtra("address_state",address_state);
                    intent.putExtra("address_name",address_name);
                    intent.putExtra("address_phone",address_phone);
                    intent.putExtra("address_detail",address_detail);
                    intent.putExtra("address_province",address_province);
                    intent.putExtra("address_city",address_city);
                    intent.putExtra("address_area",address_area);
                    intent.putExtra("address_label",address_label);
                    intent.putExtra("type",1);//编辑地址
                    startActivity(intent);
                }
            };

            holder.imEdit.setOnClickListener(listener1);
            holder.tvEdit.setOnClickListener(listener1);

            // Shared by the delete icon and delete text. Only the positive button sends the
            // request; the negative button just lets the dialog close.
            View.OnClickListener listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("确定删除该地址吗?");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int addressId = MapUtil.getInt(map,"address_id");
                            //删除地址
                            deleteAddress(addressId);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
            };

            holder.imDelete.setOnClickListener(listener2);
            holder.tvDelete.setOnClickListener(listener2);
            // Tapping the row body does nothing unless the launching intent passed a "type" above
            // zero, which puts the screen in pick mode.
            holder.llAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int type = getIntent().getIntExtra("type",0);
                    if (type > 0){
                        // Unlike the other listeners, this reads the row from the activity's
                        // addressList by position, not from the captured map.
                        Map<String,Object> map = addressList.get(position);

                        // Returns the same fields as the edit intent except address_label, then
                        // closes so the caller gets them in onActivityResult.
                        Intent intent = new Intent();
                        int address_id = MapUtil.getInt(map,"address_id");
                        int address_state = MapUtil.getInt(map,"address_state");
                        String address_name = MapUtil.getString(map,"address_name");
                        String address_phone = MapUtil.getString(map,"address_phone");
                        String address_detail = MapUtil.getString(map,"address_detail");
                        String address_province = MapUtil.getString(map,"address_province");
                        String address_city = MapUtil.getString(map,"address_city");
                        String address_area = MapUtil.getString(map,"address_area");

                        intent.putExtra("address_id",address_id);
                        intent.putExtra("address_state",address_state);
                        intent.putExtra("address_name",address_name);
                        intent.putExtra("address_phone",address_phone);
                        intent.putExtra("address_detail",address_detail);
                        intent.putExtra("address_province",address_province);
                        intent.putExtra("address_city",address_city);
                        intent.putExtra("address_area",address_area);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }
            });
            return convertView;
        }

        /**
         * Its fields are filled by the generated binding class when ButterKnife.bind(this, view)
         * runs in the constructor.
         */
        class Holder{
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_phone)
            TextView tvPhone;
            @BindView(R.id.tv_tag)
            TextView tvTag;
            @BindView(R.id.tv_address)
            TextView tvAddress;
            @BindView(R.id.ll_address)
            LinearLayout llAddress;
            @BindView(R.id.cb)
            CheckBox cb;
            @BindView(R.id.tv_default)
            TextView tvDefault;
            @BindView(R.id.im_edit)
            ImageView imEdit;
            @BindView(R.id.tv_edit)
            TextView tvEdit;
            @BindView(R.id.im_delete)
            ImageView imDelete;
            @BindView(R.id.tv_delete)
            TextView tvDelete;

            Holder(View view) {
                ButterKnife.bind(this,view);
            }
        }
    }

    /**
     * 删除地址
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
        Map<String, String> params = new HashMap<>();
        params.put("address_id", addressId + "");
        // The loading dialog opens before the request and is closed on success, completion and
        // error alike.
        LoadDialog.start(mContext);
        try {
            PostUtil.PostWithMapBack("http://mall.example:8080/", "api/addressDelete.shtml", params, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onSuccess(HttpResult<Map<String,Object>> result) {
                    LoadDialog.stop();
                    Log.e("data1", result.toString());
                    // Only flag 1 reloads the list, so on any other flag the deleted row stays
                    // until the next reload. A flag with no case only closes the dialog.
                    switch (result.getFlag()) {
                        case 1:
                            Mytoast.show(mContext, "删除成功");
                            getAddressList();
                            break;
                        case 0:
                            Mytoast.show(mContext, "删除失败");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                    }
                }

                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }

                @Override
                public void onError(Throwable throwable) {
                    LoadDialog.stop();
                    Log.e("ERR", throwable.toString());
                    Mytoast.show(mContext, "出错啦");
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
            });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 设为默认地址
     */
    void setDefault(int addressId) {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("address_id", addressId + "");
        params.put("m_id", (int) SPUtils.get(mContext,"shop_mid",0)+"");
        LoadDialog.start(mContext);
        try {
            PostUtil.PostWithMapBack("http://mall.example:8080/", "api/addressSet.shtml", params, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onSuccess(HttpResult<Map<String, Object>> result) {
                    LoadDialog.stop();
                    Log.e("data1", result.toString());
                    // On flag 1 the reload redraws every checkbox and rewrites the
                    // "default_address" preference from the new default row.
                    switch (result.getFlag()) {
                        case 1:
                            Mytoast.show(mContext, "设置成功成功");
                            getAddressList();
                            break;
                        case 0:
                            Mytoast.show(mContext, "设置失败");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                    }
                }

                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }

                @Override
                public void onError(Throwable throwable) {
                    LoadDialog.stop();
                    Log.e("ERR", throwable.toString());
                    Mytoast.show(mContext, "出错啦");
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
            });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 获取地址列表
     */
    void getAddressList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        // The preference value is turned into a string as it is stored, with 0 if "shop_mid" was
        // never saved.
        params.put("m_id", SPUtils.get(mContext, "shop_mid", 0) + "");
        LoadDialog.start(mContext);
        try {
            PostUtil.PostWithMapBack("http://mall.example:8080/", "api/addressList.shtml", params, new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                @Override
                public void onSuccess(HttpResult<Map<String, Object>> result) {
                    LoadDialog.stop();
                    Log.e("data1", result.toString());
                    // Flags 0 and -3 both show an empty list with the no-address toast; -1 and -2
                    // only toast and keep whatever adapter was there before.
                    switch (result.getFlag()) {
                        case 1:
                            addressList = new ArrayList<>();
                            // Assumes the data map's "list" entry is a list of maps; the cast is
                            // not checked here.
                            addressList = (List<Map<String, Object>>) result.getData().get("list");
                            lvAddress.setAdapter(new AddressAdapter(addressList));
                            break;
                        case 0:
                            addressList = new ArrayList<>();
                            lvAddress.setAdapter(new AddressAdapter(addressList));
                            Mytoast.show(mContext,"暂无地址");
                            break;
                        case -1:
                            Mytoast.show(mContext, "网络错误-1");
                            break;
                        case -2:
                            Mytoast.show(mContext, "网络错误-2");
                            break;
                        case -3:
                            Mytoast.show(mContext, "暂无地址");
                            addressList = new ArrayList<>();
                            lvAddress.setAdapter(new AddressAdapter(addressList));
                            break;
                    }
                }

                @Override
                public void onComplete() {
                    LoadDialog.stop();
                }

                @Override
                public void onError(Throwable throwable) {
                    LoadDialog.stop();
                    Log.e("ERR", throwable.toString());
                    Mytoast.show(mContext, "出错啦");
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }
            });
        } catch (Exception e) {
            Log.e("ERR2", e.toString());
            e.printStackTrace();
        }
    }
}
