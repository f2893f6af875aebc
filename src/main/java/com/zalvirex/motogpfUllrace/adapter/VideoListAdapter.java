/*
 * Adapts a list of Clip items for a list view. Every getView call inflates a fresh row from a
 * fixed layout, fills a new ViewHolder and sets the Noto Sans font. It then shows an image and
 * three text lines. The clip's name serves as the YouTube id for the thumbnail, unless it equals a
 * fixed marker, in which case ImageLoader handles the image instead.
 */
package com.zalvirex.motogpfUllrace.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.imageloader.ImageLoader;
import com.zalvirex.motogpfUllrace.model.Clip;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

    private List<Clip> items;
    Activity activity;
    LayoutInflater inflater;

    public ImageLoader imageLoader;

    public VideoListAdapter(List<Clip> items, Activity activity, int layoutId) {
        this.activity = activity;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int location) {
        // Always null, so callers must take clips from their own list rather than through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoListAdapter.ViewHolder holder = new VideoListAdapter.ViewHolder();
        // convertView is replaced on every call and the holder is never stored as a tag, so
        // recycled rows are not reused.
        convertView = inflater.inflate(R.layout.lsv_item_model_list_video, null);
        holder.thumbnail = (ImageView) convertView.findViewById(R.id.picture);
        holder.title = (TextView) convertView.findViewById(R.id.text);
        holder.subtitle = (TextView) convertView.findViewById(R.id.second);
        holder.category = (TextView) convertView.findViewById(R.id.text_category);
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/NotoSans-Regular.ttf");
        holder.title.setTypeface(custom_font);
        holder.subtitle.setTypeface(custom_font);
        holder.category.setTypeface(custom_font);

        if (items.get(position).getName().equals("000q1w2")) {
            imageLoader.DisplayImage("", holder.thumbnail);
        } else {
            Picasso.with(activity)
                    .load("http://img.youtube.com/vi/"+items.get(position).getName()+"/default.jpg")
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(holder.thumbnail);
        }

        // Text comes from differently named fields: description goes to the title view, thumbnail
        // to the subtitle and author to the category line.
        holder.title.setText(items.get(position).getDescription());

        holder.subtitle.setText(items.get(position).getThumbnail());
        holder.category.setText(items.get(position).getAuthor());
        return convertView;

    }

    class ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView subtitle;
        public TextView category;

    }
}
