/**
 * Stand-in for the Play in-app review client's review request (renamed package, not served here):
 * asked of the Play Store connection for the app of its service; the answer completes the source.
 */
package e4;

import android.content.Intent;

public final class l_2 {

    public final j4.h_2 a;
    public final m4.m_2 b;

    public l_2(j4.h_2 service, m4.m_2 source, m4.m_2 callerSource) {
        this.a = service;
        this.b = source;
    }

    /** The Play Store's answer: the review info, the intent of its review screen. */
    public void onReviewInfo(Intent reviewInfo) {
        b.setResult(reviewInfo);
    }
}
