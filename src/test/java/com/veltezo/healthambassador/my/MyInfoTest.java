/*
 * Drives the personal-record screen, the three editors it opens and the Bluetooth screen against
 * the stub server, each test starting from a fresh account made by signIn(). The editing test
 * keeps the details screen's controller from screen(), so after each editor saves and finishes,
 * comeBack(screen) returns to the details screen and the test waits for it to show the saved
 * values. Assertions check both what the screens show and what the server's Customer record holds.
 * Shown text is compared exactly, including the units the details screen appends.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.PerfectInfoActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.bluetooth.ActivityTemperaturePatch;
import com.veltezo.healthambassador.bluetooth.activity.DoubleSensorsActivity;
import com.veltezo.healthambassador.bluetooth.activity.MoreSensorsActivity;
import com.veltezo.healthambassador.bluetooth.activity.SensorsRecordSetActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal record (MyInfoDetailsActivity) and its three editors (J14-J16), and the Bluetooth screen. */
public class MyInfoTest extends MyTestBase {

    /**
     * Builds the row view straight from the adapter instead of taking one of the ListView's
     * children, so a row can be read even before the list has laid it out; row is the adapter
     * position.
     */
    static String history(MyInfoDetailsActivity details, int row) {
        ListView list = (ListView) details.findViewById(R.id.lv_list);
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_history_content)).getText().toString();
    }

    @Test
    public void editBasicHealthAndHistory() {
        Customer c = signIn();
        ActivityController<MyInfoDetailsActivity> screen = screen(myTab(), R.id.ll_my_info, MyInfoDetailsActivity.class);
        MyInfoDetailsActivity details = screen.get();
        // The profile arrives asynchronously, so the test waits for the seeded name first;
        // signIn() stored the birthday as "1990-03-04 00:00:00" and the screen shows only the date
        // part.
        waitUntil(() -> text(details, R.id.tv_CName).equals("张三"));
        assertEquals("1990-03-04", text(details, R.id.tv_birth));

        MyInfo1Activity basic = open(details, R.id.iv_ed1, MyInfo1Activity.class);
        // Waits until arrayCoummunity is set and the name is filled in, so the edits below go into
        // a loaded form instead of being overwritten when the load arrives.
        waitUntil(() -> basic.arrayCoummunity != null && text(basic, R.id.et_CName).equals("张三"));
        type(basic.getWindow().getDecorView(), R.id.et_CName, "张三丰");
        click(basic.findViewById(R.id.ll_sex));
        // choose() clicks a position in the latest list dialog; position 1 here is what later
        // shows as 女 on the details screen.
        choose(1);
        click(basic.findViewById(R.id.ll_community));
        // Community position 2 ends up stored on the server as COMID 3 and shown as 石牌社区.
        choose(2);
        click(basic.findViewById(R.id.ll_birth));
        DatePickerDialog date = (DatePickerDialog) latestDialog();
        // DatePickerDialog months are zero-based, so month 5 is June and the details screen later
        // shows 1985-06-15.
        date.updateDate(1985, 5, 15);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        type(basic.getWindow().getDecorView(), R.id.et_card, "440106198506150022");
        type(basic.getWindow().getDecorView(), R.id.et_address, "广州市天河区石牌");
        click(basic.findViewById(R.id.but_next));
        waitForToast("成功");
        // A successful save finishes the editor, which is why the details screen has to be brought
        // back afterwards.
        assertTrue(basic.isFinishing());
        // Json.toInt returns 0 when the value is missing, which would fail against the expected 3.
        assertEquals(3, Json.toInt(c.basicInfo.get("COMID"), 0));
        comeBack(screen);
        waitUntil(() -> text(details, R.id.tv_CName).equals("张三丰"));
        assertEquals("女", text(details, R.id.tv_sex));
        assertEquals("1985-06-15", text(details, R.id.tv_birth));
        assertEquals("石牌社区", text(details, R.id.tv_community));

        MyInfo2Activity health = open(details, R.id.iv_ed2, MyInfo2Activity.class);
        // The seeded profile has no height, so once the health form has loaded its height field
        // reads "0"; that is the sign the form is filled.
        waitUntil(() -> text(health, R.id.et_height).equals("0"));
        View root = health.getWindow().getDecorView();
        type(root, R.id.et_systolic, "125");
        type(root, R.id.et_diastolic, "82");
        type(root, R.id.et_height, "175");
        type(root, R.id.et_weight, "70");
        click(health.findViewById(R.id.ll_blood));
        // Blood type position 3 shows as O型 on the details screen.
        choose(3);
        click(health.findViewById(R.id.but_next));
        waitForToast("成功");
        comeBack(screen);
        // The details screen appends units: a height of 175 shows as 175cm and a systolic value of
        // 125 as 125mmHg.
        waitUntil(() -> text(details, R.id.tv_height).equals("175cm"));
        assertEquals("O型", text(details, R.id.tv_blood));
        assertEquals("125mmHg", text(details, R.id.tv_systolic));

        MyInfo3Activity medical = open(details, R.id.iv_ed3, MyInfo3Activity.class);
        CheckBox hypertension = (CheckBox) medical.findViewById(R.id.cb_1_1);
        // The disease checkboxes stay hidden until their options load, so the test waits for
        // visibility before checking the first label.
        waitUntil(() -> hypertension.getVisibility() == View.VISIBLE);
        assertEquals("高血压", hypertension.getText().toString());
        click(hypertension);
        click(medical.findViewById(R.id.cb_2_2));
        type(medical.getWindow().getDecorView(), R.id.et_content3, "阑尾切除");
        click(medical.findViewById(R.id.but_over));
        waitForToast("成功");
        comeBack(screen);
        // History rows come in this order: the ticked diseases first (高血压 from cb_1_1, 糖尿病 from
        // cb_2_2), then the surgery text from et_content3.
        waitUntil(() -> history(details, 0).equals("高血压"));
        assertEquals("糖尿病", history(details, 1));
        assertEquals("阑尾切除", history(details, 2));
    }

    @Test
    public void basicInfoKeepsUnsavedEditsAndAnUnlistedCommunity() throws Exception {
        Customer c = signIn();
        // COMID 99 is a community id the picker's list does not hold, so the form has to show the
        // stored Community name, and saving has to keep 99.
        c.basicInfo.put("COMID", 99);
        c.basicInfo.put("Community", "老城社区");
        ActivityController<MyInfo1Activity> screen = screen(start(MyInfoDetailsActivity.class), R.id.iv_ed1, MyInfo1Activity.class);
        MyInfo1Activity basic = screen.get();
        waitUntil(() -> basic.arrayCoummunity != null && text(basic, R.id.tv_community).equals("老城社区"));
        settle();
        type(basic.getWindow().getDecorView(), R.id.et_CName, "张三丰");
        type(basic.getWindow().getDecorView(), R.id.et_card, "440106198506150022");
        type(basic.getWindow().getDecorView(), R.id.et_address, "广州市天河区石牌");
        // Brings the editor back through its own controller; the typed name must survive this
        // instead of being reloaded from the server.
        comeBack(screen);
        settle();
        assertEquals("张三丰", text(basic, R.id.et_CName));
        click(basic.findViewById(R.id.but_next));
        waitForToast("成功");
        assertEquals("张三丰", c.basicInfo.get("CName"));
        // Saving without touching the community keeps the unlisted COMID 99; it is not replaced by
        // a list position.
        assertEquals(99, Json.toInt(c.basicInfo.get("COMID"), 0));
    }

    @Test
    public void changePhoto() throws Exception {
        Customer c = signIn();
        MyInfoDetailsActivity details = start(MyInfoDetailsActivity.class);
        click(details.findViewById(R.id.fl_photo));
        Intent pick = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // answer() hands the details screen the gallery result, pointing at a real 64x48 JPEG made
        // by photo().
        answer(details, pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("me.jpg"))));
        waitForToast("头像上传成功");
        assertEquals(c.photo, c.basicInfo.get("CPhoto"));
        // The upload must do two things: link the photo name to the profile's CPhoto, and store
        // non-empty bytes under that name in the photos table.
        assertTrue(((byte[]) server.state().table("photos", "Name").find(c.photo).get("Bytes")).length > 0);
    }

    @Test
    public void requiredFields() {
        signIn();
        MyInfo1Activity basic = start(MyInfo1Activity.class);
        waitUntil(() -> text(basic, R.id.et_CName).equals("张三"));
        // fields and toasts are parallel arrays. Each pass blanks one field, expects that field's
        // toast, then refills it, so only one field is ever blank when the form is submitted.
        int[] fields = {R.id.et_CName, R.id.et_phone, R.id.tv_birth, R.id.et_card, R.id.tv_community, R.id.et_address};
        String[] toasts = {"请输入姓名", "请输入联系电话", "请选择证出生日期", "请输入证件号码", "请选择社区", "请输入联系地址"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) basic.findViewById(fields[i])).setText("");
            click(basic.findViewById(R.id.but_next));
            waitForToast(toasts[i]);
            ((TextView) basic.findViewById(fields[i])).setText("x");
        }
        MyInfo2Activity health = start(MyInfo2Activity.class);
        waitUntil(() -> text(health, R.id.et_height).equals("0"));
        // The same one-blank-at-a-time check for the health figures, each refilled with "1" before
        // the next pass.
        int[] figures = {R.id.et_systolic, R.id.et_diastolic, R.id.et_height, R.id.et_weight};
        String[] figureToasts = {"请输入收缩压", "请输入舒张压", "请输入身高", "请输入体重"};
        for (int i = 0; i < figures.length; i++) {
            ((TextView) health.findViewById(figures[i])).setText("");
            click(health.findViewById(R.id.but_next));
            waitForToast(figureToasts[i]);
            ((TextView) health.findViewById(figures[i])).setText("1");
        }
    }

    @Test
    public void bluetoothScreen() {
        signIn();
        BlueActivity blue = open(start(PerfectInfoActivity.class), R.id.btn_blue, BlueActivity.class);
        // ll_bl1 stays hidden while Bluetooth is off.
        assertEquals(View.GONE, blue.findViewById(R.id.ll_bl1).getVisibility());
        click(blue.findViewById(R.id.tb_blbl));
        Intent enable = shadowOf(blue).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The adapter is marked enabled before the OK result is delivered, so the screen finds
        // Bluetooth on when it handles the result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        answer(blue, enable, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, blue.findViewById(R.id.ll_bl1).getVisibility());
        click(blue.findViewById(R.id.tb_bltest));
        waitForToast("已开启体温检测");
        // The temperature-test switch is stored in shared preferences under BlueTest.
        assertEquals(true, SPUtils.get(blue, "BlueTest", false));
        // Each row pairs a view to click with the screen it should start. Null marks a click that
        // starts nothing: rb_bl_more makes the same ll_bl2 row open MoreSensorsActivity instead of
        // DoubleSensorsActivity.
        Object[][] entries = {{R.id.ll_bl2, DoubleSensorsActivity.class}, {R.id.rb_bl_more, null}, {R.id.ll_bl2, MoreSensorsActivity.class},
                {R.id.ll_bl3, SensorsRecordSetActivity.class}, {R.id.ll_bl4, ActivityTemperaturePatch.class}};
        for (Object[] e : entries) {
            click(blue.findViewById((Integer) e[0]));
            if (e[1] != null) {
                assertEquals(((Class<?>) e[1]).getName(), shadowOf(blue).getNextStartedActivity().getComponent().getClassName());
            }
        }
        click(blue.findViewById(R.id.ima_blback));
        assertTrue(blue.isFinishing());
    }
}
