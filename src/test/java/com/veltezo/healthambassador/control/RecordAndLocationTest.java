/*
 * Drives the activity-record page, the sport-target editor and the location-record list through
 * the real login against the stub server, checking toasts, loaded page URLs, list rows and the
 * result codes that screens hand back. Each test seeds server state for a fresh account, or uses
 * the demo account's records, then opens the screen from a home-tab entry. Asynchronous loads are
 * awaited with waitUntil, waitForRows and waitForToast before any assertion. A child screen's
 * result reaches its parent only through returnResult, so changes posted by the parent are checked
 * after that call.
 */
package com.veltezo.healthambassador.control;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.veltezo.healthambassador.ActivityWeb;
import com.veltezo.healthambassador.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J5: activity record and sport target, location records, the map page, the live position command. */
public class RecordAndLocationTest extends ControlTestBase {

    /** J1 + J2: the page and the target; a set target is stored, shown on the page and offered again in the editor. */
    @Test
    public void activityRecordAndSportTarget() throws Exception {
        Customer c = account(false);
        // Seeds one health record for the account; its value 3500 later appears on the page as the
        // steps already walked.
        server.state().addHealthRecord(c.id, 4, "3500", null, 3);
        ActivityActivityRecord record = fromHome(c.phone, R.id.ll_6, ActivityActivityRecord.class);
        // A new account has no target, so the page announces this by toast before anything is
        // edited.
        waitForToast("未设置运动目标");
        // The record screen loads its page in the WebView behind its agentweb field, and the last
        // loaded URL is the one fetched below.
        String url = shadowOf(record.agentweb.getWebCreator().getWebView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/activity.html?key=5f2c8e1a9d4b4c7e8a6f3b2d1c0e9f87&customerId=" + c.id));
        // The page served for that URL carries the same notice, so the server also holds no target
        // yet.
        assertTrue(fetch(url).contains("未设置运动目标"));

        click(record.findViewById(R.id.tv_target));
        ActivityTargetSet editor = next(record, ActivityTargetSet.class);
        // With rb_2 selected, three increments followed by one decrement must leave 2000 in
        // tv_num.
        click(editor.findViewById(R.id.rb_2));
        for (int i = 0; i < 3; i++) {
            click(editor.findViewById(R.id.im_add));
        }
        click(editor.findViewById(R.id.im_sub));
        assertEquals("2000", text(editor.getWindow().getDecorView(), R.id.tv_num));
        click(editor.findViewById(R.id.btn_ok));
        // Without this hand-back the record screen never sees the editor's result, so nothing is
        // posted and no success toast follows.
        returnResult(record, editor);
        waitForToast("设置成功");
        String shown = fetch(url);
        // After posting, the served page combines the new target with the seeded 3500 steps.
        assertTrue(shown, shown.contains("每周目标 2000 步") && shown.contains("已走 3500 步"));

        // A fresh record screen must read the target back from the server, so its target field
        // reaching 2000 proves the value was stored.
        ActivityActivityRecord again = start(ActivityActivityRecord.class);
        waitUntil(() -> again.target == 2000);
        click(again.findViewById(R.id.tv_target));
        ActivityTargetSet reopened = next(again, ActivityTargetSet.class);
        // The reopened editor is preselected with the stored type and value.
        assertTrue(((RadioButton) reopened.findViewById(R.id.rb_2)).isChecked());
        assertEquals("2000", text(reopened.getWindow().getDecorView(), R.id.tv_num));
    }

    /** J2 rules: steps never go below 0; cancel and close return no result, so nothing is posted. */
    @Test
    public void targetEditorLimitsAndCancel() {
        // Started directly with extras type 2 and target 500; type 2 preselects rb_3.
        ActivityTargetSet editor = start(ActivityTargetSet.class, new Intent().putExtra("type", 2).putExtra("target", 500));
        assertTrue(((RadioButton) editor.findViewById(R.id.rb_3)).isChecked());
        // One decrement from 500 leaves the shown value at 500.
        click(editor.findViewById(R.id.im_sub));
        assertEquals("500", text(editor.getWindow().getDecorView(), R.id.tv_num));
        click(editor.findViewById(R.id.btn_cancel));
        assertTrue(editor.isFinishing());
        // Cancel finishes with RESULT_CANCELED, so a parent would receive no result to post.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // Started without extras; the close icon also finishes without a result.
        ActivityTargetSet closed = start(ActivityTargetSet.class);
        click(closed.findViewById(R.id.im_close));
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    /** J3 + J4: the demo account's records, newest first, 10 a page; a row opens its map page. */
    @Test
    public void locationRecordsPagedAndMap() throws Exception {
        // The shared demo account PHONE has enough seeded records to fill more than one page.
        BlockLocationActivity location = fromHome(PHONE, R.id.ll_5, BlockLocationActivity.class);
        ListView list = location.findViewById(R.id.swipe_target);
        // The first page holds 10 rows, newest first.
        waitForRows(list, 10);
        android.view.View first = row(list, 0);
        assertEquals("深圳市南山区西丽湖公园", text(first, R.id.tv_location));
        assertEquals("一般定位", text(first, R.id.tv_kind));
        assertEquals("2024-05-12 09:30:00", text(first, R.id.tv_date));
        // Rows 1 and 3 show that different record types map to different kind labels.
        assertEquals("紧急救助定位", text(row(list, 1), R.id.tv_kind));
        assertEquals("健康咨询定位", text(row(list, 3), R.id.tv_kind));

        SwipeToLoadLayout swipe = location.findViewById(R.id.swipeToLoadLayout);
        // The first load-more appends two rows, 10 to 12; a second one finds nothing further and
        // shows the end-of-list toast.
        swipe.setLoadingMore(true);
        waitForRows(list, 12);
        swipe.setLoadingMore(true);
        waitForToast("已经到底了");
        // A refresh reloads only the first page, so the list drops back to 10 rows.
        swipe.setRefreshing(true);
        waitUntil(() -> !swipe.isRefreshing());
        waitForRows(list, 10);

        // Row 1's container opens the map page in ActivityWeb, with that record's longitude,
        // latitude and coordinate type in the query.
        click(row(list, 1).findViewById(R.id.ll));
        ActivityWeb web = next(location, ActivityWeb.class);
        assertEquals("地图详情", text(web.getWindow().getDecorView(), R.id.web_title));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/h5/map.html?lng=113.98&lat=22.56&lnglatType=GPS"));
        String shown = fetch(url);
        // The map page text joins the record's address and time.
        assertTrue(shown, shown.contains("深圳市南山区南头古城 2024-05-11 08:30:00"));
    }

    /** J5: with a bound watch the command is sent, and the watch's report is listed on refresh. */
    @Test
    public void livePositionCommand() {
        // This account has a bound watch, which the position command needs.
        Customer c = account(true);
        // Inserts one SOS record straight into the positionRecords table, so the list starts with
        // exactly one row.
        server.state().table("positionRecords").insert(Json.obj("CustomerID", c.id, "Longitude", 113.9, "Latitude", 22.5,
                "Address", "深圳市南山区蛇口", "Type", "SOS", "TestTime", "2024-06-01 10:00:00", "Flg", 0, "LngLatType", "GPS"));
        BlockLocationActivity location = fromHome(c.phone, R.id.ll_5, BlockLocationActivity.class);
        ListView list = location.findViewById(R.id.swipe_target);
        waitForRows(list, 1);
        // Tapping tv_location sends the live position command, which succeeds because a watch is
        // bound.
        click(location.findViewById(R.id.tv_location));
        waitForToast("命令发送成功");
        ((SwipeToLoadLayout) location.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        waitForRows(list, 2);
        assertEquals("一般定位", text(row(list, 0), R.id.tv_kind));
        assertEquals("深圳市南山区蛇口", text(row(list, 0), R.id.tv_location));
    }

    /** J3 with no records: an empty list and no message; J5 without a bound watch: the command fails. */
    @Test
    public void noRecordsAndNoWatch() {
        // A fresh account without a watch and without any position records.
        BlockLocationActivity location = fromHome(account(false).phone, R.id.ll_5, BlockLocationActivity.class);
        ListView list = location.findViewById(R.id.swipe_target);
        // An empty result still installs an adapter, so waiting for it is enough before counting
        // rows.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        // The login helper reset toasts, so null here means the empty load raised no message.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // Without a bound watch the same tap ends in the failure toast.
        click(location.findViewById(R.id.tv_location));
        waitForToast("命令发送失败");
    }
}
