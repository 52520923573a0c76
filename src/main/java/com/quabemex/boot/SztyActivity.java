/*
 * Hosts the Unity game and turns named string commands from it into ad, banner, toast, link and
 * SDK actions. onCreate runs the base frame's setup first, which creates the Unity player and
 * gives this activity to the managers, and then starts ads. onJniCall shows the banner and then
 * dispatches on the method name. Native ads depend on a per-position config parsed by
 * getNativeAdPos and a random roll in showNativeAd. Reward results return through videoReward and
 * are forwarded to Unity, and music follows pause and resume.
 */
package com.quabemex.boot;

import android.os.Bundle;
import android.widget.Toast;

import com.quabemex.boot.overwrite.SztyBaseActivityOldFrame;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import my.Manager.AdManager;
import my.Manager.LogTool;
import my.Manager.SoundManager;

public class SztyActivity extends SztyBaseActivityOldFrame{
    public static final String TAG = "MMAdSztyActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs first and hands this activity to AdManager and SoundManager, so
        // initAd runs with the activity already set; the SoundManager call below repeats that with
        // the same instance.
        super.onCreate(savedInstanceState);
        AdManager.getInstance().initAd();
        SoundManager.getInstance().setActivity(this);
    }

    public SztyActivity() {
        super();
    }

    String currentNativeArg="-1";

    List closeNativeAdList = new ArrayList<>();

    boolean isShowBanner =false;

    /**
     * Handles one command from the game; value carries the command's argument, such as an ad
     * position. An unmatched name only logs and shows the banner.
     */
    public void onJniCall(String method, String value) {

        LogTool.d("MMAdSztyActivityzack",  "onJniCall:" +method+" arg:" + value);

        // The banner is requested on every call, whatever the method, so the "showBanner" case
        // requests it a second time.
        showBanner();
        switch (method) {

            case "showUserAgreement":
                {
                    onAgreement();
                }
                break;
            case "showPrivacyPolicy":
                {
                    LogTool.d("HookJava", "onJniCall  showPrivacyPolicy: ");
                    onPrivacy();
                }
                break;
            case "showNativeAd":
                LogTool.d("MMAdHookzack",  "showNativeAd : " +value);

                showNativeAd(value);
                break;
            case "closeNativeAd":
                LogTool.d("MMAdHookzack","closeNativeAd : " +value);
                closeNativeAd();
                break;
            case "openInterstitial":
                   // The interstitial gets "interstitial"+value, and showNativeAd reads the config
                   // for "yuans"+value; value "3" gives "interstitial3" and "yuans3".
                   AdManager.getInstance().showInterstitilaAd("interstitial"+value);

                   showNativeAd("yuans"+value);
                break;
            case "openRewardAd":
                LogTool.d("HookMMAdzack",  "openRewardAd : " +value);
                // Both callbacks go to videoReward, which branches on the boolean it receives
                // rather than on which callback fired.
                AdManager.getInstance().openReward(value,(data-> videoReward(data)),(data-> videoReward(data)));
                break;
            case "openToast" :
                // Shows a short not-enough-money toast; value is ignored.
                Toast.makeText(this, "金钱不足", Toast.LENGTH_SHORT).show();
                break;
            case "showBanner":
                LogTool.d(TAG, "onJniCall: showBanner");
                showBanner();
                break;
            case "OnSdkInitializedEvent":
                  // Sends Unity a ready-made SDK-initialised event as JSON, with consent state "0"
                  // and an empty country code, without waiting on any SDK.
                  UnityPlayer.UnitySendMessage("MaxSdkCallbacks", "ForwardEvent", "{\"name\":\"OnSdkInitializedEvent\",\"consentDialogState\":\"0\",\"countryCode\":\"\"}");
                break;
                case "showMoreGame":
                    // lynxSdk is only set in the base onCreate, so this case needs that setup to
                    // have run.
                    lynxSdk.showMoreGame();
                    break;
            case "showTest1":

                LogTool.d(TAG, "onJniCall:showTest1 ");
                break;
        }

    }

    void showBanner(){
        LogTool.d(TAG, "showBanner: ");
        AdManager.getInstance().showbanner();
    }

    void resetBannerSum(){
        bannerSum=0;
    }


    // Config value is a '+'-separated list of ints; a leading 0 disables the position.
    private int[] getNativeAdPos(String adPos) {
        // Returns null when the value is missing, blank or starts with 0. For example,
        // "50+1+2+3+4+5+6+7" gives eight ints, and showNativeAd then uses 50 as the show rate. A
        // part that is not an integer makes parseInt throw NumberFormatException.
        int[] data = null;
        String val = AdManager.getInstance().getAdPosValue(adPos);
        LogTool.d(TAG, " adPos:: "+adPos+"  getNativeAdPos:val "+val);

        if(val != null  && val.trim().length() > 0){
            // split takes a regex, so the plus is escaped; a value made only of plus signs splits
            // to an empty array, and the arrLen check turns that into null.
            String[] strArr = val.split("\\+");
            int arrLen = strArr.length;
            if(arrLen > 0 ){
                data = new int[arrLen];
                for (int i = 0; i < arrLen; i++) {
                    data[i] = Integer.parseInt(strArr[i]);
                }

                if(data[0] == 0){
                    data = null;
                }
            }
        }

        return data;
    }


    int bannerSum=0;


    boolean isPlaying = false;

    /**
     * Shows a native ad only when the config holds exactly eight numbers and a roll from 0 to 99
     * is at most the first one. Rate 30 passes on rolls 0 to 30, which is 31 of 100 cases; a rate
     * of 100 or more always passes, and a negative rate never does. Entries 1 to 7 go to AdManager
     * unchanged, together with pos.
     */
    private void showNativeAd(String pos) {

        int[] datas = getNativeAdPos(pos);
        if(datas != null  && datas.length == 8){
            int ran = (int)(Math.random()*100);
            int rate = datas[0];
            LogTool.d(TAG, "showNativeAd:  ran::"+ran+ "  datas" +datas);
            if(rate >= ran){
                int ranopen = (int)(Math.random()*100);
                LogTool.d(TAG, "showNativeAd:  ranopen::"+ranopen+ "  isopen" +datas[5]);
                    AdManager.getInstance().showNativeAd( pos, datas[1],datas[2],datas[3],datas[4],datas[5],datas[6],datas[7]);
            }
        }

    }



    String closeNativeAdArg = "-1";
    void resetCloseNativeAdArg(){
        closeNativeAdArg = "-1";
    }

    private void closeNativeAd() {
        AdManager.getInstance().closeNativeAd(currentNativeArg);
        resetCloseNativeAdArg();
    }


    public void test2(String a , String b){
        LogTool.d("zack", "test2: " +a +" "+b);
    }

    private static native void callVideoSuccess();

    /**
     * Gets the result from both openReward callbacks. True forwards "adReward" to Unity; false
     * shows a toast saying the reward needs the whole video to be watched.
     */
    public void videoReward(boolean isFinish){
        LogTool.d("MMAdzack", "videoReward~~~~~~~~~~~"+isFinish);
        if(isFinish){
            UnityPlayer.UnitySendMessage("MaxSdkCallbacks","ForwardEvent","adReward");
         } else{
            Toast.makeText(SztyActivity.this, "看完视频才有奖励发放哦！", Toast.LENGTH_SHORT).show();
         }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The base onPause has already paused Unity when music stops; onResume restarts music
        // after Unity resumes.
        SoundManager.getInstance().playMusic(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        SoundManager.getInstance().playMusic(true);
    }
}
