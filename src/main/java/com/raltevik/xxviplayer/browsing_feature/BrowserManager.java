/*
 * Keeps a stack of WebView windows inside the activity's main_content view, where the last entry
 * in windows is the one on screen. newWindow pauses and hides the top window before pushing a new
 * one, and closeWindow pops the top window and shows and resumes the one beneath it. While any
 * window is open the fragment holds the activity's back listener, and it gives the listener up
 * when the last window closes unless another screen has taken it. Every window blocks requests to
 * the hosts read from ad_filters, records finished pages in BrowserDatabase and turns file
 * downloads into queue rows.
 */
package com.raltevik.xxviplayer.browsing_feature;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.raltevik.xxviplayer.All_Downloader;
import com.raltevik.xxviplayer.R;
import com.raltevik.xxviplayer.VDFragment;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the browser windows, one WebView each, stacked over R.id.main_content. Only the last one
 * is shown. While a window is open, back goes back in its pages, then closes it.
 */
public class BrowserManager extends VDFragment {

    private final ArrayList<WebView> windows = new ArrayList<>();
    /**
     * The whole set is swapped rather than edited, and the field is volatile, because
     * shouldInterceptRequest reads it on the WebView's request thread. The set is empty until
     * updateAdFilters runs, so nothing is blocked before then.
     */
    private volatile Set<String> adHosts = new HashSet<>();
    private BrowserDatabase database;

    /**
     * Back first walks the top window's page history, and once that window cannot go back it
     * closes. The shown code installs this listener only after a window has been added and removes
     * it when the last window closes, so currentWindow is not null here.
     */
    private final All_Downloader.OnBackPressedListener backListener = new All_Downloader.OnBackPressedListener() {
        @Override
        public void onBackpressed() {
            WebView window = currentWindow();
            if (window.canGoBack()) {
                window.goBack();
            } else {
                closeWindow(window);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so newWindow and the window clients, which both use the database, must not
        // run before onCreate.
        database = new BrowserDatabase(getActivity());
    }

    public void newWindow(String url) {
        // The covered window is paused as well as hidden, so its scripts and media stop while it
        // is out of sight.
        WebView current = currentWindow();
        if (current != null) {
            current.onPause();
            current.setVisibility(View.GONE);
        }
        WebView window = new WebView(getActivity());
        window.getSettings().setJavaScriptEnabled(true);
        window.setWebViewClient(new WindowClient());
        // A file the page offers is not fetched here. Its guessed file name and its URL go into
        // the queue, and the download service is started to work through that queue.
        window.setDownloadListener((fileUrl, userAgent, contentDisposition, mimetype, length) -> {
            database.queueDownload(URLUtil.guessFileName(fileUrl, contentDisposition, mimetype), fileUrl);
            getActivity().startService(getVDApp().getDownloadService());
            Toast.makeText(getActivity(), R.string.browser_download_queued, Toast.LENGTH_SHORT).show();
        });
        // Added after the earlier windows, so it draws above them; the order of views in the
        // container matches the order in windows.
        mainContent().addView(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        windows.add(window);
        window.loadUrl(url);
        // An open History, Downloads or Settings keeps its own listener
        if (getVDApp().getOnBackPressedListener() == null) {
            getVDActivity().setOnBackPressedListener(backListener);
        }
    }

    public void closeAllWindow() {
        // Each closeWindow call removes one window, so the loop ends. Each pass briefly shows and
        // resumes the window below before that one is closed too, and the last pass releases the
        // back listener.
        while (!windows.isEmpty()) {
            closeWindow(currentWindow());
        }
    }

    private void closeWindow(WebView window) {
        // Removed from the list before currentWindow is read, so previous is the next window down.
        // With windows A, B and C, closing C leaves B shown and resumed.
        windows.remove(window);
        mainContent().removeView(window);
        // The view is detached from the layout first and then destroyed; the window must not be
        // used after this.
        window.destroy();
        WebView previous = currentWindow();
        if (previous != null) {
            previous.setVisibility(View.VISIBLE);
            previous.onResume();
        } else if (getVDApp().getOnBackPressedListener() == backListener) {
            // Back is handed over only while this fragment still holds it, so a listener set by
            // History, Downloads or Settings stays in place.
            getVDActivity().setOnBackPressedListener(null);
        }
    }

    public void hideCurrentWindow() {
        // Only the visibility changes here; the window keeps running unless pauseCurrentWindow is
        // also called.
        if (currentWindow() != null) {
            currentWindow().setVisibility(View.GONE);
        }
    }

    public void unhideCurrentWindow() {
        if (currentWindow() != null) {
            currentWindow().setVisibility(View.VISIBLE);
        }
    }

    public void pauseCurrentWindow() {
        if (currentWindow() != null) {
            currentWindow().onPause();
        }
    }

    //Called when History, Downloads or Settings has closed, so back belongs to the windows again
    public void resumeCurrentWindow() {
        if (currentWindow() != null) {
            currentWindow().onResume();
        }
        // With no windows left, back goes to the activity's default handling instead of to
        // backListener.
        getVDActivity().setOnBackPressedListener(windows.isEmpty() ? null : backListener);
    }

    //Loads the hosts whose requests the windows block
    public void updateAdFilters() {
        Set<String> hosts = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.ad_filters)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed and blank ones are skipped. Each entry must be an exact host
                // as Uri.getHost returns it, so a line with trailing spaces still matches its
                // host.
                if (line.trim().length() > 0) {
                    hosts.add(line.trim());
                }
            }
        } catch (IOException e) {
            // If reading fails, the hosts read before the failure are still published below.
            e.printStackTrace();
        }
        // The set is complete before it replaces the old one, so a request never sees a
        // half-filled list.
        adHosts = hosts;
    }

    private WebView currentWindow() {
        // Returns null when no window is open; every caller checks for this except backListener,
        // which only runs while windows exist.
        return windows.isEmpty() ? null : windows.get(windows.size() - 1);
    }

    private ViewGroup mainContent() {
        return getActivity().findViewById(R.id.main_content);
    }

    private class WindowClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load adds a row, and repeats are not merged, so revisiting a page
            // records it again.
            database.addPage(view.getTitle(), url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The match is exact on the host, so a subdomain of a listed host is blocked only if
            // that subdomain is listed itself.
            if (adHosts.contains(Uri.parse(url).getHost())) {
                // An empty text response takes the place of the blocked resource, so the page gets
                // nothing back instead of an error. Returning null below lets the WebView load the
                // request normally.
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
            }
            return null;
        }
    }
}
