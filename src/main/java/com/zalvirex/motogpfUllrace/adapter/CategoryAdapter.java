/*
 * Lists Tag items in a list adapter. Each row shows the tag's link value as text in the bundled
 * Noto Sans font. Its image is loaded by Picasso from the tag's type value, or is the launcher
 * icon when that value is empty.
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
import com.zalvirex.motogpfUllrace.model.Tag;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Tag> {

    public class ViewHolder {
        public TextView title;
        public ImageView image;

    }

    private List<Tag> items;
    private int layoutId;
    private Activity activity;
    public ImageLoader imageLoader;

    public CategoryAdapter(Activity activity, int layoutId, List<Tag> items) {
        super(activity, layoutId, items);
        this.activity = activity;
        this.layoutId = layoutId;
        this.items = items;
        imageLoader = new ImageLoader(activity);
    }

    /**
     * Holds the item of the most recent getView call; it is shared between calls rather than kept
     * per row.
     */
    Tag currentItem;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CategoryAdapter.ViewHolder holder;
        // Only a new row is inflated and given a ViewHolder tag; recycled rows reuse the holder
        // found in their tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(this.layoutId, null);

            holder = new CategoryAdapter.ViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (CategoryAdapter.ViewHolder) convertView.getTag();
        }

        // A null list or a position past the end of the list returns the row without filling it.
        if (items == null || (position + 1) > items.size()) {
            return convertView;
        }

        currentItem = items.get(position);

        holder.title = (TextView) convertView.findViewById(R.id.category_title);

        holder.image = (ImageView) convertView.findViewById(R.id.category_image);

        // The font is created from assets again on every bind.
        Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), "fonts/NotoSans-Regular.ttf");
        holder.title.setTypeface(custom_font);

        holder.title.setText(currentItem.getLink());
        // An empty type string means there is no image location, so the launcher icon is used
        // instead.
        if(!currentItem.getType().equals("")) {
            Picasso.with(getContext())
                    .load(currentItem.getType())
                    .placeholder(R.drawable.ic_thumbnail)
                    .into(holder.image);
        }else
        {
            holder.image.setImageResource(R.drawable.ic_launcher);
        }
        return convertView;

    }

}
