/*
 * Exercises the rider tab: the weight slider, the bounded fields for age, resting and maximum
 * heart rate, maximum power, muscle efficiency and height, and the heart-rate and calorie labels
 * that follow the speed tab's power slider. Each field is expected to keep its previous value when
 * an entry is out of range and to save an accepted one in MainActivity.param2 at its documented
 * index.
 */
package com.test.alain.CalculetteCycliste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;

/**
 * Onglet 1 : le corps du cycliste.
 */
public class CorpsTest extends AppliTest {

    @Test
    public void lePoidsChangeLeTexteEtLaVitesse() {
        double départ = vitesse();
        // Slider progress 40 is expected to show 90 kg, and the extra weight lowers the speed in
        // the title.
        Fragment1.curseur_Poids.setProgress(40);
        assertEquals("Poids : 90 kG", Fragment1.texte_Poids.getText().toString());
        assertEquals("VO2max : 43 ml/mn/kg", Fragment1.label_VO2.getText().toString());  // 3858 / 90
        assertTrue(vitesse() < départ);
    }

    @Test
    public void chaqueChampGardeSesBornes() {
        // 85 is refused and the default age 40 stays; 55 is accepted and saved at index 1.
        quitter(Fragment1.texte_Age, "85");
        assertEquals("40", Fragment1.texte_Age.getText().toString());
        quitter(Fragment1.texte_Age, "55");
        assertEquals(55, MainActivity.param2[1]);

        // 25 bpm is refused as a resting rate, so both the field and param2[2] keep 60.
        quitter(Fragment1.texte_FcMin, "25");
        assertEquals("60", Fragment1.texte_FcMin.getText().toString());
        assertEquals(60, MainActivity.param2[2]);

        // Seuil : 215 - 55 x 3 / 4 = 174
        quitter(Fragment1.texte_FcMax, "210");
        // 210 is refused and the maximum stays at 180, which puts the current-rate label in red;
        // once the maximum is lowered to 170 the calorie label is expected in yellow.
        assertEquals("180", Fragment1.texte_FcMax.getText().toString());
        assertEquals(Color.RED, Fragment1.label_FcCour.getCurrentTextColor());
        quitter(Fragment1.texte_FcMax, "170");
        assertEquals(170, MainActivity.param2[3]);
        assertEquals(Color.YELLOW, Fragment1.label_Calories.getCurrentTextColor());

        String vo2 = Fragment1.label_VO2.getText().toString();
        // 600 W is refused and 500 is shown. The speed tab's power slider takes the new maximum,
        // and the VO2max text changes with it; 50 W is raised to 100.
        quitter(Fragment1.texte_PMax, "600");
        assertEquals("500", Fragment1.texte_PMax.getText().toString());
        assertEquals(500, Fragment0.curseur_Puissance.getMax());
        assertNotEquals(vo2, Fragment1.label_VO2.getText().toString());
        quitter(Fragment1.texte_PMax, "50");
        assertEquals(100, MainActivity.param2[4]);

        // An efficiency of 30 % shows 25, and 10 % is saved as 20.
        saisir(Fragment1.texte_KCal, "30");
        assertEquals("25", Fragment1.texte_KCal.getText().toString());
        saisir(Fragment1.texte_KCal, "10");
        assertEquals(20, MainActivity.param2[5]);

        // 110 cm is refused; 160 is saved; an empty entry sent with IME_NULL restores the 175 cm
        // default.
        saisir(Fragment1.texte_Taille, "110");
        assertEquals("175", Fragment1.texte_Taille.getText().toString());
        saisir(Fragment1.texte_Taille, "160");
        assertEquals(160, MainActivity.param2[6]);
        // Touche Entrée d'un clavier physique sur le champ vide
        Fragment1.texte_Taille.setText("");
        Fragment1.texte_Taille.onEditorAction(EditorInfo.IME_NULL);
        assertEquals("175", Fragment1.texte_Taille.getText().toString());
    }

    @Test
    public void fréquenceEtCaloriesSuiventLaPuissance() {
        double fc = nombre(Fragment1.label_FcCour, 0);
        double calories = nombre(Fragment1.label_Calories, 0);
        // Heart rate runs from the resting 60 to the maximum 180 as power goes to the 300 W
        // maximum: the default 150 W gives 120, and 200 W gives 140, so 20 more.
        Fragment0.curseur_Puissance.setProgress(200);
        assertEquals(fc + 20, nombre(Fragment1.label_FcCour, 0), 0.0);  // 60 + 120 x 200 / 300
        assertTrue(nombre(Fragment1.label_Calories, 0) > calories);

        // 180 > 0,9 x 180 : les libellés passent au rouge quand le poids relance le calcul
        Fragment0.curseur_Puissance.setProgress(300);
        // At 300 W the rate is 180, above 162; at 150 W it is 120. Each colour change is only
        // checked after a weight move, which reruns the calculation.
        Fragment1.curseur_Poids.setProgress(23);
        int rouge = MainActivity.context.getResources().getColor(R.color.couleurRouge);
        assertEquals(rouge, Fragment1.label_FcCour.getCurrentTextColor());
        assertEquals(rouge, Fragment1.label_Calories.getCurrentTextColor());
        Fragment0.curseur_Puissance.setProgress(150);
        Fragment1.curseur_Poids.setProgress(22);
        assertEquals(MainActivity.context.getResources().getColor(R.color.couleurJaune), Fragment1.label_FcCour.getCurrentTextColor());
    }

    @Test
    public void unNouveauRendementChangeLesCaloriesAussitôt() {
        double calories = nombre(Fragment1.label_Calories, 0);
        // Going from the default 22 % to 25 % efficiency must scale the calories by 22 / 25 at
        // once, with no slider moved.
        saisir(Fragment1.texte_KCal, "25");
        assertEquals(Math.floor(calories * 22 / 25), nombre(Fragment1.label_Calories, 0), 1.0);
    }
}
