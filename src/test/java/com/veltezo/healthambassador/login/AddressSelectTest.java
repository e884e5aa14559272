/*
 * Drives the address picker from the add-address screen. Clicking the area row starts
 * AddressSelect, whose three WheelViews hold province, city and district. Each wheel is read
 * through its adapter. The result intent from OK is then handed back to the add-address screen by
 * hand, so the test can check the area label that screen shows.
 */
package com.veltezo.healthambassador.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.shop.Activity_AddAddress;
import com.veltezo.healthambassador.view.activity.AddressSelect;
import com.veltezo.healthambassador.view.wheel.WheelView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job J14: picking province, city and district for a shop address. */
public class AddressSelectTest extends AppTestBase {

    /**
     * Gets the label a wheel shows by looking up its current index in its adapter. The index must
     * be within the adapter's item count.
     */
    private static String current(WheelView wheel) {
        return wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    @Test
    public void wheelsFollowEachOtherAndOkReturnsTheNames() {
        Activity_AddAddress add = start(Activity_AddAddress.class);
        click(add.findViewById(R.id.ll_area));
        // Peeked before next() opens the picker, so that this same request intent can later be
        // passed to receiveResult together with the picker's answer.
        Intent request = shadowOf(add).peekNextStartedActivity();
        AddressSelect select = next(add, AddressSelect.class);
        WheelView province = select.findViewById(R.id.date);
        WheelView city = select.findViewById(R.id.hour);
        WheelView district = select.findViewById(R.id.mins);
        assertEquals("北京市北京市东城区", current(province) + current(city) + current(district));
        assertEquals(34, province.getAdapter().getItemsCount());
        assertEquals(16, district.getAdapter().getItemsCount());

        // Moving the province wheel refills the city wheel. At index 8 the city reads the same
        // name as the province, and district index 10 then reads 浦东新区.
        province.setCurrentItem(8);
        district.setCurrentItem(10);
        assertEquals("上海市上海市浦东新区", current(province) + current(city) + current(district));
        // Province index 22 brings the city to 成都市. The district wheel follows it, so the district
        // set just before is not kept and the district reads 锦江区.
        province.setCurrentItem(22);
        assertEquals("四川省成都市锦江区", current(province) + current(city) + current(district));
        district.setCurrentItem(3);
        click(select.findViewById(R.id.ok));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Feeds the picker's result intent to the add-address screen. tv_area must then show the
        // three names chosen when OK was clicked, with the district at index 3.
        shadowOf(add).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("四川省成都市武侯区", ((TextView) add.findViewById(R.id.tv_area)).getText().toString());

        // A second pass checks the no button: the picker finishes with RESULT_CANCELED.
        click(add.findViewById(R.id.ll_area));
        AddressSelect again = next(add, AddressSelect.class);
        click(again.findViewById(R.id.no));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
