/*
 * Uniform random integer helper behind the percent checks in RemoteManager.
 */
package my.Manager;

public class MathUtils {

    /**
     * A whole number from 0 to 99, so a percent value of 100 always passes and 0 never does.
     */
    public static int random0_100() {
        return (int) (Math.random() * 100);
    }
}
