/*
 * Singleton that mutes or unmutes the device's music stream through AudioManager, using the
 * activity set by setActivity. The change applies to the whole stream, not only to this app's
 * players.
 */
package my.Manager;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * The game's sound plays on the music stream; this mutes and unmutes it.
 */
public class SoundManager {
    public static final String TAG = "MMAdSoundManager";
    public Activity mActivity = null;
    public static SoundManager _instance;

    public static SoundManager getInstance() {
        if (_instance == null)
            _instance = new SoundManager();
        return _instance;
    }

    public void setActivity(Activity act) {
        mActivity = act;
    }

    public void playMusic(boolean play) {
        Log.d(TAG, "playMusic: " + play);
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_MUTE and ADJUST_UNMUTE need API 23 or later; the flags value 0 shows no volume UI
        // and plays no sound.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                play ? AudioManager.ADJUST_UNMUTE : AudioManager.ADJUST_MUTE, 0);
    }
}
