/*
 * Shows every row of the download queue in a list and polls BrowserDatabase once a second while
 * the screen is visible. run swaps in a fresh cursor and posts itself again through the handler.
 * onResume starts that loop and onPause removes the pending post, so polling stops whenever the
 * fragment is paused.
 */
package com.raltevik.xxviplayer.download_feature.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.VDFragment;
import com.raltevik.xxviplayer.browsing_feature.BrowserDatabase;

/**
 * Lists the download queue with each file's progress and state, refreshed every second.
 */
public class Downloads extends VDFragment implements Runnable {

    private BrowserDatabase database;
    private CursorAdapter adapter;
    private final Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        database = new BrowserDatabase(getActivity());
        // The state column indexes this array, so it must list its labels in the order QUEUED,
        // DOWNLOADING, COMPLETE, FAILED.
        final String[] states = getResources().getStringArray(R.array.browser_download_states);
        adapter = new CursorAdapter(getActivity(), null, 0) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(R.layout.download_item, parent, false);
            }

            // Columns are read by index from downloads(): 1 is name, 3 is progress and 4 is state.
            // A row in state 1 at 45 shows the second label followed by 45%.
            @Override
            public void bindView(View item, Context context, Cursor cursor) {
                ((TextView) item.findViewById(R.id.download_name)).setText(cursor.getString(1));
                ((ProgressBar) item.findViewById(R.id.download_progress)).setProgress(cursor.getInt(3));
                ((TextView) item.findViewById(R.id.download_state)).setText(
                        states[cursor.getInt(4)] + " " + cursor.getInt(3) + "%");
            }
        };
        ((ListView) view.findViewById(R.id.download_list)).setAdapter(adapter);
        // Back closes this screen by removing the fragment.
        getVDActivity().setOnBackPressedListener(() -> getFragmentManager().beginTransaction().remove(this).commit());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        run();
    }

    @Override
    public void run() {
        // changeCursor closes the previous cursor, so only one query result is open at a time.
        adapter.changeCursor(database.downloads());
        handler.postDelayed(this, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cursor closes it before the helper itself is closed.
        adapter.changeCursor(null);
        database.close();
    }
}
