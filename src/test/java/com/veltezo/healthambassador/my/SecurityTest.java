/*
 * Walks through the security phone flow from the settings screen: bind with an SMS code, see the
 * number shown, then unbind. It also checks the rules of the phone-code and password-change forms.
 * The bind test keeps SetPhoneActivity's controller so it can return to that screen after each
 * PhoneSetActivity finishes; PhoneSetActivity opened from btn_unbinding shows a different title
 * and unbinds. The password tests check the toasts and the server's stored hash, and log in
 * through the real login form with the changed password.
 */
package com.veltezo.healthambassador.my;

import android.view.View;
import android.widget.CheckBox;

import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Customer;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security phone (J17, J18) and the password change (J19), from the settings screen. */
public class SecurityTest extends MyTestBase {

    /**
     * An 11-digit number outside the 1392000 range that signIn() accounts use.
     */
    static final String NEW_PHONE = "13712345678";

    @Test
    public void bindThenChangeSecurityPhone() {
        Customer c = signIn();
        ActivityController<SetPhoneActivity> phone = screen(settings(), R.id.ll_mobile, SetPhoneActivity.class);
        SetPhoneActivity shown = phone.get();
        // A fresh account has no security phone, so the screen says so as soon as it opens.
        waitForToast("您还未绑定手机号");
        PhoneSetActivity bind = open(shown, R.id.btn, PhoneSetActivity.class);
        assertEquals("绑定手机号", text(bind, R.id.tv_title));
        type(bind.getWindow().getDecorView(), R.id.et_codeph, NEW_PHONE);
        click(bind.findViewById(R.id.btn_codeget));
        waitForToast("发送验证码成功");
        // The code typed is the one the stub server recorded as sent to NEW_PHONE.
        type(bind.getWindow().getDecorView(), R.id.et_code, server.lastSmsCode(NEW_PHONE, 5));
        click(bind.findViewById(R.id.btn_code));
        waitForToast("设置密保手机号成功");
        assertTrue(bind.isFinishing());
        comeBack(phone);
        waitUntil(() -> text(shown, R.id.tv_phone).equals(NEW_PHONE));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_unbinding).getVisibility());
        // Opening PhoneSetActivity from btn_unbinding unbinds without any code being typed; the
        // 解绑成功 toast follows at once.
        PhoneSetActivity change = open(shown, R.id.btn_unbinding, PhoneSetActivity.class);
        assertEquals("绑定新手机号", text(change, R.id.tv_title));
        waitForToast("解绑成功");
        assertTrue(change.isFinishing());
        comeBack(phone);
        waitUntil(() -> shown.findViewById(R.id.tv_warn).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown.findViewById(R.id.tv_phone).getVisibility());
        // The unbind must also remove this customer's row from encryptedPhones.
        assertEquals(null, server.state().table("encryptedPhones", "CustomerID").find(c.id));
    }

    @Test
    public void phoneCodeRules() {
        signIn();
        PhoneSetActivity bind = start(PhoneSetActivity.class);
        View root = bind.getWindow().getDecorView();
        click(bind.findViewById(R.id.btn_codeget));
        waitForToast("请输入手机号");
        // Seven digits pass the empty check but fail the format check.
        type(root, R.id.et_codeph, "1371234");
        click(bind.findViewById(R.id.btn_codeget));
        waitForToast("请输入正确的手机号格式");
        type(root, R.id.et_codeph, NEW_PHONE);
        click(bind.findViewById(R.id.btn_code));
        waitForToast("请输入验证码");
        // No SMS was sent with this code, so it has to be rejected as wrong or expired.
        type(root, R.id.et_code, "000000");
        click(bind.findViewById(R.id.btn_code));
        waitForToast("验证码错误或已失效");
    }

    @Test
    public void changePasswordThenLogIn() {
        Customer c = signIn();
        UpdatePasswordActivity up = open(settings(), R.id.ll_password, UpdatePasswordActivity.class);
        View root = up.getWindow().getDecorView();
        type(root, R.id.et_old, PASSWORD);
        type(root, R.id.et_new, "654321");
        type(root, R.id.et_newagain, "654321");
        click(up.findViewById(R.id.but_update));
        waitForToast("密码修改成功,请重新登录");
        // A password change also clears the stored CustomerInfo, which signs the user out.
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "CustomerInfo", ""));
        LoginActivity login = next(up, LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.et_loph, c.phone);
        type(login.getWindow().getDecorView(), R.id.et_lopwd, "654321");
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        click(login.findViewById(R.id.btn_lo));
        waitForToast("登录成功");
        assertEquals(MainTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordRules() {
        Customer c = signIn();
        UpdatePasswordActivity up = start(UpdatePasswordActivity.class);
        View root = up.getWindow().getDecorView();
        // Each row holds old, new and repeated password plus the expected toast. The rows get one
        // check further each time: empty old, empty new, empty repeat, mismatch, wrong old
        // password, then a new password equal to the old one.
        String[][] cases = {{"", "", "", "请输入原密码"}, {"1", "", "", "请输入新密码"}, {"1", "2", "", "请再输入一遍新密码"},
                {"1", "2", "3", "两次请输入一致"}, {"1", "2", "2", "原密码输入错误"}, {PASSWORD, PASSWORD, PASSWORD, "新密码不能与原密码相同"}};
        for (String[] k : cases) {
            type(root, R.id.et_old, k[0]);
            type(root, R.id.et_new, k[1]);
            type(root, R.id.et_newagain, k[2]);
            click(up.findViewById(R.id.but_update));
            waitForToast(k[3]);
        }
        // None of the rejected attempts may change the stored password; it still matches the MD5
        // of PASSWORD.
        assertTrue(c.passwordMatches(State.md5(PASSWORD)));
    }
}
