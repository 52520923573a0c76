// Stand-in for the Xiaomi game-center SDK (sign-in and exit). Sign-in can't be had here: miLogin
// always answers "not logged in" (-102). miAppExit shows a plain two-button dialog.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int LOGIN_NOT_LOGGED_IN = -102;
    public static final int EXIT_LEAVE = 10001;
    public static final int EXIT_STAY = 10002;
    private static MiCommplatform _instance;

    public static MiCommplatform getInstance() {
        if (_instance == null)
            _instance = new MiCommplatform();
        return _instance;
    }

    /**
     * Only logs, whereas the SDK records the user's privacy consent here before its other calls.
     */
    public void onUserAgreed(Activity activity) {
        Log.d(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        Log.d(TAG, "miLogin: no sign-in service here");
        new Handler(Looper.getMainLooper()).post(() -> listener.finishLoginProcess(LOGIN_NOT_LOGGED_IN, null));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Leave the game?")
                .setPositiveButton("Leave", (dialog, which) -> listener.onExit(EXIT_LEAVE))
                .setNegativeButton("Stay", (dialog, which) -> listener.onExit(EXIT_STAY))
                .show();
    }
}
