/*
 * Holds the save folder path, built once when the class loads from the external storage root, the
 * app_name string and a fixed subfolder. VDApp must already have an instance at that point.
 */
package com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils;

import android.os.Environment;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.VDApp;

import java.io.File;

public class Const {
    /**
     * Saved statuses go here, inside the app_name folder that All_PermissionActivity creates.
     */
    public static File RootDirectoryWhatsappShow = new File(Environment.getExternalStorageDirectory()
            + "/" + VDApp.getInstance().getString(R.string.app_name) + "/Status Saver");
}
