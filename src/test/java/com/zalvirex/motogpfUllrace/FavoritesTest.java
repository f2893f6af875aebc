package com.zalvirex.motogpfUllrace;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvirex.motogpfUllrace.activities.ActivityVideoDetail;
import com.zalvirex.motogpfUllrace.activities.MainActivity;
import com.zalvirex.motogpfUllrace.feed.AppConstants;
import com.zalvirex.motogpfUllrace.imageloader.ImageLoader;
import com.zalvirex.motogpfUllrace.videoplay.YoutubePlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.zalvirex.motogpfUllrace.TestSupport.follow;
import static com.zalvirex.motogpfUllrace.TestSupport.pickDrawerItem;
import static com.zalvirex.motogpfUllrace.TestSupport.startMain;
import static com.zalvirex.motogpfUllrace.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's detail, its favourite button, the player, the favourites and the image loader. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.useSearchServer();
        main = startMain();
    }

    private static ActivityVideoDetail openVideo(String id, String title) {
        AppConstants.videoId = id;
        AppConstants.title = title;
        AppConstants.category = "Full Race";
        AppConstants.length = "41:30";
        AppConstants.description = "About " + title;
        ActivityVideoDetail detail = Robolectric.setupActivity(ActivityVideoDetail.class);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static int iconOf(ActivityVideoDetail detail) {
        ImageView button = (ImageView) detail.findViewById(R.id.img_fav);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFavouriteButtonSavesAndRemovesTheVideo() {
        ActivityVideoDetail detail = openVideo("fullrace004", "Full Race Jerez");
        assertEquals(R.drawable.ic_fav_outline, iconOf(detail));
        detail.findViewById(R.id.img_fav).performClick();
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_toggle, iconOf(detail));

        detail = openVideo("fullrace004", "Full Race Jerez");
        assertEquals(R.drawable.ic_fav_toggle, iconOf(detail));
        detail.findViewById(R.id.img_fav).performClick();
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_fav_outline, iconOf(detail));
        assertEquals(R.drawable.ic_fav_outline, iconOf(openVideo("fullrace004", "Full Race Jerez")));
    }

    @Test
    public void theThumbnailPlaysTheVideo() {
        ActivityVideoDetail detail = openVideo("fullrace006", "Full Race Mugello");
        detail.findViewById(R.id.picture).performClick();
        YoutubePlay player = follow(detail, YoutubePlay.class);
        assertEquals("fullrace006", player.getIntent().getStringExtra("id"));
        ViewGroup content = (ViewGroup) player.findViewById(android.R.id.content);
        String loaded = shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
        assertTrue(loaded.startsWith("https://www.youtube.com/embed/fullrace006"));
    }

    @Test
    public void shareSendsTheTitle() {
        ActivityVideoDetail detail = openVideo("fullrace006", "Full Race Mugello");
        shadowOf(detail).clickMenuItem(R.id.menu_share);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Full Race Mugello\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesListTheSavedVideosAndOpenThem() {
        openVideo("fullrace004", "Full Race Jerez").findViewById(R.id.img_fav).performClick();
        openVideo("highlight02", "Highlights Mugello").findViewById(R.id.img_fav).performClick();

        pickDrawerItem(main, R.id.drawer_favorite);
        ListView list = (ListView) main.findViewById(R.id.list);
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Full Race Jerez", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("41:30", ((TextView) list.getChildAt(0).findViewById(R.id.second)).getText().toString());
        assertEquals("Full Race", ((TextView) list.getChildAt(0).findViewById(R.id.text_category)).getText().toString());
        assertEquals("Highlights Mugello", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());

        shadowOf(list).performItemClick(1);
        ActivityVideoDetail detail = follow(main, ActivityVideoDetail.class);
        assertEquals("Highlights Mugello", ((TextView) detail.findViewById(R.id.text)).getText().toString());
        assertEquals(R.drawable.ic_fav_toggle, iconOf(detail));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView_text_desc)).getLastLoadData().data
                .contains("About Highlights Mugello"));
    }

    @Test
    public void theImageLoaderShowsThePlaceholderUntilAnImageLoads() throws Exception {
        ImageLoader loader = new ImageLoader(main);
        final ImageView image = new ImageView(main);
        loader.DisplayImage("", image);
        assertEquals(R.drawable.ic_thumbnail, shadowOf(image.getDrawable()).getCreatedFromResId());
        loader.DisplayImage("http://127.0.0.1:1/missing.png", image);
        assertEquals(R.drawable.ic_thumbnail, shadowOf(image.getDrawable()).getCreatedFromResId());

        String picture = new File("src/main/res/drawable/header.png").toURI().toString();
        loader.DisplayImage(picture, image);
        assertEquals(R.drawable.ic_thumbnail, shadowOf(image.getDrawable()).getCreatedFromResId());
        waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.ic_thumbnail);
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
