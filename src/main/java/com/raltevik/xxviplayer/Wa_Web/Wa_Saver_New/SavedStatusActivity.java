/*
 * Collects the files of the save folder into one list and shows them in a two-column grid. It
 * reuses the status_main layout of the fragment screens.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.Const;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.iUtils;

import java.util.ArrayList;

/**
 * Lists the saved copies, images first; a tap opens the image or video screen.
 */
public class SavedStatusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_main);
        ArrayList<Object> list = new ArrayList<>();
        // Non-video files go in first and .mp4 files second, which puts images at the head of the
        // grid; pack is null because a saved copy has no source app.
        iUtils.addFiles(list, Const.RootDirectoryWhatsappShow, null, false);
        iUtils.addFiles(list, Const.RootDirectoryWhatsappShow, null, true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The list is built only in onCreate, so copies saved while this screen is open appear
        // only when it is created again.
        recyclerView.setAdapter(new StoryAdapter(this, list));
    }
}
