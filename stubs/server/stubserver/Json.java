/*
 * Part of the stand-in back end for the app (not the real service): Gson helpers. JSON numbers
 * are read as Long when whole and Double otherwise, so whole numbers go back out without ".0".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {

    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .setNumberToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private Json() {
    }

    public static Gson gson() {
        return GSON;
    }

    public static String write(Object value) {
        return GSON.toJson(value);
    }

    public static Map<String, Object> parseObject(String json) {
        return GSON.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
        }.getType());
    }

    public static List<Object> parseArray(String json) {
        return GSON.fromJson(json, new TypeToken<ArrayList<Object>>() {
        }.getType());
    }

    /** Builds an ordered JSON object from name/value pairs: obj("code", 200, "message", "ok"). */
    public static Map<String, Object> obj(Object... nameValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            m.put(String.valueOf(nameValues[i]), nameValues[i + 1]);
        }
        return m;
    }

    /** A deep copy (through JSON), so replies never share mutable parts of the state. */
    public static Map<String, Object> copy(Map<String, Object> value) {
        return value == null ? null : parseObject(write(value));
    }

    public static String text(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        if (v instanceof Number || v instanceof String || v instanceof Boolean) {
            return String.valueOf(v);
        }
        return write(v);
    }

    public static int toInt(Object v, int def) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v instanceof String) {
            try {
                return (int) Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    public static double toDouble(Object v, double def) {
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return def;
    }

    /** Two JSON values are the same id/value when equal as numbers or as text. */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof Number || b instanceof Number) {
            double da = toDouble(a, Double.NaN);
            double db = toDouble(b, Double.NaN);
            if (!Double.isNaN(da) && !Double.isNaN(db)) {
                return da == db;
            }
        }
        return text(a).equals(text(b));
    }

    /** Rounds to 2 decimals (money). */
    public static double round2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
