/*
 * Walks the start, hub and exit screens one click at a time with Robolectric. Each test creates an
 * activity directly with start, clicks a view with click, and checks the intent that was started
 * without following it, so each screen is tested on its own. setUp creates the splash once so the
 * screens' ad calls work. Permissions and ADSharedPref values are set before the activity they
 * affect is created.
 */
package com.raltevik.xxviplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.raltevik.xxviplayer.allad_class.ADSharedPref;
import com.raltevik.xxviplayer.fbdownloader.activity.FB_MainActivity;
import com.raltevik.xxviplayer.player.Player_HomingActivity;
import com.raltevik.xxviplayer.Wa_Web.Wa_Web_App.activity.WaWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The start and exit screens, joined as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The screens' ad calls go through the interstitial helper that the splash creates.
        Robolectric.buildActivity(App_SlashActivity.class).setup();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Returns the next intent the activity started that no earlier call has taken, or null if the
     * click started none.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares class names; a null intent fails here with a NullPointerException rather than an
     * assertion message.
     */
    private static void assertOpens(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launchGoesAheadToPermissionThenHub() {
        assertOpens(All_GoAhed.class, click(start(App_LaunchActivity.class), R.id.linstart));
        assertOpens(All_PermissionActivity.class, click(start(All_GoAhed.class), R.id.linstart));

        // The permission screen is created with storage read already granted, so its start button
        // goes straight to the hub.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        All_PermissionActivity permission = start(All_PermissionActivity.class);
        assertOpens(All_SelectActivity.class, click(permission, R.id.linstart));
    }

    @Test
    public void hubButtonsOpenTheirScreens() {
        All_SelectActivity hub = start(All_SelectActivity.class);
        assertOpens(WaWebActivity.class, click(hub, R.id.downloader));
        assertOpens(FB_MainActivity.class, click(hub, R.id.privacy));
        assertOpens(Player_HomingActivity.class, click(hub, R.id.hdvideo));
        assertOpens(All_Downloader.class, click(hub, R.id.videoplayerstart));
    }

    @Test
    public void goAheadPrivacyAndShare() {
        All_GoAhed goAhed = start(All_GoAhed.class);
        Intent privacy = click(goAhed, R.id.privacyp);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(app.getString(R.string.privacy_policy_link), privacy.getDataString());

        Intent share = click(goAhed, R.id.privacys);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(app.getString(R.string.share_msg)));
        // The share text must end with the store path built from the app's package id.
        assertTrue(text.endsWith("details?id=com.raltevik.xxviplayer"));
    }

    @Test
    public void exitChain() {
        App_LaunchActivity launch = start(App_LaunchActivity.class);
        // Back on the launch screen both opens the exit prompt and finishes the launch screen.
        launch.onBackPressed();
        assertOpens(All_ExitNow.class, shadowOf(launch).getNextStartedActivity());
        assertTrue(launch.isFinishing());

        // Each choice gets a fresh exit screen: "no" returns to the launch screen and "yes" goes
        // on to the final close screen.
        assertOpens(App_LaunchActivity.class, click(start(All_ExitNow.class), R.id.no));
        assertOpens(All_CloseFinal.class, click(start(All_ExitNow.class), R.id.yes));

        All_CloseFinal close = start(All_CloseFinal.class);
        Intent rate = click(close, R.id.rate);
        assertEquals("market://details?id=com.raltevik.xxviplayer", rate.getDataString());
        assertOpens(All_PermissionActivity.class, click(close, R.id.no));
        // A fresh close screen is built after each path that may have finished the previous one.
        close = start(All_CloseFinal.class);
        close.onBackPressed();
        assertOpens(All_PermissionActivity.class, shadowOf(close).getNextStartedActivity());
        close = start(All_CloseFinal.class);
        close.findViewById(R.id.yes).performClick();
        assertTrue(close.isFinishing());
    }

    @Test
    public void permissionScreenAsksThenMakesTheAppFolder() {
        All_PermissionActivity permission = start(All_PermissionActivity.class);
        click(permission, R.id.linstart);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);

        // The result is delivered by hand with request code 1 and a grant, because no system
        // permission dialog runs here.
        permission.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After a grant, the folder named after app_name exists under external storage and the
        // screen has moved on to the hub.
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).isDirectory());
        assertOpens(All_SelectActivity.class, shadowOf(permission).getNextStartedActivity());
    }

    @Test
    public void permissionBackFollowsOtherActivityFlag() {
        // With the flag at 1, back shows an AlertDialog and keeps the screen open; with it at 0,
        // back returns to the go-ahead screen.
        ADSharedPref.setInteger(app, "OTHERACTIVITY_ON", 1);
        All_PermissionActivity permission = start(All_PermissionActivity.class);
        permission.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(permission.isFinishing());

        ADSharedPref.setInteger(app, "OTHERACTIVITY_ON", 0);
        permission = start(All_PermissionActivity.class);
        permission.onBackPressed();
        assertOpens(All_GoAhed.class, shadowOf(permission).getNextStartedActivity());
    }

    @Test
    public void ratingDialogOnFifthCreationUntilRated() {
        for (int i = 1; i <= 4; i++) {
            start(All_Downloader.class);
        }
        // Four creations show no dialog; the fifth is the first that does.
        assertNull(ShadowDialog.getLatestDialog());
        start(All_Downloader.class);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Pressing the positive button marks the app as rated, so the sixth and seventh creations
        // show nothing.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Reset so the dialog left from the fifth creation cannot spoil the null check.
        ShadowDialog.reset();
        start(All_Downloader.class);
        start(All_Downloader.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void playButtonOpensThePlayer() {
        All_Downloader downloader = start(All_Downloader.class);
        assertOpens(Player_HomingActivity.class, click(downloader, R.id.btn_play));
    }
}
