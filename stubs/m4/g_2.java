/**
 * Stand-in for the Play in-app review client's task factory (renamed package, not served here).
 */
package m4;

public final class g_2 {

    /** A task that has already failed with the exception. */
    public static e_2 b(Exception exception) {
        m_2 source = new m_2();
        source.setException(exception);
        return source.a;
    }
}
