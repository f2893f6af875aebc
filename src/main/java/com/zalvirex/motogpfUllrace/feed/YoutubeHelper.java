package com.zalvirex.motogpfUllrace.feed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalvirex.motogpfUllrace.model.VideoItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the video search's replies.
 */
public class YoutubeHelper {

    public YoutubeHelper(Context context) {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Turns the compact_video entries of a reply's contents into videos of the given category;
     * entries of other types are skipped.
     */
    public static List<VideoItem> parseCompactVideos(JSONArray contents, String category) {
        List<VideoItem> videos = new ArrayList<>();
        for (int i = 0; i < contents.length(); i++) {
            JSONObject entry = contents.optJSONObject(i);
            if (entry != null && "compact_video".equals(entry.optString("item_type"))) {
                videos.add(new VideoItem(entry.optString("encrypted_id"), entry.optString("title"),
                        entry.optString("description"), category, entry.optString("length")));
            }
        }
        return videos;
    }
}
