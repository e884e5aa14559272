/*
 * Part of the stand-in back end for the app (not the real service): accounts. Password login,
 * SMS codes, code login, registration, password reset and the customer profile read
 * (GetCustomerInfoById). Passwords arrive as MD5 hex from the app.
 */
package stubserver;

import java.util.Map;

public final class LoginApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.asmx("CustomerLogin", LoginApi::login);
        server.asmx("SendAuthCode", LoginApi::sendAuthCode);
        server.asmx("CustomerloginByCode", LoginApi::loginByCode);
        server.asmx("CustomerRegisterForApp", LoginApi::registerForApp);
        server.asmx("ResetCustomerPasswordByCode", LoginApi::resetPasswordByCode);
        server.asmx("GetCustomerInfoById", LoginApi::customerInfoById);
    }

    /** The login-type reply (CustomerLogin, CustomerloginByCode, CustomerRegisterForApp). */
    public static Map<String, Object> loginReply(Customer c, String message) {
        Map<String, Object> r = Asmx.result(200, message);
        r.put("CustomerInfo", c.customerInfo());
        if (c.jwotch != null) {
            r.put("JWotchInfo", Json.copy(c.jwotch));
        }
        r.put("Easemob", Json.copy(c.easemob));
        r.put("HasHeightWeight", c.hasHeightWeight());
        return r;
    }

    /** {key, account, password(md5), culture} -> 200 login reply; 202 wrong account or password. */
    static Object login(Request req, State st) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = st.customerByPhone(req.text("account"));
        if (c == null || !c.passwordMatches(req.str("password"))) {
            return Asmx.result(202, "帐号或密码错误");
        }
        return loginReply(c, "登录成功");
    }

    /** {key, phone, used: 1 register / 2 login / 3 reset} -> 200 code sent; 204 with the reason. */
    static Object sendAuthCode(Request req, State st) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        String phone = req.text("phone");
        int used = req.integer("used", 0);
        if (phone.isEmpty()) {
            return Asmx.result(204, "手机号不能为空");
        }
        boolean registered = st.customerByPhone(phone) != null;
        switch (used) {
            case State.SMS_REGISTER:
                if (registered) {
                    return Asmx.result(204, "该手机号已注册");
                }
                break;
            case State.SMS_LOGIN:
            case State.SMS_RESET:
                if (!registered) {
                    return Asmx.result(204, "该手机号未注册");
                }
                break;
            default:
                return Asmx.result(204, "验证码用途错误");
        }
        st.sendSmsCode(phone, used);
        return Asmx.result(200, "发送验证码成功");
    }

    /** {key, phone, code, culture} -> 200 login reply; 202 wrong code; 204 unknown phone. */
    static Object loginByCode(Request req, State st) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        String phone = req.text("phone");
        Customer c = st.customerByPhone(phone);
        if (c == null) {
            return Asmx.result(204, "该手机号未注册");
        }
        if (!st.useSmsCode(phone, State.SMS_LOGIN, req.str("code"))) {
            return Asmx.result(202, "验证码错误或已失效");
        }
        return loginReply(c, "客户登录成功");
    }

    /** {key, phone, code, password(md5)} -> 200 login reply of the new account; 203 no password; 204 reason. */
    static Object registerForApp(Request req, State st) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        String phone = req.text("phone");
        String password = req.text("password");
        if (password.isEmpty()) {
            return Asmx.result(203, "登录密码为空");
        }
        if (phone.isEmpty()) {
            return Asmx.result(204, "手机号不能为空");
        }
        if (st.customerByPhone(phone) != null) {
            return Asmx.result(204, "该手机号已注册");
        }
        if (!st.useSmsCode(phone, State.SMS_REGISTER, req.str("code"))) {
            return Asmx.result(204, "验证码错误或已失效");
        }
        Map<String, Object> partner = st.partnerByKey(req.str("key"));
        Customer c = st.addCustomer(phone, password, Json.text(partner.get("Code")));
        return loginReply(c, "注册成功");
    }

    /** {key, phone, code, password(md5)} -> 200 password changed; 202 wrong code; 203 no password; 204 unknown phone. */
    static Object resetPasswordByCode(Request req, State st) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        String phone = req.text("phone");
        Customer c = st.customerByPhone(phone);
        if (c == null) {
            return Asmx.result(204, "该手机号未注册");
        }
        String password = req.text("password");
        if (password.isEmpty()) {
            return Asmx.result(203, "密码不能为空");
        }
        if (!st.useSmsCode(phone, State.SMS_RESET, req.str("code"))) {
            return Asmx.result(202, "验证码错误或已失效");
        }
        c.password = password;
        return Asmx.result(200, "重置密码成功");
    }

    /** {key, customerId} -> 200 {Data:{BasicInfo,HealthInfo,MedicalHistory}}; 201 unknown customer. */
    static Object customerInfoById(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.copy(Json.obj(
                "BasicInfo", c.basicInfo,
                "HealthInfo", c.healthInfo,
                "MedicalHistory", c.medicalHistory)));
        return r;
    }
}
