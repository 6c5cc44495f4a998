/*
 * Starts the application the way its launcher does and waits until the first activity hands off to
 * the next screen. The StandInServer runs on its default port and config for the whole test and is
 * stopped in finally, so a failed assertion does not leave the port bound. The launcher class is
 * taken from the package manager's launch intent instead of being named, and the loop then
 * advances the main looper's clock and sleeps between checks until the activity has started
 * another one.
 */
package com.raltevik.xxviplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import standin.StandInServer;

/**
 * The README's start command: the launcher activity with the stand-in server up, through the
 * splash to the first screen, which it prints.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void launcherReachesTheFirstScreen() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT, new File(StandInServer.DEFAULT_CONFIG));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Started " + launcher.getSimpleName());

            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                // Each pass sleeps 50 ms of real time for background work and moves the looper
                // clock on by 4700 ms so that delayed posts run; at most 200 passes are made.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
                next = shadowOf(splash).getNextStartedActivity();
            }
            assertNotNull("the splash did not move on", next);
            System.out.println("Reached screen: " + next.getComponent().getShortClassName());
            assertEquals(App_LaunchActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
