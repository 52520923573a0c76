// Stand-in for the Unity engine's player view: an empty focusable FrameLayout that logs what the
// activities tell it and the messages sent to the game. No game runs in it.
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * The lifecycle listener is dropped, so onUnityPlayerUnloaded and onUnityPlayerQuitted never
     * fire, unlike in Unity's player.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        this(context);
    }

    /**
     * Only logs, whereas Unity delivers the call to the named GameObject's method in the running
     * game.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.d(TAG, "UnitySendMessage: " + gameObject + " " + method + " " + arg);
    }

    public boolean injectEvent(InputEvent event) {
        Log.d(TAG, "injectEvent: " + event);
        return true;
    }

    public void configurationChanged(Configuration configuration) {
        Log.d(TAG, "configurationChanged");
    }

    public void newIntent(Intent intent) {
        Log.d(TAG, "newIntent");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged: " + hasFocus);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void lowMemory() {
        Log.d(TAG, "lowMemory");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }
}
