// Stand-in for the Xiaomi ad mediation SDK's banner loader: no network, each load answers on the
// main thread with a placeholder banner.
package com.xiaomi.ad.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoaded(MMBannerAd ad);
    }

    private final Context context;

    public MMAdBanner(Context context) {
        this.context = context;
    }

    public void load(final BannerAdListener listener) {
        // Never fails here, while the SDK can also report a load error.
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerAdLoaded(new MMBannerAd(context)));
    }
}
