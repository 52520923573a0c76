/*
 * AndroidViewModel holding at most one loaded reward video in LiveData, with isAdready mirroring
 * whether one is waiting. requestAd loads into the slot. showAd takes the ad out, shows it,
 * reports on close whether a reward event came, then loads a replacement. delayrequestAd retries a
 * load 3 s later on the main looper. A missing ad makes showAd return without calling back, so
 * callers check isAdready first.
 */
package my.ui.rewardvideoad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quabemex.boot.utils.ThreadUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

/**
 * Loads one reward video at a time; isAdready tells whether one is waiting to be shown.
 */
public class RewardVideoAdViewModel extends AndroidViewModel {
    public static final String TAG = "MMAdRewardVideoAdViewModel";

    /**
     * Called once per shown ad, from onAdClosed.
     */
    public interface Functioncc {
        void call(boolean b);
    }

    /**
     * Public so callers can poll it; set true when a load succeeds and false when showAd takes the
     * ad.
     */
    public boolean isAdready = false;
    public Activity mActivity;
    private boolean mIsHorizontal;
    /**
     * setValue throws off the main thread, so the load callback and showAd must run there.
     */
    private final MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();

    public RewardVideoAdViewModel(Application application) {
        super(application);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Lets observers react as the slot fills or empties; it holds null after showAd takes the ad.
     */
    public MutableLiveData<MMRewardVideoAd> getAd() {
        return mAd;
    }

    public void requestAd(boolean isHorizontal) {
        mIsHorizontal = isHorizontal;
        new MMAdRewardVideo(mActivity).load(new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                Log.d(TAG, "onRewardVideoAdLoaded: ");
                mAd.setValue(ad);
                // Set after setValue, so an observer notified by setValue still sees isAdready as
                // false.
                isAdready = true;
            }
        });
    }

    public void delayrequestAd() {
        // The 3000 ms delay spaces out the retry. It reuses the last orientation flag, which is
        // false if requestAd never ran.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestAd(mIsHorizontal);
            }
        }, 3000);
    }

    /**
     * Calls back true when the reward came before the ad closed, else false; then loads the next.
     */
    public void showAd(final Functioncc callback) {
        MMRewardVideoAd ad = mAd.getValue();
        if (ad == null) {
            Log.d(TAG, "showAd: no ad loaded");
            return;
        }
        // Both are cleared before showing, so a second showAd during playback finds no ad instead
        // of reusing this one.
        isAdready = false;
        mAd.setValue(null);
        ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            // This flag belongs to this listener, so each shown ad starts unrewarded and a reward
            // never carries over to the next ad.
            private boolean rewarded = false;

            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdShown: ");
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.d(TAG, "onAdError: ");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdVideoComplete: ");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdClosed: rewarded " + rewarded);
                // The callback runs before the reload starts. For example, a skipped video that
                // got no onAdReward reports false.
                callback.call(rewarded);
                // The next load starts only after close, so isAdready stays false until it
                // arrives.
                requestAd(mIsHorizontal);
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                // Only records the reward; the result is delivered once, at close.
                rewarded = true;
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.d(TAG, "onAdVideoSkipped: ");
            }
        });
        ad.showAd(mActivity);
    }
}
