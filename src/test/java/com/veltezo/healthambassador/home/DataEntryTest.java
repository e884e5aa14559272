/*
 * Checks the form for entering measurements by hand, the history it leads to and the detail of one
 * entry. The helpers open the form with camera and storage permissions granted, fill its time
 * through the date and time pickers, and add gallery photos by answering the pick intent with a
 * freshly written JPEG. The main test follows one entry from the form through the server to the
 * history row, the detail page and the latest readings. The other tests check the form's messages
 * in the order it raises them, and the empty history.
 */
package com.veltezo.healthambassador.home;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;

import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.URLManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import stubserver.Customer;
import stubserver.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hand-entered measurements with photos, their history and the detail of one entry. */
public class DataEntryTest extends HomeTestBase {

    static DataEntryActivity entry() {
        // Granted before start so that the form's photo options run without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(DataEntryActivity.class);
    }

    static void pickTime(DataEntryActivity entry) {
        click(entry.tvTime);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 4 with day 1 and time 8:30 becomes
        // "2024-05-01 08:30:00".
        date.updateDate(2024, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the activity holds the chosen date, so the next step sees the filled field.
        waitUntil(() -> entry.TestDate != null);
    }

    /** Taps the add tile, chooses 相册 and picks a new picture in the gallery. */
    static void addPhoto(DataEntryActivity entry) throws Exception {
        GridView grid = entry.swipeTarget;
        // Waits until the grid has drawn one child for each picList entry, so the last child, the
        // add tile, is the one tapped.
        waitUntil(() -> grid.getChildCount() == entry.picList.size());
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.im));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        File jpg = new File(entry.getCacheDir(), "gallery" + entry.picList.size() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            // A 40×30 bitmap written as JPEG gives a real image file for the form to read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(entry).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(entry).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
    }

    @Test
    public void anEntryWithAPhotoIsKeptListedInTheHistoryAndShownInDetail() throws Exception {
        Customer c = logIn();
        DataEntryActivity entry = entry();
        click(entry.cb1);
        type(entry.getWindow().getDecorView(), R.id.ed_1, "72");
        click(entry.cb2);
        type(entry.getWindow().getDecorView(), R.id.ed_21, "150");
        type(entry.getWindow().getDecorView(), R.id.ed_22, "95");
        click(entry.cb7);
        // Three decimals on purpose: the history later shows 36.46, rounded to two.
        type(entry.getWindow().getDecorView(), R.id.ed_7, "36.456");
        assertEquals("您已选择了:心率,血压,体温,请在下方输入相应的数值", text(entry, R.id.tv_dis));
        pickTime(entry);
        assertEquals("2024-05-01 08:30:00", text(entry, R.id.tv_time));
        addPhoto(entry);
        addPhoto(entry);
        assertEquals("2/9", text(entry, R.id.tv_num));
        waitUntil(() -> entry.swipeTarget.getChildCount() == 3);
        // Of the two photos, the first one's close button is tapped, dropping the count from 2/9
        // to 1/9; the remaining file is kept to compare sizes later.
        click(entry.swipeTarget.getChildAt(0).findViewById(R.id.im_close));
        assertEquals("1/9", text(entry, R.id.tv_num));
        File photo = new File(entry.picList.get(0));

        click(entry.butOver);
        waitForToast("添加成功");
        DataHistoryActivity history = next(entry, DataHistoryActivity.class);
        // After a successful submit, the form is reset: empty time, no photos, and no metrics
        // selected.
        assertEquals("", text(entry, R.id.tv_time));
        assertEquals("0/9", text(entry, R.id.tv_num));
        assertEquals("您已选择了:请在下方输入相应的数值", text(entry, R.id.tv_dis));
        click(entry.butOver);
        // A second submit on the reset form stops at the missing time.
        waitForToast("请选择时间");

        ListView rows = history.findViewById(R.id.swipe_target);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("2024-05-01 08:30:00\n客户录入\n心率:\n72\n次/分钟\n血压:\n150/95\nmmHg\n体温:\n36.46\n℃\n1张图片\n", texts(rows));

        shadowOf(rows).performItemClick(0);
        DataInfoActivity info = next(history, DataInfoActivity.class);
        assertEquals("客户录入", text(info, R.id.tv_type));
        assertEquals(3, ((GridView) info.findViewById(R.id.gv)).getAdapter().getCount());
        List<?> images = (List<?>) server.state().table("inputData", "DataId").where("CustomerID", c.id).get(0).get("Images");
        HttpURLConnection pic = (HttpURLConnection) new URL(URLManager.getInstance(info).PICURL
                + images.get(0) + ".bmp").openConnection();
        // The picture served under PICURL with the stored image id and ".bmp" must be as long as
        // the uploaded file.
        assertEquals(photo.length(), pic.getContentLength());
        assertEquals(1, ((ListView) info.findViewById(R.id.lv)).getAdapter().getCount());
        // The entry also becomes the latest reading that the server reports for each metric.
        Map<Integer, Map<String, Object>> latest = HomeApi.latestReadings(server.state(), c.id);
        assertEquals("150/95", latest.get(0).get("Value"));
        assertEquals(2, latest.get(6).get("DSID"));
    }

    @Test
    public void theFormChecksItsFieldsAndTheServerItsEntries() {
        logIn();
        DataEntryActivity entry = entry();
        click(entry.cb1);
        click(entry.butOver);
        // The messages come in a fixed order: missing value, malformed value, then each blood
        // pressure field, and only then the time.
        assertEquals("请输入心率", ShadowToast.getTextOfLatestToast());
        type(entry.getWindow().getDecorView(), R.id.ed_1, "7x");
        click(entry.butOver);
        assertEquals("请输入正确的心率", ShadowToast.getTextOfLatestToast());
        type(entry.getWindow().getDecorView(), R.id.ed_1, "72");
        click(entry.cb2);
        click(entry.butOver);
        assertEquals("请输入收缩压", ShadowToast.getTextOfLatestToast());
        type(entry.getWindow().getDecorView(), R.id.ed_21, "120");
        click(entry.butOver);
        assertEquals("请输入舒张压", ShadowToast.getTextOfLatestToast());
        // Unchecking blood pressure removes it from the summary, so its empty diastolic field no
        // longer blocks the submit.
        click(entry.cb2);
        assertEquals("您已选择了:心率,请在下方输入相应的数值", text(entry, R.id.tv_dis));
        click(entry.butOver);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        pickTime(entry);
        // A stored customer id that does not match the logged-in session makes the server reject
        // the submit.
        SPUtils.put(entry, "CustomerInfo", "{\"CustomerID\":1}");
        click(entry.butOver);
        waitForToast("未登录");

    }

    @Test
    public void anEmptyHistorySaysSoAndEndsPaging() {
        logIn();
        DataHistoryActivity history = start(DataHistoryActivity.class);
        waitForToast("暂无数据");
        // With nothing loaded, load more must not advance the page counter past 1.
        history.swipeToLoadLayout.setLoadingMore(true);
        waitForToast("已经到底了");
        assertEquals(1, history.page);
    }
}
