// Stand-in for the host platform's vertical alignment.
package kd.bos.form.chart;

public enum YAlign {
    top
}
