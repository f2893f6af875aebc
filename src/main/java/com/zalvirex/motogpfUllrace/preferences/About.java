package com.zalvirex.motogpfUllrace.preferences;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zalvirex.motogpfUllrace.BuildConfig;
import com.zalvirex.motogpfUllrace.R;

/**
 * Says what the app is and shows its version.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.menu_about);
        TextView aboutText = (TextView) findViewById(R.id.about_text);
        aboutText.setText(getString(R.string.app_name) + "\n"
                + getString(R.string.about_version, BuildConfig.VERSION_NAME) + "\n\n"
                + getString(R.string.about_text));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
