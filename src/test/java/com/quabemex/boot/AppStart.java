/*
 * Robolectric harness for a manual run. launch starts the config server, empties the config
 * dictionary, takes SztyActivity through its startup lifecycle, and pumps the main looper until
 * the new config has been applied. start then replays each call from the calls property in turn,
 * printing any new toast and any started activity after each. JobsTest reuses launch and
 * idleSeconds.
 */
package com.quabemex.boot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import my.Manager.RemoteManager;
import remoteconfig.ConfigServer;

/**
 * The app's start, as the host would run it: the config server stand-in, SztyActivity launched
 * under Robolectric, then each game call of -Dcalls="method:value,..." handed to onJniCall.
 * Run it with: mvn test -Dtest=AppStart -Dcalls="showBanner:,openRewardAd:1"
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Launches SztyActivity and runs the main looper until the remote config has arrived. */
    static ActivityController<SztyActivity> launch() throws Exception {
        ConfigServer.start();
        // Emptying the dictionary makes the loop below wait for this launch's config, not one left
        // over from an earlier launch in the same run.
        RemoteManager.getInstance().codeValueDictionary = new JSONObject();
        ActivityController<SztyActivity> controller = Robolectric.buildActivity(SztyActivity.class).setup();
        long deadline = System.currentTimeMillis() + 10000;
        // The config is fetched on a background thread and applied through a main-looper post, so
        // the looper must be idled here for applyConfig to run. A response with an empty
        // dictionary would keep this loop waiting until the 10 s deadline.
        while (RemoteManager.getInstance().codeValueDictionary.length() == 0) {
            if (System.currentTimeMillis() > deadline)
                throw new AssertionError("the remote config did not arrive");
            // The sleep gives the fetch thread time to post before idle drains the queue.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    static void idleSeconds(int seconds) {
        // idleFor moves Robolectric's main-looper clock forward, so delayed posts due within that
        // span run without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        SztyActivity activity = launch().get();
        // Six seconds of looper time covers the startup work that JobsTest checks at 3 and 6 s.
        idleSeconds(6);
        report(activity, 0);
        // Example: -Dcalls="showBanner:,openRewardAd:1" yields showBanner with no value and
        // openRewardAd with "1". An unset property yields a single empty entry, which is skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty())
                continue;
            // The limit of 2 keeps any further colons inside the value; an entry with no colon
            // gets an empty value.
            String[] methodAndValue = call.split(":", 2);
            String value = methodAndValue.length > 1 ? methodAndValue[1] : "";
            System.out.println("> onJniCall(" + methodAndValue[0] + ", " + value + ")");
            // Counting toasts before the call lets report print only a toast that this call
            // produced.
            int toasts = ShadowToast.shownToastCount();
            activity.onJniCall(methodAndValue[0], value);
            idleSeconds(4);
            report(activity, toasts);
        }
    }

    private static void report(SztyActivity activity, int toastsBefore) {
        if (ShadowToast.shownToastCount() > toastsBefore)
            System.out.println("> toast: " + ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity consumes the intent it returns, so each started activity is
        // reported once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent != null)
            System.out.println("> started: " + intent.getAction() + " " + intent.getDataString());
    }
}
