/*
 * Mi channel implementation of the SDK base: the exit prompt goes through the Mi game platform,
 * and "more games" opens a URL from string resources. Both act on the activity given to init.
 */
package com.quabemex.boot.sdk.normal;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.quabemex.boot.sdk.SztySdkBase;
import com.tykj.ygjwdd.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class SztySdkNormal extends SztySdkBase {
    public static final String TAG = "MMAdSztySdkNormal";

    /**
     * The Mi exit dialog; 10001 (leave) ends the process, any other answer keeps the game.
     */
    @Override
    public void showExitGame() {
        Log.d(TAG, "showExitGame: ");
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    // Killing this app's own process ends it at once, without finishing activities
                    // or running their onDestroy.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

    @Override
    public void showMoreGame() {
        Log.d(TAG, "showMoreGame: ");
        // Needs init first; the page opens in whatever app handles ACTION_VIEW for that URL.
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mActivity.getString(R.string.more_games_url))));
    }
}
