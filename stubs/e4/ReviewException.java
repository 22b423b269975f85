/**
 * Stand-in for the Play in-app review client's review error (renamed package, not served here):
 * its message names the error code (-1: no Play Store).
 */
package e4;

public final class ReviewException extends Exception {

    public ReviewException(int errorCode, int b) {
        super("Review request failed, error " + errorCode);
    }
}
