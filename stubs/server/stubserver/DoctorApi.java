/*
 * Part of the stand-in back end for the app (not the real service): family doctors. The doctors
 * are the seed table "doctors" (PlanTimes: the daily "HH:mm-HH:mm" slots of each appointment
 * type); a customer's signing is Customer.sign, a row of table "signs" {SignId, CustomerID,
 * DoctorId, State, Insurance, Remark} (State 0 applied / waiting, 1 and 4 not active, 2 signed,
 * 3 refused by the doctor). Slots are table doctorPlans {Id, DoctorId, Type, BeginTime, EndTime},
 * made for the coming 7 days when asked for; bookings are table schedules {Id, CustomerID,
 * DoctorId, PlanId, Type, Status, BeginDatetime, EndDatetime, Symptoms, CrtDate} (Status 0
 * applied, 1 cancelled, 3 finished); ratings are table evaluations {Id, CustomerID, ScheduleId,
 * Score, Evaluation, Anonymous, CrtDate, AddEvaluations}.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class DoctorApi implements StandInServer.Api {

    static final List<String> INSURANCES = Arrays.asList("养老保险", "医疗保险", "工伤保险", "失业保险", "生育保险");

    @Override
    public void register(StandInServer server) {
        server.asmx("GetSignDoctor", DoctorApi::signDoctor);
        server.asmx("GetProvinceList", (req, st) -> regions(req, st, 0));
        server.asmx("GetCityList", (req, st) -> regions(req, st, 1));
        server.asmx("GetDistrictList", (req, st) -> regions(req, st, 2));
        server.asmx("QuerySHDoctor", DoctorApi::queryDoctor);
        server.asmx("SHSignLaunch", DoctorApi::signLaunch);
        server.asmx("SHSignCancel", DoctorApi::signCancel);
        server.asmx("GetSHDoctorPlan", DoctorApi::doctorPlan);
        server.asmx("SHDScheduleLaunch", DoctorApi::scheduleLaunch);
        server.asmx("GetSHScheduleByCustomerId", DoctorApi::schedules);
        server.asmx("SHDScheduleCancel", (req, st) -> scheduleChange(req, st, 1));
        server.asmx("SHDScheduleConfirm", (req, st) -> scheduleChange(req, st, 3));
        server.asmx("SHDScheduleDelete", (req, st) -> scheduleChange(req, st, -1));
        server.asmx("GetSHScheduleEvaluationList", DoctorApi::evaluationList);
        server.asmx("ToEvaluate", (req, st) -> evaluate(req, st, true));
        server.asmx("AddEvaluate", (req, st) -> evaluate(req, st, false));
        server.asmx("GetEvaluationDetail", DoctorApi::evaluationDetail);
        server.asmx("GetChunyuLoginUrl", DoctorApi::chunyuUrl);
        server.on("/chunyu/login", DoctorApi::chunyuPage);
    }

    /** {key, customerId} -> 200 {Data:{State,SignId,Doctor:{Id,Name,...}}}; 202 when no doctor was ever asked for. */
    static Object signDoctor(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        if (c.sign == null) {
            return Asmx.result(202, "未签约家庭医生");
        }
        Map<String, Object> doctor = st.table("doctors").find(c.sign.get("DoctorId"));
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.obj(
                "State", c.sign.get("State"),
                "SignId", c.sign.get("SignId"),
                "Doctor", doctor == null ? new LinkedHashMap<String, Object>() : doctorJson(doctor)));
        return r;
    }

    /** The doctor of a customer's signing when it is in force (State 2), or null. */
    public static Map<String, Object> signedDoctor(State st, Customer c) {
        if (c.sign == null || Json.toInt(c.sign.get("State"), -1) != 2) {
            return null;
        }
        return st.table("doctors").find(c.sign.get("DoctorId"));
    }

    /** A doctor row as the app gets it (without the slot template). */
    static Map<String, Object> doctorJson(Map<String, Object> doctor) {
        Map<String, Object> m = Json.copy(doctor);
        m.remove("PlanTimes");
        return m;
    }

    /** Level 0 provinces {key}, 1 cities {province}, 2 districts {province, city} of the seed's regions -> 200 {Data:[names]}; 202 none. */
    @SuppressWarnings("unchecked")
    static Object regions(Request req, State st, int level) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        List<String> names = new ArrayList<>();
        for (Map<String, Object> p : st.seedList("regions")) {
            if (level == 0) {
                names.add(Json.text(p.get("Province")));
            } else if (req.text("province").equals(p.get("Province"))) {
                for (Map<String, Object> city : (List<Map<String, Object>>) p.get("Cities")) {
                    if (level == 1) {
                        names.add(Json.text(city.get("City")));
                    } else if (req.text("city").equals(city.get("City"))) {
                        for (Object d : (List<Object>) city.get("Districts")) {
                            names.add(Json.text(d));
                        }
                    }
                }
            }
        }
        if (names.isEmpty()) {
            return Asmx.result(202, "暂无数据");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", names);
        return r;
    }

    /** {condition, province, city, district, pageIndex, pageSize} -> 200 {DataList:[doctor]}; 201 when the page is empty. */
    @SuppressWarnings("unchecked")
    static Object queryDoctor(Request req, State st) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        String condition = req.text("condition");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : st.table("doctors").all()) {
            Map<String, Object> place = (Map<String, Object>) d.get("Community");
            boolean match = condition.isEmpty();
            for (String field : new String[]{"Name", "Hospital", "Department", "Title", "Adept"}) {
                match |= String.valueOf(d.get(field)).contains(condition);
            }
            for (String field : new String[]{"Province", "City", "District"}) {
                String wanted = req.text(field.toLowerCase(Locale.ROOT));
                match &= wanted.isEmpty() || wanted.equals(place.get(field));
            }
            if (match) {
                rows.add(doctorJson(d));
            }
        }
        List<Map<String, Object>> page = Table.page(rows, req.integer("pageIndex", 0) + 1, req.integer("pageSize", 20));
        if (page.isEmpty()) {
            return Asmx.result(201, "暂无医生");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("DataList", page);
        return r;
    }

    /** {customerId, doctorId, insurance, remark} -> 200 {Data:signId} (State 0, waiting for the doctor); 203 no insurance, 204 unknown one, 202 doctor unknown or a signing already waiting / in force. */
    static Object signLaunch(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        String insurance = req.text("insurance");
        if (insurance.isEmpty()) {
            return Asmx.result(203, "请选择社保类别");
        }
        if (!INSURANCES.contains(insurance)) {
            return Asmx.result(204, "社保类别有误");
        }
        int state = c.sign == null ? 1 : Json.toInt(c.sign.get("State"), 1);
        if (st.table("doctors").find(req.integer("doctorId", 0)) == null || state == 0 || state == 2) {
            return Asmx.result(202, "申请失败");
        }
        c.sign = st.table("signs", "SignId").insert(Json.obj("CustomerID", c.id, "DoctorId", req.integer("doctorId", 0),
                "State", 0, "Insurance", insurance, "Remark", req.text("remark"), "CrtDate", State.now()));
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", c.sign.get("SignId"));
        return r;
    }

    /** {customerId, signId} -> 200 (State 1) when that signing is waiting or in force; 202 otherwise. */
    static Object signCancel(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        int state = c.sign == null ? 1 : Json.toInt(c.sign.get("State"), 1);
        if (!Json.same(c.sign == null ? null : c.sign.get("SignId"), req.integer("signId", 0)) || (state != 0 && state != 2)) {
            return Asmx.result(202, "失败");
        }
        c.sign.put("State", 1);
        return Asmx.result(200, "成功");
    }

    /** {customerId, doctorId, type} -> 200 {Data:[{Id,BeginTime,EndTime}]}: the free future slots of the coming 7 days; 202 none. */
    static Object doctorPlan(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        int doctorId = req.integer("doctorId", 0);
        int type = req.integer("type", 0);
        makePlans(st, doctorId);
        String now = State.now();
        String end = day(7);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> p : st.table("doctorPlans").filter(p -> Json.same(p.get("DoctorId"), doctorId)
                && Json.same(p.get("Type"), type) && free(st, p, now) && end.compareTo(Json.text(p.get("BeginTime"))) > 0)) {
            data.add(Json.obj("Id", p.get("Id"), "BeginTime", p.get("BeginTime"), "EndTime", p.get("EndTime")));
        }
        if (data.isEmpty()) {
            return Asmx.result(202, "暂无数据");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", data);
        return r;
    }

    /** Adds the doctor's slots (PlanTimes {"type":["HH:mm-HH:mm"]}) for today and the next 6 days where missing. */
    @SuppressWarnings("unchecked")
    static void makePlans(State st, int doctorId) {
        Map<String, Object> doctor = st.table("doctors").find(doctorId);
        if (doctor == null || !(doctor.get("PlanTimes") instanceof Map)) {
            return;
        }
        Table plans = st.table("doctorPlans");
        for (int d = 0; d < 7; d++) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) doctor.get("PlanTimes")).entrySet()) {
                for (Object slot : (List<Object>) e.getValue()) {
                    String[] t = String.valueOf(slot).split("-");
                    String begin = day(d) + " " + t[0] + ":00";
                    if (plans.filter(p -> Json.same(p.get("DoctorId"), doctorId) && Json.same(p.get("Type"), e.getKey())
                            && begin.equals(p.get("BeginTime"))).isEmpty()) {
                        plans.insert(Json.obj("DoctorId", doctorId, "Type", Integer.parseInt(e.getKey()),
                                "BeginTime", begin, "EndTime", day(d) + " " + t[1] + ":00"));
                    }
                }
            }
        }
    }

    /** A slot not yet begun and not held by a booking that is still applied or finished. */
    static boolean free(State st, Map<String, Object> plan, String now) {
        return Json.text(plan.get("BeginTime")).compareTo(now) > 0 && st.table("schedules").filter(s ->
                Json.same(s.get("PlanId"), plan.get("Id")) && Json.toInt(s.get("Status"), 0) != 1).isEmpty();
    }

    static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + fromToday * 86400000L));
    }

    /** {customerId, planId, symptoms} -> 200 (a new schedule, Status 0); 203 no symptoms, 204 over 20 characters, 202 slot not free or not the signed doctor's. */
    static Object scheduleLaunch(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        String symptoms = req.text("symptoms");
        if (symptoms.isEmpty()) {
            return Asmx.result(203, "请输入症状描述");
        }
        if (symptoms.length() > 20) {
            return Asmx.result(204, "症状描述不得超过20字");
        }
        Map<String, Object> plan = st.table("doctorPlans").find(req.integer("planId", 0));
        Map<String, Object> doctor = signedDoctor(st, c);
        if (plan == null || doctor == null || !Json.same(plan.get("DoctorId"), doctor.get("Id")) || !free(st, plan, State.now())) {
            return Asmx.result(202, "预约失败");
        }
        st.table("schedules").insert(Json.obj("CustomerID", c.id, "DoctorId", plan.get("DoctorId"), "PlanId", plan.get("Id"),
                "Type", plan.get("Type"), "Status", 0, "BeginDatetime", plan.get("BeginTime"), "EndDatetime", plan.get("EndTime"),
                "Symptoms", symptoms, "CrtDate", State.now()));
        return Asmx.result(200, "预约成功");
    }

    /** {customerId, doctorId, pageIndex, pageSize} -> 200 {DataList (latest first), NextSchedule (the next applied one, or {})}; 202 empty page. */
    static Object schedules(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        int doctorId = req.integer("doctorId", 0);
        List<Map<String, Object>> rows = mine(st, c, s -> Json.same(s.get("DoctorId"), doctorId));
        List<Map<String, Object>> page = Table.page(rows, req.integer("pageIndex", 0) + 1, req.integer("pageSize", 20));
        if (page.isEmpty()) {
            return Asmx.result(202, "暂无数据");
        }
        String now = State.now();
        Map<String, Object> next = new LinkedHashMap<>();
        for (Map<String, Object> s : rows) {
            if (Json.toInt(s.get("Status"), 0) == 0 && Json.text(s.get("EndDatetime")).compareTo(now) > 0) {
                next = scheduleJson(s);
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> s : page) {
            data.add(scheduleJson(s));
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("DataList", data);
        r.put("NextSchedule", next);
        return r;
    }

    /** The customer's schedules that pass the test, latest first. */
    static List<Map<String, Object>> mine(State st, Customer c, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> rows = st.table("schedules").filter(s -> Json.same(s.get("CustomerID"), c.id) && test.test(s));
        rows.sort(Comparator.comparing((Map<String, Object> s) -> Json.text(s.get("BeginDatetime"))).reversed());
        return rows;
    }

    static Map<String, Object> scheduleJson(Map<String, Object> s) {
        return Json.obj("ScheduleId", s.get("Id"), "Type", s.get("Type"), "Status", s.get("Status"),
                "BeginDatetime", s.get("BeginDatetime"), "EndDatetime", s.get("EndDatetime"));
    }

    /** {customerId, scheduleId}: status 1 cancels and 3 confirms finished an applied schedule, -1 deletes one that is no longer applied; 202 otherwise. */
    static Object scheduleChange(Request req, State st, int status) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        Map<String, Object> s = st.table("schedules").find(req.integer("scheduleId", 0));
        if (s == null || !Json.same(s.get("CustomerID"), c.id)) {
            return Asmx.result(202, "没有该预约");
        }
        boolean applied = Json.toInt(s.get("Status"), 0) == 0;
        if (status < 0 && !applied) {
            st.table("schedules").delete(s.get("Id"));
        } else if (status > 0 && applied) {
            s.put("Status", status);
        } else {
            return Asmx.result(status < 0 ? 204 : 202, status < 0 ? "预约进行中,不能删除" : "失败");
        }
        return Asmx.result(200, "成功");
    }

    /** {customerId, evaluated "true"/"false", pageIndex, pageSize} -> 200 {DataList:[{ScheduleId,Type,BeginDatetime,EndDatetime,Address,CrtDate}]} of finished schedules; 202 empty page. */
    static Object evaluationList(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        boolean evaluated = "true".equals(req.text("evaluated"));
        List<Map<String, Object>> rows = mine(st, c, s -> Json.toInt(s.get("Status"), 0) == 3
                && (evaluation(st, c, s.get("Id")) != null) == evaluated);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> s : Table.page(rows, req.integer("pageIndex", 0) + 1, req.integer("pageSize", 10))) {
            int type = Json.toInt(s.get("Type"), 0);
            Map<String, Object> doctor = st.table("doctors").find(s.get("DoctorId"));
            String address = type == 2 && doctor != null ? Json.text(doctor.get("Hospital"))
                    : type == 3 ? Json.text(c.basicInfo.get("Address")) : "";
            Map<String, Object> row = scheduleJson(s);
            row.put("Address", address);
            row.put("CrtDate", s.get("CrtDate"));
            data.add(row);
        }
        if (data.isEmpty()) {
            return Asmx.result(202, "暂无数据");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("DataList", data);
        return r;
    }

    static Map<String, Object> evaluation(State st, Customer c, Object scheduleId) {
        return st.table("evaluations").filter(e -> Json.same(e.get("CustomerID"), c.id) && Json.same(e.get("ScheduleId"), scheduleId))
                .stream().findFirst().orElse(null);
    }

    /**
     * ToEvaluate {customerId, scheduleId, score, evaluation, anonymous} rates a finished schedule once (204 when rated,
     * 205 when not finished); AddEvaluate {customerId, scheduleId, evaluation} adds a follow-up to a rating (204 when none).
     */
    @SuppressWarnings("unchecked")
    static Object evaluate(Request req, State st, boolean first) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        Map<String, Object> s = st.table("schedules").find(req.integer("scheduleId", 0));
        Map<String, Object> e = evaluation(st, c, req.integer("scheduleId", 0));
        if (!first) {
            if (e == null) {
                return Asmx.result(204, "尚未评价,不能追加");
            }
            ((List<Object>) e.get("AddEvaluations")).add(Json.obj("Evaluation", req.text("evaluation"), "CrtDate", State.now()));
        } else if (e != null) {
            return Asmx.result(204, "已评价过");
        } else if (s == null || !Json.same(s.get("CustomerID"), c.id) || Json.toInt(s.get("Status"), 0) != 3) {
            return Asmx.result(205, "预约未完成,不能评价");
        } else {
            st.table("evaluations").insert(Json.obj("CustomerID", c.id, "ScheduleId", s.get("Id"), "DoctorId", s.get("DoctorId"),
                    "Score", req.integer("score", 10), "Evaluation", req.text("evaluation"),
                    "Anonymous", "true".equals(req.text("anonymous")), "CrtDate", State.now(), "AddEvaluations", new ArrayList<>()));
        }
        return Asmx.result(200, "成功");
    }

    /** {customerId, scheduleId} -> 200 {Data:{Type,Score,Evaluation,CrtDate,AddEvaluations:[{Evaluation,CrtDate}]}}; 202 not rated. */
    static Object evaluationDetail(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        Map<String, Object> e = evaluation(st, c, req.integer("scheduleId", 0));
        if (e == null) {
            return Asmx.result(202, "暂无评价");
        }
        Map<String, Object> data = Json.copy(e);
        Map<String, Object> s = st.table("schedules").find(e.get("ScheduleId"));
        data.put("Type", s == null ? 0 : s.get("Type"));
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", data);
        return r;
    }

    /** {key, customerId} -> 200 {Data:"<consultation page URL>"}; 202 not logged in. */
    static Object chunyuUrl(Request req, State st) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        if (c == null) {
            return Asmx.result(202, "未登录");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", "http://m.chunyu.example/chunyu/login?user_id=" + c.id);
        return r;
    }

    /** The consultation page of the URL above. */
    static Reply chunyuPage(Request req, State st) {
        Customer c = st.customer(req.integer("user_id", 0));
        if (c == null) {
            return Reply.text(404, "unknown user");
        }
        return Reply.html(PagesApi.render(Json.obj("title", "在线问诊",
                "paragraphs", Arrays.asList("您好，" + c.name() + "。", "请描述您的症状，医生将在线为您解答。"))));
    }
}
