/*
 * Drives the gear tab the way a user would. Typed sprocket and chainring counts resize the table,
 * and out-of-range entries are replaced. The wheel and the display mode change every cell, and a
 * touched cell sets the cadence label. The chart tab is expected to draw the table's current
 * values. The worked numbers start from MainActivity.défauts1: sprockets 11, 12, 13 and up,
 * chainrings 30, 39 and 52, and a 212 cm wheel.
 */
package com.test.alain.CalculetteCycliste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TableRow;

import java.util.List;

import org.junit.Test;

/**
 * Onglet 2 : la table des braquets, et l'onglet 3 qui la met en courbes.
 */
public class BraquetsTest extends AppliTest {

    /**
     * Rows are indexed by sprocket from 0; columns 1 to 3 hold the small, middle and big
     * chainring, as the worked comments in these tests show.
     */
    static String cellule(int pignon, int colonne) {
        return Fragment2.braquets[pignon][colonne].getText().toString();
    }

    @Test
    public void pignonsEtPlateauxFontLaTable() {
        saisir(Fragment2.texte_Pignon, "7");
        // The table has one header row plus one row per sprocket, so 7 sprockets give 8 rows; 12
        // is above the 10-sprocket top of param1[16] and the field ends at 10.
        assertEquals(1 + 7, Fragment2.tableDev.getChildCount());
        saisir(Fragment2.texte_Pignon, "12");
        assertEquals("10", Fragment2.texte_Pignon.getText().toString());
        assertEquals(1 + 10, Fragment2.tableDev.getChildCount());

        // The click leaves two chainrings: param1[15] becomes 2, and both the header row and a
        // sprocket row keep one leading cell plus two values.
        Fragment2.chkPlateau.performClick();
        assertEquals(2, MainActivity.param1[15]);
        assertEquals(1 + 2, ((TableRow) Fragment2.tableDev.getChildAt(0)).getChildCount());
        assertEquals(1 + 2, ((TableRow) Fragment2.tableDev.getChildAt(1)).getChildCount());
    }

    @Test
    public void pignonEtPlateauSaisisChangentLesDéveloppements() {
        Fragment2.radio_Bouton2.setChecked(true);
        // Mode 2 shows development in metres, so a 12-tooth first sprocket under the 52 gives 52 ×
        // 2.12 / 12 = 9.19; an entry of 30 is refused and the field is expected to read 14.
        saisir(Fragment2.pignons[0], "12");
        assertEquals("9.19", cellule(0, 3));  // 52 x 212 / 1200
        saisir(Fragment2.pignons[0], "30");
        assertEquals("14", Fragment2.pignons[0].getText().toString());

        // A 50 big ring on that 14 sprocket gives 50 × 2.12 / 14 = 7.57 m. Entries of 60, 20 and
        // 40 for the big, middle and small ring are refused, leaving 56, 34 and 34.
        saisir(Fragment2.grandPlateau, "50");
        assertEquals("7.57", cellule(0, 3));  // 50 x 212 / 1400
        saisir(Fragment2.grandPlateau, "60");
        assertEquals("56", Fragment2.grandPlateau.getText().toString());
        saisir(Fragment2.moyenPlateau, "20");
        assertEquals("34", Fragment2.moyenPlateau.getText().toString());
        saisir(Fragment2.petitPlateau, "40");
        assertEquals(34, MainActivity.param1[10]);
    }

    @Test
    public void laRoueChangeLesDéveloppements() {
        Fragment2.radio_Bouton2.setChecked(true);
        // Wheel entry 1 sets a 200 cm circumference and locks the text field; the spinner's
        // selection listener runs only once the main looper is idled.
        Fragment2.type_Roue.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, MainActivity.param1[13]);
        assertEquals("5.45", cellule(0, 1));  // 30 x 200 / 1100
        assertFalse(Fragment2.texte_Roue.isEnabled());

