/*
 * Part of the stand-in back end for the app (not the real service): the "my" tab, messages and
 * set meals. Per-customer tables (rows with a CustomerID column): orderedPackages (MealsCount;
 * seeded), schedules (ScheduleCount), packageOrders (OrderCount, one row per paid package order),
 * evaluations (EvaluationCount), sysMessages (the message centre: one row per sign state, doctor
 * advice and abnormal reading, keyed by Source, with its read / deleted state), msgSettings,
 * feedbacks and afterSales (with the uploaded files), paymentOrders (CreatePaymentOrder, paid by
 * the pay provider's notice to /api/PaymentOrder/action), encryptedPhones, photos (UploadPhoto,
 * served under /CustomerPhoto/). Catalogue: packages, communities, medicalQuestions.
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MyApi implements StandInServer.Api {

    /** SendAuthCode "used": 4 unbinds the security phone, 5 sends a code to bind one. */
    static final int SMS_UNBIND = 4;
    static final int SMS_BIND = 5;

    /** A method of a signed-in customer (key and customer already checked). */
    interface Call {
        Object answer(Request req, State st, Customer c) throws Exception;
    }

    @Override
    public void register(StandInServer server) {
        server.asmx("GetMyInfo", MyApi::myInfo);
        method(server, "GetSysMsgList", MyApi::msgList);
        method(server, "GetUnreadMsgCount", (req, st, c) -> Json.obj("code", 200, "message", "成功",
                "Data", messages(st, c, 0).stream().filter(m -> Json.toInt(m.get("Status"), 0) == 0).count()));
        method(server, "SetSysMsgRead", MyApi::msgRead);
        method(server, "DeleteSysMsg", MyApi::msgDelete);
        method(server, "GetSysMsgSetting", (req, st, c) -> ok("Data", Json.copy(settings(st, c))));
        method(server, "SetSysMsgSetting", MyApi::setSettings);
        server.on("/api/AppFeedBack/Add", (req, st) -> Reply.json(keepRecord(req, st, "feedbacks", "description", "contactPhone")));
        server.on("/api/AfterSaleRecord/Add", (req, st) -> Reply.json(keepRecord(req, st, "afterSales", "description", "contactPhone", "IMEI")));
        method(server, "CreatePaymentOrder", MyApi::createPaymentOrder);
        server.shop("pay/createPayOrder.shtml", MyApi::alipayPreOrder);
        server.on("/api/PaymentOrder/action", (req, st) -> Reply.text(200, paymentNotice(req, st)));
        server.on("/h5/BalanceDetails.html", MyApi::balancePage);
        method(server, "UpdateCustomerBasicInfo", MyApi::updateBasicInfo);
        method(server, "UpdateCustomerHealthInfo", MyApi::updateHealthInfo);
        method(server, "UpdateCustomerMedicalHistory", MyApi::updateMedicalHistory);
        method(server, "GetCommunityList", (req, st, c) -> ok("Data", st.table("communities").all().stream().map(Json::copy).toArray()));
        method(server, "UploadPhoto", MyApi::uploadPhoto);
        server.fallback(MyApi::photo);
        method(server, "GetEncryptedPhone", (req, st, c) -> {
            Map<String, Object> row = st.table("encryptedPhones", "CustomerID").find(c.id);
            return row == null ? Asmx.result(202, "未绑定密保手机") : ok("Data", row.get("Phone"));
        });
        method(server, "SetEncryptedPhone", MyApi::setEncryptedPhone);
        // LoginApi answers the other purposes; this area adds 4 (unbind) and 5 (bind).
        server.asmx("SendAuthCode", (req, st) -> {
            int used = req.integer("used", 0);
            return used == SMS_UNBIND || used == SMS_BIND ? phoneCode(req, st, used) : LoginApi.sendAuthCode(req, st);
        });
        method(server, "ResetCustomerPassword", (req, st, c) -> {
            if (req.text("password").isEmpty()) {
                return Asmx.result(202, "密码不能为空");
            }
            c.password = req.text("password");
            return Asmx.result(200, "密码修改成功,请重新登录");
        });
        method(server, "GetOrderedPackageByCustomerId", (req, st, c) ->
                rows(st.table("orderedPackages").where("CustomerID", c.id), "暂无列表"));
        method(server, "GetCanBeOrderedPackageByCustomerId", (req, st, c) -> rows(st.table("packages").filter(p ->
                st.table("orderedPackages").filter(o -> Json.same(o.get("CustomerID"), c.id) && Json.same(o.get("MID"), p.get("MID"))).isEmpty()),
                "暂无可订购的套餐"));
    }

    static void method(StandInServer server, String name, Call call) {
        server.asmx(name, (req, st) -> {
            Map<String, Object> bad = Asmx.check(req, st);
            return bad != null ? bad : call.answer(req, st, Asmx.customer(req, st));
        });
    }

    static Map<String, Object> ok(String key, Object data) {
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put(key, data);
        return r;
    }

    static Map<String, Object> rows(List<Map<String, Object>> rows, String none) {
        List<Object> copies = new ArrayList<>();
        rows.forEach(row -> copies.add(Json.copy(row)));
        return copies.isEmpty() ? Asmx.result(202, none) : ok("Data", copies);
    }

    /**
     * {key, customerId} -> 200 {Data:{CPhoto,CName,Sex("M"/"F"/""),BirthDay("yyyy-MM-dd HH:mm"),
     * Community,MealsCount,ScheduleCount,OrderCount,EvaluationCount,CASum,jWotchIMEI,jWotchPhone,DoctorName}}.
     */
    static Object myInfo(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        Map<String, Object> doctor = DoctorApi.signedDoctor(st, c);
        String imei = c.jwotch == null ? "" : Json.text(c.jwotch.get("SerialNumber"));
        String watchPhone = c.jwotch == null ? "" : Json.text(c.jwotch.get("CellphoneNumber"));
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.obj(
                "CPhoto", c.photo,
                "CName", c.name(),
                "Sex", c.sexLetter(),
                "BirthDay", formatDate(Json.text(c.basicInfo.get("BirthDay")), "yyyy-MM-dd HH:mm"),
                "Community", Json.text(c.basicInfo.get("Community")),
                "MealsCount", st.table("orderedPackages").where("CustomerID", c.id).size(),
                "ScheduleCount", st.table("schedules").where("CustomerID", c.id).size(),
                "OrderCount", st.table("packageOrders").where("CustomerID", c.id).size(),
                "EvaluationCount", st.table("evaluations").where("CustomerID", c.id).size(),
                "CASum", Json.round2(c.balance),
                "jWotchIMEI", imei == null ? "" : imei,
                "jWotchPhone", watchPhone == null ? "" : watchPhone,
                "DoctorName", doctor == null ? "" : Json.text(doctor.get("Name"))));
        return r;
    }

    // ---- messages -----------------------------------------------------------------------

    /**
     * The customer's messages of one category (0 = all; 1 sign notices, 2 health reminders from
     * the doctor's advice, 3 abnormal readings), newest first, not deleted. A message is made the
     * first time its source is seen: the signing's state, each advice, each abnormal reading.
     */
    static List<Map<String, Object>> messages(State st, Customer c, int category) {
        Table table = st.table("sysMessages");
        if (c.sign != null) {
            int state = Json.toInt(c.sign.get("State"), 1);
            String[] texts = {"您的签约申请已提交,请等待医生审核", "您的签约已取消", "您已与家庭医生签约成功", "医生未通过您的签约申请", "您的签约已解除"};
            addMessage(table, c, "sign:" + Json.text(c.sign.get("SignId")) + ":" + state, 1, "签约通知", texts[Math.max(0, Math.min(4, state))],
                    State.now());
        }
        for (Map<String, Object> s : st.table("suggestions").where("CustomerID", c.id)) {
            addMessage(table, c, "advice:" + Json.text(s.get("Id")), 2, "健康提醒", Json.text(s.get("Suggestion")), Json.text(s.get("SubmissionTime")));
        }
        for (Map<String, Object> r : st.table("healthRecords").where("CustomerID", c.id)) {
            int typeId = Json.toInt(r.get("TypeId"), -1);
            String value = Json.text(r.get("Value"));
            if (st.isAbnormal(typeId, value)) {
                Map<String, Object> type = st.healthType(typeId);
                addMessage(table, c, "record:" + Json.text(r.get("Id")), 3, "异常提醒",
                        (type == null ? "" : type.get("TypeName")) + " " + value + " 超出正常范围", Json.text(r.get("TestTime")));
            }
        }
        List<Map<String, Object>> list = table.filter(m -> Json.same(m.get("CustomerID"), c.id) && !Boolean.TRUE.equals(m.get("Deleted"))
                && (category == 0 || Json.toInt(m.get("Category"), 0) == category));
        Comparator<Map<String, Object>> byDate = Comparator.comparing(m -> Json.text(m.get("CrtDate")));
        list.sort(byDate.thenComparing(m -> Json.toInt(m.get("Id"), 0)).reversed());
        return list;
    }

    static void addMessage(Table table, Customer c, String source, int category, String title, String content, String date) {
        if (table.first("Source", source) == null) {
            table.insert(Json.obj("CustomerID", c.id, "Icon", "msg" + category, "Category", category, "Title", title,
                    "Content", content, "CrtDate", date == null ? State.now() : date, "Status", 0, "Source", source));
        }
    }

    /** {category, pageIndex (from 0), pageSize} -> 200 {DataList:[...]}; 202 when that page is empty. */
    static Object msgList(Request req, State st, Customer c) {
        int size = Math.max(1, req.integer("pageSize", 50));
        List<Map<String, Object>> page = Table.page(messages(st, c, req.integer("category", 0)), req.integer("pageIndex", 0) + 1, size);
        if (page.isEmpty()) {
            return Asmx.result(202, "暂无消息");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> m : page) {
            rows.add(Json.obj("Id", m.get("Id"), "CustomerId", c.id, "Icon", m.get("Icon"), "Category", m.get("Category"),
                    "Title", m.get("Title"), "Content", m.get("Content"), "CrtDate", m.get("CrtDate"), "Status", m.get("Status")));
        }
        return ok("DataList", rows);
    }

    /** The customer's messages named in idList, or all of them when idList is empty. */
    static List<Map<String, Object>> chosen(Request req, State st, Customer c) {
        List<Object> ids = req.list("idList");
        List<Map<String, Object>> out = messages(st, c, 0);
        out.removeIf(m -> !ids.isEmpty() && ids.stream().noneMatch(id -> Json.same(id, m.get("Id"))));
        return out;
    }

    /** {idList:[int]} ([] = all) -> 200 marked read; 202 when none was unread. */
    static Object msgRead(Request req, State st, Customer c) {
        List<Map<String, Object>> unread = chosen(req, st, c);
        unread.removeIf(m -> Json.toInt(m.get("Status"), 0) != 0);
        unread.forEach(m -> m.put("Status", 1));
        return unread.isEmpty() ? Asmx.result(202, "没有未读消息") : Asmx.result(200, "执行成功");
    }

    /** {idList:[int]} -> 200 deleted; 202 when the list names none of the customer's messages. */
    static Object msgDelete(Request req, State st, Customer c) {
        if (req.list("idList").isEmpty()) {
            return Asmx.result(202, "请选择要删除的消息");
        }
        List<Map<String, Object>> gone = chosen(req, st, c);
        gone.forEach(m -> m.put("Deleted", true));
        return gone.isEmpty() ? Asmx.result(202, "删除失败") : Asmx.result(200, "删除成功");
    }

    static Map<String, Object> settings(State st, Customer c) {
        Table table = st.table("msgSettings", "CustomerID");
        Map<String, Object> row = table.find(c.id);
        if (row == null) {
            row = table.insert(Json.obj("CustomerID", c.id, "PushSignMsg", true, "PushNewMsg", true, "PushAbnormalMsg", true, "DoNotDisturb", false));
        }
        return row;
    }

    /** {pushSignMsg, pushNewMsg, pushAbnormalMsg, doNotDisturb: bool} -> 200; 202 when one is missing. */
    static Object setSettings(Request req, State st, Customer c) {
        String[][] names = {{"pushSignMsg", "PushSignMsg"}, {"pushNewMsg", "PushNewMsg"}, {"pushAbnormalMsg", "PushAbnormalMsg"}, {"doNotDisturb", "DoNotDisturb"}};
        Map<String, Object> row = settings(st, c);
        for (String[] n : names) {
            if (!(req.get(n[0]) instanceof Boolean)) {
                return Asmx.result(202, "设置参数错误");
            }
        }
        for (String[] n : names) {
            row.put(n[1], req.get(n[0]));
        }
        return Asmx.result(200, "设置成功");
    }

    // ---- feedback and repair ------------------------------------------------------------

    /**
     * {key, customerId, description, contactPhone, [IMEI], file1..fileN} -> {"code":200} with the
     * record and its files kept in the table; 201 unknown customer; 202 no description; 203 bad key.
     */
    static Object keepRecord(Request req, State st, String table, String... fields) {
        if (Asmx.checkKey(req, st) != null) {
            return Json.obj("code", 203);
        }
        Customer c = Asmx.customer(req, st);
        if (c == null) {
            return Json.obj("code", 201);
        }
        if (req.text("description").isEmpty()) {
            return Json.obj("code", 202);
        }
        Map<String, Object> row = Json.obj("CustomerID", c.id, "CrtDate", State.now(), "Files", new ArrayList<>(req.files().values()));
        for (String f : fields) {
            row.put(f, req.text(f));
        }
        st.table(table).insert(row);
        return Json.obj("code", 200);
    }

    // ---- payments -----------------------------------------------------------------------

    /**
     * {channel "wx"|"alipay", amount (fen), subject, body, description: JSON {type 1 top-up | 2 buy
     * | 3 renew, ...}} -> 200 {Data:{order_no}}; 204 with the reason.
     */
    static Object createPaymentOrder(Request req, State st, Customer c) {
        Map<String, Object> d = req.object("description");
        int type = d == null ? 0 : Json.toInt(d.get("type"), 0);
        if (!req.text("channel").equals("wx") && !req.text("channel").equals("alipay")) {
            return Asmx.result(204, "不支持的支付方式");
        }
        if (req.integer("amount", 0) <= 0) {
            return Asmx.result(204, "支付金额错误");
        }
        if (type < 1 || type > 3 || type > 1 && st.table("packages").first("MID", d.get("MID")) == null
                || type == 3 && !Json.same(c.id, orNull(st.table("orderedPackages").find(d.get("Id"))))) {
            return Asmx.result(204, "订单信息错误");
        }
        Table orders = st.table("paymentOrders");
        String no = "P" + State.now().replaceAll("\\D", "") + orders.peekNextId();
        orders.insert(Json.obj("order_no", no, "CustomerID", c.id, "Channel", req.text("channel"), "Amount", req.integer("amount", 0),
                "Subject", req.text("subject"), "Description", d, "Status", 0, "CrtDate", State.now()));
        return ok("Data", Json.obj("order_no", no));
    }

    static Object orNull(Map<String, Object> row) {
        return row == null ? null : row.get("CustomerID");
    }

    /** The pay host's Alipay pre-order {attach, o_code, o_url, o_money} -> flag 1 for an unpaid order (keeps o_url); flag 0 otherwise. */
    static Object alipayPreOrder(Request req, State st) {
        Map<String, Object> order = st.table("paymentOrders").first("order_no", req.text("o_code"));
        if (order == null || Json.toInt(order.get("Status"), 0) != 0) {
            return Shop.fail();
        }
        order.put("NotifyUrl", req.text("o_url"));
        return Shop.ok(null);
    }

    /**
     * The pay provider's notice to o_url {out_trade_no}: the order is paid once; a top-up adds to
     * the balance, a buy adds an ordered package, a renewal extends one. Answers "success" or "fail".
     */
    @SuppressWarnings("unchecked")
    static String paymentNotice(Request req, State st) {
        Map<String, Object> order = st.table("paymentOrders").first("order_no", req.text("out_trade_no"));
        if (order == null) {
            return "fail";
        }
        if (Json.toInt(order.get("Status"), 0) == 1) {
            return "success";
        }
        order.put("Status", 1);
        order.put("PaidDate", State.now());
        Customer c = st.customer(Json.toInt(order.get("CustomerID"), 0));
        Map<String, Object> d = (Map<String, Object>) order.get("Description");
        int type = Json.toInt(d.get("type"), 0);
        if (type == 1) {
            c.balance += Json.toInt(order.get("Amount"), 0) / 100.0;
            return "success";
        }
        Map<String, Object> pkg = st.table("packages").first("MID", d.get("MID"));
        Map<String, Object> row = type == 3 ? st.table("orderedPackages").find(d.get("Id")) : null;
        String start = formatDate(Json.text(d.get("EffectiveDate")), "yyyy-MM-dd HH:mm:ss");
        if (row == null) {
            row = st.table("orderedPackages").insert(Json.obj("CustomerID", c.id, "MID", pkg.get("MID"), "MealsName", pkg.get("MealsName"),
                    "ChargingMode", pkg.get("ChargingMode"), "ChargeStandard", pkg.get("ChargeStandard"), "NoteInfo", pkg.get("NoteInfo"),
                    "EffectiveDate", start, "SubscriptionNumber", 0, "Status", 1, "Founder", c.id));
        } else if (Json.text(row.get("ExpireDate")).compareTo(State.now()) < 0) {
            row.put("EffectiveDate", start);
        }
        int n = Json.toInt(d.get("SubscriptionNumber"), 1);
        row.put("ExpireDate", addUnits(start, Json.toInt(row.get("ChargingMode"), 0), n));
        row.put("SubscriptionNumber", Json.toInt(row.get("SubscriptionNumber"), 0) + n);
        row.put("Modifier", c.id);
        row.put("ModificationDate", State.now());
        st.table("packageOrders").insert(Json.obj("CustomerID", c.id, "order_no", order.get("order_no"), "MID", row.get("MID"),
                "Type", type, "SubscriptionNumber", n, "EffectiveDate", start, "Amount", order.get("Amount"), "CrtDate", State.now()));
        return "success";
    }

    /** "yyyy-MM-dd HH:mm:ss" plus n days (mode 0), weeks (1), months (2) or years (3). */
    static String addUnits(String start, int mode, int n) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(f.parse(start));
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + start, e);
        }
        int[] fields = {Calendar.DAY_OF_MONTH, Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
        cal.add(fields[Math.max(0, Math.min(3, mode))], mode == 1 ? 7 * n : n);
        return f.format(cal.getTime());
    }

    /** GET ?key&customerId: the balance and the paid top-ups, newest first. */
    @SuppressWarnings("unchecked")
    static Reply balancePage(Request req, State st) {
        Customer c = Asmx.check(req, st) == null ? Asmx.customer(req, st) : null;
        List<Object> lines = new ArrayList<>();
        if (c == null) {
            lines.add("未登录");
        } else {
            lines.add(String.format(Locale.ROOT, "账户余额: %.2f元", c.balance));
            List<Map<String, Object>> paid = st.table("paymentOrders").filter(o -> Json.same(o.get("CustomerID"), c.id)
                    && Json.toInt(o.get("Status"), 0) == 1 && Json.toInt(((Map<String, Object>) o.get("Description")).get("type"), 0) == 1);
            for (int i = paid.size() - 1; i >= 0; i--) {
                lines.add(String.format(Locale.ROOT, "%s 充值 +%.2f元", paid.get(i).get("PaidDate"), Json.toInt(paid.get(i).get("Amount"), 0) / 100.0));
            }
        }
        return Reply.html(PagesApi.render(Json.obj("title", "余额明细", "paragraphs", lines)));
    }

    // ---- profile ------------------------------------------------------------------------

    /** {basicInfo:{CName,Sex,...,BirthDay "y-M-d"}} -> 200 (kept, BirthDay as "yyyy-MM-dd HH:mm:ss"); 202 without basicInfo. */
    static Object updateBasicInfo(Request req, State st, Customer c) {
        Map<String, Object> info = req.object("basicInfo");
        if (info == null || info.isEmpty()) {
            return Asmx.result(202, "空");
        }
        info.put("BirthDay", formatDate(Json.text(info.get("BirthDay")), "yyyy-MM-dd HH:mm:ss"));
        c.basicInfo.putAll(info);
        return Asmx.result(200, "成功");
    }

    /** {healthInfo:{PsBlood,PdBlood,BloodType,Height,Weight,Waist}} -> 200; 202 without healthInfo. */
    static Object updateHealthInfo(Request req, State st, Customer c) {
        Map<String, Object> info = req.object("healthInfo");
        if (info == null || info.isEmpty()) {
            return Asmx.result(202, "空");
        }
        c.healthInfo.putAll(info);
        return Asmx.result(200, "成功");
    }

    /** {mhList:[{QuestionId, Answer:{Options,Other}}]} -> 200, kept in that order with each question; 202 empty; 204 unknown question. */
    @SuppressWarnings("unchecked")
    static Object updateMedicalHistory(Request req, State st, Customer c) {
        List<Object> list = req.list("mhList");
        if (list.isEmpty()) {
            return Asmx.result(202, "空");
        }
        List<Object> history = new ArrayList<>();
        for (Object o : list) {
            Map<String, Object> item = (Map<String, Object>) o;
            Map<String, Object> question = st.table("medicalQuestions").find(item.get("QuestionId"));
            if (question == null) {
                return Asmx.result(204, "问题不存在");
            }
            history.add(Json.obj("Question", Json.copy(question), "Answer", Json.copy((Map<String, Object>) item.get("Answer"))));
        }
        c.medicalHistory.clear();
        c.medicalHistory.addAll(history);
        return Asmx.result(200, "成功");
    }

    /** {photo: Base64 JPEG, fileName} -> 200 {Data: the name under /CustomerPhoto/}; 202 when it is not Base64. */
    static Object uploadPhoto(Request req, State st, Customer c) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(req.text("photo"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            return Asmx.result(202, "头像上传失败");
        }
        Table photos = st.table("photos", "Name");
        String name = c.id + "_" + photos.size() + ".jpg";
        photos.insert(Json.obj("Name", name, "Bytes", bytes));
        c.photo = name;
        c.basicInfo.put("CPhoto", name);
        return ok("Data", name);
    }

    /** GET .../CustomerPhoto/&lt;name&gt; of an uploaded photo: its bytes; null otherwise. */
    static Reply photo(Request req, State st) {
        String path = req.path();
        if (!"GET".equalsIgnoreCase(req.method()) || !path.toLowerCase(Locale.ROOT).contains("/customerphoto/")) {
            return null;
        }
        Map<String, Object> p = st.table("photos", "Name").find(path.substring(path.lastIndexOf('/') + 1));
        return p == null ? null : Reply.bytes("image/jpeg", (byte[]) p.get("Bytes"));
    }

    // ---- security phone -----------------------------------------------------------------

    /** SendAuthCode used 4 {phone}: unbinds that security phone (200, 202 when none is bound); used 5: sends a code (204 no phone). */
    static Object phoneCode(Request req, State st, int used) {
        Map<String, Object> bad = Asmx.checkKey(req, st);
        if (bad != null) {
            return bad;
        }
        String phone = req.text("phone");
        if (used == SMS_UNBIND) {
            return st.table("encryptedPhones", "CustomerID").removeIf(r -> phone.equals(r.get("Phone"))) > 0
                    ? Asmx.result(200, "解绑成功") : Asmx.result(202, "解绑失败");
        }
        if (phone.isEmpty()) {
            return Asmx.result(204, "手机号不能为空");
        }
        st.sendSmsCode(phone, used);
        return Asmx.result(200, "发送验证码成功");
    }

    /** {phone, code} -> 200 bound; 204 wrong or used code. */
    static Object setEncryptedPhone(Request req, State st, Customer c) {
        String phone = req.text("phone");
        if (!st.useSmsCode(phone, SMS_BIND, req.str("code"))) {
            return Asmx.result(204, "验证码错误或已失效");
        }
        Table phones = st.table("encryptedPhones", "CustomerID");
        phones.delete(c.id);
        phones.insert(Json.obj("CustomerID", c.id, "Phone", phone));
        return Asmx.result(200, "设置成功");
    }

    private static final String[] DATE_INPUTS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy-M-d", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /** Re-formats a date the app or the seed wrote in one of the usual forms; "" when it is none of them. */
    public static String formatDate(String date, String outPattern) {
        if (date == null || date.trim().isEmpty()) {
            return "";
        }
        for (String in : DATE_INPUTS) {
            SimpleDateFormat f = new SimpleDateFormat(in, Locale.ROOT);
            f.setLenient(false);
            try {
                return new SimpleDateFormat(outPattern, Locale.ROOT).format(f.parse(date.trim()));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return "";
    }
}
