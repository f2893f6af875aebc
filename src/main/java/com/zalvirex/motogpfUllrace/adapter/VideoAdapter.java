/*
 * Feeds a RecyclerView with VideoItem rows and mixes in native ad placeholders as items are
 * appended. addItem inserts the placeholders. bindItem shows either an AdManager native ad or the
 * video's title, thumbnail and length. A tap copies the video's fields into static AppConstants
 * fields, then hands a detail intent to AdManager along with its interstitial.
 */
package com.zalvirex.motogpfUllrace.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.activities.ActivityVideoDetail;
import com.zalvirex.motogpfUllrace.feed.AppConstants;
import com.zalvirex.motogpfUllrace.guide.AdManager;
import com.zalvirex.motogpfUllrace.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {
    private final List<VideoItem> items;
    private final Context context;
    private final Activity activity;
    private final AdManager adManager;
    /**
     * Number of placeholders inserted so far, capped at 7; clear() does not reset it, so the cap
     * spans the adapter's lifetime.
     */
    private int adCount;

    public VideoAdapter(Context context, AdManager manager) {
        this.context = context;
        // The context must be an Activity, or this cast throws.
        activity = (Activity) context;
        items = new ArrayList<>();
        this.adManager = manager;
        adCount = 0;
    }

    public VideoViewHolder createItem(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list, parent, false);
        return new VideoViewHolder(view);
    }

    public void clear() {
        items.clear();
        this.notifyDataSetChanged();
    }

    public void bindItem(VideoViewHolder holder, int position) {
        VideoItem video = items.get(position);
        String title = video.getTitle();
        // Placeholders are recognized only by this title, so any item titled "ads_iklan" is shown
        // as an ad.
        if (title.equals("ads_iklan")) {
            holder.bannerAds.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            adManager.showNativeAd(holder.bannerAds, holder.content, holder.thumbnail, holder.title, holder.duration);
        } else {
            holder.bannerAds.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setText(video.getTitle());
            // The thumbnail comes from the YouTube image host, keyed by the video id with the
            // medium-quality default file name.
            String thumbnailUrl = "https://i.ytimg.com/vi/" + video.getId() + "/mqdefault.jpg";
            Picasso.with(context)
                    .load(thumbnailUrl)
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(holder.thumbnail);
            holder.duration.setText(video.getLength());

            // A new listener per bind captures the video and its adapter position at bind time.
            holder.cardView.setOnClickListener(new VideoClickListener(video, position));

        }

    }

    class VideoClickListener implements View.OnClickListener {
        final VideoItem video;
        final Integer position;

        VideoClickListener(VideoItem video, Integer position) {
            this.video = video;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ActivityVideoDetail.class);
            intent.putExtra("POSITION", position);
            // The video data travels through these static fields rather than intent extras; only
            // the position goes into the intent.
            AppConstants.videoId = video.getId();
            AppConstants.description = video.getDescription();
            AppConstants.category = video.getCategory();
            AppConstants.title = video.getTitle();
            AppConstants.length = video.getLength();

            // The intent is not started here; it is handed to AdManager together with the
            // interstitial request.
            adManager.showInterstitial(intent);

        }
    }

    public void addItem(VideoItem video, String typeItem) {
        int position = getItemCount();
        items.add(position, video);
        // every eighth entry is followed by a native ad placeholder
        if (items.size()%8 == 0 && adCount < 7 && !adManager.isNativeAdFailed()) {
            VideoItem adModel = new VideoItem();
            adModel.setTitle("ads_iklan");
            adCount++;
            items.add(items.size(), adModel);
        }
        // Covers the one or two items just appended, from the old size to the new end.
        notifyItemRangeInserted(position, items.size() - position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a VideoViewHolder.
        bindItem((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView title;
        private final TextView duration;
        private final LinearLayout bannerAds;
        private final RelativeLayout content;
        private final CardView cardView;

        private VideoViewHolder(View v) {
            super(v);
            cardView = (CardView) v.findViewById(R.id.cardView);
            bannerAds = (LinearLayout) v.findViewById(R.id.bannerads);
            content = (RelativeLayout) v.findViewById(R.id.content);
            thumbnail = (ImageView) v.findViewById(R.id.thumb);
            title = (TextView) v.findViewById(R.id.title);
            duration = (TextView) v.findViewById(R.id.duration);
        }

    }

}
