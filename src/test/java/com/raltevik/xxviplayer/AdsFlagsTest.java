/*
 * Robolectric tests that serve a JSON config from a local StandInServer, run the splash screen,
 * and check which preference flags it stores and which screen it opens next. Each config test
 * builds a full JSON map, writes it to a temporary file and starts the server. It then polls the
 * main looper until the splash writes SHOW. Later tests seed the ad prefs directly and count
 * interstitial requests through log lines under the Int_All tag. The server is stopped after every
 * test so the fixed port is free for the next one.
 */
package com.raltevik.xxviplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInServer;

/** The splash's config fetch, the flags it stores and the screens and interstitials they drive. */
@RunWith(RobolectricTestRunner.class)
public class AdsFlagsTest {

    // JSON key -> ADSharedPref key, as App_SlashActivity copies them.
    private static final String[][] KEYS = {
            {"on_otheractivity", "OTHERACTIVITY_ON"}, {"on_actionbar", "ACTIONBAR_ON"}, {"on_qureka", "QUREKA_ON"},
            {"qureka_link", "QUREKA_LINK"}, {"on_allint", "ON_ALLINT"}, {"click", "CLICK"}, {"back", "AD_BACK"},
            {"on_maxban", "ON_MAXBAN"}, {"ad_inter", "AD_INTER"}, {"ad_interscnd", "AD_INTERSCND"},
            {"update_on", "UPDATE_ON"}, {"update_link", "UPDATE_LINK"}, {"appopen", "AD_OPEN"},
            {"bigon_native", "BIGON_NATIVE"}, {"smallon_native", "SMALLON_NATIVE"}, {"ad_native", "AD_NATIVE"},
            {"ad_natban", "AD_NATBAN"}, {"ad_banner", "AD_BANNER"}, {"banner_large", "BANNER_LARGE"},
            {"maxban", "MAX_BANNER"}, {"maxint", "MAX_INTER"}, {"maxnat", "MAX_NATIVE"},
            {"fb_natban", "FB_NATBAN"}, {"fb_int", "FB_INT"}, {"fb_nat", "FB_NAT"}};

    /**
     * A fresh temporary folder per test holds the served file, so the fixed name config.json never
     * collides.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the store the splash writes to; tests read it to see what was stored and write to it
     * to set up ad flags.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("ad_prefs", Context.MODE_PRIVATE);
    /**
     * Stays null in tests that serve nothing, such as the server-down case, which is why
     * stopServer checks it.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Every key first gets the string v- plus its own name, so each stored value can be traced to
     * its key; the flag keys then get ints. For example, ad_inter becomes v-ad_inter while click
     * becomes 3. LinkedHashMap keeps the keys in insertion order.
     */
    private Map<String, Object> config() {
        Map<String, Object> json = new LinkedHashMap<>();
        for (String[] k : KEYS) {
            json.put(k[0], "v-" + k[0]);
        }
        // on_otheractivity 0 and update_on 0 keep the plain path: the splash opens the launch
        // screen and no update dialog shows.
        json.put("on_otheractivity", 0);
        json.put("on_actionbar", 1);
        json.put("on_qureka", 0);
        json.put("on_allint", 1);
        json.put("click", 3);
        json.put("back", 1);
        json.put("on_maxban", 1);
        json.put("update_on", 0);
        json.put("bigon_native", 1);
        json.put("smallon_native", 1);
        json.put("banner_large", 2);
        return json;
    }

    private void serve(Map<String, Object> json) throws Exception {
        // Gson turns the map into JSON, written as UTF-8 bytes.
        File file = tmp.newFile("config.json");
        Files.write(file.toPath(), new Gson().toJson(json).getBytes("UTF-8"));
        // Serves the file on port 8089 and keeps the server in the field so stopServer can stop
        // it.
        server = StandInServer.start(8089, file);
    }

