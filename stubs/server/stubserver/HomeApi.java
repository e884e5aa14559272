/*
 * Part of the stand-in back end for the app (not the real service): the home tab. Health summary
 * from the customer's stored readings (table healthRecords, see State.addHealthRecord) and the
 * bound-watch lookup.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class HomeApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.asmx("GetHDDataList", HomeApi::hdDataList);
        server.asmx("GetJWotchByCustomerId", HomeApi::jwotchByCustomerId);
    }

    /**
     * {key, customerId} -> 200 {AnalyzeResult:{State}, DataList:[{TypeId,TypeName,LastValue}]}
     * (the latest reading of each type; State 2 healthy when none is out of range, 1 when one is,
     * 0 when more are); 202 when the customer has no readings.
     */
    static Object hdDataList(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        Map<Integer, Map<String, Object>> latest = latestReadings(st, c.id);
        if (latest.isEmpty()) {
            return Asmx.result(202, "暂无数据");
        }
        List<Map<String, Object>> dataList = new ArrayList<>();
        int abnormal = 0;
        for (Map.Entry<Integer, Map<String, Object>> e : latest.entrySet()) {
            String value = Json.text(e.getValue().get("Value"));
            Map<String, Object> type = st.healthType(e.getKey());
            dataList.add(Json.obj(
                    "TypeId", e.getKey(),
                    "TypeName", type == null ? "" : type.get("TypeName"),
                    "LastValue", value,
                    "TestTime", e.getValue().get("TestTime")));
            if (st.isAbnormal(e.getKey(), value)) {
                abnormal++;
            }
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("AnalyzeResult", Json.obj("State", abnormal == 0 ? 2 : abnormal == 1 ? 1 : 0, "AbnormalCount", abnormal));
        r.put("DataList", dataList);
        return r;
    }

    /** The latest reading per TypeId (by TestTime, then by insertion), ordered by TypeId. */
    public static Map<Integer, Map<String, Object>> latestReadings(State st, int customerId) {
        Map<Integer, Map<String, Object>> latest = new TreeMap<>();
        for (Map<String, Object> row : st.table("healthRecords").where("CustomerID", customerId)) {
            int typeId = Json.toInt(row.get("TypeId"), -1);
            Map<String, Object> prev = latest.get(typeId);
            if (prev == null || String.valueOf(row.get("TestTime")).compareTo(String.valueOf(prev.get("TestTime"))) >= 0) {
                latest.put(typeId, row);
            }
        }
        return latest;
    }

    /** {key, customerId} -> 200 {Data:{SerialNumber,...}} of the bound watch; 202 when none is bound. */
    static Object jwotchByCustomerId(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        if (c.jwotch == null) {
            return Asmx.result(202, "未绑定腕表");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.copy(c.jwotch));
        return r;
    }
}
