// Stand-in for MPAndroidChart (no registry here serves it): turns an axis value into its label; callers override getFormattedValue.
package com.github.mikephil.charting.formatter;

public class IndexAxisValueFormatter {

    public String getFormattedValue(float value) {
        // Gives the number as text; MPAndroidChart's formatter looks up a label by index instead.
        return String.valueOf(value);
    }
}
