package com.zalvirex.motogpfUllrace;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.zalvirex.motogpfUllrace.activities.ActivityVideoByCategory;
import com.zalvirex.motogpfUllrace.activities.MainActivity;
import com.zalvirex.motogpfUllrace.adapter.VideoAdapter;
import com.zalvirex.motogpfUllrace.feed.AppConstants;
import com.zalvirex.motogpfUllrace.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zalvirex.motogpfUllrace.TestSupport.startMain;
import static com.zalvirex.motogpfUllrace.TestSupport.titles;
import static com.zalvirex.motogpfUllrace.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ad manager's banner and native list ads, with no ad network to be had. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void aFailedBannerGivesWayToAStartAppBanner() {
        MainActivity main = startMain();
        ViewGroup adRow = (ViewGroup) main.findViewById(R.id.rel_nat);
        assertEquals(2, adRow.getChildCount());
        assertTrue(adRow.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, adRow.getChildAt(0).getVisibility());
        assertTrue(adRow.getChildAt(1) instanceof Banner);
        assertEquals(View.VISIBLE, adRow.getChildAt(1).getVisibility());
    }

    @Test
    public void aFailedNativeAdRowReadsAdsAndStopsFurtherAdRows() throws Exception {
        TestSupport.useSearchServer();
        AppConstants.TITLE = "Full Race";
        AppConstants.QUERY = "Full Race";
        final ActivityVideoByCategory activity = Robolectric.setupActivity(ActivityVideoByCategory.class);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lsv_latest);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("ads_iklan", titles(list).get(8));

        RecyclerView.ViewHolder adRow = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(adRow, 8);
        waitFor(() -> ((TextView) adRow.itemView.findViewById(R.id.duration)).getText().toString().equals("ADS"));
        assertEquals(View.GONE, adRow.itemView.findViewById(R.id.bannerads).getVisibility());
        assertEquals(View.VISIBLE, adRow.itemView.findViewById(R.id.content).getVisibility());

        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        int count = adapter.getItemCount();
        for (int i = 0; i < 16; i++) {
            adapter.addItem(new VideoItem("id" + i, "Video " + i, "", "", ""), "fgddgf");
        }
        assertEquals(count + 16, adapter.getItemCount());
    }
}
