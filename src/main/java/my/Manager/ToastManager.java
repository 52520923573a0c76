/*
 * Singleton that shows short toasts through the Application context, so it needs no activity, but
 * SztyBaseApp.onCreate must have set sApplication first.
 */
package my.Manager;

import android.widget.Toast;

import com.quabemex.boot.overwrite.SztyBaseApp;

public class ToastManager {
    public static ToastManager _instance;

    public static ToastManager getInstance() {
        if (_instance == null)
            _instance = new ToastManager();
        return _instance;
    }

    public void show(String msg) {
        Toast.makeText(SztyBaseApp.sApplication, msg, Toast.LENGTH_SHORT).show();
    }
}
