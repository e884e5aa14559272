/*
 * Shows one stored temperature sensor: its name, wearer, upper and lower limits, battery and
 * latest reading, plus a list of recent history rows read from DatabaseHelper. onCreate reads the
 * sensor id and the isDouble flag from the arguments. onCreateView loads the history through
 * updateData and then the header through initviews, and the hosting SensorsDataActivity triggers a
 * reload by sending DATA_UPDATE to mHandler. Taps on the four header labels open bottom popups
 * whose confirm buttons write the new value to the label and the database; a limit change also
 * posts both limits to the server through setTempLimit. The three history lists and the adapter
 * are shared state, refilled in place on every reload.
 */
package com.veltezo.healthambassador.bluetooth.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.GetDate;
import com.veltezo.healthambassador.bluetooth.UserBean;
import com.veltezo.healthambassador.bluetooth.activity.SensorsDataActivity;
import com.veltezo.healthambassador.bluetooth.adapter.SensorsMeasureAdapter;
import com.veltezo.healthambassador.bluetooth.database.DatabaseHelper;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.veltezo.healthambassador.bluetooth.jHAppConstant;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 多体感监护器的检测
 */
@SuppressLint("NewApi")
public class FragmentSensorsMeasure extends Fragment {

    /**
     * Type codes passed to showValueSet to pick which limit a popup edits; MAX also anchors that
     * popup on the upper-limit label and MIN on the lower-limit label.
     */
    private static final int MAX = 11;
    private static final int MIN = 12;
    @BindView(R.id.sensor_username_tv)
    TextView sensorUsernameTv;
    @BindView(R.id.sensor_name_tv)
    TextView sensorNameTv;
    @BindView(R.id.sensor_max_tv)
    TextView sensorMaxTv;
    @BindView(R.id.sensor_min_tv)
    TextView sensorMinTv;
    @BindView(R.id.sports_jwotchrecord_igv)
    ImageView sportsJwotchrecordIgv;
    @BindView(R.id.sensor_battery_tv)
    TextView sensorBatteryTv;
    @BindView(R.id.sensors_tempunit_tv)
    TextView sensorsTempunitTv;
    @BindView(R.id.sensor_tempvalue_tv)
    TextView sensorTempvalueTv;
    @BindView(R.id.sensors_tempvalue_igv)
    ImageView sensorsTempvalueIgv;
    @BindView(R.id.double_sensors_measure_lv)
    ListView listview;
    private Activity mActivity;
    Context context;

    public SharedPreferences sp;
    /**
     * Read from the "customer_id" preference in onCreate, with 0 when absent, and used to list
     * stored sensors in double mode. setTempLimit and the username popup use CustomerID from the
     * CustomerInfo JSON instead.
     */
    private int customerId;
    /**
     * Sensor shown by this fragment, from the "sensor_id" argument (0 when absent); every database
     * read and write in this class is keyed by it, apart from the nickname lookup and the
     * stored-sensor listing.
     */
    private long sensorId;
    /**
     * From the "isDouble" argument; when true, updateData interleaves this sensor's history with
     * the history of another stored sensor.
     */
    private boolean isDouble;
    SensorsMeasureAdapter adapter;
    private DatabaseHelper databaseHelper;
    /**
     * Label put on this sensor's history rows. It is set from findSensor_Name before the first
     * updateData, then overwritten by column 2 of the sensor row in initviews.
     */
    private String sensorName;
    Cursor cursor_data;
    Unbinder unbinder;

    /**
     * Parallel lists: entry i of each list describes the same row of the history list.
     */
    private List<String> nameList = new ArrayList<>();
    private List<String> timeList = new ArrayList<>();
    private List<Double> tempValueList = new ArrayList<>();
    /**
     * Rows for AccountAdapter, which reads its size and items straight from this list.
     */
    private List<UserBean> accountList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case jHAppConstant.DATA_UPDATE:

