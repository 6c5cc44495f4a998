/*
 * Wraps a File together with its source package and hands out the forms StoryAdapter needs: a file
 * URI, the absolute path and the bare name.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New;

import android.net.Uri;

import java.io.File;

/**
 * One status file and the package of the chat app it came from (null for saved copies).
 */
public class StoryModel {
    File file;
    String pack;

    public StoryModel(File file, String pack) {
        this.file = file;
        this.pack = pack;
    }

    /**
     * Builds a file URI from the file as given; nothing here checks that the file still exists.
     */
    public Uri getUri() {
        return Uri.fromFile(file);
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public String getFilename() {
        return file.getName();
    }

    public String getPack() {
        return pack;
    }
}
