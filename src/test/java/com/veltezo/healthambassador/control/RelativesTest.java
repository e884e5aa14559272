/*
 * Covers the relative-number slots, the contact list and the emergency contacts, all reached from
 * the home tab's device-settings entry, with a fresh account in each test so server data never
 * carries over. Screens that must be revisited are held as ActivityControllers; after a child
 * screen finishes, comeBack brings the parent back and its reload installs a new adapter. Tests
 * therefore capture the old adapter first and wait until the reference changes before reading
 * rows. Choice and confirmation dialogs are driven through dialogItem and confirm, and each server
 * reply is observed as a toast.
 */
package com.veltezo.healthambassador.control;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.my.BlockActivity;
import com.veltezo.healthambassador.my.SetHomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import stubserver.Customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J6-J17: relative numbers, contacts, emergency contacts (reached from 设备设置 on the home tab). */
public class RelativesTest extends ControlTestBase {

    /** 设备设置 once the watch state has loaded, then 亲情号码. */
    static ActivityController<RelativeNumActivity> relatives(Customer c) {
        // ll_8 is the home-tab entry that opens SetHomeActivity.
        SetHomeActivity home = fromHome(c.phone, R.id.ll_8, SetHomeActivity.class);
        // tv_watch_state becoming non-empty marks that the watch state has loaded, so the
        // relatives entry is tapped only after that.
        waitUntil(() -> !text(home.getWindow().getDecorView(), R.id.tv_watch_state).isEmpty());
        click(home.findViewById(R.id.ll_relative));
        // Returns the controller instead of the activity so that tests can bring the screen back
        // after a child finishes.
        return open(home, RelativeNumActivity.class);
    }

    /** The grid after the next reload (a new adapter). */
    static void waitForNewGrid(GridView grid, Object old) {
        // Compares by identity: each reload builds a new adapter, so a changed reference means the
        // grid holds the reloaded data.
        waitUntil(() -> grid.getAdapter() != old);
    }

    /** J6-J10: four slots; add to slot 2, dial, edit (phone required) and delete it. */
    @Test
    public void relativeNumbers() {
        ActivityController<RelativeNumActivity> screen = relatives(account(true));
        RelativeNumActivity relative = screen.get();
        GridView grid = relative.findViewById(R.id.swipe_target);
        // The grid always shows four slots, filled or not; with a bound watch it is visible and
        // ll_block is hidden.
        waitForRows(grid, 4);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, relative.findViewById(R.id.ll_block).getVisibility());
        // An empty slot shows its 1-based position, so index 1 reads 2.
        assertEquals("2", text(row(grid, 1), R.id.tv_position_null));