                    cursor_data = databaseHelper.getSensorHistory(sensorId);
                    Log.e("提交然后更新: ", "");
                    try {
                        updateData(cursor_data, true);
                    } finally {
                        cursor_data.close();
                    }

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        ((SensorsDataActivity) mActivity).setHandler(mHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Private preferences file "jwotch_sp_info"; only customer_id is read from it here.
        sp = getActivity().getSharedPreferences("jwotch_sp_info", Context.MODE_PRIVATE);
        customerId = sp.getInt("customer_id", 0);

        // getArguments must return a bundle here; sensor_id defaults to 0 and isDouble to false.
        Bundle mBundle = getArguments();
        sensorId = mBundle.getLong("sensor_id", 0);
        isDouble = mBundle.getBoolean("isDouble");

        // The database helper and the adapter are created here because onCreateView uses both
        // straight away.
        databaseHelper = new DatabaseHelper(context);
        adapter = new SensorsMeasureAdapter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sensors_measure, container, false);
        unbinder = ButterKnife.bind(this, layout);

        // updateData labels rows with sensorName, so the name is fetched before it runs. The
        // cursor is closed in finally whether or not the fill succeeds.
        cursor_data = databaseHelper.getSensorHistory(sensorId);

        sensorName = databaseHelper.findSensor_Name(sensorId);
        try {
            updateData(cursor_data, true);
            listview.setAdapter(adapter);
        } finally {
            cursor_data.close();
        }

        // Runs after the history load, so the sensor name that initviews re-reads affects only
        // later reloads.
        initviews();


        // CustomerInfo holds a JSON object in preferences; here it is parsed into a map only to
        // read Cname for the fallback below.
        String cinfo = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(cinfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        String cname = MapUtil.getString(map, "Cname");

        // A sensor without a wearer name shows the customer's Cname from CustomerInfo.
        if (sensorUsernameTv.length() == 0) {
            sensorUsernameTv.setText(cname);
        }

        return layout;
    }

    /**
     * 为界面初始化数据
     */
    private void initviews() {

        // Columns are read from the sensor row by index: 1 is the wearer's user name, 2 the sensor
        // name, 3 the upper limit, 4 the lower limit, 6 the latest temperature and 7 the battery.
        // Only the first row is used. With no row, the labels keep their layout text and userName
        // stays null.
        Cursor cursor = databaseHelper.getSensor(sensorId);

        String userName = null;
        try {
            if (cursor.moveToNext()) {
                sensorNameTv.setText(cursor.getString(2));
                sensorName = cursor.getString(2);
                sensorMaxTv.setText(context.getResources().getString(R.string.temp_unit, cursor.getFloat(3)));
                sensorMinTv.setText(context.getResources().getString(R.string.temp_unit, cursor.getFloat(4)));

                int battery = cursor.getInt(7);
                sensorBatteryTv.setText(battery + "");

                sensorTempvalueTv.setText(getResources().getString(R.string.temp, cursor.getFloat(6)));

                userName = cursor.getString(1);
            }
        } finally {
            cursor.close();
        }
        // The nickname is looked up by the user name from column 1 and always replaces the
        // username label; onCreateView then fills an empty label with Cname.
        String nickname = databaseHelper.findSensor_Cname(userName);
        sensorUsernameTv.setText(nickname);

    }

