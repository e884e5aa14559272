/*
 * Part of the stand-in back end for the app (not the real service): the electronic fence (plans, scopes, map points) and the watch reminders.
 * Tables: efScopes (Id; CustomerID, Alias, Address1, Address2, La1, Lo1, La2, Lo2), efPlans (Id; CustomerID, ScopeId,
 * StartTime, StopTime, TimeInterval, CycleType, AlarmWay, CellphoneNumber, EmailAddress) and watchReminds (RemindId;
 * CustomerID, Repeat, RemindTime, Content). Lists come oldest first (RailCreatePlanActivity takes the last scope as the newest).
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class RailApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.asmx("GetEFScopeList", (req, st) -> list(req, st, "Data", RailApi::scopes));
        server.asmx("AddEFScope", (req, st) -> saveScope(req, st, false));
        server.asmx("UpdateEFScope", (req, st) -> saveScope(req, st, true));
        server.asmx("EFScopeInUseById", RailApi::scopeInUse);
        server.asmx("DeleteEFScopeById", (req, st) -> delete(req, st, scopes(st), "scopeId"));
        server.asmx("GetEFPlanList", (req, st) -> list(req, st, "Data", RailApi::plansWithScope));
        server.asmx("AddEFPlan", (req, st) -> savePlan(req, st, false));
        server.asmx("UpdateEFPlan", (req, st) -> savePlan(req, st, true));
        server.asmx("DeleteEFPlanById", (req, st) -> delete(req, st, plans(st), "planId"));
        server.asmx("GetRemindList", (req, st) -> list(req, st, "DataList", (s, id) -> reminds(s).where("CustomerID", id)));
        server.asmx("GetNextRemind", RailApi::nextRemind);
        server.asmx("AddNewRemind", (req, st) -> saveRemind(req, st, false));
        server.asmx("UpdateRemind", (req, st) -> saveRemind(req, st, true));
        server.asmx("DeleteRemindById", (req, st) -> delete(req, st, reminds(st), "remindId"));
    }

    private interface Rows {
        List<Map<String, Object>> of(State st, int customerId);
    }

    private static Table scopes(State st) {
        return st.table("efScopes", "Id");
    }

    private static Table plans(State st) {
        return st.table("efPlans", "Id");
    }

    private static Table reminds(State st) {
        return st.table("watchReminds", "RemindId");
    }

    private static List<Map<String, Object>> scopes(State st, int customerId) {
        return scopes(st).where("CustomerID", customerId);
    }

    /** The customer's row of the table with the id in the named parameter, or null. */
    private static Map<String, Object> own(Request req, Table table, String param, int customerId) {
        Map<String, Object> row = table.find(req.integer(param, 0));
        return row != null && Json.same(row.get("CustomerID"), customerId) ? row : null;
    }

    /** {key, customerId} -> 200 {field:[rows]}; 202 when there are none. */
    private static Object list(Request req, State st, String field, Rows rows) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        List<Map<String, Object>> list = rows.of(st, Asmx.customer(req, st).id);
        if (list.isEmpty()) {
            return Asmx.result(202, "暂无数据");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put(field, list);
        return r;
    }

    /** {key, customerId, <idParam>} -> 200 deleted; 202 when the customer has no such row. */
    private static Object delete(Request req, State st, Table table, String idParam) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Map<String, Object> row = own(req, table, idParam, Asmx.customer(req, st).id);
        if (row == null) {
            return Asmx.result(202, "空");
        }
        table.delete(row.get(table.idKey()));
        return Asmx.result(200, "删除成功");
    }

    /** {key, customerId, alias, la1, lo1, la2, lo2[, scopeId]} -> 200; 202 when the scope to update is not the customer's. */
    private static Object saveScope(Request req, State st, boolean update) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        int customerId = Asmx.customer(req, st).id;
        Map<String, Object> row = update ? own(req, scopes(st), "scopeId", customerId) : Json.obj("CustomerID", customerId);
        if (row == null) {
            return Asmx.result(202, "ScopeId不存在");
        }
        double la1 = req.number("la1", 0), lo1 = req.number("lo1", 0), la2 = req.number("la2", 0), lo2 = req.number("lo2", 0);
        row.put("Alias", req.text("alias"));
        row.put("Address1", String.format(Locale.ROOT, "北纬%.6f 东经%.6f", la1, lo1));
        row.put("Address2", String.format(Locale.ROOT, "北纬%.6f 东经%.6f", la2, lo2));
        row.put("La1", la1);
        row.put("Lo1", lo1);
        row.put("La2", la2);
        row.put("Lo2", lo2);
        if (!update) {
            scopes(st).insert(row);
        }
        return Asmx.result(200, "成功");
    }

    /** {key, customerId, scopeId} -> 200 when a plan uses the scope, 203 when none does. */
    private static Object scopeInUse(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        boolean used = !plans(st).where("ScopeId", req.integer("scopeId", 0)).isEmpty();
        return used ? Asmx.result(200, "正在使用中") : Asmx.result(203, "未使用");
    }

    /** The customer's plans, each with its scope under "Socpe" (the app's spelling). */
    private static List<Map<String, Object>> plansWithScope(State st, int customerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> plan : plans(st).where("CustomerID", customerId)) {
            Map<String, Object> row = Json.copy(plan);
            row.put("Socpe", Json.copy(scopes(st).find(plan.get("ScopeId"))));
            out.add(row);
        }
        return out;
    }

    /**
     * {key, customerId, [planId,] scopeId, startTime, stopTime ("yyyy-MM-dd HH:mm"), timeInterval, cycleType, alarmWay,
     * cellphoneNumber, emailAddress} -> 200; 202 bad date; 203 stop not after start; add: 205 no such scope;
     * update: 204 no such scope or plan.
     */
    private static Object savePlan(Request req, State st, boolean update) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        int customerId = Asmx.customer(req, st).id;
        Date start = parse(req.text("startTime"), "yyyy-MM-dd HH:mm");
        Date stop = parse(req.text("stopTime"), "yyyy-MM-dd HH:mm");
        if (start == null || stop == null) {
            return Asmx.result(202, "日期时间格式错误");
        }
        if (!stop.after(start)) {
            return Asmx.result(203, "开始时间须早于结束时间");
        }
        Map<String, Object> scope = own(req, scopes(st), "scopeId", customerId);
        Map<String, Object> row = update ? own(req, plans(st), "planId", customerId) : Json.obj("CustomerID", customerId);
        if (scope == null || row == null) {
            return update ? Asmx.result(204, "ScopeId/PlanId不存在") : Asmx.result(205, "ScopeId不存在");
        }
        row.put("ScopeId", scope.get("Id"));
        row.put("StartTime", req.text("startTime"));
        row.put("StopTime", req.text("stopTime"));
        row.put("TimeInterval", req.integer("timeInterval", 0));
        row.put("CycleType", req.integer("cycleType", 0));
        row.put("AlarmWay", req.integer("alarmWay", 0));
        row.put("CellphoneNumber", req.text("cellphoneNumber"));
        row.put("EmailAddress", req.text("emailAddress"));
        if (!update) {
            plans(st).insert(row);
        }
        return Asmx.result(200, "成功");
    }

    /** {key, customerId, [remindId,] repeat, remindTime ("yyyy-MM-dd HH:mm:ss"), content} -> 200; 202 bad time or no such reminder. */
    private static Object saveRemind(Request req, State st, boolean update) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        int customerId = Asmx.customer(req, st).id;
        Map<String, Object> row = update ? own(req, reminds(st), "remindId", customerId) : Json.obj("CustomerID", customerId);
        if (row == null || parse(req.text("remindTime"), "yyyy-MM-dd HH:mm:ss") == null) {
            return Asmx.result(202, "失败");
        }
        row.put("Repeat", req.integer("repeat", 0));
        row.put("RemindTime", req.text("remindTime"));
        row.put("Content", req.text("content"));
        if (!update) {
            reminds(st).insert(row);
        }
        return Asmx.result(200, "成功");
    }

    /**
     * {key, customerId} -> 200 {Data: the reminder that rings next from now}; 202 when none will. Repeat 0 rings once at
     * RemindTime; otherwise at its time of day on the weekdays of the mask (Sunday 1 ... Saturday 64).
     */
    private static Object nextRemind(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Map<String, Object> next = null;
        long nextAt = Long.MAX_VALUE;
        long now = System.currentTimeMillis();
        for (Map<String, Object> row : reminds(st).where("CustomerID", Asmx.customer(req, st).id)) {
            long at = ringsAt(row, now);
            if (at < nextAt) {
                nextAt = at;
                next = row;
            }
        }
        if (next == null) {
            return Asmx.result(202, "暂无提醒");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", next);
        return r;
    }

    private static long ringsAt(Map<String, Object> row, long now) {
        Date time = parse(Json.text(row.get("RemindTime")), "yyyy-MM-dd HH:mm:ss");
        int repeat = Json.toInt(row.get("Repeat"), 0);
        if (time == null || repeat == 0) {
            return time == null || time.getTime() < now ? Long.MAX_VALUE : time.getTime();
        }
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(now);
        Calendar t = Calendar.getInstance();
        t.setTime(time);
        at.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        at.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        at.set(Calendar.SECOND, t.get(Calendar.SECOND));
        for (int i = 0; i < 8; i++, at.add(Calendar.DATE, 1)) {
            if (at.getTimeInMillis() >= now && (repeat & (1 << (at.get(Calendar.DAY_OF_WEEK) - 1))) != 0) {
                return at.getTimeInMillis();
            }
        }
        return Long.MAX_VALUE;
    }

    private static Date parse(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
        f.setLenient(false);
        try {
            return f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
