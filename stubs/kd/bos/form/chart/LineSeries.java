// Stand-in for the host platform's line series.
package kd.bos.form.chart;

public class LineSeries extends Series {

    LineSeries(String name) {
        super(name);
    }

    public void setItemColor(String color) {
    }
}
