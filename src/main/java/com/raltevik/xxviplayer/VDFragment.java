/*
 * Fragment base that casts its host activity to All_Downloader and its application to VDApp.
 */
package com.raltevik.xxviplayer;

import androidx.fragment.app.Fragment;

public class VDFragment extends Fragment {

    public All_Downloader getVDActivity () {
        return (All_Downloader) getActivity();
    }

    public VDApp getVDApp () {
        return (VDApp) getActivity().getApplication();
    }

}
