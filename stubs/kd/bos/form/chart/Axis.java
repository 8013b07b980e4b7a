// Stand-in for the host platform's chart axis: keeps its categories; styling is not drawn.
package kd.bos.form.chart;

import java.util.List;

public class Axis {

    private List<String> categorys;

    Axis(String name, AxisType type) {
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
