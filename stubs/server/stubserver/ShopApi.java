/*
 * Part of the stand-in back end for the app (not the real service): the shop (shop.example,
 * mall.example, mall.shop.example ... all alike, one shared state). Replies are
 * {"flag":int,"data":{...}} as PostUtil's HttpResult reads them. Catalogue: seed tables
 * productTypes (pt_id), products (p_id, with specList and note) and agents (a_id). Kept from what
 * the app sends: shopMembers (m_id, m_mobile), carts (c_id), addresses (address_id), orders (o_id)
 * with orderItems (item_id), comments (o_code) and wxPrepays (prepayid).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopApi implements StandInServer.Api {

    /** Products per page of api/productList.shtml, orders per page of api/orderList.shtml. */
    public static final int PRODUCT_PAGE_SIZE = 10;
    public static final int ORDER_PAGE_SIZE = 10;
    /** o_state as the app's order list reads it (o_pay_state: 0 unpaid, 1 paid, -1 refund asked). */
    public static final int PLACED = 1, SHIPPED = 2, DONE = 4, CANCELLED = -1;
    static final String[] ADDRESS_FIELDS = {"address_province", "address_city", "address_area",
            "address_name", "address_phone", "address_detail", "address_label"};

    @Override
    public void register(StandInServer server) {
        server.shop("api/memberInfoByMobile.shtml", ShopApi::memberInfoByMobile);
        server.shop("api/typeList.shtml", ShopApi::typeList);
        server.shop("api/productList.shtml", ShopApi::productList);
        server.shop("api/productInfo.shtml", ShopApi::productInfo);
        server.on("api/productInfoPage.shtml", (req, st) -> {
            Map<String, Object> p = st.table("products", "p_id").find(req.integer("p_id", 0));
            return Reply.html("<html><body>" + (p == null ? "" : Json.text(p.get("p_desc"))) + "</body></html>");
        });
        server.shop("api/addCart.shtml", ShopApi::addCart);
        server.shop("api/cartList.shtml", ShopApi::cartList);
        server.shop("api/deleteCart.shtml", ShopApi::deleteCart);
        server.shop("api/addressList.shtml", ShopApi::addressList);
        server.shop("api/addressCreate.shtml", ShopApi::addressCreate);
        server.shop("api/addressUpdate.shtml", ShopApi::addressUpdate);
        server.shop("api/addressSet.shtml", ShopApi::addressSet);
        server.shop("api/addressDelete.shtml", (req, st) ->
                flag(st.table("addresses", "address_id").delete(req.integer("address_id", 0))));
        server.shop("api/orderCreate.shtml", ShopApi::orderCreate);
        server.shop("api/orderList.shtml", ShopApi::orderList);
        server.shop("api/orderInfo.shtml", ShopApi::orderInfo);
        server.shop("api/orderPay.shtml", ShopApi::orderPay);
        server.shop("api/orderCancel.shtml", (req, st) -> orderStep(req, st, PLACED, 0, CANCELLED, 0));
        server.shop("api/orderApplyCancel.shtml", (req, st) -> orderStep(req, st, PLACED, 1, CANCELLED, -1));
        server.shop("api/orderConfirm.shtml", (req, st) -> orderStep(req, st, SHIPPED, 1, DONE, 1));
        server.shop("api/orderComment.shtml", ShopApi::orderComment);
        server.shop("pay/mobileWeChatPay.shtml", ShopApi::weChatPrepay);
    }

    static Map<String, Object> flag(boolean ok) {
        return ok ? Shop.ok(null) : Shop.fail();
    }

    /** The shop member of the request's m_id, or null. */
    static Map<String, Object> member(Request req, State st) {
        return st.table("shopMembers", "m_id").find(req.integer("m_id", 0));
    }

    /**
     * {m_mobile} (the app sends merchant code + customer id) -> flag 1 {map:{m_id,m_mobile,...}};
     * a shop member is made on the first lookup. flag 0 without m_mobile.
     */
    static Object memberInfoByMobile(Request req, State st) {
        String mobile = req.text("m_mobile");
        if (mobile.isEmpty()) {
            return Shop.fail();
        }
        Table members = st.table("shopMembers", "m_id");
        Map<String, Object> member = members.first("m_mobile", mobile);
        if (member == null) {
            member = new LinkedHashMap<>();
            member.put("m_mobile", mobile);
            member.put("m_balance", 0);
            member.put("m_time", State.now());
            members.insert(member);
        }
        return Shop.ok(Json.obj("map", Json.copy(member)));
    }

    /** {} -> flag 1 {typeList:[{pt_id,pt_name}]}; flag 0 when there are no categories. */
    static Object typeList(Request req, State st) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> t : st.table("productTypes", "pt_id").all()) {
            types.add(Json.copy(t));
        }
        if (types.isEmpty()) {
            return Shop.fail();
        }
        return Shop.ok(Json.obj("typeList", types));
    }

    /**
     * {pt_id, page (1-based)} -> flag 1 {productList:[{p_id,p_name,min_price,max_price,p_spec,p_pic1,p_sell}]},
     * PRODUCT_PAGE_SIZE per page; flag 0 when the page is empty.
     */
    static Object productList(Request req, State st) {
        int ptId = req.integer("pt_id", 0);
        int page = Math.max(1, req.integer("page", 1));
        List<Map<String, Object>> all = st.table("products", "p_id").where("pt_id", ptId);
        List<Map<String, Object>> rows = summaries(Table.page(all, page, PRODUCT_PAGE_SIZE));
        if (rows.isEmpty()) {
            return Shop.fail();
        }
        return Shop.ok(Json.obj("productList", rows));
    }

    static List<Map<String, Object>> summaries(List<Map<String, Object>> products) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : products) {
            rows.add(Json.obj("p_id", p.get("p_id"), "pt_id", p.get("pt_id"), "p_name", p.get("p_name"),
                    "min_price", minPrice(p), "max_price", maxPrice(p), "p_spec", p.get("p_spec"),
                    "p_pic1", p.get("p_pic1"), "p_sell", p.get("p_sell")));
        }
        return rows;
    }

    /** The best-selling products (recommendations under the cart and the order detail). */
    static List<Map<String, Object>> recommended(State st) {
        List<Map<String, Object>> all = new ArrayList<>(st.table("products", "p_id").all());
        all.sort(Comparator.comparingDouble(p -> -Json.toDouble(p.get("p_sell"), 0)));
        return summaries(Table.page(all, 1, 4));
    }

    /**
     * {p_id, m_id?} -> flag 1 {map:{p_id,p_name,p_pic1..5,ap_stock,min_price,max_price,p_sell,pcollection},
     * specList:[{sp_id,p_id,sp_name1..6,sp_price,sp_stock,sp_pic}], note:{n_key1..6}}; flag 0 for an unknown p_id.
     */
    static Object productInfo(Request req, State st) {
        Map<String, Object> p = st.table("products", "p_id").find(req.integer("p_id", 0));
        if (p == null) {
            return Shop.fail();
        }
        Map<String, Object> map = Json.copy(p);
        map.remove("specList");
        map.remove("note");
        map.remove("p_desc");
        int stock = 0;
        for (Map<String, Object> s : specs(p)) {
            stock += Json.toInt(s.get("sp_stock"), 0);
        }
        map.put("ap_stock", stock);
        map.put("min_price", minPrice(p));
        map.put("max_price", maxPrice(p));
        return Shop.ok(Json.obj("map", map, "specList", specs(Json.copy(p)), "note", p.get("note")));
    }

    /** The product's spec row sp_id, or null. */
    static Map<String, Object> spec(State st, Object pId, Object spId) {
        Map<String, Object> p = st.table("products", "p_id").find(pId);
        if (p != null) {
            for (Map<String, Object> s : specs(p)) {
                if (Json.same(s.get("sp_id"), spId)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** {p_id, sp_id, p_acount, p_note, m_id} -> flag 1; the same spec again adds to its row. flag 0 without member, spec or stock. */
    static Object addCart(Request req, State st) {
        Map<String, Object> m = member(req, st);
        Map<String, Object> s = spec(st, req.integer("p_id", 0), req.integer("sp_id", 0));
        int count = req.integer("p_acount", 0);
        if (m == null || s == null || count < 1) {
            return Shop.fail();
        }
        Table carts = st.table("carts", "c_id");
        Map<String, Object> row = null;
        for (Map<String, Object> c : carts.where("m_id", m.get("m_id"))) {
            if (Json.same(c.get("sp_id"), s.get("sp_id"))) {
                row = c;
            }
        }
        int total = count + (row == null ? 0 : Json.toInt(row.get("p_acount"), 0));
        if (total > Json.toInt(s.get("sp_stock"), 0)) {
            return Shop.fail();
        }
        if (row == null) {
            carts.insert(Json.obj("m_id", m.get("m_id"), "p_id", s.get("p_id"), "sp_id", s.get("sp_id"),
                    "p_acount", total, "p_note", req.text("p_note")));
        } else {
            row.put("p_acount", total);
        }
        return Shop.ok(null);
    }

    /** {m_id, a_city, kong} -> flag 1 {cartList:[{c_id,p_id,sp_id,agent_id,p_name,p_pic1,a_name,a_logo,sp_name1..6,sp_price,p_acount}],productList}. */
    static Object cartList(Request req, State st) {
        Map<String, Object> m = member(req, st);
        if (m == null) {
            return Shop.fail();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : st.table("carts", "c_id").where("m_id", m.get("m_id"))) {
            Map<String, Object> p = st.table("products", "p_id").find(c.get("p_id"));
            Map<String, Object> row = Json.copy(spec(st, c.get("p_id"), c.get("sp_id")));
            row.putAll(Json.copy(c));
            row.put("p_name", p.get("p_name"));
            row.put("p_pic1", p.get("p_pic1"));
            row.putAll(agent(st, p.get("a_id")));
            row.put("agent_id", p.get("a_id"));
            rows.add(row);
        }
        return Shop.ok(Json.obj("cartList", rows, "productList", recommended(st)));
    }

    static Map<String, Object> agent(State st, Object aId) {
        Map<String, Object> a = st.table("agents", "a_id").find(aId);
        return Json.obj("a_id", aId, "a_name", a == null ? "" : a.get("a_name"), "a_logo", a == null ? "" : a.get("a_logo"));
    }

    /** {list:[{c_id}]} -> flag 1 when rows were deleted, else 0. */
    @SuppressWarnings("unchecked")
    static Object deleteCart(Request req, State st) {
        int n = 0;
        for (Object o : req.list("list")) {
            if (o instanceof Map && st.table("carts", "c_id").delete(((Map<String, Object>) o).get("c_id"))) {
                n++;
            }
        }
        return flag(n > 0);
    }

    /** {m_id} -> flag 1 {list:[address rows]} (address_state 1 = default); flag 0 when there are none. */
    static Object addressList(Request req, State st) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : st.table("addresses", "address_id").where("m_id", req.integer("m_id", 0))) {
            rows.add(Json.copy(a));
        }
        return rows.isEmpty() ? Shop.fail() : Shop.ok(Json.obj("list", rows));
    }

    /** {m_id, address_* fields} -> flag 1 (a member's first address becomes the default); flag 0 without member. */
    static Object addressCreate(Request req, State st) {
        Map<String, Object> m = member(req, st);
        if (m == null) {
            return Shop.fail();
        }
        Table addresses = st.table("addresses", "address_id");
        Map<String, Object> row = Json.obj("m_id", m.get("m_id"),
                "address_state", addresses.where("m_id", m.get("m_id")).isEmpty() ? 1 : 0);
        for (String f : ADDRESS_FIELDS) {
            row.put(f, req.text(f));
        }
        addresses.insert(row);
        return Shop.ok(null);
    }

    /** {address_id, address_* fields} -> flag 1; flag 0 for an unknown address. */
    static Object addressUpdate(Request req, State st) {
        Map<String, Object> row = st.table("addresses", "address_id").find(req.integer("address_id", 0));
        if (row == null) {
            return Shop.fail();
        }
        for (String f : ADDRESS_FIELDS) {
            if (req.has(f)) {
                row.put(f, req.text(f));
            }
        }
        return Shop.ok(null);
    }

    /** {address_id, m_id} -> flag 1, that address becomes the member's only default; flag 0 if it is not the member's. */
    static Object addressSet(Request req, State st) {
        Map<String, Object> row = st.table("addresses", "address_id").find(req.integer("address_id", 0));
        if (row == null || !Json.same(row.get("m_id"), req.integer("m_id", 0))) {
            return Shop.fail();
        }
        for (Map<String, Object> a : st.table("addresses", "address_id").where("m_id", row.get("m_id"))) {
            a.put("address_state", a == row ? 1 : 0);
        }
        return Shop.ok(null);
    }

    /**
     * {orderInfo:{m_id,o_getter,o_get_phone,o_get_address,o_price}, orderList:[{p_id,sp_id,item_price1,
     * item_count,item_price2,p_spec}]} -> flag 1 {map:{o_id,o_code}}, unpaid (o_state 1, o_pay_state 0), its
     * o_pay_price what it costs to pay (o_price plus freight, which is none here), the stock taken;
     * flag 0 without member, address or items, or short of stock.
     */
    @SuppressWarnings("unchecked")
    static Object orderCreate(Request req, State st) {
        Map<String, Object> info = req.object("orderInfo");
        List<Object> items = req.list("orderList");
        Map<String, Object> m = info == null ? null : st.table("shopMembers", "m_id").find(info.get("m_id"));
        if (m == null || items.isEmpty() || Json.text(info.get("o_get_address")) == null) {
            return Shop.fail();
        }
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Object o : items) {
            Map<String, Object> it = (Map<String, Object>) o;
            Map<String, Object> s = spec(st, it.get("p_id"), it.get("sp_id"));
            int count = Json.toInt(it.get("item_count"), 0);
            if (s == null || count < 1 || count > Json.toInt(s.get("sp_stock"), 0)) {
                return Shop.fail();
            }
            specs.add(s);
        }
        Table orders = st.table("orders", "o_id");
        int oId = orders.peekNextId();
        String code = "SO" + State.now().replaceAll("\\D", "") + oId;
        double price = Json.round2(Json.toDouble(info.get("o_price"), 0));
        Object aId = st.table("products", "p_id").find(specs.get(0).get("p_id")).get("a_id");
        orders.insert(Json.obj("o_id", oId, "o_code", code, "m_id", m.get("m_id"), "a_id", aId,
                "o_state", PLACED, "o_pay_state", 0, "o_pay_type", 0, "o_time_str", State.now(), "o_pay_time_str", "",
                "o_price", price, "o_pay_price", price, "o_yunfei", 0,
                "o_discount", 0, "hours", 0, "o_out", 0, "c_code", null, "c_name", null,
                "o_getter", info.get("o_getter"), "o_get_phone", info.get("o_get_phone"),
                "o_get_address", info.get("o_get_address")));
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> it = (Map<String, Object>) items.get(i);
            Map<String, Object> s = specs.get(i);
            Map<String, Object> p = st.table("products", "p_id").find(s.get("p_id"));
            int count = Json.toInt(it.get("item_count"), 0);
            s.put("sp_stock", Json.toInt(s.get("sp_stock"), 0) - count);
            p.put("p_sell", Json.toInt(p.get("p_sell"), 0) + count);
            st.table("orderItems", "item_id").insert(Json.obj("o_id", oId, "p_id", s.get("p_id"), "sp_id", s.get("sp_id"),
                    "p_name", p.get("p_name"), "p_pic1", p.get("p_pic1"), "p_spec", it.get("p_spec"),
                    "item_price1", it.get("item_price1"), "item_count", count, "item_price2", it.get("item_price2")));
        }
        return Shop.ok(Json.obj("map", Json.obj("o_id", oId, "o_code", code)));
    }

    /** An order as the list and the detail show it: the row plus the agent's a_name and a_logo. */
    static Map<String, Object> orderMain(State st, Map<String, Object> o) {
        Map<String, Object> map = Json.copy(o);
        map.putAll(agent(st, o.get("a_id")));
        return map;
    }

    static List<Map<String, Object>> orderItems(State st, Map<String, Object> o) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> it : st.table("orderItems", "item_id").where("o_id", o.get("o_id"))) {
            items.add(Json.copy(it));
        }
        return items;
    }

    /**
     * {m_id, type (0 all, 1 unpaid, 2 to ship, 3 shipped, -1 cancelled), page} -> flag 1
     * {list:[{map:{order},list:[items]}]}, newest first; flag 0 when the page is empty.
     */
    static Object orderList(Request req, State st) {
        int type = req.integer("type", 0);
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : st.table("orders", "o_id").where("m_id", req.integer("m_id", 0))) {
            int state = Json.toInt(o.get("o_state"), 0);
            int pay = Json.toInt(o.get("o_pay_state"), 0);
            if (type == 0 || (type == -1 && state == CANCELLED) || (type == 1 && state == PLACED && pay == 0)
                    || (type == 2 && state == PLACED && pay == 1) || (type == 3 && state == SHIPPED)) {
                mine.add(0, Json.obj("map", orderMain(st, o), "list", orderItems(st, o)));
            }
        }
        List<Map<String, Object>> rows = Table.page(mine, Math.max(1, req.integer("page", 1)), ORDER_PAGE_SIZE);
        return rows.isEmpty() ? Shop.fail() : Shop.ok(Json.obj("list", rows));
    }

    /** {o_code} -> flag 1 {orderMain, itemList, productList}; flag 0 for an unknown code. */
    static Object orderInfo(Request req, State st) {
        Map<String, Object> o = st.table("orders", "o_id").first("o_code", req.text("o_code"));
        if (o == null) {
            return Shop.fail();
        }
        return Shop.ok(Json.obj("orderMain", orderMain(st, o), "itemList", orderItems(st, o), "productList", recommended(st)));
    }

    /** The member's order o_id, or null. */
    static Map<String, Object> order(Request req, State st) {
        Map<String, Object> o = st.table("orders", "o_id").find(req.integer("o_id", 0));
        return o != null && Json.same(o.get("m_id"), req.integer("m_id", 0)) ? o : null;
    }

    /** Moves the member's order from (state, pay state) to (newState, newPay); flag 0 if it is not there. */
    static Object orderStep(Request req, State st, int state, int pay, int newState, int newPay) {
        Map<String, Object> o = order(req, st);
        if (o == null || Json.toInt(o.get("o_state"), 0) != state || Json.toInt(o.get("o_pay_state"), 0) != pay) {
            return Shop.fail();
        }
        o.put("o_state", newState);
        o.put("o_pay_state", newPay);
        if (newState == CANCELLED) {
            for (Map<String, Object> it : st.table("orderItems", "item_id").where("o_id", o.get("o_id"))) {
                Map<String, Object> s = spec(st, it.get("p_id"), it.get("sp_id"));
                s.put("sp_stock", Json.toInt(s.get("sp_stock"), 0) + Json.toInt(it.get("item_count"), 0));
            }
        }
        return Shop.ok(null);
    }

    /**
     * {m_id, o_id, o_pay_type (1 Alipay, 2 WeChat, 3 balance), o_pay_price, o_yunfei, o_discount} -> flag 1,
     * the unpaid order becomes paid (to ship); balance pay takes the amount from the customer's CASum.
     * flag 0 if the order is not the member's unpaid one or the balance is short.
     */
    static Object orderPay(Request req, State st) {
        Map<String, Object> o = order(req, st);
        if (o == null || Json.toInt(o.get("o_state"), 0) != PLACED || Json.toInt(o.get("o_pay_state"), 0) != 0) {
            return Shop.fail();
        }
        int type = req.integer("o_pay_type", 0);
        double price = req.number("o_pay_price", 0);
        if (type == 3) {
            Customer c = customer(st, member(req, st));
            if (c == null || c.balance < price) {
                return Shop.fail();
            }
            c.balance = Json.round2(c.balance - price);
        }
        o.put("o_pay_state", 1);
        o.put("o_pay_type", type);
        o.put("o_pay_price", Json.round2(price));
        o.put("o_yunfei", req.number("o_yunfei", 0));
        o.put("o_discount", req.number("o_discount", 0));
        o.put("o_pay_time_str", State.now());
        return Shop.ok(null);
    }

    /** The customer behind a shop member (its m_mobile is merchant code + customer id). */
    static Customer customer(State st, Map<String, Object> member) {
        for (Customer c : st.customers()) {
            if (member != null && (c.partnerCode + c.id).equals(Json.text(member.get("m_mobile")))) {
                return c;
            }
        }
        return null;
    }

    /**
     * {dataMain:{m_id,o_code,c_point,s_point}, dataDetail:[{item_id,item_point,item_content}], files
     * "item_pic&lt;n&gt;_#&lt;item_id&gt;#"} -> flag 1; flag 0 unless the order is the member's, done and not yet reviewed.
     */
    @SuppressWarnings("unchecked")
    static Object orderComment(Request req, State st) {
        Map<String, Object> main = req.object("dataMain");
        Map<String, Object> o = main == null ? null : st.table("orders", "o_id").first("o_code", main.get("o_code"));
        Table comments = st.table("comments", "o_code");
        if (o == null || !Json.same(o.get("m_id"), main.get("m_id")) || Json.toInt(o.get("o_state"), 0) != DONE
                || comments.find(o.get("o_code")) != null) {
            return Shop.fail();
        }
        List<Object> details = req.list("dataDetail");
        for (Object d : details) {
            Map<String, Object> item = (Map<String, Object>) d;
            List<String> pics = new ArrayList<>();
            for (Request.UploadedFile f : req.files().values()) {
                if (f.fieldName.endsWith("_#" + Json.text(item.get("item_id")) + "#")) {
                    pics.add(f.fileName);
                }
            }
            item.put("pics", pics);
        }
        comments.insert(Json.obj("o_code", o.get("o_code"), "c_point", main.get("c_point"), "s_point", main.get("s_point"),
                "items", details, "time", State.now()));
        return Shop.ok(null);
    }

    /**
     * WeChat prepay order: {attach, o_code, o_url, body, total_fee (fen), product_id} -> flag 1
     * {appid,partnerid,prepayid,noncestr,timestamp,package,sign}; flag 0 without o_code or amount.
     */
    static Object weChatPrepay(Request req, State st) {
        if (req.text("o_code").isEmpty() || req.integer("total_fee", 0) <= 0) {
            return Shop.fail();
        }
        Table prepays = st.table("wxPrepays", "prepayid");
        String id = "wx" + State.now().replaceAll("\\D", "") + prepays.peekNextId();
        Map<String, Object> p = Json.obj("prepayid", id, "appid", "wxstandin", "partnerid", "1900000001",
                "noncestr", Integer.toHexString(id.hashCode()), "timestamp", System.currentTimeMillis() / 1000,
                "package", "Sign=WXPay", "o_code", req.text("o_code"), "total_fee", req.integer("total_fee", 0),
                "attach", req.text("attach"));
        p.put("sign", State.md5(Json.write(p)).toUpperCase(java.util.Locale.ROOT));
        prepays.insert(p);
        return Shop.ok(Json.copy(p));
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> specs(Map<String, Object> product) {
        Object v = product.get("specList");
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    /** The lowest spec price (or p_price when the product has no specs). */
    public static Object minPrice(Map<String, Object> product) {
        Object best = null;
        for (Map<String, Object> s : specs(product)) {
            if (best == null || Json.toDouble(s.get("sp_price"), 0) < Json.toDouble(best, 0)) {
                best = s.get("sp_price");
            }
        }
        return best == null ? product.get("p_price") : best;
    }

    /** The highest spec price (or p_price when the product has no specs). */
    public static Object maxPrice(Map<String, Object> product) {
        Object best = null;
        for (Map<String, Object> s : specs(product)) {
            if (best == null || Json.toDouble(s.get("sp_price"), 0) > Json.toDouble(best, 0)) {
                best = s.get("sp_price");
            }
        }
        return best == null ? product.get("p_price") : best;
    }
}
