/*
 * Runs the login area's screens end to end against the test server: agreement pages, the leave
 * dialog, SMS-code login, registration and password reset, each with its input checks. Shared
 * static helpers do the repeated steps. They set the merchant code through the screen's own
 * dialog, type into fields, click and wait for a matching new toast, and take the next started
 * activity and check its class. PerfectInfoTest reuses openLogin, logIn, clickToast and
 * assertStarted. Most actions reach the server, so each step waits with waitUntil rather than
 * asserting at once.
 */
package com.veltezo.healthambassador.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.veltezo.healthambassador.ActivityWeb;
import com.veltezo.healthambassador.AppTestBase;
import com.veltezo.healthambassador.MainTabActivity;
import com.veltezo.healthambassador.PerfectInfoActivity;
import com.veltezo.healthambassador.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J3 to J7 of the login area: agreement pages, leaving, SMS-code login, registration, password reset. */
public class LoginScreensTest extends AppTestBase {

    /** Sets the merchant code through the screen's own 商户编号 dialog and waits for the label. */
    static void merchant(Activity a, int labelId) {
        TextView label = a.findViewById(labelId);
        click(label);
        ((EditText) latestDialog().findViewById(R.id.ed_num)).setText(MERCHANT);
        click(latestDialog().findViewById(R.id.tv_sure));
        waitUntil(() -> ("商户编号" + MERCHANT).equals(label.getText().toString()));
    }

    /** The login screen as the app starts it, with the merchant code set. */
    static LoginActivity openLogin() {
        LoginActivity login = start(LoginActivity.class);
        merchant(login, R.id.tv_locode);
        return login;
    }

