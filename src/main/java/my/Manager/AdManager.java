/*
 * Central singleton that ties the ad view models and the platform login to the activity given by
 * setActivity. initAd does three things. It hands login and the company-info overlay to the remote
 * config request as its callback. It creates both reward models on the UI thread. After a delay it
 * creates the interstitial, native and banner models. Most show methods first check a
 * RemoteConstants flag and per-position values from RemoteManager, then delegate to the matching
 * view model or to YuansManager. setActivity must come before initAd, because every model is
 * handed mActivity when it is built.
 */
package my.Manager;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.quabemex.boot.overwrite.SztyBaseApp;
import com.quabemex.boot.utils.ThreadUtil;
import com.tykj.ygjwdd.mi.R;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;

import my.floatView.Utils;
import my.ui.banner.BannerAdViewModel;
import my.ui.banner.BannerAdViewModel2;
import my.ui.banner.BannerAdViewModel3;
import my.ui.feedad.FeedAdViewModel;
import my.ui.fullscreenInterstitialad.FullScreenInterstitialViewModel;
import my.ui.rewardvideoad.RewardVideoAdViewModel;
import my.ui.rewardvideoad.RewardVideoAdViewModel2;
import my.ui.splashad.MySplashActivity;

import org.json.JSONException;

public class AdManager {

    public static final String TAG = "MMAdManager";
    // Main activity
    public Activity mActivity = null;
    /**
     * Single shared instance, built on the first getInstance call; later calls return that same
     * object.
     */
    public static AdManager _instance;
    public static AdManager getInstance(){
        if(_instance==null)
          _instance = new AdManager();
        return _instance;
    }


    public interface Functioncc{
        public void call(boolean b);
    }
    private MySplashActivity mySplashActivity;

    public RewardVideoAdViewModel mViewModel;
    public RewardVideoAdViewModel2 mRewardVideoAd;
    List<String> adList = new ArrayList<>();

    private BannerAdViewModel bannerViewModel;
    private BannerAdViewModel2 bannerViewModel2;
    private BannerAdViewModel3 bannerViewModel3;
    private FeedAdViewModel feedAdViewModel;
    private FullScreenInterstitialViewModel fullScreenInterstitialViewModel;

    /**
     * Passed to the reward and interstitial load calls and never changed here, so every such
     * request is made with false.
     */
    private boolean isHorizontal = false;
    private String httpcUrl = "http://config.example/channel/xiaomi/config.json";
    private RewardVideoAdViewModel.Functioncc functioncc;

    /**
     * Must run before initAd and before any show or toast call, since each model creation and each
     * toast reads mActivity.
     */
    public void setActivity(Activity act) {
        mActivity = act;
    }

