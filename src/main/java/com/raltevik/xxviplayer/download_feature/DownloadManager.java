/*
 * Runs the download queue kept in BrowserDatabase as a started service. Each start command
 * schedules one pass on a single worker thread, so passes never overlap. A pass keeps taking the
 * oldest QUEUED row, streams its URL into a file in the app_name folder on external storage and
 * records progress and the final state, until no QUEUED row is left. A row queued during a pass is
 * picked up by that pass or by the next one.
 */
package com.raltevik.xxviplayer.download_feature;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.IBinder;

import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.browsing_feature.BrowserDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the queued downloads one by one, on one worker thread, into the app_name folder.
 */
public class DownloadManager extends Service {

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        worker.execute(() -> {
            downloadQueue();
            // stopSelf with this start's id stops the service only if no newer start has arrived,
            // so a start made meanwhile keeps it running for the pass that start scheduled.
            stopSelf(startId);
        });
        // If the process is killed, the service is not restarted; QUEUED rows wait until the next
        // startService call.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void downloadQueue() {
        BrowserDatabase database = new BrowserDatabase(this);
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        folder.mkdirs();
        Cursor next = database.nextQueued();
        // The cursor is closed before each transfer so none stays open during a long download. The
        // next row is queried fresh each turn because this row's state has moved past QUEUED.
        while (next.moveToFirst()) {
            long id = next.getLong(0);
            File file = new File(folder, next.getString(1));
            String url = next.getString(2);
            next.close();
            download(database, id, url, file);
            next = database.nextQueued();
        }
        next.close();
        database.close();
    }

    private void download(BrowserDatabase database, long id, String url, File file) {
        // Marking the row DOWNLOADING first takes it out of nextQueued, so the loop moves on even
        // if this fetch fails.
        database.setDownload(id, 0, BrowserDatabase.DOWNLOADING);
        int progress = 0;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The value is -1 when the server sends no length. Progress then never moves during
            // the transfer and stays 0 until COMPLETE sets 100.
            long length = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    // The store is written only when the percentage moves
                    if (length > 0 && done * 100 / length > progress) {
                        // For example, with a length of 200000, after three full reads done is
                        // 24576, and 24576 * 100 / 200000 = 12, so 12 is stored; later reads write
                        // nothing until the result reaches 13.
                        progress = (int) (done * 100 / length);
                        database.setDownload(id, progress, BrowserDatabase.DOWNLOADING);
                    }
                }
            }
            database.setDownload(id, 100, BrowserDatabase.COMPLETE);
        } catch (IOException e) {
            // The last stored percentage is kept together with the FAILED state.
            database.setDownload(id, progress, BrowserDatabase.FAILED);
        }
    }
}
