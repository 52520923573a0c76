/*
 * Runs a Unity player full-screen without registering as its lifecycle listener. onCreate creates
 * and initialises an SztySdkNormal wrapper, gives this activity to ResManager, AdManager,
 * YuansManager and SoundManager, then builds the player and shows it. Lifecycle, configuration,
 * memory, focus and input callbacks are forwarded to that player, and music is stopped on onStop
 * and started on onRestart. Back goes to lynxSdk.showExitGame, while onExitGame offers the
 * game-center exit dialog for callers that want it.
 */
package com.quabemex.boot.overwrite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.quabemex.boot.sdk.SztySdkBase;
import com.quabemex.boot.sdk.normal.SztySdkNormal;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import my.Manager.AdManager;
import my.Manager.ResManager;
import my.Manager.SoundManager;
import my.Manager.YuansManager;

public class SztyOldBaseActivity extends Activity
{
    protected UnityPlayer mUnityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to Unity; the rest reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    /**
     * Created in onCreate; onKeyDown needs it for Back, so it must be set before any key arrives.
     */
    protected SztySdkBase lynxSdk = null;
    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // The SDK and managers are set up before super.onCreate and before the player exists.
        lynxSdk = new SztySdkNormal();

        lynxSdk.init(this);

        ResManager.getInstance().setActivity(this);
        AdManager.getInstance().setActivity(this);
        YuansManager.getInstance().setActivity(this);
        SoundManager.getInstance().setActivity(this);

        // Has to come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The one-argument constructor registers no lifecycle listener, and the "unity" intent
        // extra is not rewritten first.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy ()
    {
        // Unity is told to quit before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // Keep the latest intent available.
    @Override protected void onNewIntent(Intent intent)
    {
        // The new intent is stored but not passed on to Unity.
        setIntent(intent);
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override protected void onStop()
    {
        super.onStop();
        // Music stops on onStop and starts again on onRestart, so it keeps playing while the
        // activity is only paused.
        SoundManager.getInstance().playMusic(false);
        Log.d("HookLynxActivity", "onStop: ");
    }

    @Override protected void onRestart()
    {
        // Music restarts before super.onRestart, ahead of onStart and onResume.
        SoundManager.getInstance().playMusic(true);
        super.onRestart();
        Log.d("HookLynxActivity", "onRestart: ");
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded to Unity.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    // This ensures that key, motion and touch events from hardware devices are passed on to Unity.
    @Override public boolean onGenericMotionEvent(MotionEvent ev)
    {
        return mUnityPlayer.injectEvent(ev);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }
    @Override public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    public void onPrivacy() {
        // Opens, in whatever app views it, the URI ResManager returns for the key; startActivity
        // throws ActivityNotFoundException if no app handles it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131624068"))));
    }


    public void onAgreement() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131623978"))));
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the SDK wrapper's exit flow; other keys go to Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            lynxSdk.showExitGame();
            return true;
        }


        return mUnityPlayer.injectEvent(event);
    }

    public void onExitGame() {
        Log.d("LynxBaseActivity", "onKeyDown: ");
        // The answer comes back later in onExit; only 10001 ends the process.
        MiCommplatform.getInstance().miAppExit(SztyOldBaseActivity.this, new OnExitListner() {
            @Override public void onExit(int code) {
                // 10001: the player confirmed leaving the game
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * No-op hooks that this class never calls itself.
     */
    protected void showColdStartSplashAd() {}

    protected void requestPermissionsResult(boolean isFirst) {
    }
    protected void hideLeyunLogoPage(boolean isFirst) {
    }
}
