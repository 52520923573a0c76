/*
 * Publishes the running Application in a static field once onCreate runs; sApplication stays null
 * before that, which ToastManager depends on.
 */
package com.quabemex.boot.overwrite;

import android.app.Application;

/**
 * The manifest's Application; the ad view models are built from sApplication.
 */
public class SztyBaseApp extends Application {
    public static SztyBaseApp sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
