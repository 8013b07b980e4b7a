// Stand-in for the host platform's chart series: a name and its values.
package kd.bos.form.chart;

import java.util.HashMap;
import java.util.Map;

public abstract class Series {

    private final String name;
    private Number[] data;
    private final Map<String, Object> props = new HashMap<>();

    Series(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Number[] getData() {
        return data;
    }

    public void setData(Number[] data) {
        this.data = data;
    }

    public void setPropValue(String key, Object value) {
        props.put(key, value);
    }
}
