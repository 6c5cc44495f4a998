/*
 * Binds four switches and two spinners to stored preferences. Each control is set from its stored
 * value first and writes back on every change. The switches share one loop over three parallel
 * arrays. The layout choice is kept as a string in the default preferences, and the sort order as
 * an int through MyUtils. Back goes to the host activity's listener while this screen is shown.
 */
package com.raltevik.xxviplayer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.raltevik.xxviplayer.player.model.Constant;
import com.raltevik.xxviplayer.player.utils.MyUtils;

/**
 * Edits the player preferences that VDApp loads at start.
 */
public class Settings extends VDFragment {

    /**
     * SWITCHES, KEYS and DEFAULTS are read by the same index, so all three must keep the same
     * length and order; index 2, for example, ties setting_portrait to portrait_mode_off with
     * default false.
     */
    private static final int[] SWITCHES = {R.id.setting_video_viewer, R.id.setting_next_video,
            R.id.setting_portrait, R.id.setting_sleep};
    private static final String[] KEYS = {"main_video_viewer", "switch_to_next_video",
            "portrait_mode_off", "sleep_mode_off"};
    private static final boolean[] DEFAULTS = {true, true, false, false};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        for (int i = 0; i < SWITCHES.length; i++) {
            final String key = KEYS[i];
            CompoundButton button = view.findViewById(SWITCHES[i]);
            // The state is set before the listener is attached, so restoring it stores nothing.
            button.setChecked(sp.getBoolean(key, DEFAULTS[i]));
            // key is a new final local in each pass, so each lambda writes its own entry; apply
            // writes to disk in the background.
            button.setOnCheckedChangeListener((b, checked) -> sp.edit().putBoolean(key, checked).apply());
        }
        Spinner layout = view.findViewById(R.id.setting_layout);
        // The position is kept as a decimal string, so "0" selects the first item; a stored value
        // that is not a number makes Integer.valueOf throw NumberFormatException.
        layout.setSelection(Integer.valueOf(sp.getString("layout", "0")));
        // A callback for the restored position only stores the value that is already there.
        layout.setOnItemSelectedListener(new Selection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                sp.edit().putString("layout", String.valueOf(position)).apply();
            }
        });
        Spinner sort = view.findViewById(R.id.setting_sort);
        // The sort order is read as an int with default 0, and the position is used directly as
        // the spinner index.
        sort.setSelection(MyUtils.getGlobalPrefInt(getActivity(), Constant.PREF_SEARCH_ORDERS, 0));
        sort.setOnItemSelectedListener(new Selection() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                MyUtils.setGlobalPrefInt(getActivity(), Constant.PREF_SEARCH_ORDERS, position);
            }
        });
        // Back shows the browser window again and closes this screen
        getVDActivity().setOnBackPressedListener(() -> {
            getVDActivity().browserClicked();
            getFragmentManager().beginTransaction().remove(this).commit();
        });
        return view;
    }

    /**
     * Base for both spinner listeners, so each one overrides only onItemSelected; an empty
     * selection leaves the stored value as it is.
     */
    private abstract static class Selection implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
