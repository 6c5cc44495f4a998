/*
 * Checks the video list and the player screen against an in-memory media table. setUp registers
 * MediaStoreProvider under the media authority, so the app's MediaStore video queries land in a
 * SQLite table that applies the caller's sort order. addVideo inserts rows through the same
 * resolver, giving ids 1, 2, 3 in insertion order. openList walks from the hub's HD-video button
 * to Player_HomingActivity and returns its RecyclerView. Each test sets BaseActivity's static
 * settings before opening the list, then taps rows and checks the intents and VideoView state that
 * follow.
 */
package com.raltevik.xxviplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltevik.xxviplayer.player.BaseActivity;
import com.raltevik.xxviplayer.player.Player_HomingActivity;
import com.raltevik.xxviplayer.player.VideoPlayerActivity;
import com.raltevik.xxviplayer.player.model.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** The video player, opened from the hub's HD-video button. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** The media store: a table that honours the sort order of the query. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Created in onCreate and closed by the test's tearDown, one per registered provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so no rows outlive it.
            db = SQLiteDatabase.create(null);
            // The columns cover only what addVideo writes, plus _id. As an INTEGER PRIMARY KEY,
            // _id starts at 1 in the empty table.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, mime_type TEXT,"
                    + " _display_name TEXT, _size INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored and every query reads the one table. The order string goes
            // straight to SQLite, so the app's sort clause decides the row order.
            return db.query("video", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the caller's uri with the new row id appended, so the first insert gives
            // .../1.
            return ContentUris.withAppendedId(uri, db.insert("video", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MediaStoreProvider store;

    @Before
    public void setUp() {
        // MediaStore content URIs use the media authority, so the app's resolver calls on them
        // reach this provider's table.
        store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The hub's ad calls go through the interstitial helper that the splash creates.
        Robolectric.buildActivity(App_SlashActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Closing the database discards the in-memory table together with the test.
        store.db.close();
    }

    /**
     * Inserts through the application's resolver, the same path the app reads through, so ids
     * follow insertion order starting at 1.
     */
    private static void addVideo(String name, long size, long dateAdded) {
        ContentValues v = new ContentValues();
        v.put(Media.MIME_TYPE, "video/mp4");
        v.put(Media.DISPLAY_NAME, name);
        v.put(Media.SIZE, size);
        v.put(Media.DATE_ADDED, dateAdded);
        VDApp.getInstance().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * The URI the player should receive for a row; for example, id 1 gives the external video URI
     * with /1 appended.
     */
    private static String videoUri(long id) {
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id).toString();
    }

    /** Clicks the hub's HD-video button and starts the screen it asks for. */
    private static RecyclerView openList() {
        All_SelectActivity hub = Robolectric.buildActivity(All_SelectActivity.class).setup().get();
        hub.findViewById(R.id.hdvideo).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(Player_HomingActivity.class.getName(), next.getComponent().getClassName());
        Player_HomingActivity list = Robolectric.buildActivity(Player_HomingActivity.class, next).setup().get();
        return list.findViewById(R.id.rvTracks);
    }

    /**
     * Reads the title from the laid-out child at position i, so every row must be attached as a
     * child after setup.
     */
    private static String titleAt(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void listShowsVideosInStoredSortOrder() {
        addVideo("b.mp4", 300, 100);
        addVideo("a.mp4", 100, 200);
        addVideo("c.mp4", 200, 300);
        // Sizes 300, 200, 100 give b, c, a, which matches descending size only; name order would
        // give a, b, c and date order b, a, c.
        BaseActivity.sSortOrder = Constant.SORT_SIZE;
        RecyclerView rv = openList();
        assertEquals(3, rv.getChildCount());
        assertEquals("b.mp4", titleAt(rv, 0));
        assertEquals("c.mp4", titleAt(rv, 1));
        assertEquals("a.mp4", titleAt(rv, 2));
    }

    @Test
    public void tapPlaysInViewerThenNextVideoOnCompletion() {
        addVideo("first.mp4", 100, 100);
        addVideo("second.mp4", 100, 200);
        // A stored volume of 40 is expected to reach the MediaPlayer as 0.4f, i.e. the value
        // divided by 100.
        VDApp.getInstance().setPlayerVolumVideo(40);
        RecyclerView rv = openList();
        assertEquals("first.mp4", titleAt(rv, 0));
        rv.getChildAt(0).performClick();

        // The row's click is read from the application's shadow, not the list activity's, because
        // that is where the started intent is recorded.
        Intent viewer = shadowOf(VDApp.getInstance()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), viewer.getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, viewer).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(videoUri(1), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Sleep mode is off by default, so the screen stays on.
        int flags = player.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        MediaPlayer mp = new MediaPlayer();
        // The listeners are called by hand with a fresh MediaPlayer, since the shadowed VideoView
        // never prepares or completes on its own.
        video.getOnPreparedListener().onPrepared(mp);
        assertEquals(0.4f, shadowOf(mp).getLeftVolume(), 0.001f);
        video.getOnCompletionListener().onCompletion(mp);
        // Completion of row 1 moves the same VideoView on to row 2, the next row in list order.
        assertEquals(videoUri(2), video.getVideoURIString());
    }

    @Test
    public void tapHandsVideoToAnotherAppWhenBuiltInViewerOff() {
        addVideo("clip.mp4", 100, 100);
        BaseActivity.isBuiltInVideoViewer = false;
        RecyclerView rv = openList();
        rv.getChildAt(0).performClick();

        Intent view = shadowOf(VDApp.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(videoUri(1), view.getDataString());
        assertEquals("video/*", view.getType());
    }

    @Test
    public void noVideosGivesEmptyGrid() {
        // Set before opening: with no rows the adapter is empty, but the grid layout manager is
        // still installed.
        BaseActivity.sLayout = Constant.LAYOUT_GRID;
        RecyclerView rv = openList();
        assertEquals(0, rv.getAdapter().getItemCount());
        assertTrue(rv.getLayoutManager() instanceof GridLayoutManager);
    }
}
