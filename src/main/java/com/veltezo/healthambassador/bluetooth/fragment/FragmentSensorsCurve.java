/*
 * Draws a line chart of up to 20 stored readings for one sensor, or for two sensors of the same
 * customer on one chart, and rebuilds it when the host activity posts DATA_UPDATE. onCreate reads
 * the sensor id, the double flag and the customer id. onCreateView binds the views and calls
 * initviews, which loads data with getData, sets the axis bounds, builds the dataset and renderer
 * through updateRenderer, and adds a new chart view. The handler repeats that sequence after
 * clearing the container. getData must run first, because the lists, names and minSize it fills
 * drive every series and label.
 */
package com.veltezo.healthambassador.bluetooth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.GetDate;
import com.veltezo.healthambassador.bluetooth.activity.SensorsDataActivity;
import com.veltezo.healthambassador.bluetooth.database.DatabaseHelper;
import com.veltezo.healthambassador.bluetooth.jHAppConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

@SuppressLint("NewApi")
public class FragmentSensorsCurve extends Fragment {
	@BindView(R.id.sensors_name_tv)
	TextView sensorsNameTv;
	@BindView(R.id.sensors_data_chart_ll)
	LinearLayout sensorsDataChartLl;
	Unbinder unbinder;
	private Activity mActivity;

	private Long sensorId;
	private DatabaseHelper databaseHelper;
	private String sensorName;// 传感器名
	private String sensorName2;// 第二条曲线名
	private GraphicalView sensorsChart;// 传感器曲线专用
	private boolean isDouble;// 是否一张图显示两种传感器的数据

	private XYMultipleSeriesDataset sensorsDataset;// 传感器曲线专用
	private XYMultipleSeriesRenderer sensorsRenderer;// 传感器曲线专用
	private XYSeries sensorsSeries;// 传感器曲线专用

	private int X;// X轴最大值
	/**
	 * Number of points plotted per series; in double mode it is the shorter list's length, so both
	 * series line up index by index.
	 */
	private int minSize;// 获取的数据条数的最小值
	private int Xlabel;// x轴标签数
	private int Ylabel;// y轴标签数
	private int Ymin;// y的最小值
	private int Ymax;// y的最大值

