/*
 * Part of the stand-in back end for the app (not the real service): helpers for the IPreCare
 * API methods (inner reply objects, the key and customer checks every method makes).
 */
package stubserver;

import java.util.Map;

public final class Asmx {

    private Asmx() {
    }

    /** An inner reply {"code":code,"message":message}; callers add their own fields. */
    public static Map<String, Object> result(int code, String message) {
        return Json.obj("code", code, "message", message);
    }

    /** The answer when the key is not any merchant's KEY (code 203), or null when it is. */
    public static Map<String, Object> checkKey(Request req, State st) {
        if (st.partnerByKey(req.str("key")) == null) {
            return result(203, "key无效");
        }
        return null;
    }

    /** The customer named by "customerId", or null (the handler then answers notLoggedIn()). */
    public static Customer customer(Request req, State st) {
        return st.customer(req.integer("customerId", 0));
    }

    /** Code 201: the screens show "未登录". */
    public static Map<String, Object> notLoggedIn() {
        return result(201, "未登录");
    }

    /**
     * Checks the key, then the customer: returns the error answer, or null when both are good.
     * Use with customer(req, st) afterwards.
     */
    public static Map<String, Object> check(Request req, State st) {
        Map<String, Object> bad = checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        return customer(req, st) == null ? notLoggedIn() : null;
    }
}
