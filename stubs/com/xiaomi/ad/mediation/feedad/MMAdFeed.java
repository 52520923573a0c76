// Stand-in for the Xiaomi ad mediation SDK's feed (native) ad loader: no network, each load
// answers on the main thread with a placeholder native ad.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MMAdFeed {
    public interface FeedAdListener {
        void onFeedAdLoaded(MMFeedAd ad);
    }

    private final Context context;

    public MMAdFeed(Context context) {
        this.context = context;
    }

    public void load(final FeedAdListener listener) {
        // Never reports a failure, which the SDK's feed loader can.
        new Handler(Looper.getMainLooper()).post(() -> listener.onFeedAdLoaded(new MMFeedAd(context)));
    }
}
