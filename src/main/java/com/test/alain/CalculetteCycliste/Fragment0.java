/*
 * Shows the ride settings as sliders (power, slope, wind speed and direction, surface, altitude,
 * temperature, pressure, drag) and works out the speed a rider holds at the chosen power. Every
 * slider listener stores its value in a static field, refreshes its label and calls calcul().
 * calcul() asks calculApproach() for the speed, then writes the action bar title, the time for the
 * typed distance, the heart rate, the calories and the warning colours. When temperature, altitude
 * or pressure change, calculhPa() first recomputes the air density RHOBis that calculApproach()
 * reads. The widgets and values are static, so the static methods can reach them without an
 * instance.
 */
package com.test.alain.CalculetteCycliste;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * fragment principal d'affichage des paramètres
 */
public class Fragment0 extends Fragment
{
    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Static widget references are rebound to the newly inflated view each time onCreateView runs,
     * so the static calcul() and calculApproach() always write to the latest screen.
     */
    static SeekBar curseur_Puissance;
    static TextView texte_Puissance;
    static SeekBar curseur_Pente;
    static TextView texte_Pente;
    static SeekBar curseur_Vent;
    static TextView texte_Vent;
    static SeekBar curseur_Direction; // 0=face, 180=dos
    static TextView texte_Direction;
    static SeekBar curseur_Surface;
    static TextView texte_Surface;
    static SeekBar curseur_Altitude;
    static TextView texte_Altitude;
    static SeekBar curseur_Température;
    static TextView texte_Température;
    static SeekBar curseur_Pression;
    static TextView texte_Pression;
    static SeekBar curseur_Cx;
    static TextView texte_Cx;
    static EditText nb_Kms;
    static TextView texte_Temps;
    static TextView label_Temps;
    static TextView texte_P1;
    static TextView texte_P2;
    static ScrollView scroll;
    static PopupWindow popupMessage;
    static View popupView;
    /**
     * Surface labels from R.array.path_array; valeur_Surface indexes both this array and
     * sRoulement, so the surface slider's maximum must stay inside both.
     */
    static String[] typeSurface;
    /**
     * Last speed returned by calculApproach() inside calcul(); the travel time is divided by it.
     */
    static Double vitesse2;
    static String libelle;

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static Fragment0 newInstance(int sectionNumber)
    {
        Fragment0 fragment = new Fragment0();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    static View fragment0View;
    static ColorDrawable couleurFondTitre;
    /**
     * Linear interpolation between param2[2] and param2[3] by the share of the power slider,
     * rewritten by each calcul().
     */
    static int vCoeur; // Fc courante (calculée)

    /**
     * frot, puiss, mont and roul are overwritten on every recursion step of calculApproach(), so
     * after a search they hold the figures for the final speed, which the bottom text shows.
     */
    static int frot;
    static double puiss;
    static int mont;
    static int roul;
    /**
     * Air density corrected for temperature, altitude and pressure by calculhPa(); until that runs
     * it equals RHO.
     */
    static double RHOBis = Fragment0.RHO;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Création de la vue ( du fragment ) avec ses composants valorisés suivant les paramètres de MainActivity.param2[]
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Every findViewById below depends on this inflated view, so it must come first.
        fragment0View = inflater.inflate(R.layout.fragment_fragment0, container, false);

        //================================================================================ allocation ressources
        /**
         * liaison entre ressources fragment composants (via fragment0View) et variables de l'activité
         */
        curseur_Puissance = (SeekBar) fragment0View.findViewById(R.id.curseurPuissance);
        texte_Puissance = (TextView) fragment0View.findViewById(R.id.textePuissance);
        curseur_Cx = (SeekBar) fragment0View.findViewById(R.id.curseurCx);
        texte_Cx = (TextView) fragment0View.findViewById(R.id.texteCx);
        curseur_Pente = (SeekBar) fragment0View.findViewById(R.id.curseurPente);
        texte_Pente = (TextView) fragment0View.findViewById(R.id.textePente);
        curseur_Vent = (SeekBar) fragment0View.findViewById(R.id.curseurVent);
        texte_Vent = (TextView) fragment0View.findViewById(R.id.texteVent);
        curseur_Direction = (SeekBar) fragment0View.findViewById(R.id.curseurDirection);
        texte_Direction = (TextView) fragment0View.findViewById(R.id.texteDirection);
        curseur_Surface = (SeekBar) fragment0View.findViewById(R.id.curseurSurface);
        texte_Surface = (TextView) fragment0View.findViewById(R.id.texteSurface);
        curseur_Altitude = (SeekBar) fragment0View.findViewById(R.id.curseurAltitude);
        texte_Altitude = (TextView) fragment0View.findViewById(R.id.texteAltitude);
        curseur_Température = (SeekBar) fragment0View.findViewById(R.id.curseurTempérature);
        texte_Température = (TextView) fragment0View.findViewById(R.id.texteTempérature);
        curseur_Pression = (SeekBar) fragment0View.findViewById(R.id.curseurPression);
        texte_Pression = (TextView) fragment0View.findViewById(R.id.textePression);
        scroll = (ScrollView) fragment0View.findViewById(R.id.scrollvue);
        // The popup layout is inflated with no parent because it is shown in a PopupWindow, not
        // inside the fragment's hierarchy.
        popupView = inflater.inflate(R.layout.popup_cx, null, false);
        label_Temps = (TextView) fragment0View.findViewById(R.id.labelTemps);
        texte_Temps = (TextView) fragment0View.findViewById(R.id.texteTemps);
        nb_Kms = (EditText) fragment0View.findViewById(R.id.nbKms);
        texte_P1 = (TextView) fragment0View.findViewById(R.id.texteP1);
        texte_P2 = (TextView) fragment0View.findViewById(R.id.texteP2);

        //================================================================================ puissance courante
        curseur_Puissance.setMax(MainActivity.param2[4]);
        // The power slider spans 0 to param2[4] and starts at half that; with param2[4] at 400 the
        // label shows 200 Watts and the slider sits at 200.
        texte_Puissance.append(MainActivity.param2[4] / 2 + " Watts");
        curseur_Puissance.setProgress(MainActivity.param2[4] / 2); // valeur par défaut pour exemple

        //================================================================================ pente
        libelle = MainActivity.context.getResources().getString(R.string._pente);
        texte_Pente.setText(libelle + valeur_Pente + " %");
        // The slope slider is centred on 0 %: with a maximum of 40, progress 20 means flat and
        // progress 25 means 5 %.
        curseur_Pente.setProgress(valeur_Pente + curseur_Pente.getMax() / 2); // valeur par défaut : plat

        //================================================================================ vent
        libelle = MainActivity.context.getResources().getString(R.string._vVent);
        if (MainActivity.param2[7] != 0)
        {
            texte_Vent.setText(libelle + (int) (valeur_Vent / 1.6) + " Miles/H");
        }
        else
        {
            texte_Vent.setText(libelle + valeur_Vent + " Km/H");
        }
        // The wind slider is inverted: progress is max/2 minus the wind, so with a maximum of 100
        // a front wind of 10 gives progress 40. The listener undoes this with the opposite sign.
        curseur_Vent.setProgress(curseur_Vent.getMax() / 2 - valeur_Vent); // valeur par défaut : pas de vent

// direction
        texte_Direction.append(valeur_Direction + " Degrés");
        curseur_Direction.setProgress(valeur_Direction);

// type sol
        typeSurface = MainActivity.context.getResources().getStringArray(R.array.path_array);
        // The surface slider position is used directly as the array index.
        texte_Surface.setText(typeSurface[valeur_Surface]);
        curseur_Surface.setProgress(valeur_Surface);

// altitude + température + pression
        if (MainActivity.param2[7] != 0)
        {
            // One altitude unit is 100 m, so the imperial label multiplies by 328.08 feet; 5 units
            // show as 500 m or 1640 feet.
            texte_Altitude.append((int) (valeur_Altitude * 328.08) + " feet");
        }
        else
        {
            texte_Altitude.append((valeur_Altitude * 100) + " m");
        }

        if (MainActivity.param2[7] != 0)
        {
            // Fahrenheit is 32 + 1.8 × °C, truncated to an int; 20 °C shows as 68 °F.
            texte_Température.append((int) ((32.0) + (valeur_Température * 1.8)) + " °F");
        }
        else
        {
            texte_Température.append(valeur_Température + " °C");
        }
        curseur_Température.setProgress(valeur_Température);

//Cx
        texte_Cx.append(String.format("%.2f", valeur_Cx / 100.0));
        // valeur_Cx is kept in hundredths with an offset of 20 on the slider: the default 35 shows
        // 0.35 and puts the slider at 15.
        curseur_Cx.setProgress(valeur_Cx - 20);

        // With the listener's offset of 950, progress 63 matches the default pressure of 1013 hPa.
        curseur_Pression.setProgress(63);
        texte_Pression.append(String.valueOf(valeur_Pression) + " HPa");

        // calculApproach() colours the bottom text with couleur, so it needs a value before the
        // first call just below.
        couleur = Color.YELLOW;

        // Listeners are not attached yet, so the setProgress calls above trigger no computation;
        // this call only fills the bottom power breakdown. It runs before calculhPa() further
        // down, so it uses whatever RHOBis currently holds.
        calculApproach(0, 10);

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Puissance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                // Power is not copied into a field: calculApproach() and calcul() read
                // curseur_Puissance.getProgress() directly.
                libelle = MainActivity.context.getResources().getString(R.string._puissance);
                texte_Puissance.setText(libelle + progresValue + " Watts");
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // Parameters are saved once when the drag ends, not on every progress step.
                MainActivity.majParam();
            }
        });

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Cx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                // Reverses the offset of 20 set at creation: progress 15 gives valeur_Cx 35, shown
                // as 0.35.
                valeur_Cx = progresValue + 20;
                libelle = MainActivity.context.getResources().getString(R.string._SCx);
                texte_Cx.setText(libelle + String.format("%.2f", valeur_Cx / 100.0));
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                MainActivity.majParam();
            }
        });

        //############################################################################# POPUP CX ###

        texte_Cx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // popupMessage is assigned further down in onCreateView; the click can only happen
                // after that, so the field is set by then.
                popupMessage.showAtLocation(fragment0View, Gravity.CENTER, 0, 0);
            }
        });

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Pente.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                // Reverses the centring used at creation, so the slider midpoint gives 0 % and
                // positions below it give a negative slope.
                valeur_Pente = progresValue - curseur_Pente.getMax() / 2;
                libelle = MainActivity.context.getResources().getString(R.string._pente);
                texte_Pente.setText(libelle + valeur_Pente + " %");
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                MainActivity.majParam();
            }
        });

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Vent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                // Reverses the inversion used at creation: with a maximum of 100, progress 60
                // gives valeur_Vent -10, a tail wind.
                valeur_Vent = -(progresValue - curseur_Vent.getMax() / 2);
                libelle = MainActivity.context.getResources().getString(R.string._vVent);
                if (MainActivity.param2[7] != 0)
                {
                    texte_Vent.setText(libelle + (int) (valeur_Vent / 1.6) + " Miles/H");
                }
                else
                {
                    texte_Vent.setText(libelle + valeur_Vent + " Km/H");
                }
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                MainActivity.majParam();
            }
        });

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Direction.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                valeur_Direction = progresValue; // 0 de face, 180 de dos
                libelle = MainActivity.context.getResources().getString(R.string._dVent);
                texte_Direction.setText(libelle + valeur_Direction + "Degrés");
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                MainActivity.majParam();
            }
        });

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Surface.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                // The new index feeds both the label here and the rolling coefficient in
                // calculApproach().
                valeur_Surface = progresValue;
                texte_Surface.setText(typeSurface[valeur_Surface]);
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                MainActivity.majParam();
            }
        });

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Température.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                valeur_Température = progresValue;
                libelle = MainActivity.context.getResources().getString(R.string._température);
                if (MainActivity.param2[7] != 0)
                {
                    texte_Température.setText(libelle + (int) (32.0 + (valeur_Température * 1.8)) + " °F");
                }
                else
                {
                    texte_Température.setText(libelle + valeur_Température + " °C");
                }
                // Air density depends on temperature, so RHOBis is recomputed before calcul() uses
                // it.
                calculhPa();
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                MainActivity.majParam();
            }
        });

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Altitude.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                // No label is set here because calculHPa() rewrites the altitude label, adding the
                // estimated pressure.
                valeur_Altitude = progresValue;

                calculhPa();
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                MainActivity.majParam();
            }
        });

        //################################################################################ NOUVEAU CURSEUR ###

        curseur_Pression.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                // The slider spans pressures from 950 hPa upward; progress 63 gives 1013.
                valeur_Pression = progresValue + 950;
                libelle = MainActivity.context.getResources().getString(R.string._pression);
                texte_Pression.setText(libelle + valeur_Pression + "HPa");
                calculhPa();
                calcul();
            }

            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            public void onStopTrackingTouch(SeekBar seekBar)
            {
                MainActivity.majParam();
            }
        });

        //############################################################################ NOUVEAU TEXTE ###

        nb_Kms.clearFocus();
        nb_Kms.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
            {
                // An empty field is replaced by "0", so the distance parsed in calcul() is a valid
                // number.
                if (nb_Kms.getText().toString().equals(""))
                {
                    nb_Kms.setText("0");
                }

                calcul();
                // Returning false leaves the event unconsumed, so the editor's default handling of
                // the action still runs.
                return false;
            }
        });

        //############################################################################# POPUP CX ####
        // description de Cx

        popupMessage = new PopupWindow(popupView, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The popup is created with a width of 200 and as focusable, so the button inside it can
        // take the click that dismisses it.
        Button bouton_Cx = (Button) popupView.findViewById(R.id.boutonCx);
        bouton_Cx.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                popupMessage.dismiss();
            }
        });

        // Brings the altitude label and RHOBis in line with the stored temperature, altitude and
        // pressure before any slider moves.
        calculhPa();

        // Marks this fragment's views as ready; whichever fragment is created after the others
        // triggers the speed refresh in the ones already up, because they read this fragment's
        // sliders.
        MainActivity.semaphore0 = true;
        if (MainActivity.semaphore1)
        {
            Fragment1.majVitesse();
        }

        if (MainActivity.semaphore2)
        {
            Fragment2.majVitesse();
        }

        return fragment0View;
    } // onCreateView

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Rebuilds the altitude label and the air density; it must run before calcul() whenever
     * temperature, altitude or pressure change.
     */
    void calculhPa()
    {
        //restitution valeur alt modifiée
        libelle = MainActivity.context.getResources().getString(R.string._altitude);
        if (MainActivity.param2[7] != 0)
        {
            texte_Altitude.setText(libelle + (int) (valeur_Altitude * 328.08) + " feet");
        }
        else
        {
            texte_Altitude.setText(libelle + (valeur_Altitude * 100) + " m");
        }
        // RHO is scaled by 273/(273+T), by (200−alt)/(200+alt) and by P/1013. With T 20, altitude
        // 0 and 1013 hPa, RHOBis is 0.01293 × 0.932 ≈ 0.01205.
        RHOBis = RHO * (273.0 / (273.0 + valeur_Température)) * ((200.0 - valeur_Altitude) / (200.0 + valeur_Altitude)) * (valeur_Pression / 1013.0);

        // Shows the pressure estimated for the altitude: at 10 units (1000 m) and 1013 hPa,
        // 190/210 × 1013 ≈ 916 hPa.
        texte_Altitude.append(" (" + ((int) (((200.0 - valeur_Altitude) / (200.0 + valeur_Altitude)) * valeur_Pression)) + " hPa)");
    }

    /**
     * Recomputes every displayed result from the current static values and slider positions; it
     * also reaches into Fragment1's labels, so those must exist when it runs.
     */
    public static void calcul()
    {
        // The speed must be found first: the travel time below divides by it.
        vitesse2 = calculApproach(0, 10);
        // Vitesse en titre
        String libelleVitesse = MainActivity.context.getResources().getString(R.string._Vitesse);
        if (MainActivity.param2[7] != 0) // Miles
        {
            MainActivity.actionBar.setTitle(libelleVitesse + String.format("%.1f", (vitesse2 / 1.6)) + " Miles/H");
        }
        else // Km
        {
            MainActivity.actionBar.setTitle(libelleVitesse + String.format("%.1f", vitesse2) + " Km/H");
        }

        // temps restant = avant changement
        int sec = (int) (3600.0 * (nb_Kms.getText().length() == 0 ? 0 : Double.valueOf(nb_Kms.getText().toString())) * MainActivity.convD / vitesse2);
        // récupération données nominales
        int heures = sec / 3600;
        // sec is 3600 times distance times convD, divided by speed. With convD 1, a distance of 20
        // at 25 gives 2880 s, shown as 0h 48mn 0s. An empty nb_Kms, not yet validated, counts as 0.
        // A speed of 0 makes the quotient infinite, and the int cast then yields
        // Integer.MAX_VALUE.
        int resteSecondes = sec - heures * 3600; // secondes restantes avant arrivée

        // Hours, then minutes and seconds taken from the rest; 2880 s gives 0h 48mn 0s.
        String durée = (String.valueOf(heures) + "h " + String.valueOf(resteSecondes / 60) + "mn " + String.valueOf(resteSecondes % 60) + "s");
        if (MainActivity.param2[7] == 0) // Km
        {
            texte_Temps.setText(" Kms : " + durée);
        }
        else // miles
        {
            texte_Temps.setText(" Miles : " + durée);
        }

        // Integer arithmetic, multiplying before dividing; param2[4] must not be 0. With 60, 180,
        // a maximum of 400 and power at 200, vCoeur is 60 + 120 × 200 / 400 = 120.
        vCoeur = MainActivity.param2[2] + ((MainActivity.param2[3] - MainActivity.param2[2]) * curseur_Puissance.getProgress() / MainActivity.param2[4]);

        Fragment1.label_FcCour.setText(MainActivity.context.getResources().getString(R.string._FcCour) + String.valueOf(vCoeur) + " bpm");
        // Power times seconds times 100, divided by 4180 × param2[5] and truncated; 200 W for 3600
        // s with param2[5] at 25 gives 72,000,000 / 104,500 ≈ 688.
        nBKal = (int) ((curseur_Puissance.getProgress() * sec * 100) / (4180.0 * MainActivity.param2[5]));
        Fragment1.label_Calories.setText(MainActivity.context.getResources().getString(R.string._Calories) + String.valueOf(nBKal) + " KCals");

        // Takes the lower of 215 − 0.75 × param2[1] and param2[3]; with 40 and 180 this is
        // min(185, 180) = 180.
        int fcLimite = Math.min((int) (215.0 - (0.75 * MainActivity.param2[1])), MainActivity.param2[3]);

        // The warning threshold is 90 % of that limit, truncated: for 180 any vCoeur above 162
        // turns the title red.
        if (vCoeur > (int) (fcLimite * 0.9)) // >90% FC max
        {
            couleurFondTitre = new ColorDrawable(Color.RED);
            couleur = MainActivity.context.getResources().getColor(R.color.couleurRouge);
        } // compare maxi avec Fc du cardio
        else
        {
            couleurFondTitre = new ColorDrawable(MainActivity.context.getResources().getColor(R.color.couleurFond1));
            couleur = MainActivity.context.getResources().getColor(R.color.couleurJaune);
        }
        MainActivity.actionBar.setBackgroundDrawable(couleurFondTitre);
        label_Temps.setTextColor(couleur);
        texte_Temps.setTextColor(couleur);
        texte_P1.setTextColor(couleur);
        texte_P2.setTextColor(couleur);

        // The lap display is refreshed only once Fragment2 has set its flag.
        if (MainActivity.semaphore2)
        {
            Fragment2.nbTour();
        }
    } // calcul

    /**
     * A, B, air2 and air are rewritten by every calculApproach() step; air2 is the truncated air
     * power shown at the bottom.
     */
    static double A; // composante latérale du vent
    static double B; // composante frontale du vent
    static int nBKal; // calories brûlées
    static int couleur; // couleur des messages si dépassement FC
    static int air2;
    static double air;
    static final double rendement = 0.03; // 3% de perte
    /**
     * π/180, converting the direction in degrees to radians for sin and cos.
     */
    static final double radiansParDegré = 0.017453277777777776; // pour degrés
    static final double RHO = 0.01293; // masse volumique de l'air

    // paramètres pour choix de surface
    static int valeur_Surface = 1; // index dans path_array
    /**
     * The coefficient is multiplied by the summed weights and the speed in calculApproach(), so a
     * rougher surface costs proportionally more watts.
     */
    static final int[] sRoulement = {4, 6, 8, 10, 18, 24, 30}; // coefficients de roulement par type de surface
    // paramètres pour vent
    static int valeur_Vent = 0; // vent arrière négatif, vent avant positif
    static int valeur_Direction = 0; // 0=vent face,
    // paramètres Cx
    static int valeur_Cx = 35;
    // paramètres pour pente
    static int valeur_Pente = 0; // intialisé à 0%
    // paramètres Altitude, Température, Pression
    static int valeur_Température = 20;
    /**
     * Altitude is counted in units of 100 m.
     */
    static int valeur_Altitude = 0;
    /**
     * Kept in hPa; 1013 is the reference pressure in calculHPa().
     */
    static int valeur_Pression = 1013;

    /**
     * Algorithme de recherche dichotomique de vitesse nécessaire au maintien de la puissance du cycliste
     * en fonction de la vitesse, de la pente, du vent, des coef de frottement des roues et de la Cx.
     * Tient compte de la masse volumique de l'air en fonction de la température, de la pression et de l'altitude
     *
     * @param vit             vitesse à tester
     * @param précision Optimum atteint si < 0.05
     * @return vitesse idéale pour maintenir la puissance du cycliste dans les différentes conditions
     */
    static public double calculApproach(double vit, double précision)
    {
        double vitesse = vit;
        // Multiplying by the sign of valeur_Vent gives the wind's
        // magnitude, so A is never negative while the direction stays between 0 and 180.
        A = (valeur_Vent * Math.sin(radiansParDegré * valeur_Direction) * Math.signum(valeur_Vent));
        // At direction 0, B is +valeur_Vent (a front wind adds to the airflow); at direction 180,
        // B is -valeur_Vent.
        B = (valeur_Vent * Math.cos(radiansParDegré * valeur_Direction));

        // The air speed B + vitesse decides the sign: while positive, the cubic-like term is a
        // cost; otherwise it is negated into a push.
        if (B + vitesse > 0)
        { // présence d'un vent debout
            air = (Math.pow((B + vitesse + (A / 2)), 2)) * vitesse * RHOBis * (valeur_Cx / 100.0);
        }
        else
        {
            // Squaring drops the sign, so the minus makes the air term negative when the wind from
            // behind outruns the rider.
            air = -(Math.pow((B + vitesse + (A / 2)), 2)) * vitesse * RHOBis * (valeur_Cx / 100.0);
        }
        air2 = (int) air;
        // Slope power grows linearly with slope, with the sum of param2[0] and param1[14], and
        // with speed; a negative slope gives negative watts.
        mont = (int) ((valeur_Pente * (MainActivity.param2[0] + MainActivity.param1[14]) * 0.0277) * vitesse); // mont en watt;
        roul = (int) (((MainActivity.param2[0] + MainActivity.param1[14]) * sRoulement[valeur_Surface] * 0.00277) * vitesse); // roulement en watt
        // The total includes the negative terms, so a descent or a tail wind lowers the power
        // needed.
        puiss = air + mont + roul;
        // Adds 3 % of the total, truncated: 200 W gives frot 6 and puiss 206.
        frot = (int) (puiss * rendement);
        puiss = puiss + frot; // puissance recalculée
        // The step is halved and reversed only when the power crosses the target in the direction
        // of travel. From 0 with step 10, steps go 10, 5, 2.5 … until 0.039.
        if (puiss > curseur_Puissance.getProgress() && précision > 0)
        {
            précision = -précision / 2;
        }
        else if (puiss < curseur_Puissance.getProgress() && précision < 0)
        {
            précision = -précision / 2;
        }

        // The step is applied even when it has become small enough, so the final speed includes
        // the last half step.
        vitesse = vitesse + précision;
        // Recursion stops once the step is 0.05 or less; starting from 10 this happens after eight
        // halvings.
        if (Math.abs(précision) > 0.05)
        {
            vitesse = calculApproach(vitesse, précision);
        }
        else
        {
            // Only the deepest call writes the breakdown, so the displayed watts belong to the
            // last speed tested before the final step.
            texte_P1.setTextColor(couleur);
            texte_P2.setTextColor(couleur);
            // texte en bas d'écran
            texte_P1.setText(MainActivity.context.getResources().getString(R.string._Air)
                    + Integer.toString(air2) + "W, "
                    + MainActivity.context.getResources().getString(R.string._Montée)
                    + Integer.toString(mont) + "W");
            texte_P2.setText(MainActivity.context.getResources().getString(R.string._Roulement)
                    + Integer.toString(roul) + "W, "
                    + MainActivity.context.getResources().getString(R.string._Frottement)
                    + Integer.toString(frot) + "W");
        }
        return vitesse;
    }
}
