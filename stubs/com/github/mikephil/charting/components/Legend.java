// Stand-in for MPAndroidChart (no registry here serves it): the chart's legend; this chart draws none.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
