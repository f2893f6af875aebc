package com.zalvirex.motogpfUllrace.web;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvirex.motogpfUllrace.guide.StreamUtils;

import java.io.IOException;

/**
 * Fetches a page off the main thread and hands its body, or null on failure, to the listener on
 * the main thread. The system property search.server (such as http://127.0.0.1:8089) stands in
 * for https://host.
 */
public class PageFetcher extends AsyncTask<String, Void, String> {

    public interface FetchListener {
        void onStart();

        void onResult(String result);
    }

    private final String url;
    private final FetchListener listener;

    public PageFetcher(Context context, String url, String host, FetchListener listener) {
        String server = System.getProperty("search.server");
        this.url = server == null ? url : url.replace("https://" + host, server);
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            return new String(StreamUtils.readUrl(url), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        listener.onResult(result);
    }
}
