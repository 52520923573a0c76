// Stand-in for the Xiaomi ad mediation SDK's reward given after a watched reward video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
