/*
 * An AndroidViewModel whose only state is the activity passed to setActivity.
 */
package my.ui.splashad;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class MySplashActivity extends AndroidViewModel {
    private Activity mActivity;

    public MySplashActivity(Application application) {
        super(application);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }
}
