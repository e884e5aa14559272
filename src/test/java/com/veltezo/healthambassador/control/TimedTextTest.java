/*
 * Drives the timed-text screens reached from the home tab's sound tile and checks the texts,
 * toasts and finishing state that each step leaves. The static helpers each open a child screen
 * from a parent activity, act on it and pass its result back with returnResult. A test therefore
 * calls them in the order a user would, and the parent shows the choice afterwards.
 * plansAndRecords writes rows straight into the server's timingPlans table before any screen
 * opens, so the first load already finds them.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.pattonsoft.pattonutil1_0.views.MyLine;
import com.veltezo.healthambassador.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18-J23: timed texts to the watch, from 声音 on the home tab (templates, schedule, plans and sent records). */
public class TimedTextTest extends ControlTestBase {

    /** Opens the template screen with the given view and waits for its classes. */
    static ModelChoseActivity templates(Activity from, int view) {
        click(from.findViewById(view));
        // next yields the ModelChoseActivity that the click started, so `from` must be the
        // activity whose view was clicked.
        ModelChoseActivity model = next(from, ModelChoseActivity.class);
        ExpandableListView elv = model.findViewById(R.id.elv);
        // Template classes load asynchronously; without this wait, choose could try to expand a
        // group that does not exist yet.
        waitUntil(() -> elv.getExpandableListAdapter().getGroupCount() > 0);
        return model;
    }

    /** Taps template (group, child) and hands the choice back to the screen that asked. */
    static void choose(Activity from, ModelChoseActivity model, int group, int child) {
        ExpandableListView elv = model.findViewById(R.id.elv);
        // A child of a collapsed group has no flat list position, so the group is expanded before
        // the position is computed.
        elv.expandGroup(group);
        elv.performItemClick(null, elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // Tapping a template finishes the template screen; a screen that is still open means the
        // tap picked nothing.
        assertTrue(model.isFinishing());
        // Until the result is handed back, the calling screen does not know which template was
        // chosen.
        returnResult(from, model);
    }

    /** Picks tomorrow at 09:30 in the time selector; returns the date part. */
    static String pickTomorrow(Activity screen, int view) {
        click(screen.findViewById(view));
        Calendar day = Calendar.getInstance();
        // Tomorrow keeps the chosen time in the future; Calendar.add rolls over month ends, so a
        // 31 January run picks 1 February.
        day.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePickerDialog) latestDialog()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming the date opens the time dialog, which is why latestDialog() is a
        // TimePickerDialog on the next line.
        click(latestDialog().findViewById(android.R.id.button1));
        ((TimePickerDialog) latestDialog()).updateTime(9, 30);
        click(latestDialog().findViewById(android.R.id.button1));
        // Locale.ROOT keeps the digits ASCII so the text matches the field, which shows this date
        // followed by " 09:30:00".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
    }

    /** Opens the repeat picker with the given view, taps the given cells and confirms. */
    static void repeat(Activity screen, int view, int... cells) {
        click(screen.findViewById(view));
        ActivityTextSendDateSelect select = next(screen, ActivityTextSendDateSelect.class);
        // Each tap toggles a cell, so passing the same cell twice turns it on and then off again.
        for (int cell : cells) {
            click(select.findViewById(cell));
        }
        click(select.findViewById(R.id.btn_sure));
        returnResult(screen, select);
    }

    /** J18 + J19 + J20: a public template scheduled weekly (time required) is listed as pending. */
    @Test
    public void scheduleTemplateWeekly() {
        SoundActivity sound = fromHome(account(false).phone, R.id.ll_7, SoundActivity.class);
        // The public template in group 1, child 0, is the one whose title and content the record
        // row shows at the end.
        choose(sound, templates(sound, R.id.ll_send_text), 1, 0);
        ActivitySendTextOnTime send = next(sound, ActivitySendTextOnTime.class);
        // Saving with no time chosen is refused with a toast, and the screen stays open for the
        // next steps.
        click(send.findViewById(R.id.tv_save));
        waitForToast("请选择发送时间");
        // Cells tv_2 and tv_4 appear as 一 and 三 in the weekly label asserted below.
        repeat(send, R.id.tv_days, R.id.tv_2, R.id.tv_4);
        assertEquals("(每周 一 三 )发送", text(send.getWindow().getDecorView(), R.id.tv_days));
        String day = pickTomorrow(send, R.id.tv_time);
        assertEquals(day + " 09:30:00", text(send.getWindow().getDecorView(), R.id.tv_time));
        click(send.findViewById(R.id.tv_save));
        // The expected toast starts with a space and is compared exactly.
        waitForToast(" 添加文本发送计划成功");
        assertTrue(send.isFinishing());

        click(sound.findViewById(R.id.ll_send_record));
        // The record screen opens on its pending list, and waitForRows waits for the asynchronous
        // load.
        ListView list = next(sound, SoundRecordActivity.class).findViewById(R.id.swipe_target);
        waitForRows(list, 1);
        View row = row(list, 0);
        assertEquals("吃药提醒", text(row, R.id.tv_title));
        assertEquals("该吃药了，请按医嘱按时服药。", text(row, R.id.tv_content));
        // For a weekly plan the time line shows the repeat label and the time of day but no date.
        assertEquals("(每周 一 三 )每天 09:30:00", text(row, R.id.tv_time));
        assertEquals("等待发送", text(row, R.id.tv_wait));
    }

