/**
 * Stand-in for the Play in-app review client's review request (renamed package, not served here):
 * asked of the Play Store connection for the app of its service; the answer completes the source.
 */
package e4;

import android.content.Intent;

public final class ReviewRequest {

    public final j4.ReviewService service;
    public final m4.TaskCompletionSource source;

    public ReviewRequest(j4.ReviewService service, m4.TaskCompletionSource source, m4.TaskCompletionSource callerSource) {
        this.service = service;
        this.source = source;
    }

    /** The Play Store's answer: the review info, the intent of its review screen. */
    public void onReviewInfo(Intent reviewInfo) {
        source.setResult(reviewInfo);
    }
}