    /**
     * Refills the three parallel lists from a history cursor whose column 1 holds a time in
     * milliseconds and column 2 a temperature, caps them at 50 rows, and then pushes them into the
     * adapter. Reading starts at the cursor's current position, so a freshly queried cursor is
     * expected.
     */
    private void updateData(Cursor cursor, boolean isSingleList) {

        // Name, time and temperature lists are emptied before each refill, and the adapter receives the
        // same list objects each time.
        nameList.clear();
        timeList.clear();
        tempValueList.clear();

        // Double mode pairs this sensor's rows with another sensor stored for the same customer.
        // That sensor is the last listed one whose id differs from sensorId, or -1 when there is
        // none.
        if (isDouble) {
            Cursor cursor3 = databaseHelper.getAllStoredSensors(customerId);
            long anolterSensorId = -1;
            while (cursor3.moveToNext()) {
                if (cursor3.getLong(0) != sensorId) {
                    anolterSensorId = cursor3.getLong(0);
                }
            }
            cursor3.close();
            Cursor anotherCursor = databaseHelper.getSensorHistory(anolterSensorId);

            String anotherName = databaseHelper.findSensor_Name(anolterSensorId);

            // Each pass adds two rows and advances i twice, once inside the body and once in the
            // loop header, so i counts rows. For example, after 25 full pairs i reaches 50 and the
            // loop ends with 50 rows. Pairing stops at the first pass where either history runs
            // out, so the shorter history sets the row count.
            for (int i = 0; i < 50; i++) {
                if (cursor.moveToNext() && anotherCursor.moveToNext()) {
                    nameList.add(sensorName);
                    timeList.add(GetDate.MillsToDate(cursor.getLong(1)));
                    tempValueList.add((double) cursor.getFloat(2));

                    i++;

                    nameList.add(anotherName);
                    timeList.add(GetDate.MillsToDate(anotherCursor.getLong(1)));
                    tempValueList.add((double) anotherCursor.getFloat(2));
                } else {
                    break;
                }
            }
            anotherCursor.close();
        } else {
            // Single mode copies at most the first 50 history rows and stops early when the cursor
            // runs out; an empty history leaves the lists empty.
            for (int i = 0; i < 50; i++) {
                if (cursor.moveToNext()) {
                    nameList.add(sensorName);
                    timeList.add(GetDate.MillsToDate(cursor.getLong(1)));
                    tempValueList.add((double) cursor.getFloat(2));
                } else {
                    break;
                }
            }
        }
        // The same list objects are set again, and notifying the adapter makes the ListView redraw
        // from the refilled data.
        adapter.setNameList(nameList);
        adapter.setTempValueList(tempValueList);
        adapter.setTimeList(timeList);

        adapter.notifyDataSetChanged();
    }


