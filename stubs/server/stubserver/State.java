/*
 * Part of the stand-in back end for the app (not the real service): everything the server knows,
 * in memory. Catalogue data comes from seed.json on the class path (stubserver/seed.json); what
 * the app sends is stored here and returned by later calls. Handlers run one at a time while
 * holding this object's lock; the public accessors take the same lock.
 *
 * Tables (name -> id column): the seed's "tables" section (partners, doctors, communities,
 * packages, productTypes, products, agents, ...) plus tables handlers create with table(name, id).
 * Per-customer rows carry a "CustomerID" column. Tables used so far: healthRecords (Id;
 * CustomerID, TypeId, Value, TestTime, DSID) and shopMembers (m_id; m_mobile).
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class State {

    public static final String SEED_RESOURCE = "stubserver/seed.json";
    /** SendAuthCode "used" values. */
    public static final int SMS_REGISTER = 1;
    public static final int SMS_LOGIN = 2;
    public static final int SMS_RESET = 3;

    private final Map<String, Object> seed;
    private final Map<String, Table> tables = new LinkedHashMap<>();
    private final Map<Integer, Customer> customers = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, String> lastSmsByPhone = new LinkedHashMap<>();
    private final Random random = new SecureRandom();
    private int nextCustomerId = 10001;

    private State(Map<String, Object> seed) {
        this.seed = seed;
        loadTables();
        loadCustomers();
    }

    /** A fresh state from stubserver/seed.json on the class path. */
    public static State fromSeed() {
        InputStream in = State.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            throw new IllegalStateException("stand-in server: " + SEED_RESOURCE + " is not on the class path");
        }
        try (InputStream stream = in) {
            return new State(Json.parseObject(new String(StandInServer.readAll(stream), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot read " + SEED_RESOURCE, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadTables() {
        Object section = seed.get("tables");
        if (!(section instanceof Map)) {
            return;
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) section).entrySet()) {
            Map<String, Object> def = (Map<String, Object>) e.getValue();
            String idKey = def.get("idKey") == null ? "Id" : String.valueOf(def.get("idKey"));
            Table table = table(e.getKey(), idKey);
            Object rows = def.get("rows");
            if (rows instanceof List) {
                for (Object row : (List<Object>) rows) {
                    table.insert(Json.copy((Map<String, Object>) row));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void loadCustomers() {
        Object list = seed.get("customers");
        if (!(list instanceof List)) {
            return;
        }
        for (Object o : (List<Object>) list) {
            Map<String, Object> m = (Map<String, Object>) o;
            Customer c = addCustomer(Json.text(m.get("Phone")), md5(Json.text(m.get("Password"))),
                    Json.text(m.get("Partner")));
            if (m.get("BasicInfo") instanceof Map) {
                c.basicInfo.putAll((Map<String, Object>) m.get("BasicInfo"));
            }
            if (m.get("HealthInfo") instanceof Map) {
                c.healthInfo.putAll((Map<String, Object>) m.get("HealthInfo"));
            }
            if (m.get("Balance") != null) {
                c.balance = Json.toDouble(m.get("Balance"), 0);
            }
            if (m.get("Sign") instanceof Map) {
                Map<String, Object> sign = new LinkedHashMap<>((Map<String, Object>) m.get("Sign"));
                sign.put("CustomerID", c.id);
                c.sign = table("signs", "SignId").insert(sign);
            }
        }
    }

    // ---- seed and tables ----------------------------------------------------------------

    /** A top-level section of the seed (catalogue data, not to be changed). */
    public synchronized Object seed(String key) {
        return seed.get(key);
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Map<String, Object>> seedList(String key) {
        Object v = seed.get(key);
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    /** The table of that name, created empty (id column "Id") when missing. */
    public synchronized Table table(String name) {
        return table(name, "Id");
    }

    /** The table of that name, created empty with this id column when missing. */
    public synchronized Table table(String name, String idKey) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(name, idKey);
            tables.put(name, t);
        }
        return t;
    }

    // ---- partners -----------------------------------------------------------------------

    public synchronized Map<String, Object> partnerByCode(String code) {
        return code == null ? null : table("partners", "Code").first("Code", code.trim());
    }

    public synchronized Map<String, Object> partnerByKey(String key) {
        return key == null || key.isEmpty() ? null : table("partners", "Code").first("KEY", key);
    }

    // ---- customers ----------------------------------------------------------------------

    public synchronized Customer customer(int id) {
        return customers.get(id);
    }

    public synchronized Customer customerByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (Customer c : customers.values()) {
            if (phone.trim().equals(c.phone)) {
                return c;
            }
        }
        return null;
    }

    public synchronized Collection<Customer> customers() {
        return Collections.unmodifiableCollection(new ArrayList<>(customers.values()));
    }

    public synchronized Customer addCustomer(String phone, String passwordMd5, String partnerCode) {
        Customer c = new Customer(nextCustomerId++, phone, passwordMd5, partnerCode);
        customers.put(c.id, c);
        // The medical history starts as every question of the seed, unanswered.
        for (Map<String, Object> q : table("medicalQuestions", "QuestionId").all()) {
            c.medicalHistory.add(Json.obj("Question", Json.copy(q), "Answer", Json.obj("Options", "000000", "Other", "")));
        }
        return c;
    }

    // ---- SMS codes ----------------------------------------------------------------------

    /** Makes a new 6-digit code for this phone and purpose, keeps it and prints it (the "SMS"). */
    public synchronized String sendSmsCode(String phone, int used) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + used, code);
        lastSmsByPhone.put(phone, code);
        System.out.println("[stand-in] SMS to " + phone + " (" + smsPurpose(used) + "): code " + code);
        return code;
    }

    /** True when the code is the one last sent to this phone for this purpose; it is then used up. */
    public synchronized boolean useSmsCode(String phone, int used, String code) {
        String key = phone + "|" + used;
        String expected = smsCodes.get(key);
        if (expected == null || code == null || !expected.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSmsByPhone.get(phone);
    }

    /** The pending (unused) code for this phone and purpose, or null. */
    public synchronized String lastSmsCode(String phone, int used) {
        return smsCodes.get(phone + "|" + used);
    }

    private static String smsPurpose(int used) {
        switch (used) {
            case SMS_REGISTER:
                return "register";
            case SMS_LOGIN:
                return "login";
            case SMS_RESET:
                return "reset password";
            default:
                return "used=" + used;
        }
    }

    // ---- health records -----------------------------------------------------------------

    /**
     * Stores one reading. typeId as in the seed's healthTypes (0 blood pressure "120/80",
     * 1 heart rate, 2 blood oxygen, ...); testTime "yyyy-MM-dd HH:mm:ss" (null = now); dsid =
     * the source (2 customer input, 3 watch, 7 thermometer, ...).
     */
    public synchronized Map<String, Object> addHealthRecord(int customerId, int typeId, String value, String testTime, int dsid) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("CustomerID", customerId);
        row.put("TypeId", typeId);
        row.put("Value", value);
        row.put("TestTime", testTime == null ? now() : testTime);
        row.put("DSID", dsid);
        return table("healthRecords").insert(row);
    }

    /** The seed's healthTypes entry for a type id, or null. */
    public synchronized Map<String, Object> healthType(int typeId) {
        for (Map<String, Object> t : seedList("healthTypes")) {
            if (Json.toInt(t.get("TypeId"), -1) == typeId) {
                return t;
            }
        }
        return null;
    }

    /**
     * True when a reading lies outside the healthType's "Normal" ranges ("low-high", one per
     * "/"-separated part of the value); false when the type has no ranges or the value is not
     * numeric.
     */
    @SuppressWarnings("unchecked")
    public synchronized boolean isAbnormal(int typeId, String value) {
        Map<String, Object> type = healthType(typeId);
        if (type == null || !(type.get("Normal") instanceof List) || value == null) {
            return false;
        }
        List<Object> ranges = (List<Object>) type.get("Normal");
        String[] parts = value.split("/");
        for (int i = 0; i < parts.length && i < ranges.size(); i++) {
            double v = Json.toDouble(parts[i], Double.NaN);
            String[] range = String.valueOf(ranges.get(i)).split("-");
            if (Double.isNaN(v) || range.length != 2) {
                continue;
            }
            if (v < Double.parseDouble(range[0]) || v > Double.parseDouble(range[1])) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ------------------------------------------------------------------------

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** Lower-case MD5 hex of the UTF-8 text (how the seed's plain passwords are stored). */
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A short summary of the seed for the console. */
    @SuppressWarnings("unchecked")
    public synchronized String describeSeed() {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> p : table("partners", "Code").all()) {
            sb.append("Merchant code ").append(p.get("Code")).append(" (").append(p.get("Name"))
                    .append("), IPreCareAPI ").append(p.get("IPreCareAPI")).append('\n');
        }
        for (Object o : seedList("customers")) {
            Map<String, Object> m = (Map<String, Object>) o;
            sb.append("Demo account ").append(m.get("Phone")).append(" / password ").append(m.get("Password")).append('\n');
        }
        for (Map.Entry<String, Table> e : tables.entrySet()) {
            sb.append(e.getKey()).append(": ").append(e.getValue().size()).append(" rows; ");
        }
        return sb.toString();
    }
}
