// Stand-in for MPAndroidChart (no registry here serves it): an axis with its label formatter and its minimum. This chart draws no grid lines and no axis value labels, so those settings change nothing.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IndexAxisValueFormatter valueFormatter = new IndexAxisValueFormatter();
    protected float axisMinimum = 0f;

    /**
     * Takes only IndexAxisValueFormatter here; the library accepts any axis value formatter.
     */
    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setLabelCount(int count) {
    }
}
