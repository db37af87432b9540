/*
 * Builds and drives a screen whose table crosses cog sizes (rows) with two or three chainrings
 * (columns). Each cell shows a value picked by four radio buttons, next to fields for cog count,
 * chainring count, bike weight and wheel size. All settings live in the shared MainActivity.param1
 * array: slots 0 to 9 hold cog teeth, 10 to 12 the chainrings, 13 the wheel value, 14 the weight,
 * 15 the chainring count and 16 the cog count. Every edit is written through MainActivity.majParam
 * before values are recomputed. createTableView builds the cells, majBraquets fills them, and
 * nbTour shows the pedalling figure for the selected cell held in indexPignon and indexPlateau.
 * When either count changes, the table is rebuilt, refilled, highlighted again and créerListener
 * is rerun, in that order.
 */
package com.test.alain.CalculetteCycliste;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * View references are static so the static helpers majBraquets, nbTour and modifTextView can reach
 * them; each onCreateView or table rebuild replaces them, and only the newest views are updated.
 */
public class Fragment2 extends Fragment {
    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * indexPignon is the selected row (cog index) and indexPlateau the zero-based chainring column
     * among those shown, so the selected TextView is braquets[indexPignon][indexPlateau + 1]. The
     * defaults, row 4 and column 1, exist in every allowed setup of 5 to 10 cogs and 2 or 3
     * chainrings.
     */
    static int indexPlateau = 1;
    static int indexPignon = 4;
    static EditText texte_Pignon;
    static TableLayout tableDev;
    static EditText texte_Roue;
    static EditText petitPlateau;
    static EditText moyenPlateau;
    static EditText grandPlateau;
    static CheckBox chkPlateau;
    static RadioGroup radio_Group;
    static RadioButton radio_Bouton1;
    static RadioButton radio_Bouton2;
    static RadioButton radio_Bouton3;
    static RadioButton radio_Bouton4;
    static EditText pignon;
    static TextView texte_PVélo;
    static Spinner type_Roue;
    static TextView label_Kilo;
    static TextView label_Cm;
    TableRow.LayoutParams colPlateau;
    static View fragment2View;
    static TextView label_VPédal;
    static TableRow tr;
    /**
     * Indexed by spinner position. The last slot is the custom entry, overwritten with the stored
     * value when no preset matches or when texte_Roue is edited.
     */
    final static String[] circonférences = new String[]{"212", "200", "218", "208", "100"};
    /**
     * Sized for the maximum of 10 cogs that the cog-count field allows.
     */
    static EditText[] pignons = new EditText[10];
    /**
     * Indexed [cog row][column]. Column 0 stays null because that place in each row holds the cog
     * EditText; columns 1 to 3 hold up to three chainrings.
     */
    static TextView[][] braquets = new TextView[10][4];

