// Stand-in for the host platform's bar series.
package kd.bos.form.chart;

import java.util.List;

public class BarSeries extends Series {

    BarSeries(String name) {
        super(name);
    }

    public void setBarWidth(String width) {
        setPropValue("barWidth", width);
    }

    public void setLabel(Label label) {
        setPropValue("label", label);
    }

    public void addFuncPath(List<String> path) {
    }

    public void setAnimationDuration(int millis) {
        setPropValue("animationDuration", millis);
    }
}
