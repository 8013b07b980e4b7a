// Stand-in for the host platform's bar series.
package kd.bos.form.chart;

import java.util.List;

public class BarSeries extends Series {

    BarSeries(String name) {
        super(name);
    }

    /**
     * Does nothing here; the platform's bar series sets the bar width.
     */
    public void setBarWidth(String width) {
    }

    public void setLabel(Label label) {
    }

    public void addFuncPath(List<String> path) {
    }

    public void setAnimationDuration(int millis) {
    }
}
