/*
 * Drives the link-download screen through Robolectric. Each test reaches FB_MainActivity by
 * clicking the hub's privacy button and replaying the intent it started, then types or pastes a
 * link and clicks the download view. setUp serves two kinds of HTML page from a JDK HttpServer on
 * a free loopback port and starts the StandInServer on port 8089; tearDown stops both so the next
 * setUp can bind again. The download helper pumps the main looper until the watch/download
 * BottomSheetDialog appears, and the tests then check the sheet's rows, the player intent and the
 * DownloadManager requests its buttons queue.
 */
package com.raltevik.xxviplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.VideoView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.raltevik.xxviplayer.fbdownloader.activity.FB_MainActivity;
import com.raltevik.xxviplayer.fbdownloader.activity.FB_VideoPlayer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import standin.StandInServer;

/** The link downloader, opened from the hub's tile; pages and the link-lookup stand-in run on localhost. */
@RunWith(RobolectricTestRunner.class)
public class LinkDownloaderTest {

    /**
     * Serves every page the lookup fetches; it is created fresh in each setUp.
     */
    private HttpServer pages;
    private StandInServer lookup;
    private String base;

    @Before
    public void setUp() throws Exception {
        // The screens' ad calls go through the interstitial helper that the splash creates.
        Robolectric.buildActivity(App_SlashActivity.class).setup();
        // Port 0 lets the system pick a free port, which is read back from getAddress when base is
        // built; backlog 0 takes the system default.
        pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pages.createContext("/fb/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A path ending in /player gets a video tag with SD and HD sources given as relative
            // paths. Any other path under /fb/ gets only an og:video meta tag whose content is an
            // absolute URL on this server.
            String html = path.endsWith("/player")
                    ? "<html><body><video controls><source src=\"/v/sd.mp4\" label=\"SD\">"
                    + "<source src=\"/v/hd.mp4\" label=\"HD\"></video></body></html>"
                    : "<html><head><meta property=\"og:video\" content=\"" + base + "/v/og.mp4\"></head></html>";
            // The length sent must match the bytes written, so it is taken from the encoded array
            // rather than from the string.
            byte[] body = html.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            // Closing the body stream ends the exchange, and try-with-resources closes it even if
            // the write throws.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        pages.start();
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + pages.getAddress().getPort();
        // Started on the fixed port 8089, with a config path that is resolved against the working
        // directory.
        lookup = StandInServer.start(8089, new File("no-config.json"));
    }

    @After
    public void tearDown() {
        // Both servers are stopped here so their ports are free for the next test; stop(0) does
        // not wait for open exchanges to finish.
        lookup.stop();
        pages.stop(0);
    }

    /**
     * Goes through the hub rather than building the screen directly, so the activity gets the
     * intent the hub really sends. A non-null copyIntent is added as the CopyIntent extra before
     * the activity is created.
     */
    private static FB_MainActivity openFromHub(String copyIntent) {
        All_SelectActivity hub = Robolectric.buildActivity(All_SelectActivity.class).setup().get();
        hub.findViewById(R.id.privacy).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(FB_MainActivity.class.getName(), intent.getComponent().getClassName());
        if (copyIntent != null) {
            intent.putExtra("CopyIntent", copyIntent);
        }
        return Robolectric.buildActivity(FB_MainActivity.class, intent).setup().get();
    }

    private static EditText field(Activity activity) {
        return activity.findViewById(R.id.etText);
    }

    /**
     * Sets the link, clicks download, then polls up to 200 times, idling the main looper and
     * sleeping 50 ms each pass, so it waits about 10 seconds at most. Idling between sleeps runs
     * main-thread work queued in the meantime, which is where the sheet can appear.
     */
    private static BottomSheetDialog download(Activity activity, String url) throws InterruptedException {
        field(activity).setText(url);
        activity.findViewById(R.id.tvDowload).performClick();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof BottomSheetDialog) {
                return (BottomSheetDialog) dialog;
            }
            Thread.sleep(50);
        }
        // fail throws, so the null return only satisfies the method's return type.
        fail("the watch/download sheet did not show");
        return null;
    }

    @Test
    public void pasteTakesTheClipThenTheCopyIntentExtra() {
        FB_MainActivity activity = openFromHub(null);
        // A fresh screen shows the how-to panel before any link is entered.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LLHowToLayout).getVisibility());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip that names the site is copied into the field unchanged.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.facebook.com/watch/?v=1"));
        activity.findViewById(R.id.tvPaste).performClick();
        assertEquals("https://www.facebook.com/watch/?v=1", field(activity).getText().toString());

        // A clip without the site's name clears the field.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "hello"));
        activity.findViewById(R.id.tvPaste).performClick();
        assertEquals("", field(activity).getText().toString());

        // The last clip set was "hello", which fails the site check, so the field filling with the
        // CopyIntent link shows that the extra is used instead.
        activity = openFromHub("https://fb.watch/abc/");
        activity.findViewById(R.id.tvPaste).performClick();
        assertEquals("https://fb.watch/abc/", field(activity).getText().toString());
    }

    @Test
    public void emptyInvalidAndForeignLinksAreRefused() {
        FB_MainActivity activity = openFromHub(null);
        // With the field empty, the click only shows the enter-URL toast.
        activity.findViewById(R.id.tvDowload).performClick();
        assertEquals(activity.getString(R.string.fbenter_url), ShadowToast.getTextOfLatestToast());

        field(activity).setText("not a link");
        activity.findViewById(R.id.tvDowload).performClick();
        assertEquals(activity.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion can only see the toast raised by the foreign link, not the
        // one left over from this step.
        ShadowToast.reset();

        // A well-formed link without "facebook" or "fb" in it never reaches the lookup.
        field(activity).setText("https://example.com/watch/1");
        activity.findViewById(R.id.tvDowload).performClick();
        assertEquals(activity.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        // No dialog was recorded at all, so not even the progress dialog opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void lookupFillsTheSheetThenDownloadAndWatch() throws Exception {
        FB_MainActivity activity = openFromHub(null);
        // The /player page has video sources, so the sheet shows with the HD row visible and its
        // spinner hidden.
        BottomSheetDialog sheet = download(activity, base + "/fb/player");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.RLHDDownload).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.pbHdProgress).getVisibility());

        sheet.findViewById(R.id.tvWatch).performClick();
        Intent watch = shadowOf(activity).getNextStartedActivity();
        assertEquals(FB_VideoPlayer.class.getName(), watch.getComponent().getClassName());
        // Watch passes the SD source, resolved against base from the page's relative /v/sd.mp4.
        assertEquals(base + "/v/sd.mp4", watch.getStringExtra("PathVideo"));
        FB_VideoPlayer player = Robolectric.buildActivity(FB_VideoPlayer.class, watch).setup().get();
        // The VideoView is taken as the first child of the content frame rather than looked up by
        // id.
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(base + "/v/sd.mp4", shadowOf(video).getVideoPath());

        sheet.findViewById(R.id.tvHDDownload).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(base + "/v/hd.mp4", shadowOf(request).getUri().toString());
        // Only the parent folder of the destination is checked: a folder named after app_name
        // under external storage. The file name is not pinned.
        String folder = new File(android.os.Environment.getExternalStorageDirectory(),
                activity.getString(R.string.app_name)).getPath();
        assertEquals(folder, new File(shadowOf(request).getDestination().getPath()).getParent());
    }

    @Test
    public void failedLookupFallsBackToTheOgVideoTag() throws Exception {
        // The stand-in finds no <video> links on this page and answers 404.
        FB_MainActivity activity = openFromHub(null);
        // /fb/og has only the meta tag, so this sheet comes from the og:video fallback: it has no
        // HD row and the field is cleared.
        BottomSheetDialog sheet = download(activity, base + "/fb/og");
        assertEquals(View.GONE, sheet.findViewById(R.id.RLHDDownload).getVisibility());
        assertEquals("", field(activity).getText().toString());

        sheet.findViewById(R.id.tvDownload).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The plain download button queues the og:video URL, which the page gave as an absolute
        // address.
        assertEquals(base + "/v/og.mp4", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());

        // A second lookup on the same screen is answered too.
        ShadowDialog.reset();
        sheet = download(activity, base + "/fb/player");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.RLHDDownload).getVisibility());
    }

    @Test
    public void progressDialogClosesForALinkWithoutSchemeAndWithoutNetwork() throws Exception {
        // The lookup can't fetch a page without a scheme, so the og:video fallback gets it too.
        FB_MainActivity activity = openFromHub(null);
        // The link has no scheme but contains the site's name, so it passes the site check and
        // opens the progress dialog.
        field(activity).setText("www.facebook.com/watch/1");
        activity.findViewById(R.id.tvDowload).performClick();
        // The latest dialog right after the click is taken as the progress dialog, and the loop
        // waits up to about 5 seconds (100 × 50 ms) for it to close.
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(progress.isShowing());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen report that there is no connection before any
        // lookup starts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        field(activity).setText("https://www.facebook.com/watch/1");
        activity.findViewById(R.id.tvDowload).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Whichever dialog is now the latest is not showing, so no progress dialog was left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
