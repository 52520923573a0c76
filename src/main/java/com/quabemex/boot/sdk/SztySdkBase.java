/*
 * Base for channel SDK wrappers: subclasses act on the activity stored by init, so init must run
 * before showExitGame or showMoreGame.
 */
package com.quabemex.boot.sdk;

import android.app.Activity;

/**
 * The channel SDK that an activity talks to; init keeps the activity for the calls after it.
 */
public abstract class SztySdkBase {
    protected Activity mActivity;

    public void init(Activity activity) {
        mActivity = activity;
    }

    public abstract void showExitGame();

    public abstract void showMoreGame();
}
