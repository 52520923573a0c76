/*
 * Runs a Unity player full-screen and is the base that SztyActivity builds on. onCreate creates
 * and initialises an SztySdkNormal wrapper, gives this activity to ResManager, AdManager,
 * SoundManager and YuansManager, builds the UnityPlayer with itself as lifecycle listener, and
 * finally passes itself to SztyNative.registerNxCallBack. Lifecycle, configuration, memory, focus
 * and input callbacks are forwarded to the player, so they assume onCreate has finished. Back
 * opens the game-center exit dialog, and the protected no-op methods are hooks for subclasses.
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

import com.quabemex.boot.SztyNative;
import com.quabemex.boot.sdk.SztySdkBase;
import com.quabemex.boot.sdk.normal.SztySdkNormal;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import my.Manager.AdManager;
import my.Manager.ResManager;
import my.Manager.SoundManager;
import my.Manager.YuansManager;

public class SztyBaseActivityOldFrame extends Activity implements IUnityPlayerLifecycleEvents
{
    protected UnityPlayer mUnityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events bypass normal dispatch; other keys reach onKeyDown and
        // onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Set in onCreate; subclasses such as SztyActivity call it, so it is null until then.
     */
    protected SztySdkBase lynxSdk = null;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // The SDK wrapper and managers get this activity before super.onCreate and before
        // mUnityPlayer exists.
        lynxSdk = new SztySdkNormal();

        lynxSdk.init(this);

        ResManager.getInstance().setActivity(this);
        AdManager.getInstance().setActivity(this);
        SoundManager.getInstance().setActivity(this);
        YuansManager.getInstance().setActivity(this);

        // Must be called before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The "unity" extra is rewritten through the hook before the player is built; here the
        // hook returns it unchanged.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        // Passing this as the listener routes Unity's unload and quit callbacks to this activity.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        requestPermissionsResult(true);
        // Registration comes last, after the player and managers are ready, so the native side is
        // only connected to a fully set-up activity.
        SztyNative.registerNxCallBack(this);
    }

    @Override
    protected void onDestroy ()
    {
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    // Keep the latest intent available and pass it on to Unity.
    @Override protected void onNewIntent(Intent intent)
    {
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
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
        Log.d("HookLynxActivity", "onStop: ");
    }

    @Override protected void onRestart()
    {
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

    @Override public void onUnityPlayerUnloaded()
    {

        // An unloaded Unity sends the task to the background instead of closing the activity.
        moveTaskToBack(true);
    }
    @Override public void onUnityPlayerQuitted()
    {

        // A Unity quit ends the whole process.
        android.os.Process.killProcess(android.os.Process.myPid());

    }
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Opens, in whatever app views it, the URI ResManager gives for the key; startActivity throws
     * ActivityNotFoundException if no app handles it.
     */
    public void onPrivacy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131624068"))));
    }


    public void onAgreement() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131623978"))));
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken here and not passed to Unity; other keys go to the player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExitGame();
            return true;
        }


        return mUnityPlayer.injectEvent(event);
    }

    public void onExitGame() {
        Log.d("LynxBaseActivity", "onKeyDown: ");
        // onExit runs later, with the dialog's result; only 10001 ends the process.
        MiCommplatform.getInstance().miAppExit(SztyBaseActivityOldFrame.this, new OnExitListner() {
            @Override public void onExit(int code) {
                // 10001: the player confirmed leaving the game
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * No-op hooks; onCreate calls requestPermissionsResult with true, and nothing in this class
     * calls hideLeyunLogoPage.
     */
    protected void requestPermissionsResult(boolean isFirst) {
    }
    protected void hideLeyunLogoPage(boolean isFirst) {
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
