// Stand-in for the host platform's BusinessDataServiceHelper: loads whole rows from the in-memory store.
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject loadSingle(String entityName, QFilter[] filters) {
        List<DynamicObject> rows = MemoryStore.find(entityName, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        // Whole rows come back here; the platform loads only selectProperties.
        return MemoryStore.find(entityName, filters).toArray(new DynamicObject[0]);
    }
}
