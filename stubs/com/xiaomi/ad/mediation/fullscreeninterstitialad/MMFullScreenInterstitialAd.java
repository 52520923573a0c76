// Stand-in for the Xiaomi ad mediation SDK's full-screen interstitial: a dialog with a close button.
package com.xiaomi.ad.mediation.fullscreeninterstitialad;

import android.app.Activity;
import android.app.AlertDialog;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdClosed(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Only a close is reported, whereas the SDK also tells of the ad being shown and clicked.
     */
    public void showAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Interstitial ad (placeholder)")
                .setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> listener.onAdClosed(this))
                .show();
    }
}
