/*
 * Part of the stand-in back end for the app (not the real service): an in-memory table of JSON
 * rows (maps) with an id column; new rows get the next free int id.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Table {

    private final String name;
    private final String idKey;
    private final List<Map<String, Object>> rows = new ArrayList<>();
    private int nextId = 1;

    Table(String name, String idKey) {
        this.name = name;
        this.idKey = idKey;
    }

    public String name() {
        return name;
    }

    public String idKey() {
        return idKey;
    }

    /** Adds a row; it gets the next id unless it has one. Returns the stored row. */
    public Map<String, Object> insert(Map<String, Object> row) {
        Object id = row.get(idKey);
        if (id == null) {
            row.put(idKey, nextId++);
        } else {
            int n = Json.toInt(id, 0);
            if (n >= nextId) {
                nextId = n + 1;
            }
        }
        rows.add(row);
        return row;
    }

    /** The next id insert would give (without using it). */
    public int peekNextId() {
        return nextId;
    }

    public Map<String, Object> find(Object id) {
        for (Map<String, Object> row : rows) {
            if (Json.same(row.get(idKey), id)) {
                return row;
            }
        }
        return null;
    }

    /** The first row whose column equals value (numbers and text compared alike), or null. */
    public Map<String, Object> first(String column, Object value) {
        for (Map<String, Object> row : rows) {
            if (Json.same(row.get(column), value)) {
                return row;
            }
        }
        return null;
    }

    /** Rows whose column equals value, in insertion order. */
    public List<Map<String, Object>> where(String column, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (Json.same(row.get(column), value)) {
                out.add(row);
            }
        }
        return out;
    }

    public List<Map<String, Object>> filter(Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (test.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    /** All rows (the live list, in insertion order). */
    public List<Map<String, Object>> all() {
        return rows;
    }

    public boolean delete(Object id) {
        return removeIf(row -> Json.same(row.get(idKey), id)) > 0;
    }

    public int removeIf(Predicate<Map<String, Object>> test) {
        int n = 0;
        for (Iterator<Map<String, Object>> it = rows.iterator(); it.hasNext(); ) {
            if (test.test(it.next())) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    public int size() {
        return rows.size();
    }

    /** One page (1-based) of the given rows. */
    public static <T> List<T> page(List<T> list, int page, int pageSize) {
        int from = Math.max(0, (page - 1) * pageSize);
        if (from >= list.size() || pageSize <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }
}