        // Entry 4 unlocks the field for a custom size. An entry of 100 is expected to read back as
        // 150, which gives 30 × 1.5 / 11 = 4.09 m.
        Fragment2.type_Roue.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Fragment2.texte_Roue.isEnabled());
        quitter(Fragment2.texte_Roue, "100");
        assertEquals("150", Fragment2.texte_Roue.getText().toString());
        assertEquals("4.09", cellule(0, 1));  // 30 x 150 / 1100
    }

    @Test
    public void chaqueModeAfficheSaValeur() {
        // The four radio buttons choose what the cells show, read here on the 52 × 11 cell: the
        // ratio 52 / 11 = 4.73, the development 52 × 2.12 / 11 = 10.02 m, that development in
        // inches, and the cadence at the current speed.
        Fragment2.radio_Bouton1.setChecked(true);
        assertEquals("4.73", cellule(0, 3));  // 52 / 11
        Fragment2.radio_Bouton2.setChecked(true);
        assertEquals("10.02", cellule(0, 3));
        Fragment2.radio_Bouton3.setChecked(true);
        assertEquals("395", cellule(0, 3));  // 1002 / 2.54
        Fragment2.radio_Bouton4.setChecked(true);
        // The title speed vitesse2, in km/h, times 1000 / 60 gives metres per minute, and dividing
        // by the development gives pedal turns per minute.
        assertEquals(String.format("%.0f", Fragment0.vitesse2 * 100 / 6 / 10.02), cellule(0, 3));
    }

    @Test
    public void lePoidsDuVéloChangeLaVitesse() {
        double départ = vitesse();
        // 25 kg is refused for the bike: 20 is shown and saved, and the heavier bike lowers the
        // title speed.
        saisir(Fragment2.texte_PVélo, "25");
        assertEquals("20", Fragment2.texte_PVélo.getText().toString());
        assertEquals(20, MainActivity.param1[14]);
        assertTrue(vitesse() < départ);
        // Touche Entrée d'un clavier physique sur le champ vide
        Fragment2.texte_PVélo.setText("");
        // The empty field must also be handled for IME_NULL, not only for DONE, and is expected to
        // read 7 afterwards.
        Fragment2.texte_PVélo.onEditorAction(EditorInfo.IME_NULL);
        assertEquals("7", Fragment2.texte_PVélo.getText().toString());
    }

    @Test
    public void uneCelluleTouchéeDonneLaCadence() {
        // The touched cell turns red, and the cadence label shows the rounded rpm for the current
        // speed over that cell's development.
        Fragment2.braquets[2][1].performClick();
        assertEquals(Color.RED, ((ColorDrawable) Fragment2.braquets[2][1].getBackground()).getColor());
        // 30 x 212 / 1300 = 4.89 m
        assertEquals(Math.round(Fragment0.vitesse2 * 100 / 6 / (30 * 2.12 / 13)), nombre(Fragment2.label_VPédal, 0), 0.0);
    }

    @Test
    public void avecDeuxPlateauxLaCadenceSuitLeDéveloppementDeLaColonne() {
        // The big-ring cell is selected before dropping to two chainrings. Then, for each
        // remaining column, the cadence worked from the mode-2 development must match the mode-4
        // cell and the label after a touch, within 1 rpm.
        Fragment2.braquets[0][3].performClick();
        Fragment2.chkPlateau.performClick();
        String grandPlateau = Fragment2.label_VPédal.getText().toString();
        for (int colonne = 1; colonne <= 2; colonne++) {
            Fragment2.radio_Bouton2.setChecked(true);
            double développement = Double.parseDouble(cellule(0, colonne));
            long cadence = Math.round(Fragment0.vitesse2 * 100 / 6 / développement);
            Fragment2.radio_Bouton4.setChecked(true);
            assertEquals(cadence, Double.parseDouble(cellule(0, colonne)), 1.0);
            Fragment2.braquets[0][colonne].performClick();
            assertEquals(cadence, nombre(Fragment2.label_VPédal, 0), 1.0);
        }
        // The label read just after the switch must equal the one left by touching column 2 last.
        assertEquals(grandPlateau, Fragment2.label_VPédal.getText().toString());
    }

    @Test
    public void aprèsUnNouveauNombreDePignonsLesPlateauxSeSaisissent() {
        // After the sprocket count changes to 8, a chainring entry must still be taken: 50 is
        // saved and 50 × 2.12 / 11 = 9.64 m.
        Fragment2.radio_Bouton2.setChecked(true);
        saisir(Fragment2.texte_Pignon, "8");
        saisir(Fragment2.grandPlateau, "50");
        assertEquals(50, MainActivity.param1[12]);
        assertEquals("9.64", cellule(0, 3));  // 50 x 212 / 1100
    }

    @Test
    public void leGraphiqueSuitLaTable() {
        saisir(Fragment2.grandPlateau, "50");
        // Selecting tab 3 makes MainActivity call Fragment4.reprise(), so the chart's legend and
        // value labels must already show the 50-tooth ring and its 9.64 m.
        montrerOnglet(3);
        List<String> textes = Lanceur.textesDessinés(Fragment4.chartView);
        assertTrue(textes.toString(), textes.contains("Grand plateau (50)"));
        assertTrue(textes.toString(), textes.contains("9.64"));
    }
}
