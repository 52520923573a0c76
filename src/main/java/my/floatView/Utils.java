/*
 * Looks up a layout resource id by name at runtime in the app's own package, so a layout can be
 * chosen by a string.
 */
package my.floatView;

import android.content.Context;

public class Utils {

    /**
     * The id of the layout resource with this name, 0 when there is none.
     */
    public static int getLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
