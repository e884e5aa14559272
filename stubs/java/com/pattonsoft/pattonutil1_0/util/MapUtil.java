// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): typed reads from
// Gson-parsed maps; a null map, a missing key or an unusable value gives 0 / 0.0 / null.
package com.pattonsoft.pattonutil1_0.util;

import java.util.Map;

public class MapUtil {

    private static Object value(Map<String, Object> map, String key) {
        if (map == null) {
            return null;
        }
        try {
            return map.get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Double parse(Object v) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static int getInt(Map<String, Object> map, String key) {
        Object v = value(map, key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            String s = ((String) v).trim();
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                Double d = parse(s);
                return d == null ? 0 : d.intValue();
            }
        }
        return 0;
    }

    public static String getString(Map<String, Object> map, String key) {
        Object v = value(map, key);
        if (v == null) {
            return null;
        }
        if (v instanceof String) {
            return (String) v;
        }
        return String.valueOf(v);
    }

    public static double getDouble(Map<String, Object> map, String key) {
        Double d = parse(value(map, key));
        return d == null ? 0.0 : d;
    }

    public static float getFloat(Map<String, Object> map, String key) {
        Double d = parse(value(map, key));
        return d == null ? 0f : d.floatValue();
    }
}
