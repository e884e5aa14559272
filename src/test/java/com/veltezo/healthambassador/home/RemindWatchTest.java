/*
 * Tests the watch reminders reached from the home tab against the stub server's watchReminds
 * table. Reminders are added and edited through a dialog form whose repeat days come from a picker
 * activity, and the list is checked per weekday tab. The top card is checked for the next reminder
 * to ring. The navigation and dialog helpers are borrowed from RailFenceTest. A last test starts
 * each repeat picker directly and reads the value it returns.
 */
package com.veltezo.healthambassador.home;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.control.ActivityTextSendDateSelect;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.Json;

import static com.veltezo.healthambassador.home.RailFenceTest.chosen;
import static com.veltezo.healthambassador.home.RailFenceTest.follow;
import static com.veltezo.healthambassador.home.RailFenceTest.fromHome;
import static com.veltezo.healthambassador.home.RailFenceTest.pickItem;
import static com.veltezo.healthambassador.home.RailFenceTest.returnTo;
import static com.veltezo.healthambassador.home.RailFenceTest.listTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The watch reminders from the home tab: listed by weekday, the next one on the card, added, edited and deleted. */
public class RemindWatchTest extends AppTestBase {

    /**
     * Clears the table before each test, so the empty-state and count checks begin from no
     * reminders.
     */
    @Before
    public void noReminders() {
        // Only this table is cleared; the fence tables stay as earlier tests left them.
        server.state().table("watchReminds", "RemindId").all().clear();
    }

    /** Shows the weekday's tab (tv_1 Sunday ... tv7 Saturday) and gives its list. */
    static ListView day(ActivityWatchRemind watch, int tab) {
        // Every tab shares the one list view, so a list returned earlier shows whichever tab was
        // clicked last.
        click(watch.findViewById(tab));
        return watch.findViewById(R.id.swipe_target);
    }

    static void addReminder(String time, int repeat, String content) {
        // The repeat value has one bit per weekday, Sunday as 1 << 0; the value 0 marks a reminder
        // that rings once.
        server.state().table("watchReminds", "RemindId").insert(Json.obj("CustomerID", server.state().customerByPhone(PHONE).id,
                "Repeat", repeat, "RemindTime", time, "Content", content));
    }

