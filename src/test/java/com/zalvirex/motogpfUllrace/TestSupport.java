package com.zalvirex.motogpfUllrace;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.zalvirex.motogpfUllrace.activities.MainActivity;
import com.zalvirex.motogpfUllrace.adapter.VideoAdapter;
import com.zalvirex.motogpfUllrace.model.VideoItem;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import searchserver.SearchServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests. */
public class TestSupport {

    /** Runs the main thread's tasks until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static MainActivity startMain() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Picks a drawer item as a tap on it does. */
    public static void pickDrawerItem(MainActivity main, int itemId) {
        NavigationView drawer = (NavigationView) main.findViewById(R.id.main_drawer);
        drawer.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the last started intent names, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(type.getName()));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SearchServer searchServer;

    /** Points the video search at the search stand-in on this machine. */
    public static void useSearchServer() throws IOException {
        if (searchServer == null) {
            searchServer = new SearchServer(0);
        }
        System.setProperty("search.server", "http://127.0.0.1:" + searchServer.getPort());
    }

    /** The titles of a video list's rows, "ads_iklan" for an ad row. */
    public static List<String> titles(RecyclerView list) throws Exception {
        Field items = VideoAdapter.class.getDeclaredField("items");
        items.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Object video : (List<?>) items.get(list.getAdapter())) {
            titles.add(((VideoItem) video).getTitle());
        }
        return titles;
    }

    /** Scrolls a list to its end and lets the scroll come to rest. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Pulls to refresh, as the swipe gesture does once it is released. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }
}
