// Stand-in for MPAndroidChart (no registry here serves it): a bar chart that draws one bar per entry, scaled from the left axis minimum, in the set's colours, with the x-axis label under (or over) each bar and its value above it. Shadows, grid, zoom, description and legend are not drawn.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A plain View here; the library's BarChart extends BarLineChartBase, with touch, viewport and
 * axis rendering.
 */
public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawValueAboveBar = true;
    private float extraBottomOffset;
    private float phaseY = 1f;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** In dp, like the library's offsets. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /** Grows the bars from the axis to their values over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing without data, where the library paints its no-data text.
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            return;
        }
        BarDataSet set = data.getDataSet();
        List<BarEntry> entries = set.getEntries();
        float density = getResources().getDisplayMetrics().density;
        float labelSize = xAxis.getTextSize() * density;
        float valueSize = set.getValueTextSize() * density;
        float min = axisLeft.getAxisMinimum();
        float max = min;
        for (BarEntry entry : entries) {
            max = Math.max(max, entry.getY());
        }
        max += (max - min) * axisLeft.getSpaceTop() / 100f;
        if (max <= min) {
            max = min + 1f;
        }
        boolean labelsOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float top = valueSize * 1.5f + (labelsOnTop ? labelSize * 1.5f : 0f);
        float bottom = getHeight() - extraBottomOffset * density - (labelsOnTop ? 0f : labelSize * 1.5f);
        float slot = getWidth() / (float) entries.size();
        // A fixed pattern here; the library formats values through the data set's value formatter.
        DecimalFormat valueFormat = new DecimalFormat("#.##");
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float left = slot * i + slot * 0.2f;
            float right = slot * (i + 1) - slot * 0.2f;
            float barTop = bottom - (entry.getY() - min) / (max - min) * (bottom - top) * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawRect(left, barTop, right, bottom, paint);

            paint.setColor(0xFF212121);
            paint.setTextSize(valueSize);
            float valueY = drawValueAboveBar ? barTop - valueSize * 0.4f : barTop + valueSize * 1.2f;
            canvas.drawText(valueFormat.format(entry.getY()), slot * (i + 0.5f), valueY, paint);

            paint.setTextSize(labelSize);
            float labelY = labelsOnTop ? labelSize * 1.1f : bottom + labelSize * 1.2f;
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()), slot * (i + 0.5f), labelY, paint);
        }
    }
}
