/*
 * Lists, adds, edits and deletes a customer's watch reminders through POST calls. Each call takes
 * the API key and customer id from `baseParams`, and runs only when `networkOk` passes. `getList`
 * fills `allList` and then calls `getNext`, which fills the top card. `filter` derives `dayList`
 * from `allList` for the selected weekday, and `RemindAdapter` draws `dayList`, so the tabs switch
 * days without a network call. The add/edit dialog shares the `edit*` fields: `showEdit` fills
 * them, the time picker and `onActivityResult` change them, and `save` sends them. A successful
 * save or delete calls `getList` again, which refreshes both the list and the card.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 腕表提醒: the watch reminders. The card on top shows the next reminder (GET_LAST_REMIND); the
 * seven tabs (日 一 二 三 四 五 六) list the reminders that ring on that weekday. Reminders are added
 * (im_add, btn_add), edited and deleted (row tap) here; the repeat rule comes from
 * ActivityRemindDateSelect.
 */
public class ActivityWatchRemind extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_add)
    ImageView imAdd;
    @BindView(R.id.im_clock)
    ImageView imClock;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.view6)
    View view6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.view7)
    View view7;
    /**
     * Shows `dayList` through `RemindAdapter`. Row positions index straight into `dayList`.
     */
    @BindView(R.id.swipe_target)
    ListView swipeTarget;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_repetition)
    TextView tvRepetition;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.ll_have)
    LinearLayout llHave;

    Context mContext;

    /**
     * Request code for the repeat screen. `onActivityResult` matches it before it reads the
     * returned date and repeat rule.
     */
    static final int REQUEST_DATE = 3000;

    /**
     * Every reminder of the customer: RemindId (int), Repeat (0 once, 127 every day, else the
     * RemindTimesManager weekday mask), RemindTime ("yyyy-MM-dd HH:mm:ss"; the date only matters
     * for Repeat 0) and Content.
     */
    List<Map<String, Object>> allList = new ArrayList<>();
    /**
     * The reminders of the selected weekday, sorted by time of day.
     */
    List<Map<String, Object>> dayList = new ArrayList<>();
    /**
     * The adapter reads the `dayList` field on every call. Once `filter` swaps in a new list,
     * `notifyDataSetChanged` is enough to redraw.
     */
    RemindAdapter adapter;

    /**
     * Selected tab as Calendar.DAY_OF_WEEK: Sunday 1 (tv_1) ... Saturday 7 (tv7).
     */
    int day = 1;

    /**
     * The reminder being edited in the dialog; editId 0 means a new one.
     */
    int editId = 0;
    /**
     * Uses the same encoding as a reminder's `Repeat`: 0 once, 127 every day, otherwise a weekday
     * mask.
     */
    int editRepeat = 0;
    /**
     * `editMonth` is 1-based (12 for December), unlike `Calendar.MONTH`. `editTime` and the repeat
     * screen both use it in that form.
     */
    int editYear, editMonth, editDay, editHour, editMinute;
    AlertDialog editDialog;
    /**
     * These stay null until the first `showEdit`. Each call to `showEdit` points them at the newly
     * inflated dialog.
     */
    TextView tvEditTime;
    TextView tvEditRepeat;
    EditText edEditContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_watch_remind);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        tvTitle.setText("腕表提醒");
        // The adapter has to exist before `setDay` below, because `filter` calls
        // `notifyDataSetChanged` on it.
        adapter = new RemindAdapter();
        swipeTarget.setAdapter(adapter);
        swipeTarget.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showItemMenu(dayList.get(position));
            }
        });
        // The tab of today is selected first.
        setDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // Until this reply arrives, `allList` is empty, so the first `filter` shows the empty
        // panel.
        getList();
    }

    @OnClick({R.id.im_back, R.id.im_add, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv7, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_add:
            case R.id.btn_add:
                // A null map opens the form as a new reminder.
                showEdit(null);
                break;
            case R.id.tv_1:
                setDay(Calendar.SUNDAY);
                break;
            case R.id.tv_2:
                setDay(Calendar.MONDAY);
                break;
            case R.id.tv_3:
                setDay(Calendar.TUESDAY);
                break;
            case R.id.tv_4:
                setDay(Calendar.WEDNESDAY);
                break;
            case R.id.tv_5:
                setDay(Calendar.THURSDAY);
                break;
            case R.id.tv_6:
                setDay(Calendar.FRIDAY);
                break;
            case R.id.tv7:
                setDay(Calendar.SATURDAY);
                break;
        }
    }

    /**
     * Highlights the tab of the given weekday and lists its reminders.
     */
    void setDay(int d) {
        day = d;
        TextView[] tabs = {tv1, tv2, tv3, tv4, tv5, tv6, tv7};
        View[] lines = {view1, view2, view3, view4, view5, view6, view7};
        // The index is weekday minus one. Sunday (1) maps to `tv1`/`view1` at index 0, Wednesday
        // (4) to `tv4`/`view4` at index 3, and Saturday (7) to `tv7` at index 6.
        for (int i = 0; i < 7; i++) {
            boolean selected = i == d - 1;
            tabs[i].setTextColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.black));
            lines[i].setBackgroundColor(getResources().getColor(selected ? R.color.colorPrimary : R.color.white));
        }
        filter();
    }

    /**
     * Rebuilds dayList from allList for the selected weekday. A one-time reminder belongs to the
     * weekday of its date.
     */
    void filter() {
        // A fresh list is built on each call, so entries from the previous weekday never remain.
        dayList = new ArrayList<>();
        for (Map<String, Object> map : allList) {
            int repeat = MapUtil.getInt(map, "Repeat");
            boolean in;
            // Example: a one-time reminder whose date falls on a Wednesday appears only under tab
            // 4. Repeating reminders are matched against the mask instead, with 127 matching all
            // seven tabs.
            if (repeat == 0) {
                Date date = parse(MapUtil.getString(map, "RemindTime"));
                if (date == null) {
                    in = false;
                } else {
                    // A time that does not parse is left out of every tab. It still counts in
                    // `allList` for the empty-panel check.
                    Calendar c = Calendar.getInstance();
                    c.setTime(date);
                    in = c.get(Calendar.DAY_OF_WEEK) == day;
                }
            } else {
                in = repeat == 127 || RemindTimesManager.ifDayHave(repeat, day);
            }
            if (in) dayList.add(map);
        }
        Collections.sort(dayList, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                // "HH:mm" is zero-padded 24-hour time, so comparing the strings orders by clock
                // time ("08:05" comes before "18:30"). An unparsable time gives "" and sorts
                // first.
                return timeOfDay(MapUtil.getString(a, "RemindTime")).compareTo(timeOfDay(MapUtil.getString(b, "RemindTime")));
            }
        });
        adapter.notifyDataSetChanged();
        // The empty panel (with btn_add) replaces the tabs only when there is no reminder at all.
        llNull.setVisibility(allList.isEmpty() ? View.VISIBLE : View.GONE);
        // If reminders exist but none fall on this weekday, the tabs stay visible with an empty
        // list.
        llContent.setVisibility(allList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    static Date parse(String time) {
        if (time == null) return null;
        try {
            // Returns null for input that does not parse. `DateFormat.parse(String)` reads from
            // the start of the text and ignores anything left after the match.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "HH:mm" of a "yyyy-MM-dd HH:mm:ss" time, or "" when it does not parse.
     */
    static String timeOfDay(String time) {
        Date date = parse(time);
        // Example: a time whose clock part is 07:30:00 gives "07:30".
        return date == null ? "" : new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 仅一次 yyyy-MM-dd / 每天 / 每周 日 一 ... for a reminder's Repeat.
     */
    static String repeatText(int repeat, String time) {
        if (repeat == 0) {
            Date date = parse(time);
            return "仅一次" + (date == null ? "" : " " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date));
        }
        if (repeat == 127) {
            return "每天";
        }
        // Days are appended Sunday first, in tab order. Example: a mask with only the Monday and
        // Friday bits set gives "每周 一 五", and `trim` drops the trailing space. A mask with none of
        // the seven bits gives just "每周".
        String s = "每周 ";
        if (RemindTimesManager.ifSundayHave(repeat)) s += "日 ";
        if (RemindTimesManager.ifMondayHave(repeat)) s += "一 ";
        if (RemindTimesManager.ifTuesdayHave(repeat)) s += "二 ";
        if (RemindTimesManager.ifWednesdayHave(repeat)) s += "三 ";
        if (RemindTimesManager.ifThursdayHave(repeat)) s += "四 ";
        if (RemindTimesManager.ifFridayHave(repeat)) s += "五 ";
        if (RemindTimesManager.ifSaturdayHave(repeat)) s += "六 ";
        return s.trim();
    }

    /**
     * Each call returns a new map, so callers can add their own fields without affecting other
     * requests.
     */
    Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);
        String info = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> customer = new Gson().fromJson(info, new TypeToken<Map<String, Object>>() {
        }.getType());
        // The customer id is read from the stored `CustomerInfo` JSON on every request.
        params.put("customerId", MapUtil.getInt(customer, "CustomerID"));
        return params;
    }

    boolean networkOk() {
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return false;
            }
        } catch (Exception e) {
            // If the status check throws, the exception is only printed, and the method reports
            // the network as usable.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 读取提醒列表, then the next reminder.
     */
    void getList() {
        // With no network, the page keeps whatever it last showed.
        if (!networkOk()) return;
        // Both callbacks stop the dialog before anything else, so the loading dialog never
        // outlives the request.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_REMIND_LIST, baseParams(), new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMessage) {
                LoadDialog.stop();
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                // Known codes: 200 data, 201 not logged in, 202 nothing stored, 203 server error.
                // Any other code is ignored.
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        // Gson turns the `DataList` array into a list of maps, so this cast
                        // matches what it produced.
                        List<Map<String, Object>> list = (List<Map<String, Object>>) map.get("DataList");
                        allList = list == null ? new ArrayList<Map<String, Object>>() : list;
                        filter();
                        // The card is refreshed here after each reload, so adds, edits and deletes
                        // update it as well.
                        getNext();
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        // No reminder yet.
                        allList = new ArrayList<>();
                        filter();
                        getNext();
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    /**
     * 读取下一个提醒 into the card; code 202 (none) hides the card.
     */
    void getNext() {
        if (!networkOk()) return;
        // Unlike the other requests, this one runs without a loading dialog.
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_LAST_REMIND, baseParams(), new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMessage) {
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String result) {
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Map<String, Object> data = (Map<String, Object>) map.get("Data");
                        // A 200 reply without `Data` hides the card, the same as code 202.
                        if (data == null) {
                            llHave.setVisibility(View.GONE);
                            break;
                        }
                        String time = MapUtil.getString(data, "RemindTime");
                        tvTime.setText(timeOfDay(time));
                        tvRepetition.setText(repeatText(MapUtil.getInt(data, "Repeat"), time));
                        tvContent.setText(MapUtil.getString(data, "Content"));
                        llHave.setVisibility(View.VISIBLE);
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        llHave.setVisibility(View.GONE);
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    void showItemMenu(final Map<String, Object> map) {
        new AlertDialog.Builder(mContext)
                .setItems(new String[]{"编辑", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is edit. Item 1 is delete, which asks once more before sending
                        // the request.
                        if (which == 0) {
                            showEdit(map);
                        } else {
                            new AlertDialog.Builder(mContext)
                                    .setMessage("是否删除该提醒")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The id comes from the map captured when the row was
                                            // tapped.
                                            delete(MapUtil.getInt(map, "RemindId"));
                                        }
                                    })
                                    .setNegativeButton("否", null)
                                    .show();
                        }
                    }
                })
                .show();
    }

    /**
     * The add / edit form: time of day, repeat rule and content. map null adds a new reminder
     * (today, now, once).
     */
    void showEdit(Map<String, Object> map) {
        // Defaults to the current moment. When editing, it takes the reminder's `RemindTime`
        // instead, if that parses.
        Calendar c = Calendar.getInstance();
        // Reset first, so a new reminder never keeps the id or rule of an earlier edit.
        editId = 0;
        editRepeat = 0;
        String content = "";
        if (map != null) {
            editId = MapUtil.getInt(map, "RemindId");
            editRepeat = MapUtil.getInt(map, "Repeat");
            content = MapUtil.getString(map, "Content");
            Date date = parse(MapUtil.getString(map, "RemindTime"));
            if (date != null) c.setTime(date);
        }
        editYear = c.get(Calendar.YEAR);
        // Converts `Calendar`'s 0-based month to the 1-based form kept in `editMonth`.
        editMonth = c.get(Calendar.MONTH) + 1;
        editDay = c.get(Calendar.DATE);
        editHour = c.get(Calendar.HOUR_OF_DAY);
        editMinute = c.get(Calendar.MINUTE);

        // Inflated without a parent, because the AlertDialog supplies the container through
        // `setView`.
        View view = getLayoutInflater().inflate(R.layout.dialog_watch_remind_edit, null);
        tvEditTime = (TextView) view.findViewById(R.id.tv_remind_time);
        tvEditRepeat = (TextView) view.findViewById(R.id.tv_remind_repeat);
        edEditContent = (EditText) view.findViewById(R.id.ed_remind_content);
        edEditContent.setText(content == null ? "" : content);
        // Fills both labels before any listener can change the `edit*` fields.
        showEditValues();
        tvEditTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker uses 24-hour mode and changes only the hour and minute; the date
                // stays as it was.
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        editHour = hourOfDay;
                        editMinute = minute;
                        showEditValues();
                    }
                }, editHour, editMinute, true).show();
            }
        });
        tvEditRepeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current date and repeat rule. The choice comes back through
                // `onActivityResult` with `REQUEST_DATE`.
                Intent intent = new Intent(mContext, ActivityRemindDateSelect.class);
                intent.putExtra("Year", editYear);
                intent.putExtra("Month", editMonth);
                intent.putExtra("Day", editDay);
                intent.putExtra("type", editRepeat);
                startActivityForResult(intent, REQUEST_DATE);
            }
        });

        // The positive button gets a null listener here; its real handler is attached after
        // `show`.
        editDialog = new AlertDialog.Builder(mContext)
                .setTitle(editId > 0 ? "编辑提醒" : "添加提醒")
                .setView(view)
                .setPositiveButton("保存", null)
                .setNegativeButton("取消", null)
                .create();
        editDialog.show();
        // Set after show so a failed check keeps the dialog open.
        editDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edEditContent.getText().toString().trim();
                // Whitespace-only content is rejected, because it is trimmed first.
                if (text.length() == 0) {
                    Mytoast.show(mContext, "请输入提醒内容");
                    return;
                }
                // The dialog stays open while saving. `save` dismisses it only on code 200.
                save(text);
            }
        });
    }

    void showEditValues() {
        // Example: hour 7 and minute 5 give "07:05".
        tvEditTime.setText(String.format(Locale.CHINA, "%02d:%02d", editHour, editMinute));
        tvEditRepeat.setText(repeatText(editRepeat, editTime()));
    }

    String editTime() {
        // The seconds are always 00. The date is sent even for repeating reminders.
        return String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:00", editYear, editMonth, editDay, editHour, editMinute);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled repeat screen, or one that returns no data, leaves the `edit*` values
        // unchanged.
        if (requestCode == REQUEST_DATE && resultCode == RESULT_OK && data != null) {
            editYear = data.getIntExtra("Year", editYear);
            editMonth = data.getIntExtra("Month", editMonth);
            editDay = data.getIntExtra("Day", editDay);
            // If `type` is missing, this falls back to 0 (once), while the date fields fall back
            // to their current values.
            editRepeat = data.getIntExtra("type", 0);
            // The null check covers the case where no edit dialog was ever opened.
            if (tvEditTime != null) showEditValues();
        }
    }

    /**
     * 添加 / 修改提醒
     */
    void save(String content) {
        if (!networkOk()) return;
        Map<String, Object> params = baseParams();
        // An id of 0 or less means a new reminder. In that case `remindId` is left out and the
        // request goes to `ADD_REMIND` instead of `UPDATE_REMIND`.
        final boolean add = editId <= 0;
        if (!add) params.put("remindId", editId);
        params.put("repeat", editRepeat);
        params.put("remindTime", editTime());
        params.put("content", content);
        LoadDialog.start(mContext);
        OKHttpManager.doPost(add ? URLManager.getInstance(mContext).ADD_REMIND : URLManager.getInstance(mContext).UPDATE_REMIND,
                params, new OKHttpManager.PostCallBack() {
                    @Override
                    public void Fail(Call call, String errMessage) {
                        LoadDialog.stop();
                        Mytoast.show(mContext, "请求错误");
                    }

                    @Override
                    public void Success(String result) {
                        LoadDialog.stop();
                        Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (map == null) return;
                        switch (MapUtil.getInt(map, "code")) {
                            case 200:
                                Mytoast.show(mContext, add ? "添加提醒成功" : "修改提醒成功");
                                // Only success closes the form. On other codes it stays open so
                                // the user can retry.
                                if (editDialog != null) editDialog.dismiss();
                                // Reloads the list, which then refreshes the card through
                                // `getNext`.
                                getList();
                                break;
                            case 201:
                                Mytoast.show(mContext, "客户未登录");
                                break;
                            case 202:
                                Mytoast.show(mContext, add ? "添加提醒失败" : "修改提醒失败");
                                break;
                            case 203:
                                Mytoast.show(mContext, "网络错误203");
                                break;
                        }
                    }
                });
    }

    /**
     * 删除提醒
     */
    void delete(int remindId) {
        if (!networkOk()) return;
        Map<String, Object> params = baseParams();
        params.put("remindId", remindId);
        LoadDialog.start(mContext);
        // On success the list is reloaded. On failure the row stays as it was.
        OKHttpManager.doPost(URLManager.getInstance(mContext).DELETE_REMIND, params, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String errMessage) {
                LoadDialog.stop();
                Mytoast.show(mContext, "请求错误");
            }

            @Override
            public void Success(String result) {
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(result, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map == null) return;
                switch (MapUtil.getInt(map, "code")) {
                    case 200:
                        Mytoast.show(mContext, "删除成功");
                        getList();
                        break;
                    case 201:
                        Mytoast.show(mContext, "客户未登录");
                        break;
                    case 202:
                        Mytoast.show(mContext, "删除失败");
                        break;
                    case 203:
                        Mytoast.show(mContext, "网络错误203");
                        break;
                }
            }
        });
    }

    class RemindAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dayList.size();
        }

        @Override
        public Object getItem(int position) {
            return dayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is. All three texts are set again below, so no values
            // from the earlier row remain.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_watch_remind, parent, false);
            }
            Map<String, Object> map = dayList.get(position);
            String time = MapUtil.getString(map, "RemindTime");
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(timeOfDay(time));
            ((TextView) convertView.findViewById(R.id.tv_repeat)).setText(repeatText(MapUtil.getInt(map, "Repeat"), time));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(MapUtil.getString(map, "Content"));
            return convertView;
        }
    }
}
