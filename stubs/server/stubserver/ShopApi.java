/*
 * Part of the stand-in back end for the app (not the real service): the shop (shop.example,
 * mall.example, ... all alike). Replies are {"flag":int,"data":{...}} as PostUtil's HttpResult
 * reads them. Catalogue: seed tables productTypes (pt_id), products (p_id, with specList and
 * note) and agents (a_id); shop members are table shopMembers (m_id, m_mobile).
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopApi implements StandInServer.Api {

    /** Products per page of api/productList.shtml. */
    public static final int PRODUCT_PAGE_SIZE = 10;

    @Override
    public void register(StandInServer server) {
        server.shop("api/memberInfoByMobile.shtml", ShopApi::memberInfoByMobile);
        server.shop("api/typeList.shtml", ShopApi::typeList);
        server.shop("api/productList.shtml", ShopApi::productList);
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
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : Table.page(all, page, PRODUCT_PAGE_SIZE)) {
            rows.add(Json.obj(
                    "p_id", p.get("p_id"),
                    "pt_id", p.get("pt_id"),
                    "p_name", p.get("p_name"),
                    "min_price", minPrice(p),
                    "max_price", maxPrice(p),
                    "p_spec", p.get("p_spec"),
                    "p_pic1", p.get("p_pic1"),
                    "p_sell", p.get("p_sell")));
        }
        if (rows.isEmpty()) {
            return Shop.fail();
        }
        return Shop.ok(Json.obj("productList", rows));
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
