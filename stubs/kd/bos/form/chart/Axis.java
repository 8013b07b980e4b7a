// Stand-in for the host platform's chart axis: keeps its name and categories; styling is not drawn.
package kd.bos.form.chart;

import java.util.List;

public class Axis {

    private final String name;
    private List<String> categorys;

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
    }
}
