/*
 * AndroidViewModel holding at most one ready full-screen interstitial. loadAd remembers the
 * orientation flag and stores the next loaded ad. showAd hands the ready ad off, empties the slot
 * and reloads once the ad closes, so repeated shows keep one ad in reserve.
 */
package my.ui.fullscreenInterstitialad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.xiaomi.ad.mediation.fullscreeninterstitialad.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitialad.MMFullScreenInterstitialAd;

public class FullScreenInterstitialViewModel extends AndroidViewModel {
    public static final String TAG = "MMAdFullScreenInterstitialViewModel";
    private Activity mActivity;
    private boolean mIsHorizontal;
    private MMFullScreenInterstitialAd mAd;

    public FullScreenInterstitialViewModel(Application application) {
        super(application);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void loadAd(boolean isHorizontal) {
        // Stored so reloads after a miss or a close reuse the orientation of the last request; it
        // is false until loadAd first runs.
        mIsHorizontal = isHorizontal;
        new MMAdFullScreenInterstitial(mActivity).load(new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                Log.d(TAG, "onFullScreenInterstitialAdLoaded: ");
                mAd = ad;
            }
        });
    }

    /**
     * Shows the loaded ad and loads the next once it closes; with none loaded, only loads one.
     */
    public void showAd() {
        if (mAd == null) {
            Log.d(TAG, "showAd: no ad loaded");
            loadAd(mIsHorizontal);
            return;
        }
        MMFullScreenInterstitialAd ad = mAd;
        // Emptying the slot before showing stops a second showAd from displaying the same ad while
        // it is still on screen.
        mAd = null;
        ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd ad) {
                Log.d(TAG, "onAdClosed: ");
                // The reload starts only after close, so a show call made during display finds no
                // ad and only starts another load.
                loadAd(mIsHorizontal);
            }
        });
        ad.showAd(mActivity);
    }
}
