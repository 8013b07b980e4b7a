// Stand-in for the host platform's chart controls: keeps the x axes and series that the code creates; styling is not drawn.
package kd.bos.form.chart;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.LocaleString;

public abstract class Chart {

    private final List<Axis> xAxes = new ArrayList<>();
    protected final List<Series> series = new ArrayList<>();

    public Axis createXAxis(String name, AxisType type) {
        Axis axis = new Axis(name, type);
        xAxes.add(axis);
        return axis;
    }

    public Axis createYAxis(String name, AxisType type) {
        // A y axis is not recorded here, unlike an x axis; the platform's chart keeps both kinds
        // of axis.
        return new Axis(name, type);
    }

    public LineSeries createLineSeries(String name) {
        LineSeries line = new LineSeries(name);
        series.add(line);
        return line;
    }

    public List<Axis> getXAxes() {
        return xAxes;
    }

    /** In the order created. */
    public List<Series> getSeries() {
        return series;
    }

    public void clearData() {
        xAxes.clear();
        series.clear();
    }

    public void setName(LocaleString name) {
    }

    public void setLegendAlign(XAlign x, YAlign y) {
    }

    public void setLegendVertical(boolean vertical) {
    }

    public void setShowLegend(boolean show) {
    }

    public void setShowTooltip(boolean show) {
    }

    public void setMargin(Position position, String value) {
    }

    public void refresh() {
    }
}
