/*
 * Copies one status file into the save folder by streaming it through the content resolver.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils;

import android.content.Context;
import android.net.Uri;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class FilePathUtility {

    /**
     * Copies the file at uri (a content or file URI, or a plain path) into the save folder under
     * its own name. A file already in the save folder is left as it is.
     */
    public static void moveFile(Context context, String uri) throws IOException {
        Uri source = Uri.parse(uri);
        if (source.getScheme() == null) {
            source = Uri.fromFile(new File(uri));
        }
        // Document URIs end in "primary:dir/name", so the name is taken after the last '/'.
        String name = source.getLastPathSegment();
        File target = new File(Const.RootDirectoryWhatsappShow, name.substring(name.lastIndexOf('/') + 1));
        // For a file URI that already points into the save folder, source and target paths match,
        // so the copy onto itself is skipped.
        if (target.getPath().equals(source.getPath())) {
            return;
        }
        // Creates missing parent folders, overwrites an existing file of the same name and closes
        // the stream afterwards.
        FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(source), target);
    }
}
