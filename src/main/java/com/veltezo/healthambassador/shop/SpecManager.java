/*
 * Helpers over a product's spec rows, where each row is a map holding up to six names under the
 * keys sp_name1 to sp_name6. getSpecList gathers the choices offered for one of the six
 * dimensions. getNewSpecList keeps only the rows that agree with a Spec selection. Both walk the
 * rows in order and build a new list instead of changing the input.
 */
package com.veltezo.healthambassador.shop;

import com.pattonsoft.pattonutil1_0.util.MapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品规格帮助类
 */
public class SpecManager {
    /**
     * 获取规格list
     */
    public static List<String> getSpecList(List<Map<String, Object>> specList, int type) {
        // Collects distinct non-empty names for dimension type, in first-seen order. A type
        // outside 1 to 6 leaves tString empty, so the result is empty, as it also is for an empty
        // specList. Example: type 1 over rows whose sp_name1 is Red, Blue, Red and null gives
        // [Red, Blue].
        List<String> list = new ArrayList<>();
        for (int i = 0; i < specList.size(); i++) {
            Map<String, Object> map = specList.get(i);
            String sp_name1 = MapUtil.getString(map, "sp_name1");
            String sp_name2 = MapUtil.getString(map, "sp_name2");
            String sp_name3 = MapUtil.getString(map, "sp_name3");
            String sp_name4 = MapUtil.getString(map, "sp_name4");
            String sp_name5 = MapUtil.getString(map, "sp_name5");
            String sp_name6 = MapUtil.getString(map, "sp_name6");
            String tString = "";
            if (type == 1) tString = sp_name1;
            if (type == 2) tString = sp_name2;
            if (type == 3) tString = sp_name3;
            if (type == 4) tString = sp_name4;
            if (type == 5) tString = sp_name5;
            if (type == 6) tString = sp_name6;
            if (tString != null && tString.length() > 0) {
                if (list.contains(tString)) continue;
                list.add(tString);
            }
        }
        return list;
    }

    /**
     * 获取过滤后的返回list
     */
    public static List<Map<String, Object>> getNewSpecList(List<Map<String, Object>> specList, Spec spec) {
        // A row is kept when it matches every dimension the Spec has set. Empty Spec fields act as
        // wildcards, and rows are added as the same map objects, not copies.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < specList.size(); i++) {
            Map<String, Object> map = specList.get(i);
            String sp_name1 = MapUtil.getString(map, "sp_name1");
            String sp_name2 = MapUtil.getString(map, "sp_name2");
            String sp_name3 = MapUtil.getString(map, "sp_name3");
            String sp_name4 = MapUtil.getString(map, "sp_name4");
            String sp_name5 = MapUtil.getString(map, "sp_name5");
            String sp_name6 = MapUtil.getString(map, "sp_name6");
            if (sp_name1 == null) sp_name1 = "";
            if (sp_name2 == null) sp_name2 = "";
            if (sp_name3 == null) sp_name3 = "";
            if (sp_name4 == null) sp_name4 = "";
            if (sp_name5 == null) sp_name5 = "";
            if (sp_name6 == null) sp_name6 = "";

            // m counts the dimensions the Spec sets and n counts how many of those this row
            // matches; the row survives only when m equals n. Example: spec1 is Red, spec2 is L
            // and the rest are empty, giving m = 2. A row Red/M gives n = 1 and is dropped, while
            // Red/L gives n = 2 and is kept. With nothing selected, m = n = 0, so every row is
            // kept.
            int m = 0;
            if (spec.getSpec1().length() > 0) m += 1;
            if (spec.getSpec2().length() > 0) m += 1;
            if (spec.getSpec3().length() > 0) m += 1;
            if (spec.getSpec4().length() > 0) m += 1;
            if (spec.getSpec5().length() > 0) m += 1;
            if (spec.getSpec6().length() > 0) m += 1;

            int n = 0;
            if (spec.getSpec1().length() > 0 && spec.getSpec1().equals(sp_name1))
                n += 1;
            if (spec.getSpec2().length() > 0 && spec.getSpec2().equals(sp_name2))
                n += 1;
            if (spec.getSpec3().length() > 0 && spec.getSpec3().equals(sp_name3))
                n += 1;
            if (spec.getSpec4().length() > 0 && spec.getSpec4().equals(sp_name4))
                n += 1;
            if (spec.getSpec5().length() > 0 && spec.getSpec5().equals(sp_name5))
                n += 1;
            if (spec.getSpec6().length() > 0 && spec.getSpec6().equals(sp_name6))
                n += 1;
            if (m == n) list.add(map);
        }
        return list;
    }
}
