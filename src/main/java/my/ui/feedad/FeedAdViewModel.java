/*
 * AndroidViewModel that loads one Mi feed ad into mFeedAd. setActivity must run before requestAd
 * because the loader is built from the activity. Each successful load replaces the ad held before
 * it.
 */
package my.ui.feedad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

public class FeedAdViewModel extends AndroidViewModel {
    public static final String TAG = "MMAdFeedAdViewModel";
    private Activity mActivity;
    private MMFeedAd mFeedAd;

    public FeedAdViewModel(Application application) {
        super(application);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void requestAd() {
        new MMAdFeed(mActivity).load(new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(MMFeedAd ad) {
                Log.d(TAG, "onFeedAdLoaded: ");
                mFeedAd = ad;
            }
        });
    }
}
