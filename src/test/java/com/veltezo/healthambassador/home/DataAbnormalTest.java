/*
 * Checks the screen that lists out-of-range readings and its button for reaching the signed
 * doctor. Records are seeded through server.state() before the screen starts, and the rows are
 * read back as joined text. Paging is checked both at the end of the list and across network loss,
 * with the active network swapped on Robolectric's ConnectivityManager shadow. The chat tests
 * change the customer's sign record and stored account between clicks, so each branch of the send
 * button is reached on the same screen.
 */
package com.veltezo.healthambassador.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.chat.ActivityChat;
import com.veltezo.healthambassador.doctor.ActivityDoctorList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The list of abnormal readings and the chat with the signed doctor from it. */
public class DataAbnormalTest extends HomeTestBase {

    @Test
    public void readingsOutOfRangeAreListedNewestFirst() {
        // Of the three seeded readings, the one with value 72 is not expected in the list, so only
        // two rows appear. The records are added oldest first but must come back newest first:
        // 05-03, then 05-01.
        Customer c = logIn();
        server.state().addHealthRecord(c.id, 0, "150/95", "2024-05-01 08:05:00", 8);
        server.state().addHealthRecord(c.id, 1, "72", "2024-05-02 09:00:00", 3);
        server.state().addHealthRecord(c.id, 6, "38.2", "2024-05-03 21:40:00", 7);
        HealthDataActivity data = start(HealthDataActivity.class, new Intent().putExtra("type", 0));
        click(data.findViewById(R.id.im_Exception));
        DataExceptionActivity list = next(data, DataExceptionActivity.class);
        ListView rows = list.findViewById(R.id.swipe_target);
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("21:40\n05-03\n体温\n体温计\n测量值:\n38.2\n参考范围:\n36.0-37.3\n08:05\n05-01\n血压\n血压计\n测量值:\n150/95\n参考范围:\n90-139/60-89\n", texts(rows));
        // All records fit on the first page, so asking for more only shows the end-of-list toast
        // and leaves page at 1.
        list.swipeToLoadLayout.setLoadingMore(true);
        waitForToast("已经到底了");
        assertEquals(1, list.page);
    }

    @Test
    public void loadMoreAfterAnOfflineStartOrAnOfflineLoadMoreAsksForTheRightPage() {
        Customer c = logIn();
        // Twenty-five records give one full page of 20 and a second page of 5.
        for (int i = 0; i < 25; i++) {
            server.state().addHealthRecord(c.id, 0, "150/95", String.format("2024-05-%02d 08:00:00", i + 1), 8);
        }
        ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Saved so that the finally block can restore the real network info even when an assertion
        // fails.
        NetworkInfo online = net.getActiveNetworkInfo();
        try {
            shadowOf(net).setActiveNetworkInfo(null);
            DataExceptionActivity list = start(DataExceptionActivity.class);
            waitForToast("网络未连接,请检查网络");
            shadowOf(net).setActiveNetworkInfo(online);
            ListView rows = list.findViewById(R.id.swipe_target);
            // The first load failed offline, so this load more must still fetch the first 20 rows
            // rather than skip ahead.
            list.swipeToLoadLayout.setLoadingMore(true);
            waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 20);
            shadowOf(net).setActiveNetworkInfo(null);
            // A second load fails offline; the retry below must then ask for the rows from 21 to
            // 25.
            list.swipeToLoadLayout.setLoadingMore(true);
            waitForToast("网络未连接,请检查网络");
            shadowOf(net).setActiveNetworkInfo(online);
            list.swipeToLoadLayout.setLoadingMore(true);
            waitUntil(() -> rows.getAdapter().getCount() == 25);
        } finally {
            shadowOf(net).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void withNoAbnormalReadingTheListIsEmpty() {
        logIn();
        DataExceptionActivity list = start(DataExceptionActivity.class);
        waitForToast("暂无数据");
        // An adapter is expected even with no rows, so its count is 0 rather than the adapter
        // being null.
        assertEquals(0, ((ListView) list.findViewById(R.id.swipe_target)).getAdapter().getCount());
    }

    @Test
    public void theSignedDoctorIsContactedByChat() {
        Customer c = logIn();
        // State 2 is the signed case here, and DoctorId 1 is expected to turn into the chat user
        // id doctor1.
        c.sign = Json.obj("State", 2, "SignId", 3, "DoctorId", 1);
        DataExceptionActivity list = start(DataExceptionActivity.class);
        click(list.btnSend);
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        ActivityChat chat = next(list, ActivityChat.class);
        // Opening the chat also signs the chat client in with the customer's own account.
        assertEquals(c.easemob.get("Account"), EMClient.getInstance().getCurrentUser());
        assertEquals("doctor1", chat.getIntent().getStringExtra("userId"));
        assertEquals("李文华", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        type(chat.getWindow().getDecorView(), R.id.chat_input, "医生您好");
        click(chat.findViewById(R.id.chat_send));
        // The typed text is checked as the first row of the chat list after sending.
        assertEquals("医生您好", ((TextView) ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getView(0, null, null)
                .findViewById(R.id.chat_item_content)).getText().toString());
    }

    @Test
    public void contactingTheDoctorNeedsASigningAndAChatAccount() {
        Customer c = logIn();
        DataExceptionActivity list = start(DataExceptionActivity.class);
        // With no sign record, the button asks through a dialog and its OK button opens the doctor
        // list.
        click(list.btnSend);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(ActivityDoctorList.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // State 0 counts as not signed, so only a toast appears.
        c.sign = Json.obj("State", 0, "SignId", 3, "DoctorId", 1);
        click(list.btnSend);
        waitForToast("您还未签约医生");

        c.sign.put("State", 2);
        // Signed, but with no stored chat account: two more dialogs are shown, the last one is
        // already closed, and no screen opens.
        SPUtils.remove(list, "Account");
        int shown = ShadowDialog.getShownDialogs().size();
        click(list.btnSend);
        waitUntil(() -> ShadowDialog.getShownDialogs().size() == shown + 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
