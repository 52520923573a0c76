/*
 * Static slots filled by init; both stay null until init runs, and each call overwrites both.
 */
package com.quabemex.core;

import android.app.Activity;

/**
 * Keeps the activity and the name of the game's main entry for the game's side.
 */
public class SdkManager {
    public static Activity sActivity;
    public static String sMainName;

    public static void init(Activity activity, String mainName) {
        sActivity = activity;
        sMainName = mainName;
    }
}
