package com.zalvirex.motogpfUllrace;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.zalvirex.motogpfUllrace.activities.ActivitySplash;
import com.zalvirex.motogpfUllrace.activities.MainActivity;
import com.zalvirex.motogpfUllrace.fragments.FragmentFavorite;
import com.zalvirex.motogpfUllrace.fragments.FragmentRequest;
import com.zalvirex.motogpfUllrace.fragments.FragmentTabLayout;
import com.zalvirex.motogpfUllrace.preferences.About;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.zalvirex.motogpfUllrace.TestSupport.pickDrawerItem;
import static com.zalvirex.motogpfUllrace.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash and MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Test
    public void splashOpensMainActivityAfterItsDelay() {
        long start = SystemClock.uptimeMillis();
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        long waited = SystemClock.uptimeMillis() - start;
        assertTrue(waited >= 3500 && waited < 3600);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashKeepsMainActivityClosed() {
        ActivitySplash splash = Robolectric.setupActivity(ActivitySplash.class);
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void drawerItemsShowTheirScreens() {
        MainActivity main = startMain();
        assertTrue(shownFragment(main) instanceof FragmentTabLayout);
        pickDrawerItem(main, R.id.drawer_favorite);
        assertTrue(shownFragment(main) instanceof FragmentFavorite);
        pickDrawerItem(main, R.id.drawer_request);
        assertTrue(shownFragment(main) instanceof FragmentRequest);
        pickDrawerItem(main, R.id.drawer_home);
        assertTrue(shownFragment(main) instanceof FragmentTabLayout);

        pickDrawerItem(main, R.id.drawer_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.zalvirex.motogpfUllrace", rate.getDataString());
        pickDrawerItem(main, R.id.drawer_more);
        assertEquals(main.getString(R.string.more_app), shadowOf(main).getNextStartedActivity().getDataString());
        pickDrawerItem(main, R.id.drawer_about);
        assertEquals(About.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aRecreatedMainActivityKeepsTheChosenScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pickDrawerItem(controller.get(), R.id.drawer_favorite);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment(controller.get()) instanceof FragmentFavorite);
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void rateOpensTheWebPageWithoutAStoreApp() {
        MainActivity main = startMain();
        shadowOf(main.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(new ComponentName("web", "web.Browser"));
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(new ComponentName("web", "web.Browser"), web);
        pickDrawerItem(main, R.id.drawer_rate);
        assertEquals("http://play.google.com/store/apps/details?id=com.zalvirex.motogpfUllrace",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOpensAndClosesTheDrawer() {
        MainActivity main = startMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        main.onBackPressed();
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Draws frames until the drawer's slide ends, as the screen would. */
    private static void settle(MainActivity main) {
        android.view.View screen = main.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    private static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
