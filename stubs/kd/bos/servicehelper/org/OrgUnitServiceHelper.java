// Stand-in for the host platform's OrgUnitServiceHelper: the org tree of each function view, read from
// "bos_org_structure" rows (org, parent, view) of the in-memory store.
package kd.bos.servicehelper.org;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MemoryStore;

public class OrgUnitServiceHelper {

    public static List<Long> getAllSubordinateOrgs(String viewNumber, List<Long> orgIds, boolean includeSelf) {
        List<DynamicObject> rows = MemoryStore.find("bos_org_structure", new QFilter("view", "=", viewNumber).toArray());
        Set<Long> result = new LinkedHashSet<>();
        for (DynamicObject row : rows) {
            if (includeSelf && orgIds.contains(row.getLong("org"))) {
                result.add(row.getLong("org"));
            }
        }
        Deque<Long> parents = new ArrayDeque<>(orgIds);
        while (!parents.isEmpty()) {
            long parent = parents.poll();
            for (DynamicObject row : rows) {
                if (row.getLong("parent") == parent && result.add(row.getLong("org"))) {
                    parents.add(row.getLong("org"));
                }
            }
        }
        return new ArrayList<>(result);
    }
}
