/*
 * Part of the stand-in back end for the app (not the real service): family doctors. The doctors
 * are the seed table "doctors"; a customer's signing is Customer.sign = {State, SignId, DoctorId}
 * (State 0 applied / waiting, 1 and 4 not active, 2 signed, 3 refused by the doctor).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DoctorApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.asmx("GetSignDoctor", DoctorApi::signDoctor);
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
                "Doctor", doctor == null ? new LinkedHashMap<String, Object>() : Json.copy(doctor)));
        return r;
    }

    /** The doctor of a customer's signing when it is in force (State 2), or null. */
    public static Map<String, Object> signedDoctor(State st, Customer c) {
        if (c.sign == null || Json.toInt(c.sign.get("State"), -1) != 2) {
            return null;
        }
        return st.table("doctors").find(c.sign.get("DoctorId"));
    }
}
