/*
 * Draws a line chart of the distance covered per pedal turn, in metres, with one series per
 * chainring (two, or three when MainActivity.param1[15] is 3) over every sprocket. In param1,
 * slots 0 to param1[16]-1 hold sprocket tooth counts, slots 13-param1[15] to 12 hold the
 * chainrings, and param1[13] divided by 100 is the wheel factor. reprise rebuilds the whole chart
 * in the cached static frame. It first configures the axes, then adds one renderer per series and
 * builds the dataset.
 */
package com.test.alain.CalculetteCycliste;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Fenêtre "Développement DevTxt"
 */

public class Fragment4 extends Fragment {

    /**
     * Bundle key under which newInstance stores the section number.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    static FrameLayout layout;
    static View chartView;
    static  XYMultipleSeriesRenderer rendu3;

    public static Fragment4 newInstance(int sectionNumber) {
        Fragment4 fragment = new Fragment4();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View Fragment4View =
                inflater.inflate(R.layout.fragment_fragment4, container, false);

        layout = (FrameLayout) Fragment4View.findViewById(R.id.frame4);

        reprise();

        return Fragment4View;
    }


    static void reprise() {
        // Clearing the frame first keeps repeated reprise calls from stacking several chart views
        // on top of each other.
        layout.removeAllViews();
        rendu3 = myChartSetting();
        xyRenduSérie(rendu3);
        chartView = ChartFactory.getLineChartView(MainActivity.context, getListeDonnées(), rendu3);
        layout.addView(chartView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public static XYMultipleSeriesRenderer myChartSetting() {
        XYMultipleSeriesRenderer rendu2 = new XYMultipleSeriesRenderer();

        rendu2.setChartTitle(MainActivity.context.getResources().getString(R.string.graphDev));

        rendu2.setGridColor(Color.GRAY);
        rendu2.setAxisTitleTextSize(20f);
        rendu2.setChartTitleTextSize(20f);
        rendu2.setLabelsTextSize(20f);
        rendu2.setLegendTextSize(24f);
        rendu2.setMargins(new int[]{30, 40, 40, 0});

        rendu2.setDisplayValues(true);
        rendu2.setXTitle(MainActivity.context.getResources().getString(R.string._dentPignon));
        // The X axis runs from 0.5 to N + 0.5, which leaves half a unit on either side of the
        // sprocket positions 1..N.
        rendu2.setXAxisMin(0.5);  // origine à blanc
        rendu2.setXAxisMax(MainActivity.param1[16] + 0.5);  // énumération dents du Pignon
        rendu2.setShowGridX(true);
        // setXLabels(0) hides the numeric ticks, so only the tooth-count text labels added below
        // appear.
        rendu2.setXLabels(0);
        for (int i = 0; i < MainActivity.param1[16]; i++) {
            rendu2.addXTextLabel(i + 1, (Integer.toString(MainActivity.param1[i])));
        }

        rendu2.setYTitle(MainActivity.context.getResources().getString(R.string._dev) + " (M)" );
        // The Y range is fixed at 2–10 m, so any development outside it is drawn off the chart.
        rendu2.setYAxisMin(2);  // m
        rendu2.setYAxisMax(10);  // m
        rendu2.setYLabels(10);

        rendu2.setShowGridY(true);
        rendu2.setYLabelsAlign(Paint.Align.RIGHT);

        return rendu2;
    }

    private static XYMultipleSeriesDataset  getListeDonnées() {
        XYMultipleSeriesDataset séries = new XYMultipleSeriesDataset();
        double valeur;
        ArrayList<String> legendTitles = new ArrayList<String>();

        legendTitles.add(MainActivity.context.getResources().getString(R.string._pplateau)
                + Integer.toString(MainActivity.param1[13 - MainActivity.param1[15]]) + ")");  // petit plateau
        if (MainActivity.param1[15] == 3) {  // 3 plateaux
            legendTitles.add(MainActivity.context.getResources().getString(R.string._mplateau)
                    + Integer.toString(MainActivity.param1[11]) + ")");  // plateau moyen
        }
        legendTitles.add(MainActivity.context.getResources().getString(R.string._gplateau)
                + Integer.toString(MainActivity.param1[12]) + ")");  // gros plateau "extérieur"

        // For three chainrings i runs over 10..12, and for two over 11..12. Subtracting 13 -
        // param1[15] maps i onto legend indices starting at 0.
        for (int i = 13 - MainActivity.param1[15]; i < 13; i++) {  // avec nbre de Plateaux et paramètres correspondant
            CategorySeries série = new CategorySeries(legendTitles.get(i - (13 - MainActivity.param1[15])));
            for (int k = 0; k < MainActivity.param1[16]; k++) {  // enum pignons
                // Example: with param1[13] = 210, a 50-tooth chainring and a 25-tooth sprocket,
                // 2.10 × 50 / 25 = 4.2 m.
                valeur = ((double) MainActivity.param1[13] / 100) * MainActivity.param1[i] / MainActivity.param1[k];  // dev en M du braquet
                // Rounds to two decimals through text. In locales with a decimal comma, format
                // gives "4,20", so the comma is swapped for a dot to let Double.valueOf parse it.
                valeur = Double.valueOf(String.format("%.2f", valeur).replaceAll(",", "."));  // suppression des virgules éventuelles
                série.add(String.valueOf(MainActivity.param1[k]), valeur );  // donner une valeur Y et String en X
            }
            séries.addSeries(série.toXYSeries());
        }
        return séries;
    }

    public static XYSeriesRenderer xyRenduSérie(XYMultipleSeriesRenderer xyMSR) {
        // série 1
        XYSeriesRenderer r = new XYSeriesRenderer();
        // Renderers are added in series order: white for the small chainring, magenta for the
        // middle one when there are three, and yellow for the large one. With two or three
        // chainrings their count matches the dataset.
        r.setPointStyle(PointStyle.CIRCLE);  // forme
        r.setFillPoints(true);
        r.setLineWidth(2f);  // en pixels
        r.setDisplayChartValues(true);
        r.setChartValuesTextSize(16f);
        r.setColor(Color.WHITE);
        xyMSR.addSeriesRenderer(r);

        // série 2 si demandé
        if (MainActivity.param1[15] == 3) {
            XYSeriesRenderer r1 = new XYSeriesRenderer();
            r1.setPointStyle(PointStyle.DIAMOND);  // forme
            r1.setFillPoints(true);
            r1.setLineWidth(2f);
            r1.setChartValuesTextSize(16f);
            r1.setDisplayChartValues(true);
            r1.setColor(Color.MAGENTA);
            xyMSR.addSeriesRenderer(r1);
        }

        // série 3
        XYSeriesRenderer r1 = new XYSeriesRenderer();
        r1.setPointStyle(PointStyle.TRIANGLE);
        r1.setFillPoints(true);
        r1.setLineWidth(2f);
        r1.setChartValuesTextSize(16f);
        r1.setDisplayChartValues(true);
        r1.setColor(Color.YELLOW);
        xyMSR.addSeriesRenderer(r1);

        // Returns the last (yellow) renderer; reprise ignores this value.
        return r1;
    }
}
