/*
 * Shows the meal-package orders of the customer saved in preferences for the doctor id passed in
 * the intent. onCreate registers the activity with App, binds views, and calls init, which starts
 * a POST request and attaches a MailAdapter over an empty list. The response callback replaces the
 * list and the adapter. Each row compares its expiry time with now to choose its colours and
 * buttons, and its buttons open ActivityBuyPackage with request code 1000. When that screen
 * returns RESULT_OK, this activity shows a toast and finishes.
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

public class ActivityMealOrderList extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.lv_set)
    ListView lvSet;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Set in onCreate before init, and used for every toast, preference read, request and color
     * lookup below.
     */
    Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        app.activities.add(this);
        setContentView(R.layout.activity_meal_order_list);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        getTaoList();
        // getCount reads this list, so it must exist before the adapter is attached, and until a
        // response arrives the ListView shows zero rows.
        list = new ArrayList<>();
        adapter = new MailAdapter();
        lvSet.setAdapter(adapter);
        lvSet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    MailAdapter adapter;
    List<Map<String, Object>> list;

    /**
     * Only the back image is handled here, and ivAdd has no click binding.
     */
    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by both row buttons. A successful purchase closes this
        // list, so it is fetched again the next time the activity is created.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Mytoast.show(mContext, "续费成功");
            finish();
        }
    }

    void getTaoList() {
        // If the availability check itself throws, the stack trace is printed and the request is
        // still sent.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("key", URLManager.getInstance(mContext).APIKEY);
        Gson gson = new Gson();
        // The customer is stored in preferences as a JSON string under CustomerInfo and parsed
        // into a map only to read CustomerID.
        String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> user = gson.fromJson(info, (new TypeToken<Map<String, Object>>() {
        }).getType());
        map.put("customerId", MapUtil.getInt(user, "CustomerID"));
        // The doctor id comes from the launching intent and defaults to 0 when the extra is
        // absent.
        map.put("doctorId", getIntent().getIntExtra("doctorId", 0));
        // The loading dialog opened here is stopped in both Fail and Success.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).TAO_LIST,
                map, new OKHttpManager.PostCallBack() {
                    @Override
                    public void Fail(Call call, String a) {
                        Mytoast.show(mContext, "请求错误");
                        LoadDialog.stop();
                    }

                    @Override
                    public void Success(String s) {
                        LoadDialog.stop();
                        Map<String, Object> map = gson.fromJson(s, (new TypeToken<Map<String, Object>>() {
                        }).getType());
                        if (map != null) {
                            // 200 replaces the list with the Data array, and 202 sets an empty
                            // list with a toast. 201 and 203 only show a toast and leave the
                            // current list, and any other code is ignored.
                            int code = MapUtil.getInt(map, "code");
                            switch (code) {
                                case 200:
                                    //查询成功
                                    list = (List<Map<String, Object>>) map.get("Data");
                                    // getCount and getView read the outer list field, so a fresh
                                    // adapter attached here shows the new list.
                                    adapter = new MailAdapter();
                                    lvSet.setAdapter(adapter);
                                    break;
                                case 201:
                                    Mytoast.show(mContext, "客户未登录");
                                    break;
                                case 202:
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
                });
    }


    /**
     * Adapter over the outer list, with one row per order map. Rows are recycled through a Holder
     * stored in each view's tag.
     */
    class MailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // A row is inflated only when the ListView has none to recycle. The Holder kept in the
            // tag saves the view lookups on reuse.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.list_set_mail, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            Map<String, Object> map = list.get(i);
            int id = MapUtil.getInt(map, "Id");
            id = MapUtil.getInt(map, "Id");
            String effectiveDate = MapUtil.getString(map, "EffectiveDate");
            String expireDate = MapUtil.getString(map, "ExpireDate");
            int subscriptionNumber = MapUtil.getInt(map, "SubscriptionNumber");
            String MID = MapUtil.getString(map, "MID");
            String mealsName = MapUtil.getString(map, "MealsName");
            int chargingMode = MapUtil.getInt(map, "ChargingMode");
            double chargeStandard = MapUtil.getDouble(map, "ChargeStandard");
            String noteInfo = MapUtil.getString(map, "NoteInfo");
            int status = MapUtil.getInt(map, "Status");
            int founder = MapUtil.getInt(map, "Founder");
            int modifier = MapUtil.getInt(map, "Modifier");
            String modificationDate = MapUtil.getString(map, "ModificationDate");
            Date now = new Date();
            Date expire = new Date();
            int color;

            // All three buttons are hidden first because a recycled row may still show buttons
            // from another entry, and each branch below then shows only the ones that apply.
            holder.tvGo.setVisibility(View.GONE);
            holder.tvCancel.setVisibility(View.GONE);
            holder.tvReBuy.setVisibility(View.GONE);
            // If parsing fails, expire keeps the time set just above. Because now was created
            // earlier, now.after(expire) is false, so the row counts as active and shows today's
            // date.
            try {
                expire = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(expireDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An expiry time before now gives the expired style: re-buy button, dark background
            // and price in word_color. Otherwise the row gets the renew button, blue background
            // and colorPrimary.
            if (now.after(expire)) {
                color = R.color.word_color;
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvReBuy.setVisibility(View.VISIBLE);
                holder.llBottom.setBackgroundResource(R.drawable.bg_dark_radius);
                holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, color));
            } else {
                //启用中
                color = R.color.colorPrimary;
                holder.tvGo.setVisibility(View.VISIBLE);
                holder.llBottom.setBackgroundResource(R.drawable.bg_blue_radius);
                holder.tvPrice.setTextColor(ContextCompat.getColor(mContext, color));
            }

            holder.tvTitle.setText(mealsName);
            holder.tvId.setText(MID);
            if (TextUtils.isEmpty(noteInfo)) {
                noteInfo = "暂无介绍";
            }
            holder.tvIntro.setText(noteInfo);
            String name;
            // ChargingMode maps to the billing unit 3 year, 2 month, 1 week, 0 day, and anything
            // else gets no unit. For example, ChargeStandard 99.0 with mode 2 shows 99.0元/月,
            // because the double prints with its decimal.
            if (chargingMode == 3) {
                name = "年";
            } else if (chargingMode == 2) {
                name = "月";
            } else if (chargingMode == 1) {
                name = "周";
            } else if (chargingMode == 0) {
                name = "日";
            } else {
                name = "";
            }
            holder.tvPrice.setText(chargeStandard + "元/" + name);

            // Only the expiry date is shown: the pattern drops the time and keeps a trailing
            // space.
            String dateNow = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA).format(expire);
            holder.tvDate.setText(dateNow);

            holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Both row buttons send type 3 and this row's map as JSON under info. after is 1 for
            // renewing an active order and 2 for re-buying an expired one. Listeners are set again
            // on every getView, so a recycled row always acts on its current entry.
            holder.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(mContext, ActivityBuyPackage.class)
                            .putExtra("type", 3)
                            .putExtra("after", 1)
                            .putExtra("info", new Gson().toJson(map)), 1000);
                }
            });
            holder.tvReBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(mContext, ActivityBuyPackage.class)
                            .putExtra("type", 3)
                            .putExtra("after", 2)
                            .putExtra("info", new Gson().toJson(map)), 1000);
                }
            });
            return view;
        }


        /**
         * Fields are filled by ButterKnife.bind through the Holder's view binding class, once per
         * inflated row.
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

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Reuses MailAdapter's count and Holder but inflates a different row layout and fills no text.
     * It only sets the tvGo click, which opens Activity_Setmail_Delay with no extras and no
     * request code.
     */
    class MailAdapter2 extends MailAdapter {
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.list_set_mail_off, viewGroup, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(mContext, Activity_Setmail_Delay.class));
                }
            });
            return view;
        }
    }
}