    @Test
    public void reminderIsAddedEditedAndDeleted() {
        ActivityWatchRemind watch = fromHome(R.id.ll_hotabrem, ActivityWatchRemind.class).get();
        // With no reminders the empty view shows and the card is hidden.
        waitUntil(() -> watch.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, watch.findViewById(R.id.ll_have).getVisibility());

        click(watch.findViewById(R.id.btn_add));
        // The add form is a dialog, and its time field opens a second dialog on top of it.
        AlertDialog form = (AlertDialog) latestDialog();
        click(form.findViewById(R.id.tv_remind_time));
        TimePickerDialog time = (TimePickerDialog) latestDialog();
        time.updateTime(7, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        click(form.findViewById(R.id.tv_remind_repeat));
        // The repeat picker is started by the activity rather than the dialog, so its result goes
        // back to the activity.
        ActivityRemindDateSelect days = follow(watch, ActivityRemindDateSelect.class).get();
        // A new reminder starts on the once option.
        assertTrue(chosen(days, R.id.tv_time));
        click(days.findViewById(R.id.tv_2));
        click(days.findViewById(R.id.tv_4));
        click(days.findViewById(R.id.btn_sure));
        returnTo(watch, days);
        assertEquals("每周 一 三", ((TextView) form.findViewById(R.id.tv_remind_repeat)).getText().toString());
        // Saving without content shows a toast and keeps the dialog open.
        click(form.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请输入提醒内容", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isShowing());
        type(form.getWindow().getDecorView(), R.id.ed_remind_content, "量血压");
        click(form.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("添加提醒成功");
        assertFalse(form.isShowing());

        waitUntil(() -> watch.findViewById(R.id.ll_have).getVisibility() == View.VISIBLE);
        // The card shows the only reminder, at 07:30.
        assertEquals("07:30", text(watch, R.id.tv_time));
        assertEquals("量血压", text(watch, R.id.tv_content));
        // Tuesday's tab is empty, while Monday and Wednesday each list the reminder.
        assertEquals(0, day(watch, R.id.tv_3).getAdapter().getCount());
        ListView monday = day(watch, R.id.tv_2);
        String row = listTexts(monday);
        assertTrue(row, row.contains("07:30") && row.contains("每周 一 三") && row.contains("量血压"));
        assertEquals(1, day(watch, R.id.tv_4).getAdapter().getCount());

        monday = day(watch, R.id.tv_2);
        // Tapping a row opens a list dialog; item 0 reopens the form for editing.
        monday.performItemClick(monday.getAdapter().getView(0, null, monday), 0, 0);
        pickItem(0);
        form = (AlertDialog) latestDialog();
        click(form.findViewById(R.id.tv_remind_repeat));
        days = follow(watch, ActivityRemindDateSelect.class).get();
        // The picker reads back Monday and Wednesday as chosen, with Sunday and the once option
        // not chosen.
        assertTrue(chosen(days, R.id.tv_2) && chosen(days, R.id.tv_4) && !chosen(days, R.id.tv_1) && !chosen(days, R.id.tv_time));
        // tv_all selects every day, which the row then shows as "每天".
        click(days.findViewById(R.id.tv_all));
        click(days.findViewById(R.id.btn_sure));
        returnTo(watch, days);
        type(form.getWindow().getDecorView(), R.id.ed_remind_content, "吃药");
        click(form.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("修改提醒成功");
        waitUntil(() -> listTexts(day(watch, R.id.tv7)).contains("吃药"));
        assertTrue(listTexts(day(watch, R.id.tv7)).contains("每天"));

        ListView saturday = day(watch, R.id.tv7);
        saturday.performItemClick(saturday.getAdapter().getView(0, null, saturday), 0, 0);
        // Item 1 of the row's dialog deletes, once the confirm dialog's positive button is
        // pressed.
        pickItem(1);
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("删除成功");
        waitUntil(() -> watch.findViewById(R.id.ll_null).getVisibility() == View.VISIBLE
                && watch.findViewById(R.id.ll_have).getVisibility() == View.GONE);
        assertEquals(0, server.state().table("watchReminds", "RemindId").size());
    }

    @Test
    public void onceRemindersListUnderTheirDayAndTheCardShowsTheNextToRing() {
        // Worked example with today a Wednesday: Tuesday at the current hour and minute 0, once;
        // Friday 09:00, once; Thursday 10:00, weekly with 1 << (5 - 1) = 16.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        c.set(Calendar.MINUTE, 0);
        addReminder(format.format(c.getTime()), 0, "昨天的");
        c.add(Calendar.DATE, 3);
        c.set(Calendar.HOUR_OF_DAY, 9);
        addReminder(format.format(c.getTime()), 0, "后天的");
        int[] tabs = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv7};
        // Friday's DAY_OF_WEEK is 6, so tabs[5] is tv_6; index DAY_OF_WEEK - 1 maps Sunday to
        // tv_1.
        int later = c.get(Calendar.DAY_OF_WEEK);
        c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        addReminder(format.format(c.getTime()), 1 << (c.get(Calendar.DAY_OF_WEEK) - 1), "每周的");

        ActivityWatchRemind watch = fromHome(R.id.ll_hotabrem, ActivityWatchRemind.class).get();
        // Yesterday's once reminder is past, so the card shows tomorrow's 10:00 weekly reminder
        // before the later 09:00 once.
        waitUntil(() -> "每周的".equals(text(watch, R.id.tv_content)));
        assertEquals("10:00", text(watch, R.id.tv_time));
        String laterDay = listTexts(day(watch, tabs[later - 1]));
        assertTrue(laterDay, laterDay.contains("后天的") && laterDay.contains("仅一次") && !laterDay.contains("每周的"));
        String tomorrow = listTexts(day(watch, tabs[c.get(Calendar.DAY_OF_WEEK) - 1]));
        assertTrue(tomorrow, tomorrow.contains("每周的") && !tomorrow.contains("后天的"));
    }

    @Test
    public void repeatPickersReadBackWhatTheyWrite() {
        // -1 leaves no day chosen, so confirming is refused and the screen stays open; tv_1 alone
        // returns 64.
        ActivityRailDateSelect plan = start(ActivityRailDateSelect.class, new Intent().putExtra("CycleType", -1));
        click(plan.findViewById(R.id.btn_sure));
        assertEquals("请选择提醒重复类型", ShadowToast.getTextOfLatestToast());
        assertFalse(plan.isFinishing());
        click(plan.findViewById(R.id.tv_1));
        click(plan.findViewById(R.id.btn_sure));
        assertEquals(64, shadowOf(plan).getResultIntent().getIntExtra("CycleType", 0));

        // Type 128 opens this picker on its month option, and tapping tv_2 then returns repeat 2.
        ActivityTextSendDateSelect monthly = start(ActivityTextSendDateSelect.class, new Intent().putExtra("type", 128));
        assertTrue(chosen(monthly, R.id.tv_month) && !chosen(monthly, R.id.tv_1) && !chosen(monthly, R.id.tv_7));
        click(monthly.findViewById(R.id.tv_2));
        click(monthly.findViewById(R.id.btn_sure));
        assertEquals(2, shadowOf(monthly).getResultIntent().getIntExtra("repeat", 0));
    }
}
