package com.zalvirex.motogpfUllrace;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvirex.motogpfUllrace.activities.ActivityVideoByCategory;
import com.zalvirex.motogpfUllrace.activities.ActivityVideoDetail;
import com.zalvirex.motogpfUllrace.activities.MainActivity;
import com.zalvirex.motogpfUllrace.feed.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalvirex.motogpfUllrace.TestSupport.follow;
import static com.zalvirex.motogpfUllrace.TestSupport.pullToRefresh;
import static com.zalvirex.motogpfUllrace.TestSupport.scrollToEnd;
import static com.zalvirex.motogpfUllrace.TestSupport.startMain;
import static com.zalvirex.motogpfUllrace.TestSupport.titles;
import static com.zalvirex.motogpfUllrace.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category's videos and a video's related list, searched through the search stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {

    private static final List<String> FIRST_PAGE = Arrays.asList("Full Race Qatar Night Round",
            "Full Race Argentina", "Full Race Austin", "Full Race Jerez", "Full Race Le Mans",
            "Full Race Mugello", "Full Race Barcelona", "Full Race Assen", "ads_iklan",
            "Full Race Sachsenring", "Full Race Brno");

    @Before
    public void setUp() throws Exception {
        TestSupport.useSearchServer();
    }

    private static ActivityVideoByCategory openCategory(String name) throws Exception {
        AppConstants.TITLE = name;
        AppConstants.QUERY = name;
        final ActivityVideoByCategory activity = Robolectric.setupActivity(ActivityVideoByCategory.class);
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return activity;
    }

    private static void waitForList(final View activityView) throws Exception {
        waitFor(() -> activityView.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void categoryListsItsVideosPagesAndRefreshes() throws Exception {
        ActivityVideoByCategory activity = openCategory("Full Race");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lsv_latest);
        assertEquals(FIRST_PAGE, titles(list));

        scrollToEnd(list);
        waitForList(activity.getWindow().getDecorView());
        List<String> all = titles(list);
        assertEquals(Arrays.asList("Full Race Red Bull Ring", "Full Race Valencia Finale", "Highlights Qatar"),
                all.subList(11, all.size()));

        // The last page had no continuation, so a further scroll loads nothing.
        scrollToEnd(list);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(14, list.getAdapter().getItemCount());

        pullToRefresh((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout));
        waitForList(activity.getWindow().getDecorView());
        // The ad row was shown and its native ad failed, so the new first page has no ad row.
        List<String> videos = new ArrayList<>(FIRST_PAGE);
        videos.remove("ads_iklan");
        assertEquals(videos, titles(list));
    }

    @Test
    public void searchViewFiltersTheLoadedVideos() throws Exception {
        ActivityVideoByCategory activity = openCategory("Full Race");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lsv_latest);
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
        search.setQuery("MUGELLO", false);
        assertEquals(Arrays.asList("Full Race Mugello"), titles(list));
        // Every row the list holds is announced to the RecyclerView, ad rows included.
        final int[] announced = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                announced[0] += count;
            }
        });
        search.setQuery("", false);
        assertEquals(FIRST_PAGE, titles(list));
        assertEquals(FIRST_PAGE.size(), announced[0]);
    }

    @Test
    public void aPageArrivingUnderAFilterKeepsEveryVideo() throws Exception {
        ActivityVideoByCategory activity = openCategory("Full Race");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lsv_latest);
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        scrollToEnd(list);
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("qatar", false);
        held.get(0).run();
        waitForList(activity.getWindow().getDecorView());
        assertEquals(Arrays.asList("Full Race Qatar Night Round", "Highlights Qatar"), titles(list));

        search.setQuery("", false);
        List<String> all = new ArrayList<>(titles(list));
        all.removeIf("ads_iklan"::equals);
        assertEquals(13, all.size());
        assertEquals("Highlights Qatar", all.get(12));
    }

    @Test
    public void withoutANetworkOnlyAToastShows() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityVideoByCategory activity = openCategory("Full Race");
        assertEquals("Failed Connect to Network!!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.lsv_latest)).getAdapter().getItemCount());
    }

    @Test
    public void aQueryWithoutMatchesHidesTheList() throws Exception {
        ActivityVideoByCategory activity = openCategory("Sidecar");
        assertEquals(View.GONE, activity.findViewById(R.id.swipeRefreshLayout).getVisibility());
    }

    @Test
    public void aVideoOpensItsDetailWithRelatedVideos() throws Exception {
        MainActivity main = startMain();
        ActivityVideoByCategory activity = openCategory("Full Race");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lsv_latest);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 5);
        row.itemView.performClick();

        ActivityVideoDetail detail = follow(activity, ActivityVideoDetail.class);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Full Race Mugello", ((TextView) detail.findViewById(R.id.text)).getText().toString());
        assertEquals("Full Race", ((TextView) detail.findViewById(R.id.text_category)).getText().toString());
        WebView description = (WebView) detail.findViewById(R.id.webView_text_desc);
        assertTrue(shadowOf(description).getLastLoadData().data.contains("Top speed record on the main straight."));

        // The related list is the search for the title: every "Full Race" video, and Mugello's
        // other videos.
        waitForList(detail.getWindow().getDecorView());
        RecyclerView related = (RecyclerView) detail.findViewById(R.id.lsv_latest);
        assertEquals(11, titles(related).size());
        scrollToEnd(related);
        waitForList(detail.getWindow().getDecorView());
        List<String> all = new ArrayList<>(titles(related));
        assertTrue(all.containsAll(Arrays.asList("Highlights Mugello", "Onboard Lap Mugello")));
        all.remove("ads_iklan");
        pullToRefresh((SwipeRefreshLayout) detail.findViewById(R.id.swipeRefreshLayout));
        waitForList(detail.getWindow().getDecorView());
        assertEquals(all.subList(0, 10), titles(related));
    }
}
