/*
 * Part of the stand-in back end for the app (not the real service): the partner (merchant)
 * service, partner.asmx, which every partner host answers alike: the merchant lookup that gives
 * the IPreCare API base and KEY, and the app version check.
 */
package stubserver;

import java.util.Map;

public final class PartnerApi implements StandInServer.Api {

    @Override
    public void register(StandInServer server) {
        server.on("/partner.asmx/GetPartnerAPIURL", (req, st) -> Reply.asmx(partnerApiUrl(req, st)));
        server.on("/partner.asmx/CheckAppVersion", (req, st) -> Reply.asmx(checkAppVersion(req, st)));
    }

    /** {partnerCode:int} -> 200 {Data:{KEY,Code,IPreCareAPI,jDoctorAPI}}; 201 unknown code; 202 no code. */
    static Map<String, Object> partnerApiUrl(Request req, State st) {
        String code = req.text("partnerCode");
        if (code.isEmpty()) {
            return Asmx.result(202, "商户号不能为空");
        }
        Map<String, Object> partner = st.partnerByCode(code);
        if (partner == null) {
            return Asmx.result(201, "商户号不存在");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.obj(
                "KEY", partner.get("KEY"),
                "Code", Json.text(partner.get("Code")),
                "IPreCareAPI", partner.get("IPreCareAPI"),
                "jDoctorAPI", partner.get("jDoctorAPI")));
        return r;
    }

    /** {appName:"0"} -> 200 {Data:{VersionCode,VersionName,ApkDownloadUrl}}; 204 when no version is known. */
    static Map<String, Object> checkAppVersion(Request req, State st) {
        Map<String, Object> version = st.table("appVersions", "AppName").first("AppName", req.text("appName"));
        if (version == null) {
            return Asmx.result(204, "暂无该应用的版本信息");
        }
        Map<String, Object> r = Asmx.result(200, "成功");
        r.put("Data", Json.obj(
                "VersionCode", version.get("VersionCode"),
                "VersionName", version.get("VersionName"),
                "ApkDownloadUrl", version.get("ApkDownloadUrl")));
        return r;
    }
}
