/*
 * Builds the screen for the rider's body settings and keeps it in step with MainActivity.param2,
 * whose slots are used here as weight (0), age (1), FcMin (2), FcMax (3), PMax (4), KCal (5),
 * height (6) and a unit flag (7). onCreateView inflates the layout, caches every widget in static
 * fields, fills them from param2 and attaches listeners. Each listener checks an edit, resets
 * out-of-range values to a default or a bound, and stores the result through MainActivity.majParam
 * with the slot index. Moving the weight slider reruns Fragment0.calcul through majVitesse and
 * recomputes VO2 through majVO2. Both static methods read the cached widgets, so they need
 * onCreateView to have run first.
 */
package com.test.alain.CalculetteCycliste;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Selection;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Fenêtre "Corporel"
 */

public class Fragment1 extends Fragment {

    /**
     * Static widget references are shared with the static methods majVitesse and majVO2; they
     * always point at the views from the most recent onCreateView.
     */
    static TextView texte_Poids;


    static TextView label_Taille;
    static EditText texte_Age;
    static EditText texte_Taille;

    static TextView label_FcCour;
    static EditText texte_FcMax;
    static EditText texte_FcMin;

    static TextView label_Calories;
    static TextView label_KCal;
    static EditText texte_KCal;
    static TextView label_VO2;
    static EditText texte_PMax;

    static SeekBar curseur_Poids;

    static Button bouton_1;
    static PopupWindow popupMessage;
    static View popupView;
    static View fragment1View;

