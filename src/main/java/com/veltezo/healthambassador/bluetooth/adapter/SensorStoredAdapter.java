/*
 * Lists stored sensors from a cursor whose layout differs from the other stored-sensor adapters:
 * the name is in column 2, the temperature in 4 and the signal flag in 7. Rows use the
 * stored-sensor layout, and their views are cached in a holder tag by newView. bindView chooses
 * the normal-signal icon only when the flag equals 1.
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
public class SensorStoredAdapter extends CursorAdapter {
    public SensorStoredAdapter(Context context, Cursor cursor) {
        // With autoRequery false, the adapter leaves requerying to the caller.
        super(context, cursor, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.lv_item_sensors_stored, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mName = (TextView) view.findViewById(R.id.sensor_stored_name);
        viewHolder.mStatus = (ImageView) view.findViewById(R.id.sensor_stored_state);
        viewHolder.mTemp = (TextView) view.findViewById(R.id.sensor_stored_temp);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.mName.setText(cursor.getString(COLUMN_NAME));
        // Any flag value other than 1, for example 0, shows the abnormal-signal drawable.
        if (1 == cursor.getInt(COLUMN_RECENT)) {
            viewHolder.mStatus.setImageResource(R.drawable.sensors_signal_normal);
        } else {
            viewHolder.mStatus.setImageResource(R.drawable.sensors_signal_abnormal);
        }
        // The temperature float fills the temp string resource's format argument.
        viewHolder.mTemp.setText(context.getResources().getString(R.string.temp, cursor.getFloat(COLUMN_TEMP)));
    }

    private class ViewHolder {
        private ImageView mStatus;
        private TextView mName, mTemp;
    }
    /**
     * These indices must match the query that produces the cursor; a shifted column would show the
     * wrong data or fail on type.
     */
    private static final int COLUMN_NAME = 2;
    private static final int COLUMN_TEMP = 4;
    private static final int COLUMN_RECENT = 7;

}
