/*
 * Shows a list of temperature records that the launching activity passes in as JSON, one row per
 * record with patch id, test time, value and a state icon. onCreate reads the "tempStr" extra,
 * parses it with Gson into the list field and gives an ItemAdapter to the ListView. The inner
 * adapter reads that same field for its row count and row contents. The back button finishes the
 * activity.
 */
package com.veltezo.healthambassador.bluetooth.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.UiUtil;
import com.pattonsoft.pattonutil1_0.util.MapUtil;

import java.util.List;
import java.util.Map;

public class SensorsRecordActivity extends Activity {
    private Context context;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.temper_list)
    ListView temperList;
    private List<Map<String, Object>> list;
    private ItemAdapter tempListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sensors_record);
        ButterKnife.bind(this);
        context = this;
        Intent getLast = getIntent();
        // getExtras() is dereferenced directly, so the activity must be started with extras, as
        // SensorsRecordSetActivity does with the "tempStr" key.
        String tempStr = getLast.getExtras().getString("tempStr");
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds maps of
            // String to Object, in which JSON numbers come back as Double.
            list = gson.fromJson(tempStr, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // On a parse failure the list stays null and a toast is shown; the adapter then
            // reports zero rows.
            list = null;
            UiUtil.showToast(context, "暂无数据");
        }
        // The adapter keeps no copy of the data; it reads the activity's list field on every call.
        tempListAdapter = new ItemAdapter(context);
        temperList.setAdapter(tempListAdapter);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    class ItemAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        Context context;

        public ItemAdapter(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list, from a failed parse or a JSON null, gives an empty ListView, so getView
            // never reaches list.get.
            if (list != null)
                return list.size();
            else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Rows are recycled. A view is inflated and its Holder stored as the tag only when the
            // ListView has nothing to reuse; otherwise the Holder bound earlier is read back from
            // the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.lv_item_tempera_record, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Map<String, Object> map = list.get(position);
            holder.name.setText(MapUtil.getString(map, "PatchId"));
            holder.time.setText(MapUtil.getString(map, "TestTime"));
            // Temperature must hold text that parses as a float, or Float.parseFloat throws
            // NumberFormatException.
            float temp = Float.parseFloat(MapUtil.getString(map, "Temperature"));
            // Picks the icon by band: below 30 and from 44 up both use state_worn, 30 to under
            // 35.8 uses state_low, 35.8 to under 38.0 uses a plain white background, and 38.0 to
            // under 44.0 uses state_high. For example 36.5 fails the first two tests and gets
            // bg_white.
            if (temp < 30) {
                holder.imState.setImageResource(R.drawable.state_worn);
            } else if (temp < 35.8) {
                holder.imState.setImageResource(R.drawable.state_low);
            } else if (temp < 38.0) {
                holder.imState.setImageResource(R.drawable.bg_white);
            } else if (temp < 44.0) {
                holder.imState.setImageResource(R.drawable.state_high);
            } else {
                holder.imState.setImageResource(R.drawable.state_worn);
            }
            // Float concatenation prints the parsed value, so "36.5" shows as "36.5℃" and "37" as
            // "37.0℃".
            holder.temperature.setText(temp + "℃");

            return convertView;
        }

        /**
         * ButterKnife fills these fields when the constructor calls bind, so they are usable as
         * soon as the Holder exists.
         */
        class Holder {
            @BindView(R.id.tempera_item_name)
            TextView name;
            @BindView(R.id.tempera_item_time)
            TextView time;
            @BindView(R.id.tempera_item_value)
            TextView temperature;
            @BindView(R.id.im_state)
            ImageView imState;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
