package com.test.alain.CalculetteCycliste;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Démarre l'application comme au premier lancement, et agit comme l'utilisateur.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppliTest {

    ActivityController<MainActivity> contrôleur;

    @Before
    public void démarrer() {
        // Un nouveau processus repart des valeurs initiales des fragments
        Fragment0.valeur_Surface = 1;
        Fragment0.valeur_Vent = 0;
        Fragment0.valeur_Direction = 0;
        Fragment0.valeur_Cx = 35;
        Fragment0.valeur_Pente = 0;
        Fragment0.valeur_Température = 20;
        Fragment0.valeur_Altitude = 0;
        Fragment0.valeur_Pression = 1013;
        Fragment2.indexPlateau = 1;
        Fragment2.indexPignon = 4;
        contrôleur = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** La vitesse du titre de la barre d'action. */
    static double vitesse() {
        return nombre(MainActivity.actionBar.getTitle().toString(), 0);
    }

    /** Le n-ième nombre d'un texte. */
    static double nombre(String texte, int n) {
        Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(texte);
        for (int i = 0; i <= n; i++) {
            m.find();
        }
        return Double.parseDouble(m.group());
    }

    static double nombre(TextView vue, int n) {
        return nombre(vue.getText().toString(), n);
    }

    /** Tape un texte puis valide par la touche "OK" du clavier. */
    static void saisir(TextView champ, String texte) {
        champ.setText(texte);
        champ.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Tape un texte puis quitte le champ. */
    static void quitter(TextView champ, String texte) {
        champ.setText(texte);
        champ.getOnFocusChangeListener().onFocusChange(champ, false);
    }

    static void montrerOnglet(int onglet) {
        MainActivity.actionBar.setSelectedNavigationItem(onglet);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
