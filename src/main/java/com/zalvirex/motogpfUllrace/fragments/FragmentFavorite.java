package com.zalvirex.motogpfUllrace.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.activities.ActivityVideoDetail;
import com.zalvirex.motogpfUllrace.activities.MainActivity;
import com.zalvirex.motogpfUllrace.adapter.VideoListAdapter;
import com.zalvirex.motogpfUllrace.feed.AppConstants;
import com.zalvirex.motogpfUllrace.guide.FavoritesDb;
import com.zalvirex.motogpfUllrace.model.Clip;

import java.util.List;

/**
 * Lists the saved videos; a click opens the video's detail, as a video row does.
 */
public class FragmentFavorite extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_favorite, container, false);
        FavoritesDb favoritesDb = new FavoritesDb(getActivity());
        final List<Clip> clips = favoritesDb.getAllFavorites();
        favoritesDb.close();
        listView.setAdapter(new VideoListAdapter(clips, getActivity(), R.layout.lsv_item_model_list_video));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Clip clip = clips.get(position);
                AppConstants.videoId = clip.getId();
                AppConstants.title = clip.getDescription();
                AppConstants.length = clip.getThumbnail();
                AppConstants.category = clip.getAuthor();
                AppConstants.description = clip.getContent();
                MainActivity.nativeAdLoader.showInterstitial(new Intent(getActivity(), ActivityVideoDetail.class));
            }
        });
        return listView;
    }
}
