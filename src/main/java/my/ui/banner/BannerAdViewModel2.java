/*
 * Second banner slot that adds bringToFront, which raises its view above siblings added after it
 * in the same parent; it does nothing until a banner has loaded.
 */
package my.ui.banner;

import android.app.Application;

public class BannerAdViewModel2 extends BannerAdViewModel {

    public BannerAdViewModel2(Application application) {
        super(application);
    }

    public void bringToFront() {
        if (mBannerAd != null)
            mBannerAd.getView().bringToFront();
    }
}
