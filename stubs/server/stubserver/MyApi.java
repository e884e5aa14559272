/*
 * Part of the stand-in back end for the app (not the real service): the "my" tab profile summary.
 * Its counts come from per-customer tables (rows with a CustomerID column): orderedPackages
 * (MealsCount), schedules (ScheduleCount), packageOrders (OrderCount), evaluations
 * (EvaluationCount).
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

public final class MyApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.asmx("GetMyInfo", MyApi::myInfo);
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
