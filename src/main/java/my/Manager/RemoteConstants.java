/*
 * Global flags that RemoteManager.applyConfig writes on the main thread each time a config is
 * applied, and that other code reads as plain statics.
 */
package my.Manager;

/**
 * Switches from the remote config; 1 turns a feature on. All stay 0 until the config arrives.
 */
public class RemoteConstants {
    public static int showLogin = 0;
    public static int showCompanyInfo = 0;
    public static int showYuans = 0;
    public static int showInterstitilaAd = 0;
    public static int showbanner = 0;
    public static int showbanner3 = 0;
}
