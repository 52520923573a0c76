/*
 * Keeps a single static reference so later native callbacks reach whichever activity registered
 * last.
 */
package com.quabemex.boot;

import android.app.Activity;

/**
 * Keeps the activity that the game's native side calls back into.
 */
public class SztyNative {
    public static Activity sCallBackActivity;

    public static void registerNxCallBack(Activity activity) {
        sCallBackActivity = activity;
    }
}
