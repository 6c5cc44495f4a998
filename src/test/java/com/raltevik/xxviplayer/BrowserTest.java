/*
 * Robolectric tests of the in-app browser screen. They cover the search bar, the site tiles, the
 * page windows stacked in main_content, the history, downloads and settings tabs, and the back
 * button. Each test starts from a created splash and a set-up browser, drives views by click and
 * checks URLs through the WebView shadow. Helpers treat the last WebView child of main_content as
 * the front window, and they idle the main looper after tab switches and back presses so posted
 * fragment changes take effect. The download test runs a local HTTP server and starts the download
 * service by hand.
 */
package com.raltevik.xxviplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.raltevik.xxviplayer.download_feature.DownloadManager;
import com.raltevik.xxviplayer.player.BaseActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * The last test replaces this with a browser built from a VIEW intent, so the helpers act on
     * that one.
     */
    private All_Downloader activity;
    private EditText bar;
    private BottomNavigationView nav;
    /**
     * Only the download test starts a server; tearDown stops it with zero delay.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        // The splash sets up the interstitial helper that every tab and button of the browser calls
        Robolectric.buildActivity(App_SlashActivity.class).create();
        // setup runs create, start and resume and makes the views visible, so clicks reach their
        // listeners.
        activity = Robolectric.buildActivity(All_Downloader.class).setup().get();
        bar = activity.findViewById(R.id.et_search_bar);
        nav = activity.findViewById(R.id.nav_view);
        idle();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void searchBarAndTilesOpenWindowsAndHomeClosesThem() {
        search("example.com");
        // A bare host is loaded with an http scheme added.
        assertEquals("http://example.com", url());
        bar.setText("cats and dogs");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Text that is not a host becomes a search query, with spaces percent-encoded as %20.
        assertEquals("https://google.com/search?q=cats%20and%20dogs", url());
        RecyclerView sites = activity.findViewById(R.id.rvVideoSitesList);
        // The tile at index 1 opens its site's page in the front window.
        sites.getChildAt(1).performClick();
        assertEquals("https://vimeo.com/watch", url());
        activity.findViewById(R.id.btn_search_cancel).performClick();
        // Cancel empties the bar.
        assertEquals("", bar.getText().toString());

        bar.setText("vimeo.com");
        // Home both empties the bar and removes every window from main_content.
        activity.findViewById(R.id.btn_home).performClick();
        assertEquals("", bar.getText().toString());
        assertNull(window());
    }

    @Test
    public void backWalksPagesThenClosesWindowAndAdHostsAreBlocked() throws Exception {
        search("a.example");
        WebView window = window();
        WebViewClient client = shadowOf(window).getWebViewClient();
        // A blocked ad host gets an empty response, so the first read returns -1. Other hosts
        // return null, which lets the WebView load them normally.
        assertEquals(-1, client.shouldInterceptRequest(window, "https://doubleclick.net/ad.js").getData().read());
        assertNull(client.shouldInterceptRequest(window, "https://a.example/app.js"));

        // Two history entries let one back press go back a page before the next back press closes
        // the window.
        shadowOf(window).pushEntryToHistory("http://a.example");
        shadowOf(window).pushEntryToHistory("http://b.example");
        // Back presses work in order: first back a page, then close the window, then finish the
        // activity once no window is left.
        back();
        assertEquals("http://a.example", window.getUrl());
        assertEquals(window, window());
        back();
        assertNull(window());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishedPagesShowInHistoryNewestFirstAndOpenOnTap() {
        search("a.example");
        WebView window = window();
        // Calling onPageFinished directly records history entries without any real load.
        shadowOf(window).getWebViewClient().onPageFinished(window, "http://a.example/");
        shadowOf(window).getWebViewClient().onPageFinished(window, "http://b.example/");
        tab(R.id.navigation_history);
        // Opening the history tab hides the window instead of removing it.
        assertEquals(View.GONE, window.getVisibility());
        ListView list = activity.findViewById(R.id.history_list);
        assertEquals(2, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 is the page finished last, so the list is newest first.
        assertEquals("http://b.example/", text(row, R.id.history_url));
        // Tapping a row closes the History fragment and loads that URL in the front window.
        list.performItemClick(row, 0, list.getItemIdAtPosition(0));
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("History"));
        assertEquals("http://b.example/", url());

        tab(R.id.navigation_history);
        // Back from the tab removes the fragment, shows the window again and sets the bottom
        // navigation back to home.
        back();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("History"));
        assertEquals(View.VISIBLE, window().getVisibility());
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
    }

    @Test
    public void pageDownloadEndsInAppFolderAndShowsInDownloads() throws Exception {
        // The 100000 bytes end in a non-zero byte, so a truncated file fails the byte comparison.
        final byte[] body = new byte[100000];
        body[99999] = 7;
        // Binding loopback to port 0 lets the system pick a free port, which is read back below
        // for the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        search("example.com");
        DownloadListener listener = shadowOf(window()).getDownloadListener();
        // No handler exists for /missing.mp4, so the server answers 404 and this download fails.
        listener.onDownloadStart(base + "/missing.mp4", "", null, "video/mp4", 0);
        listener.onDownloadStart(base + "/clip.mp4", "", null, "video/mp4", body.length);

        tab(R.id.navigation_downloads);
        ListView list = activity.findViewById(R.id.download_list);
        // Entries keep start order, so index 0 is missing.mp4 and index 1 is clip.mp4; before the
        // service runs, clip.mp4 shows Queued 0%.
        assertEquals("Queued 0%", text(list.getAdapter().getView(1, null, list), R.id.download_state));
        // Robolectric does not run started services by itself, so the queued intent is taken and
        // the service is built and started by hand.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        DownloadManager service = Robolectric.buildService(DownloadManager.class, started).create().startCommand(0, 1).get();
        // Waits up to 200 times at 50 ms each, 10 seconds, for the service to stop itself; then
        // one second of looper time delivers the posted list updates.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Finished files go to a folder named after app_name on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/clip.mp4");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        View failed = list.getAdapter().getView(0, null, list);
        assertEquals("missing.mp4", text(failed, R.id.download_name));
        assertEquals("Failed 0%", text(failed, R.id.download_state));
        View done = list.getAdapter().getView(1, null, list);
        assertEquals("clip.mp4", text(done, R.id.download_name));
        assertEquals("Complete 100%", text(done, R.id.download_state));

        // Back from Downloads removes the fragment and shows the window again.
        back();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Downloads"));
        assertEquals(View.VISIBLE, window().getVisibility());
    }

    @Test
    public void settingsChangeWhatTheAppLoadsAtNextStart() {
        search("example.com");
        tab(R.id.navigation_setting);
        // The settings tab hides the bottom navigation while it is open.
        assertEquals(View.GONE, nav.getVisibility());
        ((CompoundButton) activity.findViewById(R.id.setting_video_viewer)).performClick();
        ((CompoundButton) activity.findViewById(R.id.setting_sleep)).performClick();
        ((Spinner) activity.findViewById(R.id.setting_layout)).setSelection(1);
        ((Spinner) activity.findViewById(R.id.setting_sort)).setSelection(2);
        // Idling delivers the toggle and spinner callbacks that save the choices before leaving.
        idle();

        back();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Settings"));
        assertEquals(View.VISIBLE, nav.getVisibility());
        assertEquals(View.VISIBLE, window().getVisibility());

        ((VDApp) RuntimeEnvironment.getApplication()).onCreate();
        // Running the app's onCreate again reloads the statics from the saved prefs. The viewer
        // toggle turned the built-in viewer off and sleep mode on, while isSwitchNextVideo, never
        // touched here, must be true. Layout index 1 equals LAYOUT_GRID and sort index 2 equals
        // SORT_SIZE.
        assertFalse(BaseActivity.isBuiltInVideoViewer);
        assertTrue(BaseActivity.isSwitchNextVideo);
        assertTrue(BaseActivity.isSleepMode);
        assertEquals(1, BaseActivity.sLayout);
        assertEquals(2, BaseActivity.sSortOrder);
    }

    @Test
    public void linkTheAppIsOpenedWithGetsOneWindowAfterReturningFromThePlayer() {
        // A VIEW intent carrying a link makes the browser open that link in a window at start.
        ActivityController<All_Downloader> controller = Robolectric.buildActivity(All_Downloader.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://a.example/page"))).setup();
        activity = controller.get();
        // The play button leaves the browser, and coming back must not add a second window for the
        // same link.
        activity.findViewById(R.id.btn_play).performClick();
        // restart() runs onStart again, as the return to a stopped activity does.
        controller.pause().stop().restart().resume();
        idle();
        ViewGroup content = activity.findViewById(R.id.main_content);
        assertEquals(2, content.getChildCount()); // the site tiles and one window
        // The one window still holds the link from the intent.
        assertEquals("http://a.example/page", url());
    }

    private void search(String text) {
        bar.setText(text);
        activity.findViewById(R.id.btn_search).performClick();
    }

    /**
     * The navigation listener's fragment changes are posted, so idling makes them take effect
     * before the asserts.
     */
    private void tab(int id) {
        nav.setSelectedItemId(id);
        idle();
    }

    /**
     * A back press can post fragment changes too, so an idle follows it.
     */
    private void back() {
        activity.onBackPressed();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    //The window in front: the last WebView in main_content
    private WebView window() {
        // Later children draw on top, so the loop keeps the last WebView; the result is null when
        // there is none, as after home or after the last window closes.
        ViewGroup content = activity.findViewById(R.id.main_content);
        WebView window = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                window = (WebView) content.getChildAt(i);
            }
        }
        return window;
    }

    private String url() {
        // Gives the URL last passed to loadUrl, which is why back navigation is checked with
        // getUrl instead.
        return shadowOf(window()).getLastLoadedUrl();
    }
}
