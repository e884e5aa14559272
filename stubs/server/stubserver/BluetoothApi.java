/*
 * Part of the stand-in back end for the app (not the real service): the Bluetooth thermometer (readings, limits, upload interval, history).
 * Uploaded readings are healthRecords (TypeId 6 体温, DSID 7 thermometer) with a PatchId; table btLimits holds a
 * customer's alarm limits per patch (CustomerID, PatchId, UpperLimit, LowerLimit), btPeriods the upload interval (CustomerID, Period).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class BluetoothApi implements StandInServer.Api {

    static final int TEMPERATURE = 6;
    static final int THERMOMETER = 7;
    /** Interval (minutes) and limits (°C) of a customer or patch that set none. */
    static final int DEFAULT_PERIOD = 5;
    static final double DEFAULT_UPPER = 38.0;
    static final double DEFAULT_LOWER = 35.8;

    @Override
    public void register(StandInServer server) {
        server.asmx("UploadBTTemperature", BluetoothApi::upload);
        server.asmx("SetBTTempLimit", BluetoothApi::setLimit);
        server.asmx("SetBTTempPeriod", BluetoothApi::setPeriod);
        server.asmx("GetBTTempPeriod", BluetoothApi::getPeriod);
        server.asmx("GetBTTemperature", BluetoothApi::history);
    }

    /** {key, customerId, patchId, temperature, datetime} -> 200 {Data:{Period, UpperLimit, LowerLimit}}; 204 no temperature. */
    static Object upload(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        if (!req.has("temperature")) {
            return Asmx.result(204, "温度不能为空");
        }
        Customer c = Asmx.customer(req, st);
        String patch = req.text("patchId");
        String time = req.text("datetime");
        st.addHealthRecord(c.id, TEMPERATURE, req.str("temperature"), time.isEmpty() ? null : time, THERMOMETER).put("PatchId", patch);
        Map<String, Object> limit = limit(st, c.id, patch);
        Map<String, Object> r = Asmx.result(200, "上传成功");
        r.put("Data", Json.obj("Period", period(st, c.id),
                "UpperLimit", limit == null ? DEFAULT_UPPER : limit.get("UpperLimit"),
                "LowerLimit", limit == null ? DEFAULT_LOWER : limit.get("LowerLimit")));
        return r;
    }

    /** {key, customerId, upper, lower, patchId} -> 200: the patch's limits for this customer. */
    static Object setLimit(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        String patch = req.text("patchId");
        Map<String, Object> limit = limit(st, c.id, patch);
        if (limit == null) {
            limit = st.table("btLimits").insert(Json.obj("CustomerID", c.id, "PatchId", patch));
        }
        limit.put("UpperLimit", req.number("upper", DEFAULT_UPPER));
        limit.put("LowerLimit", req.number("lower", DEFAULT_LOWER));
        return Asmx.result(200, "设置成功");
    }

    /** {key, customerId, period} -> 200: the upload interval in minutes. */
    static Object setPeriod(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        Map<String, Object> row = st.table("btPeriods").first("CustomerID", c.id);
        if (row == null) {
            row = st.table("btPeriods").insert(Json.obj("CustomerID", c.id));
        }
        row.put("Period", req.integer("period", DEFAULT_PERIOD));
        return Asmx.result(200, "设置成功");
    }

    /** {key, customerId} -> 200 {Data:{Period}}. */
    static Object getPeriod(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.obj("Period", period(st, Asmx.customer(req, st).id)));
        return r;
    }

    /**
     * {key, customerId, startTime, endTime, pageIndex (from 0), pageSize} -> 200 {DataList:[{PatchId, TestTime,
     * Temperature}]}: the thermometer readings of that time span, newest first.
     */
    static Object history(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        int id = Asmx.customer(req, st).id;
        String start = req.text("startTime");
        String end = req.text("endTime");
        List<Map<String, Object>> rows = st.table("healthRecords").filter(r -> Json.same(r.get("CustomerID"), id)
                && Json.toInt(r.get("DSID"), 0) == THERMOMETER && Json.toInt(r.get("TypeId"), -1) == TEMPERATURE
                && Json.text(r.get("TestTime")).compareTo(start) >= 0 && Json.text(r.get("TestTime")).compareTo(end) <= 0);
        rows.sort(Comparator.comparing((Map<String, Object> r) -> Json.text(r.get("TestTime"))).reversed());
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : Table.page(rows, req.integer("pageIndex", 0) + 1, req.integer("pageSize", 50))) {
            list.add(Json.obj("PatchId", r.get("PatchId"), "TestTime", r.get("TestTime"), "Temperature", Json.text(r.get("Value"))));
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("DataList", list);
        return r;
    }

    private static Map<String, Object> limit(State st, int customerId, String patch) {
        List<Map<String, Object>> rows = st.table("btLimits").filter(r -> Json.same(r.get("CustomerID"), customerId)
                && patch.equals(r.get("PatchId")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static int period(State st, int customerId) {
        Map<String, Object> row = st.table("btPeriods").first("CustomerID", customerId);
        return row == null ? DEFAULT_PERIOD : Json.toInt(row.get("Period"), DEFAULT_PERIOD);
    }
}
