/*
 * AndroidViewModel wrapping one Mi banner. loadAd stores the loaded banner, and showAd attaches
 * its view along the bottom of the activity content and makes it visible. Subclasses reuse
 * mActivity and mBannerAd, and setActivity must come before loadAd.
 */
package my.ui.banner;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.AndroidViewModel;

import com.xiaomi.ad.mediation.banner.MMAdBanner;
import com.xiaomi.ad.mediation.banner.MMBannerAd;

/**
 * One banner at the bottom of the activity's content.
 */
public class BannerAdViewModel extends AndroidViewModel {
    public static final String TAG = "MMAdBannerAdViewModel";
    protected Activity mActivity;
    protected MMBannerAd mBannerAd;

    public BannerAdViewModel(Application application) {
        super(application);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void loadAd() {
        // A later successful load replaces mBannerAd; the previous banner's view stays wherever it
        // was already added.
        new MMAdBanner(mActivity).load(new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(MMBannerAd ad) {
                Log.d(TAG, "onBannerAdLoaded: ");
                mBannerAd = ad;
            }
        });
    }

    public void showAd() {
        if (mBannerAd == null) {
            Log.d(TAG, "showAd: no banner loaded");
            return;
        }
        View view = mBannerAd.getView();
        // The view is attached only once. On later calls it already has a parent, so only its
        // visibility changes and a hidden banner reappears in place.
        if (view.getParent() == null) {
            // Full width, content height and BOTTOM gravity pin the banner to the bottom edge,
            // over the existing content.
            mActivity.addContentView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        view.setVisibility(View.VISIBLE);
    }
}
