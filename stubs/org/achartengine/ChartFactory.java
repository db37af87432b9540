/*
 * Stand-in for the org.achartengine chart library, which no package registry serves: the one
 * factory method that Fragment4 calls, written from that caller.
 */
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    private ChartFactory() {
    }

    /**
     * A view that draws every series of the dataset as a line, with the renderer's look.
     */
    public static View getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                        XYMultipleSeriesRenderer renderer) {
        return new LineChartView(context, dataset, renderer);
    }
}
