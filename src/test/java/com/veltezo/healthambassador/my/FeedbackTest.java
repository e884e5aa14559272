/*
 * Tests the feedback and repair forms reached from settings. It covers adding and removing photos
 * through the gallery, the IMEI filled in from the scanner, the required-field toasts, and what
 * the server keeps after a submit. When a screen starts the gallery or the scanner, the test takes
 * the started intent and feeds back a result through answer. Camera and storage permissions are
 * granted before each test so the photo paths never stop at a permission request.
 */
package com.veltezo.healthambassador.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.other.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Map;

import stubserver.Customer;
import stubserver.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback and repair requests (J9-J11): the form, its photos, the upload the stand-in keeps. */
public class FeedbackTest extends MyTestBase {

    @Before
    public void allowCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Builds the cell at this position straight from the grid's adapter rather than reading a
     * laid-out child.
     */
    static View cell(Activity screen, int position) {
        GridView grid = (GridView) screen.findViewById(R.id.swipe_target);
        return grid.getAdapter().getView(position, null, grid);
    }

    /** The user picks the file in the gallery the screen opened. */
    static void galleryGives(Activity screen, File file) {
        // Takes the next intent the screen started and answers it with RESULT_OK, carrying the
        // file's URI as data.
        answer(screen, shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void feedbackWithPhotos() throws Exception {
        Customer c = signIn();
        ActivityFeedback fb = open(settings(), R.id.ll_help, ActivityFeedback.class);
        // choose(1) picks an entry from the choice that cell 0's image opens. tv_num then counts
        // the added photos out of 4.
        click(cell(fb, 0).findViewById(R.id.im));
        choose(1);
        File first = photo("first.jpg");
        galleryGives(fb, first);
        assertEquals("1/4", text(fb, R.id.tv_num));
        // The gallery with crop, from the picture icon.
        click(fb.findViewById(R.id.im_pic));
        choose(1);
        galleryGives(fb, photo("second.jpg"));
        assertEquals("2/4", text(fb, R.id.tv_num));
        // Closing cell 0 removes one of the two photos. Submitting later resets both the count and
        // the text.
        click(cell(fb, 0).findViewById(R.id.im_close));
        assertEquals("1/4", text(fb, R.id.tv_num));
        type(fb.getWindow().getDecorView(), R.id.edt_content, "希望增加夜间模式");
        type(fb.getWindow().getDecorView(), R.id.edt_tel, c.phone);
        click(fb.findViewById(R.id.btn_finish));
        waitForToast("反馈成功");
        assertEquals("0/4", text(fb, R.id.tv_num));
        assertEquals("", text(fb, R.id.edt_content));
        // One file stays after the close. It is sent under the field name file1 and has as many
        // bytes as first.jpg.
        Map<String, Object> kept = server.state().table("feedbacks").where("CustomerID", c.id).get(0);
        assertEquals("希望增加夜间模式", kept.get("description"));
        @SuppressWarnings("unchecked")
        List<Request.UploadedFile> files = (List<Request.UploadedFile>) kept.get("Files");
        assertEquals(1, files.size());
        assertEquals("file1", files.get(0).fieldName);
        assertEquals(first.length(), files.get(0).bytes.length);
    }

    @Test
    public void repairWithScannedImei() {
        Customer c = signIn();
        ActivityRepair rp = open(settings(), R.id.ll_repair, ActivityRepair.class);
        click(rp.findViewById(R.id.im_scan));
        Intent scan = shadowOf(rp).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner answers through a result extra named result, which fills ed_IMEI.
        answer(rp, scan, Activity.RESULT_OK, new Intent().putExtra("result", "860000123456789"));
        assertEquals("860000123456789", text(rp, R.id.ed_IMEI));
        type(rp.getWindow().getDecorView(), R.id.edt_content, "腕表无法开机");
        type(rp.getWindow().getDecorView(), R.id.edt_tel, c.phone);
        click(rp.findViewById(R.id.btn_finish));
        waitForToast("提交成功");
        assertEquals("", text(rp, R.id.ed_IMEI));
        // The repair record keeps the IMEI and the description, with an empty Files list because
        // no photo was added.
        Map<String, Object> kept = server.state().table("afterSales").where("CustomerID", c.id).get(0);
        assertEquals("860000123456789", kept.get("IMEI"));
        assertEquals("腕表无法开机", kept.get("description"));
        assertTrue(((List<?>) kept.get("Files")).isEmpty());
    }

    @Test
    public void requiredFields() {
        signIn();
        // Each form checks the description before the contact field, and the description toast
        // differs between the two forms.
        ActivityFeedback fb = start(ActivityFeedback.class);
        click(fb.findViewById(R.id.btn_finish));
        waitForToast("请输入您的建议");
        type(fb.getWindow().getDecorView(), R.id.edt_content, "建议");
        click(fb.findViewById(R.id.btn_finish));
        waitForToast("请输入您的联系方式");
        ActivityRepair rp = start(ActivityRepair.class);
        click(rp.findViewById(R.id.btn_finish));
        waitForToast("请输入您的故障问题");
        type(rp.getWindow().getDecorView(), R.id.edt_content, "故障");
        click(rp.findViewById(R.id.btn_finish));
        waitForToast("请输入您的联系方式");
    }
}
