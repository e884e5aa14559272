/*
 * Part of the stand-in back end for the app (not the real service): one customer account with
 * its profile (BasicInfo / HealthInfo / MedicalHistory in the shapes GetCustomerInfoById gives),
 * bound watch, doctor signing and chat account. Per-customer lists (records, orders, reminders...)
 * live in State tables with a "CustomerID" column.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Customer {

    public final int id;
    public String phone;
    /** The password as the app sends it (MD5 hex); compared case-insensitively. */
    public String password;
    /** The merchant (partner) code the account was made under. */
    public String partnerCode;
    /** GetCustomerInfoById Data.BasicInfo: CName, Sex (0 male, 1 female, 2 unknown), BirthDay, MobilePhone, ... */
    public final Map<String, Object> basicInfo = new LinkedHashMap<>();
    /** GetCustomerInfoById Data.HealthInfo: PsBlood, PdBlood, Height, Weight, Waist, BloodType. */
    public final Map<String, Object> healthInfo = new LinkedHashMap<>();
    /** GetCustomerInfoById Data.MedicalHistory: [{Question:{...},Answer:{...}}]. */
    public final List<Object> medicalHistory = new ArrayList<>();
    /** The bound watch ({SerialNumber, CellphoneNumber, ...}), or null when none is bound. */
    public Map<String, Object> jwotch;
    /** The family-doctor signing ({State, SignId, DoctorId}), or null when none was asked for. */
    public Map<String, Object> sign;
    /** Photo file name under /CustomerPhoto/ ("" = none). */
    public String photo = "";
    /** Account balance (GetMyInfo CASum). */
    public double balance;
    /** Chat (Easemob) account: {Account, Password}. */
    public final Map<String, Object> easemob = new LinkedHashMap<>();

    Customer(int id, String phone, String password, String partnerCode) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.partnerCode = partnerCode;
        basicInfo.put("CName", "");
        basicInfo.put("Sex", 2);
        basicInfo.put("National", "");
        basicInfo.put("Education", "");
        basicInfo.put("Professional", "");
        basicInfo.put("Married", 0);
        basicInfo.put("BirthDay", "0001-01-01 00:00:00");
        basicInfo.put("MobilePhone", phone);
        basicInfo.put("Email", "");
        basicInfo.put("IDType", 0);
        basicInfo.put("IDNumber", "");
        basicInfo.put("COMID", 0);
        basicInfo.put("Address", "");
        basicInfo.put("Community", "");
        basicInfo.put("Remark", "");
        healthInfo.put("PsBlood", 0);
        healthInfo.put("PdBlood", 0);
        healthInfo.put("Height", 0);
        healthInfo.put("Weight", 0);
        healthInfo.put("Waist", 0);
        healthInfo.put("BloodType", "");
        easemob.put("Account", "amb" + id);
        easemob.put("Password", "pw" + Integer.toHexString((phone + id).hashCode() & 0xfffffff));
    }

    public String name() {
        String name = Json.text(basicInfo.get("CName"));
        return name == null ? "" : name;
    }

    public boolean passwordMatches(String sent) {
        return sent != null && password != null && password.equalsIgnoreCase(sent.trim());
    }

    public boolean hasHeightWeight() {
        return Json.toDouble(healthInfo.get("Height"), 0) > 0 && Json.toDouble(healthInfo.get("Weight"), 0) > 0;
    }

    /** The CustomerInfo object of the login replies (the app keeps it in SP "CustomerInfo"). */
    public Map<String, Object> customerInfo() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CustomerID", id);
        m.put("Cname", name());
        m.put("CName", name());
        m.put("CPassword", password);
        m.put("MobilePhone", phone);
        m.put("Sex", basicInfo.get("Sex"));
        m.put("BirthDay", basicInfo.get("BirthDay"));
        m.put("CPhoto", photo);
        m.put("Community", basicInfo.get("Community"));
        m.put("PartnerCode", partnerCode);
        return m;
    }

    /** Sex as GetMyInfo sends it: "M", "F" or "" (unknown). */
    public String sexLetter() {
        switch (Json.toInt(basicInfo.get("Sex"), 2)) {
            case 0:
                return "M";
            case 1:
                return "F";
            default:
                return "";
        }
    }
}