    /** Starts the splash, waits for the fetch to be handled and returns the screen it opens. */
    private Intent splash() throws Exception {
        // setup drives the splash through create, start and resume before the polling below
        // begins.
        App_SlashActivity splash = Robolectric.buildActivity(App_SlashActivity.class).setup().get();
        // Polls up to 200 times at 25 ms each, about 5 seconds, idling the main looper each round
        // so callbacks posted by the fetch run. It stops as soon as SHOW exists.
        for (int i = 0; i < 200 && !prefs.contains("SHOW"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("fetch not handled", prefs.contains("SHOW"));
        // Handling the fetch alone must not start the next screen yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advances looper time by 4.7 seconds, so any delayed start posted by the splash runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash did not move on", next);
        return next;
    }

    @Test
    public void serverUp_everyKeyIsStored_andLaunchOpensAfterDelay() throws Exception {
        Map<String, Object> json = config();
        serve(json);
        Intent next = splash();
        assertTrue(prefs.getBoolean("SHOW", false));
        for (String[] k : KEYS) {
            // The message names the pref key. Each stored value must equal the JSON value, int or
            // string, so both v-qureka_link and 3 must come through unchanged.
            assertEquals(k[1], json.get(k[0]), prefs.getAll().get(k[1]));
        }
        assertEquals(App_LaunchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serverDown_showFalse_splashStillMovesOn() throws Exception {
        // No server is started, so the fetch fails; SHOW must then be false and the launch screen
        // still opens.
        Intent next = splash();
        assertFalse(prefs.getBoolean("SHOW", true));
        assertEquals(App_LaunchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void keyMissing_showFalse_nothingStored_splashStillMovesOn() throws Exception {
        Map<String, Object> json = config();
        // fb_nat is missing, so the whole config must be rejected. OTHERACTIVITY_ON stays unset,
        // and the splash goes to the launch screen even though this flag asked for 1.
        json.put("on_otheractivity", 1);
        json.remove("fb_nat");
        serve(json);
        Intent next = splash();
        assertFalse(prefs.getBoolean("SHOW", true));
        assertFalse(prefs.contains("OTHERACTIVITY_ON"));
        assertEquals(App_LaunchActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void updateOn_dialogOnLaunch_buttonOpensStoreLink() throws Exception {
        Map<String, Object> json = config();
        json.put("update_on", 1);
        json.put("update_link", "com.example.newapp");
        serve(json);
        Intent next = splash();
        // The launch screen is built from the splash's own intent and shows the update dialog
        // during setup.
        App_LaunchActivity launch = Robolectric.buildActivity(App_LaunchActivity.class, next).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The neutral button must open the store details page, with UPDATE_LINK as the id.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.newapp", store.getDataString());
    }

    @Test
    public void qurekaOn_blockShownOnPermissionScreen_nativeSlotsStayHidden() throws Exception {
        Map<String, Object> json = config();
        // on_otheractivity 1 sends the splash to the permission screen instead of the launch
        // screen.
        json.put("on_otheractivity", 1);
        json.put("on_qureka", 1);
        serve(json);
        Intent next = splash();
        assertEquals(All_PermissionActivity.class.getName(), next.getComponent().getClassName());
        All_PermissionActivity screen = Robolectric.buildActivity(All_PermissionActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With QUREKA_ON set, the qureka block shows and both native slots stay gone, even though
        // bigon_native and smallon_native are 1.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.qureka_on).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.relativve_native1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.relativve_native_banner).getVisibility());
    }

    /**
     * Idles first so posted work runs, then counts Int_All log lines that start with the ad id and
     * a colon. Log lines build up over a test, so each count includes earlier ones.
     */
    private int interstitialLoads(String adId) {
        shadowOf(Looper.getMainLooper()).idle();
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Int_All")) {
            n += item.msg.startsWith(adId + ":") ? 1 : 0;
        }
        return n;
    }

    private App_LaunchActivity launchWith(int onAllint, int click, int back) {
        // commit writes synchronously, so the splash and launch screen read these values at once.
        prefs.edit().putInt("ON_ALLINT", onAllint).putInt("CLICK", click).putInt("AD_BACK", back)
                .putString("AD_INTER", "inter-1").putString("AD_INTERSCND", "inter-2").commit();
        // Setting up the splash is needed before the launch screen's buttons can request
        // interstitials; its fetch is not waited on here.
        Robolectric.buildActivity(App_SlashActivity.class).setup();
        return Robolectric.buildActivity(App_LaunchActivity.class).setup().get();
    }

    @Test
    public void interstitial_everyClickCalls_onlyWhenOnAllint() {
        // ON_ALLINT 1, CLICK 3 and AD_BACK 0.
        App_LaunchActivity launch = launchWith(1, 3, 0);
        View start = launch.findViewById(R.id.linstart);
        for (int i = 0; i < 7; i++) {
            start.performClick();
        }
        // Seven clicks with CLICK 3 must give two loads, which fits one load per three clicks: 7
        // divided by 3, rounded down, is 2.
        assertEquals(2, interstitialLoads("inter-1"));

        // Turning ON_ALLINT off while the screen is open must stop further loads, so the flag
        // matters at click time. The count stays 2 even though the total reaches nine clicks, a
        // multiple of 3.
        prefs.edit().putInt("ON_ALLINT", 0).commit();
        for (int i = 0; i < 3; i++) {
            start.performClick();
        }
        assertEquals(2, interstitialLoads("inter-1"));
    }

    @Test
    public void backInterstitial_onlyWhenAdBack() {
        // A back press with AD_BACK 1 loads the second interstitial id, inter-2.
        launchWith(1, 1, 1).onBackPressed();
        assertEquals(1, interstitialLoads("inter-2"));

        // With AD_BACK 0, the inter-2 count stays at the 1 from before, and a back press never
        // uses inter-1.
        launchWith(1, 1, 0).onBackPressed();
        assertEquals(1, interstitialLoads("inter-2"));
        assertEquals(0, interstitialLoads("inter-1"));
    }
}
