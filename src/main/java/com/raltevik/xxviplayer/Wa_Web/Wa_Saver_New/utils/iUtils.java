/*
 * Finds status files on external storage and manages the save folder. getStatuses walks two folder
 * layouts for each entry in APPS and sends every folder through addFiles. addFiles splits files
 * into videos and the rest by the .mp4 suffix. SavedStatusActivity calls addFiles directly on the
 * save folder.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.StoryModel;

import java.io.File;
import java.util.ArrayList;

public class iUtils {
    /** Package and folder name of the chat app and of its business edition. */
    static final String[][] APPS = {{"com.whatsapp", "WhatsApp"}, {"com.whatsapp.w4b", "WhatsApp Business"}};

    public static void checkFolder() {
        // Creates the save folder and any missing parents; the result is not checked, so an
        // existing folder causes no error.
        Const.RootDirectoryWhatsappShow.mkdirs();
    }

    /**
     * Tells the media scanner about the saved copy with this file name.
     */
    public static void scanFile(Context context, String fileName) {
        // No MIME type and no callback are passed, so the scanner works out the type and no one is
        // told when the scan ends.
        MediaScannerConnection.scanFile(context,
                new String[]{new File(Const.RootDirectoryWhatsappShow, fileName).getAbsolutePath()}, null, null);
    }

    /**
     * The status videos (or images) of both apps, from the current media folder and the older
     * one at the storage root.
     */
    public static ArrayList<Object> getStatuses(boolean videos) {
        ArrayList<Object> list = new ArrayList<>();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String[] app : APPS) {
            // Both locations are tried for every app, and an absent folder adds nothing, so one
            // list can hold files from both apps and both layouts.
            addFiles(list, new File(root + "/Android/media/" + app[0] + "/" + app[1] + "/Media/.Statuses"), app[0], videos);
            addFiles(list, new File(root + "/" + app[1] + "/Media/.Statuses"), app[0], videos);
        }
        return list;
    }

    /**
     * Adds the files of dir that are videos (.mp4) or not, as asked; hidden files such as
     * .nomedia are skipped. A missing folder adds nothing.
     */
    public static void addFiles(ArrayList<Object> list, File dir, String pack, boolean videos) {
        // listFiles gives null for a missing or unreadable folder, and its order is not defined.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The suffix test is case sensitive, so "clip.MP4" counts as a non-video; with videos
            // false, "a.jpg" passes and "a.mp4" does not.
            if (!file.getName().startsWith(".") && file.getName().endsWith(".mp4") == videos) {
                list.add(new StoryModel(file, pack));
            }
        }
    }
}
