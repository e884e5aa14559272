/*
 * Shows one health record passed in as a JSON string under the "data" extra. init parses it into a
 * map and turns each positive measurement into a row map with the keys name, num, unit and src for
 * HealthDataAdapter in the grid. It also turns the "Images" names into rows for PicAdapter in the
 * list. It sets the test date and an entry-source label. Tapping a picture calls showPic, which
 * opens a screen-sized popup; tapping the popup's image closes it, and the back icon finishes the
 * activity.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.MyWindowUtil;
import com.pattonsoft.pattonutil1_0.views.NoScrollGridView;
import com.pattonsoft.pattonutil1_0.views.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康数据详情
 */
public class DataInfoActivity extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.lv)
    NoScrollListView lv;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_date_info);
        // Binding must come before init, because init writes to tvTime, tvType, gv and lv.
        ButterKnife.bind(this);

        // Both adapters and showPic use mContext for Glide requests and the popup.
        mContext = this;

        init();
    }


    private void init() {
        String data = getIntent().getStringExtra("data");
        Gson gson = new Gson();
        // Gson reads JSON numbers in an Object-valued map as Double, so numeric fields are read
        // through MapUtil getters rather than cast directly. A null or empty extra gives a null
        // map, and then the screen keeps its layout defaults.
        Map<String, Object> map = gson.fromJson(data, new TypeToken<Map<String, Object>>() {
        }.getType());

        if (map != null) {
            List<Map<String, Object>> list = new ArrayList<>();

            int dataId = MapUtil.getInt(map, "DataId");
            int doctorId = MapUtil.getInt(map, "DoctorId");
            String testDate = MapUtil.getString(map, "TestDate");


            // Each measurement adds a row only when its value is above zero, so a reading of 0
            // shows nothing; rows keep this fixed order in the grid.
            int pr = MapUtil.getInt(map, "PR");
            if (pr > 0) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("name", "心率:");
                map1.put("num", "" + pr);
                map1.put("unit", "次/分钟");
                map1.put("src", R.drawable.health_heart_rate);
                list.add(map1);
            }

            int ps = MapUtil.getInt(map, "PS");
            int pd = MapUtil.getInt(map, "PD");
            if (ps > 0) {
                Map<String, Object> map2 = new HashMap<>();
                map2.put("name", "血压:");
                // Only PS decides whether the row appears, so PS 120 with PD 80 prints "120/80",
                // while PS 120 with PD 0 still prints "120/0".
                map2.put("num", ps + "/" + pd);
                map2.put("unit", "mmHg");
                map2.put("src", R.drawable.health_blood_pressure);
                list.add(map2);
            }

            double bloodO = MapUtil.getDouble(map, "BloodOxygen");
            if (bloodO > 0) {

                Map<String, Object> map3 = new HashMap<>();
                map3.put("name", "血氧:");
                // Doubles are turned into text by concatenation, so whole values keep a decimal
                // point; for example, BloodOxygen 98 shows as "98.0".
                map3.put("num", bloodO + "");
                map3.put("unit", "%");
                map3.put("src", R.drawable.health_blood_oxygen);
                list.add(map3);
            }

            double bloodG = MapUtil.getDouble(map, "BloodGlucose");
            if (bloodG > 0) {

                Map<String, Object> map4 = new HashMap<>();
                map4.put("name", "血糖:");
                map4.put("num", bloodG + "");
                map4.put("unit", "mmol/L");
                map4.put("src", R.drawable.health_blood_sugar);
                list.add(map4);
            }

            double step = MapUtil.getDouble(map, "Step");
            if (step > 0) {
                Map<String, Object> map5 = new HashMap<>();
                map5.put("name", "步数:");
                // A step count of 8000 is stored as a double and therefore shows as "8000.0".
                map5.put("num", step + "");
                map5.put("unit", "步");
                map5.put("src", R.drawable.health_steps);
                list.add(map5);
            }

            double calorie = MapUtil.getDouble(map, "Calorie");
            if (calorie > 0) {
                Map<String, Object> map6 = new HashMap<>();
                map6.put("name", "卡路里:");
                map6.put("num", calorie + "");
                map6.put("unit", "卡");
                map6.put("src", R.drawable.health_calorie);
                list.add(map6);
            }

            double temperature = MapUtil.getDouble(map, "Temperature");
            if (temperature > 0) {
                Map<String, Object> map7 = new HashMap<>();
                map7.put("name", "体温:");
                map7.put("num", temperature + "");
                map7.put("unit", "℃");
                map7.put("src", R.drawable.health_temperature);
                list.add(map7);
            }

            double weight = MapUtil.getDouble(map, "Weight");
            if (weight > 0) {
                Map<String, Object> map8 = new HashMap<>();
                map8.put("name", "体重:");
                map8.put("num", weight + "");
                map8.put("unit", "kg");
                map8.put("src", R.drawable.health_weight);
                list.add(map8);
            }

            double fatRate = MapUtil.getDouble(map, "FatRate");
            if (fatRate > 0) {
                Map<String, Object> map9 = new HashMap<>();
                map9.put("name", "体脂肪率:");
                map9.put("num", fatRate + "");
                map9.put("unit", "%");
                map9.put("src", R.drawable.health_fat_rate);
                list.add(map9);
            }

            double water = MapUtil.getDouble(map, "Moisture");
            if (water > 0) {
                Map<String, Object> map10 = new HashMap<>();
                map10.put("name", "水分率:");
                map10.put("num", water + "");
                map10.put("unit", "%");
                map10.put("src", R.drawable.health_water_rate);
                list.add(map10);
            }

            double muscle = MapUtil.getDouble(map, "Muscle");
            if (muscle > 0) {
                Map<String, Object> map11 = new HashMap<>();
                map11.put("name", "肌肉率:");
                map11.put("num", muscle + "");
                map11.put("unit", "%");
                map11.put("src", R.drawable.health_muscle_rate);
                list.add(map11);
            }

            double bone = MapUtil.getDouble(map, "Bone");
            if (bone > 0) {
                Map<String, Object> map12 = new HashMap<>();
                map12.put("name", "骨量:");
                map12.put("num", bone + "");
                map12.put("unit", "%");
                map12.put("src", R.drawable.health_bone_weight);
                list.add(map12);
            }

            double bm = MapUtil.getDouble(map, "BM");
            if (bm > 0) {
                Map<String, Object> map13 = new HashMap<>();
                map13.put("name", "基础代谢:");
                map13.put("num", bm + "");
                map13.put("unit", "--");
                map13.put("src", R.drawable.health_basal_metabolism);
                list.add(map13);
            }


            // Images is read through a raw cast as a list of picture names.
            List<String> picList = (List)map.get("Images");

            // A list holding only one empty string counts as no pictures, so it is replaced by an
            // empty list and PicAdapter renders no rows.
            if (picList == null || (picList.size() == 1 && picList.get(0).length() == 0)) {
                picList = new ArrayList<>();
            }


            int type = MapUtil.getInt(map, "Type");

            tvTime.setText(testDate);
            String sType = "";


            // Type 0 is labelled as doctor entry and 1 as customer entry; every other value,
            // including negatives, falls to the customer-service entry label.
            switch (type) {
                case 0:
                    sType = "医生录入";
                    break;
                case 1:
                    sType = "客户录入";
                    break;
                default:
                    sType = "客服录入";
                    break;
            }
            tvType.setText(sType);

            // The grid shows the measurement rows built above, and the list shows one row per
            // picture name.
            gv.setAdapter(new HealthDataAdapter(list));
            lv.setAdapter(new PicAdapter(picList));
        }


    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Renders the measurement row maps that init built, one grid cell each, reading the name, num,
     * unit and src keys.
     */
    class HealthDataAdapter extends BaseAdapter {

        List<Map<String, Object>> list;

        public HealthDataAdapter(List<Map<String, Object>> list) {
            this.list = list;
        }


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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated and its Holder stored as the view tag; a recycled cell
            // reuses that tag, so view lookups happen once per cell.
            Holder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_home_health_data, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Map<String, Object> map = list.get(position);
            String name = MapUtil.getString(map, "name");
            String unit = MapUtil.getString(map, "unit");
            String num = MapUtil.getString(map, "num");
            int src = MapUtil.getInt(map, "src");

            // src holds a drawable resource id, loaded into the icon through Glide.
            Glide.with(mContext).load(src).into(holder.im);
            // The label joins name and unit, for example "心率:(次/分钟)", while tv shows only the
            // number.
            holder.tv2.setText(name + "(" + unit + ")");
            holder.tv.setText(num);
            // im2 is hidden on every bind, so no cell of this grid ever shows it.
            holder.im2.setVisibility(View.GONE);
            return convertView;
        }


        /**
         * Cell views, filled in by DataInfoActivity$HealthDataAdapter$Holder_ViewBinding when
         * ButterKnife.bind runs in the constructor.
         */
        class Holder {

            @BindView(R.id.im)
            ImageView im;
            @BindView(R.id.tv)
            TextView tv;
            @BindView(R.id.im_2)
            ImageView im2;
            @BindView(R.id.tv_2)
            TextView tv2;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Renders one picture per name in picList; init always passes a non-null list, which getCount
     * relies on.
     */
    class PicAdapter extends BaseAdapter {

        List<String> picList;

        public PicAdapter(List<String> picList) {
            this.picList = picList;
        }

        @Override
        public int getCount() {
            return picList.size();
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
            Holder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_pic1, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }


            // The URL is PICURL followed by the name and ".bmp", so the name "abc" becomes PICURL
            // + "abc.bmp". The variable is final so the click listener below can capture it.
            final String path = URLManager.getInstance(mContext).PICURL + picList.get(position) + ".bmp";
            // The logo drawable shows while the picture loads.
            Glide.with(mContext).load(path).apply(new RequestOptions().placeholder(R.drawable.logo)).into(holder.im);

            // The listener is set again on every bind, so a recycled row opens its current picture
            // and not the one it showed before.
            holder.im.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPic(path);
                }
            });

            return convertView;
        }

        class Holder {

            @BindView(R.id.im)
            ImageView im;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 展示图片
     */
    void showPic(String path) {
        // The popup is sized to the full window width and height that MyWindowUtil reports,
        // covering the screen.
        final PopupWindow pop = new PopupWindow(mContext);
        pop.setWidth(MyWindowUtil.getWidth(mContext));
        pop.setHeight(MyWindowUtil.getHeight(mContext));
        // The view is inflated with no parent because the popup becomes its container through
        // setContentView.
        View view = LayoutInflater.from(this).inflate(R.layout.item_pic2, null);
        ImageView im = (ImageView) view.findViewById(R.id.im);

        Glide.with(mContext).load(path).apply(new RequestOptions().placeholder(R.drawable.logo)).into(im);

        pop.setContentView(view);
        // The backdrop is black with an alpha byte of 0x66 in ARGB order, so the screen stays
        // dimly visible behind the picture.
        pop.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Touches outside do not close the popup, and focusable lets it take key input; the image
        // tap below is the closing path set here.
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        // The popup is anchored under the back icon with no offset.
        pop.showAsDropDown(imBack, 0, 0);

        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }
}
