// Stand-in for the host platform's chart series: a name and its values; styling is not drawn.
package kd.bos.form.chart;

public abstract class Series {

    private final String name;
    private Number[] data;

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
    }
}
