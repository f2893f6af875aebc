/*
 * Hosts the main screen. It initializes the ad SDK and creates an AdManager kept in a static field
 * for other screens, shows a banner, sets up the toolbar and navigation drawer, and swaps
 * fragments into frame_container as drawer items are picked. Back presses and the home button
 * toggle the drawer instead of leaving. The StartAppAd taken from the AdManager receives this
 * activity's pause and resume calls.
 */
package com.zalvirex.motogpfUllrace.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.fragments.FragmentFavorite;
import com.zalvirex.motogpfUllrace.fragments.FragmentRequest;
import com.zalvirex.motogpfUllrace.fragments.FragmentTabLayout;
import com.zalvirex.motogpfUllrace.guide.AdManager;
import com.zalvirex.motogpfUllrace.preferences.About;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity {

    SharedPreferences preferences;
    Toolbar toolbar;
    /**
     * Replaced on every onCreate; ActivityVideoDetail passes this value to its list adapter.
     */
    public static AdManager nativeAdLoader;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    private StartAppAd startAppAd;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back only closes or opens the drawer and never calls the superclass, so the activity is
        // not finished through Back.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized and its splash disabled before the AdManager and banner are
        // created.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), false);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_main);

        nativeAdLoader = new AdManager(MainActivity.this);
        // Kept so that onPause and onResume can be forwarded to it.
        startAppAd = nativeAdLoader.getStartAppAd();
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel_nat);
        nativeAdLoader.showBannerAd(layout);

        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.main_drawer);
        fragmentManager = getSupportFragmentManager();
        // The transaction is begun on every creation but committed only on the first, when there
        // is no saved state.
        transaction = fragmentManager.beginTransaction();
        // On recreation the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            transaction.replace(R.id.frame_container, new FragmentTabLayout()).commit();
        }

        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // The picked item is checked and the drawer closed first. Each following
                        // if compares against a different id, so at most one branch runs.
                        menuItem.setChecked(true);
                        drawerLayout.closeDrawers();
                        if (menuItem.getItemId() == R.id.drawer_home) {
                            fragmentManager.beginTransaction().replace(R.id.frame_container, new FragmentTabLayout()).commit();
                        }
                        if (menuItem.getItemId() == R.id.drawer_favorite) {
                            fragmentManager.beginTransaction().replace(R.id.frame_container, new FragmentFavorite()).commit();
                        }
                        if (menuItem.getItemId() == R.id.drawer_rate) {
                            final String appPackageName = getPackageName();

                            // The store app's market scheme is tried first; if no activity handles
                            // it, the web page for the same package is opened.
                            try {
                                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            } catch (ActivityNotFoundException anfe) {
                                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                        }

                        if (menuItem.getItemId() == R.id.drawer_more) {
                            MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_app))));

                        }
                        if (menuItem.getItemId() == R.id.drawer_request) {
                            fragmentManager.beginTransaction().replace(R.id.frame_container, new FragmentRequest()).commit();
                        }
                        if (menuItem.getItemId() == R.id.drawer_about) {

                            Intent toAbout = new Intent(getBaseContext(), About.class);
                            // The About screen is not started directly; its intent is handed to
                            // the AdManager's showInterstitial.
                            nativeAdLoader.showInterstitial(toAbout);
                        }
                        if (menuItem.getItemId() == R.id.drawer_exit) {
                            // System.exit ends the whole process at once rather than finishing
                            // only this activity.
                            System.exit(0);
                        }
                        return false;
                    }
                });

        // The toggle ties the drawer to the toolbar's navigation icon, and syncState sets the icon
        // to match the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button behaves like Back, toggling the drawer.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad object is paused and resumed together with the activity.
        startAppAd.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }
}
