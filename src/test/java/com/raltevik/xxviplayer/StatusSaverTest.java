/*
 * Exercises the status saver end to end under Robolectric: setUp clears the saved-copy folder and
 * names one image and one video status file, writeStatuses creates them, and openFromHub clicks
 * from WaWebActivity through the saver's main screen to one card's activity. Every hop goes
 * through start, which builds the activity named by the intent the previous screen recorded and
 * then idles the main looper so posted work has run. The helpers pages, grid and item reach the
 * RecyclerViews and their first item. assertShowsPicture waits for Glide to deliver a drawable
 * before checking it.
 */
package com.raltevik.xxviplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.SavedStatusActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.Wa_Recent_Status;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.activity.Wa_ImageSaver;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.activity.Wa_VideoShow;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_New.utils.Const;
import com.raltevik.xxviplayer.Wa_Web.Wa_Saver_Old.Story_MainActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.WaWebActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The status saver, opened from WaWebActivity's status-saver tile as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    /**
     * Shared by the tests: setUp only names these files and writeStatuses creates them, so
     * noStatusesGiveEmptyLists runs with neither present.
     */
    private File image, video;

    @Before
    public void setUp() {
        // The screens' ad calls go through the interstitial helper that the splash creates.
        Robolectric.buildActivity(App_SlashActivity.class).create();
        // The saved folder is emptied first because the saved list is later expected to hold
        // exactly one item.
        FileUtils.deleteQuietly(Const.RootDirectoryWhatsappShow);
        File root = Environment.getExternalStorageDirectory();
        // The two statuses sit in different folders; the video's folder is the one the test later
        // expects to yield the pack extra com.whatsapp.w4b.
        image = new File(root, "Android/media/com.whatsapp/WhatsApp/Media/.Statuses/IMG-1.jpg");
        video = new File(root, "WhatsApp Business/Media/.Statuses/VID-1.mp4");
    }

    private void writeStatuses() throws Exception {
        try (OutputStream out = FileUtils.openOutputStream(image)) {
            // An 8x8 JPEG decodes for real, so Glide can produce a drawable; the video only has to
            // exist, so it holds the text mp4.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FileUtils.writeStringToFile(video, "mp4", StandardCharsets.UTF_8);
        // A .nomedia file sits beside the image, yet each tab is expected to list one item, so it
        // must not be counted as a status.
        FileUtils.writeStringToFile(new File(image.getParentFile(), ".nomedia"), "", StandardCharsets.UTF_8);
    }

    /** WaWebActivity, its status-saver tile, then the given card of Wa_MainActivity. */
    private Activity openFromHub(int card) throws Exception {
        // Granted before any activity is built, so every screen on the path sees the storage
        // permission as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity hub = Robolectric.buildActivity(WaWebActivity.class).setup().get();
        // The click only records the intent on the hub's shadow; start then builds the activity it
        // names.
        hub.findViewById(R.id.img_statussaver).performClick();
        Activity main = start(shadowOf(hub).getNextStartedActivity());
        main.findViewById(card).performClick();
        return start(shadowOf(main).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's explicit component; an intent without one gives a null
        // component and throws here.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible; the idle then runs what
        // those callbacks posted, such as the ad stubs' no-fill answers.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView[] pages(Activity recent) {
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) ((ViewPager) recent.findViewById(R.id.pager)).getAdapter();
        // Page 0 is the image tab and page 1 the video tab, as the clicks below show.
        return new RecyclerView[]{grid(adapter.getItem(0)), grid(adapter.getItem(1))};
    }

    private static RecyclerView grid(Fragment page) {
        // getView() is null until the fragment's view exists, so the activity must be set up and
        // the looper idled first.
        return page.getView().findViewById(R.id.recycler_view);
    }

    private static View item(RecyclerView grid) {
        // Position 0 is the only item in these tests; a position that is not laid out gives a null
        // holder and throws here.
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The item's picture is laid out with a height and holds the status image once loaded. */
    private static void assertShowsPicture(View item) throws InterruptedException {
        ImageView picture = item.findViewById(R.id.mainImageView);
        // Glide decodes on its own threads and hands the picture to the main looper.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(picture.getHeight() > 0);
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void recentStatusesOpenSaveAndListTheCopy() throws Exception {
        writeStatuses();
        Activity recent = openFromHub(R.id.card_recent_status);
        assertTrue(recent instanceof Wa_Recent_Status);
        RecyclerView[] tabs = pages(recent);
        // One image and one video were written, so each tab holds exactly one item.
        assertEquals(1, tabs[0].getAdapter().getItemCount());
        assertEquals(1, tabs[1].getAdapter().getItemCount());
        assertShowsPicture(item(tabs[0]));

        item(tabs[0]).performClick();
        Intent show = shadowOf(recent).getNextStartedActivity();
        assertEquals(Wa_ImageSaver.class.getName(), show.getComponent().getClassName());
        // The image is passed as a file URI string in the image extra.
        assertEquals(Uri.fromFile(image).toString(), show.getStringExtra("image"));
        // Starting the viewer only checks that it comes up with that intent.
        start(show);

        item(tabs[1]).performClick();
        show = shadowOf(recent).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", show.getStringExtra("pack"));
        VideoView player = start(show).findViewById(R.id.video_status);
        // The shadow VideoView keeps the URI it was given, so this checks the player points at the
        // original status file.
        assertEquals(Uri.fromFile(video).toString(), shadowOf(player).getVideoURIString());

        item(tabs[0]).findViewById(R.id.downloadID).performClick();
        // Saving copies the status under its own name into the saved folder; byte equality, the
        // toast text and the media-scanner hand-off are all checked.
        File copy = new File(Const.RootDirectoryWhatsappShow, "IMG-1.jpg");
        assertTrue(FileUtils.contentEquals(image, copy));
        assertEquals("Status Saved...", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.getAbsolutePath()));

        // A fresh walk from the hub reaches the saved list, which now holds only the copy.
        Activity saved = openFromHub(R.id.card_saved_status);
        assertTrue(saved instanceof SavedStatusActivity);
        RecyclerView list = saved.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertShowsPicture(item(list));
        // Saving a saved copy again leaves it whole.
        item(list).findViewById(R.id.downloadID).performClick();
        assertTrue(FileUtils.contentEquals(image, copy));
        item(list).performClick();
        show = shadowOf(saved).getNextStartedActivity();
        // In the saved list an item opens the copy, not the original status.
        assertEquals(Uri.fromFile(copy).toString(), show.getStringExtra("image"));
    }

    @Test
    public void noStatusesGiveEmptyLists() throws Exception {
        // Nothing is written here, so both tabs and the saved list must be empty.
        RecyclerView[] tabs = pages(openFromHub(R.id.card_recent_status));
        assertEquals(0, tabs[0].getAdapter().getItemCount());
        assertEquals(0, tabs[1].getAdapter().getItemCount());
        RecyclerView list = openFromHub(R.id.card_saved_status).findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void storyMainActivityShowsImagesThenVideos() throws Exception {
        writeStatuses();
        FragmentActivity story = Robolectric.buildActivity(Story_MainActivity.class).setup().get();
        // Started directly rather than from the hub; the idle lets its fragments be added and
        // their lists filled.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = story.getSupportFragmentManager().getFragments();
        assertEquals(2, pages.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(1, grid(pages.get(i)).getAdapter().getItemCount());
            // Only the video page's item has the play overlay.
            assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE,
                    item(grid(pages.get(i))).findViewById(R.id.playButtonImage).getVisibility());
        }
        // Only the image page's picture is awaited; the video item's thumbnail is not checked.
        assertShowsPicture(item(grid(pages.get(0))));
    }
}
