/*
 * Downloads a JSON config over HTTP on a background thread, then on the main thread copies its six
 * switches into RemoteConstants and keeps its codeValueDictionary object. Callers then read
 * per-key integers with getcodeValue0 or getcodeValue1, or draw a percent chance with
 * getcodeValue1Random. Until a requestConfig call has succeeded, every switch and every lookup
 * gives 0.
 */
package my.Manager;

import android.util.Log;

import com.quabemex.boot.utils.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Holds the remote config: the switches in RemoteConstants and, per position key, a string of
 * '+'-separated ints in codeValueDictionary.
 */
public class RemoteManager {
    public static final String TAG = "MMAdRemoteManager";
    public static RemoteManager _instance;

    public static RemoteManager getInstance() {
        if (_instance == null)
            _instance = new RemoteManager();
        return _instance;
    }

    /**
     * Replaced as a whole by applyConfig; it starts empty, so lookups made before the config
     * arrives return 0.
     */
    public JSONObject codeValueDictionary = new JSONObject();

    /**
     * Fetches the config off the main thread. On the main thread it is then applied and onLoaded
     * runs; a failed fetch only logs and leaves every switch off.
     */
    public void requestConfig(final String url, final Runnable onLoaded) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failed download, or a body that is not a JSON object, lands in the catch
                    // below, so onLoaded never runs in that case.
                    final JSONObject config = new JSONObject(get(url));
                    Log.d(TAG, "requestConfig: " + config);
                    // Applying on the main thread keeps the RemoteConstants writes and onLoaded on
                    // the same thread as the UI code that reads them.
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            applyConfig(config);
                            onLoaded.run();
                        }
                    });
                } catch (IOException | JSONException e) {
                    Log.d(TAG, "requestConfig failed: " + e);
                }
            }
        }).start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 10000 ms, so a stalled server fails the fetch with an IOException after
        // about 10 s per phase.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // An error status (400 and up) makes getInputStream throw an IOException, which
        // requestConfig handles like a network failure.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, so the loop stops on any count that is not above
            // 0.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void applyConfig(JSONObject config) {
        // optInt gives 0 for a missing or non-numeric key, so an absent switch turns its feature
        // off.
        RemoteConstants.showLogin = config.optInt("showLogin");
        RemoteConstants.showCompanyInfo = config.optInt("showCompanyInfo");
        RemoteConstants.showYuans = config.optInt("showYuans");
        RemoteConstants.showInterstitilaAd = config.optInt("showInterstitilaAd");
        RemoteConstants.showbanner = config.optInt("showbanner");
        RemoteConstants.showbanner3 = config.optInt("showbanner3");
        JSONObject values = config.optJSONObject("codeValueDictionary");
        // A missing or non-object dictionary becomes an empty one, so later lookups return 0
        // instead of throwing.
        codeValueDictionary = values != null ? values : new JSONObject();
    }

    /**
     * The index-th int of the key's value; 0 when the key or that int is missing.
     */
    private int getcodeValue(String key, int index) {
        // Example: a value of "100+3" splits into ["100", "3"], so index 0 gives 100 and index 1
        // gives 3. A missing key leaves nothing to parse, so the result is 0.
        String[] values = codeValueDictionary.optString(key).split("\\+");
        try {
            // trim allows spaces around each number, as in "100 + 3".
            return Integer.parseInt(values[index].trim());
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return 0;
        }
    }

    public int getcodeValue0(String key) {
        return getcodeValue(key, 0);
    }

    public int getcodeValue1(String key) {
        return getcodeValue(key, 1);
    }

    /**
     * True with the key's second int as the percent chance.
     */
    public boolean getcodeValue1Random(String key) {
        // With the second int at 30, a draw from 0..99 is below it 30 times in 100. A value of 100
        // or more always passes, and 0 or less never does.
        return MathUtils.random0_100() < getcodeValue1(key);
    }
}