    /**
     * 设置上下限
     *
     * @param upper upper
     * @param lower lower
     */
    private void setTempLimit(float upper, float lower) {
        // With no network a toast is shown and nothing is sent. An exception thrown by the check
        // itself is only printed, and the upload goes ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(context)) {
                Mytoast.show(context, "网络未连接");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cinfo = (String) SPUtils.get(context, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(cinfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        // This local customerId comes from the CustomerInfo JSON and hides the field read from
        // customer_id.
        int customerId = MapUtil.getInt(map, "CustomerID");
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("key", URLManager.getInstance(context).APIKEY);
        paramMap.put("customerId", customerId);
        paramMap.put("upper", upper);
        paramMap.put("lower", lower);
        // The sensor is identified to the server by the name currently shown in the sensor-name
        // label, trimmed.
        String sensorName = sensorNameTv.getText().toString().trim();
        paramMap.put("patchId", sensorName);
        // Both callbacks stop the LoadDialog. On success the response JSON is parsed and its code
        // checked, with 200 meaning saved. Either outcome is only logged and the views are left as
        // they are, and a null parse result is ignored.
        OKHttpManager.doPost(URLManager.getInstance(context).SET_TEMP_LIMIT, paramMap, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String e) {
                LoadDialog.stop();
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    if (code != 200) {
                        //加载失败
                        Log.e("UP", "获取失败");
                    } else {
                        Log.e("up", "上传成功");
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields and their click listeners when the fragment's
        // view is destroyed.
        unbinder.unbind();
    }

    /**
     * Routes taps on the four header labels to their popups; the click wiring itself is done by
     * the ViewBinding class.
     */
    @OnClick({R.id.sensor_username_tv, R.id.sensor_name_tv, R.id.sensor_max_tv, R.id.sensor_min_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sensor_username_tv:
                showSelectUsername();
                break;
            case R.id.sensor_name_tv:
                showSelectName();
                break;

            case R.id.sensor_max_tv:
                showValueSet(MAX);
                break;
            case R.id.sensor_min_tv:
                showValueSet(MIN);
                break;
            default:
                break;
        }
    }

    /**
     * 选择名字
     */
    private void showSelectUsername() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow supplies the container. The sensor-name
        // label only gives showAtLocation a window to attach to, and the popup sits at the bottom
        // of the screen.
        View popWindow = layoutInflater.inflate(R.layout.view_sensors_userlist_pop, null);
        //新建一个PopWindow对象
        final PopupWindow myPopWindow = new PopupWindow(popWindow, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置焦点在popwindow上
        myPopWindow.setFocusable(true);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //设置动画
        myPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //显示在底部
        myPopWindow.showAtLocation((View) getView().findViewById(R.id.sensor_name_tv), Gravity.BOTTOM, 0, 0);

        final Button okBtn = (Button) popWindow.findViewById(R.id.sensors_ok_btn);

        final EditText edtSensorsSelf = (EditText) popWindow.findViewById(R.id.sensors_self_edt);
        // Prefilled with the current username label so the user edits the name rather than
        // retyping it.
        edtSensorsSelf.setText(sensorUsernameTv.getText());

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK saves whatever is typed, trimmed, even an empty name. It updates the label,
                // stores the name as the sensor's Cname, links the sensor to CustomerID from
                // CustomerInfo, and then closes the popup.
                String name = edtSensorsSelf.getText().toString().trim();

                String cinfo = (String) SPUtils.get(getActivity(), "CustomerInfo", "");
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(cinfo, new TypeToken<Map<String, Object>>() {
                }.getType());
                int customerId = MapUtil.getInt(map, "CustomerID");

                sensorUsernameTv.setText(name);
                databaseHelper.updateSensor_Cname(sensorId, name);
                databaseHelper.updateSensor_CustomerId(sensorId, customerId);
                myPopWindow.dismiss();
            }
        });
    }

    /**
     * 选择名称
     */
    private void showSelectName() {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popWindow = layoutInflater.inflate(R.layout.view_sensors_name_pop,
                null);

        //新建一个PopWindow对象
        final PopupWindow myPopWindow = new PopupWindow(popWindow,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置焦点在popwindow上
        myPopWindow.setFocusable(true);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //设置动画
        myPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //显示在底部
        myPopWindow.showAtLocation((View) getView().findViewById(R.id.sensor_name_tv),
                Gravity.BOTTOM, 0, 0);

        //响应事件
        RelativeLayout leftSensorRl = (RelativeLayout) popWindow.findViewById(R.id.left_sensors_rl);
        // The left and right choices each write a fixed string resource as the sensor name to both
        // the label and the database, then close the popup.
        leftSensorRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sensorNameTv.setText(getResources().getString(R.string.left_sensors));
                databaseHelper.updateSensorName(sensorId, getResources().getString(R.string.left_sensors));
                myPopWindow.dismiss();
            }
        });

