/*
 * Shows the signed-in customer's phone numbers in two tabs: a grid of four numbered relative slots
 * and a contacts list. Each tab is loaded by a POST whose customer ID comes from the JSON stored
 * under CustomerInfo in shared preferences. The type field records the visible tab, so onResume
 * reloads only that tab's data after the user returns from the add, edit or contact screens.
 * Successful responses replace list1 or list and attach a fresh adapter, whose getView reads those
 * activity fields directly. Deleting a slot or contact posts to the server and, on code 200,
 * reruns the matching loader.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.my.BlockActivity;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.other.HanziToPinyin;
import com.veltezo.healthambassador.view.new_view.HintSideBar;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 关系人电话
 */

public class RelativeNumActivity extends Activity {

    /**
     * Set in onCreate and used as the context for toasts, dialogs, intents and the request
     * helpers, including inside the network callbacks.
     */
    Context mContext;
    /**
     * Each BindView field is filled from activity_relative_num by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.swipe_target)
    GridView swipeTarget;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.ll_block)
    LinearLayout llBlock;
    @BindView(R.id.tv_block)
    TextView tvBlock;
    @BindView(R.id.fl_contacts)
    FrameLayout flContacts;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.side2)
    HintSideBar side2;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.ll_linkman)
    LinearLayout llLinkman;
    @BindView(R.id.ll_linkmanemer)
    LinearLayout llLinkmanemer;
    /**
     * Raw Data array from the last relative-list response; the grid itself reads list1 instead.
     */
    List<Map<String, Object>> list2;
    /**
     * Four slots indexed by Position minus one; a null slot renders as an empty cell with an add
     * action. Rebuilt on each successful load.
     */
    List<Map<String, Object>> list1;
    /**
     * Contact rows for the list tab, each holding string values under key, id, name and phone.
     * Replaced by getLinkList and read by ContactsAdapter both when binding and when clicked.
     */
    ArrayList<HashMap<String, String>> list = new ArrayList<>();
    List<String> keyList;
    /**
     * 1 means the relatives grid tab is showing and 2 the contacts tab; onResume uses it to pick
     * which data to reload.
     */
    int type=1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_relative_num);
        // Binding must follow setContentView so the annotated views exist, and init below depends
        // on them being bound.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    private void init() {
        llBlock.setVisibility(View.GONE);
        // have defaults to 0 when the extra is absent; only 1 shows the grid, and any other value
        // hides it and shows the block panel with its tv_block link instead.
        int have = getIntent().getIntExtra("have",0);
        llBlock.setVisibility(have==1?View.GONE:View.VISIBLE);
        swipeTarget.setVisibility(have==1?View.VISIBLE:View.GONE);
        // Starts on the relatives tab: type 1, with ll1 visible and the contacts frame and its add
        // button hidden.
        type=1;
        ll1.setVisibility(View.VISIBLE);
        flContacts.setVisibility(View.GONE);
        ivAdd.setVisibility(View.GONE);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the visible tab every time the user
        // comes back, for example from AddRelativeActivity or EditRelativeActivity, which the grid
        // opens without a result callback.
        if(type == 1){
            getRelation();
        }else if(type==2){
            getLinkList();
        }
    }

    /**
     * One handler serves the back arrow, both tab headers, the block link and the add button,
     * dispatched by view id.
     */
    @OnClick({R.id.im_back, R.id.tv_1, R.id.tv_2, R.id.tv_block,R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The add button is visible only while the contacts tab is showing.
            case R.id.iv_add:
                startActivity(new Intent(mContext,LinkManListActivity.class));
                break;
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_1:
                ivAdd.setVisibility(View.GONE);
                // type is updated with the tab so a later onResume refreshes the same tab. The
                // request runs asynchronously, so the color and visibility changes below apply
                // before the data arrives.
                type = 1;
                getRelation();
                tv1.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv2.setTextColor(getResources().getColor(R.color.black));
                ll1.setVisibility(View.VISIBLE);
                flContacts.setVisibility(View.GONE);
                view1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_2:
                ivAdd.setVisibility(View.VISIBLE);
                type=2;
                tv2.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv1.setTextColor(getResources().getColor(R.color.black));
                getLinkList();
                ll1.setVisibility(View.GONE);
                flContacts.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_block:
                // Leaving for BlockActivity also finishes this screen, so pressing back there does
                // not return here.
                startActivity(new Intent(this, BlockActivity.class));
                finish();
                break;
        }
    }

    void getRelation(){
        // A known offline state returns early with a toast; if the connectivity check itself
        // throws, the exception is only printed and the request still goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer ID is read from the CustomerInfo JSON saved in shared preferences; delete,
        // deleteLink and getLinkList repeat the same steps.
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> mapCustomerInfo = new Gson().fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerID = MapUtil.getInt(mapCustomerInfo, "CustomerID");
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", CustomerID);
        // The loading dialog is stopped first thing in both Success and Fail, before any parsing.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_RELATIVE_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Map<String, Object> map1 = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map1 != null) {
                    // Only codes 200 to 205 are handled; any other code, or a body that parses to
                    // null, leaves the grid unchanged.
                    switch (MapUtil.getInt(map1, "code")) {
                        case 200:
                            // Four null slots are created first, and each record then fills the
                            // slot at its 1-based Position. A record with Position 3 lands at
                            // index 2, while slots 1, 2 and 4 stay null and show as empty add
                            // cells. Positions must lie in 1 to 4 for set to succeed, and a later
                            // record with a repeated Position overwrites the earlier one.
                            list1 = new ArrayList<>();
                            list1.add(null);
                            list1.add(null);
                            list1.add(null);
                            list1.add(null);
                            list2 = new ArrayList<>();
                            list2 = (List<Map<String, Object>>) map1.get("Data");
                            // When Data is missing, no new adapter is attached, so the grid keeps
                            // whatever it showed before.
                            if (list2 != null) {
                                for (int i = 0; i < list2.size(); i++) {
                                    int position = MapUtil.getInt(list2.get(i), "Position");
                                    list1.set(position - 1, list2.get(i));
                                }
                                swipeTarget.setAdapter(new GridViewAdapter());
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            // Code 202 is handled as no relatives saved: all four slots stay null
                            // and the grid shows four empty add cells.
                            list1 = new ArrayList<>();
                            list1.add(null);
                            list1.add(null);
                            list1.add(null);
                            list1.add(null);
                            list2 = new ArrayList<>();
                            list2.add(null);
                            swipeTarget.setAdapter(new GridViewAdapter());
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
            }

            @Override
            public void Fail(Call call, String errorMsg) {
                Log.e("TAG", errorMsg);
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });

    }

    /**
     * Renders list1 as one grid cell per slot. getCount is list1.size(), which is four after a
     * load, and getView reads list1 directly rather than going through getItem.
     */
    class GridViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list1.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Recycled cells reuse the Holder stored in the view tag. Both branches below
            // therefore set the visibility of ll1 and ll2 and replace the click listener, so a
            // reused cell does not keep the previous slot's panel.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_relative_num, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if(list1.get(position)==null){
                // Empty slot: the cell shows the 1-based slot number (text 1 for position 0), and
                // a click opens AddRelativeActivity with that number as the Position extra.
                holder.tvPositionNull.setText((position+1)+"");
                holder.ll2.setVisibility(View.VISIBLE);
                holder.ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int positon = position + 1;
                        startActivity(new Intent(RelativeNumActivity.this, AddRelativeActivity.class).putExtra("Position", positon));
                    }
                });
                holder.ll1.setVisibility(View.GONE);
            }else{
                holder.ll1.setVisibility(View.VISIBLE);
                // map is captured when the cell binds, so the dialog actions below act on that
                // record.
                final Map<String,Object> map = list1.get(position);
                int Id = MapUtil.getInt(map,"Id");
                int CustomerId = MapUtil.getInt(map,"CustomerId");
                holder.tvPosition.setText(position+1+"");
                final String ContactString = MapUtil.getString(map,"ContactString");
                final String PhoneNumber = MapUtil.getString(map,"PhoneNumber");
                // The name line falls back to the phone number when ContactString is empty, so
                // such a record shows its number on both lines.
                if(ContactString.length()<1){
                    holder.tvName.setText(PhoneNumber);
                }else{
                    holder.tvName.setText(ContactString);
                }
                holder.tvPhone.setText(PhoneNumber);
                holder.ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item indexes are fixed: 0 dials, 1 edits, and 2 deletes after
                        // confirmation. Reordering str would require changing the switch cases to
                        // match.
                        final String str[] = {"立即拨打"+PhoneNumber,"编辑","删除"};
                        new android.support.v7.app.AlertDialog.Builder(mContext).setItems(str, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i){
                                    case 0:
                                        // ACTION_DIAL opens the dialer with the number filled in;
                                        // it does not place the call itself.
                                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneNumber)));
                                        break;
                                    case 1:
                                        // The record's own Position is sent, which equals position
                                        // plus 1 because each record is stored at index Position
                                        // minus one.
                                        int positon = MapUtil.getInt(map,"Position");
                                        startActivity(new Intent(RelativeNumActivity.this, EditRelativeActivity.class).putExtra("Position", positon));
                                        break;
                                    case 2:
                                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                                        builder.setMessage("是否删除该联系人");
                                        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                // delete takes the 1-based slot number, not the
                                                // adapter index.
                                                int positon = MapUtil.getInt(map,"Position");
                                                delete(positon);
                                            }
                                        });
                                        builder.setNegativeButton("否", null);
                                        builder.show();
                                        break;
                                }
                            }
                        }).show();
                    }
                });
                holder.ll2.setVisibility(View.GONE);
            }
            return convertView;
        }



        /**
         * Filled by the generated GridViewAdapter$Holder_ViewBinding when a cell is first
         * inflated, then kept in the view tag for reuse.
         */
        class Holder {
            @BindView(R.id.tv_position)
            TextView tvPosition;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_phone)
            TextView tvPhone;
            @BindView(R.id.ll_1)
            LinearLayout ll1;
            @BindView(R.id.tv_position_null)
            TextView tvPositionNull;
            @BindView(R.id.tv_add)
            ImageView tvAdd;
            @BindView(R.id.ll_2)
            LinearLayout ll2;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Removes the relative stored in a 1-based slot for the current customer. Unlike the loaders,
     * it makes no connectivity check. On code 200 it reloads the grid through getRelation, which
     * starts its own loading dialog after this one has stopped.
     */
    void delete(int position) {
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> mapCustomerInfo = new Gson().fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerID = MapUtil.getInt(mapCustomerInfo, "CustomerID");
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", CustomerID);
        map.put("position", position);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_RELATIVE, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Map<String, Object> map1 = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map1 != null) {
                    // The same code table as the loaders applies, except that 202 here reports a
                    // delete error instead of an empty result.
                    switch (MapUtil.getInt(map1, "code")) {
                        case 200:
                            Mytoast.show(mContext, "删除亲人号码信息成功");
                            RelativeNumActivity.this.getRelation();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "删除亲人号码信息错误");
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
            }

            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });

    }

    /**
     * Deletes one contact by its numeric id, which the adapter parses from the string stored in
     * list. On code 200 it reloads the contact list; like delete, it makes no connectivity check
     * first.
     */
    void deleteLink(int id){
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> mapCustomerInfo = new Gson().fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerID = MapUtil.getInt(mapCustomerInfo, "CustomerID");
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", CustomerID);
        map.put("contactId", id);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_CONTACT, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Map<String, Object> map1 = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map1 != null) {
                    switch (MapUtil.getInt(map1, "code")) {
                        case 200:
                            Mytoast.show(mContext, "删除联系人成功");
                            RelativeNumActivity.this.getLinkList();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext, "网络错误202");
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
            }

            @Override
            public void Fail(Call call, String errorMsg) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one ContactsAdapter uses to open Activity_LinkMan_Update. The list
        // reloads here only when that screen returns RESULT_OK with a state extra of 1.
        if(requestCode == 1&&resultCode==RESULT_OK&&data!=null){
            if(data.getIntExtra("state",0)==1){
                getLinkList();
            }
        }
    }

    /**
     * Loads the customer's contacts into list and sets a fresh ContactsAdapter on code 200. Code
     * 202 (no contacts) empties list and sets a fresh adapter too.
     */
    void getLinkList() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String CustomerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> mapCustomerInfo = new Gson().fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int CustomerID = MapUtil.getInt(mapCustomerInfo, "CustomerID");
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", CustomerID);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_CONTACT_LIST_BY_CUSTOMER_ID, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String response) {
                LoadDialog.stop();
                Map<String, Object> map1 = new Gson().fromJson(response, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map1 != null) {
                    switch (MapUtil.getInt(map1, "code")) {
                        case 200:
                            // Each returned contact becomes a map of strings: key holds
                            // HanziToPinyin.getPinYinFirst of the name, and id is the integer
                            // converted to text. For example, 7 becomes "7", which the delete
                            // dialog later parses back with Integer.parseInt.
                            List<Map<String,Object>> list11 = (ArrayList)map1.get("Data");
                            // A new list replaces the old one before the new adapter is attached,
                            // so the previous adapter is dropped rather than notified.
                            list = new ArrayList<>();
                            Log.e("list111",list11.toString());
                            for (int i = 0; i < list11.size(); i++) {
                                Map<String,Object> map22 = list11.get(i);
                                HashMap<String,String>	map2=new HashMap<String,String>();
                                map2.put("key", HanziToPinyin.getPinYinFirst((String) map22.get("name")));
                                map2.put("id", MapUtil.getInt(map22,"id")+"");
                                map2.put("name", (String) map22.get("name"));
                                map2.put("phone", (String)map22.get("phone"));
                                list.add(map2);
                            }
                            lv.setAdapter(new ContactsAdapter());
                            LoadDialog.stop();
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            // Code 202 clears the list and attaches an empty adapter so that
                            // contacts from an earlier load disappear.
                            list = new ArrayList<>();
                            lv.setAdapter(new ContactsAdapter());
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
            }
            @Override
            public void Fail(Call call, String errorMsg) {
                Log.e("TAG", errorMsg);
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });

    }

    /**
     * Renders list as one row per contact; getCount is list.size(), and rows are read from list
     * directly.
     */
    class ContactsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_contacts, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The listeners below look up list.get(position) when clicked, not when bound, so they
            // read whichever list the field holds at that moment.
            holder.tvName.setText(list.get(position).get("name"));
            holder.tvPhone.setText(list.get(position).get("phone"));
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("是否删除");
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // id is stored as text in list, so it is parsed back to an int here; a
                            // non-numeric value would throw NumberFormatException.
                            int id = Integer.parseInt(list.get(position).get("id"));
                            deleteLink(id);
                        }
                    });
                    builder.setNegativeButton("取消",null);
                    builder.show();
                }
            });
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext,Activity_LinkMan_Update.class);
                    // The whole row map is passed as JSON under the map extra, and request code 1
                    // routes the result to onActivityResult.
                    intent.putExtra("map",new Gson().toJson(list.get(position)));
                    startActivityForResult(intent,1);
                }
            });
            // Tapping the row outside the two icons opens the dialer with the contact's phone.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String telNum = list.get(position).get("phone");
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum)));
                }
            });
            return convertView;
        }


        /**
         * Filled by the generated ContactsAdapter$Holder_ViewBinding; getView never sets im1.
         */
        class Holder {
            @BindView(R.id.im_1)
            ImageView im1;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_phone)
            TextView tvPhone;
            @BindView(R.id.iv_delete)
            ImageView ivDelete;
            @BindView(R.id.iv_edit)
            ImageView ivEdit;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
