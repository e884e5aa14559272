/*
 * Shows a customer's messages in four category tabs, with paging, pull-to-refresh, mark-all-read
 * and multi-select delete. Each request reads the customer id from the stored CustomerInfo JSON
 * and posts through OKHttpManager. On success it reads the reply's code field, and that code
 * decides what happens next. The fields page, num and type decide what getMsgList fetches and
 * which adapter a first page rebuilds. Both adapters read the shared list field; the checkbox
 * adapter also reads and edits idList, the selected ids, which deleteMsgList sends. change resets
 * paging and edit mode and then reloads; the tab clicks and a mark-read reply use it.
 */
package com.veltezo.healthambassador.msg;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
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
import com.pattonsoft.pattonutil1_0.views.CircleImageView;
import com.pattonsoft.pattonutil1_0.views.FooterView;
import com.pattonsoft.pattonutil1_0.views.HeaderView;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MsgActivity extends Activity {
    /**
     * type starts at 1, but init sets it to 0 after issuing its first request. The edit button, a
     * successful delete and change switch it later. Each first-page response builds the adapter
     * that type names.
     */
    private int type = 1;//适配器的数据类型  0：常规数据  1：复选框
    Context mContext;
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.swipe_load_more_footer)
    FooterView swipeLoadMoreFooter;
    @BindView(R.id.swipe_refresh_header)
    HeaderView swipeRefreshHeader;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.iv_return)
    ImageView ivReturn;
    @BindView(R.id.tv_red_all)
    TextView tvRedAll;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_msg1)
    TextView tvMsg1;
    @BindView(R.id.ll_msg1)
    LinearLayout llMsg1;
    @BindView(R.id.tv_msg2)
    TextView tvMsg2;
    @BindView(R.id.ll_msg2)
    LinearLayout llMsg2;
    @BindView(R.id.tv_msg3)
    TextView tvMsg3;
    @BindView(R.id.ll_msg3)
    LinearLayout llMsg3;
    @BindView(R.id.tv_msg4)
    TextView tvMsg4;
    @BindView(R.id.ll_msg4)
    LinearLayout llMsg4;

    /**
     * page counts from 1 here, while getMsgList sends page - 1 as pageIndex, so page 1 asks for
     * index 0.
     */
    int page = 1;//分页的索引页码
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.rl_buttom)
    RelativeLayout rlButtom;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.fl_lv)
    FrameLayout flLv;
    /**
     * num is the category index, 0 to 3, matching tabs tvMsg1 to tvMsg4. It is sent as category
     * and picks which of list1 to list4 receives a first page.
     */
    int num = 0;//消息种类索引
    /**
     * list is assigned the same object as one of list1 to list4, not a copy. Rows appended for
     * later pages therefore land in that per-category list too. Both adapters read it on every
     * getView.
     */
    List<Map<String, Object>> list;//消息列表数据集合
    List<Map<String, Object>> list1;//消息列表数据集合
    List<Map<String, Object>> list2;//消息列表数据集合
    List<Map<String, Object>> list3;//消息列表数据集合
    List<Map<String, Object>> list4;//消息列表数据集合
    List<Map<String, Object>> selectList;
    /**
     * Row taps and the select-all box fill this in checkbox mode. The checkbox adapter reads it to
     * draw each box, and deleteMsgList posts it.
     */
    List<Integer> idList;//选择的数据的ID集合

    msgAdapter msgAdapter;
    MsgCheckboxAdapter msgCheckboxAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_msg);
        mContext = this;
        // Binding must come after setContentView so the ids resolve in the inflated layout. init
        // must follow binding because it touches the bound views.
        ButterKnife.bind(this);
        init();
    }

    void init() {
        idList = new ArrayList<>();
        // The intent extra named type sets num, the starting tab, not the type field. When the
        // extra is absent, it defaults to category 0.
        num = getIntent().getIntExtra("type", 0);
        setTextColor();
        page = 1;
        getMsgList();
        // The list frame stays hidden until a 200 first-page response makes it visible.
        flLv.setVisibility(View.GONE);
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {//上拉加载
                // page advances only once list has been set. A failed or empty load-more later
                // steps it back; for example, page 2 answered with 202 returns to 1.
                if (list != null) {
                    page++;
                }
                getMsgList();
            }
        });
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新
                page = 1;
                getMsgList();
            }
        });
        type = 0;
        rlButtom.setVisibility(View.GONE);
    }

    /**
     * Resets all four tab labels to black, then colours the label for num blue. A num outside 0 to
     * 3 leaves all four black.
     */
    public void setTextColor() {
        tvMsg1.setTextColor(getResources().getColor(R.color.bg_black));
        tvMsg2.setTextColor(getResources().getColor(R.color.bg_black));
        tvMsg3.setTextColor(getResources().getColor(R.color.bg_black));
       tvMsg4.setTextColor(getResources().getColor(R.color.bg_black));
        switch (num) {
            case 0:
                tvMsg1.setTextColor(getResources().getColor(R.color.bg_blue));
                break;
            case 1:
                tvMsg2.setTextColor(getResources().getColor(R.color.bg_blue));
                break;
            case 2:
                tvMsg3.setTextColor(getResources().getColor(R.color.bg_blue));
                break;
            case 3:
                tvMsg4.setTextColor(getResources().getColor(R.color.bg_blue));
                break;
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_red_all, R.id.iv_edit, R.id.ll_msg1, R.id.ll_msg2
            , R.id.ll_msg3, R.id.ll_msg4,R.id.tv_refresh,R.id.cb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return://返回
                finish();
                break;
            case R.id.tv_red_all://全部标记已读
                setMsgRead();
                break;
            case R.id.iv_edit://编辑
                // Entering edit mode attaches a fresh checkbox adapter over the same list and
                // shows the bottom bar. The delete listener is set anew on each entry, replacing
                // the previous one. Leaving edit mode attaches a plain adapter again and hides the
                // bar.
                if(type==0) {
                    msgCheckboxAdapter = new MsgCheckboxAdapter();
                    swipeTarget.setAdapter(msgCheckboxAdapter);
                    rlButtom.setVisibility(View.VISIBLE);
                    type = 1;
                    tvDelete.setOnClickListener(new View.OnClickListener() {//删除消息
                        @Override
                        public void onClick(View v) {
                            deleteMsgList();
                        }
                    });
                }else {
                    msgAdapter = new msgAdapter();
                    swipeTarget.setAdapter(msgAdapter);
                    type = 0;
                    rlButtom.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_msg1:
                num = 0;
                change();
                break;
            case R.id.ll_msg2:
                num = 1;
                change();
                break;
            case R.id.ll_msg3:
                num = 2;
                change();
                break;
            case R.id.ll_msg4:
                num = 3;
                change();
                break;
            // Reloads the first page of the current category.
            case R.id.tv_refresh:
               page = 1;
                getMsgList();
                break;

            case R.id.cb:
                // The selection is rebuilt from scratch on every tap of the select-all box. When
                // the box is checked and list exists, it holds every loaded Id; otherwise it stays
                // empty, so unchecking clears every box. Both branches redraw the checkbox
                // adapter.
                idList = new ArrayList<>();
                if (cb.isChecked() && list != null) {
                    for (int i = 0;i<list.size();i++){
                        int Id = MapUtil.getInt(list.get(i),"Id");
                        idList.add(Id);
                    }
                    msgCheckboxAdapter.notifyDataSetChanged();
                } else {
                    msgCheckboxAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Ends both swipe animations and closes the loading dialog. Every request callback and the
     * offline branch of getMsgList call it.
     */
    void stop(){
        swipeToLoadLayout.setLoadingMore(false);
        swipeToLoadLayout.setRefreshing(false);
        LoadDialog.stop();
    }
    //更换状态
    void change() {
        // Switching tabs, or a 200 or 202 reply to a delete, leaves edit mode and starts again from
        // the first page. A new adapter is attached once the response arrives.
        page = 1;
        setTextColor();
        type = 0;
        idList = new ArrayList<>();
        cb.setChecked(false);
        rlButtom.setVisibility(View.GONE);
        getMsgList();
    }


    //获取消息数据
    void getMsgList() {
        // With no network, a load-more step is undone (page 3 goes back to 2) and the spinners end
        // without a request. If the status check itself throws, the trace is printed and the
        // request goes ahead.
        try {
            if (NetWorkStatus.isNetworkAvailable(mContext)) {
            } else {
                Mytoast.show(mContext,"网络未连接");
                if (page > 1) {
                    page--;
                }
                stop();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The customer id is the CustomerID entry of the JSON stored through SPUtils under the key
        // CustomerInfo.
        String json = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> map1 = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(map1, "CustomerID");
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);//用户id
        map.put("category", num);//消息种类
        // The server counts pages from 0: page 1 sends 0 and page 2 sends 1, with up to 50
        // messages per page.
        map.put("pageIndex", page - 1);//页码
        map.put("pageSize", 50);//每页消息数量
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_MSG_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                // The loading UI is closed before the body is parsed, so it ends whatever code
                // comes back.
                stop();
                Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            List<Map<String, Object>> data = (List<Map<String, Object>>) map.get("DataList");
                            // A first page replaces the category's list and attaches a new adapter
                            // of the current type. A later page is appended to list and the
                            // existing adapter is refreshed.
                            if (page == 1) {
                                if (num == 0) {
                                    list1 = new ArrayList<>();
                                    list1 = data;
                                    list = new ArrayList<>();
                                    list = list1;
                                }
                                if (num == 1) {
                                    list2 = new ArrayList<>();
                                    list2 = data;
                                    list = new ArrayList<>();
                                    list = list2;
                                }
                                if (num == 2) {
                                    list3 = new ArrayList<>();
                                    list3 = data;
                                    list = new ArrayList<>();
                                    list = list3;
                                }
                                if (num == 3) {
                                    list4 = new ArrayList<>();
                                    list4 = data;
                                    list = new ArrayList<>();
                                    list = list4;
                                }

                                if (type == 1) {
                                    msgCheckboxAdapter = new MsgCheckboxAdapter();
                                    swipeTarget.setAdapter(msgCheckboxAdapter);
                                    flLv.setVisibility(View.VISIBLE);
                                } else if (type == 0) {
                                    msgAdapter = new msgAdapter();
                                    swipeTarget.setAdapter(msgAdapter);
                                    flLv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Appending relies on a first page having already set list, and on
                                // the adapter that matches type already existing.
                                list.addAll(data);
                                if (type == 0) {
                                    msgAdapter.notifyDataSetChanged();
                                } else if (type == 1) {
                                    msgCheckboxAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        case 201:
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:
                            // On page 1, a 202 means the category is empty: list is emptied, a
                            // fresh adapter shows no rows and the frame hides. On a later page it
                            // means there are no more rows, so page steps back, for example from 4
                            // to 3, and the next pull asks for page 4 again.
                            if (page == 1) {
                                list = new ArrayList<>();
                                Mytoast.show(mContext,"暂无此类消息");
                                if (type == 0) {
                                    msgAdapter = new msgAdapter();
                                    swipeTarget.setAdapter(msgAdapter);
                                    flLv.setVisibility(View.GONE);
                                } else if (type == 1) {
                                    msgCheckboxAdapter = new MsgCheckboxAdapter();
                                    swipeTarget.setAdapter(msgCheckboxAdapter);
                                    flLv.setVisibility(View.GONE);
                                }
                            } else {
                                page--;
                                Mytoast.show(mContext,"已经到底了");
                            }
                            break;
                        case 203:
                            // Codes 203 to 205 undo a load-more step and show the code. page is
                            // never lowered below 1.
                            if (page > 1) page--;
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 204:
                            if (page > 1) page--;
                            Mytoast.show(mContext,"网络错误204");
                            break;
                        case 205:
                            if (page > 1) page--;
                            Mytoast.show(mContext,"网络错误205");
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String msg) {
                // A transport failure also undoes a load-more step before the spinners end.
                if (page > 1) page--;
                Mytoast.show(mContext,"请求错误");
                stop();
            }
        });
    }

    /**
     * Posts the ids in idList for deletion. Unlike getMsgList, it only returns early when offline
     * and leaves page untouched on every path.
     */
    void deleteMsgList() {
        try {
            if (NetWorkStatus.isNetworkAvailable(mContext)) {
            } else {
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> map1 = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(map1, "CustomerID");
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);//用户id
        map.put("idList", idList);//需删除消息集合
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_MSG, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                stop();
                Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext,"删除成功");
                            // On success edit mode ends and the first page reloads. Since type is
                            // already 0 by then, the 200 reply attaches a plain adapter.
                            type = 0;
                            page = 1;
                            cb.setChecked(false);
                            rlButtom.setVisibility(View.GONE);
                            getMsgList();
                            break;
                        case 201:
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:
                            Mytoast.show(mContext,"删除失败");
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext,"网络错误204");
                            break;
                        case 205:
                            Mytoast.show(mContext,"网络错误205");
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext,"请求错误");
                stop();
            }
        });
    }

    /**
     * 标记消息已读
     */
    void setMsgRead() {
        try {
            if (NetWorkStatus.isNetworkAvailable(mContext)) {
            } else {
                Mytoast.show(mContext,"网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> map1 = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(map1, "CustomerID");
        // The list sent below is this new local one, separate from the idList field.
        List<Integer> idList = new ArrayList<>();

        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        map.put("customerId", customerId);//用户id
        map.put("idList", idList);//消息ID集合
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).SET_MSG_READ, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                stop();
                Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext,"执行成功");
                            // Leaves edit mode and reloads the first page with the plain adapter.
                            change();
                            break;
                        case 201:
                            Mytoast.show(mContext,"客户未登录");
                            break;
                        case 202:
                            // A 202 also goes through change and reloads the first page, the same
                            // as success, but without a toast.
                            change();
                            break;
                        case 203:
                            Mytoast.show(mContext,"网络错误203");
                            break;
                        case 204:
                            Mytoast.show(mContext,"网络错误204");
                            break;
                        case 205:
                            Mytoast.show(mContext,"网络错误205");
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String msg) {
                Mytoast.show(mContext,"请求错误");
                stop();
            }
        });
    }




    /**
     * 消息列表适配器
     */
    class msgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the activity's list on each call, so a reassigned list appears once the
            // adapter is refreshed or replaced. A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A row is inflated, and its holder stored as the tag, only when
            // convertView is null; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_msg_layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> map = list.get(position);
            int Id = MapUtil.getInt(map, "Id");
            int CustomerId = MapUtil.getInt(map, "CustomerId");
            String Icon = MapUtil.getString(map, "Icon");
            int Category = MapUtil.getInt(map, "Category");
            String Title = MapUtil.getString(map, "Title");
            String Content = MapUtil.getString(map, "Content");
            String CrtDate = MapUtil.getString(map, "CrtDate");
            int Status = MapUtil.getInt(map, "Status");
            // The icon address is SMICON_URL followed by the Icon value and .png. Glide loads it
            // into the round image.
            String url = URLManager.getInstance(mContext).SMICON_URL + Icon + ".png";
            viewHolder.tvName.setText(Title);
            viewHolder.tvContent.setText(Content);
            viewHolder.tvDate.setText(CrtDate);
            Glide.with(mContext).load(url).into(viewHolder.ivPhoto);
            // Status 0 shows tvPoint and any other status hides it. Setting it both ways also
            // resets a recycled row.
            if (Status == 0) {
                viewHolder.tvPoint.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvPoint.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * The generated binding fills these fields when ButterKnife.bind runs in the constructor.
         */
        class ViewHolder {
            @BindView(R.id.iv_photo)
            CircleImageView ivPhoto;
            @BindView(R.id.tv_point)
            TextView tvPoint;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 带复选框的消息列表适配器
     */
    class MsgCheckboxAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_msgcheckbox_layout, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Map<String, Object> map = list.get(position);
            int Id = MapUtil.getInt(map, "Id");
            // A null idList is replaced with an empty one so the contains check can run.
            if (idList == null) {
                idList = new ArrayList<>();
            }
            // The box image is set from idList on every getView, so a recycled row never keeps the
            // previous row's checked state.
            if (idList.contains(Id)) {
                viewHolder.cb.setImageResource(R.drawable.check_yes);
            } else {
                viewHolder.cb.setImageResource(R.drawable.check_no);
            }
            int CustomerId = MapUtil.getInt(map, "CustomerId");
            String Icon = MapUtil.getString(map, "Icon");
            int Category = MapUtil.getInt(map, "Category");
            String Title = MapUtil.getString(map, "Title");
            String Content = MapUtil.getString(map, "Content");
            String CrtDate = MapUtil.getString(map, "CrtDate");
            int Status = MapUtil.getInt(map, "Status");
            String url = URLManager.getInstance(mContext).SMICON_URL + Icon + ".png";
            viewHolder.tvName.setText(Title);
            viewHolder.tvContent.setText(Content);
            viewHolder.tvDate.setText(CrtDate);
            Glide.with(mContext).load(url).into(viewHolder.ivPhoto);
            if (Status == 0) {
                viewHolder.tvPoint.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvPoint.setVisibility(View.GONE);
            }
            // A tap toggles this row's Id in idList and redraws the list. The listener is replaced
            // on each getView, so it uses the position the row currently shows.
            viewHolder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> map1 = list.get(position);
                    int Id = MapUtil.getInt(map1, "Id");
                    if (idList == null) {
                        idList = new ArrayList<>();
                    }
                    if (idList.contains(Id)) {
                        // The Integer cast makes remove match by value. remove(int) would treat Id
                        // as an index: with idList [5, 9], removing 9 that way would throw.
                        idList.remove((Integer) Id);
                    } else {
                        idList.add(Id);
                    }
                    MsgCheckboxAdapter.this.notifyDataSetChanged();
                }
            });
            // Tapping the row body sets this message's Status to 1 in list. The adapter is not
            // refreshed here, so tvPoint changes only at the next redraw.
            viewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> mm = list.get(position);
                    mm.put("Status", 1);
                    list.set(position, mm);

                }
            });
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.cb)
            ImageView cb;
            @BindView(R.id.iv_photo)
            CircleImageView ivPhoto;
            @BindView(R.id.tv_point)
            TextView tvPoint;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_content)
            TextView tvContent;
            @BindView(R.id.ll)
            LinearLayout ll;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
