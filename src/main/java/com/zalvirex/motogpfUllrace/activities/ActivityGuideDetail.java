/*
 * Shows one guide entry from a local database, with a banner ad and a medium-rectangle ad around
 * it. onCreate prepares and opens GuideDatabaseHelper, then starts LoadGuideTask with the
 * "POSITION" string from the launching intent. The task reads the entry off the main thread into
 * the title, subtitle and description fields. When it completes, it closes the database and
 * reveals the content, with the description rendered as HTML. The share menu item reads those same
 * fields, so what it sends depends on whether the task has finished.
 */
package com.zalvirex.motogpfUllrace.activities;

import android.content.Intent;
import android.database.SQLException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.guide.AdManager;
import com.zalvirex.motogpfUllrace.guide.GuideDatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityGuideDetail extends AppCompatActivity {
    AdManager adManager;
    GuideDatabaseHelper database;
    String title;
    TextView titleView;
    String subtitle;
    TextView subtitleView;
    CoordinatorLayout mainContent;
    ImageView pictureView;
    WebView webView;
    ImageView favoriteButton;
    List<Object> items;
    ProgressBar progressBar;
    CollapsingToolbarLayout toolbarLayout;
    /**
     * Holds whatever loadEntries returned for the requested position; when it is non-empty, its
     * first three elements are read in order as title, subtitle and HTML description.
     */
    ArrayList<Object> rows;
    String description;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_detail);
        adManager = new AdManager(this);
        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.rel_nat);
        adManager.showBannerAd(bannerLayout);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }
        database = new GuideDatabaseHelper(this);
        try {
            // The database has to be prepared and then opened before LoadGuideTask runs, because
            // the task queries it in the background right after these steps. A failure to prepare
            // becomes an Error, so onCreate does not continue without a database.
            database.prepareDatabase();


        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            database.openDatabase();
        } catch (SQLException e) {
            throw e;
        }

        toolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbarLayout.setTitle("");
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        pictureView = (ImageView)findViewById(R.id.picture);
        favoriteButton = (FloatingActionButton)findViewById(R.id.img_fav);
        webView = (WebView)findViewById(R.id.webView_text_desc);
        items = new ArrayList<Object>();

        // getting intent
        Bundle receivedBundle = getIntent().getExtras();

        titleView = (TextView)findViewById(R.id.title);
        subtitleView = (TextView)findViewById(R.id.subnya);
        // The key must match the extra set by the launching screen; the value is read as a String
        // and passed as the task's only parameter.
        String position = receivedBundle.getString("POSITION");
        Log.e("rrrfff", position);
        // Passed as a String[] so that the raw AsyncTask receives that same array in
        // doInBackground, where it is cast back to String[].
        new LoadGuideTask().execute(new String[]{position});

        RelativeLayout RelNat = (RelativeLayout)findViewById(R.id.RelNat);

        // A second ad, separate from the AdManager banner above, is built in code as a medium
        // rectangle using the banner unit id from resources and placed in RelNat.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId(getResources().getString(R.string.banner_id));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        RelNat.addView(mAdView);
        // The header picture is always the bundled header drawable, whatever entry is shown.
        Picasso.with(ActivityGuideDetail.this)
                .load(R.drawable.header)
                .placeholder(R.drawable.ic_thumbnail)
                .into(pictureView);
        // The floating button only shows a thank-you toast; nothing else happens on tap.
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ActivityGuideDetail.this, "Thank for using our application.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home acts like Back. Share sends the title and description as plain text joined by a
        // newline through ACTION_SEND, so title "A" and description "b" give "A\nb". Both handled
        // cases return true; other items go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_share:
                String shareBody = description;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, title+"\n"+shareBody);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private class LoadGuideTask extends AsyncTask
    {
        /**
         * Runs on the background thread. When the query returns anything, it reads indices 0, 1
         * and 2, so a non-empty result is expected to hold at least three values. The returned
         * string only reaches showResult, which passes it to the superclass and otherwise ignores
         * it.
         */
        protected String loadGuide(String... pos)
        {
            Log.e("rrr",pos[0]);
            rows = database.loadEntries(pos[0]);
            if(rows.size()>0) {
                Log.e("rrr", rows.get(0).toString());
                title = rows.get(0).toString();
                subtitle = rows.get(1).toString();
                description = rows.get(2).toString();
            }
            return "dd";
        }

        /**
         * Runs on the main thread once loading ends. It closes the database, swaps the progress bar
         * for the content and loads the description into the WebView as HTML.
         */
        protected void showResult(String result)
        {
            super.onPostExecute(result);
            // Closed here, after the single background read, so the helper serves only this one
            // load per activity instance.
            database.close();
            progressBar.setVisibility(View.GONE);
            mainContent.setVisibility(View.VISIBLE);
            titleView.setText(title);
            subtitleView.setText(subtitle);
            webView.loadData(description, "text/html", "UTF-8");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar stays visible while loading; showResult hides it and shows
            // mainContent in its place.
            progressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Object doInBackground(Object[] params)
        {
            // params is the String[] passed to execute, so the cast holds and pos[0] is the
            // position.
            return loadGuide((String[]) params);
        }


        @Override
        protected void onPostExecute(Object result)
        {
            showResult((String)result);
        }
    }



}
