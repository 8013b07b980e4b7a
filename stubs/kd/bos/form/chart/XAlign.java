// Stand-in for the host platform's horizontal alignment.
package kd.bos.form.chart;

public enum XAlign {
    left, right
}
