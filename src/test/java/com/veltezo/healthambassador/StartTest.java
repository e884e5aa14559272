/*
 * Drives the login screen against the test server the way a user would. The merchant-code dialog
 * is tried with an empty, an unknown and a valid code; login is tried before any code, with a
 * wrong password and then the right one; the resulting tab screen is checked on its home, shop and
 * profile tabs. Each step waits for the toast or view text that appears once the app's background
 * call has answered.
 */
package com.veltezo.healthambassador;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: merchant code, login with account and password, the three tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void merchantCodeSetsTheApiAndIsChecked() {
        LoginActivity login = start(LoginActivity.class);
        // Each call reopens the dialog, so the three codes are tried in turn on the same screen.
        enterMerchantCode(login, "");
        waitForToast("请输入商户号");
        enterMerchantCode(login, "4242");
        waitForToast("商户号不存在");
        enterMerchantCode(login, MERCHANT);
        waitForToast("商户信息获取成功");
        assertEquals("商户编号" + MERCHANT, ((TextView) login.findViewById(R.id.tv_locode)).getText().toString());
        // A valid code leaves the merchant's API address in SharedPreferences for later calls.
        assertFalse(((String) SPUtils.get(login, "IPreCareAPI", "")).isEmpty());
    }

    @Test
    public void loginNeedsTheRightPasswordAndOpensTheMainScreen() {
        LoginActivity login = start(LoginActivity.class);
        logIn(login, PHONE, PASSWORD);
        // This refusal is read without waiting, so it must be shown synchronously, before any
        // network call.
        assertEquals("请先填写商户编号", ShadowToast.getTextOfLatestToast());
        enterMerchantCode(login, MERCHANT);
        waitForToast("商户信息获取成功");
        logIn(login, PHONE, "wrong");
        waitForToast("帐号或密码错误");
        // A wrong password leaves the screen open; the right one finishes it and starts
        // MainTabActivity.
        assertFalse(login.isFinishing());
        logIn(login, PHONE, PASSWORD);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        next(login, MainTabActivity.class);
    }

    @Test
    public void theThreeTabsShowTheUsersData() {
        // A record added before login gives the home grid a value, "72", to look for.
        server.state().addHealthRecord(server.state().customerByPhone(PHONE).id, 1, "72", null, 0);
        MainTabActivity main = logInToTabs(PHONE);

        GridView grid = main.findViewById(R.id.gv);
        // The grid and the health state are awaited together, since both fill in only after the
        // home tab's calls answer.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3
                && "健康".equals(((TextView) main.findViewById(R.id.tv_health_state)).getText().toString()));
        assertTrue(texts(grid).contains("72"));

        click(main.findViewById(R.id.main_tab_shop));
        ListView types = main.findViewById(R.id.lv);
        ListView products = main.findViewById(R.id.swipe_target);
        waitUntil(() -> types.getAdapter() != null && products.getAdapter() != null && products.getAdapter().getCount() > 0);
        // The type list shows one row for each productTypes row on the server.
        assertEquals(server.state().table("productTypes").all().size(), types.getAdapter().getCount());

        click(main.findViewById(R.id.main_tab_my));
        // The profile tab counts as loaded once it shows the seeded account's name.
        waitUntil(() -> "王小明".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
    }
}
