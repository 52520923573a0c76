/*
 * Robolectric tests that each launch the app through AppStart.launch, drive one feature through
 * SztyActivity.onJniCall or the ad singletons, then assert on the view tree, dialogs, toasts,
 * logs, audio state or killed processes. The helpers find ad views by their exact text, answer the
 * latest alert dialog, and search the UnityPlayer log tag. Singletons such as AdManager and
 * RemoteManager persist across calls: launch empties the config dictionary, and
 * launchHostsUnityAndSetsUpAds asserts that startup points AdManager at the new activity.
 */
package com.quabemex.boot;

import static com.quabemex.boot.AppStart.idleSeconds;
import static com.quabemex.boot.AppStart.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabemex.boot.overwrite.SztyBaseActivity;
import com.quabemex.boot.overwrite.SztyOldBaseActivity;
import com.quabemex.core.SdkManager;
import com.tykj.ygjwdd.mi.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import my.Manager.AdManager;
import my.Manager.HandlerPostActivity;
import my.Manager.RemoteConstants;
import my.Manager.RemoteManager;

/** One test a job, through the app's own code with the config server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Launches, then advances 6 s of main-looper time, so the startup work timed at 3 and 6 s in
     * launchHostsUnityAndSetsUpAds has already run.
     */
    static SztyActivity launchSettled() throws Exception {
        SztyActivity activity = launch().get();
        idleSeconds(6);
        return activity;
    }

    /**
     * Only direct children of the content frame count, and the text must match exactly, so an ad
     * nested in a container or showing other text is not found.
     */
    static List<View> adViews(Activity activity, String word) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // contentEquals compares against the CharSequence, which may be spanned text rather
            // than a String.
            if (child instanceof TextView && word.contentEquals(((TextView) child).getText()))
                views.add(child);
        }
        return views;
    }

    /**
     * Scans every line logged under UnityPlayer.TAG for the substring; lines build up across calls
     * until ShadowLog.clear runs.
     */
    static boolean unityLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG))
            if (item.msg.contains(text))
                return true;
        return false;
    }

    static void answerDialog(int button) {
        // Clicks a button on the most recently created dialog, then idles the looper so work the
        // click posted runs before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was created or the latest one is no longer showing, so a dismissed
        // dialog's message is not read as a shown one.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void launchHostsUnityAndSetsUpAds() throws Exception {
        SztyActivity activity = launch().get();
        // Child 0 of the content frame must be the focused Unity player, added before any ad view.
        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer && player.isFocused());
        assertSame(activity, SztyNative.sCallBackActivity);
        assertSame(activity, AdManager.getInstance().mActivity);
        // Both reward slots must be loaded by the time launch returns.
        assertTrue(AdManager.getInstance().mViewModel.isAdready && AdManager.getInstance().mRewardVideoAd.isAdready);
        // The banner object must be the same at 3 s and different at 6 s, which pins its swap
        // between those two points.
        Object bannerBefore = AdManager.getInstance().getBanner2();
        idleSeconds(3);
        assertSame(bannerBefore, AdManager.getInstance().getBanner2());
        idleSeconds(3);
        assertNotSame(bannerBefore, AdManager.getInstance().getBanner2());
    }

    @Test
    public void remoteConfigSetsSwitchesAndValues() throws Exception {
        launch();
        // All six switches are expected to be 1 once the config arrives, so their sum is 6.
        assertEquals(6, RemoteConstants.showLogin + RemoteConstants.showCompanyInfo + RemoteConstants.showYuans
                + RemoteConstants.showInterstitilaAd + RemoteConstants.showbanner + RemoteConstants.showbanner3);
        // The banner3 entry must parse to 100 at index 0 and 3 at index 1, as "100+3" would.
        assertEquals(100, RemoteManager.getInstance().getcodeValue0("banner3"));
        assertEquals(3, RemoteManager.getInstance().getcodeValue1("banner3"));
        // Passes every time only if showCompanyInfo's second int is at least 100, since
        // random0_100 never goes above 99.
        assertTrue(RemoteManager.getInstance().getcodeValue1Random("showCompanyInfo"));
    }

    @Test
    public void loginRunsOnConfigAndToastsItsAnswer() throws Exception {
        launch();
        // The login attempt runs once the config arrives, so its toast is already there when
        // launch returns.
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyInfoOverlaysThePlayerForThreeSeconds() throws Exception {
        SztyActivity activity = launch().get();
        // One second in, the company-info text must already be on screen.
        idleSeconds(1);
        TextView text = activity.findViewById(R.id.myImageViewText);
        assertEquals(activity.getString(R.string.company_info), text.getText().toString());
        assertTrue(text.isShown());
        // After the extra call and 2 more seconds, the text must be hidden; one second after that,
        // no RelativeLayout child of the content frame may still be shown.
        AdManager.getInstance().showCompanyInfo();
        idleSeconds(2);
        assertFalse(text.isShown());
        idleSeconds(1);
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++)
            assertFalse(content.getChildAt(i) instanceof RelativeLayout && content.getChildAt(i).isShown());
    }

    @Test
    public void agreementAndPrivacyOpenTheirUrls() throws Exception {
        SztyActivity activity = launchSettled();
        activity.onJniCall("showUserAgreement", "");
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        // The expected URLs are read from the same string resources by id, so editing the resource
        // text keeps the test valid.
        assertEquals(activity.getString(0x7f0e002a), agreement.getDataString());
        activity.onJniCall("showPrivacyPolicy", "");
        // The first intent was already consumed, so this getNextStartedActivity returns the
        // privacy one.
        assertEquals(activity.getString(0x7f0e0084), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void showBannerShowsBannerOneThenBannerTwo() throws Exception {
        SztyActivity activity = launchSettled();
        // One banner view must appear at once, and a second after 3 s of looper time.
        activity.onJniCall("showBanner", "");
        assertEquals(1, adViews(activity, "Banner ad").size());
        idleSeconds(3);
        assertEquals(2, adViews(activity, "Banner ad").size());
    }

    @Test
    public void banner3HidesAfterItsSeconds() throws Exception {
        SztyActivity activity = launchSettled();
        // The banner must hide 3 s later, matching the 3 that banner3's entry holds at index 1.
        AdManager.getInstance().showbanner3("banner3");
        View banner = adViews(activity, "Banner ad").get(0);
        assertTrue(banner.isShown());
        idleSeconds(3);
        // isShown turns false once the view is INVISIBLE, even though it stays attached.
        assertFalse(banner.isShown());
    }

    @Test
    public void showNativeAdPlacesItWithTheMarginsAndCloseNativeAdRemovesIt() throws Exception {
        SztyActivity activity = launchSettled();
        // native1 must place the ad with margins 10, 20, 30 and 40, in left, top, right, bottom
        // order.
        activity.onJniCall("showNativeAd", "native1");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adViews(activity, "Native ad").get(0).getLayoutParams();
        assertEquals("10 20 30 40", params.leftMargin + " " + params.topMargin + " " + params.rightMargin + " " + params.bottomMargin);
        activity.onJniCall("closeNativeAd", "");
        // closeNativeAd detaches the view, so no direct child with that text remains.
        assertTrue(adViews(activity, "Native ad").isEmpty());
    }

    @Test
    public void openInterstitialShowsTheInterstitialAndTheNativeAd() throws Exception {
        SztyActivity activity = launchSettled();
        activity.onJniCall("openInterstitial", "1");
        // Value 1 must open a showing dialog with that message and also place exactly one native
        // ad view.
        assertEquals("Interstitial ad (placeholder)", latestDialogMessage());
        assertEquals(1, adViews(activity, "Native ad").size());
        // A fresh start's call made before the 4 s ad setup must not crash.
        AdManager._instance = null;
        // launch() returns as soon as the config arrives, without the 6 s settle, so this call
        // reaches the new AdManager before its delayed setup.
        launch().get().onJniCall("openInterstitial", "1");
    }

    @Test
    public void openRewardAdRewardsAWatchedVideoOnly() throws Exception {
        SztyActivity activity = launchSettled();
        activity.onJniCall("openRewardAd", "1");
        // The positive answer must forward adReward to the Unity log and leave the reward slot
        // loaded again.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(unityLogged("MaxSdkCallbacks ForwardEvent adReward"));
        assertTrue(AdManager.getInstance().mViewModel.isAdready);
        // Clearing the log makes the check below see only lines from the second call.
        ShadowLog.clear();
        activity.onJniCall("openRewardAd", "1");
        // The negative answer must show the no-reward toast text and forward no adReward.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("看完视频才有奖励发放哦！", ShadowToast.getTextOfLatestToast());
        assertFalse(unityLogged("adReward"));
    }

    @Test
    public void toastInitEventAndTestCalls() throws Exception {
        SztyActivity activity = launchSettled();
        activity.onJniCall("openToast", "");
        assertEquals("金钱不足", ShadowToast.getTextOfLatestToast());
        activity.onJniCall("OnSdkInitializedEvent", "");
        // The event must be forwarded to Unity as a JSON object carrying its name.
        assertTrue(unityLogged("MaxSdkCallbacks ForwardEvent {\"name\":\"OnSdkInitializedEvent\""));
        activity.onJniCall("showTest1", "");
        // For showTest1, only the last SztyActivity log line is checked: the method name, a space,
        // then the empty value.
        assertEquals("onJniCall:showTest1 ", ShadowLog.getLogsForTag(SztyActivity.TAG).get(ShadowLog.getLogsForTag(SztyActivity.TAG).size() - 1).msg);
    }

    @Test
    public void showMoreGameOpensTheMoreGamesPage() throws Exception {
        SztyActivity activity = launchSettled();
        activity.onJniCall("showMoreGame", "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected URL is R.string.more_games_url, the same string SztySdkNormal.showMoreGame
        // opens.
        assertEquals(activity.getString(R.string.more_games_url), intent.getDataString());
    }

    @Test
    public void backOpensTheExitDialogWhoseLeaveEndsTheProcess() throws Exception {
        SztyActivity activity = launchSettled();
        // Back must open the exit dialog. The negative answer keeps the process alive, and the
        // positive one below kills it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The leave path is checked again on the two other host activities. The kill record is
        // cleared each round so that an earlier kill cannot satisfy the assertion.
        for (Class<? extends Activity> host : List.of(SztyBaseActivity.class, SztyOldBaseActivity.class)) {
            ShadowProcess.clearKilledProcesses();
            // Each host goes through its full startup lifecycle, so its own back handling and
            // dialog are the ones exercised.
            Activity other = Robolectric.buildActivity(host).setup().get();
            other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            answerDialog(DialogInterface.BUTTON_POSITIVE);
            assertTrue(host.getSimpleName(), ShadowProcess.wasKilled(android.os.Process.myPid()));
        }
    }

    @Test
    public void pauseAndResumeMuteTheGameAndPauseUnity() throws Exception {
        ActivityController<SztyActivity> controller = launch();
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        // Pausing must mute the music stream and log a Unity pause; resuming must unmute the
        // stream.
        controller.pause();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC) && unityLogged("pause"));
        controller.resume();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

        ActivityController<SztyOldBaseActivity> old = Robolectric.buildActivity(SztyOldBaseActivity.class).setup();
        // The old base activity must leave the stream muted after pause and stop and unmuted after
        // restart. The same AudioManager is checked because the stream is device-wide.
        old.pause().stop();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        old.restart();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void otherHostsLaunchUnityWithTheManagersSet() {
        SztyBaseActivity base = Robolectric.buildActivity(SztyBaseActivity.class).setup().get();
        // SztyBaseActivity must register itself in SdkManager and have a UnityPlayer as its first
        // content child.
        assertSame(base, SdkManager.sActivity);
        assertTrue(((ViewGroup) base.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        SztyOldBaseActivity old = Robolectric.buildActivity(SztyOldBaseActivity.class).setup().get();
        assertTrue(((ViewGroup) old.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // Starting the old base activity must repoint AdManager's activity to it.
        assertSame(old, AdManager.getInstance().mActivity);
    }

    @Test
    public void handlerPostDelaysOnceAndRepeatsUntilStopped() {
        int[] fired = {0, 0};
        HandlerPostActivity delay = new HandlerPostActivity();
        delay.init();
        // interval is in seconds: a 3 s one-shot has not fired after 1 s and has fired exactly
        // once by 6 s.
        delay.interval = 3;
        delay.delaypost(() -> fired[0]++);
        idleSeconds(1);
        assertEquals(0, fired[0]);
        idleSeconds(5);
        assertEquals(1, fired[0]);

        HandlerPostActivity repeat = new HandlerPostActivity();
        repeat.init();
        repeat.interval = 2;
        // With interval 2, three runs are expected within the first 3 s of looper time.
        repeat.repeatpost(() -> fired[1]++);
        idleSeconds(3);
        assertEquals(3, fired[1]);
        repeat.stopRepeat();
        // No further runs are allowed after stopRepeat, even across another 3 s.
        idleSeconds(3);
        assertEquals(3, fired[1]);
    }
}
