// Stand-in for the host platform's chart axis.
package kd.bos.form.chart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Axis {

    private final String name;
    private List<String> categorys;
    private final Map<String, Object> props = new HashMap<>();

    Axis(String name, AxisType type) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    public void setPropValue(String key, Object value) {
        props.put(key, value);
    }
}