    /**
     * Stores the section number and subtitle in the arguments bundle under "section_number" and
     * "someTitle"; onCreateView here does not read them back.
     */
    public static Fragment1 newInstance(int sectionNumber, String sousTitre) {
        Fragment1 fragment = new Fragment1();
        Bundle args = new Bundle();

        args.putInt("section_number", sectionNumber);
        args.putString("someTitle", sousTitre);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String libellePoids;

        MainActivity.semaphore1 = true;

        fragment1View =
                inflater.inflate(R.layout.fragment_fragment1, container, false);

        curseur_Poids = (SeekBar) fragment1View.findViewById(R.id.curseurPoids);

        texte_Poids = (TextView) fragment1View.findViewById(R.id.textePoids);
        // The slider works in kG offset by 50, so a weight of 75 kG gives progress 25.
        curseur_Poids.setProgress(MainActivity.param2[0] - 50);  // poids décalé de 50 kG sur la seekBar

        texte_Age = (EditText) fragment1View.findViewById(R.id.texteAge);
        texte_Taille = (EditText) fragment1View.findViewById(R.id.texteTaille);
        texte_FcMax = (EditText) fragment1View.findViewById(R.id.texteFcMax);
        texte_FcMin = (EditText) fragment1View.findViewById(R.id.texteFcMin);
        texte_PMax = (EditText) fragment1View.findViewById(R.id.textePMax);

        label_Taille = (TextView) fragment1View.findViewById(R.id.labelTaille);

        label_FcCour = (TextView) fragment1View.findViewById(R.id.labelFcCour);
        label_Calories = (TextView) fragment1View.findViewById(R.id.labelCalories);
        label_KCal = (TextView) fragment1View.findViewById(R.id.labelKCal);
        texte_KCal = (EditText) fragment1View.findViewById(R.id.texteKCal);
        label_VO2 = (TextView) fragment1View.findViewById(R.id.labelVO2);

        // The popup is 200 px wide and focusable; its own button bouton_1 closes it.
        View popupView = inflater.inflate(R.layout.popup1, null, false);
        popupMessage = new PopupWindow(popupView, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bouton_1 = (Button) popupView.findViewById(R.id.bouton1);

        // Speed results are recomputed only when MainActivity.semaphore0 is set; the label colours
        // below come from Fragment0.couleur either way.
        if (MainActivity.semaphore0) {
            majVitesse();
        }

        libellePoids = MainActivity.context.getResources().getString(R.string._poids);
        // A nonzero param2[7] selects imperial display: the stored kG value is divided by convP
        // and truncated to an int before " Lbs" is added.
        if (MainActivity.param2[7] != 0) {  // système anglo-saxon
            texte_Poids.setText(libellePoids + (int) (MainActivity.param2[0] / MainActivity.convP) + " Lbs");
        } else {
            texte_Poids.setText(libellePoids + MainActivity.param2[0] + " kG");
        }

        texte_Age.setText(String.valueOf(MainActivity.param2[1]));
        texte_FcMin.setText(String.valueOf(MainActivity.param2[2]));
        texte_FcMax.setText(String.valueOf(MainActivity.param2[3]));
        texte_PMax.setText(String.valueOf(MainActivity.param2[4]));
        texte_KCal.setText(String.valueOf(MainActivity.param2[5]));

        // The heart-rate and calorie labels show values and a colour that Fragment0 has already
        // computed.
        label_FcCour.setTextColor(Fragment0.couleur);
        label_Calories.setTextColor(Fragment0.couleur);
        label_FcCour.setText(MainActivity.context.getResources().getString(R.string._FcCour) + String.valueOf(Fragment0.vCoeur));
        label_Calories.setText(MainActivity.context.getResources().getString(R.string._Calories) + String.valueOf(Fragment0.nBKal) + "KCals" );

        majVO2();  // VO2 calculée avec PMax

        curseur_Poids.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override

            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                String libellePoids;

                // This is the inverse of the offset used at creation: progress 25 gives 75 kG.
                MainActivity.param2[0] = progresValue + 50;  // poids décalé de 50 kG sur la seekBar
                libellePoids = MainActivity.context.getResources().getString(R.string._poids);
                if (MainActivity.param2[7] != 0) {  // système anglo-saxon
                    texte_Poids.setText(libellePoids + (int) (MainActivity.param2[0] / MainActivity.convP) + " Lbs");
                } else {
                    texte_Poids.setText(libellePoids + MainActivity.param2[0] + " kG");
                }

                // VO2 is divided by weight, so it must be recomputed after every weight change.
                majVitesse();
                majVO2();  // la VO2 est rapportée au poids
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The new weight is saved once, when the user releases the slider, rather than on
                // every progress step.
                MainActivity.majParam();
            }
        });

        label_Taille.setOnClickListener(new View.OnClickListener() {   // popup affiché au clic sur le label
            @Override
            public void onClick(View v) {

                popupMessage.showAtLocation(fragment1View, Gravity.CENTER, 0, 0);
            }
        });

        bouton_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMessage.dismiss();
            }
        });

        texte_Age.setOnFocusChangeListener(new View.OnFocusChangeListener() {  // sur perte de focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss, empty text becomes "0", which then fails the 20–80 check and
                // resets to 40. For example, 15 also becomes 40. Text that Integer.parseInt cannot
                // read throws NumberFormatException.
                if (!hasFocus) {
                    texte_Age.setBackgroundColor(Color.WHITE);
                    if (texte_Age.getText().toString().equals("")) {
                        texte_Age.setText("0");
                    }
                    int valeur = Integer.parseInt(texte_Age.getText().toString());
                    // The non-short-circuit | evaluates both comparisons and gives the same result
                    // as ||.
                    if (valeur < 20 | valeur > 80) {  // contrôle
                        texte_Age.setText("40");
                        valeur = 40;
                    }

                    MainActivity.majParam(valeur, 1, false);
                }
                else {
                    // On focus gain the field turns grey and the cursor moves to the end of the
                    // text.
                    texte_Age.setBackgroundColor(Color.LTGRAY);
                    texte_Age.setSelection(texte_Age.getText().length());
                }
            }
        });

        texte_Taille.setOnEditorActionListener(new TextView.OnEditorActionListener() {    // sur IME ou enter
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                int valeur;

                // The empty-to-"0" substitution happens only for DONE, NEXT or a plain Enter
                // (IME_NULL). Parsing, range check and saving run for any action.
                if (actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT | actionId == EditorInfo.IME_NULL) {   // ENTER ou "NEXT"
                    if (texte_Taille.getText().toString().equals("")) {
                        texte_Taille.setText("0");
                    }

                }
                valeur = Integer.parseInt(texte_Taille.getText().toString());
                // The bounds are in display units (cm divided by convD2). With convD2 = 1 the
                // accepted range is 120–200 and the fallback is 175.
                if (valeur < (int) (120 / MainActivity.convD2) | valeur > (int) (200 / MainActivity.convD2)) {  // contrôle
                    valeur = (int) (175 / MainActivity.convD2);
                }
                texte_Taille.setText(String.valueOf(valeur));
                texte_Taille.setBackgroundColor(Color.WHITE);
                // The stored height is converted back to cm and truncated, so (int)(valeur *
                // convD2) can drop a fraction on the round trip. Returning false lets the default
                // editor action, such as moving focus, still run.
                MainActivity.majParam((int) (valeur * MainActivity.convD2), 6, false);
                return false;
            }
        });

        texte_Taille.setOnFocusChangeListener(new View.OnFocusChangeListener() {  // sur acquisition du focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    texte_Taille.setBackgroundColor(Color.LTGRAY);
                    // The cursor is placed at the end both through EditText.setSelection and
                    // through the Selection utility on the Editable.
                    int t = texte_Taille.getText().length();
                    texte_Taille.setSelection(t);
                    Selection.setSelection(texte_Taille.getText(), t);
                }
            }
        });

        texte_FcMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {  // sur perte de focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    texte_FcMin.setBackgroundColor(Color.WHITE);
                    if (texte_FcMin.getText().toString().equals("")) {
                        texte_FcMin.setText("0");
                    }
                    int valeur = Integer.parseInt(texte_FcMin.getText().toString());
                    // The resting heart rate must be 30–80; empty text becomes 0 and then falls
                    // back to 60.
                    if (valeur < 30 | valeur > 80) {  // contrôle
                        texte_FcMin.setText("60");
                        valeur = 60;
                    }
                    MainActivity.majParam(valeur, 2, false);
                }
                else {
                    texte_FcMin.setBackgroundColor(Color.LTGRAY);
                    texte_FcMin.setSelection(texte_FcMin.getText().length());
                }
            }
        });

        texte_FcMax.setOnFocusChangeListener(new View.OnFocusChangeListener() {  // sur changement de focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    texte_FcMax.setBackgroundColor(Color.LTGRAY);
                    texte_FcMax.setSelection(texte_FcMax.getText().length());
                } else {
                    // On focus loss FcMax is limited to 120–200, with 180 as the fallback, and
                    // stored in slot 3 before the colour test.
                    texte_FcMax.setBackgroundColor(Color.WHITE);
                    if (texte_FcMax.getText().toString().equals("")) {
                        texte_FcMax.setText("0");
                    }
                    int valeur = Integer.parseInt(texte_FcMax.getText().toString());
                    if (valeur < 120 | valeur > 200) {
                        texte_FcMax.setText("180");
                        valeur = 180;
                    }
                    MainActivity.majParam(valeur, 3, false);
                    // The threshold uses integer arithmetic: age 40 gives 215 - 120/4 = 185, so a
                    // stored FcMax of 190 turns both labels red and 185 keeps them yellow. Age 41
                    // gives 123/4 = 30, so the threshold is still 185.
                    if (MainActivity.param2[3] > (215 - (MainActivity.param2[1] * 3 / 4))) {  // colorisation si FcMax est très élevé
                        label_FcCour.setTextColor(Color.RED);
                        label_Calories.setTextColor(Color.RED);
                    } else {
                        label_FcCour.setTextColor(Color.YELLOW);
                        label_Calories.setTextColor(Color.YELLOW);
                    }
                }
            }
        });

        texte_FcMax.setOnEditorActionListener(new TextView.OnEditorActionListener() {  // sur ENTER
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only empty text is handled here. Range checking and saving are left to the focus
                // listener above.
                if (actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT) {   // ENTER ou "NEXT"
                    if (texte_FcMax.getText().toString().equals("")) {
                        texte_FcMax.setText("0");
                    }
                }
                return false;
            }
        });

        texte_PMax.setOnFocusChangeListener(new View.OnFocusChangeListener() {  // sur perte de focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    texte_PMax.setBackgroundColor(Color.WHITE);
                    if (texte_PMax.getText().toString().equals("")) {
                        texte_PMax.setText("0");
                    }
                    int valeur = Integer.parseInt(texte_PMax.getText().toString());
                    // PMax is limited to 100–500 W, and that value becomes the maximum of
                    // Fragment0's power slider. This requires Fragment0.curseur_Puissance to exist
                    // already.
                    if (valeur < 100) {
                        texte_PMax.setText("100");
                        valeur = 100;
                    }
                    if (valeur > 500) {
                        texte_PMax.setText("500");
                        valeur = 500;
                    }
                    MainActivity.majParam(valeur, 4, false);
                    Fragment0.curseur_Puissance.setMax(valeur);
                    majVO2();  // le test doit être fait à puissance maxi!!
                }
                else {
                    texte_PMax.setBackgroundColor(Color.LTGRAY);
                    texte_PMax.setSelection(texte_PMax.getText().length());
                }
            }
        });

        texte_KCal.setOnFocusChangeListener(new View.OnFocusChangeListener() {  // sur acquisition du focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The white background is restored only in the DONE branch of the editor
                    // listener below.
                    texte_KCal.setBackgroundColor(Color.LTGRAY);
                }
            }
        });

        texte_KCal.setOnEditorActionListener(new TextView.OnEditorActionListener() {  // sur IME_ACTION
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                int valeur;
                // Only DONE validates: the value is limited to 20–25, stored in slot 5, and then
                // the Fragment0 results and VO2 are recomputed. Any other action keeps the field
                // grey and moves the cursor to the end.
                if (actionId == EditorInfo.IME_ACTION_DONE ) {   // "DONE" et non "NEXT"
                    texte_KCal.setBackgroundColor(Color.WHITE);
                    if (texte_KCal.getText().toString().equals("")) {
                        texte_KCal.setText("0");
                    }
                    valeur = Integer.parseInt(texte_KCal.getText().toString());
                    if (valeur < 20) {
                        texte_KCal.setText("20");
                        valeur = 20;
                    }
                    if (valeur > 25) {
                        texte_KCal.setText("25");
                        valeur = 25;
                    }
                    MainActivity.majParam(valeur, 5, false);
                    Fragment0.calcul();
                    majVO2();  // le test doit être fait à puissance maxi!!
                } else {
                   texte_KCal.setBackgroundColor(Color.LTGRAY);
                   texte_KCal.setSelection(texte_KCal.getText().length());
                }
                return false;
            }
        });


        return fragment1View;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The unit text in the height label follows param2[7]. The value is shown as param2[6]
        // divided by convD2, and "%.0f" rounds it instead of truncating.
        if (MainActivity.param2[7] == 0) {  // système métrique
            label_Taille.setText(MainActivity.context.getResources().getString(R.string._Taille) + "(cM)" + " :");
        } else {
            label_Taille.setText(MainActivity.context.getResources().getString(R.string._Taille) + "(Inches)" + " :");
        }
        texte_Taille.setText(String.format("%.0f", MainActivity.param2[6] / MainActivity.convD2));
    }

    /**
     * Reruns Fragment0.calcul, then copies the colour it produced onto the heart-rate and calorie
     * labels. The views of both fragments must exist.
     */
    public static void majVitesse() {
        Fragment0.calcul();

        label_FcCour.setTextColor(Fragment0.couleur);
        label_Calories.setTextColor(Fragment0.couleur);
    }

    public static void majVO2() {
        double VO2;

        // Example: with PMax 300 and weight 75, (300 × 11.41 + 435) / 75 = 3858 / 75 ≈ 51.44,
        // which is shown as "51". Weight is never below 50 when set from the slider.
        VO2 = (MainActivity.param2[4] * 11.41 + 435) / MainActivity.param2[0];
        label_VO2.setText(MainActivity.context.getResources().getString(R.string._VO2) + String.format("%.0f", VO2) + " ml/mn/kg");
    }

}
// fin du programme du Fragment contenant les paramètres du Corps