    /**
     * The reward models are created at once on the UI thread. Interstitial, native and banner
     * setup waits 4000 ms, so bannerViewModel*, fullScreenInterstitialViewModel and the native ads
     * stay null until then. Show calls made before that have no model to use and do nothing.
     */
    public void initAd() {
        Log.d(TAG, "initAd1111: ");
        // showLogin and showCompanyInfo are given to requestConfig as its callback rather than
        // called here, so they run whenever that request invokes the Runnable.
        RemoteManager.getInstance().requestConfig(httpcUrl, new Runnable() {
            @Override
            public void run() {
                showLogin();
                showCompanyInfo();
            }
        });
       ThreadUtil.runOnUiThread(new Runnable() {
           @Override
           public void run() {
        initReward();
           }
       });
        // The interstitial model is created first in this block, but its load is delayed another
        // 1000 ms inside initfullScreenInterstitialViewModel, so it is requested about 5 s after
        // initAd.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {

                initfullScreenInterstitialViewModel();
                YuansManager.getInstance().initAllNativeAds();
                initBannerViewModel();
                initBannerViewModel2();
                initBannerViewModel3();
            }

        }, 1000*4);

    }


    /**
     * Holds the account from the most recent login that finished with code 0; null until then.
     */
    private static MiAccountInfo accountInfo;
    public OnLoginProcessListener loginProcessListener=new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo info) {
            // Codes handled are 0 for success, -102 for failure, -12 when the login screen is
            // closed and -18006 when a login is already running; any other code matches no case
            // and shows nothing.
            switch (code) {
                case 0:
                    /**
                     * STEP1：表明用户已经登录成功
                     */
                    Log.d(TAG, "finishLoginProcess: ");
                info.getUid();
                accountInfo = info;

                toast("登录成功");

                    break;
                case -102:
                    Log.d(TAG, "finishLoginProcess: ");
                toast("登陆失败");
                    /**
                     * STEP1：表明用户没有登录成功。
                     */
                    break;
                case -12:
                    Log.d(TAG, "finishLoginProcess: ");
                toast("取消登录");
                    /**
                     * STEP1：表明登录界面被用户关闭。
                     */
                    break;
                case -18006:
                    /**
                     * STEP1：表明登录操作正在执行，请不要重复操作
                     */
                    Log.d(TAG, "finishLoginProcess: ");
                toast("正在执行，请不要重复操作");
                    break;
            }
        }
    };

    /**
     * Returns at once when the remote showLogin flag is 0. onUserAgreed is called before miLogin,
     * and the result is delivered to loginProcessListener.
     */
    public void showLogin(){
        if(RemoteConstants.showLogin==0){
            return;
        }
        MiCommplatform.getInstance().onUserAgreed(mActivity);
        MiCommplatform.getInstance().miLogin(mActivity, getInstance().loginProcessListener);
    }


    /**
     * Overlay from the most recent showCompanyInfoLoding call; each call replaces this reference
     * with a newly inflated view.
     */
    private RelativeLayout floatView;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Inflates R.layout.loading, places it over the activity's content at full window size and
     * sets its text from ResManager. It touches the window's views, so it belongs on the thread
     * that owns them.
     */
    public void showCompanyInfoLoding(){
        Log.d(TAG, "setActivity: ");
        View loading = View.inflate(mActivity, Utils.getLayout(mActivity,"loading"),null);

       floatView = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.loading, null);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        // addContentView adds the view alongside the existing content instead of replacing it, so
        // each call stacks one more overlay on the window.
        mActivity.getWindow().addContentView(floatView, layoutParams);
        floatView.setVisibility(View.VISIBLE);
        TextView myImageViewText = floatView.findViewById(R.id.myImageViewText);
        myImageViewText.setText(ResManager.getInstance().getValue("2131624029"));
    }
    /**
     * Gated by the remote flag, then by a random check on "showCompanyInfo". The overlay is added
     * after 100 ms and hidden at 3000 ms, so it shows for about 2.9 s. Each call hides its own
     * overlay. It is only made invisible, never removed from the content view.
     */
    public void showCompanyInfo(){
        Log.d(TAG, "showCompanyInfo: ");
        if(RemoteConstants.showCompanyInfo==0){
            return;
        }
        if(!RemoteManager.getInstance().getcodeValue1Random("showCompanyInfo"))
        {
            return;
        }
        // A one-element array lets the first delayed Runnable hand its overlay to the second. A
        // plain local could not be reassigned from inside an anonymous class.
        final View[] shownView = new View[1];
 ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCompanyInfoLoding();
                shownView[0] = floatView;
            }

        },100);

        // shownView[0] is set only once the 100 ms task has run, so this hide depends on that task
        // firing before the 3000 ms one.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                shownView[0].setVisibility(View.INVISIBLE);
            }

        }, 3000);


    }

    private void toast(String msg) {
        Toast.makeText(mActivity,msg,Toast.LENGTH_SHORT).show();
    }

    private void toast(int resId) {
        Toast.makeText(mActivity, mActivity.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the entry for ADPos from RemoteManager's codeValueDictionary and casts it to String. A
     * JSONException is logged and yields an empty string instead.
     */
    public String getAdPosValue(String ADPos){

                try {
                    return (String) RemoteManager.getInstance().codeValueDictionary.get(ADPos);
                } catch (JSONException e) {

                    Log.d(TAG, "getcodeValue0Error: "+ADPos);
                    e.printStackTrace();
                    return "";
                }


    }

    /**
     * Has two gates: the global showYuans flag, then the first remote value for ADPos, where 0
     * turns the position off. The bounds and the three floats go to YuansManager unchanged.
     */
    public void showNativeAd(String ADPos, int left, int top, int right, int bottom, float v, float v1, float v2) {

        if(RemoteConstants.showYuans==0){
            return;
        }
        int argValue0 = RemoteManager.getInstance().getcodeValue0(ADPos);
        Log.d(TAG, "showNativeAd:argValue0 "+argValue0);
    if(argValue0==0)
         return;

        YuansManager.getInstance().showNativeAd(ADPos, left, top, right, bottom, v, v1, v2);
    }
    /**
     * ADPos plays no part; YuansManager closes its native ad whatever position is passed.
     */
    public void closeNativeAd(String ADPos){
        Log.d(TAG, "closeNativeAd: ");
        YuansManager.getInstance().closeNativeAd();
    }

    /**
     * Has four gates in order. First the global flag, then a random check keyed by the literal
     * "showInterstitilaAd". Then the first value for ADPos must be non-zero, then a random check
     * keyed by ADPos passes. Only after all four, and once the model exists, is showAd reached.
     */
    public void showInterstitilaAd(String ADPos){
        Log.d(TAG, "showInterstitilaAd1: ");
        if(RemoteConstants.showInterstitilaAd==0){
            return;
        }
        if(!RemoteManager.getInstance().getcodeValue1Random("showInterstitilaAd")){
            return;
        }
        Log.d(TAG, "showInterstitilaAd2: ");
        if(RemoteManager.getInstance().getcodeValue0(ADPos)==0)
            return;

        if(!RemoteManager.getInstance().getcodeValue1Random(ADPos))
        {
            return;
        }
        if(fullScreenInterstitialViewModel==null)
            return;
        fullScreenInterstitialViewModel.showAd();

    }
    /**
     * Banner 1 shows immediately and banner 2 follows 3000 ms later. Before initAd's delayed
     * block has made the models, the call does nothing.
     */
    public void showbanner(){
        if(RemoteConstants.showbanner==0 || bannerViewModel==null){
            return;
        }
        bannerViewModel.showAd();

        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                bannerViewModel2.showAd();
                bannerViewModel2.bringToFront();

            }

        }, 3000);

    }
    /**
     * The first remote value for ADPos acts as a percentage chance. With a value of 30, a draw of
     * 12 passes because 30 > 12, while a draw of 45 returns. A value of 0 returns before the draw
     * is used. The second value for ADPos is what gets passed to showAd.
     */
    public void showbanner3(String ADPos){

        int i = MathUtils.random0_100();
        if(RemoteConstants.showbanner3==0){
            return;
        }
        if(RemoteManager.getInstance().getcodeValue0(ADPos)==0)
            return;

        if(RemoteManager.getInstance().getcodeValue0(ADPos)<=i || bannerViewModel3==null){
            return;
        }
        bannerViewModel3.showAd(RemoteManager.getInstance().getcodeValue1(ADPos));
    }

    public  BannerAdViewModel2 getBanner2(){
        return bannerViewModel2;
    }

    public void showYuansInterval(){

    }
    /**
     * Tries the first reward model, then the second. If the first is not ready, delayrequestAd
     * asks it to load again before the second is checked, so a later call may find it ready. When
     * neither is ready, both are re-requested and only the toasts appear; neither callback is
     * invoked here.
     */
    public void openReward(String ADPos,RewardVideoAdViewModel.Functioncc callback,RewardVideoAdViewModel2.Functioncc callback2)
    {

        if(getInstance().mViewModel.isAdready){
            Log.d(TAG, "openReward 视频1 已经准备好: ");
            ToastManager.getInstance().show("视频已经准备好！");
            mViewModel.showAd(callback);
        }
        else{
            Log.d(TAG, "openReward 视频1 没准备好: ");
            ToastManager.getInstance().show("视频没准备好！");
            getInstance().mViewModel.delayrequestAd();
            if(getInstance().mRewardVideoAd.isAdready){
                Log.d(TAG, "openReward 视频2 已经准备好: ");
                ToastManager.getInstance().show("视频已经准备好！！");
                mRewardVideoAd.showAd(callback2);

            }
            else
            {
                Log.d(TAG, "openReward 视频2 没准备好: ");
                ToastManager.getInstance().show("视频没准备好！！");
                Toast.makeText(mActivity, "视频还没准备好！", Toast.LENGTH_LONG).show();
                getInstance().mRewardVideoAd.delayrequestAd();
            }
        }


    }
    void splash(){

    }
    /**
     * Builds the splash model with the application-wide factory and hands it the current activity.
     */
    void initSplash(){

        mySplashActivity = new ViewModelProvider
                .AndroidViewModelFactory(SztyBaseApp.sApplication)
                .create(MySplashActivity.class);
        mySplashActivity.setActivity(mActivity);
    }

    /**
     * Each model comes straight from AndroidViewModelFactory.create rather than from a
     * ViewModelProvider with an owner, so no lifecycle clears it. It lives as long as this
     * singleton holds the reference. Both loads start immediately.
     */
    void initReward() {

        mViewModel = new ViewModelProvider
                .AndroidViewModelFactory(SztyBaseApp.sApplication)
                .create(RewardVideoAdViewModel.class);
        mViewModel.setActivity(mActivity);
        mViewModel.requestAd(isHorizontal);

        mRewardVideoAd = new ViewModelProvider
                .AndroidViewModelFactory(SztyBaseApp.sApplication)
                .create(RewardVideoAdViewModel2.class);
        mRewardVideoAd.setActivity(mActivity);
        mRewardVideoAd.requestAd(isHorizontal);
    }

    /**
     * Creates the first banner model and starts its load at once. showbanner returns early until
     * this has run.
     */
    void initBannerViewModel(){

        bannerViewModel = new ViewModelProvider
                .AndroidViewModelFactory(SztyBaseApp.sApplication)
                .create(BannerAdViewModel.class);
        bannerViewModel.setActivity(mActivity);
        bannerViewModel.loadAd();
    }
    void initBannerViewModel2(){

        bannerViewModel2 = new ViewModelProvider
                .AndroidViewModelFactory(SztyBaseApp.sApplication)
                .create(BannerAdViewModel2.class);


        bannerViewModel2.setActivity(mActivity);


        bannerViewModel2.loadAd();
    }
    void initBannerViewModel3(){

        bannerViewModel3 = new ViewModelProvider
                .AndroidViewModelFactory(SztyBaseApp.sApplication)
                .create(BannerAdViewModel3.class);
        bannerViewModel3.setActivity(mActivity);
        bannerViewModel3.loadAd();
    }

    /**
     * The feed model is created and given the activity at once, but its ad is requested 2000 ms
     * later.
     */
    void initFeedAdViewModel(){
        feedAdViewModel = new ViewModelProvider
                .AndroidViewModelFactory(SztyBaseApp.sApplication)
                .create(FeedAdViewModel.class);

        feedAdViewModel.setActivity(mActivity);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {

                feedAdViewModel.requestAd();

            }

        }, 2000);
    }void initfullScreenInterstitialViewModel(){

        // The field is assigned at once, so showInterstitilaAd stops returning on null from this
        // point. The ad itself is only requested 1000 ms later.
        fullScreenInterstitialViewModel = new ViewModelProvider
                .AndroidViewModelFactory(SztyBaseApp.sApplication)
                .create(FullScreenInterstitialViewModel.class);
        fullScreenInterstitialViewModel.setActivity(mActivity);
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                fullScreenInterstitialViewModel.loadAd(isHorizontal);
            }

        }, 1000 * 1);
    }


    /**
     * The LiveData value must hold a loaded MMRewardVideoAd, or the calls fail. The
     * listener is attached before showAd so that onAdShown is delivered.
     */
    void showAd() {
        Log.d(TAG, "showAd: ");
        Log.d(TAG, "showAd111: ");
        Log.d(TAG, "showAd: "+mViewModel);
        Log.d(TAG, "showAdgetAd: "+mViewModel.getAd());
        Log.d(TAG, "showAdgetValue: "+mViewModel.getAd().getValue());

        Log.d(TAG, "showAdend: ");

       // onAdShown sets the LiveData to null. After one showing, a later showAd needs a new ad
       // placed in it first.
       mViewModel.getAd().getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
           @Override
           public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
               mViewModel.getAd().setValue(null);
               Log.d(TAG, "onAdShown: ");
           }

           @Override
           public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
               Log.d(TAG, "onAdClicked: ");
            }

           @Override
           public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
               Log.d(TAG, "onAdError: ");
           }

           @Override
           public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
               //激励视频广告播放完毕
               Log.d(TAG, "onAdVideoComplete: ");
           }

           @Override
           public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
               //激励视频广告被关闭时调用
               Log.d(TAG, "onAdClosed: ");
                }

           @Override
           public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
               //激励视频广告给予奖励触发回调
               Log.d(TAG, "onAdReward: ");
           }

           @Override
           public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
               //激励视频广告播放中途跳过时回调
               Log.d(TAG, "onAdVideoSkipped: ");
           }
       });


        Log.d(TAG, "showAd: "+mViewModel);
        Log.d(TAG, "showAdgetAd: "+mViewModel.getAd());
        Log.d(TAG, "showAdgetValue: "+mViewModel.getAd().getValue());

        Log.d(TAG, "showAdend: ");
        // Passes the view model's own activity, which initReward set to mActivity.
        mViewModel.getAd().getValue().showAd(mViewModel.mActivity);
    }

    /**
     * Shows the current ad with no listener attached, so unlike showAd it leaves the LiveData
     * value in place after the ad appears.
     */
    void showAdNew() {
        Log.d(TAG, "showAd"  );


        mViewModel.getAd().getValue().showAd(mActivity);



        Log.d(TAG, "showAd11" );
    }

}
