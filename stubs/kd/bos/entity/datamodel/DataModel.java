// Stand-in for the host platform's data model: head values by name, entry values by name and row.
package kd.bos.entity.datamodel;

import java.util.HashMap;
import java.util.Map;

public class DataModel implements IDataModel {

    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, Integer> currentRows = new HashMap<>();

    @Override
    public Object getValue(String name) {
        return values.get(name);
    }

    @Override
    public Object getValue(String name, int rowIndex) {
        return values.get(name + "#" + rowIndex);
    }

    public void setValue(String name, Object value) {
        // Only stores the value; the platform's model also raises change events.
        values.put(name, value);
    }

    public void setValue(String name, Object value, int rowIndex) {
        values.put(name + "#" + rowIndex, value);
    }

    @Override
    public int getEntryCurrentRowIndex(String entryName) {
        return currentRows.getOrDefault(entryName, 0);
    }

    public void setEntryCurrentRowIndex(String entryName, int rowIndex) {
        currentRows.put(entryName, rowIndex);
    }
}
