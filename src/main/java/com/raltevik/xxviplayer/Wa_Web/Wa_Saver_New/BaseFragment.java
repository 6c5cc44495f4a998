/*
 * Builds a grid of status items from a list handed in at construction. The list goes to
 * StoryAdapter unchanged every time the view is created.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevik.xxviplayer.R;

import java.util.ArrayList;

/**
 * Shows its list of statuses in a two-column grid through StoryAdapter. VideoFragment replaces
 * the view with its own.
 */
public class BaseFragment extends Fragment {
    /**
     * Holds StoryModel items. It stays null after the no-argument constructor, which the system
     * uses when it recreates a fragment, and the adapter then receives null.
     */
    ArrayList<Object> list;

    public BaseFragment() {
    }

    public BaseFragment(ArrayList<Object> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.status_main, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Two columns, so ten items fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new StoryAdapter(getActivity(), list));
        return view;
    }
}
