/*
 * Shows only the video items from a shared status list in a two-column grid and lets each one be
 * played or saved. onCreateView inflates the layout and then calls getVideoData, which filters the
 * list to ".mp4" URIs and attaches the inner VideoAdapter. Row taps call next with action 0 to
 * open Wa_VideoShow, and download taps call it with action 1. Saving on Android 11 and newer moves
 * the document URI through FilePathUtility. Older versions copy the file into
 * Const.RootDirectoryWhatsappShow, scan it and rename it, following the same steps as
 * StoryAdapter's download handler.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltevik.xxviplayer.App_SlashActivity;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.activity.Wa_VideoShow;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.Const;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.FilePathUtility;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.iUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class VideoFragment extends BaseFragment {
    ArrayList<Object> data;
    Wa_Recent_Status activity;
    RecyclerView recycler_view;
    /**
     * The folder path with a trailing slash, taken from the File's string form, and used only by
     * the pre-R branch of next.
     */
    public String SaveFilePath=Const.RootDirectoryWhatsappShow+"/";



    /**
     * Keeps the host screen and the full shared list. Filtering waits until getVideoData runs.
     */
    public VideoFragment(Wa_Recent_Status wa_main_status, ArrayList<Object> files) {
        activity = wa_main_status;
        data = files;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.status_main, viewGroup, false);

        recycler_view = view.findViewById(R.id.recycler_view);
        // recycler_view must be assigned before this call, because getVideoData sets its layout
        // manager and adapter.
        getVideoData();
        return view;
    }

    /**
     * Builds a new list holding only the .mp4 items and leaves data unchanged, so an empty or
     * video-free list gives an empty grid. Each element must be a StoryModel or the cast throws.
     */
    public void getVideoData() {
        ArrayList<Object> arrayList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            StoryModel storyModel = (StoryModel) data.get(i);
            if (storyModel.getUri().toString().endsWith(".mp4")) {
                arrayList.add(storyModel);
            }
        }
        VideoAdapter videoAdapter = new VideoAdapter(activity, arrayList);
        // Lays the filtered items out two per row.
        recycler_view.setLayoutManager(new GridLayoutManager(activity, 2));
        recycler_view.setAdapter(videoAdapter);
    }

    /**
     * Its own activity and data fields shadow the fragment's, so inside this class data means the
     * filtered list.
     */
    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {

        Wa_Recent_Status activity;
        ArrayList<Object> data;

        public VideoAdapter(Wa_Recent_Status mainActivity, ArrayList<Object> arrayList) {
            activity = mainActivity;
            data = arrayList;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates against the parent without attaching, so the row's layout params are
            // resolved from that parent.
            return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int i) {
            StoryModel storyModel = (StoryModel) data.get(i);
            Glide.with(activity).load(storyModel.getUri()).centerCrop().into(holder.img_thumb);
            // Every row in this adapter's list ends in .mp4, so the play icon is shown on each
            // one.
            holder.img_play_video.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both listeners capture this row's storyModel and pass it to next with an
                    // action code.
                    next(storyModel, 0);

                }
            });
            holder.downloadID.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    next(storyModel, 1);

                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            ImageView img_play_video,downloadID;
            ImageView img_thumb;

            public Holder(View view) {
                super(view);
                img_thumb = view.findViewById(R.id.img_thumb);
                img_play_video = view.findViewById(R.id.img_play_video);
                downloadID=view.findViewById(R.id.downloadID);

            }
        }
    }

    /**
     * Creates the save folder and any missing parents, so the copy in next has a target directory.
     */
    public static void createFileFolder() {
        if (!Const.RootDirectoryWhatsappShow.exists()) {
            Const.RootDirectoryWhatsappShow.mkdirs();
        }
    }

    /**
     * action 0 opens the player and 1 saves. Any other value does nothing.
     */
    public void next(StoryModel statusObj, int action) {
        // Passes the URI string as "video", a fixed "video" type and the pack value to the player.
        if (action == 0) {
            Intent intent = new Intent(activity, Wa_VideoShow.class);
            intent.putExtra("video", statusObj.getUri().toString());
            intent.putExtra("type", "video");
            intent.putExtra("pack", statusObj.getPack());
            activity.startActivity(intent);
        } else if (action == 1) {
            // On API 30 and above, the file is saved through its document URI. Older versions copy
            // a plain file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                iUtils.checkFolder();
                try {
                    // getPath() is parsed as a URI here, so on this branch it must hold a URI
                    // string. Any exception is printed and ends the save.
                    FilePathUtility.moveFile(activity, DocumentFile.fromSingleUri(activity, Uri.parse(statusObj.getPath())).getUri().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Reached only when moveFile returned normally. It scans by file name, shows a
                // toast and requests an interstitial ad.
                iUtils.scanFile(activity, statusObj.getFilename());
                Toast.makeText(activity, "Status Saved...", Toast.LENGTH_SHORT).show();
                App_SlashActivity.loadInterstitialAd();
            } else {

                createFileFolder();
                String path = statusObj.getPath();
                // Takes the text after the last '/', or the whole path when there is none. For
                // example, /a/b/123456789012clip.mp4 gives 123456789012clip.mp4.
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                try {
                    // The copy keeps its original name until the rename below. A failed copy is
                    // printed and the rest is skipped.
                    FileUtils.copyFileToDirectory(new File(path), new File(SaveFilePath));
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                MediaScannerConnection.scanFile(activity, new String[]{new File(SaveFilePath + fileName.substring(12)).getAbsolutePath()},
                        new String[]{statusObj.getUri().toString().endsWith(".mp4") ? "video/*" : "image/*"},
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String s, Uri uri) {
                            }
                        });
                // Gives the copy the shortened name that the scan call and the toast use.
                new File(SaveFilePath, fileName).renameTo(new File(SaveFilePath, fileName.substring(12)));
                // Tells the user the full saved path, built from the saved_to string, the folder
                // and the shortened name.
                Toast.makeText(activity, activity.getResources().getString(R.string.saved_to) + SaveFilePath + fileName.substring(12), Toast.LENGTH_LONG).show();

            }
        }
    }



}
