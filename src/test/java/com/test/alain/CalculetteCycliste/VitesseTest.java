/*
 * Covers the speed tab: the start-up state of every tab, the sliders that change the speed in the
 * action-bar title, the time for a typed distance, and the two help popups. The sliders checked
 * are power, slope, wind and its direction, surface, SCx, altitude, temperature and pressure. Each
 * slider is moved, the speed is compared with the starting one, and the slider is put back before
 * the next.
 */
package com.test.alain.CalculetteCycliste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Onglet 0 : la vitesse que donne la puissance du cycliste.
 */
public class VitesseTest extends AppliTest {

    @Test
    public void lApplicationDémarreEtAfficheUneVitesse() {
        // Each fragment sets its flag once its views are bound; with an offscreen limit of 3, tabs
        // 0 to 2 are all built at start-up, and the chart tab, which has no flag, is checked
        // through its view.
        assertTrue(MainActivity.semaphore0 && MainActivity.semaphore1 && MainActivity.semaphore2);
        assertTrue(MainActivity.actionBar.getTitle().toString().matches("Vitesse : \\d+\\.\\d Km/H"));
        assertTrue(Fragment0.texte_P1.getText().toString().startsWith("Air : "));
        assertTrue(Fragment1.label_VO2.getText().toString().startsWith("VO2max : "));
        // Development in metres is therefore the default display mode.
        assertEquals("5.78", Fragment2.braquets[0][1].getText().toString());  // 30 x 212 / 1100
        assertNotNull(Fragment4.chartView);
    }

    @Test
    public void laVitesseSuitPuissancePenteVentSurfaceEtSCx() {
        double départ = vitesse();
        // Power starts at 150 W. Returning to 150 must give exactly the starting speed, so the
        // speed depends only on the current inputs.
        Fragment0.curseur_Puissance.setProgress(250);
        assertTrue(vitesse() > départ);
        Fragment0.curseur_Puissance.setProgress(150);
        assertEquals(départ, vitesse(), 0.0);

        String montée = Fragment0.texte_P1.getText().toString();
        // Progress 25 is 5 %, with 20 as level ground, so each step is 1 %.
        Fragment0.curseur_Pente.setProgress(25);  // +5 %
        assertEquals("Pente : 5 %", Fragment0.texte_Pente.getText().toString());
        assertTrue(vitesse() < départ);
        assertNotEquals(montée, Fragment0.texte_P1.getText().toString());
        Fragment0.curseur_Pente.setProgress(20);

        // A gauche du centre, le vent est avant : de face il freine, de dos il pousse
        Fragment0.curseur_Vent.setProgress(20);
        // Progress 20 gives 10 km/h, so 30, where the slider is put back, is no wind. Direction
        // 180 turns the headwind into a tailwind that speeds the rider up.
        assertEquals("Vitesse du vent : 10 Km/H", Fragment0.texte_Vent.getText().toString());
        assertTrue(vitesse() < départ);
        Fragment0.curseur_Direction.setProgress(180);
        assertTrue(vitesse() > départ);
        Fragment0.curseur_Direction.setProgress(0);
        Fragment0.curseur_Vent.setProgress(30);

        String roulement = Fragment0.texte_P2.getText().toString();
        // Surface 4 is cobbles, which raises rolling resistance; 1 is the default.
        Fragment0.curseur_Surface.setProgress(4);
        assertEquals("Pavés", Fragment0.texte_Surface.getText().toString());
        assertTrue(vitesse() < départ);
        assertNotEquals(roulement, Fragment0.texte_P2.getText().toString());
        Fragment0.curseur_Surface.setProgress(1);

        Fragment0.curseur_Cx.setProgress(25);
        assertEquals("SCx : 0.45", Fragment0.texte_Cx.getText().toString());
        assertTrue(vitesse() < départ);
    }

    @Test
    public void lAirMoinsDenseDonneUneVitessePlusHaute() {
        double départ = vitesse();
        // 1000 m with 916 hPa means thinner air and less drag. A temperature of 35 and a pressure
        // of 963 hPa, below the 1013 default, also raise the speed.
        Fragment0.curseur_Altitude.setProgress(10);
        assertEquals("Altitude : 1000 m (916 hPa)", Fragment0.texte_Altitude.getText().toString());
        assertTrue(vitesse() > départ);
        Fragment0.curseur_Altitude.setProgress(0);

        Fragment0.curseur_Température.setProgress(35);
        assertTrue(vitesse() > départ);
        Fragment0.curseur_Température.setProgress(20);

        Fragment0.curseur_Pression.setProgress(13);
        assertEquals("Pression : 963HPa", Fragment0.texte_Pression.getText().toString());
        assertTrue(vitesse() > départ);
    }

    @Test
    public void leTempsPourUneDistanceSuitLaVitesse() {
        saisir(Fragment0.nb_Kms, "30");
        String temps = Fragment0.texte_Temps.getText().toString();
        assertTrue(temps, temps.matches(" Kms : \\d+h \\d+mn \\d+s"));
        double secondes = nombre(temps, 0) * 3600 + nombre(temps, 1) * 60 + nombre(temps, 2);
        // The tolerance is 0.5 % because the title shows the speed with one decimal only.
        assertEquals(30 * 3600 / vitesse(), secondes, 30 * 3600 / vitesse() * 0.005);

        // An empty validated entry becomes 0 with a zero time. A field emptied without validation
        // must still read as zero when a slider move recomputes the time.
        saisir(Fragment0.nb_Kms, "");
        assertEquals("0", Fragment0.nb_Kms.getText().toString());
        assertEquals(" Kms : 0h 0mn 0s", Fragment0.texte_Temps.getText().toString());

        // Champ vidé sans validation, puis un curseur bougé
        Fragment0.nb_Kms.setText("");
        Fragment0.curseur_Puissance.setProgress(200);
        assertEquals(" Kms : 0h 0mn 0s", Fragment0.texte_Temps.getText().toString());
    }

    @Test
    public void lesAidesSCxEtTailleSOuvrentEtSeFerment() {
        // Touching the SCx text opens a popup that its boutonCx closes; the height label on the
        // body tab opens one that bouton_1 closes.
        Fragment0.texte_Cx.performClick();
        assertTrue(Fragment0.popupMessage.isShowing());
        Fragment0.popupView.findViewById(R.id.boutonCx).performClick();
        assertFalse(Fragment0.popupMessage.isShowing());

        Fragment1.label_Taille.performClick();
        assertTrue(Fragment1.popupMessage.isShowing());
        Fragment1.bouton_1.performClick();
        assertFalse(Fragment1.popupMessage.isShowing());
    }
}
