package com.zalvirex.motogpfUllrace;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zalvirex.motogpfUllrace.activities.ActivityGuideDetail;
import com.zalvirex.motogpfUllrace.activities.ActivityVideoByCategory;
import com.zalvirex.motogpfUllrace.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.zalvirex.motogpfUllrace.TestSupport.follow;
import static com.zalvirex.motogpfUllrace.TestSupport.startMain;
import static com.zalvirex.motogpfUllrace.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tabs, a category's videos and the guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryOpensItsVideos() throws Exception {
        TestSupport.useSearchServer();
        MainActivity main = startMain();
        ListView list = (ListView) main.findViewById(R.id.list);
        shadowOf(list).populateItems();
        assertEquals(5, list.getChildCount());
        assertEquals("Highlights", text(list.getChildAt(1), R.id.category_title));

        shadowOf(list).performItemClick(1);
        final ActivityVideoByCategory videos = follow(main, ActivityVideoByCategory.class);
        assertEquals("Highlights", videos.getTitle().toString());
        waitFor(() -> videos.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(5, TestSupport.titles((android.support.v7.widget.RecyclerView) videos.findViewById(R.id.lsv_latest)).size());
    }

    @Test
    public void theGuideListsItsEntriesAndShowsOne() throws Exception {
        MainActivity main = startMain();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        ListView list = (ListView) main.findViewById(R.id.list);
        shadowOf(list).populateItems();
        assertEquals(4, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("Reading the flags", text(second, R.id.text));
        assertEquals("What the marshals tell riders", text(second, R.id.second));

        shadowOf(list).performItemClick(1);
        final ActivityGuideDetail guide = follow(main, ActivityGuideDetail.class);
        assertEquals("2", guide.getIntent().getStringExtra("POSITION"));
        waitFor(() -> guide.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("Reading the flags", text(guide.getWindow().getDecorView(), R.id.title));
        assertEquals("What the marshals tell riders", text(guide.getWindow().getDecorView(), R.id.subnya));
        String content = shadowOf((WebView) guide.findViewById(R.id.webView_text_desc)).getLastLoadData().data;
        assertTrue(content.contains("<b>Red</b>: the session is stopped."));

        shadowOf(guide).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(guide).getNextStartedActivity();
        assertEquals("Reading the flags\n" + content, share.getStringExtra(Intent.EXTRA_TEXT));
        guide.findViewById(R.id.img_fav).performClick();
        assertEquals("Thank for using our application.", ShadowToast.getTextOfLatestToast());
        assertTrue(((ViewGroup) guide.findViewById(R.id.RelNat)).getChildAt(0) instanceof AdView);
        assertEquals(2, ((ViewGroup) guide.findViewById(R.id.rel_nat)).getChildCount());
    }
}
