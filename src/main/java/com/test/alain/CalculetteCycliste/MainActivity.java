package com.test.alain.CalculetteCycliste;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Activité principale : tient les paramètres partagés par les onglets, les sauvegarde, et porte
 * les quatre onglets (Vitesse, Corps, Braquets, Graphique) dans un ViewPager.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

    static final String PRÉFÉRENCES = "paramètres";
    static final int MENU_UNITÉS = 1;

    static Context context;
    static ActionBar actionBar;

    /**
     * 0..9 dents des pignons, 10..12 petit, moyen et grand plateau, 13 circonférence de la roue en
     * cM, 14 poids du vélo en kG, 15 nombre de plateaux (2 ou 3), 16 nombre de pignons (5..10).
     */
    static final int[] défauts1 = {11, 12, 13, 14, 15, 17, 19, 21, 23, 25, 30, 39, 52, 212, 9, 3, 10};
    static int[] param1 = défauts1.clone();
    /**
     * 0 poids du cycliste en kG, 1 âge, 2 Fc de repos, 3 Fc max, 4 puissance max en W, 5 rendement
     * musculaire en %, 6 taille en cM, 7 unités (0 métrique, sinon anglo-saxonnes).
     */
    static final int[] défauts2 = {72, 40, 60, 180, 300, 22, 175, 0};
    static int[] param2 = défauts2.clone();

    // Chaque fragment met le sien à vrai une fois ses vues liées
    static boolean semaphore0, semaphore1, semaphore2;

    // Conversions vers les unités affichées : km par mile, cm par pouce, kg par livre
    static double convD = 1, convD2 = 1, convP = 1;
    static String texteP = "kG", texteD = "cM";

    ViewPager vuePager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        semaphore0 = false;
        semaphore1 = false;
        semaphore2 = false;

        // Valeurs sauvegardées, à défaut celles par défaut
        SharedPreferences préférences = getSharedPreferences(PRÉFÉRENCES, MODE_PRIVATE);
        for (int i = 0; i < param1.length; i++) {
            param1[i] = préférences.getInt("param1_" + i, défauts1[i]);
        }
        for (int i = 0; i < param2.length; i++) {
            param2[i] = préférences.getInt("param2_" + i, défauts2[i]);
        }

        if (param2[7] != 0) {  // système anglo-saxon
            convD = 1.6;
            convD2 = 2.54;
            convP = 0.4536;
            texteP = "Lbs";
            texteD = "Inches";
        } else {
            convD = 1;
            convD2 = 1;
            convP = 1;
            texteP = "kG";
            texteD = "cM";
        }

        setContentView(R.layout.activity_main);
        actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Les quatre onglets restent en vie, leurs vues sont donc liées dans l'ordre 0, 1, 2, 3
        vuePager = (ViewPager) findViewById(R.id.pager);
        vuePager.setAdapter(new AdaptateurOnglets(getSupportFragmentManager()));
        vuePager.setOffscreenPageLimit(3);
        vuePager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                actionBar.setSelectedNavigationItem(position);
            }
        });

        int[] titres = {R.string.titre_section0, R.string.titre_section1, R.string.titre_section2, R.string.titre_section3};
        for (int titre : titres) {
            actionBar.addTab(actionBar.newTab().setText(titre).setTabListener(this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_UNITÉS, Menu.NONE, R.string.unites);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_UNITÉS) {
            // Bascule métrique / anglo-saxon, puis recrée l'activité pour que chaque onglet suive
            param2[7] = (param2[7] == 0) ? 1 : 0;
            majParam();
            recreate();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        vuePager.setCurrentItem(tab.getPosition());
        if (tab.getPosition() == 3) {  // le graphique suit la table des braquets
            Fragment4.reprise();
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Sauvegarde param1 et param2.
     */
    static void majParam() {
        SharedPreferences.Editor éditeur = context.getSharedPreferences(PRÉFÉRENCES, MODE_PRIVATE).edit();
        for (int i = 0; i < param1.length; i++) {
            éditeur.putInt("param1_" + i, param1[i]);
        }
        for (int i = 0; i < param2.length; i++) {
            éditeur.putInt("param2_" + i, param2[i]);
        }
        éditeur.apply();
    }

    /**
     * Range valeur dans param1[index] si b est vrai, sinon dans param2[index], puis sauvegarde.
     */
    static void majParam(int valeur, int index, boolean b) {
        if (b) {
            param1[index] = valeur;
        } else {
            param2[index] = valeur;
        }
        majParam();
    }

    class AdaptateurOnglets extends FragmentPagerAdapter {

        AdaptateurOnglets(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return Fragment0.newInstance(position);
                case 1:
                    return Fragment1.newInstance(position, getString(R.string.titre_section1));
                case 2:
                    return Fragment2.newInstance(position);
                default:
                    return Fragment4.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            return 4;
        }
    }
}