        // ll_2 is the empty-slot view; tapping it opens the add screen for that slot.
        click(row(grid, 1).findViewById(R.id.ll_2));
        AddRelativeActivity add = next(relative, AddRelativeActivity.class);
        // Submitting an empty form is rejected for the missing phone.
        click(add.findViewById(R.id.btn));
        waitForToast("请输入联系方式");
        type(add.getWindow().getDecorView(), R.id.et_name, "妈妈");
        type(add.getWindow().getDecorView(), R.id.et_phone, "13700000001");
        click(add.findViewById(R.id.btn));
        waitForToast("设置亲人号码信息成功");
        assertTrue(add.isFinishing());
        // Captured before comeBack so that the wait below can tell the reloaded adapter from the
        // old one.
        Object old = grid.getAdapter();
        comeBack(screen);
        waitForNewGrid(grid, old);
        // The filled slot now shows its ll_1 layout with the saved name and phone.
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.ll_1).getVisibility());
        assertEquals("妈妈", text(row(grid, 1), R.id.tv_name));
        assertEquals("13700000001", text(row(grid, 1), R.id.tv_phone));

        click(row(grid, 1).findViewById(R.id.ll_1));
        // Item 0 of the slot's dialog dials: an ACTION_DIAL intent with a tel URI of the slot's
        // phone.
        dialogItem(0);
        Intent dial = shadowOf(relative).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());

        click(row(grid, 1).findViewById(R.id.ll_1));
        // Item 1 opens the editor, prefilled from the server.
        dialogItem(1);
        EditRelativeActivity edit = next(relative, EditRelativeActivity.class);
        waitUntil(() -> text(edit.getWindow().getDecorView(), R.id.et_name).equals("妈妈"));
        // A phone of a single space counts as empty, so the save is rejected.
        type(edit.getWindow().getDecorView(), R.id.et_phone, " ");
        click(edit.findViewById(R.id.btn));
        waitForToast("请输入联系方式");
        // An empty name is accepted; the slot then shows the phone in its name field.
        type(edit.getWindow().getDecorView(), R.id.et_name, "");
        type(edit.getWindow().getDecorView(), R.id.et_phone, "13700000002");
        click(edit.findViewById(R.id.btn));
        waitForToast("设置亲人号码信息成功");
        assertTrue(edit.isFinishing());
        old = grid.getAdapter();
        comeBack(screen);
        waitForNewGrid(grid, old);
        assertEquals("13700000002", text(row(grid, 1), R.id.tv_name));

        click(row(grid, 1).findViewById(R.id.ll_1));
        // Item 2 asks to delete; the adapter is captured before confirming because the reload
        // follows the confirmed delete.
        dialogItem(2);
        old = grid.getAdapter();
        confirm("是否删除该联系人");
        waitForToast("删除亲人号码信息成功");
        waitForNewGrid(grid, old);
        // After deletion slot 1 shows its empty ll_2 view again.
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.ll_2).getVisibility());
    }

    /** J11: without a bound watch the screen offers binding one, and that replaces it. */
    @Test
    public void noWatchOffersBinding() {
        // Without a bound watch, ll_block replaces the grid.
        RelativeNumActivity relative = relatives(account(false)).get();
        assertEquals(View.VISIBLE, relative.findViewById(R.id.ll_block).getVisibility());
        assertEquals(View.GONE, relative.findViewById(R.id.swipe_target).getVisibility());
        click(relative.findViewById(R.id.tv_block));
        next(relative, BlockActivity.class);
        // Opening the binding screen also finishes the relatives screen.
        assertTrue(relative.isFinishing());
    }

    /** J12-J15 (and J8 for a contact): empty list, add (name required), dial, edit, delete the last one. */
    @Test
    public void contacts() {
        ActivityController<RelativeNumActivity> screen = relatives(account(true));
        RelativeNumActivity relative = screen.get();
        ListView list = relative.findViewById(R.id.lv);
        // tv_2 switches to the contact list, which is empty for a new account, while the add icon
        // stays visible.
        click(relative.findViewById(R.id.tv_2));
        waitForRows(list, 0);
        assertEquals(View.VISIBLE, relative.findViewById(R.id.iv_add).getVisibility());

        click(relative.findViewById(R.id.iv_add));
        LinkManListActivity add = next(relative, LinkManListActivity.class);
        type(add.getWindow().getDecorView(), R.id.et_phone, "13600000001");
        // A phone alone is rejected because a name is required.
        click(add.findViewById(R.id.btn_add));
        waitForToast("请输入姓名");
        type(add.getWindow().getDecorView(), R.id.et_name, "张医生");
        click(add.findViewById(R.id.btn_add));
        waitForToast("添加联系人成功");
        assertTrue(add.isFinishing());
        comeBack(screen);
        waitForRows(list, 1);
        assertEquals("张医生", text(row(list, 0), R.id.tv_name));

        // Tapping the row itself dials the contact's number.
        click(row(list, 0));
        assertEquals("tel:13600000001", shadowOf(relative).getNextStartedActivity().getDataString());

        click(row(list, 0).findViewById(R.id.iv_edit));
        Activity_LinkMan_Update update = next(relative, Activity_LinkMan_Update.class);
        assertEquals("13600000001", text(update.getWindow().getDecorView(), R.id.et_phone));
        // An empty phone makes the update fail with the generic input-error toast.
        type(update.getWindow().getDecorView(), R.id.et_phone, "");
        click(update.findViewById(R.id.tv_ok));
        waitForToast("输入错误");
        type(update.getWindow().getDecorView(), R.id.et_name, "张大夫");
        type(update.getWindow().getDecorView(), R.id.et_phone, "13600000009");
        click(update.findViewById(R.id.tv_ok));
        waitForToast("修改成功");
        Object old = list.getAdapter();
        // The contact list reloads only after the update screen's result is handed back to it.
        returnResult(relative, update);
        waitUntil(() -> list.getAdapter() != old);
        assertEquals("张大夫", text(row(list, 0), R.id.tv_name));
        assertEquals("13600000009", text(row(list, 0), R.id.tv_phone));

        click(row(list, 0).findViewById(R.id.iv_delete));
        confirm("是否删除");
        waitForToast("删除联系人成功");
        // Deleting the only contact leaves the reloaded list with zero rows.
        waitUntil(() -> list.getAdapter() != old && list.getAdapter().getCount() == 0);
        // Measuring and laying out the empty list at a fixed 480x800 runs its layout pass with no
        // rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** J16-J17: an emergency contact added in 设备设置 is edited (phone or tel required), read back and deleted. */
    @Test
    public void emergencyContact() {
        // An account without a watch can still hold emergency contacts, so no watch is bound here.
        MainTabActivity tabs = login(account(false).phone);
        click(tabs.findViewById(R.id.ll_8));
        // Kept as a controller so that comeBack can bring the settings screen back after the
        // editor finishes.
        ActivityController<SetHomeActivity> hub = open(tabs, SetHomeActivity.class);
        SetHomeActivity home = hub.get();
        // The add icon opens a dialog form; its positive button submits the three fields.
        click(home.findViewById(R.id.iv_add_urgent));
        type(latestDialog().getWindow().getDecorView(), R.id.et_urgent_name, "王芳");
        type(latestDialog().getWindow().getDecorView(), R.id.et_urgent_relation, "女儿");
        type(latestDialog().getWindow().getDecorView(), R.id.et_urgent_phone, "13500000001");
        click(latestDialog().findViewById(android.R.id.button1));
        waitForToast("添加紧急联系人成功");
        ListView urgent = home.findViewById(R.id.lv_urgent);
        waitForRows(urgent, 1);

        // Tapping row 0 opens the editor for that contact, which loads its fields from the server.
        urgent.performItemClick(null, 0, 0);
        EditLinkManActivity edit = next(home, EditLinkManActivity.class);
        View form = edit.getWindow().getDecorView();
        waitUntil(() -> text(form, R.id.et_name).equals("王芳"));
        assertEquals("女儿", text(form, R.id.et_contract));
        // The sex field, never set in the add dialog, reads back as the default label.
        assertEquals("保密", text(form, R.id.et_man));
        click(edit.findViewById(R.id.ll_sex));
        // Item 1 of the sex chooser sets the value read back later as the second label.
        dialogItem(1);
        // With both mobile and landline empty, the save is rejected; filling the landline alone
        // then lets it pass.
        type(form, R.id.et_phone, "");
        click(edit.findViewById(R.id.btn));
        waitForToast("请输入联系方式");
        type(form, R.id.et_call, "0755-12345678");
        type(form, R.id.et_mail, "wf@example.com");
        click(edit.findViewById(R.id.btn));
        waitForToast("编辑紧急联系人数据成功");
        assertTrue(edit.isFinishing());
        comeBack(hub);
        // With the mobile cleared, the row's phone column shows the landline instead.
        waitUntil(() -> text(row(urgent, 0), R.id.tv_urgent_phone).equals("0755-12345678"));

        urgent.performItemClick(null, 0, 0);
        EditLinkManActivity again = next(home, EditLinkManActivity.class);
        View form2 = again.getWindow().getDecorView();
        waitUntil(() -> text(form2, R.id.et_mail).equals("wf@example.com"));
        assertEquals("女", text(form2, R.id.et_man));
        click(again.findViewById(R.id.iv_delete));
        confirm("是否删除该联系人");
        waitForToast("删除紧急联系人数据成功");
        assertTrue(again.isFinishing());
        comeBack(hub);
        waitForRows(urgent, 0);

        // Reopens the editor with the deleted contact's intent, then waits until the latest dialog
        // has closed before typing.
        EditLinkManActivity gone = start(EditLinkManActivity.class, again.getIntent());
        waitUntil(() -> !latestDialog().isShowing());
        type(gone.getWindow().getDecorView(), R.id.et_phone, "13500000002");
        click(gone.findViewById(R.id.btn));
        // The contact no longer exists on the server, so both saving and deleting report failure.
        waitForToast("编辑紧急联系人数据失败");
        click(gone.findViewById(R.id.iv_delete));
        confirm("是否删除该联系人");
        waitForToast("删除紧急联系人失败");
    }
}
