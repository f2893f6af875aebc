/*
 * Full-screen splash: the logo zooms from five times its size down to normal while fading in, and
 * the app name fades in afterwards. 3.5 seconds after creation, MainActivity is started and the
 * splash finishes. Pressing Back sets a flag that the delayed task checks, so leaving early does
 * not launch MainActivity.
 */
package com.zalvirex.motogpfUllrace.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvirex.motogpfUllrace.R;

public class ActivitySplash extends AppCompatActivity {

    ImageView logo;
    TextView appName;
    /**
     * Written on the main thread by onBackPressed and read by the delayed runnable, which also
     * runs on the main thread because the Handler is created there.
     */
    private boolean backPressed;

    private void startAnimations() {
        ObjectAnimator splashScaleImageX = ObjectAnimator.ofFloat(logo, "scaleX", 5f, 1f);
        splashScaleImageX.setInterpolator(new AccelerateDecelerateInterpolator());
        splashScaleImageX.setDuration(1200);

        ObjectAnimator splashScaleImageY = ObjectAnimator.ofFloat(logo, "scaleY", 5f, 1f);
        splashScaleImageY.setInterpolator(new AccelerateDecelerateInterpolator());
        splashScaleImageY.setDuration(1200);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(logo, "alpha", 0f, 1f);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.setDuration(1200);


        ObjectAnimator alphaText = ObjectAnimator.ofFloat(appName, "alpha", 0f, 1f);
        alphaText.setStartDelay(1700);
        alphaText.setDuration(500);
        alphaText.start();

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(splashScaleImageX)
                .with(splashScaleImageY)
                .with(alpha)
                .with(alphaText);
        // The whole set waits 500 ms, so the 1200 ms logo animations end about 1700 ms in, well
        // before the 3500 ms navigation delay.
        animSet.setStartDelay(500);
        animSet.start();
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle icicle) {
        // The window feature is requested before any content is set, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(icicle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(R.layout.activity_splash);

        logo = (ImageView) findViewById(R.id.imageView);
        appName = (TextView) findViewById(R.id.textView);

        startAnimations();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!backPressed) {
                    Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                    startActivity(intent);
                    // Zero for both animations removes the transition, and finish drops the splash
                    // from the back stack.
                    overridePendingTransition(0, 0);
                    finish();
                }
            }
        }, 3500);
    }

}
