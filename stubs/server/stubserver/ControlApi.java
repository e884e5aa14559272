/*
 * Part of the stand-in back end for the app (not the real service): the control area (activity record, location records, relatives, contacts, emergency contacts, timed texts to the watch).
 * Tables: sportTargets (Id; CustomerID, Type, Target), positionRecords (Id; CustomerID, Longitude, Latitude, Address,
 * Type, TestTime, Flg, LngLatType; seeded), relatives (Id; CustomerId, Position, ContactString, PhoneNumber),
 * contacts (id; CustomerID, name, phone), urgentPeople (UId; CustomerID, UName, Sex, Relation, Phone, Tel, Address,
 * Email), timingPlans (PlanId; CustomerID, Repeat, SendTime, Title, Content), tmRecords (RecordId; same), templateClasses
 * (ClassId; CustomerID, 0 = public; ClassName) and templates (TemplateId; ClassId, Title, Content).
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ControlApi implements StandInServer.Api {

    /** A method of a signed-in customer (key and customer already checked). */
    interface Call {
        Object answer(Request req, State st, Customer c) throws Exception;
    }

    private static final String[] TARGET_NAMES = {"每日目标", "每周目标", "每月目标"};

    @Override
    public void register(StandInServer server) {
        method(server, "GetSportTarget", ControlApi::sportTarget);
        method(server, "SetSportTarget", ControlApi::setSportTarget);
        method(server, "GetPositionRecord", ControlApi::positionRecord);
        method(server, "SendCmd", ControlApi::sendCmd);
        method(server, "GetRelativeContactList", (req, st, c) -> list(st.table("relatives").where("CustomerId", c.id)));
        method(server, "GetRelativeContact", (req, st, c) -> one(relative(req, st, c)));
        method(server, "SetRelativeContact", ControlApi::setRelative);
        method(server, "DeleteRelativeContactByPosition", (req, st, c) -> done(st.table("relatives").all().remove(relative(req, st, c))));
        method(server, "GetContactListByCustomerId", (req, st, c) -> list(st.table("contacts", "id").where("CustomerID", c.id)));
        method(server, "AddContact", (req, st, c) -> addContacts(st, c, Json.obj("name", req.text("contactName"), "phone", req.text("contactPhone"))));
        method(server, "UploadContact", (req, st, c) -> addContacts(st, c, req.list("contacts").toArray()));
        method(server, "UpdateContact", ControlApi::updateContact);
        method(server, "DeleteContact", (req, st, c) -> remove(st, "contacts", "id", req.get("contactId"), c));
        method(server, "GetUrgentPeopleList", (req, st, c) -> list(st.table("urgentPeople", "UId").where("CustomerID", c.id)));
        method(server, "GetUrgentPeopleById", (req, st, c) -> one(own(st, "urgentPeople", "UId", req.get("uId"), c)));
        method(server, "AddUrgentPeople", (req, st, c) -> saveUrgent(req, st, c, Json.obj("CustomerID", c.id)));
        // The app posts this one without /V3 (URLManager.UPDATE_URGENT_PEOPLE): served at that path.
        server.on("/iprecareapi.asmx/UpdateUrgentPeople", (req, st) -> Reply.asmx(checked(ControlApi::updateUrgent, req, st)));
        method(server, "DeleteUrgentPeopleById", (req, st, c) -> remove(st, "urgentPeople", "UId", req.get("uId"), c));
        method(server, "AddTimingPlan", (req, st, c) -> savePlan(req, st, Json.obj("CustomerID", c.id), "添加失败"));
        method(server, "UpdateTimingPlan", (req, st, c) -> savePlan(req, st, own(st, "timingPlans", "PlanId", req.get("planId"), c), "修改失败"));
        method(server, "GetTimingPlanList", (req, st, c) -> page(req, sendDue(st, c, "timingPlans")));
        method(server, "GetTMRecordList", (req, st, c) -> page(req, sendDue(st, c, "tmRecords")));
        method(server, "DeleteTimingPlan", (req, st, c) -> remove(st, "timingPlans", "PlanId", req.get("planId"), c));
        method(server, "DeleteTMRecord", (req, st, c) -> remove(st, "tmRecords", "RecordId", req.get("recordId"), c));
        method(server, "GetPublicTemplateClassList", (req, st, c) -> templateClasses(st, 0));
        method(server, "GetPrivateTemplateClassList", (req, st, c) -> templateClasses(st, c.id));
        method(server, "AddTemplateClass", (req, st, c) -> saveClass(req, Json.obj("CustomerID", c.id), st));
        method(server, "UpdateTemplateClass", (req, st, c) -> saveClass(req, own(st, "templateClasses", "ClassId", req.get("classId"), c), st));
        method(server, "DeleteTemplateClass", ControlApi::deleteClass);
        method(server, "AddTemplate", (req, st, c) -> saveTemplate(req, st, own(st, "templateClasses", "ClassId", req.get("classId"), c), null));
        method(server, "UpdateTemplate", (req, st, c) -> saveTemplate(req, st, null, ownTemplate(req, st, c)));
        method(server, "DeleteTemplate", (req, st, c) -> done(st.table("templates", "TemplateId").all().remove(ownTemplate(req, st, c))));
        server.on("/h5/activity.html", ControlApi::activityPage);
        server.on("/h5/map.html", ControlApi::mapPage);
    }

    private static void method(StandInServer server, String name, Call call) {
        server.asmx(name, (req, st) -> checked(call, req, st));
    }

    private static Object checked(Call call, Request req, State st) throws Exception {
        Map<String, Object> bad = Asmx.check(req, st);
        return bad != null ? bad : call.answer(req, st, Asmx.customer(req, st));
    }

    /** The row of that table with this id when it belongs to the customer, else null. */
    static Map<String, Object> own(State st, String table, String idKey, Object id, Customer c) {
        Map<String, Object> row = st.table(table, idKey).find(id);
        return row != null && Json.same(row.get("CustomerID"), c.id) ? row : null;
    }

    /** Deletes the customer's row with this id: 200, or 202 when there is none. */
    static Map<String, Object> remove(State st, String table, String idKey, Object id, Customer c) {
        return done(st.table(table, idKey).all().remove(own(st, table, idKey, id, c)));
    }

    static Map<String, Object> done(boolean ok) {
        return ok ? Asmx.result(200, "成功") : Asmx.result(202, "失败");
    }

    /** 200 {Data:[rows without CustomerID]}, or 202 when there are none. */
    static Map<String, Object> list(List<Map<String, Object>> rows) {
        if (rows.isEmpty()) {
            return Asmx.result(202, "暂无数据");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            data.add(out(row));
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", data);
        return r;
    }

    static Map<String, Object> one(Map<String, Object> row) {
        if (row == null) {
            return Asmx.result(202, "暂无数据");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", out(row));
        return r;
    }

    static Map<String, Object> out(Map<String, Object> row) {
        Map<String, Object> copy = Json.copy(row);
        copy.remove("CustomerID");
        return copy;
    }

    /** {pageIndex (from 0), pageSize} -> 200 {DataList}, or 202 when the page is empty. */
    static Map<String, Object> page(Request req, List<Map<String, Object>> rows) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> row : Table.page(rows, req.integer("pageIndex", 0) + 1, req.integer("pageSize", 10))) {
            data.add(out(row));
        }
        if (data.isEmpty()) {
            return Asmx.result(202, "暂无数据");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("DataList", data);
        return r;
    }

    // ---- activity record ----------------------------------------------------------------

    /** -> 200 {Data:{Type,Target}}; 202 with a message while no target is set. */
    static Object sportTarget(Request req, State st, Customer c) {
        Map<String, Object> row = st.table("sportTargets").first("CustomerID", c.id);
        if (row == null) {
            return Asmx.result(202, "未设置运动目标");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.obj("Type", row.get("Type"), "Target", row.get("Target")));
        return r;
    }

    /** {type 0 day / 1 week / 2 month, target steps} -> 200. */
    static Object setSportTarget(Request req, State st, Customer c) {
        Map<String, Object> row = st.table("sportTargets").first("CustomerID", c.id);
        if (row == null) {
            row = st.table("sportTargets").insert(Json.obj("CustomerID", c.id));
        }
        row.put("Type", req.integer("type", 0));
        row.put("Target", req.integer("target", 0));
        return Asmx.result(200, "设置成功");
    }

    /** The page ActivityActivityRecord shows: the target and the step readings (healthRecords TypeId 4) of its period. */
    static Reply activityPage(Request req, State st) {
        Customer c = Asmx.checkKey(req, st) == null ? Asmx.customer(req, st) : null;
        if (c == null) {
            return Reply.html(html("活动记录", "<p>客户未登录</p>"));
        }
        StringBuilder body = new StringBuilder();
        Map<String, Object> target = st.table("sportTargets").first("CustomerID", c.id);
        int type = target == null ? 0 : Json.toInt(target.get("Type"), 0);
        Calendar from = Calendar.getInstance();
        if (type == 1) {
            from.add(Calendar.DAY_OF_MONTH, -((from.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if (type == 2) {
            from.set(Calendar.DAY_OF_MONTH, 1);
        }
        String since = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(from.getTime());
        long steps = 0;
        StringBuilder rows = new StringBuilder();
        List<Map<String, Object>> readings = st.table("healthRecords").filter(r -> Json.same(r.get("CustomerID"), c.id)
                && Json.toInt(r.get("TypeId"), -1) == 4);
        readings.sort(Comparator.comparing((Map<String, Object> r) -> Json.text(r.get("TestTime"))).reversed());
        for (Map<String, Object> r : readings) {
            if (Json.text(r.get("TestTime")).compareTo(since) >= 0) {
                steps += (long) Json.toDouble(r.get("Value"), 0);
            }
            rows.append("<tr><td>").append(PagesApi.escape(Json.text(r.get("TestTime")))).append("</td><td>")
                    .append(PagesApi.escape(Json.text(r.get("Value")))).append("</td></tr>\n");
        }
        if (target == null) {
            body.append("<p>未设置运动目标</p>\n");
        } else {
            body.append("<p>").append(TARGET_NAMES[Math.max(0, Math.min(2, type))]).append(" ").append(target.get("Target"))
                    .append(" 步</p>\n");
        }
        body.append("<p>已走 ").append(steps).append(" 步</p>\n");
        body.append(rows.length() == 0 ? "<p>暂无步数记录</p>" : "<table>\n<tr><th>时间</th><th>步数</th></tr>\n" + rows + "</table>");
        return Reply.html(html("活动记录", body.toString()));
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n<h3>"
                + title + "</h3>\n" + body + "\n</body></html>\n";
    }

    // ---- location -----------------------------------------------------------------------

    static Object positionRecord(Request req, State st, Customer c) {
        List<Map<String, Object>> rows = st.table("positionRecords").where("CustomerID", c.id);
        rows.sort(Comparator.comparing((Map<String, Object> r) -> Json.text(r.get("TestTime"))).reversed());
        return page(req, rows);
    }

    /**
     * {action} -> 200 when a watch is bound (202 otherwise). JDOCTOR_OPENGPS makes the watch report where it is:
     * a GENERAL record at its last known position, stamped now.
     */
    static Object sendCmd(Request req, State st, Customer c) {
        if (c.jwotch == null) {
            return Asmx.result(202, "未绑定腕表");
        }
        if ("JDOCTOR_OPENGPS".equals(req.str("action"))) {
            List<Map<String, Object>> rows = st.table("positionRecords").where("CustomerID", c.id);
            rows.sort(Comparator.comparing((Map<String, Object> r) -> Json.text(r.get("TestTime"))));
            if (!rows.isEmpty()) {
                Map<String, Object> last = Json.copy(rows.get(rows.size() - 1));
                last.remove("Id");
                last.put("Type", "GENERAL");
                last.put("TestTime", State.now());
                st.table("positionRecords").insert(last);
            }
        }
        return Asmx.result(200, "命令发送成功");
    }

    /** The map page of one position (lng, lat, lnglatType), with the record found at it. */
    static Reply mapPage(Request req, State st) {
        double lng = req.number("lng", Double.NaN);
        double lat = req.number("lat", Double.NaN);
        StringBuilder body = new StringBuilder("<p>经度 " + lng + "，纬度 " + lat + "（" + PagesApi.escape(req.text("lnglatType")) + "）</p>\n");
        for (Map<String, Object> r : st.table("positionRecords").filter(r -> Math.abs(Json.toDouble(r.get("Longitude"), 0) - lng) < 1e-4
                && Math.abs(Json.toDouble(r.get("Latitude"), 0) - lat) < 1e-4)) {
            body.append("<p>").append(PagesApi.escape(Json.text(r.get("Address")))).append(" ")
                    .append(PagesApi.escape(Json.text(r.get("TestTime")))).append("</p>\n");
        }
        return Reply.html(html("地图详情", body.toString()));
    }

    // ---- relatives, contacts, emergency contacts ----------------------------------------

    static Map<String, Object> relative(Request req, State st, Customer c) {
        return st.table("relatives").filter(r -> Json.same(r.get("CustomerId"), c.id)
                && Json.same(r.get("Position"), req.integer("position", 0))).stream().findFirst().orElse(null);
    }

    /** {position 1..4, contact, phone} -> 200 (the slot is filled or replaced); 202 bad position or no phone. */
    static Object setRelative(Request req, State st, Customer c) {
        int position = req.integer("position", 0);
        if (position < 1 || position > 4 || req.text("phone").isEmpty()) {
            return Asmx.result(202, "设置亲人号码信息失败");
        }
        Map<String, Object> row = relative(req, st, c);
        if (row == null) {
            row = st.table("relatives").insert(Json.obj("CustomerId", c.id, "Position", position));
        }
        row.put("ContactString", req.text("contact"));
        row.put("PhoneNumber", req.text("phone"));
        return Asmx.result(200, "成功");
    }

    /** A field of a JSON object as trimmed text, "" when absent. */
    static String text(Map<String, Object> m, String key) {
        String v = Json.text(m.get(key));
        return v == null ? "" : v.trim();
    }

    /** Adds {name, phone} contacts; 203 when there are none or one has no phone. */
    @SuppressWarnings("unchecked")
    static Object addContacts(State st, Customer c, Object... contacts) {
        for (Object o : contacts) {
            if (!(o instanceof Map) || text((Map<String, Object>) o, "phone").isEmpty()) {
                return Asmx.result(203, "输入错误");
            }
        }
        for (Object o : contacts) {
            Map<String, Object> m = (Map<String, Object>) o;
            st.table("contacts", "id").insert(Json.obj("CustomerID", c.id, "name", text(m, "name"), "phone", text(m, "phone")));
        }
        return contacts.length == 0 ? Asmx.result(203, "输入错误") : Asmx.result(200, "成功");
    }

    /** {contactId (text), contactName, contactPhone} -> 200; 202 unknown contact; 203 no phone. */
    static Object updateContact(Request req, State st, Customer c) {
        Map<String, Object> row = own(st, "contacts", "id", req.get("contactId"), c);
        if (row == null) {
            return Asmx.result(202, "联系人不存在");
        }
        if (req.text("contactPhone").isEmpty()) {
            return Asmx.result(203, "输入错误");
        }
        row.put("name", req.text("contactName"));
        row.put("phone", req.text("contactPhone"));
        return Asmx.result(200, "成功");
    }

    static Object updateUrgent(Request req, State st, Customer c) {
        Map<String, Object> people = req.object("urgentPeople");
        Map<String, Object> row = people == null ? null : own(st, "urgentPeople", "UId", people.get("UId"), c);
        return row == null ? Asmx.result(202, "编辑紧急联系人数据失败") : saveUrgent(req, st, c, row);
    }

    /** Copies urgentPeople's fields into the row (a new one is added); 202 without Phone and Tel. */
    static Object saveUrgent(Request req, State st, Customer c, Map<String, Object> row) {
        Map<String, Object> people = req.object("urgentPeople");
        if (people == null || (text(people, "Phone") + text(people, "Tel")).isEmpty()) {
            return Asmx.result(202, "请输入联系方式");
        }
        for (String key : new String[]{"UName", "Sex", "Relation", "Phone", "Tel", "Address", "Email"}) {
            row.put(key, text(people, key));
        }
        if (row.get("UId") == null) {
            st.table("urgentPeople", "UId").insert(row);
        }
        return Asmx.result(200, "成功");
    }

    // ---- timed texts --------------------------------------------------------------------

    /**
     * {repeat, title, content, sendTime "yyyy-MM-dd HH:mm:ss"} into the plan (a new one is added) -> 200; 202 missing
     * field; 203 content over 150; 204 bad time; 205 no such plan.
     */
    static Object savePlan(Request req, State st, Map<String, Object> plan, String failText) {
        if (req.text("title").isEmpty() || req.text("content").isEmpty() || req.text("sendTime").isEmpty()) {
            return Asmx.result(202, "请填写完整信息");
        }
        if (req.text("content").length() > 150) {
            return Asmx.result(203, "文本内容过长");
        }
        if (parse(req.text("sendTime")) == null) {
            return Asmx.result(204, "日期格式错误");
        }
        if (plan == null) {
            return Asmx.result(205, failText);
        }
        plan.put("Repeat", req.integer("repeat", 0));
        plan.put("SendTime", req.text("sendTime"));
        plan.put("Title", req.text("title"));
        plan.put("Content", req.text("content"));
        if (plan.get("PlanId") == null) {
            st.table("timingPlans", "PlanId").insert(plan);
        }
        return Asmx.result(200, "成功");
    }

    static Calendar parse(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setLenient(false);
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(format.parse(time));
            return time.length() == 19 ? cal : null;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Sends the customer's due plans to the watch: each due send (on a chosen weekday for weekly plans) becomes a
     * record; a one-time plan is then done, a repeating one moves to its next day. Returns the table's rows, newest
     * first for records, next send first for plans.
     */
    static List<Map<String, Object>> sendDue(State st, Customer c, String table) {
        String now = State.now();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        Table plans = st.table("timingPlans", "PlanId");
        for (Map<String, Object> plan : plans.where("CustomerID", c.id)) {
            int repeat = Json.toInt(plan.get("Repeat"), 0);
            Calendar at = parse(Json.text(plan.get("SendTime")));
            while (at != null && format.format(at.getTime()).compareTo(now) <= 0) {
                if (repeat == 0 || repeat == 128 || (repeat & (1 << (at.get(Calendar.DAY_OF_WEEK) - 1))) != 0) {
                    Map<String, Object> record = Json.copy(plan);
                    record.remove("PlanId");
                    record.put("SendTime", format.format(at.getTime()));
                    st.table("tmRecords", "RecordId").insert(record);
                }
                if (repeat == 0) {
                    plans.delete(plan.get("PlanId"));
                    at = null;
                } else {
                    at.add(repeat == 128 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
                    plan.put("SendTime", format.format(at.getTime()));
                }
            }
        }
        List<Map<String, Object>> rows = st.table(table, table.equals("tmRecords") ? "RecordId" : "PlanId").where("CustomerID", c.id);
        Comparator<Map<String, Object>> byTime = Comparator.comparing((Map<String, Object> r) -> Json.text(r.get("SendTime")));
        rows.sort(table.equals("tmRecords") ? byTime.reversed() : byTime);
        return rows;
    }

    // ---- text templates -----------------------------------------------------------------

    /** -> 200 {Data:[{ClassId, ClassName, Templates:[{TemplateId, Title, Content}]}]} of the owner (0 = public); 202 none. */
    static Object templateClasses(State st, int owner) {
        List<Map<String, Object>> classes = st.table("templateClasses", "ClassId").where("CustomerID", owner);
        Map<String, Object> r = list(classes);
        if (r.get("Data") != null) {
            for (Object o : (List<?>) r.get("Data")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> cls = (Map<String, Object>) o;
                List<Map<String, Object>> templates = new ArrayList<>();
                for (Map<String, Object> t : st.table("templates", "TemplateId").where("ClassId", cls.get("ClassId"))) {
                    Map<String, Object> copy = Json.copy(t);
                    copy.remove("ClassId");
                    templates.add(copy);
                }
                cls.put("Templates", templates);
            }
        }
        return r;
    }

    /** {className} into the class (null: not the customer's) -> 200; 202 no name or no class. */
    static Object saveClass(Request req, Map<String, Object> cls, State st) {
        if (cls == null || req.text("className").isEmpty()) {
            return Asmx.result(202, "失败");
        }
        cls.put("ClassName", req.text("className"));
        if (cls.get("ClassId") == null) {
            st.table("templateClasses", "ClassId").insert(cls);
        }
        return Asmx.result(200, "成功");
    }

    static Object deleteClass(Request req, State st, Customer c) {
        Map<String, Object> cls = own(st, "templateClasses", "ClassId", req.get("classId"), c);
        if (cls != null) {
            st.table("templates", "TemplateId").removeIf(t -> Json.same(t.get("ClassId"), cls.get("ClassId")));
        }
        return done(cls != null && st.table("templateClasses", "ClassId").delete(cls.get("ClassId")));
    }

    /** The template "templateId" when it is in one of the customer's classes, else null. */
    static Map<String, Object> ownTemplate(Request req, State st, Customer c) {
        Map<String, Object> t = st.table("templates", "TemplateId").find(req.get("templateId"));
        return t != null && own(st, "templateClasses", "ClassId", t.get("ClassId"), c) != null ? t : null;
    }

    /** {title, content} into a new template of cls, or into template -> 200; 202 when both are null or a field is empty. */
    static Object saveTemplate(Request req, State st, Map<String, Object> cls, Map<String, Object> template) {
        if ((cls == null && template == null) || req.text("title").isEmpty() || req.text("content").isEmpty()) {
            return Asmx.result(202, "失败");
        }
        if (template == null) {
            template = st.table("templates", "TemplateId").insert(Json.obj("ClassId", cls.get("ClassId")));
        }
        template.put("Title", req.text("title"));
        template.put("Content", req.text("content"));
        return Asmx.result(200, "成功");
    }
}
