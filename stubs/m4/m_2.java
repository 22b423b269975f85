/**
 * Stand-in for the Play in-app review client's task completion source (renamed package, not served
 * here): completes its task, field a.
 */
package m4;

public final class m_2 {

    public final e_2 a = new e_2();

    public void setResult(Object result) {
        a.complete(result, null);
    }

    public void setException(Exception exception) {
        a.complete(null, exception);
    }
}
