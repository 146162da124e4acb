// Stand-in for MPAndroidChart (no registry here serves it): a set of bar colours that tell bars apart.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {0xFFFF9933, 0xFF1E88E5, 0xFF757575, 0xFF43A047, 0xFF8E24AA};
}