        RelativeLayout rightSensorRl = (RelativeLayout) popWindow.findViewById(R.id.right_sensors_rl);
        rightSensorRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sensorNameTv.setText(getResources().getString(R.string.right_sensors));
                databaseHelper.updateSensorName(sensorId, getResources().getString(R.string.right_sensors));
                myPopWindow.dismiss();
            }
        });

        final Button sensorsSelfBtn = (Button) popWindow.findViewById(R.id.sensors_ok_btn);
        // OK starts with no listener, so tapping it before anything is typed does nothing.
        sensorsSelfBtn.setOnClickListener(null);
        final EditText edtSensorsSelf = (EditText) popWindow.findViewById(R.id.sensors_self_edt);
        edtSensorsSelf.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = edtSensorsSelf.getSelectionStart();
                editEnd = edtSensorsSelf.getSelectionEnd();
                // Each edit that leaves non-empty text installs a fresh OK listener. The listener
                // reads the field when clicked, so the saved name is the trimmed text shown at the
                // moment OK is tapped.
                if (temp.length() > 0) {
                    sensorsSelfBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sensorNameTv.setText(edtSensorsSelf.getText().toString().trim());
                            databaseHelper.updateSensorName(sensorId, edtSensorsSelf.getText().toString().trim());
                            myPopWindow.dismiss();
                        }
                    });
                }
            }
        });
    }


    /**
     * 设上下限
     *
     * @param type 11 max 12 min
     */
    private void showValueSet(final int type) {

        LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popWindow = layoutInflater.inflate(R.layout.view_sensors_mvalue_pop,
                null);

        //新建一个PopWindow对象
        final PopupWindow myPopWindow = new PopupWindow(popWindow,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置焦点在popwindow上
        myPopWindow.setFocusable(true);
        myPopWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //设置动画
        myPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //显示在底部
        switch (type) {
            // The popup is anchored on the label being edited; with any other type code, no popup
            // is shown at all.
            case MAX:
                myPopWindow.showAtLocation((View) getView().findViewById(R.id.sensor_max_tv),
                        Gravity.BOTTOM, 0, 0);
                break;
            case MIN:
                myPopWindow.showAtLocation((View) getView().findViewById(R.id.sensor_min_tv),
                        Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }


        final Button sensorsSelfBtn = (Button) popWindow.findViewById(R.id.sensors_ok_btn);
        // As in showSelectName, OK does nothing until the value field has been edited to non-empty
        // text.
        sensorsSelfBtn.setOnClickListener(null);
        final EditText edtSensorsSelf = (EditText) popWindow.findViewById(R.id.sensors_value_et);
        edtSensorsSelf.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = edtSensorsSelf.getSelectionStart();
                editEnd = edtSensorsSelf.getSelectionEnd();
                if (temp.length() > 0) {
                    sensorsSelfBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the chosen limit is parsed and saved. Text that is not a number
                            // returns before anything is saved or sent, and the popup stays open.
                            try {
                            switch (type) {
                                case MAX:
                                    Double maxValue = Double.parseDouble(edtSensorsSelf.getText().toString().trim());
                                    sensorMaxTv.setText(context.getResources().getString(R.string.temp_unit, maxValue));
                                    databaseHelper.updateSensor_MaxValue(sensorId, maxValue);
                                    break;
                                case MIN:
                                    Double minValue = Double.parseDouble(edtSensorsSelf.getText().toString().trim());
                                    sensorMinTv.setText(context.getResources().getString(R.string.temp_unit, minValue));
                                    databaseHelper.updateSensor_MinValue(sensorId, minValue);
                                    break;
                                default:
                                    break;
                            }
                            } catch (NumberFormatException e) {
                                return;
                            }
                            // Both limits are re-read from the labels, not from the database, by
                            // dropping the last two characters of each label before parsing. The
                            // labels must therefore hold a plain number followed by a
                            // two-character suffix; for example, "37.5ab" would give 37.5. The
                            // pair is uploaded even when only one limit changed.
                            String mstr = sensorMaxTv.getText().toString().trim();
                            float maxFloatValue = Float.valueOf(mstr.substring(0, mstr.length() - 2));

                            String mstr2 = sensorMinTv.getText().toString().trim();
                            float minFloatValue = Float.valueOf(mstr2.substring(0, mstr2.length() - 2));
                            //上传到服务器
                            setTempLimit(maxFloatValue, minFloatValue);
                            myPopWindow.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * List adapter over accountList that shows each UserBean's user name and Cname in an
     * lv_item_sensors_account row.
     */
    class AccountAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        Context context;

        public AccountAdapter(Context context) {
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
        }

        @Override
        public int getCount() {
            return accountList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the UserBean, so callers that need the bean
            // must read accountList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // A row is inflated only when no recycled view is given; a recycled row reuses the
            // ViewHolder stored in its tag, which avoids findViewById.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.lv_item_sensors_account, null);

                holder = new ViewHolder();

                holder.usernameTv = (TextView) convertView.findViewById(R.id.account_username);
                holder.nameTv = (TextView) convertView
                        .findViewById(R.id.account_name);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            UserBean userBean = accountList.get(position);

            holder.usernameTv.setText(userBean.getUserName());
            holder.nameTv.setText(userBean.getCname());

            return convertView;

        }

        /**
         * Caches the two text views of one row.
         */
        class ViewHolder {

            TextView usernameTv;
            TextView nameTv;

        }

    }

}
