// Stand-in for the Xiaomi ad mediation SDK's full-screen interstitial loader: no network, each
// load answers on the main thread with a loaded ad.
package com.xiaomi.ad.mediation.fullscreeninterstitialad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);
    }

    public MMAdFullScreenInterstitial(Context context) {
    }

    public void load(final FullScreenInterstitialAdListener listener) {
        // Never fails here, unlike the SDK's loader.
        new Handler(Looper.getMainLooper()).post(() -> listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd()));
    }
}
