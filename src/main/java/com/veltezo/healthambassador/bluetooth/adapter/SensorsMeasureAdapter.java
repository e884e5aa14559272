/*
 * Shows measurement rows from three parallel lists (names, times and temperature values) that are
 * matched up by position. getCount uses only the temperature list, so the name and time lists must
 * be at least as long, or getView throws. The setters only replace the list references; the list
 * refreshes only after the caller notifies the adapter.
 */
package com.veltezo.healthambassador.bluetooth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltezo.healthambassador.R;

import java.util.ArrayList;
import java.util.List;

public class SensorsMeasureAdapter extends BaseAdapter {
    private Context context;
    private List<String> nameList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    /**
     * This and the other two lists start empty, so before any setter is called the count is 0 and
     * no rows are drawn.
     */
    private List<Double> tempValueList = new ArrayList<Double>();
    private LayoutInflater layoutinflater;



    public SensorsMeasureAdapter(Context context) {
        this.context = context;
        layoutinflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself; later changes to it show up on the next getView.
     */
    public void setNameList(List<String> nameList) {
        this.nameList = nameList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    public void setTempValueList(List<Double> tempValueList) {
        this.tempValueList = tempValueList;
    }

    @Override
    public int getCount() {

        return tempValueList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not a list entry; callers get no data back from this method.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            // The row is inflated with no parent, so it gets no layout params from the list at
            // inflate time.
            view = layoutinflater.inflate(R.layout.lv_item_sensors_measure, null);
            // Creating the holder runs the field binding once per new row; recycled rows reuse the
            // tagged holder.
            holder = new Holder(view);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.name.setText(nameList.get(position));
        // Takes characters 11 to 18. For a time string formatted as yyyy-MM-dd HH:mm:ss, that is
        // the HH:mm:ss part. A string shorter than 19 characters throws
        // StringIndexOutOfBoundsException.
        holder.time.setText(timeList.get(position).substring(11, 19));
        // The Double is the format argument of the temp string resource.
        holder.temp.setText(context.getResources().getString(R.string.temp, tempValueList.get(position)));

        return view;
    }

    static class Holder {


        @BindView(R.id.temp_measure_time_tv)
        TextView time;
        @BindView(R.id.temp_measure_name_tv)
        TextView name;
        @BindView(R.id.temp_measure_temp_tv)
        TextView temp;

        Holder(View view) {
            // Fills time, name and temp from the row view through the holder's view binding; a
            // missing id throws here.
            ButterKnife.bind(this, view);
        }
    }
}