	private String Xtitle = " ";
	private List<String> timeList = new ArrayList<>();
	private List<Double> tempValueList = new ArrayList<>();
	private List<String> timeList2 = new ArrayList<>();// 第二条记录传感器数值用
	private List<Double> tempValueList2 = new ArrayList<>();// 第二条记录传感器数值用
	private int customerId;
	public SharedPreferences sp;
	Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a SensorsDataActivity, and registering mHandler there
		// is what lets the activity trigger redraws.
		this.mActivity = activity;
		((SensorsDataActivity) mActivity).setHandler(mHandler);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		sp = context.getSharedPreferences("jwotch_sp_info", Context.MODE_PRIVATE);
		// The customer id defaults to 0 and is only used to list sensors in double mode.
		customerId = sp.getInt("customer_id", 0);
		// Arguments must be present; a null bundle makes the following getLong throw
		// NullPointerException.
		Bundle bundle = getArguments();
		sensorId = bundle.getLong("sensor_id", 0);// 当前传感器ID
		isDouble = bundle.getBoolean("isDouble");
		databaseHelper = new DatabaseHelper(context);
	}

	private void initviews() {
		getData(20); // 获取数据
		X = minSize;
		Xlabel = minSize;
		Ylabel = 10;
		// The Y range is fixed at 15 to 45 with 10 labels, whatever the data holds.
		Ymin = 15;
		Ymax = 45;
		updateRenderer();
		sensorsChart = ChartFactory.getLineChartView(context, sensorsDataset, sensorsRenderer);
		sensorsDataChartLl.addView(sensorsChart, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected XYMultipleSeriesRenderer buildRenderer(int color, PointStyle style, boolean fill, int xLabels,
			int yLabels, int yMin, int yMax, int xAxisMax) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

		XYSeriesRenderer rend = new XYSeriesRenderer();
		rend.setColor(color);
		rend.setPointStyle(style);
		rend.setFillPoints(fill);
		rend.setLineWidth(2);
		rend.setDisplayChartValuesDistance(10);
		renderer.addSeriesRenderer(rend);

		// Series renderers pair with series by position, so this green square style applies to the
		// second series that updateChart adds.
		if (isDouble) {
			XYSeriesRenderer rend2 = new XYSeriesRenderer();
			rend2.setColor(Color.GREEN);
			rend2.setPointStyle(PointStyle.SQUARE);
			rend2.setFillPoints(fill);
			rend2.setLineWidth(2);
			rend2.setDisplayChartValuesDistance(10);
			renderer.addSeriesRenderer(rend2);
		}

		renderer.setShowGrid(true);
		renderer.setGridColor(Color.GRAY);

		renderer.setMarginsColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);

		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);

		renderer.setXLabels(xLabels);
		renderer.setYLabels(yLabels);

		renderer.setMargins(new int[] { 20, 30, 20, 20 });
		renderer.setShowLegend(true);

		renderer.setZoomEnabled(false);
		renderer.setPanEnabled(false, false);
		renderer.setClickEnabled(false);

		renderer.setShowAxes(true);
		renderer.setLabelsTextSize(18);
		renderer.setLegendTextSize(15);
		renderer.setChartTitle(" ");

		renderer.setXTitle(Xtitle);
		renderer.setYTitle("");
		renderer.setXAxisMin(0);
		// Points sit at x = 1..xAxisMax, so the extra unit gives the last point room, and x = 0
		// only carries a blank label.
		renderer.setXAxisMax(xAxisMax + 1);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);

		renderer.setAxesColor(Color.BLACK);
		renderer.setLabelsColor(Color.BLACK);

		renderer.setFitLegend(true);
		renderer.setPointSize(8);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);

		return renderer;
	}

	private void getData(int size) {
		// Column 1 is read as a time in milliseconds and column 2 as the reading; at most size
		// rows are taken in cursor order.
		Cursor cursor = databaseHelper.getSensorHistory(sensorId);
		sensorName = databaseHelper.findSensor_Name(sensorId);
		sensorName2 = null;
		timeList.clear();
		tempValueList.clear();
		// The loop stops early when the cursor runs out, so the lists may hold fewer than size
		// entries, or none.
		for (int i = 0; i < size; i++) {
			if (cursor.moveToNext()) {
				long date_long = cursor.getLong(1);
				String date = GetDate.MillsToDate(date_long);
				timeList.add(date);
				double tmp_value = cursor.getFloat(2);
				tempValueList.add(tmp_value);
			} else {
				break;
			}
		}
		// Reversing plots the rows opposite to cursor order, and both lists are reversed together
		// so the times stay paired with their values.
		Collections.reverse(timeList);
		Collections.reverse(tempValueList);
		if (isDouble) {
			tempValueList2.clear();
			long sensor2Id = -1;// 第二个传感器ID
			Cursor cursor1 = databaseHelper.getAllStoredSensors(customerId);
			// The last listed sensor whose id differs from sensorId becomes the second curve; if
			// there is none, sensor2Id stays -1.
			while (cursor1.moveToNext()) {
				long id = cursor1.getLong(0);
				if (id != sensorId)
					sensor2Id = id;
			}
			cursor1.close();
			Cursor cursor2 = databaseHelper.getSensorHistory(sensor2Id);
			sensorName2 = databaseHelper.findSensor_Name(sensor2Id);
			for (int i = 0; i < size; i++) {
				if (cursor2.moveToNext()) {
					double tmp_value = cursor2.getFloat(2);
					tempValueList2.add(tmp_value);
				} else {
					break;
				}
			}
			cursor2.close();
			Collections.reverse(tempValueList2);

			// Both lists are cut from the front to the shorter length. For example, with 20 and 12
			// values, the first eight entries of the longer list (and of timeList) are removed.
			List<Double> minList = tempValueList.size() > tempValueList2.size() ? tempValueList2 : tempValueList;
			minSize = minList.size();
			while (tempValueList.size() > minSize) {
				timeList.remove(0);
				tempValueList.remove(0);
			}
			while (tempValueList2.size() > minSize) {
				tempValueList2.remove(0);
			}
		} else {
			minSize = tempValueList.size();
		}
		cursor.close();
	}

	private void updateRenderer() {
		sensorsDataset = new XYMultipleSeriesDataset();
		updateChart();
		sensorsRenderer = buildRenderer(Color.BLUE, PointStyle.CIRCLE, false, Xlabel, Ylabel, Ymin, Ymax, X);

		sensorsRenderer.addXTextLabel(0, " ");
		for (int i = 0; i < minSize; i++) {
			// The label step is minSize / 7 + 1. For minSize 20 that is 3, so times at i = 0, 3,
			// …, 18 label x = 1, 4, …, 19. The substring needs each time string to be at least 16
			// characters long.
			if (i % (minSize / 7 + 1) == 0)
				sensorsRenderer.addXTextLabel(i + 1, timeList.get(i).substring(11, 16));
		}
		// Setting zero numeric X labels leaves only the text labels added above.
		sensorsRenderer.setXLabels(0);
	}

	private void updateChart() {
		sensorsSeries = new XYSeries(sensorName);
		double y_value = 0;
		// X values start at 1 to match the text labels placed at i + 1.
		for (int x = 1; x < minSize + 1; x++) {
			y_value = tempValueList.get(x - 1);
			sensorsSeries.add(x, y_value);
		}
		sensorsDataset.addSeries(sensorsSeries);
		if (isDouble) {
			sensorsSeries = new XYSeries(sensorName2);
			for (int i = 1; i < minSize + 1; i++) {
				y_value = tempValueList2.get(i - 1);
				sensorsSeries.add(i, y_value);
			}
			sensorsDataset.addSeries(sensorsSeries);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sensors_curve, container, false);
		unbinder = ButterKnife.bind(this, view);
		initviews();
		return view;
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case jHAppConstant.DATA_UPDATE:// 重新获取数据并重绘曲线
				getData(20);
				// The old chart view is removed first so only the newly built chart stays in the
				// container.
				sensorsDataChartLl.removeAllViews();
				X = minSize;
				Xlabel = minSize;
				Ylabel = 10;
				Ymin = 15;
				Ymax = 45;
				updateRenderer();
				sensorsChart = ChartFactory.getLineChartView(context, sensorsDataset,
						sensorsRenderer);
				sensorsDataChartLl.addView(sensorsChart, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
}
