/*
 * A test with no assertions that prints what the app shows. It builds the activity, selects each
 * of the four tabs in turn, prints the action-bar title and walks that tab's view tree.
 * textesDessinés also serves BraquetsTest, which reads the chart's drawn texts through it.
 */
package com.test.alain.CalculetteCycliste;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Démarre l'application sous Robolectric, montre les quatre onglets l'un après l'autre et écrit
 * le titre de la barre d'action et les textes de chaque onglet. Lancé seul :
 * mvn -q test -Dtest=Lanceur
 */
@RunWith(RobolectricTestRunner.class)
public class Lanceur {

    @Test
    public void lancer() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The chart tab is walked from its layout, so the chart view is reached as one of its
        // children.
        View[] vues = {Fragment0.fragment0View, Fragment1.fragment1View, Fragment2.fragment2View, Fragment4.layout};
        for (int onglet = 0; onglet < vues.length; onglet++) {
            MainActivity.actionBar.setSelectedNavigationItem(onglet);
            // Idling the main looper lets the tab change, and Fragment4.reprise() on tab 3, finish
            // before anything is printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("=== Onglet " + MainActivity.actionBar.getSelectedTab().getText()
                    + " === titre : " + MainActivity.actionBar.getTitle());
            afficher(vues[onglet]);
        }
    }

    static void afficher(View vue) {
        // TableRow is tested before ViewGroup so that a gear-table row prints on one line with its
        // cells separated by bars; each cell is cast to TextView.
        if (vue instanceof TableRow) {
            StringBuilder ligne = new StringBuilder();
            for (int i = 0; i < ((TableRow) vue).getChildCount(); i++) {
                ligne.append(((TextView) ((TableRow) vue).getChildAt(i)).getText()).append(" | ");
            }
            System.out.println(ligne);
        } else if (vue instanceof TextView) {
            System.out.println(((TextView) vue).getText());
        } else if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                afficher(((ViewGroup) vue).getChildAt(i));
            }
        } else if (vue == Fragment4.chartView) {
            System.out.println("Graphique : " + textesDessinés(vue));
        }
    }

    /**
     * Les textes qu'une vue écrit en se dessinant, dans l'ordre, sur un écran de 1080 x 1500.
     */
    static List<String> textesDessinés(View vue) {
        final List<String> textes = new ArrayList<String>();
        // Measuring and laying out at a fixed 1080 × 1500 gives the view a size; at 0 × 0
        // LineChartView would find no plot area and return before drawing any text.
        vue.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        vue.layout(0, 0, 1080, 1500);
        // Only this drawText overload is overridden, so it records its strings and skips their
        // drawing, while other drawing still reaches the bitmap.
        vue.draw(new Canvas(Bitmap.createBitmap(1080, 1500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String texte, float x, float y, Paint paint) {
                textes.add(texte);
            }
        });
        return textes;
    }
}