    /** J19 rules: toggling the last day off falls back to once; month; the caller's labels; back gives no result. */
    @Test
    public void repeatPicker() {
        // Started directly, the send screen has no template, which is enough to exercise the
        // repeat picker.
        ActivitySendTextOnTime send = start(ActivitySendTextOnTime.class);
        // Choosing month after day tv_1 gives the monthly label alone, so month wins over the day.
        repeat(send, R.id.tv_days, R.id.tv_1, R.id.tv_month);
        assertEquals("每月发送", text(send.getWindow().getDecorView(), R.id.tv_days));
        // tv_7 toggled on and then off leaves no day at all, and the label falls back to once.
        repeat(send, R.id.tv_days, R.id.tv_7, R.id.tv_7);
        assertEquals("发送一次", text(send.getWindow().getDecorView(), R.id.tv_days));
        ActivityTextSendDateSelect select = start(ActivityTextSendDateSelect.class);
        click(select.findViewById(R.id.im_back));
        assertTrue(select.isFinishing());
        // Leaving through back sets no result, so the code stays RESULT_CANCELED and the caller
        // keeps its previous choice.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }

    /** J19: once after a day clears the days, so tapping that day again picks it rather than dropping it. */
    @Test
    public void repeatOnceThenDay() {
        ActivitySendTextOnTime send = start(ActivitySendTextOnTime.class);
        // tv_2, then once (tv_time), then tv_2 again: the second tap adds the day back, so the
        // label lists 一 only.
        repeat(send, R.id.tv_days, R.id.tv_2, R.id.tv_time, R.id.tv_2);
        assertEquals("(每周 一 )发送", text(send.getWindow().getDecorView(), R.id.tv_days));
    }

    /** J20-J23: pending and sent tabs; delete a record; edit a plan (repeat and template kept); delete the plan. */
    @Test
    public void plansAndRecords() {
        Customer c = account(false);
        // Repeat 0 is shown as the "一次:" prefix asserted below; the 2099 send time keeps this plan
        // on the pending tab.
        server.state().table("timingPlans", "PlanId").insert(Json.obj("CustomerID", c.id, "Repeat", 0,
                "SendTime", "2099-01-01 08:00:00", "Title", "喝水提醒", "Content", "记得喝一杯温水。"));
        // The past 2024 send time puts this plan on the sent tab rather than the pending one.
        server.state().table("timingPlans", "PlanId").insert(Json.obj("CustomerID", c.id, "Repeat", 0,
                "SendTime", "2024-01-01 08:00:00", "Title", "晚安问候", "Content", "晚上好，早点休息，祝您好梦。"));
        SoundActivity sound = fromHome(c.phone, R.id.ll_7, SoundActivity.class);
        click(sound.findViewById(R.id.ll_send_record));
        // open returns the controller, which comeBack needs later to resume the record screen
        // after editing.
        ActivityController<SoundRecordActivity> screen = open(sound, SoundRecordActivity.class);
        SoundRecordActivity records = screen.get();
        ListView list = records.findViewById(R.id.swipe_target);
        waitForRows(list, 1);
        assertEquals("一次:2099-01-01 08:00:00", text(row(list, 0), R.id.tv_time));

        click(records.findViewById(R.id.tv_2));
        // The wait checks which adapter is attached as well as the count, so rows from the
        // previous tab are never read.
        waitUntil(() -> list.getAdapter() == records.historyAdapter && list.getAdapter().getCount() == 1);
        assertEquals("已发送", text(row(list, 0), R.id.tv_wait));
        assertEquals("晚安问候", text(row(list, 0), R.id.tv_title));
        // Sent records have no edit button; only pending plans can be edited.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_edit).getVisibility());
        click(row(list, 0).findViewById(R.id.ll_delete));
        confirm("是否删除文本发送记录");
        waitForToast("删除成功");
        waitForRows(list, 0);

        click(records.findViewById(R.id.tv_1));
        waitUntil(() -> list.getAdapter() == records.onTimeAdapter && list.getAdapter().getCount() == 1);
        click(row(list, 0).findViewById(R.id.ll_edit));
        SoundRecordEditActivity edit = next(records, SoundRecordEditActivity.class);
        // The edit screen opens filled with the plan's send time.
        assertEquals("2099-01-01 08:00:00", ((MyLine) edit.findViewById(R.id.ml_time)).getText2_text());
        repeat(edit, R.id.ml_days, R.id.tv_month);
        assertEquals("每月发送", ((MyLine) edit.findViewById(R.id.ml_days)).getText2_text());
        // btn_clear removes the chosen template, so saving is refused until a new one is picked.
        click(edit.findViewById(R.id.btn_clear));
        click(edit.findViewById(R.id.btn_go));
        waitForToast("请选择模版");
        choose(edit, templates(edit, R.id.ml_title), 0, 0);
        // Picking template (0, 0) replaces the content field with that template's text.
        assertEquals("早上好！新的一天开始了，记得吃早餐。", text(edit.getWindow().getDecorView(), R.id.ed_content));
        click(edit.findViewById(R.id.btn_go));
        waitForToast("修改文本发送计划成功");
        assertTrue(edit.isFinishing());
        // Resuming the record screen reloads its list, so the row shows the new title once the
        // reload is done.
        comeBack(screen);
        waitUntil(() -> text(row(list, 0), R.id.tv_title).equals("早安问候"));
        // A monthly plan shows the day of the month from 2099-01-01, that is 01, plus the time of
        // day.
        assertEquals("每月01日 08:00:00", text(row(list, 0), R.id.tv_time));

        click(row(list, 0).findViewById(R.id.ll_delete));
        confirm("是否删除文本发送计划");
        waitForToast("删除成功");
        waitForRows(list, 0);
    }

    /** My templates: a class and a template are added; the server refuses a text over 150 characters. */
    @Test
    public void ownTemplateTooLong() {
        SoundActivity sound = fromHome(account(false).phone, R.id.ll_7, SoundActivity.class);
        ModelChoseActivity model = templates(sound, R.id.ll_send_text);
        ExpandableListView elv = model.findViewById(R.id.elv);
        // The second tab holds the user's own templates and is empty for a fresh account.
        click(model.findViewById(R.id.tv_2));
        waitUntil(() -> model.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        click(model.findViewById(R.id.iv_add));
        find(latestDialog().getWindow().getDecorView(), EditText.class).setText("家人");
        click(latestDialog().findViewById(android.R.id.button1));
        waitForToast("添加分类成功");
        waitUntil(() -> elv.getExpandableListAdapter().getGroupCount() == 1);
        // The edit icon sits in the group view that the adapter builds, so it is reached through
        // getGroupView.
        click(elv.getExpandableListAdapter().getGroupView(0, false, null, elv).findViewById(R.id.iv_edit));
        // The first menu item opens the form for a new template in this class.
        dialogItem(0);
        View form = latestDialog().getWindow().getDecorView();
        type(form, R.id.ed_model_title, "长消息");
        // The array starts as 151 NUL chars and becomes 151 copies of 长, one over the
        // 150-character limit.
        type(form, R.id.ed_model_content, new String(new char[151]).replace('\0', '长'));
        click(latestDialog().findViewById(android.R.id.button1));
        // Adding the template succeeds; the length is only checked when a plan is saved.
        waitForToast("添加模版成功");
        waitUntil(() -> elv.getExpandableListAdapter().getChildrenCount(0) == 1);
        choose(sound, model, 0, 0);
        ActivitySendTextOnTime send = next(sound, ActivitySendTextOnTime.class);
        pickTomorrow(send, R.id.tv_time);
        click(send.findViewById(R.id.tv_save));
        waitForToast("文本内容过长");
        // After the refusal the send screen stays open with its content.
        assertTrue(!send.isFinishing());
    }
}
