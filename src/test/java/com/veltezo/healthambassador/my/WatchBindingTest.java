/*
 * Drives the watch binding flow from the my tab against the stub server. The bind screen refuses
 * an empty serial, then refuses a serial that another customer already holds. A new serial with a
 * phone number then binds to the signed-in customer. The info screen shows the serial and phone,
 * and unbinds the watch after a confirm dialog.
 */
package com.veltezo.healthambassador.my;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;

import org.junit.Test;

import stubserver.Customer;
import stubserver.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Binding a watch from the my tab, and unbinding it from its info screen. */
public class WatchBindingTest extends MyTestBase {

    @Test
    public void watchIsBoundShownAndUnbound() {
        Customer other = signIn();
        // The first customer holds serial ending 001, so binding that number later gets the
        // already-bound toast. The customer c, signed in second, is the one whose record changes,
        // as the asserts on c.jwotch show.
        other.jwotch = Json.obj("SerialNumber", "860000000000001", "CellphoneNumber", "");
        Customer c = signIn();
        MainTabActivity tabs = myTab();
        BlockActivity bind = open(tabs, R.id.ll_myblock, BlockActivity.class);
        click(bind.findViewById(R.id.btn_bind));
        waitForToast("请输入或扫描腕表编号");
        type(bind.getWindow().getDecorView(), R.id.et_serial, "860000000000001");
        click(bind.findViewById(R.id.btn_bind));
        waitForToast("该腕表已被绑定");
        type(bind.getWindow().getDecorView(), R.id.et_serial, "860000000000002");
        type(bind.getWindow().getDecorView(), R.id.et_watch_phone, "13512345678");
        click(bind.findViewById(R.id.btn_bind));
        waitForToast("绑定成功");
        assertEquals("860000000000002", Json.text(c.jwotch.get("SerialNumber")));

        BlockInfoActivity info = next(bind, BlockInfoActivity.class);
        // The info screen loads its fields after it opens, so the test polls until the phone
        // shows.
        waitUntil(() -> text(info, R.id.tv_watch_phone).equals("13512345678"));
        assertEquals("860000000000002", text(info, R.id.tv_serial));
        click(info.findViewById(R.id.btn_unbind));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("解绑成功");
        assertNull(c.jwotch);
        assertTrue(info.isFinishing());
    }
}
