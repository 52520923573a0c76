/*
 * Runs a Unity player full-screen inside a plain activity and wires app-wide singletons to it.
 * onCreate initialises SdkManager and an SztySdkNormal wrapper, gives this activity to ResManager,
 * AdManager, YuansManager and SoundManager, then builds the UnityPlayer with itself as lifecycle
 * listener and shows it. Lifecycle, configuration, memory, focus and input callbacks are forwarded
 * to that player and dereference it, so they rely on onCreate having finished. Back opens the
 * game-center exit dialog and ends the process on confirmation; the protected no-op methods are
 * hooks for subclasses.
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
import com.quabemex.core.SdkManager;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import my.Manager.AdManager;
import my.Manager.ResManager;
import my.Manager.SoundManager;
import my.Manager.YuansManager;

public class SztyBaseActivity extends Activity implements IUnityPlayerLifecycleEvents
{
    protected UnityPlayer mUnityPlayer;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to Unity; all others take normal dispatch, which
        // reaches onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    protected SztySdkBase lynxSdk = null;

    // Setup activity layout
    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // SDK setup and manager wiring happen before super.onCreate, while mUnityPlayer is still
        // null.
        SdkManager.init(this,"gamemains");
        lynxSdk = new SztySdkNormal();

        lynxSdk.init(this);

        ResManager.getInstance().setActivity(this);
        AdManager.getInstance().setActivity(this);
        YuansManager.getInstance().setActivity(this);
        SoundManager.getInstance().setActivity(this);

        // Android requires this before any content view is set; here it also comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The "unity" extra passes through updateUnityCommandLineArguments, which returns it
        // unchanged here, and is written back before the player is built, so an override's result
        // is in the intent when the player starts.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        // Passing this as the listener means Unity calls onUnityPlayerUnloaded and
        // onUnityPlayerQuitted on this activity.
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // No-op hook here; a subclass runs it with isFirst true once the player is showing.
        requestPermissionsResult(true);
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
        // Only the critical running level is forwarded; milder trim levels leave Unity alone.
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

        // When Unity unloads, the task goes to the background and the activity is not finished.
        moveTaskToBack(true);
    }
    @Override public void onUnityPlayerQuitted()
    {

        // Quitting Unity ends the whole process, not only this activity.
        android.os.Process.killProcess(android.os.Process.myPid());

    }
    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Opens, in whatever app views it, the URI that ResManager returns for the key; startActivity
     * throws ActivityNotFoundException if no app handles it.
     */
    public void onPrivacy() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131624068"))));
    }


    public void onAgreement() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ResManager.getInstance().getValue("2131623978"))));
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches Unity; every other key goes to the player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onExitGame();
            return true;
        }


        return mUnityPlayer.injectEvent(event);
    }

    public void onExitGame() {
        Log.d("LynxBaseActivity", "onKeyDown: ");
        // The dialog's answer arrives later in onExit; any code other than 10001 leaves the game
        // running.
        MiCommplatform.getInstance().miAppExit(SztyBaseActivity.this, new OnExitListner() {
            @Override public void onExit(int code) {
                // 10001: the player confirmed leaving the game
                if (code == 10001) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    /**
     * showColdStartSplashAd and hideLeyunLogoPage are never called in this class, so they only
     * matter where a subclass calls them.
     */
    protected void showColdStartSplashAd() {
    }

    protected void requestPermissionsResult(boolean isFirst) {
    }
    protected void hideLeyunLogoPage(boolean isFirst) {
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }
}
