/*
 * Banner slot that can hide itself. showAd(int) shows the banner, then arms a HandlerPostActivity
 * one-shot through delaypost, with interval set to the seconds, which sets the view INVISIBLE.
 */
package my.ui.banner;

import android.app.Application;
import android.view.View;

import my.Manager.HandlerPostActivity;

public class BannerAdViewModel3 extends BannerAdViewModel {
    private HandlerPostActivity hideTimer;

    public BannerAdViewModel3(Application application) {
        super(application);
    }

    /**
     * Shows the banner and hides it after that many one-second ticks; 0 keeps it.
     */
    public void showAd(int seconds) {
        showAd();
        if (hideTimer != null)
            hideTimer.stop();
        // With no banner loaded, showAd() above did nothing, so no timer is armed; 0 or negative
        // seconds also arm none.
        if (seconds <= 0 || mBannerAd == null)
            return;
        hideTimer = new HandlerPostActivity();
        hideTimer.init();
        hideTimer.interval = seconds;
        hideTimer.delaypost(new HandlerPostActivity.FinishFunction() {
            @Override
            public void execute() {
                // INVISIBLE keeps the view attached and keeps its space, so a later showAd() only
                // switches it back to VISIBLE.
                mBannerAd.getView().setVisibility(View.INVISIBLE);
            }
        });
    }
}
