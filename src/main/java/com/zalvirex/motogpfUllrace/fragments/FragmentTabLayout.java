package com.zalvirex.motogpfUllrace.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalvirex.motogpfUllrace.R;
import com.zalvirex.motogpfUllrace.activities.ActivityGuideDetail;
import com.zalvirex.motogpfUllrace.activities.ActivityVideoByCategory;
import com.zalvirex.motogpfUllrace.activities.MainActivity;
import com.zalvirex.motogpfUllrace.adapter.CategoryAdapter;
import com.zalvirex.motogpfUllrace.adapter.VideoArrayAdapter;
import com.zalvirex.motogpfUllrace.feed.AppConstants;
import com.zalvirex.motogpfUllrace.guide.GuideDatabaseHelper;
import com.zalvirex.motogpfUllrace.model.Details;
import com.zalvirex.motogpfUllrace.model.Tag;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Home: a categories tab and a guide tab over one list.
 */
public class FragmentTabLayout extends Fragment {

    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_layout, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showCategories();
                } else {
                    showGuide();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab added is selected, which fills the list with the categories.
        tabs.addTab(tabs.newTab().setText(R.string.tab_category));
        tabs.addTab(tabs.newTab().setText(R.string.tab_guide));
        return view;
    }

    private void showCategories() {
        final List<Tag> tags = new ArrayList<>();
        for (String name : getResources().getStringArray(R.array.categories)) {
            tags.add(new Tag(name, ""));
        }
        listView.setAdapter(new CategoryAdapter(getActivity(), R.layout.lsv_item_category, tags));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppConstants.TITLE = tags.get(position).getLink();
                AppConstants.QUERY = tags.get(position).getLink();
                MainActivity.nativeAdLoader.showInterstitial(new Intent(getActivity(), ActivityVideoByCategory.class));
            }
        });
    }

    private void showGuide() {
        GuideDatabaseHelper database = new GuideDatabaseHelper(getActivity());
        try {
            database.prepareDatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        database.openDatabase();
        final List<Details> entries = database.loadList();
        database.close();
        listView.setAdapter(new VideoArrayAdapter(getActivity(), R.layout.lsv_item_model_list_video, entries, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActivityGuideDetail.class);
                intent.putExtra("POSITION", entries.get(position).getUrl());
                startActivity(intent);
            }
        });
    }
}
