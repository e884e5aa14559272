/*
 * Shows the customer's subscribed meal packages in a list and lets each row be renewed. onCreate
 * binds views and calls init, which starts the fetch in getTaoList and installs an empty list with
 * a MailAdapter. When the server answers, the callback replaces the shared list field and sets a
 * fresh MailAdapter that reads it. MailAdapter compares each row's expiry time with now to choose
 * between a renew button on active rows and a rebuy button on expired ones; both open
 * ActivityBuyPackage with request code 1000, and a RESULT_OK there makes onActivityResult show a
 * toast and close this screen.
 */
package com.veltezo.healthambassador.set_meal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 套餐列表
 */
public class Activity_Setmail_List extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.lv_set)
    ListView lvSet;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Context used for toasts, intents and colours; it is set in onCreate before init runs.
     */
    Context mContext;
    /**
     * Rows as parsed from the server's Data array, each a map of field name to value; MailAdapter
     * reads this field directly on every call.
     */
    List<Map<String, Object>> list;
    MailAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_set_mail);
        ButterKnife.bind(this);
        mContext = this;
        // init needs mContext and the bound lvSet, so it must run after both are set above.
        init();
    }

    void init() {
        // When the network check fails, getTaoList returns without a request, and the lines below
        // leave an empty list, so the list shows zero rows.
        getTaoList();
        list = new ArrayList<>();
        adapter = new MailAdapter();
        lvSet.setAdapter(adapter);
        // A row tap opens the package detail screen; renewing sits on the per-row buttons.
        lvSet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, Activity_Setmail_Info.class));
            }
        });
    }

    /**
     * Back closes the screen; add opens the add screen without asking for a result.
     */
    @OnClick({R.id.im_back, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.iv_add:
                startActivity(new Intent(this, Activity_Setmail_Add.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by both renew buttons; a cancelled purchase or any other
        // request code leaves the list open.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            Mytoast.show(mContext, "续费成功");
            finish();
        }
    }


    /**
     * Row builder for the off layout: it fills no text and only wires tvGo to the delay screen,
     * taking its row count from MailAdapter.
     */
    class MailAdapter2 extends MailAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_set_mail_off, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The listener is set on every call, so a recycled row gets a fresh one.
            holder.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, Activity_Setmail_Delay.class));
                }
            });
            return convertView;
        }
    }

    /**
     * Adapter over the outer list field; because getCount reads that field, the row count follows
     * whichever list is current.
     */
    class MailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_set_mail, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Declared final so the buttons' listeners below can capture this row's map.
            final Map<String, Object> map = list.get(position);
            //ID
            int Id = MapUtil.getInt(map, "Id");
            int customerId = MapUtil.getInt(map, "Id");
            //生效时间
            String effectiveDate = MapUtil.getString(map, "EffectiveDate");
            //结束时间
            String expireDate = MapUtil.getString(map, "ExpireDate");
            //订阅份数
            int subscriptionNumber = MapUtil.getInt(map, "SubscriptionNumber");
            //套餐ID
            String mid = MapUtil.getString(map, "MID");
            //套餐名字
            String mealsName = MapUtil.getString(map, "MealsName");
            //3年, 2月, 1周, 0日
            int chargingMode = MapUtil.getInt(map, "ChargingMode");
            //标准价格
            double chargeStandard = MapUtil.getDouble(map, "ChargeStandard");
            //备注
            String noteInfo = MapUtil.getString(map, "NoteInfo");
            //状态
            int Status = MapUtil.getInt(map, "Status");
            //创建人
            int Founder = MapUtil.getInt(map, "Founder");
            //修改人
            int Modifier = MapUtil.getInt(map, "Modifier");
            //修改时间
            String ModificationDate = MapUtil.getString(map, "ModificationDate");
            Date now = new Date();
            // If parsing fails, date keeps this value, taken after now, so the row is treated as
            // still active and shows today's date.
            Date date = new Date();

            // Recycled rows keep the visibility set for an earlier row, so all three buttons are
            // hidden first and the branch below shows only the one that applies.
            holder.tvGo.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvReBuy.setVisibility(View.GONE);
            try {
                // ExpireDate must match this pattern exactly, for example year-month-day then
                // hours, minutes and seconds with colons.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                date = format.parse(expireDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An expiry time earlier than now counts as expired: the row shows rebuy, a dark
            // footer and the word colour for the price.
            if (now.after(date)) {
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReBuy.setVisibility(View.VISIBLE);
                holder.llBottom.setBackgroundResource(R.drawable.bg_dark_radius);
                holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.word_color));
            } else {
                holder.tvGo.setVisibility(View.VISIBLE);
                holder.llBottom.setBackgroundResource(R.drawable.bg_blue_radius);
                holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }
            holder.tvTitle.setText(mealsName);
            holder.tvId.setText(mid);
            // An empty or missing note is replaced by placeholder text so the intro line is never
            // blank.
            String intro = noteInfo;
            if (TextUtils.isEmpty(noteInfo)) {
                intro = "暂无介绍";
            }
            holder.tvIntro.setText(intro);

            // For example ChargingMode 2 and ChargeStandard 30 give "30.0元/月"; a mode outside 0 to
            // 3 leaves the unit empty, giving "30.0元/".
            String datetype = "";
            if (chargingMode == 3) {
                datetype = "年";
            } else if (chargingMode == 2) {
                datetype = "月";
            } else if (chargingMode == 1) {
                datetype = "周";
            } else if (chargingMode == 0) {
                datetype = "日";
            }
            //计费模式
            holder.tvPrice.setText(chargeStandard + "元/" + datetype);

            // Shows only the date part of the expiry time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA);
            holder.tvDate.setText(format.format(date));

            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Active rows open the purchase screen with after set to 1 and the whole row
            // serialised as JSON in info.
            holder.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(mContext, ActivityBuyPackage.class)
                                    .putExtra("type", 3).putExtra("after", 1)
                                    .putExtra("info", new Gson().toJson(map)),
                            1000);
                }
            });
            // Same request as tvGo except after is 2; request code 1000 sends the result back to
            // onActivityResult.
            holder.tvReBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(mContext, ActivityBuyPackage.class)
                                    .putExtra("type", 3).putExtra("after", 2)
                                    .putExtra("info", new Gson().toJson(map)),
                            1000);
                }
            });
            return convertView;
        }


        /**
         * Caches one row's views in the row view's tag so recycled rows skip the id lookups.
         */
        class Holder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_price)
            TextView tvPrice;
            @BindView(R.id.tv_id)
            TextView tvId;
            @BindView(R.id.tv_intro)
            TextView tvIntro;
            @BindView(R.id.tv_date)
            TextView tvDate;
            @BindView(R.id.tv_datewarn)
            TextView tvDatewarn;
            @BindView(R.id.tv_go)
            TextView tvGo;
            @BindView(R.id.tv_cancel)
            TextView tvCancel;
            @BindView(R.id.tv_re_buy)
            TextView tvReBuy;
            @BindView(R.id.ll_bottom)
            LinearLayout llBottom;

            /**
             * Binds the fields from the row's own view, not from the activity window.
             */
            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Posts the package query for the stored customer and puts the reply into the list. LoadDialog
     * is started before the request and stopped in both the success and failure callbacks.
     */
    void getTaoList() {
        try {
            // With no network it shows a toast and returns before any request, so no loading
            // dialog is opened.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        // CustomerInfo is a JSON object saved earlier in shared preferences; only its CustomerID
        // is sent.
        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> cusmap = new Gson().fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        map.put("customerId", MapUtil.getInt(cusmap, "CustomerID"));
        // doctorId comes from the launching intent and is 0 when the extra is absent.
        map.put("doctorId", getIntent().getIntExtra("doctorId", 0));
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).TAO_LIST, map, new OKHttpManager.PostCallBack() {
            @Override
            public void Success(String json) {
                LoadDialog.stop();
                Map<String, Object> netMap = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (netMap != null) {
                    int code = MapUtil.getInt(netMap, "code");
                    // Only codes 200 and 202 change the list; 201, 203 and any other code leave
                    // the current rows in place.
                    switch (code) {
                        case 200:
                            // A new adapter is set after replacing list, so the ListView rebuilds
                            // its rows from the new data.
                            list = (List<Map<String, Object>>) netMap.get("Data");
                            adapter = new MailAdapter();
                            lvSet.setAdapter(adapter);
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        case 202:
                            // An empty reply clears rows that an earlier load may have shown.
                            list = new ArrayList<>();
                            adapter = new MailAdapter();
                            lvSet.setAdapter(adapter);
                            Mytoast.show(mContext, "暂无列表");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
            }

            // A failed request leaves the list as it was and shows a generic error toast.
            @Override
            public void Fail(Call call, String err) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }
        });
    }
}
