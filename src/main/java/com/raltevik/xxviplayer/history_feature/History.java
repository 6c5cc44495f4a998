/*
 * Lists the browser history rows from BrowserDatabase, showing each one's title and URL. Tapping a
 * row switches the bottom navigation to home and opens that row's URL in a new browser window
 * through BrowserManager. Back removes the fragment, and onDestroyView closes the cursor and the
 * helper.
 */
package com.raltevik.xxviplayer.history_feature;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.VDFragment;
import com.raltevik.xxviplayer.browsing_feature.BrowserDatabase;

/**
 * Lists the pages the browser windows finished, newest first. A tap opens the page in a new window.
 */
public class History extends VDFragment {

    private BrowserDatabase database;
    private SimpleCursorAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        database = new BrowserDatabase(getActivity());
        ListView list = view.findViewById(R.id.history_list);
        // SimpleCursorAdapter needs an _id column, which pages() includes. The cursor is loaded
        // only once, so pages finished while this screen is open do not appear until the view is
        // rebuilt.
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.history_item, database.pages(),
                new String[]{"title", "url"}, new int[]{R.id.history_title, R.id.history_url}, 0);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, item, position, id) -> {
            Cursor page = (Cursor) parent.getItemAtPosition(position);
            // Column 2 of the pages() query is url.
            String url = page.getString(2);
            // Home closes this fragment and shows the browser, then the page opens there
            ((BottomNavigationView) getActivity().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_home);
            getVDActivity().getBrowserManager().newWindow(url);
        });
        getVDActivity().setOnBackPressedListener(() -> getFragmentManager().beginTransaction().remove(this).commit());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter.changeCursor(null);
        database.close();
    }
}
