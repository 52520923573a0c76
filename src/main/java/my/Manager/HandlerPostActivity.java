/*
 * Counts once per second on an android.os.Handler and runs a callback once the count reaches
 * interval. init must come first, since both delaypost and repeatpost post to mHandler. delaypost
 * fires the callback once at the limit and stops. repeatpost fires it on every tick from the limit
 * onward until stopRepeat. Both modes share mCount, isStop and finishCallBack.
 */
package my.Manager;

import android.os.Handler;
import android.util.Log;

public class HandlerPostActivity {
    public String tagStr = "";
    public static final String TAG = "MMAdHandlerPostActivity";
    public static HandlerPostActivity _instance;
    private boolean isStarted = false;
    private Handler mHandler = null;
    private int mCount = 0;
    /**
     * This is the tick count that triggers the callback. The first run happens at once with mCount
     * 1, so with 30 the callback comes after about 29 s.
     */
    public int interval = 30;
    public boolean isReach=false;
    public void init(){
        mHandler=new Handler();
    }
    private FinishFunction finishCallBack = null;
    /**
     * Clears isStop and mCount so the next repeatpost starts counting from zero.
     */
    public void reset(){
        isStop = false;
        mCount=0;
    }
    private boolean isStop = false;
    public void delaypost(FinishFunction finishCallBack){
        mHandler.post(delayHandler);
        this.finishCallBack = finishCallBack;
    }

    public void repeatpost(FinishFunction finishCallBack){

        mHandler.post(repeatHandler);
        this.finishCallBack = finishCallBack;
    }

    public  void stop(){
            removeDelyaCallbacks();
            isStop = true;
    }

    public  void stopRepeat(){
            removeRepeatCallbacks();
            isStop = true;
    }


    private  Runnable delayHandler =new Runnable(){
        @Override
        public void run() {
            mCount = mCount + 1;
            Log.d(TAG, "delayHandler : "+tagStr+"::"+mCount);

            // The next run is posted before the limit check, so stop must remove that pending
            // post, which it does through removeDelyaCallbacks.
            mHandler.postDelayed(this,1000*1);  //每秒执行一次runnable.
            if (mCount >= interval) {

                mCount = 0;
                isReach = true;
                if(finishCallBack!=null){
                    finishCallBack.execute();
                }
                stop();

            }
        }
    };
    public void removeRepeatCallbacks() {
        Log.d(TAG, "removeRepeatCallbacks: ");
        mHandler.removeCallbacks(repeatHandler);
        finishCallBack = null;
    }
    public void removeDelyaCallbacks() {
        mHandler.removeCallbacks(delayHandler);
        finishCallBack = null;
    }
    @FunctionalInterface
    public interface FinishFunction {
        void execute();
    }
    private Runnable repeatHandler = new Runnable() {
        @Override
        public void run() {
            // stopRepeat sets isStop, so a run already queued returns without posting again.
            if(isStop){
                return;
            }

            mCount = mCount + 1;
            Log.d(TAG, "repeatHandler : "+tagStr+"::"+mCount);
            mHandler.postDelayed(this,1000*1);  //每秒执行一次runnable.
            // mCount is not reset in this branch, so once it reaches interval the callback fires
            // on every later tick.
            if (mCount >= interval) {
                if(finishCallBack!=null){
                    finishCallBack.execute();
                }

            }

        }
    };
}
