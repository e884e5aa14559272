/*
 * Lists sensors from a scan cursor. Each row is inflated from the scan row layout, and its two
 * text views are cached in a holder tag. Each bind writes the name from column 2 and the
 * temperature from column 6.
 */
package com.veltezo.healthambassador.bluetooth.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.veltezo.healthambassador.R;

/**
 * 蓝牙 传感器 扫描设备列表 适配器
 */
public class SensorScanAdapter extends CursorAdapter {

    public SensorScanAdapter(Context context, Cursor c) {
        // Passing false stops the adapter from requerying the cursor on its own.
        super(context, c, false);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.lv_item_sensors_scan, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.mName = (TextView) view.findViewById(R.id.sensor_scan_name);
        viewHolder.mTemp = (TextView) view.findViewById(R.id.sensor_scan_temp);
        // Later binds read the holder from the tag instead of looking up the views again.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.mName.setText(cursor.getString(COLUMN_NAME));
        // This uses the temp_unit string resource, not temp, and reads the temperature from column
        // 6, unlike the stored-sensor adapters.
        viewHolder.mTemp.setText(context.getResources().getString(R.string.temp_unit, cursor.getFloat(COLUMN_TEMP)));

    }

    private class ViewHolder {
        private TextView mName, mTemp;
    }

    private static final int COLUMN_NAME = 2;
    private static final int COLUMN_TEMP = 6;
}
