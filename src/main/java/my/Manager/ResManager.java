/*
 * Singleton that turns a resource id given as decimal text into its string, using the activity set
 * by setActivity.
 */
package my.Manager;

import android.app.Activity;

/**
 * Reads resources by their number, as the game's side names them.
 */
public class ResManager {
    public static final String TAG = "MMAdResManager";
    public Activity mActivity = null;
    public static ResManager _instance;

    public static ResManager getInstance() {
        if (_instance == null)
            _instance = new ResManager();
        return _instance;
    }

    public void setActivity(Activity act) {
        mActivity = act;
    }

    /**
     * The string resource whose id is the given decimal number.
     */
    public String getValue(String id) {
        // setActivity must run first. Text that is not decimal throws NumberFormatException, and
        // an unknown id makes getString throw Resources.NotFoundException.
        return mActivity.getResources().getString(Integer.parseInt(id));
    }
}
