// Stand-in for the host platform's bar chart control.
package kd.bos.form.chart;

public class HistogramChart extends Chart {

    public BarSeries createSeries(String name) {
        BarSeries bar = new BarSeries(name);
        series.add(bar);
        return bar;
    }

    public void setLegendPropValue(String key, Object value) {
    }
}
