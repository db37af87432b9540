/*
 * Stand-in for the org.achartengine chart library, which no package registry serves: how one
 * series is drawn, with the setters that Fragment4 calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Stores one series' drawing settings as plain fields read back through getters. AChartEngine's
 * class extends SimpleSeriesRenderer and has more settings than the few kept here.
 */
public class XYSeriesRenderer {
    private PointStyle pointStyle = PointStyle.CIRCLE;
    private boolean fillPoints;
    private float lineWidth = 1f;
    private boolean displayChartValues;
    private float chartValuesTextSize = 10f;
    private int color = Color.BLUE;

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public void setFillPoints(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setDisplayChartValues(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }

    public void setChartValuesTextSize(float chartValuesTextSize) {
        this.chartValuesTextSize = chartValuesTextSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public int getColor() {
        return color;
    }
}