    /**
     * Returns a new instance of this fragment for the given section
     * number.
     */
    public static Fragment2 newInstance(int sectionNumber) {
        // The section number goes into the arguments bundle, which the platform keeps across
        // fragment recreation; nothing in this class reads it back.
        Fragment2 fragment = new Fragment2();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned view is what the fragment shows,
        // and createTableView looks up tableauDev in it again.
        fragment2View = inflater.inflate(R.layout.fragment_fragment2,
                container, false);

        label_VPédal = (TextView) fragment2View.findViewById(R.id.labelVPédal);
        texte_PVélo = (EditText) fragment2View.findViewById(R.id.textePVélo);
        texte_Roue = (EditText) fragment2View.findViewById(R.id.texteRoue);
        tableDev = (TableLayout) fragment2View.findViewById(R.id.tableauDev);
        texte_Pignon = (EditText) fragment2View.findViewById(R.id.nbrPignon);
        label_Kilo = (TextView) fragment2View.findViewById(R.id.labelKilo);
        label_Cm = (TextView) fragment2View.findViewById(R.id.labelCm);
        chkPlateau = (CheckBox) fragment2View.findViewById(R.id.checkBox1);
        type_Roue = (Spinner) fragment2View.findViewById(R.id.typeRoue);
        radio_Group = (RadioGroup) fragment2View.findViewById(R.id.radioGroup);
        radio_Bouton1 = (RadioButton) fragment2View.findViewById(R.id.radioButton1);
        radio_Bouton2 = (RadioButton) fragment2View.findViewById(R.id.radioButton2);
        radio_Bouton3 = (RadioButton) fragment2View.findViewById(R.id.radioButton3);
        radio_Bouton4 = (RadioButton) fragment2View.findViewById(R.id.radioButton4);


        // Création du Spinner pour les roues
        ArrayAdapter<CharSequence> adapter
                = ArrayAdapter.createFromResource(MainActivity.context,
                R.array.wheel_array, R.layout.spinner_item);
        // The closed spinner uses the spinner_item layout and the open list uses the platform
        // dropdown layout.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type_Roue.setAdapter(adapter);
        int i = 0;
        // Searches only the preset slots for the stored wheel value, so a miss ends on the last
        // (custom) index. For example, with param1[13] = 205, no preset matches and i stops at 4.
        while (i < circonférences.length - 1 && Integer.valueOf(circonférences[i]) != MainActivity.param1[13]) {
            i++;
        }
        type_Roue.setSelection(i);
        // For a preset match this writes back the same number. Otherwise it puts the stored value
        // into the custom slot, so 205 becomes the last entry's value.
        circonférences[i] = String.valueOf(MainActivity.param1[13]);

        // Initialisation des textViews
        label_Kilo.setText(MainActivity.texteP);
        label_Cm.setText(MainActivity.texteD);

        // Création de la Table des développements et extraction des colonnes désirées
        createTableView();

        // Affichage du nombre de pignons
        texte_Pignon.setText(String.valueOf(MainActivity.param1[16]));

        MainActivity.semaphore2 = true;
        // Computes through Fragment0 and shows the pedalling value for the current selection
        // before any listener has fired.
        majVitesse();

        // Réglage du nombre de pignons
        texte_Pignon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the whole number is selected, so typing replaces it. Checking
                // the first radio button triggers onCheckedChanged, which refills every cell.
                if (b) {
                    texte_Pignon.setSelection(0, texte_Pignon.getText().length());

                    radio_Bouton1.setChecked(true);
                }
            }
        });

        texte_Pignon.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The single | evaluates both comparisons and gives the same result as ||. Empty
                // input becomes 0 and is then raised to the minimum of 5; values above 10 are cut
                // to 10 because pignons and braquets have 10 rows.
                if (actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (texte_Pignon.getText().toString().equals("")) {
                        texte_Pignon.setText("0");
                    }
                    int valeur = Integer.parseInt(texte_Pignon.getText().toString());
                    if (valeur < 5) {
                        texte_Pignon.setText("5");
                        valeur = 5;
                    }
                    if (valeur > 10) {
                        texte_Pignon.setText("10");
                        valeur = 10;
                    }
                    // Nothing is rebuilt when the clamped count equals the stored one, so
                    // confirming the same number keeps the table and the selection.
                    if (valeur != (MainActivity.param1[16])) {
                        MainActivity.majParam(valeur, 16, true);
                        // Fewer cogs may remove the selected row: keep the last one.
                        indexPignon = Math.min(indexPignon, valeur - 1);
                        // The row count changes, so the table is rebuilt and refilled. The
                        // highlight is applied again because the cells are new TextView objects,
                        // and créerListener follows for the new chainring EditTexts.
                        tableDev.removeAllViews();
                        createTableView();
                        majBraquets();
                        braquets[indexPignon][indexPlateau + 1].setBackgroundColor(Color.RED);
                        braquets[indexPignon][indexPlateau + 1].setTypeface(null, Typeface.BOLD);
                        créerListener();
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling,
                // such as moving focus, still runs.
                return false;
            }
        });

        // Récupération du mode de gestion du nombre de plateaux
        if (MainActivity.param1[15] == 2) {
            // Only a stored 2 unchecks the box; any other value shows three chainrings.
            chkPlateau.setChecked(false);
        } else {
            chkPlateau.setChecked(true);
        }

        chkPlateau.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked stores 3 and unchecked stores 2 in param1[15], the count that
                // createTableView, majBraquets and créerListener read.
                if (((CheckBox) v).isChecked()) {
                    MainActivity.majParam(3, 15, true);
                } else {
                    MainActivity.majParam(2, 15, true);
                }
                // With 2 chainrings a selected third column no longer exists: keep the large ring.
                indexPlateau = Math.min(indexPlateau, MainActivity.param1[15] - 1);
                // createTableView only appends rows, so without this removal a second header and
                // grid would stack under the first.
                tableDev.removeAllViews();
                createTableView();

                majBraquets();
                braquets[indexPignon][indexPlateau + 1].setBackgroundColor(Color.RED);
                braquets[indexPignon][indexPlateau + 1].setTypeface(null, Typeface.BOLD);
                créerListener();
            }
        });

        // Création des listeners pour les plateaux
        créerListener();

        // Réglage du poids du vélo
        texte_PVélo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The empty-to-0 step runs for done, next and IME_NULL (the enter key); the parse
                // and clamping below run for every editor action.
                if ((actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT | actionId == EditorInfo.IME_NULL)
                        && texte_PVélo.getText().toString().equals("")) {
                    texte_PVélo.setText("0");
                }
                int valeur = Integer.parseInt(texte_PVélo.getText().toString());
                // Bounds are written in stored units and divided by convP into display units, with
                // the int casts truncating. For example, convP = 0.5 gives 14 to 40 on screen, and
                // valeur × 0.5 stores 7 to 20.
                if (valeur < (int)(7/MainActivity.convP)) {
                    texte_PVélo.setText(String.valueOf((int)(7/MainActivity.convP)));
                    valeur = (int)(7/MainActivity.convP);
                }
                if (valeur > (int)(20/MainActivity.convP)) {
                    texte_PVélo.setText(String.valueOf((int)(20/MainActivity.convP)));
                    valeur = (int)(20/MainActivity.convP);

                }
                // majVitesse follows rather than majBraquets, because the table never reads
                // param1[14] but Fragment0.calcul runs before the pedalling label is rewritten.
                MainActivity.majParam((int)(valeur*MainActivity.convP), 14, true);
                majVitesse();
                return false;
            }
        });



        // Réglage du diamètre de la roue

        radio_Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every radio change refills all cells in the newly chosen mode, including the
                // programmatic changes from onResume and the cog-count focus listener.
                majBraquets();
            }

        });

        texte_Roue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                // Validation runs only when focus leaves the field, not on each keystroke.
                if (!b) {
                    if (texte_Roue.getText().toString().equals("")) {
                        texte_Roue.setText("0");
                    }
                    int valeur = Integer.parseInt(texte_Roue.getText().toString());
                    if (valeur < (int)(150/MainActivity.convD2))
                    { valeur = (int)(150/MainActivity.convD2); }
                    else { if (valeur > (int)(240/MainActivity.convD2))
                    { valeur = (int)(240/MainActivity.convD2); }
                    }
                    texte_Roue.setText(String.valueOf(valeur));
                    // The field is in display units, and the stored value is valeur × convD2, bounded
                    // to 150..240. With convD2 = 1, the field accepts 150 to 240.
                    MainActivity.majParam((int)(valeur*MainActivity.convD2), 13, true);
                    // Keeps the custom spinner entry in step with the typed value, so selecting
                    // the last entry later restores this number.
                    circonférences[circonférences.length - 1] = String.valueOf(MainActivity.param1[13]);
                    majBraquets();
                }
            }
        });

        type_Roue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Shows the entry in display units, rounded; for example, 212 with convD2 = 2
                // shows 106.
                texte_Roue.setText(String.format("%.0f",Double.parseDouble(circonférences[pos]) / MainActivity.convD2));
                // Preset positions lock the field with the couleurFond1 background; only the last
                // (custom) position can be edited.
                if (pos < circonférences.length - 1) {
                    texte_Roue.setEnabled(false);
                    texte_Roue.setBackgroundColor(MainActivity.context.getResources().getColor(R.color.couleurFond1));
                    texte_Roue.setTextColor(Color.WHITE);
                } else {
                    texte_Roue.setEnabled(true);
                    texte_Roue.setBackgroundColor(Color.WHITE);
                    texte_Roue.setTextColor(Color.BLACK);
                }
                // The stored value comes from the array, not from the field, so rounding in the
                // displayed text never reaches param1[13].
                MainActivity.majParam(Integer.parseInt(circonférences[pos]), 13, true);
                majBraquets();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        return fragment2View;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fields are refreshed from the shared param1 on each resume, converting stored units to
        // display units with convP and convD2.
        texte_PVélo.setText(String.format("%.0f", MainActivity.param1[14] / MainActivity.convP));
        texte_Roue.setText(String.format("%.0f",MainActivity.param1[13] / MainActivity.convD2));
        // A non-zero param2[7] starts the table in the third mode (the value divided by 2.54);
        // otherwise it starts in the second mode.
        if (MainActivity.param2[7] != 0) {
            radio_Bouton3.setChecked(true);
        } else {
            radio_Bouton2.setChecked(true);
        }
        // setChecked triggers onCheckedChanged only when the checked button changes, so this call
        // covers the case where the chosen button was already checked. The highlight is applied
        // after the refill.
        majBraquets();
        braquets[indexPignon][indexPlateau + 1].setBackgroundColor(Color.RED);
        braquets[indexPignon][indexPlateau + 1].setTypeface(null, Typeface.BOLD);

    }

    /**
     * Convertit une taille exprimée en sp en pixels
     */

    private int convertSpToPx(int valeur) {
        // applyDimension multiplies the sp value by the display's scaled density, and the cast
        // truncates; for example, 60 sp at scaledDensity 1.5 gives 90 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, valeur, getResources().getDisplayMetrics());
    }


    /**
     * Permet de réinitialiser les listeners
     */

    private void créerListener() {
        // createTableView creates petitPlateau only with at least three chainrings, so its
        // listeners are attached only when param1[15] is 3.
        if (MainActivity.param1[15] == 3) {
            petitPlateau.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Gaining focus turns the field red and puts the cursor after the last digit;
                    // losing focus restores the orange set by createTableView.
                    if (b) {
                        petitPlateau.setBackgroundColor(Color.RED);
                        petitPlateau.setSelection(petitPlateau.getText().length());
                    } else {
                        petitPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
                    }
                }
            });

            petitPlateau.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT) {
                        petitPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
                        if (petitPlateau.getText().toString().equals("")) {
                            petitPlateau.setText("0");
                        }
                        // The small chainring is clamped to 28..34 and stored in param1[10]; empty
                        // input becomes 0 and therefore 28.
                        int valeur = Integer.parseInt(petitPlateau.getText().toString());
                        if (valeur < 28) {
                            petitPlateau.setText("28");
                            valeur = 28;
                        }
                        if (valeur > 34) {
                            petitPlateau.setText("34");
                            valeur = 34;
                        }
                        MainActivity.majParam(valeur, 10, true);
                        majBraquets();
                    }
                    return false;
                }
            });
        }

        moyenPlateau.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    moyenPlateau.setBackgroundColor(Color.RED);
                    moyenPlateau.setSelection(moyenPlateau.getText().length());
                } else {
                    moyenPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
                }
            }
        });

        moyenPlateau.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT) {
                    moyenPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
                    if (moyenPlateau.getText().toString().equals("")) {
                        moyenPlateau.setText("0");
                    }
                    // The middle chainring range is 34..45, stored in param1[11]; in two-chainring
                    // mode this is the first column.
                    int valeur = Integer.parseInt(moyenPlateau.getText().toString());
                    if (valeur < 34) {
                        moyenPlateau.setText("34");
                        valeur = 34;
                    }
                    if (valeur > 45) {
                        moyenPlateau.setText("45");
                        valeur = 45;
                    }
                    MainActivity.majParam(valeur, 11, true);
                    majBraquets();
                }
                return false;
            }
        });

        grandPlateau.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    grandPlateau.setBackgroundColor(Color.RED);
                    grandPlateau.setSelection(grandPlateau.getText().length());
                    grandPlateau.requestFocus();
                } else {
                    grandPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
                }
            }

        });

        grandPlateau.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (grandPlateau.getText().toString().equals("")) {
                        grandPlateau.setText("0");
                    }
                    grandPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
                    // The large chainring range is 38..56, stored in param1[12], which is always
                    // the last column.
                    int valeur = Integer.parseInt(grandPlateau.getText().toString());
                    if (valeur < 38) {
                        grandPlateau.setText("38");
                        valeur = 38;
                    }
                    if (valeur > 56) {
                        grandPlateau.setText("56");
                        valeur = 56;
                    }
                    MainActivity.majParam(valeur, 12, true);
                    majBraquets();
                }
                return false;
            }
        });
    }

    /**
     * Builds the header row and one row per cog from param1[15] and param1[16]; callers must empty
     * tableDev first. The new EditTexts replace the static chainring and cog fields, so
     * créerListener must run afterwards to wire them.
     */
    void createTableView() {
        colPlateau = new TableRow.LayoutParams();
        colPlateau.setMargins(2, 2, 2, 2);
        tableDev = (TableLayout) fragment2View.findViewById(R.id.tableauDev);

        // Initialisation de la ligne des entêtes de colonne
        TableRow row = new TableRow(MainActivity.context);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);

        // The corner cell labelled "Dev." is a plain EditText and gets none of the listeners that
        // modifEditText adds.
        pignon = new EditText(MainActivity.context);
        pignon.setWidth(convertSpToPx(60));
        pignon.setTextColor(Color.BLACK);
        pignon.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
        pignon.setText("Dev.");
        row.addView(pignon);

        // The small chainring field is added only with three or more chainrings, so the header has
        // param1[15] + 1 cells, matching each data row.
        if (MainActivity.param1[15] >= 3) {
            petitPlateau = new EditText(MainActivity.context);
            petitPlateau.setWidth(convertSpToPx(100));
            petitPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
            petitPlateau.setText(String.valueOf(MainActivity.param1[10]));
            petitPlateau.setGravity(Gravity.CENTER);
            petitPlateau.setTextColor(Color.BLACK);
            petitPlateau.setInputType(InputType.TYPE_CLASS_NUMBER);
            row.addView(petitPlateau);
        }

        moyenPlateau = new EditText(MainActivity.context);
        moyenPlateau.setWidth(convertSpToPx(100));
        moyenPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
        moyenPlateau.setText(String.valueOf(MainActivity.param1[11]));
        moyenPlateau.setGravity(Gravity.CENTER);
        moyenPlateau.setTextColor(Color.BLACK);
        moyenPlateau.setInputType(InputType.TYPE_CLASS_NUMBER);
        row.addView(moyenPlateau);

        grandPlateau = new EditText(MainActivity.context);
        grandPlateau.setWidth(convertSpToPx(100));
        grandPlateau.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
        grandPlateau.setText(String.valueOf(MainActivity.param1[12]));
        grandPlateau.setGravity(Gravity.CENTER);
        grandPlateau.setTextColor(Color.BLACK);
        grandPlateau.setInputType(InputType.TYPE_CLASS_NUMBER);
        row.addView(grandPlateau);

        // colPlateau gives every row a margin of 2 on each side.
        tableDev.addView(row, colPlateau);

        // In each row, column 0 is an editable cog field showing param1[numPignon], and columns 1
        // to param1[15] are empty TextViews that majBraquets fills. tr is created at numCol 0 and
        // reused by the later columns, so the column loop must start at 0.
        for (int numPignon = 0; numPignon < MainActivity.param1[16]; numPignon++) {
            for (int numCol = 0; numCol < MainActivity.param1[15] + 1; numCol++) {
                if (numCol == 0) {
                    tr = new TableRow(MainActivity.context);
                    tr.setLayoutParams(colPlateau);
                    pignons[numPignon] = new EditText(MainActivity.context);
                    modifEditText(pignons[numPignon], Integer.toString(MainActivity.param1[numPignon]), true);
                    tr.addView(pignons[numPignon]);
                    // Only the last cog row sets its forward focus to the id of the middle
                    // chainring field.
                    if (numPignon == MainActivity.param1[16] - 1) {
                        pignons[numPignon].setNextFocusForwardId(moyenPlateau.getId());
                    }
                } else {
                    braquets[numPignon][numCol] = new TextView(MainActivity.context);
                    modifTextView(braquets[numPignon][numCol], "", true);
                    tr.addView(braquets[numPignon][numCol]);
                    braquets[numPignon][numCol].setLayoutParams(colPlateau);
                }
            }
            tableDev.addView(tr, colPlateau);
        }
    } //création de la table de développement

    /**
     * Styles a cog cell. When editable is set, it also clamps and stores the typed value on done,
     * next or IME_ACTION_NONE, and switches the background between red and orange with focus.
     */
    private void modifEditText(final EditText cellEdit, String texte, Boolean editable) {
        cellEdit.setTextColor(Color.BLACK);
        cellEdit.setGravity(Gravity.CENTER);
        cellEdit.setPadding(2, 2, 2, 2);
        cellEdit.setText(texte);
        cellEdit.setTextSize(20);
        cellEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (editable) {
            cellEdit.setEnabled(true);
            cellEdit.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
            cellEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE | actionId == EditorInfo.IME_ACTION_NEXT | actionId == EditorInfo.IME_ACTION_NONE) {
                        if (cellEdit.getText().toString().equals("")) {
                            cellEdit.setText("0");
                        }
                        int index = 0;
                        int valeur = Integer.parseInt(cellEdit.getText().toString());
                        // The cell's row is found by identity among the current rows; a field that
                        // is not found leaves index at 0, and param1[0] is written.
                        for (int i = 0; i < MainActivity.param1[16]; i++) {
                            if (cellEdit == pignons[i]) {
                                index = i;
                            }
                        }
                        // The allowed range depends on the row: from 11 + index to 14 + 2 × index.
                        // For example, row 0 accepts 11..14, row 3 accepts 14..20 and row 9
                        // accepts 20..32. The lower bound never exceeds the upper one, so the else
                        // is enough.
                        if (valeur < 11 + index) {
                            valeur = 11 + index;
                            cellEdit.setText(String.valueOf(valeur));
                        } else {
                            if (valeur > 14 + index * 2) {
                                valeur = 14 + index * 2;
                                cellEdit.setText(String.valueOf(valeur));
                            }
                        }
                        cellEdit.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
                        // The row index is also the param1 slot, since cog teeth are stored at
                        // indices 0 to 9.
                        MainActivity.majParam(valeur, index, true);
                        majBraquets();
                    }
                    return false;
                }
            });

            cellEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        cellEdit.setBackgroundColor(Color.RED);
                        cellEdit.setSelection(cellEdit.getText().length());
                    } else {
                        cellEdit.setBackgroundColor(getResources().getColor(R.color.couleurOrange));
                    }
                }
            });

        } else {
            // Non-editable cells get no listeners; the one caller in this class passes true.
            cellEdit.setEnabled(false);
            cellEdit.setBackgroundColor(Color.LTGRAY);
        }
        cellEdit.setVisibility(View.VISIBLE);
    }

    /**
     * Styles a cell light grey. When clickable is set, a click resets the whole grid, greys the
     * corner cells, records the clicked cell as the selection and shows its pedalling value.
     */
    private static void modifTextView(final TextView cellText, String texte, Boolean clickable) {
        cellText.setBackgroundColor(Color.LTGRAY);
        cellText.setTextColor(Color.BLACK);
        cellText.setGravity(Gravity.CENTER);
        cellText.setPadding(2, 2, 2, 2);
        cellText.setText(texte);
        cellText.setTextSize(20);
        cellText.setEnabled(true);
        cellText.setVisibility(View.VISIBLE);
        if (clickable) {
            cellText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The loops cover only the current rows and columns, so cells left from a
                    // larger earlier table are not touched.
                    for (int numPignon = 0; numPignon < MainActivity.param1[16]; numPignon++) {
                        for (int numCol = 1; numCol < MainActivity.param1[15] + 1; numCol++) {
                            braquets[numPignon][numCol].setBackgroundColor(Color.LTGRAY);
                            braquets[numPignon][numCol].setTypeface(null, Typeface.NORMAL);
                            // Because numCol = numPlateau + 1, these two tests equal the ones in
                            // majBraquets, so clicking and refilling grey the same corners. For
                            // example, with 3 chainrings and 10 cogs, cells (0,1), (0,2), (1,1)
                            // and (8,3), (9,2), (9,3) turn grey.
                            if (numPignon + numCol < MainActivity.param1[15]) {
                                braquets[numPignon][numCol].setBackgroundColor(Color.GRAY);
                            }
                            if (numPignon + numCol > MainActivity.param1[16]) {
                                braquets[numPignon][numCol].setBackgroundColor(Color.GRAY);
                            }
                            // The clicked cell is found by identity; indexPlateau is zero-based
                            // among the shown columns, hence numCol - 1.
                            if (cellText == braquets[numPignon][numCol]) {
                                indexPignon = numPignon;
                                indexPlateau = numCol - 1;
                            }
                        }
                    }

                    // The highlight is applied after the loop so the reset above does not wipe it.
                    cellText.setBackgroundColor(Color.RED);
                    cellText.setTypeface(null, Typeface.BOLD);
                    nbTour();
                }
            });
        }
    }

    /**
     * Fills every cell in the mode of the checked radio button, then refreshes the label through
     * nbTour. The chainring slot 13 + numPlateau - param1[15] maps the shown columns onto the last
     * param1[15] of slots 10..12: with 3 chainrings the columns use 10, 11 and 12, with 2 they use
     * 11 and 12.
     */
    private static void majBraquets() {
        for (int numPignon = 0; numPignon < MainActivity.param1[16]; numPignon++) {
            for (int numPlateau = 0; numPlateau < MainActivity.param1[15]; numPlateau++) {
                // The base value is chainring × param1[13] / (cog × 100); for example, 50 × 210 /
                // (14 × 100) = 7.5, shown as 7.50 in the second mode.
                Double braquet = (double) MainActivity.param1[13 + numPlateau - MainActivity.param1[15]] * MainActivity.param1[13] / (MainActivity.param1[numPignon] * 100);
                if (radio_Bouton2.isChecked()) {
                    braquets[numPignon][numPlateau + 1].setText(String.format("%.2f", braquet));
                } else if (radio_Bouton1.isChecked()) {
                    braquets[numPignon][numPlateau + 1].setText(String.format("%.2f", braquet * 100 / MainActivity.param1[13]));
                } else if (radio_Bouton3.isChecked()) {
                    braquets[numPignon][numPlateau + 1].setText(String.format("%.0f", braquet * MainActivity.param1[13] *100/ MainActivity.param1[13] / 2.54));
                } else if (radio_Bouton4.isChecked()) {
                    // Same quantity as nbTour, vitesse2 × 100/6 divided by the development,
                    // rearranged, with the chainring of the column as above.
                    double nbTour = Fragment0.vitesse2 * 10000 / 6 * MainActivity.param1[numPignon] / MainActivity.param1[13 + numPlateau - MainActivity.param1[15]] / MainActivity.param1[13];
                    braquets[numPignon][numPlateau + 1].setText(String.format("%.0f", nbTour) );
                }
                // Cells in the upper-left and lower-right corners are greyed; with 3 chainrings
                // and 10 cogs these are [0][0], [0][1], [1][0], [8][2], [9][1] and [9][2] in
                // [row][numPlateau] terms. All other cells keep their current background.
                if (numPignon + numPlateau < MainActivity.param1[15] - 1) {
                    braquets[numPignon][numPlateau + 1].setBackgroundColor(Color.GRAY);
                }
                if (numPignon + numPlateau > MainActivity.param1[16] - 1) {
                    braquets[numPignon][numPlateau + 1].setBackgroundColor(Color.GRAY);
                }
            }
        }
        nbTour();
    }

    /**
     * Writes Fragment0.vitesse2 × 100 / 6 divided by the selected cell's base value, rounded, in
     * Fragment0.couleur. For example, vitesse2 = 30 gives 500, and with a base of 7.5 the label
     * ends in 67 t/mn.
     */
    static void nbTour() {
        double V = Fragment0.vitesse2 * 100 / 6;
        // Development of the selected cell, with the chainring of its column, as in majBraquets.
        Double braquet = (double) MainActivity.param1[13] * MainActivity.param1[13 - MainActivity.param1[15] + indexPlateau] / (MainActivity.param1[indexPignon] * 100);
        label_VPédal.setTextColor(Fragment0.couleur);
        label_VPédal.setText(MainActivity.context.getResources().getString(R.string._VPédal) + String.format("%.0f", V / braquet) + " t/mn");
    }

    /**
     * Fragment0.calcul runs first, then nbTour reads Fragment0.vitesse2 and Fragment0.couleur for
     * the label.
     */
    static void majVitesse() {
        Fragment0.calcul();
        nbTour();
    }
}
