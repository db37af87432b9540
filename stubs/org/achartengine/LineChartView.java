/*
 * Stand-in for the org.achartengine chart library, which no package registry serves: the view
 * that ChartFactory.getLineChartView returns. It draws the title, the grid, the y scale from the
 * axis minimum and maximum, the x text labels, the axis titles, each series as a line through its
 * points with its colour, width and point style, the values where asked, and a legend.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Map;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

class LineChartView extends View {
    private static final float LEGEND_LINE = 30f;

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("0.##");

    private float left, top, right, bottom;

    LineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int[] margins = renderer.getMargins();  // top, left, bottom, right
        // Always black here; the library paints the renderer's background colour, and only when
        // applying it is turned on.
        canvas.drawColor(Color.BLACK);

        // Plot area: room for the title above, the y labels and title on the left, the x labels,
        // the x title and the legend below.
        float legendHeight = renderer.getLegendTextSize() * 1.5f * legendRows(width - margins[1] - margins[3]);
        paint.setTextSize(renderer.getLabelsTextSize());
        double yStep = step(renderer.getYAxisMax() - renderer.getYAxisMin(), renderer.getYLabels());
        float yLabelsWidth = Math.max(paint.measureText(text(renderer.getYAxisMin())),
                paint.measureText(text(renderer.getYAxisMax())));
        top = margins[0] + renderer.getChartTitleTextSize() * 1.5f;
        left = margins[1] + renderer.getAxisTitleTextSize() * 1.5f + yLabelsWidth + 6;
        right = width - margins[3] - 10;
        bottom = height - margins[2] - legendHeight - renderer.getLabelsTextSize() * 1.5f
                - renderer.getAxisTitleTextSize() * 1.5f;
        if (right <= left || bottom <= top) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(renderer.getChartTitleTextSize());
        canvas.drawText(renderer.getChartTitle(), width / 2f, margins[0] + renderer.getChartTitleTextSize(), paint);

        drawYScale(canvas, yStep, yLabelsWidth);
        drawXScale(canvas);

        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1f);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(renderer.getAxisTitleTextSize());
        canvas.drawText(renderer.getXTitle(), (left + right) / 2,
                bottom + renderer.getLabelsTextSize() * 1.5f + renderer.getAxisTitleTextSize() * 1.2f, paint);
        float yTitleX = margins[1] + renderer.getAxisTitleTextSize();
        canvas.save();
        canvas.rotate(-90, yTitleX, (top + bottom) / 2);
        canvas.drawText(renderer.getYTitle(), yTitleX, (top + bottom) / 2, paint);
        canvas.restore();

        // Points outside the axis ranges fall off the plot area.
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
            drawSeries(canvas, dataset.getSeriesAt(i), renderer.getSeriesRendererAt(i));
        }
        canvas.restore();

        // The legend is drawn every time here, while the library draws it only when the renderer's
        // show-legend setting is on.
        drawLegend(canvas, margins[1], height - margins[2] - legendHeight, width - margins[3]);
    }

    private void drawYScale(Canvas canvas, double yStep, float yLabelsWidth) {
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(renderer.getYLabelsAlign());
        float labelX = left - 6;
        if (renderer.getYLabelsAlign() == Paint.Align.LEFT) {
            labelX -= yLabelsWidth;
        } else if (renderer.getYLabelsAlign() == Paint.Align.CENTER) {
            labelX -= yLabelsWidth / 2;
        }
        for (double y = Math.ceil(renderer.getYAxisMin() / yStep) * yStep; y <= renderer.getYAxisMax() + yStep / 1000; y += yStep) {
            float py = yPixel(y);
            if (renderer.isShowGridY()) {
                paint.setColor(renderer.getGridColor());
                canvas.drawLine(left, py, right, py, paint);
            }
            // Scale labels are always light grey here, whereas the library takes their colour from
            // the renderer's label colour settings.
            paint.setColor(Color.LTGRAY);
            canvas.drawText(text(y), labelX, py + renderer.getLabelsTextSize() / 3, paint);
        }
    }

    private void drawXScale(Canvas canvas) {
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        float labelY = bottom + renderer.getLabelsTextSize() * 1.2f;
        if (renderer.getXLabels() > 0) {
            double xStep = step(renderer.getXAxisMax() - renderer.getXAxisMin(), renderer.getXLabels());
            for (double x = Math.ceil(renderer.getXAxisMin() / xStep) * xStep; x <= renderer.getXAxisMax() + xStep / 1000; x += xStep) {
                drawXLabel(canvas, x, text(x), labelY);
            }
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            if (label.getKey() >= renderer.getXAxisMin() && label.getKey() <= renderer.getXAxisMax()) {
                drawXLabel(canvas, label.getKey(), label.getValue(), labelY);
            }
        }
    }

    private void drawXLabel(Canvas canvas, double x, String text, float labelY) {
        float px = xPixel(x);
        if (renderer.isShowGridX()) {
            paint.setColor(renderer.getGridColor());
            canvas.drawLine(px, top, px, bottom, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawText(text, px, labelY, paint);
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer seriesRenderer) {
        paint.setColor(seriesRenderer.getColor());
        paint.setStrokeWidth(seriesRenderer.getLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        Path line = new Path();
        for (int k = 0; k < series.getItemCount(); k++) {
            if (k == 0) {
                line.moveTo(xPixel(series.getX(k)), yPixel(series.getY(k)));
            } else {
                line.lineTo(xPixel(series.getX(k)), yPixel(series.getY(k)));
            }
        }
        canvas.drawPath(line, paint);

        float size = 3 + 2 * seriesRenderer.getLineWidth();
        for (int k = 0; k < series.getItemCount(); k++) {
            float px = xPixel(series.getX(k));
            float py = yPixel(series.getY(k));
            drawPoint(canvas, seriesRenderer, px, py, size);
            if (renderer.isDisplayValues() || seriesRenderer.isDisplayChartValues()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(seriesRenderer.getChartValuesTextSize());
                canvas.drawText(text(series.getY(k)), px, py - size - 4, paint);
            }
        }
    }

    private void drawPoint(Canvas canvas, XYSeriesRenderer seriesRenderer, float x, float y, float size) {
        paint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
        if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
            canvas.drawCircle(x, y, size, paint);
            return;
        }
        Path shape = new Path();
        if (seriesRenderer.getPointStyle() == PointStyle.DIAMOND) {
            shape.moveTo(x, y - size);
            shape.lineTo(x + size, y);
            shape.lineTo(x, y + size);
            shape.lineTo(x - size, y);
        } else {  // TRIANGLE
            shape.moveTo(x, y - size);
            shape.lineTo(x + size, y + size);
            shape.lineTo(x - size, y + size);
        }
        shape.close();
        canvas.drawPath(shape, paint);
    }

    /**
     * One entry per series: a short line with its point in the series colour, then its title.
     * Entries run left to right and wrap onto a new row when the width is used up.
     */
    private void drawLegend(Canvas canvas, float startX, float startY, float endX) {
        paint.setTextSize(renderer.getLegendTextSize());
        float rowHeight = renderer.getLegendTextSize() * 1.5f;
        float x = startX;
        float y = startY + renderer.getLegendTextSize();
        for (int i = 0; i < dataset.getSeriesCount() && i < renderer.getSeriesRendererCount(); i++) {
            String title = dataset.getSeriesAt(i).getTitle();
            float entryWidth = legendEntryWidth(title);
            if (x > startX && x + entryWidth > endX) {
                x = startX;
                y += rowHeight;
            }
            XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
            paint.setColor(seriesRenderer.getColor());
            paint.setStrokeWidth(seriesRenderer.getLineWidth());
            float lineY = y - renderer.getLegendTextSize() / 3;
            canvas.drawLine(x, lineY, x + LEGEND_LINE, lineY, paint);
            drawPoint(canvas, seriesRenderer, x + LEGEND_LINE / 2, lineY, 3 + seriesRenderer.getLineWidth());
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(title, x + LEGEND_LINE + 6, y, paint);
            x += entryWidth;
        }
    }

    private int legendRows(float availableWidth) {
        paint.setTextSize(renderer.getLegendTextSize());
        int rows = dataset.getSeriesCount() > 0 ? 1 : 0;
        float used = 0;
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            float entryWidth = legendEntryWidth(dataset.getSeriesAt(i).getTitle());
            if (used > 0 && used + entryWidth > availableWidth) {
                rows++;
                used = 0;
            }
            used += entryWidth;
        }
        return rows;
    }

    private float legendEntryWidth(String title) {
        return LEGEND_LINE + 6 + paint.measureText(title) + 20;
    }

    private float xPixel(double x) {
        return (float) (left + (x - renderer.getXAxisMin()) / (renderer.getXAxisMax() - renderer.getXAxisMin()) * (right - left));
    }

    private float yPixel(double y) {
        return (float) (bottom - (y - renderer.getYAxisMin()) / (renderer.getYAxisMax() - renderer.getYAxisMin()) * (bottom - top));
    }

    /**
     * A round step of 1, 2 or 5 times a power of ten that splits the range into at most count
     * parts.
     */
    private static double step(double range, int count) {
        double raw = range / Math.max(count, 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        return (norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * magnitude;
    }

    private String text(double value) {
        return format.format(value);
    }
}
