// Stand-in for the host platform's line chart control.
package kd.bos.form.chart;

public class PointLineChart extends Chart {

    public void setTitleAlign(XAlign x, YAlign y) {
    }
}
