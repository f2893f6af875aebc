/*
 * Shows the details of the video currently held in AppConstants: title, category, HTML
 * description, thumbnail and favorite state. Below them it shows a paged list of related videos
 * found by searching with that title. onCreate looks up the views, calls populateViews, then calls
 * loadVideos if a network is available. loadVideos builds either a first-page search URL or a
 * continuation URL and hands it to a PageFetcher, whose SearchCallback passes the reply to
 * parseResponse, which appends items through addVideos. The scroll listener, the refresh listener
 * and these callbacks share isLoading, hasMore, resetOnLoad and the two continuation strings,
 * which together decide whether the next request continues or restarts the list.
 */
package com.zalvirex.motogpfUllrace.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.adapter.VideoAdapter;
import com.zalvirex.motogpfUllrace.feed.AppConstants;
import com.zalvirex.motogpfUllrace.feed.YoutubeHelper;
import com.zalvirex.motogpfUllrace.guide.AdManager;
import com.zalvirex.motogpfUllrace.guide.FavoritesDb;
import com.zalvirex.motogpfUllrace.model.Clip;
import com.zalvirex.motogpfUllrace.model.VideoItem;
import com.zalvirex.motogpfUllrace.videoplay.YoutubePlay;
import com.zalvirex.motogpfUllrace.web.PageFetcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoDetail extends AppCompatActivity {


    ImageView favoriteButton;
    TextView titleView, categoryView;
    WebView descriptionView;
    /**
     * Set only when the thumbnail is tapped, copied from AppConstants.videoId just before the
     * player is launched.
     */
    String videoId;
    ImageView thumbnailView;
    FavoritesDb favoritesDb;
    CollapsingToolbarLayout collapsingToolbar;
    CoordinatorLayout mainContent;
    AdManager nativeAdLoader;

    RecyclerView recyclerView;
    /**
     * Holds every parsed item since the last refresh; displayedVideos is rebuilt as a full copy of
     * it after each page.
     */
    private List<VideoItem> videos;
    private List<VideoItem> displayedVideos;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private VideoAdapter adapter;

    /**
     * Only seeds encodedQuery at construction; loadVideos overwrites encodedQuery with the encoded
     * title before building any URL.
     */
    private String searchQuery = "chashier toys for kids";

    /**
     * Both paging and refresh check this flag, and it starts out false.
     */
    private boolean isEndReached = false;
    int page = 0;
    /**
     * Becomes true only when the latest reply carried a next_continuation_data entry;
     * parseResponse clears it at the start of each reply that has content.
     */
    private boolean hasMore = false;
    /**
     * True between SearchCallback.onStart and onResult, which keeps the scroll listener from
     * starting a second fetch.
     */
    private boolean isLoading = false;
    /**
     * Set by a refresh so that the next batch in addVideos clears the adapter and list first,
     * replacing the list instead of appending to it.
     */
    private boolean resetOnLoad = false;
    /**
     * When both strings are non-empty, loadVideos requests the next page; when either is null or
     * empty, it runs a first-page search.
     */
    private String continuationToken = null, clickTrackingParams = null;
    private String encodedQuery = Uri.encode(searchQuery);
    /**
     * The most recent fetch task, kept so that a refresh can cancel it.
     */
    private PageFetcher fetcher;


    @Override
    public void onBackPressed() {
        // finishAfterTransition lets a shared-element transition run in reverse before the
        // activity closes.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        nativeAdLoader = new AdManager(ActivityVideoDetail.this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel_nat);
        // A banner ad is placed in the rel_nat container at the top of the screen setup.
        nativeAdLoader.showBannerAd(layout);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("");
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        thumbnailView = (ImageView) findViewById(R.id.picture);
        favoriteButton = (FloatingActionButton) findViewById(R.id.img_fav);
        titleView = (TextView) findViewById(R.id.text);
        categoryView = (TextView) findViewById(R.id.text_category);
        descriptionView = (WebView) findViewById(R.id.webView_text_desc);
        favoritesDb = new FavoritesDb(ActivityVideoDetail.this);
        // populateViews writes into the views looked up above and attaches their click listeners,
        // so it has to run after those lookups.
        populateViews();


        videos = new ArrayList<>();
        displayedVideos = new ArrayList<>();
        new YoutubeHelper(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        recyclerView = (RecyclerView) findViewById(R.id.lsv_latest);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        // The adapter receives MainActivity's static AdManager, so the value it gets depends on
        // MainActivity having run onCreate earlier in this process.
        adapter = new VideoAdapter(ActivityVideoDetail.this, MainActivity.nativeAdLoader);
        recyclerView.setAdapter(adapter);


        // Only the first load depends on this connectivity check; if there is no network, nothing
        // is requested and the list stays empty until a swipe refresh.
        if (YoutubeHelper.isNetworkAvailable(this)) {
            loadVideos();
        } else {
            Toast.makeText(this, "Failed Connect to Network!!", Toast.LENGTH_SHORT).show();
        }


        recyclerView.addOnScrollListener(new LoadMoreListener());
        swipeRefresh.setOnRefreshListener(new RefreshListener());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_share:
                Html.fromHtml(AppConstants.description).toString();

                // Shares only the title and a trailing newline, as plain text, through
                // ACTION_SEND.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, AppConstants.title + "\n");
                intent.setType("text/plain");
                startActivity(intent);
                break;
            default:
                // Unhandled items go to the superclass; handled ones fall out of the switch and
                // return true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void populateViews() {


        titleView.setText(AppConstants.title);
        categoryView.setText(AppConstants.category);
        descriptionView.setBackgroundColor(Color.parseColor("#ffffff"));
        // The description WebView gets a white background and is made non-focusable.
        descriptionView.setFocusableInTouchMode(false);
        descriptionView.setFocusable(false);
        descriptionView.getSettings().setDefaultTextEncodingName("UTF-8");
        int fontSize = getResources().getInteger(R.integer.font_size);
        descriptionView.getSettings().setDefaultFontSize(fontSize);
        String mimeType = "text/html; charset=UTF-8";
        String encoding = "utf-8";

        // The description is inserted as raw HTML into the body with grey text. The charset in the
        // MIME type matches the UTF-8 default encoding set above.
        String htmlText = "<html><head><style type=\"text/css\">body{color: #525252;}</style></head><body>" + AppConstants.description + "</body></html>";
        descriptionView.loadData(htmlText, mimeType, encoding);

        // The thumbnail URL is built from the video id, and a placeholder drawable is shown until
        // the image loads.
        Picasso.with(this)
                .load("http://img.youtube.com/vi/" + AppConstants.videoId + "/hqdefault.jpg")
                .placeholder(R.drawable.ic_thumbnail)
                .into(thumbnailView, new Callback() {
                    @Override
                    public void onSuccess() {

                        Palette.from(((BitmapDrawable) thumbnailView.getDrawable()).getBitmap()).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                            }
                        });
                    }

                    @Override
                    public void onError() {
                    }
                });


        // The icon starts as an outline when the favorites store has no row for this id, and as
        // filled when the first row's id equals it.
        List<Clip> clipList = favoritesDb.findFavorites(AppConstants.videoId);
        if (clipList.size() == 0) {
            favoriteButton.setImageResource(R.drawable.ic_fav_outline);
        } else if (clipList.get(0).getId().equals(AppConstants.videoId)) {
            favoriteButton.setImageResource(R.drawable.ic_fav_toggle);
        }

        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("fff", "https://www.youtube.com/watch?v=" + AppConstants.videoId);
                videoId = AppConstants.videoId;

                Intent toYoutube = new Intent(ActivityVideoDetail.this, YoutubePlay.class);

                toYoutube.putExtra("id", videoId);
                startActivity(toYoutube);

            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is queried again on each tap so the toggle follows what is stored.
                // With no row, a Clip built from AppConstants, with the video id in its first two
                // positions, is added. Otherwise the row is removed only when the first result's
                // getName() equals the video id.
                List<Clip> mainClips = favoritesDb.findFavorites(AppConstants.videoId);
                if (mainClips.size() == 0) {
                    Clip clip = new Clip(AppConstants.videoId, AppConstants.videoId, AppConstants.title, "", AppConstants.length, AppConstants.category, "", AppConstants.description, "");
                    favoritesDb.addFavorite(clip);
                    Toast.makeText(ActivityVideoDetail.this.getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
                    favoriteButton.setImageResource(R.drawable.ic_fav_toggle);
                } else if (mainClips.get(0).getName().equals(AppConstants.videoId)) {
                    favoritesDb.removeFavorite(AppConstants.videoId);
                    Toast.makeText(ActivityVideoDetail.this.getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
                    favoriteButton.setImageResource(R.drawable.ic_fav_outline);
                }
            }
        });
    }

    class LoadMoreListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Paging is checked only once scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!isEndReached) {
                    // Example: with the first visible position at 10 and 6 attached children,
                    // lastItem is 16. With 17 items, 16 + 1 >= 17, so a page is requested; with 18
                    // items, it is not.
                    int lastItem = layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount();
                    if (lastItem + 1 >= layoutManager.getItemCount()) {
                        // A page is requested only while the last reply offered a continuation and
                        // no fetch is in flight.
                        if (hasMore && !isLoading) loadVideos();
                    }
                }
            }
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // The swipe spinner is hidden at once, and the progress bar reports the reload
            // instead.
            swipeRefresh.setRefreshing(false);
            if (!isEndReached) {
                // A page still loading is cancelled so that its reply does not take the reset.
                if (fetcher != null) {
                    fetcher.cancel(true);
                }
                // Clearing both tokens makes loadVideos start a fresh first-page search, and
                // resetOnLoad makes that reply replace the list.
                resetOnLoad = true;
                continuationToken = null;
                clickTrackingParams = null;
                loadVideos();
            } else {
                progressBar.setVisibility(View.GONE);
                isLoading = false;
            }
        }
    }

    /**
     * The reply comes in one of two shapes: content.continuation_contents for later pages or
     * content.search_results for the first page. In both, the contents array goes to addVideos,
     * then the continuations array is scanned for an entry whose item_type is
     * next_continuation_data, which supplies the next tokens and sets hasMore. If a JSONException
     * occurs, it is printed, and any state already changed stays changed, for example hasMore left
     * false.
     */
    private void parseResponse(String response) {

        try {

            JSONObject jsonObject   = new JSONObject(response);
            boolean hasContent      = jsonObject.has("content") && !jsonObject.isNull("content");

            if(hasContent) {
                // Cleared first so that a reply without a next_continuation_data entry ends
                // paging.
                hasMore     = false;
                jsonObject  = jsonObject.getJSONObject("content");
                hasContent  = jsonObject.has("continuation_contents") && !jsonObject.isNull("continuation_contents");

                if(hasContent) {
                    jsonObject  = jsonObject.getJSONObject("continuation_contents");
                    hasContent  = jsonObject.has("contents") && !jsonObject.isNull("contents");

                    if(hasContent) {
                        JSONArray array = jsonObject.getJSONArray("contents");
                        addVideos(array);

                        if((jsonObject.has("continuations") && !jsonObject.isNull("continuations"))) {
                            JSONArray tokens = jsonObject.getJSONArray("continuations");

                            // If several entries match, the last one supplies the tokens.
                            for(int j=0; j<tokens.length(); j++) {
                                JSONObject token = tokens.getJSONObject(j);

                                if(StringUtils.equals(token.getString("item_type"), "next_continuation_data")) {
                                    clickTrackingParams  = token.getString("click_tracking_params");
                                    continuationToken    = token.getString("continuation");
                                    hasMore              = true;
                                }
                            }
                        }

                    }
                } else {
                    // This branch handles the first-page search reply, which has the same contents
                    // and continuations layout under search_results.
                    hasContent  = jsonObject.has("search_results") && !jsonObject.isNull("search_results");

                    if(hasContent) {
                        jsonObject  = jsonObject.getJSONObject("search_results");
                        hasContent  = jsonObject.has("contents") && !jsonObject.isNull("contents");

                        if(hasContent) {
                            JSONArray array = jsonObject.getJSONArray("contents");
                            addVideos(array);

                            if((jsonObject.has("continuations") && !jsonObject.isNull("continuations"))) {
                                JSONArray tokens = jsonObject.getJSONArray("continuations");

                                for(int j=0; j<tokens.length(); j++) {
                                    JSONObject token = tokens.getJSONObject(j);

                                    if(StringUtils.equals(token.getString("item_type"), "next_continuation_data")) {
                                        clickTrackingParams  = token.getString("click_tracking_params");
                                        continuationToken    = token.getString("continuation");
                                        hasMore              = true;
                                    }
                                }
                            }

                        }

                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void addVideos(JSONArray array) {
        // The reset happens here, inside the reply, rather than when the refresh starts, so the
        // old list stays visible until new items arrive.
        if(resetOnLoad) {
            adapter.clear();
            videos.clear();
            resetOnLoad = false;
        }

        // Items are parsed with the fixed label "New Release".
        List<VideoItem> items = YoutubeHelper.parseCompactVideos(array, "New Release");
        videos.addAll(items);
        displayedVideos.clear();
        displayedVideos.addAll(videos);

        // Only the new batch is added to the adapter, one item at a time; earlier items are
        // already there unless a reset just cleared them.
        for(int x=0; x<items.size(); x++) {
            adapter.addItem(items.get(x), "fgddgf");
        }

    }

    /*
     * Search the videos
     */
    private void loadVideos() {
        // The search text is taken from AppConstants.title at call time, so it follows whichever
        // video is current.
        encodedQuery = Uri.encode(AppConstants.title);

        String url = null;

        if(continuationToken != null && !continuationToken.isEmpty() && clickTrackingParams != null && !clickTrackingParams.isEmpty()) {
            try {

                // Both tokens are URL-encoded. If encoding throws, url stays null and no fetch
                // starts.
                url = "https://m.youtube.com/results?" +
                        "action_continuation=1" +
                        "&ajax=1" +
                        "&ctoken="      + URLEncoder.encode(continuationToken, "utf-8") +
                        "&itct="        + URLEncoder.encode(clickTrackingParams, "utf-8") +
                        "&layout=mobile" +
                        "&tsp=1" +
                        "&utcoffset=420";

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {

            // The first-page search uses the encoded title and fixed sort and type parameters.
            url = "https://m.youtube.com/results?" +
                    "ajax=1" +
                    "&layout=mobile" +
                    "&q="               + encodedQuery +
                    "&search_sort=relevance" +
                    "&search_type=search_all" +
                    "&tsp=1" +
                    "&uploaded" +
                    "&utcoffset=420";

        }

        if(url != null) {
            // A new fetcher replaces the stored one each time, so refresh can cancel only the
            // latest request.
            fetcher = new PageFetcher(this, url, "m.youtube.com", new SearchCallback());
            fetcher.execute();
        }
    }

    class SearchCallback implements PageFetcher.FetchListener {

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            // isLoading is set when the fetch actually starts, not when loadVideos is called.
            isLoading = true;
        }

        @Override
        public void onResult(String result) {
            progressBar.setVisibility(View.GONE);
            // The loading flag is cleared before parsing, so a null or empty reply leaves paging
            // free to try again on the next scroll stop.
            isLoading = false;

            if(result != null && !result.isEmpty()) {
                Log.e("rrrr", result.substring(4, result.length()));
                // The first four characters of the reply are dropped, and the rest is parsed as
                // JSON.
                parseResponse(result.substring(4, result.length()));
            }
        }
    }
}
