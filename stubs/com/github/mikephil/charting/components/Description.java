// Stand-in for MPAndroidChart (no registry here serves it): the chart's description; this chart draws none.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
