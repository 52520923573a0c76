/*
 * Thin pass-through to Android's debug log under the caller's tag.
 */
package my.Manager;

import android.util.Log;

public class LogTool {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
