/*
 * Tests the message centre opened from the main screen. It covers listing by category, marking all
 * read, deleting selected messages, and how edit mode and select-all behave when the category
 * changes or nothing has loaded. Messages come from rows seeded in the server state before the
 * main screen starts. The main screen's message button carries the unread count, and the test
 * waits on that count before opening the centre. Rows are read through the ListView's adapter, and
 * after each action the server's sysMessages table is checked too.
 */
package com.veltezo.healthambassador.msg;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.my.MyTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre (J1-J3), opened from the main screen's message button. */
public class MsgTest extends MyTestBase {

    /** Two abnormal readings from the watch and one advice from the doctor: three unread messages. */
    static MainTabActivity tabsWithMessages(Customer c) {
        // Three readings plus one advice give only three unread messages, so one of the readings
        // produces no message.
        server.state().addHealthRecord(c.id, 1, "130", "2024-05-01 08:00:00", 3);
        server.state().addHealthRecord(c.id, 0, "150/95", "2024-05-02 08:00:00", 3);
        server.state().addHealthRecord(c.id, 1, "72", "2024-05-03 08:00:00", 3);
        server.state().table("suggestions").insert(Json.obj("CustomerID", c.id, "DoctorId", 1, "Suggestion", "少盐少油", "SubmissionTime", "2024-05-04 09:00:00"));
        MainTabActivity tabs = start(MainTabActivity.class);
        // Waits for the button text to read 消息 3, which means the messages reached the main
        // screen.
        waitUntil(() -> textView(tabs.getWindow().getDecorView(), "消息 3") != null);
        return tabs;
    }

    /**
     * The message list is the view with the swipe_target id.
     */
    static ListView rows(MsgActivity msg) {
        return (ListView) msg.findViewById(R.id.swipe_target);
    }

    static View row(MsgActivity msg, int position) {
        return row(rows(msg), position);
    }

    @Test
    public void browseByCategory() {
        Customer c = signIn();
        MainTabActivity tabs = tabsWithMessages(c);
        click(textView(tabs.getWindow().getDecorView(), "消息"));
        MsgActivity msg = next(tabs, MsgActivity.class);
        // The doctor's advice, dated latest at 2024-05-04, comes first and shows the unread dot.
        waitUntil(() -> rows(msg).getAdapter() != null && rows(msg).getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, msg.findViewById(R.id.fl_lv).getVisibility());
        assertEquals("健康提醒", text(row(msg, 0), R.id.tv_name));
        assertEquals("少盐少油", text(row(msg, 0), R.id.tv_content));
        assertEquals("2024-05-04 09:00:00", text(row(msg, 0), R.id.tv_date));
        assertEquals(View.VISIBLE, row(msg, 0).findViewById(R.id.tv_point).getVisibility());
        // ll_msg4 narrows the list to two messages, led by the blood-pressure one. ll_msg2 has no
        // messages, so the toast shows and fl_lv is hidden.
        click(msg.findViewById(R.id.ll_msg4));
        waitUntil(() -> rows(msg).getAdapter().getCount() == 2);
        assertEquals("血压(mmHg) 150/95 超出正常范围", text(row(msg, 0), R.id.tv_content));
        click(msg.findViewById(R.id.ll_msg2));
        waitForToast("暂无此类消息");
        assertEquals(View.GONE, msg.findViewById(R.id.fl_lv).getVisibility());
    }

    @Test
    public void markReadAndDelete() {
        Customer c = signIn();
        MainTabActivity tabs = tabsWithMessages(c);
        click(textView(tabs.getWindow().getDecorView(), "消息"));
        MsgActivity msg = next(tabs, MsgActivity.class);
        waitUntil(() -> rows(msg).getAdapter() != null && rows(msg).getAdapter().getCount() == 3);
        // Marking all read clears the dots, and no sysMessages row for the customer keeps Status
        // 0.
        click(msg.findViewById(R.id.tv_red_all));
        waitForToast("执行成功");
        waitUntil(() -> row(msg, 0).findViewById(R.id.tv_point).getVisibility() == View.GONE);
        assertFalse(server.state().table("sysMessages").where("CustomerID", c.id).stream().anyMatch(m -> Json.toInt(m.get("Status"), 0) == 0));
        click(msg.findViewById(R.id.iv_edit));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.rl_buttom).getVisibility());
        // Delete with nothing selected fails. After ticking the first row's cb, one message is
        // deleted and edit mode ends, which hides rl_buttom.
        click(msg.findViewById(R.id.tv_delete));
        waitForToast("删除失败");
        click(row(msg, 0).findViewById(R.id.cb));
        click(msg.findViewById(R.id.tv_delete));
        waitUntil(() -> rows(msg).getAdapter().getCount() == 2);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals("血压(mmHg) 150/95 超出正常范围", text(row(msg, 0), R.id.tv_content));
        assertEquals(View.GONE, msg.findViewById(R.id.rl_buttom).getVisibility());
        click(msg.findViewById(R.id.iv_edit));
        // msg.cb selects all. Ticking it and deleting removes both remaining messages, which
        // leaves the empty state.
        click(msg.cb);
        click(msg.findViewById(R.id.tv_delete));
        waitForToast("暂无此类消息");
        assertEquals(View.GONE, msg.findViewById(R.id.fl_lv).getVisibility());
    }

    @Test
    public void switchingCategoryDropsTheSelection() {
        Customer c = signIn();
        MainTabActivity tabs = tabsWithMessages(c);
        click(textView(tabs.getWindow().getDecorView(), "消息"));
        MsgActivity msg = next(tabs, MsgActivity.class);
        waitUntil(() -> rows(msg).getAdapter() != null && rows(msg).getAdapter().getCount() == 3);
        click(msg.findViewById(R.id.iv_edit));
        click(msg.cb);
        // Changing the category clears the select-all tick. Deleting straight after therefore
        // fails, and no sysMessages row ends up marked Deleted.
        click(msg.findViewById(R.id.ll_msg4));
        waitUntil(() -> rows(msg).getAdapter().getCount() == 2);
        assertFalse(msg.cb.isChecked());
        click(msg.findViewById(R.id.iv_edit));
        click(msg.findViewById(R.id.tv_delete));
        waitForToast("删除失败");
        assertTrue(server.state().table("sysMessages").where("CustomerID", c.id).stream().noneMatch(m -> Boolean.TRUE.equals(m.get("Deleted"))));
    }

    @Test
    public void editAndSelectAllBeforeAnyPageHasLoaded() {
        signIn();
        // With no active network no page loads. The old NetworkInfo is restored in finally, so
        // later tests still see a connection.
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        try {
            MsgActivity msg = start(MsgActivity.class);
            click(msg.findViewById(R.id.iv_edit));
            // Select-all on an empty list leaves the count at 0 and keeps the edit bar shown.
            click(msg.cb);
            assertEquals(0, rows(msg).getAdapter().getCount());
            assertEquals(View.VISIBLE, msg.findViewById(R.id.rl_buttom).getVisibility());
        } finally {
            shadowOf(net).setActiveNetworkInfo(online);
        }
    }
}
