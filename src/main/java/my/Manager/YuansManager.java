/*
 * Singleton holding one feed ad loaded by initAllNativeAds. showNativeAd adds that ad's view to
 * the activity content, inset by the margins, and closeNativeAd detaches it again. Only the latest
 * loaded ad is kept, and showing does nothing until a load has succeeded.
 */
package my.Manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

/**
 * The native ("yuans") ad: loaded once, shown on the activity's content in the box that the four
 * margins leave, and removed again.
 */
public class YuansManager {
    public static final String TAG = "MMAdYuansManager";
    public Activity mActivity = null;
    public static YuansManager _instance;
    private MMFeedAd mNativeAd;

    public static YuansManager getInstance() {
        if (_instance == null)
            _instance = new YuansManager();
        return _instance;
    }

    public void setActivity(Activity act) {
        mActivity = act;
    }

    public void initAllNativeAds() {
        // Each call starts a new load; a later success replaces mNativeAd, and a load that never
        // succeeds leaves the previous ad in place.
        new MMAdFeed(mActivity).load(new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(MMFeedAd ad) {
                Log.d(TAG, "onFeedAdLoaded: ");
                mNativeAd = ad;
            }
        });
    }

    public void showNativeAd(String ADPos, int left, int top, int right, int bottom, float v, float v1, float v2) {
        Log.d(TAG, "showNativeAd: " + ADPos);
        if (mNativeAd == null) {
            Log.d(TAG, "showNativeAd: no native ad loaded");
            return;
        }
        // Detaching first stops the same view from being added twice, which addContentView would
        // reject because the view would already have a parent.
        closeNativeAd();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The margins shrink a full-size box. On a 1080-pixel-wide screen, left 10 and right 30
        // leave an ad 1040 pixels wide.
        layoutParams.setMargins(left, top, right, bottom);
        mActivity.addContentView(mNativeAd.getView(), layoutParams);
    }

    public void closeNativeAd() {
        if (mNativeAd == null)
            return;
        View view = mNativeAd.getView();
        // Removes the view only when it is attached, so closing twice, or closing before any show,
        // does nothing.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