    /**
     * Finds the field with this id under the activity's decor view and types into it using the
     * inherited type helper.
     */
    static void fill(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    /** Clicks and waits for a new toast with this text. */
    static void clickToast(View v, String text) {
        // The toast count is taken before the click. A toast already shown with the same text
        // therefore cannot end the wait; only a toast shown after the click counts.
        int shown = ShadowToast.shownToastCount();
        click(v);
        waitUntil(() -> ShadowToast.shownToastCount() > shown && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the next screen the activity starts, checks its class and returns its intent. */
    static Intent assertStarted(Activity from, Class<?> cls) {
        // The peek waits without taking the intent, and getNextStartedActivity then takes it. A
        // second assertStarted on the same activity therefore checks the following start, not this
        // one.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in on the login screen and waits for a new toast with this text. */
    static void logIn(LoginActivity login, String phone, String password, String toast) {
        // Counted before logging in, as in clickToast. The three-argument logIn it calls is
        // inherited and does the typing and clicking.
        int shown = ShadowToast.shownToastCount();
        logIn(login, phone, password);
        waitUntil(() -> ShadowToast.shownToastCount() > shown && toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void pressBack(Activity a) {
        // Sends both halves of the key press, so the screen sees a complete back press whichever
        // key callback handles it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitUntil(() -> true);
    }

    static AlertDialog leaveDialog() {
        AlertDialog d = (AlertDialog) latestDialog();
        // Identifies the dialog by its message text, so any other latest dialog fails here.
        assertEquals("是否离开健康大使", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        return d;
    }

    static void assertPage(ActivityWeb web, String title) throws Exception {
        // Fetches the URL the web view was last asked to load and checks the served page directly.
        // The whole body is read as one token because \A, the start of input, is used as the
        // delimiter.
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream()) {
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html, html.contains("<title>" + title + "</title>"));
        }
    }

    @Test
    public void agreementAndPrivacyPagesOpenInTheWebScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // tv_text2 opens the agreement page from the login screen and tv_text4 opens the privacy
        // page. The agreement is also reachable from registration, where the web title shows it in
        // book-title marks.
        click(login.findViewById(R.id.tv_text2));
        assertPage(next(login, ActivityWeb.class), "健康大使用户使用协议");
        click(login.findViewById(R.id.tv_text4));
        assertPage(next(login, ActivityWeb.class), "健康大使隐私政策");

        click(login.tvLore);
        RegisterActivity register = next(login, RegisterActivity.class);
        click(register.findViewById(R.id.tv_xy));
        ActivityWeb web = next(register, ActivityWeb.class);
        assertEquals("《健康大使用户使用协议》", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        assertPage(web, "健康大使用户使用协议");
    }

    @Test
    public void leavingAsksFirstAndCancelKeepsTheScreens() {
        LoginActivity login = start(LoginActivity.class);
        // On the leave dialog the positive button stays and the negative button leaves. Positive
        // keeps the screen open; negative finishes it.
        pressBack(login);
        click(leaveDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(login.isFinishing());

        click(login.tvLore);
        RegisterActivity register = next(login, RegisterActivity.class);
        pressBack(register);
        click(leaveDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(register.isFinishing());

        pressBack(register);
        click(leaveDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        // Leaving from registration also finishes the login screen underneath it.
        assertTrue(register.isFinishing() && login.isFinishing());

        LoginActivity again = start(LoginActivity.class);
        // imaLoback, the back image on the login screen, brings up the same leave dialog as the
        // back key.
        click(again.imaLoback);
        click(leaveDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(again.isFinishing());
    }

    @Test
    public void codeLoginIsListedOnTheLoginScreen() {
        LoginActivity login = openLogin();
        click(login.tvLolo);
        CodeLoginActivity code = next(login, CodeLoginActivity.class);
        fill(code, R.id.et_codeph, PHONE);
        // The code is read from the server's record of the last SMS for this phone and purpose.
        clickToast(code.btnCodeget, "发送验证码成功");
        fill(code, R.id.et_code, server.lastSmsCode(PHONE, State.SMS_LOGIN));
        clickToast(code.btnCode, "登录成功");
        assertStarted(code, MainTabActivity.class);
        assertTrue(code.isFinishing());

        // A fresh login screen fills in the phone that last logged in and shows ivMore. After the
        // field is cleared, picking the only listed account puts the phone back.
        LoginActivity again = start(LoginActivity.class);
        assertEquals(PHONE, again.etLoph.getText().toString());
        assertEquals(View.VISIBLE, again.ivMore.getVisibility());
        fill(again, R.id.et_loph, "");
        click(again.ivMore);
        ListView accounts = ((AlertDialog) latestDialog()).getListView();
        assertEquals(1, accounts.getCount());
        accounts.performItemClick(null, 0, 0);
        assertEquals(PHONE, again.etLoph.getText().toString());
    }

    @Test
    public void registeredAccountLogsInAndIsListed() {
        // A number distinct from PHONE, which the server already has registered, as
        // registerChecksInputAndReplies shows.
        String phone = "13900000001";
        LoginActivity login = openLogin();
        click(login.tvLore);
        RegisterActivity register = next(login, RegisterActivity.class);
        fill(register, R.id.et_reph, phone);
        clickToast(register.btnRecode, "发送验证码成功");
        fill(register, R.id.et_recode, server.lastSmsCode(phone, State.SMS_REGISTER));
        fill(register, R.id.et_repwd, "abc123");
        click(register.btnRe);
        // Registration goes straight to the setup screen, and a later password login with the new
        // account lands there as well.
        assertStarted(register, PerfectInfoActivity.class);
        assertTrue(register.isFinishing());

        LoginActivity again = start(LoginActivity.class);
        click(again.ivMore);
        assertEquals(phone, ((AlertDialog) latestDialog()).getListView().getItemAtPosition(0));
        logIn(again, phone, "abc123", "登录成功");
        assertStarted(again, PerfectInfoActivity.class);
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() {
        String phone = "13900000002";
        // Seeds the account on the server with the MD5 of its old password.
        server.state().addCustomer(phone, State.md5("old111"), MERCHANT);
        LoginActivity login = openLogin();
        click(login.tvLomi);
        FindPwdActivity find = next(login, FindPwdActivity.class);
        fill(find, R.id.et_pwdph, phone);
        clickToast(find.btnPwdcode, "发送验证码成功");
        fill(find, R.id.et_pwdcode, server.lastSmsCode(phone, State.SMS_RESET));
        fill(find, R.id.et_pwd1, "new222");
        fill(find, R.id.et_pwd2, "new222");
        clickToast(find.btnPwd, "重置密码成功");
        assertTrue(find.isFinishing());

        // Logs in on the original login screen, which is still open under the reset screen. The
        // old password is refused and the new one accepted.
        logIn(login, phone, "old111", "帐号或密码错误");
        logIn(login, phone, "new222", "登录成功");
    }

    @Test
    public void codeLoginChecksInputAndReplies() {
        // The checks come in this order: merchant code, phone present, phone format, phone
        // registered, code present, and last the server's code check. Both the get-code button and
        // the login button are tried.
        CodeLoginActivity code = start(CodeLoginActivity.class);
        clickToast(code.btnCode, "请先填写商户编号");
        clickToast(code.btnCodeget, "请先填写商户编号");
        merchant(code, R.id.tv_code);
        clickToast(code.btnCodeget, "请输入手机号");
        clickToast(code.btnCode, "请输入手机号");
        // 1380013 has only 7 digits, so the format check refuses it. 13900000009 is well formed
        // but not registered.
        fill(code, R.id.et_codeph, "1380013");
        clickToast(code.btnCode, "请输入正确的手机号格式");
        fill(code, R.id.et_codeph, "13900000009");
        clickToast(code.btnCodeget, "该手机号未注册");
        fill(code, R.id.et_codeph, PHONE);
        clickToast(code.btnCode, "请输入验证码");
        fill(code, R.id.et_code, "000000");
        clickToast(code.btnCode, "验证码错误或已失效");
        assertFalse(code.isFinishing());
    }

    @Test
    public void registerChecksInputAndReplies() {
        // A taken phone is refused when asking for a code, and again on submit once every field is
        // filled. Only a free number gets through to the code check.
        RegisterActivity register = start(RegisterActivity.class);
        clickToast(register.btnRe, "请先填写商户编号");
        merchant(register, R.id.tv_recode);
        clickToast(register.btnRe, "请输入手机号");
        // 2380013800 has 10 digits and starts with 2, and the format check refuses it.
        fill(register, R.id.et_reph, "2380013800");
        clickToast(register.btnRe, "请输入正确的手机号格式");
        fill(register, R.id.et_reph, PHONE);
        clickToast(register.btnRecode, "该手机号已注册");
        clickToast(register.btnRe, "请输入验证码");
        fill(register, R.id.et_recode, "000000");
        clickToast(register.btnRe, "请输入密码");
        fill(register, R.id.et_repwd, "abc123");
        clickToast(register.btnRe, "该手机号已注册");
        fill(register, R.id.et_reph, "13900000008");
        clickToast(register.btnRe, "验证码错误或已失效");
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetPasswordChecksInputAndReplies() {
        // Both password fields must be filled and equal before the code is checked. new333 against
        // new222 gives the mismatch toast.
        FindPwdActivity find = start(FindPwdActivity.class);
        clickToast(find.btnPwd, "请先填写商户编号");
        merchant(find, R.id.tv_pwdcode);
        fill(find, R.id.et_pwdph, "139");
        clickToast(find.btnPwdcode, "请输入正确的手机号格式");
        fill(find, R.id.et_pwdph, "13900000007");
        clickToast(find.btnPwdcode, "该手机号未注册");
        fill(find, R.id.et_pwdph, PHONE);
        clickToast(find.btnPwd, "请输入验证码");
        fill(find, R.id.et_pwdcode, "000000");
        clickToast(find.btnPwd, "请输入您的密码");
        fill(find, R.id.et_pwd1, "new222");
        clickToast(find.btnPwd, "请再输入一遍密码");
        fill(find, R.id.et_pwd2, "new333");
        clickToast(find.btnPwd, "请输入一致的密码");
        fill(find, R.id.et_pwd2, "new222");
        clickToast(find.btnPwd, "验证码错误或已失效");
        assertFalse(find.isFinishing());
    }

    /** A merchant code too long for a number is refused with a toast on each screen that asks for it. */
    @Test
    public void overlongMerchantCodeIsRefused() {
        // The login and register screens answer with one toast text, and the code-login and reset
        // screens with another.
        overlongMerchant(start(LoginActivity.class), R.id.tv_locode, "请输入商户号");
        overlongMerchant(start(RegisterActivity.class), R.id.tv_recode, "请输入商户号");
        overlongMerchant(start(CodeLoginActivity.class), R.id.tv_code, "请输入正确的商户号");
        overlongMerchant(start(FindPwdActivity.class), R.id.tv_pwdcode, "请输入正确的商户号");
    }

    static void overlongMerchant(Activity a, int labelId, String toast) {
        // Clears the toasts left by the previous screen before this screen is checked.
        ShadowToast.reset();
        click(a.findViewById(labelId));
        ((EditText) latestDialog().findViewById(R.id.ed_num)).setText("99999999999");
        clickToast(latestDialog().findViewById(R.id.tv_sure), toast);
        assertFalse(a.isFinishing());
    }
}
