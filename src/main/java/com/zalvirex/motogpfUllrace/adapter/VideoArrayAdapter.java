/*
 * Binds Details items to list rows with a thumbnail and three text lines in the bundled Noto Sans
 * font. The thumbnail is a bundled drawable when the item's thumbnail value equals a fixed marker.
 * Otherwise it is a YouTube default image, using that value as the video id. Row reuse follows the
 * ViewHolder-tag pattern, creating a holder only for newly inflated rows.
 */
package com.zalvirex.motogpfUllrace.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.imageloader.ImageLoader;
import com.zalvirex.motogpfUllrace.model.Details;

import java.util.List;

public class VideoArrayAdapter extends ArrayAdapter<Details> {

    public class ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView subtitle;
        public TextView category;

    }

    private List<Details> items;
    private int layoutId;
    private Activity activity;
    public ImageLoader imageLoader;

    public VideoArrayAdapter(Activity activity, int layoutId, List<Details> items, int maxImageWidth) {
        super(activity, layoutId, items);
        this.activity = activity;
        this.layoutId = layoutId;
        this.items = items;
        imageLoader = new ImageLoader(activity);
    }

    /**
     * Holds the item of the latest bind; it is shared across calls.
     */
    Details currentItem;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        VideoArrayAdapter.ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(this.layoutId, null);

            holder = new VideoArrayAdapter.ViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (VideoArrayAdapter.ViewHolder) convertView.getTag();
        }

        // A null list or a position past its end returns the row unfilled.
        if (items == null || (position + 1) > items.size()) {
            return convertView;
        }

        currentItem = items.get(position);

        holder.thumbnail = (ImageView) convertView.findViewById(R.id.picture);
        holder.title = (TextView) convertView.findViewById(R.id.text);
        holder.subtitle = (TextView) convertView.findViewById(R.id.second);
        holder.category = (TextView) convertView.findViewById(R.id.text_category);

        // Each bind creates the typeface from assets again and applies it to all three text views.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/NotoSans-Regular.ttf");
        holder.title.setTypeface(custom_font);
        holder.subtitle.setTypeface(custom_font);
        holder.category.setTypeface(custom_font);

        // The comparison is exact, so only that marker string selects the bundled categ drawable.
        if (currentItem.getThumbnail().equals("000q1w2")) {
            Picasso.with(getContext()).load(R.drawable.categ).placeholder(R.drawable.ic_thumbnail).into(holder.thumbnail);
        } else {
            Picasso.with(getContext())
                    .load("http://img.youtube.com/vi/"+currentItem.getThumbnail()+"/default.jpg")
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(holder.thumbnail);
        }
        // The text views are filled from differently named fields: duration goes to the title
        // view, quality to the subtitle and url to the category line.
        holder.title.setText(currentItem.getDuration());
        holder.subtitle.setText(currentItem.getQuality());
        holder.category.setText(currentItem.getUrl());
        return convertView;

    }

}
