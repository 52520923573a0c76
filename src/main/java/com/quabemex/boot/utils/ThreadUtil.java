/*
 * Moves work onto the main looper, running it inline when the caller is already there so it keeps
 * its order with the caller's own work.
 */
package com.quabemex.boot.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main looper.
 */
public class ThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Always queued, even from the main thread; the delay is in milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
