/*
 * Checks what outlives one run of the activity: values typed in the body and gear tabs come back
 * after the activity is destroyed and built again, and the units menu switches the tabs' texts to
 * imperial units and back.
 */
package com.test.alain.CalculetteCycliste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Ce que l'activité garde d'un lancement à l'autre, et le choix des unités.
 */
public class ActiviteTest extends AppliTest {

    @Test
    public void lesRéglagesSontGardésAuLancementSuivant() {
        quitter(Fragment1.texte_Age, "55");
        saisir(Fragment2.grandPlateau, "50");
        contrôleur.pause().stop().destroy();

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("55", Fragment1.texte_Age.getText().toString());
        assertEquals("50", Fragment2.grandPlateau.getText().toString());
    }

    static void changerDUnités() {
        // The menu item flips param2[7], saves it and calls recreate(); idling the main looper
        // lets the new activity finish building before the assertions read its views.
        shadowOf((MainActivity) MainActivity.context).clickMenuItem(MainActivity.MENU_UNITÉS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void leMenuBasculeEntreUnitésMétriquesEtAngloSaxonnes() {
        changerDUnités();
        assertTrue(MainActivity.actionBar.getTitle().toString().endsWith(" Miles/H"));
        // 72 kg / 0.4536 = 158.7, shown as 158; 20 °C gives 68 °F, and the 1000 m altitude gives
        // 3280 feet.
        assertEquals("Poids : 158 Lbs", Fragment1.texte_Poids.getText().toString());
        assertEquals("Inches", Fragment2.label_Cm.getText().toString());
        assertEquals("Température : 68 °F", Fragment0.texte_Température.getText().toString());
        Fragment0.curseur_Altitude.setProgress(10);
        assertTrue(Fragment0.texte_Altitude.getText().toString().startsWith("Altitude : 3280 feet"));

        changerDUnités();
        assertTrue(MainActivity.actionBar.getTitle().toString().endsWith(" Km/H"));
        assertEquals("Poids : 72 kG", Fragment1.texte_Poids.getText().toString());
    }
}
