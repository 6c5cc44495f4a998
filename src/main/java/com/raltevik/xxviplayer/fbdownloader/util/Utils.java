/*
 * Helpers for the link downloader screens: a network check, short toasts, the app_name folder on
 * external storage, one shared progress dialog, and handing a file to the system DownloadManager.
 * The dialog lives in a static field, so showProgressDialog and hideProgressDialog pair up across
 * all callers.
 */
package com.raltevik.xxviplayer.fbdownloader.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.VDApp;

import java.io.File;

public class Utils {

    /**
     * Holds only the most recently shown dialog, and hideProgressDialog dismisses that one.
     */
    private static ProgressDialog progressDialog;
    private final Activity activity;

    public Utils(Activity activity) {
        this.activity = activity;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network the info is null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void setToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    // The app_name folder under the external storage root, as All_PermissionActivity makes it.
    private static File appFolder() {
        return new File(Environment.getExternalStorageDirectory(), VDApp.getInstance().getString(R.string.app_name));
    }

    public static void createFileFolder() {
        File folder = appFolder();
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static void showProgressDialog(Activity activity) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.fb_please_wait));
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a repeated call does
        // nothing.
        progressDialog = null;
    }

    public static void startDownload(String url, Activity activity, String name) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes directly into the app_name folder under the given name. The folder is not
        // created here; createFileFolder makes it.
        request.setDestinationUri(Uri.fromFile(new File(appFolder(), name)));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once. The system service fetches the file, and its notification stays
        // visible during and after the download.
        manager.enqueue(request);
        setToast(activity, activity.getString(R.string.fb_download_started));
    }
}
