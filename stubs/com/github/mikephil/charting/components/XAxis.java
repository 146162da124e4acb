// Stand-in for MPAndroidChart (no registry here serves it): the x-axis, whose labels go under or over the bars; the chart leaves no extra space at its end.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /**
     * Ignores the space, unlike MPAndroidChart, which keeps it and widens the axis range by it.
     */
    public void setSpaceMax(float space) {
    }
}
