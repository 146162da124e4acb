// Stand-in for MPAndroidChart (no registry here serves it): what every chart part has: its text size in dp. Descriptions and legends are not drawn, so setEnabled changes nothing.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
    }

    /**
     * No 6 to 24 clamp here, unlike the library.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
