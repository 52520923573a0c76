// Stand-in for the Xiaomi ad mediation SDK's reward video. No video plays: showAd opens a dialog
// whose two buttons stand for watching to the end and for skipping.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.AlertDialog;

import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private RewardVideoAdInteractionListener listener;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onAdClicked and onAdError are never called here. Each button fires its whole run of
     * callbacks at once on the tap, not spread over playback as in the SDK.
     */
    public void showAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Reward video (placeholder)")
                .setCancelable(false)
                .setPositiveButton("Watched", (dialog, which) -> {
                    listener.onAdShown(this);
                    listener.onAdVideoComplete(this);
                    listener.onAdReward(this, new MMAdReward());
                    listener.onAdClosed(this);
                })
                .setNegativeButton("Skip", (dialog, which) -> {
                    listener.onAdShown(this);
                    listener.onAdVideoSkipped(this);
                    listener.onAdClosed(this);
                })
                .show();
    }
}
