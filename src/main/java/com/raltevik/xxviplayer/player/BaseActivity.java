/*
 * Holds the player settings as static fields shared by every player screen, so each screen reads
 * whatever values were last assigned in the process.
 */
package com.raltevik.xxviplayer.player;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the player screens. VDApp loads the player settings into these statics at start.
 */
public class BaseActivity extends AppCompatActivity {

    public static boolean isBuiltInVideoViewer;
    public static boolean isSwitchNextVideo;
    public static boolean isPortraitMode;
    public static boolean isSleepMode;
    /**
     * The home list compares this with Constant.SORT_DATE and SORT_SIZE; any other value gives
     * name order.
     */
    public static int sSortOrder;
    public static int sLayout;
}
