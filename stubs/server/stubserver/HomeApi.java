/*
 * Part of the stand-in back end for the app (not the real service): the home tab. Health summary
 * from the customer's stored readings (table healthRecords, see State.addHealthRecord), the
 * bound-watch lookup, the doctor's advice (table suggestions: CustomerID, DoctorId, Suggestion,
 * SubmissionTime, Images, written by the doctor's side), abnormal readings, hand-entered data
 * (table inputData, its photos in table pictures, served under /doctorimages/<name>.bmp), the
 * health data h5 pages built from the readings, and the update file of each appVersions row.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HomeApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.asmx("GetHDDataList", HomeApi::hdDataList);
        server.asmx("GetJWotchByCustomerId", HomeApi::jwotchByCustomerId);
        server.asmx("CustomerBindingJWotch", HomeApi::bindJWotch);
        server.asmx("CustomerUnbindingJWotch", HomeApi::unbindJWotch);
        server.asmx("GetSHSuggestionList", HomeApi::suggestionList);
        server.asmx("GetAbnormalRecords", HomeApi::abnormalRecords);
        server.asmx("GetSHInputDataList", HomeApi::inputDataList);
        server.on("/api/inputdata/upload", (req, st) -> Reply.json(uploadInputData(req, st)));
        for (int n = 1; n < DATA_PAGE_TYPES.length; n++) {
            final int typeId = DATA_PAGE_TYPES[n];
            server.on("/h5/data" + n + ".html", (req, st) -> h5(req, st, c -> typePage(st, c, typeId, null)));
        }
        for (int n = 1; n < CURVE_PAGE_TYPES.length; n++) {
            final int typeId = CURVE_PAGE_TYPES[n];
            server.on("/h5/hsdata" + n + ".html", (req, st) -> h5(req, st, c -> typePage(st, c, typeId, req.text("datetime"))));
        }
        server.on("/h5/healthDataList.html", (req, st) -> h5(req, st, c -> dataListPage(st, c)));
        server.on("/h5/dataContrast.html", (req, st) -> h5(req, st, c -> contrastPage(st, c, req.text("datetime"))));
        server.on("/h5/healthReport.html", (req, st) -> h5(req, st, c -> reportPage(st, c, req.text("startDate"), req.text("endDate"))));
        server.fallback(HomeApi::picture);
        server.fallback(HomeApi::apkFile);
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

    /** {key, customerId, serialNumber, phoneNumber} -> 200 {Data:{SerialNumber,CellphoneNumber}}; 202 no serial; 203 bound to another customer. */
    static Object bindJWotch(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        String serial = req.text("serialNumber").trim();
        if (serial.isEmpty()) {
            return Asmx.result(202, "腕表不存在");
        }
        Customer c = Asmx.customer(req, st);
        for (Customer other : st.customers()) {
            if (other != c && other.jwotch != null && serial.equals(Json.text(other.jwotch.get("SerialNumber")))) {
                return Asmx.result(203, "该腕表已被绑定");
            }
        }
        c.jwotch = Json.obj("SerialNumber", serial, "CellphoneNumber", req.text("phoneNumber"));
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.copy(c.jwotch));
        return r;
    }

    /** {key, customerId, serialNumber} -> 200 when that watch is the customer's (it is then unbound); 202 otherwise. */
    static Object unbindJWotch(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        if (c.jwotch == null || !req.text("serialNumber").equals(Json.text(c.jwotch.get("SerialNumber")))) {
            return Asmx.result(202, "解绑失败");
        }
        c.jwotch = null;
        return Asmx.result(200, "成功");
    }

    /** Tab N of the health data screen (data{N}.html) -> TypeId; 13 is the body mass index, from the weights. */
    static final int[] DATA_PAGE_TYPES = {-1, 1, 0, 13, 2, 3, 6, 11, 10, 9, 12, 7, 4, 5, 8};
    /** Tab N of the one-day curves (hsdata{N}.html) -> TypeId. */
    static final int[] CURVE_PAGE_TYPES = {-1, 1, 0, 2, 3, 6, 7, 4};
    static final int BMI = 13;
    /** Hand-entered fields -> TypeId of the reading each one gives (PS and PD together give blood pressure). */
    static final String[][] INPUT_FIELDS = {{"PR", "1"}, {"BloodOxygen", "2"}, {"BloodGlucose", "3"}, {"Step", "4"},
            {"Calorie", "5"}, {"Temperature", "6"}, {"Weight", "7"}, {"FatRate", "8"}, {"Moisture", "9"},
            {"Muscle", "10"}, {"Bone", "11"}, {"BM", "12"}};

    /** The rows of one page (pageIndex from 0, pageSize as number or text), or null when that page is empty. */
    static List<Map<String, Object>> page(Request req, List<Map<String, Object>> rows) {
        int size = Math.max(1, req.integer("pageSize", 20));
        int from = Math.max(0, req.integer("pageIndex", 0)) * size;
        return from >= rows.size() ? null : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Map<String, Object> listReply(List<Map<String, Object>> rows) {
        if (rows == null) {
            return Asmx.result(202, "暂无数据");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("DataList", rows);
        return r;
    }

    /** {key, customerId, doctorId (0 = any), pageIndex, pageSize} -> 200 {DataList:[{Suggestion,SubmissionTime,Images}]}, newest first; 202 none. */
    static Object suggestionList(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        int doctorId = req.integer("doctorId", 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : st.table("suggestions").where("CustomerID", Asmx.customer(req, st).id)) {
            if (doctorId == 0 || Json.toInt(s.get("DoctorId"), 0) == doctorId) {
                Object images = s.get("Images");
                rows.add(Json.obj("Id", s.get("Id"), "DoctorId", s.get("DoctorId"), "Suggestion", s.get("Suggestion"),
                        "SubmissionTime", s.get("SubmissionTime"), "Images", images == null ? new ArrayList<>() : images));
            }
        }
        rows.sort(newestFirst("SubmissionTime", "Id"));
        return listReply(page(req, rows));
    }

    /** {key, customerId, pageIndex, pageSize} -> 200 {DataList:[{DType,DSID,CrtDate,DValue,RValue}]}: readings out of their normal range, newest first. */
    static Object abnormalRecords(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : readings(st, Asmx.customer(req, st), -1)) {
            int typeId = Json.toInt(r.get("TypeId"), -1);
            if (st.isAbnormal(typeId, Json.text(r.get("Value")))) {
                rows.add(Json.obj("Id", r.get("Id"), "DType", typeId, "DSID", r.get("DSID"), "CrtDate", r.get("TestTime"),
                        "DValue", Json.text(r.get("Value")), "RValue", normalRange(st, typeId)));
            }
        }
        return listReply(page(req, rows));
    }

    /** {key, customerId, pageIndex, pageSize} -> 200 {DataList:[inputData rows]}, latest TestDate first; 202 none. */
    static Object inputDataList(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : st.table("inputData", "DataId").where("CustomerID", Asmx.customer(req, st).id)) {
            rows.add(Json.copy(row));
        }
        rows.sort(newestFirst("TestDate", "DataId"));
        return listReply(page(req, rows));
    }

    /**
     * api/inputdata/upload?key&customerId&culture, form fields PR, PS, PD, BloodOxygen, ... and
     * TestDate, photos file1..fileN -> plain {code}: 200 kept (the entry, its photos and one reading
     * per value, source 2 "customer input"); 201 unknown customer; 202 no value or no valid
     * TestDate; 203 bad key.
     */
    static Map<String, Object> uploadInputData(Request req, State st) {
        Map<String, Object> bad = Asmx.check(req, st);
        if (bad != null) {
            return bad;
        }
        Customer c = Asmx.customer(req, st);
        String testDate = MyApi.formatDate(req.text("TestDate"), "yyyy-MM-dd HH:mm:ss");
        Map<String, Object> row = Json.obj("CustomerID", c.id, "DoctorId", 0, "TestDate", testDate, "Type", 1,
                "PR", req.integer("PR", 0), "PS", req.integer("PS", 0), "PD", req.integer("PD", 0), "Step", req.integer("Step", 0));
        List<Object[]> values = new ArrayList<>();
        for (String[] field : INPUT_FIELDS) {
            if (!row.containsKey(field[0])) {
                row.put(field[0], req.number(field[0], 0));
            }
            if (req.has(field[0])) {
                values.add(new Object[]{Integer.parseInt(field[1]), req.text(field[0])});
            }
        }
        if (req.has("PS") && req.has("PD")) {
            values.add(0, new Object[]{0, req.text("PS") + "/" + req.text("PD")});
        }
        if (testDate.isEmpty() || values.isEmpty()) {
            return Asmx.result(202, "添加失败");
        }
        Table inputs = st.table("inputData", "DataId");
        int dataId = inputs.peekNextId();
        List<String> images = new ArrayList<>();
        for (Request.UploadedFile f : req.files().values()) {
            String name = "input" + dataId + "_" + f.fieldName;
            st.table("pictures", "Name").insert(Json.obj("Name", name, "ContentType", f.contentType, "Bytes", f.bytes));
            images.add(name);
        }
        row.put("Images", images);
        inputs.insert(row);
        for (Object[] v : values) {
            st.addHealthRecord(c.id, (Integer) v[0], (String) v[1], testDate, 2);
        }
        return Asmx.result(200, "添加成功");
    }

    /** GET /doctorimages/<name>.bmp of an uploaded photo: its bytes; null (not mine) for any other path. */
    static Reply picture(Request req, State st) {
        String path = req.path();
        int slash = path.lastIndexOf('/');
        if (!"GET".equalsIgnoreCase(req.method()) || !path.toLowerCase(Locale.ROOT).contains("/doctorimages/") || !path.endsWith(".bmp")) {
            return null;
        }
        Map<String, Object> pic = st.table("pictures", "Name").find(path.substring(slash + 1, path.length() - 4));
        return pic == null ? null : Reply.bytes(String.valueOf(pic.get("ContentType")), (byte[]) pic.get("Bytes"));
    }

    /** GET of an appVersions row's ApkDownloadUrl path: the update file (a zip naming the version); null otherwise. */
    static Reply apkFile(Request req, State st) throws IOException {
        if (!"GET".equalsIgnoreCase(req.method())) {
            return null;
        }
        for (Map<String, Object> v : st.table("appVersions", "AppName").all()) {
            if (req.path().equals(URI.create(String.valueOf(v.get("ApkDownloadUrl"))).getPath())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write((v.get("VersionName") + " (" + Json.text(v.get("VersionCode")) + ")").getBytes(StandardCharsets.UTF_8));
                }
                return Reply.bytes("application/vnd.android.package-archive", out.toByteArray());
            }
        }
        return null;
    }

    // ---- h5 pages -------------------------------------------------------------------------

    interface PageBody {
        String build(Customer c);
    }

    /** An h5 page for the customer of the query's key and customerId, or a page saying the user is not logged in. */
    static Reply h5(Request req, State st, PageBody body) {
        Customer c = Asmx.check(req, st) == null ? Asmx.customer(req, st) : null;
        return Reply.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{font-family:sans-serif;margin:12px;color:#333}table{width:100%;border-collapse:collapse}"
                + "td,th{border-bottom:1px solid #ddd;padding:6px;text-align:center}.bad{color:#d00}</style></head><body>\n"
                + (c == null ? "<p>未登录</p>" : body.build(c)) + "\n</body></html>\n");
    }

    /** A table with a header row; cells are escaped except those starting with "<a ". */
    static String table(List<String[]> rows, String... header) {
        StringBuilder sb = new StringBuilder("<table><tr>");
        for (String h : header) {
            sb.append("<th>").append(h).append("</th>");
        }
        sb.append("</tr>");
        for (String[] row : rows) {
            sb.append("\n<tr>");
            for (String cell : row) {
                sb.append("<td>").append(cell.startsWith("<a ") ? cell : PagesApi.escape(cell)).append("</td>");
            }
            sb.append("</tr>");
        }
        return sb.append("</table>").toString();
    }

    static String typeName(State st, int typeId) {
        Map<String, Object> type = st.healthType(typeId);
        return typeId == BMI ? "体质指数" : type == null ? "未定义" : String.valueOf(type.get("TypeName"));
    }

    static String normalRange(State st, int typeId) {
        Map<String, Object> type = st.healthType(typeId);
        List<String> ranges = new ArrayList<>();
        if (type != null && type.get("Normal") instanceof List) {
            for (Object range : (List<?>) type.get("Normal")) {
                ranges.add(String.valueOf(range));
            }
        }
        return String.join("/", ranges);
    }

    /** The customer's readings of one type (-1: all), newest first; type 13 (BMI) is worked out from the weights and the height. */
    static List<Map<String, Object>> readings(State st, Customer c, int typeId) {
        double height = Json.toDouble(c.healthInfo.get("Height"), 0) / 100;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : st.table("healthRecords").where("CustomerID", c.id)) {
            int t = Json.toInt(r.get("TypeId"), -1);
            if (typeId == BMI && t == 7 && height > 0) {
                Map<String, Object> bmi = new LinkedHashMap<>(r);
                bmi.put("TypeId", BMI);
                bmi.put("Value", Json.text(Json.round2(Json.toDouble(r.get("Value"), 0) / (height * height))));
                rows.add(bmi);
            } else if (typeId == -1 || t == typeId) {
                rows.add(r);
            }
        }
        rows.sort(newestFirst("TestTime", "Id"));
        return rows;
    }

    static Comparator<Map<String, Object>> newestFirst(String timeKey, String idKey) {
        Comparator<Map<String, Object>> byTime = Comparator.comparing(r -> String.valueOf(r.get(timeKey)));
        return byTime.thenComparing(r -> Json.toInt(r.get(idKey), 0)).reversed();
    }

    /** data{N}.html (all readings of the type) and hsdata{N}.html (those of one day, date = "yyyy-MM-dd"). */
    static String typePage(State st, Customer c, int typeId, String date) {
        List<String[]> rows = new ArrayList<>();
        for (Map<String, Object> r : readings(st, c, typeId)) {
            String time = String.valueOf(r.get("TestTime"));
            if (date == null || time.startsWith(date)) {
                String value = Json.text(r.get("Value"));
                rows.add(new String[]{time, value, st.isAbnormal(typeId, value) ? "异常" : "正常"});
            }
        }
        String title = "<h3>" + PagesApi.escape(typeName(st, typeId)) + (date == null ? "" : " " + PagesApi.escape(date)) + "</h3>\n";
        return title + (rows.isEmpty() ? "<p>暂无数据</p>" : table(rows, "时间", "数值", "结果")
                + "<p>正常范围: " + PagesApi.escape(normalRange(st, typeId)) + "</p>");
    }

    /** healthDataList.html: one row per day with readings, newest first, with links to that day's curves and comparison (window.android). */
    static String dataListPage(State st, Customer c) {
        Map<String, Integer> days = new TreeMap<>(Comparator.reverseOrder());
        for (Map<String, Object> r : readings(st, c, -1)) {
            days.merge(String.valueOf(r.get("TestTime")).substring(0, 10), 1, Integer::sum);
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> d : days.entrySet()) {
            rows.add(new String[]{d.getKey(), d.getValue() + "条",
                    "<a href=\"javascript:android.graph('" + d.getKey() + "')\">曲线</a>",
                    "<a href=\"javascript:android.compare('" + d.getKey() + "')\">对比</a>"});
        }
        return "<h3>我的数据</h3>\n" + (rows.isEmpty() ? "<p>暂无数据</p>" : table(rows, "日期", "记录", "曲线", "对比"));
    }

    /** dataContrast.html: each type measured that day, its last value that day against the last one before it. */
    static String contrastPage(State st, Customer c, String date) {
        Map<Integer, String[]> byType = new TreeMap<>();
        List<Map<String, Object>> all = readings(st, c, -1);
        for (Map<String, Object> r : all) {
            int typeId = Json.toInt(r.get("TypeId"), -1);
            if (String.valueOf(r.get("TestTime")).startsWith(date) && !byType.containsKey(typeId)) {
                String before = "--";
                for (Map<String, Object> p : all) {
                    if (Json.toInt(p.get("TypeId"), -1) == typeId && String.valueOf(p.get("TestTime")).compareTo(date) < 0) {
                        before = Json.text(p.get("Value"));
                        break;
                    }
                }
                byType.put(typeId, new String[]{typeName(st, typeId), Json.text(r.get("Value")), before});
            }
        }
        String title = "<h3>数据对比 " + PagesApi.escape(date) + "</h3>\n";
        return title + (byType.isEmpty() ? "<p>暂无数据</p>" : table(new ArrayList<>(byType.values()), "指标", "当日", "上次"));
    }

    /** healthReport.html: per type, the readings between startDate and endDate (inclusive): count, latest, lowest, highest, abnormal count. */
    static String reportPage(State st, Customer c, String startDate, String endDate) {
        Map<Integer, List<Map<String, Object>>> byType = new TreeMap<>();
        for (Map<String, Object> r : readings(st, c, -1)) {
            String day = String.valueOf(r.get("TestTime")).substring(0, 10);
            if (day.compareTo(startDate) >= 0 && day.compareTo(endDate) <= 0) {
                byType.computeIfAbsent(Json.toInt(r.get("TypeId"), -1), k -> new ArrayList<>()).add(r);
            }
        }
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<Integer, List<Map<String, Object>>> e : byType.entrySet()) {
            List<Map<String, Object>> list = e.getValue();
            Comparator<Map<String, Object>> byValue = Comparator.comparingDouble(r -> Json.toDouble(Json.text(r.get("Value")).split("/")[0], 0));
            int abnormal = 0;
            for (Map<String, Object> r : list) {
                abnormal += st.isAbnormal(e.getKey(), Json.text(r.get("Value"))) ? 1 : 0;
            }
            rows.add(new String[]{typeName(st, e.getKey()), String.valueOf(list.size()), Json.text(list.get(0).get("Value")),
                    Json.text(list.stream().min(byValue).get().get("Value")), Json.text(list.stream().max(byValue).get().get("Value")),
                    String.valueOf(abnormal)});
        }
        String title = "<h3>月度健康报告</h3>\n<p>" + PagesApi.escape(startDate + " 至 " + endDate) + "</p>\n";
        return title + (rows.isEmpty() ? "<p>本期暂无数据</p>" : table(rows, "指标", "次数", "最新", "最低", "最高", "异常"));
    }
}
