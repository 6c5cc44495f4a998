/*
 * Shows status items as thumbnails in a RecyclerView and lets each item be opened or saved.
 * onBindViewHolder reads the StoryModel at the bound position, uses a ".mp4" suffix on its URI to
 * decide both the play icon and which viewer activity to open, and sets a download listener. On
 * Android 11 and newer the download hands the item's document URI to FilePathUtility.moveFile,
 * then scans it and shows a toast. Older versions copy the file into
 * Const.RootDirectoryWhatsappShow, scan it, and rename it to a shorter name.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltevik.xxviplayer.App_SlashActivity;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.activity.Wa_ImageSaver;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.activity.Wa_VideoShow;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.Const;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.FilePathUtility;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.iUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * Every element of filesList must be a StoryModel, because onBindViewHolder casts without checking
 * and any other type throws ClassCastException.
 */
public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder>{

    Activity activity;
    ArrayList<Object> filesList;
    /**
     * The folder path with a trailing slash, taken from the File's string form, so a file name can
     * be appended directly as SaveFilePath + name.
     */
    public String SaveFilePath=Const.RootDirectoryWhatsappShow+"/";

    public StoryAdapter(Activity activity, ArrayList<Object> filesList) {
        this.activity = activity;
        this.filesList = filesList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without a parent, so the layout_* attributes on the root of items_statuses are
        // not resolved by the inflater.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items_statuses,null,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position and storyModel are captured at bind time, and both click listeners below act on
        // this bound item.
        final StoryModel storyModel = (StoryModel) filesList.get(position);
        // A video is recognised only by a case-sensitive ".mp4" ending on the URI string, and
        // anything else counts as an image.
        if (storyModel.getUri().toString().endsWith(".mp4")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        }  else
        {
            holder.playIcon.setVisibility(View.INVISIBLE);
        }
        Glide.with(activity).load(storyModel.getUri()).into(holder.savedImage);

        holder.downloadID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On API 30 (Android 11) and above, saving goes through the document URI, while
                // older versions copy a plain file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    iUtils.checkFolder();
                    // A failure in moveFile is printed, and the scan, toast and ad calls are
                    // skipped.
                    try {
                        // On this branch getPath() is parsed as a URI, so it must hold a URI
                        // string rather than a file system path.
                        FilePathUtility.moveFile(activity, DocumentFile.fromSingleUri(activity, Uri.parse(storyModel.getPath())).getUri().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // Runs only if moveFile returned normally. It scans by file name, then shows a
                    // toast and requests an interstitial ad.
                    iUtils.scanFile(activity, storyModel.getFilename());
                    Toast.makeText(activity, "Status Saved...", Toast.LENGTH_SHORT).show();
                    App_SlashActivity.loadInterstitialAd();
                } else {
                    createFileFolder();
                    String path = storyModel.getPath();
                    // Takes the text after the last '/'. With no slash, lastIndexOf gives -1 and
                    // the whole path is used. For example, /a/b/123456789012clip.mp4 gives
                    // 123456789012clip.mp4.
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    try {
                        // The copy keeps its original name and is renamed further down. A failed
                        // copy is printed and the later steps are skipped.
                        FileUtils.copyFileToDirectory(new File(path), new File(SaveFilePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The scanned path drops the first 12 characters of the name, so the name must
                    // be at least 12 characters long or substring throws. In the example above,
                    // 123456789012clip.mp4 becomes clip.mp4. The MIME type follows the same .mp4
                    // test.
                    MediaScannerConnection.scanFile(activity, new String[]{new File(SaveFilePath + fileName.substring(12)).getAbsolutePath()},
                            new String[]{storyModel.getUri().toString().endsWith(".mp4") ? "video/*" : "image/*"},
                            new MediaScannerConnection.MediaScannerConnectionClient() {
                                @Override
                                public void onMediaScannerConnected() {
                                }

                                @Override
                                public void onScanCompleted(String s, Uri uri) {
                                }
                            });
                    // Gives the copied file the shortened name that the scan call and the toast
                    // refer to.
                    new File(SaveFilePath, fileName).renameTo(new File(SaveFilePath, fileName.substring(12)));
                    Toast.makeText(activity, activity.getResources().getString(R.string.saved_to)+SaveFilePath + fileName.substring(12), Toast.LENGTH_LONG).show();

                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same suffix test as the play icon: .mp4 goes to Wa_VideoShow with a
                // "video" extra, and anything else goes to Wa_ImageSaver with an "image" extra.
                // Both pass the pack value.
                if (storyModel.getUri().toString().endsWith(".mp4")) {
                    StoryModel storyModel1 = (StoryModel) filesList.get(position);
                    Intent intent = new Intent(activity, Wa_VideoShow.class);
                    intent.putExtra("video", storyModel1.getUri().toString());
                    intent.putExtra("type", "video");
                    intent.putExtra("pack", storyModel1.getPack());
                    activity.startActivity(intent);
                } else {
                    StoryModel storyModel1 = (StoryModel) filesList.get(position);
                    Intent intent = new Intent(activity, Wa_ImageSaver.class);
                    intent.putExtra("image", storyModel1.getUri().toString());
                    intent.putExtra("type", "image");
                    intent.putExtra("pack", storyModel1.getPack());
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list size on every call, so changes to the shared list show up only after the
        // adapter is notified.
        return filesList.size();
    }

    /**
     * Caches the thumbnail, play icon and download button, looked up once for each inflated item
     * view.
     */
    public class ViewHolder  extends RecyclerView.ViewHolder {
        ImageView playIcon,downloadID;
        ImageView savedImage;

        public ViewHolder(View view)
        {
            super(view);
            savedImage = view.findViewById(R.id.mainImageView);
            playIcon = view.findViewById(R.id.playButtonImage);
            downloadID=view.findViewById(R.id.downloadID);
        }
    }



    /**
     * Creates the save folder and any missing parents. The pre-R branch calls this before copying
     * so copyFileToDirectory has a target directory.
     */
    public static void createFileFolder() {
        if (!Const.RootDirectoryWhatsappShow.exists()) {
            Const.RootDirectoryWhatsappShow.mkdirs();
        }
    }

}
