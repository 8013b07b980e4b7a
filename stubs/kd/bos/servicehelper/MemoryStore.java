// Stand-in for the host platform's database: rows by entity name, in memory. Whoever plays the host puts the rows in.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class MemoryStore {

    private static final Map<String, List<DynamicObject>> ROWS = new HashMap<>();

    public static void add(String entityName, DynamicObject row) {
        ROWS.computeIfAbsent(entityName, k -> new ArrayList<>()).add(row);
    }

    public static void clear() {
        ROWS.clear();
    }

    /** The stored rows of the entity that match every filter. */
    public static List<DynamicObject> find(String entityName, QFilter[] filters) {
        return ROWS.getOrDefault(entityName, new ArrayList<>()).stream()
                .filter(row -> Arrays.stream(filters).allMatch(f -> f.matches(row))).collect(Collectors.toList());
    }
}
