/*
 * Stand-in for the org.achartengine chart library, which no package registry serves: the look of
 * a whole chart, with the setters and add methods that Fragment4 calls, and one renderer per
 * series in the order of the dataset.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Keeps only the single-scale chart settings that Fragment4 sets, as plain fields read back
 * through getters, and the series renderers in call order, so index i pairs with the dataset's
 * series i. AChartEngine's class differs: it extends DefaultRenderer, takes per-scale overloads of
 * the axis setters, and has many settings that are not kept here.
 */
public class XYMultipleSeriesRenderer {
    private String chartTitle = "";
    private int gridColor = Color.GRAY;
    private float axisTitleTextSize = 12f;
    private float chartTitleTextSize = 15f;
    private float labelsTextSize = 10f;
    private float legendTextSize = 12f;
    private int[] margins = new int[]{20, 30, 10, 20};
    private boolean displayValues;
    private String xTitle = "";
    private double xAxisMin;
    private double xAxisMax = 1;
    private boolean showGridX;
    private int xLabels = 5;
    private String yTitle = "";
    private double yAxisMin;
    private double yAxisMax = 1;
    private int yLabels = 5;
    private boolean showGridY;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();

    public void setChartTitle(String chartTitle) {
        this.chartTitle = chartTitle;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void setAxisTitleTextSize(float axisTitleTextSize) {
        this.axisTitleTextSize = axisTitleTextSize;
    }

    public void setChartTitleTextSize(float chartTitleTextSize) {
        this.chartTitleTextSize = chartTitleTextSize;
    }

    public void setLabelsTextSize(float labelsTextSize) {
        this.labelsTextSize = labelsTextSize;
    }

    public void setLegendTextSize(float legendTextSize) {
        this.legendTextSize = legendTextSize;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void setDisplayValues(boolean displayValues) {
        this.displayValues = displayValues;
    }

    public void setXTitle(String xTitle) {
        this.xTitle = xTitle;
    }

    public void setXAxisMin(double xAxisMin) {
        this.xAxisMin = xAxisMin;
    }

    public void setXAxisMax(double xAxisMax) {
        this.xAxisMax = xAxisMax;
    }

    public void setShowGridX(boolean showGridX) {
        this.showGridX = showGridX;
    }

    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public void setYTitle(String yTitle) {
        this.yTitle = yTitle;
    }

    public void setYAxisMin(double yAxisMin) {
        this.yAxisMin = yAxisMin;
    }

    public void setYAxisMax(double yAxisMax) {
        this.yAxisMax = yAxisMax;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public void setShowGridY(boolean showGridY) {
        this.showGridY = showGridY;
    }

    public void setYLabelsAlign(Paint.Align yLabelsAlign) {
        this.yLabelsAlign = yLabelsAlign;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public String getChartTitle() {
        return chartTitle;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getAxisTitleTextSize() {
        return axisTitleTextSize;
    }

    public float getChartTitleTextSize() {
        return chartTitleTextSize;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public int[] getMargins() {
        return margins;
    }

    public boolean isDisplayValues() {
        return displayValues;
    }

    public String getXTitle() {
        return xTitle;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    public int getXLabels() {
        return xLabels;
    }

    public String getYTitle() {
        return yTitle;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public int getYLabels() {
        return yLabels;
    }

    public boolean isShowGridY() {
        return showGridY;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    /**
     * Text labels of the x axis, ordered by position.
     */
    public TreeMap<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public int getSeriesRendererCount() {
        return seriesRenderers.size();
    }

    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return seriesRenderers.get(index);
    }
}
