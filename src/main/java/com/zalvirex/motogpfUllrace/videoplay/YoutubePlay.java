package com.zalvirex.motogpfUllrace.videoplay;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays the video whose id comes in the extra "id" in the video site's embed player.
 */
public class YoutubePlay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView player = new WebView(this);
        player.getSettings().setJavaScriptEnabled(true);
        setContentView(player);
        player.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("id") + "?autoplay=1");
    }
}
