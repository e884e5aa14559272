/*
 * Shows rows of a sensor cursor in a list. newView inflates the stored-sensor row layout and
 * caches its three child views in a holder set as the view's tag. bindView then fills those views
 * from fixed column positions of the current row. The status icon shows the normal-signal drawable
 * when column 11 equals 1, and the abnormal one for any other value, including 0.
 */
package com.veltezo.healthambassador.bluetooth.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltezo.healthambassador.R;

/**
 * 蓝牙 传感器 已存储设备列表 适配器
 */
public class DoubleSensorAdapter extends CursorAdapter {

    public DoubleSensorAdapter(Context context, Cursor c) {
        // With autoRequery false, the adapter does not requery the cursor itself when it changes;
        // new data appears only when the caller supplies a new cursor.
        super(context, c, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.lv_item_sensors_stored, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mName = (TextView) view.findViewById(R.id.sensor_stored_name);
        viewHolder.mStatus = (ImageView) view.findViewById(R.id.sensor_stored_state);
        viewHolder.mTemp = (TextView) view.findViewById(R.id.sensor_stored_temp);
        // The tag lets bindView reuse the three looked-up views on recycled rows without searching
        // the tree again.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Columns are read by position, so the query behind this cursor must keep the name at
        // index 2, the temperature at 8 and the flag at 11.
        viewHolder.mName.setText(cursor.getString(COLUMN_NAME));
        if (1 == cursor.getInt(COLUMN_RECENT)) {
            viewHolder.mStatus.setImageResource(R.drawable.sensors_signal_normal);
        } else {
            viewHolder.mStatus.setImageResource(R.drawable.sensors_signal_abnormal);
        }
        // The temperature float is the format argument of the temp string resource.
        viewHolder.mTemp.setText(context.getResources().getString(R.string.temp, cursor.getFloat(COLUMN_TEMP)));
    }

    private class ViewHolder {
        private ImageView mStatus;
        private TextView mName, mTemp;
    }

    private static final int COLUMN_NAME = 2;
    private static final int COLUMN_CNAME = 3;
    private static final int COLUMN_TEMP = 8;
    private static final int COLUMN_RECENT = 11;


}
