/*
 * Being a separate class, it gets its own instance, slot, flag and orientation wherever view
 * models are kept per class.
 */
package my.ui.rewardvideoad;

import android.app.Application;

/**
 * The second reward slot: the same loading and showing on an ad of its own.
 */
public class RewardVideoAdViewModel2 extends RewardVideoAdViewModel {

    public RewardVideoAdViewModel2(Application application) {
        super(application);
    }
}
