/*
 * Part of the stand-in back end for the app (not the real service): the shop reply envelope
 * PostUtil's HttpResult reads, {"flag":int,"data":{...}} (1 ok, 0 failed or nothing found).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Shop {

    private Shop() {
    }

    public static Map<String, Object> result(int flag, Map<String, Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", flag);
        m.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        return m;
    }

    public static Map<String, Object> ok(Map<String, Object> data) {
        return result(1, data);
    }

    public static Map<String, Object> fail() {
        return result(0, null);
    }
}
