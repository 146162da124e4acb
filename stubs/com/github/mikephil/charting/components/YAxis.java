// Stand-in for MPAndroidChart (no registry here serves it): a value axis; spaceTop is the room above the highest bar, in percent of the range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    /**
     * Ignored here; MPAndroidChart stores the count and the force flag.
     */
    public void setLabelCount(int count, boolean force) {
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public float getSpaceTop() {
        return spaceTop;
    }
}
