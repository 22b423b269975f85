/**
 * Stand-in for the Play in-app review client's review error (renamed package, not served here):
 * the error code (-1: no Play Store) and the second code the client passes.
 */
package e4;

public final class a_2 extends Exception {

    public final int errorCode;
    public final int b;

    public a_2(int errorCode, int b) {
        super("Review request failed, error " + errorCode);
        this.errorCode = errorCode;
        this.b = b;
    }
}
