/*
 * Checks under Robolectric how remote config values gate ads and login. Missing keys fall back to
 * zero or an empty string, and native and banner positions need usable values. An interstitial
 * needs every gate open, the reward opener falls back from one model to the other, and each login
 * code gets its own toast. Every test starts from JobsTest's launchSettled, writes raw strings
 * with setValue, calls onJniCall or AdManager directly, and reads the outcome from ad views, the
 * latest dialog or the latest toast.
 */
package com.quabemex.boot;

import static com.quabemex.boot.AppStart.idleSeconds;
import static com.quabemex.boot.JobsTest.adViews;
import static com.quabemex.boot.JobsTest.latestDialogMessage;
import static com.quabemex.boot.JobsTest.launchSettled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import my.Manager.AdManager;
import my.Manager.RemoteConstants;
import my.Manager.RemoteManager;

/** The rules that the jobs rest on; config values of 0 and 100 keep random draws out. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Writes straight into the singleton's map with no fetch, so the next read through
     * RemoteManager or AdManager sees the new string at once.
     */
    static void setValue(String key, String value) throws Exception {
        RemoteManager.getInstance().codeValueDictionary.put(key, value);
    }

    @Test
    public void remoteValuesAreZeroWhereMissing() throws Exception {
        launchSettled();
        RemoteManager remote = RemoteManager.getInstance();
        assertEquals(0, remote.getcodeValue0("missing") + remote.getcodeValue1("missing"));
        // A missing key never wins the random draw.
        assertFalse(remote.getcodeValue1Random("missing"));
        assertEquals("", AdManager.getInstance().getAdPosValue("missing"));
        // A one-field value such as "5" gives 5 as the first number and 0 as the second.
        setValue("single", "5");
        assertEquals(5, remote.getcodeValue0("single"));
        assertEquals(0, remote.getcodeValue1("single"));
    }

    @Test
    public void nativeAdPositionNeedsANonZeroRateAndEightFields() throws Exception {
        SztyActivity activity = launchSettled();
        setValue("leadingZero", "0+10+20+30+40+1+2+3");
        setValue("sevenFields", "100+10+20+30+40+1+2");
        activity.onJniCall("showNativeAd", "leadingZero");
        activity.onJniCall("showNativeAd", "sevenFields");
        assertTrue(adViews(activity, "Native ad").isEmpty());
    }

    @Test
    public void bannersFollowTheirSwitchAndBanner3ItsThreshold() throws Exception {
        SztyActivity activity = launchSettled();
        // With the banner switch at 0, showTest1 must add no banner, and "-1+0" falls below
        // banner3's threshold, so that call adds none either.
        RemoteConstants.showbanner = 0;
        activity.onJniCall("showTest1", "");
        setValue("below", "-1+0");
        AdManager.getInstance().showbanner3("below");
        assertTrue(adViews(activity, "Banner ad").isEmpty());
        setValue("stays", "100+0");
        AdManager.getInstance().showbanner3("stays");
        idleSeconds(10);
        assertTrue(adViews(activity, "Banner ad").get(0).isShown());
    }

    @Test
    public void openRewardFallsBackToTheSecondModelThenToasts() throws Exception {
        SztyActivity activity = launchSettled();
        AdManager ads = AdManager.getInstance();
        // With the first model not ready, opening falls back to mRewardVideoAd, so the "ready"
        // toast and its placeholder dialog appear.
        ads.mViewModel.isAdready = false;
        activity.onJniCall("openRewardAd", "1");
        assertEquals("视频已经准备好！！", ShadowToast.getTextOfLatestToast());
        assertEquals("Reward video (placeholder)", latestDialogMessage());

        ads.mViewModel.isAdready = false;
        ads.mRewardVideoAd.isAdready = false;
        // With both models down, the only visible result is the "not ready yet" toast; the two
        // lambdas ignore whatever they are given.
        ads.openReward("1", b -> { }, b -> { });
        assertEquals("视频还没准备好！", ShadowToast.getTextOfLatestToast());
        // Both models must be ready again within three idle seconds of the failed open.
        idleSeconds(3);
        assertTrue(ads.mViewModel.isAdready && ads.mRewardVideoAd.isAdready);
    }

    @Test
    public void interstitialNeedsAllFourGates() throws Exception {
        launchSettled();
        // Each call meets at least one shut gate: the RemoteConstants switch at 0, a second field
        // of 0 for the showInterstitilaAd key, a first field of 0 for the position, and then the
        // position's second field of 0.
        RemoteConstants.showInterstitilaAd = 0;
        AdManager.getInstance().showInterstitilaAd("interstitial1");
        RemoteConstants.showInterstitilaAd = 1;
        setValue("showInterstitilaAd", "1+0");
        AdManager.getInstance().showInterstitilaAd("interstitial1");
        setValue("showInterstitilaAd", "1+100");
        setValue("interstitial1", "0+100");
        AdManager.getInstance().showInterstitilaAd("interstitial1");
        setValue("interstitial1", "1+0");
        AdManager.getInstance().showInterstitilaAd("interstitial1");
        // No dialog at all, so none of the four calls reached the placeholder interstitial.
        assertNull(latestDialogMessage());
    }

    @Test
    public void loginAnswersEachCodeAndIsGated() throws Exception {
        launchSettled();
        AdManager ads = AdManager.getInstance();
        // Codes 0, -12 and -18006 must toast login success, login cancelled, and "in progress,
        // don't repeat", in that order.
        ads.loginProcessListener.finishLoginProcess(0, new MiAccountInfo("1"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        ads.loginProcessListener.finishLoginProcess(-12, null);
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        ads.loginProcessListener.finishLoginProcess(-18006, null);
        assertEquals("正在执行，请不要重复操作", ShadowToast.getTextOfLatestToast());
        // With the login switch at 0, showLogin must bring no new toast even after a second of
        // idling, so the last one stays.
        RemoteConstants.showLogin = 0;
        ads.showLogin();
        idleSeconds(1);
        assertEquals("正在执行，请不要重复操作", ShadowToast.getTextOfLatestToast());
    }
}
