/*
 * Shows a scrolling list of videos found by one fixed search query, loaded page by page from the
 * mobile YouTube results endpoint and filterable by title. fetchVideos builds either a first-page
 * or a continuation URL from the stored tokens and starts a PageFetcher. FetchCallback strips the
 * reply's prefix and hands the JSON to parseResponse, which appends videos through addVideos and
 * saves the next tokens. ScrollListener requests the next page near the list's end,
 * RefreshListener restarts from the first page, and the search box rebuilds the adapter from the
 * loaded videos. The shared flags isLoading, isSearching and hasNextPage decide when paging may
 * run.
 */
package com.zalvirex.motogpfUllrace.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.adapter.VideoAdapter;
import com.zalvirex.motogpfUllrace.guide.AdManager;
import com.zalvirex.motogpfUllrace.model.VideoItem;
import com.zalvirex.motogpfUllrace.web.PageFetcher;
import com.zalvirex.motogpfUllrace.feed.AppConstants;
import com.zalvirex.motogpfUllrace.feed.YoutubeHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVideoByCategory extends AppCompatActivity {

    RecyclerView videoList;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    private VideoAdapter adapter;
    private LinearLayout infoLayout;
    /**
     * Every video loaded so far, in load order; allVideos is rebuilt from it after each page and
     * is the source that search filters and copies back here.
     */
    private List<VideoItem> videos;
    private List<VideoItem> allVideos;
    /**
     * True only when the last parsed page carried a next_continuation_data entry; without it
     * ScrollListener will not fetch.
     */
    private boolean hasNextPage;
    private boolean isLoading;
    /**
     * Set by pull-to-refresh so that the next page to arrive empties the list before its items are
     * added.
     */
    private boolean shouldReset;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * When this or clickTrackingParams is null or empty, the next fetch asks for the first results
     * page instead of a continuation.
     */
    private String continuation;
    private String clickTrackingParams;
    /**
     * URL-encoded AppConstants.QUERY, set once in onCreate; it stays null if encoding throws.
     */
    private String encodedQuery;
    /**
     * The most recently started fetch, kept so a refresh can cancel it.
     */
    private PageFetcher fetcher;
    private boolean isSearching = false;
    /**
     * Current search text; the empty string matches every title, since indexOf("") returns 0.
     */
    private String filterQuery = "";
    private AdManager adHelper;
    int queryLength = 0;

    /**
     * Picks the URL from the token state: with either token missing it requests the first page for
     * encodedQuery, and with both present it requests the continuation with both tokens
     * URL-encoded. Each call replaces fetcher with a new PageFetcher.
     */
    private void fetchVideos() {
        String url = null;
        if (continuation == null || continuation.isEmpty() || clickTrackingParams == null
                || clickTrackingParams.isEmpty()) {
            url = "https://m.youtube.com/results?ajax=1&layout=mobile&q=" + encodedQuery
                    + "&search_type&tsp=1&utcoffset=420";
        } else {
            try {
                url = "https://m.youtube.com/results?action_continuation=1&ajax=1&ctoken="
                        + URLEncoder.encode(continuation, "utf-8") + "&itct="
                        + URLEncoder.encode(clickTrackingParams, "utf-8")
                        + "&layout=mobile&tsp=1&utcoffset=" + "420";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // url is null only when encoding a token threw, and then no request starts.
        if (url != null) {
            fetcher = new PageFetcher(this, url, "m.youtube.com", new FetchCallback());
            fetcher.execute();
        }
    }

    /**
     * The reply's content object may hold either continuation_contents or search_results; both
     * branches read contents and continuations in the same way. If content is missing or null,
     * nothing changes, including hasNextPage.
     */
    private void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("content") && !json.isNull("content")) {
                // Cleared before parsing so that a page without a next-continuation entry ends
                // paging.
                hasNextPage = false;
                json = json.getJSONObject("content");
                if (json.has("continuation_contents") && !json.isNull("continuation_contents")) {
                    json = json.getJSONObject("continuation_contents");
                    if (json.has("contents") && !json.isNull("contents")) {
                        addVideos(json.getJSONArray("contents"));
                        if (json.has("continuations") && !json.isNull("continuations")) {
                            JSONArray continuations = json.getJSONArray("continuations");
                            // If several entries have the next_continuation_data type, the last
                            // one's tokens are kept.
                            for (int i = 0; i < continuations.length(); i++) {
                                JSONObject cont = continuations.getJSONObject(i);
                                if (StringUtils.equals(cont.getString("item_type"),
                                        "next_continuation_data")) {
                                    clickTrackingParams = cont.getString("click_tracking_params");
                                    continuation = cont.getString("continuation");
                                    hasNextPage = true;
                                }
                            }
                        }
                    } else if (continuation == null) {
                        hideRefresh("No Videos");
                    }
                } else if (json.has("search_results") && !json.isNull("search_results")) {
                    json = json.getJSONObject("search_results");
                    if (json.has("contents") && !json.isNull("contents")) {
                        addVideos(json.getJSONArray("contents"));
                        if (json.has("continuations") && !json.isNull("continuations")) {
                            JSONArray continuations = json.getJSONArray("continuations");
                            for (int i = 0; i < continuations.length(); i++) {
                                JSONObject cont = continuations.getJSONObject(i);
                                if (StringUtils.equals(cont.getString("item_type"),
                                        "next_continuation_data")) {
                                    clickTrackingParams = cont.getString("click_tracking_params");
                                    continuation = cont.getString("continuation");
                                    hasNextPage = true;
                                }
                            }
                        }
                    } else if (continuation == null) {
                        hideRefresh("No Videos");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one parsed page. When a refresh is pending, the adapter and list are emptied first,
     * so the old items are replaced rather than duplicated.
     */
    private void addVideos(JSONArray contents) {
        if (shouldReset) {
            adapter.clear();
            videos.clear();
            shouldReset = false;
        }
        List<VideoItem> items = YoutubeHelper.parseCompactVideos(contents, AppConstants.TITLE);
        videos.addAll(items);
        // allVideos is rebuilt as a full copy of videos, so a later search sees every page loaded
        // so far.
        allVideos.clear();
        allVideos.addAll(videos);

        // Only the new items that the search filter shows are appended to the adapter, so earlier
        // rows keep their positions.
        List<VideoItem> shown = filterVideos(items, filterQuery);
        for (int i = 0; i < shown.size(); i++) {
            adapter.addItem(shown.get(i), "fgddgf");
        }

    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Loads more only when scrolling stops, no filter is active, another page exists and
            // no fetch is running. Example: first visible 10, 8 children, 19 items gives
            // 10+8+1=19>=19, so it fetches; with 20 items, 19<20 and it waits.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isSearching &&
                    layoutManager.findFirstVisibleItemPosition() +
                            layoutManager.getChildCount() + 1 >= layoutManager.getItemCount()
                    && hasNextPage && !isLoading) {
                fetchVideos();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

    }

    /**
     * Called when a first-page request yields no reply or no contents.
     */
    private void hideRefresh(String message) {
        swipeRefresh.setVisibility(View.GONE);
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once; loading is shown by progressBar through
            // FetchCallback.onStart instead.
            swipeRefresh.setRefreshing(false);
            // Clearing both tokens makes fetchVideos request the first page again. shouldReset
            // then clears the list when that page arrives; a page still loading is cancelled so
            // that its reply does not take the reset.
            if (!isSearching) {
                if (fetcher != null) {
                    fetcher.cancel(true);
                }
                shouldReset = true;
                continuation = null;
                clickTrackingParams = null;
                fetchVideos();
            } else {
                progressBar.setVisibility(View.GONE);
                isLoading = false;
            }
        }

    }

    class FetchCallback implements PageFetcher.FetchListener {

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
            // Holding isLoading true from here until onResult keeps ScrollListener from starting a
            // second fetch for the same page.
            isLoading = true;
        }

        @Override
        public void onResult(String result) {
            progressBar.setVisibility(View.GONE);
            isLoading = false;
            if (result != null && !result.isEmpty()) {
                // the JSON body starts after a 4-character prefix
                Log.e("onfinish", result.substring(4, result.length()));
                parseResponse(result.substring(4, result.length()));
            } else if (continuation == null) {
                hideRefresh("No Videos");
            }
        }

    }

    /**
     * Keeps, in their original order, the items whose title contains query, ignoring case, and
     * returns them in a new list without changing modelList. Example: query "lap" keeps "Final
     * Lap" and drops "Qualifying".
     */
    public List<VideoItem> filterVideos(List<VideoItem> modelList, String query) {
        final List<VideoItem> filteredModelList = new ArrayList<>();
        for (VideoItem filteredModel : modelList) {
            final String text = filteredModel.getTitle().toLowerCase();
            if (text.toLowerCase().indexOf(query.toLowerCase()) >= 0) {

                filteredModelList.add(filteredModel);
            }
        }
        return filteredModelList;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tokens are nulled and the adapter is attached before the first fetchVideos, so the first
        // request is a first-page URL and addVideos has an adapter to fill.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_by_category);
        adHelper = new AdManager(this);

        RelativeLayout bannerLayout = (RelativeLayout) findViewById(R.id.rel_nat);
        adHelper.showBannerAd(bannerLayout);

        hasNextPage = false;
        isLoading = false;
        shouldReset = false;
        continuation = null;
        clickTrackingParams = null;
        try {
            encodedQuery = URLEncoder.encode(AppConstants.QUERY, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Left Icon
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(AppConstants.TITLE);

        videos = new ArrayList<>();
        allVideos = new ArrayList<>();
        new YoutubeHelper(this);
        infoLayout = (LinearLayout) findViewById(R.id.info);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        videoList = (RecyclerView) findViewById(R.id.lsv_latest);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoList.setLayoutManager(layoutManager);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        adapter = new VideoAdapter(this, adHelper);
        videoList.setAdapter(adapter);
        // Without a network, nothing loads until the user pulls to refresh.
        if (YoutubeHelper.isNetworkAvailable(this)) {
            Log.d("rrr", encodedQuery);
            fetchVideos();
        } else {
            Toast.makeText(this, "Failed Connect to Network!!", Toast.LENGTH_SHORT).show();

        }

        videoList.addOnScrollListener(new ScrollListener());
        swipeRefresh.setOnRefreshListener(new RefreshListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);

        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
        final MenuItem searchItem = menu.findItem(R.id.search);

        // When the search box loses focus, the action view collapses and its text is cleared.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    searchItem.collapseActionView();
                    searchView.setQuery("", false);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled; filtering already runs on every text
                // change.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each change first restores videos from allVideos, then filters allVideos, so
                // deleting characters widens the result again. A non-empty query sets isSearching,
                // which turns off paging and refresh fetches.
                queryLength = query.length();
                filterQuery = query;
                videos.clear();
                videos.addAll(allVideos);
                List<VideoItem> data = videos;

                if (queryLength > 0) {
                    isSearching = true;
                    data = filterVideos(allVideos, query);

                } else {
                    isSearching = false;
                }
                // Rebuilds the adapter from the shown list, which is either filtered or full.
                adapter.clear();
                for (int i = 0; i < data.size(); i++) {
                    adapter.addItem(data.get(i), "fgddgf");
                }

                // Returning false leaves the SearchView's default handling of the change in place.
                return false;

            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
