/**
 * Stand-in for the Play Store's in-app review service as the review client's connection reaches it
 * (not served here): it answers each request, on the main looper as a binder reply would arrive,
 * with a review info, the intent of the Play Store's review screen for the requesting app.
 */
package j4;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class StoreConnection {

    public static final String REVIEW_ACTION = "com.android.vending.REVIEW";

    /** Runs the request. */
    public void run(e4.ReviewRequest request, m4.TaskCompletionSource source) {
        Intent reviewInfo = new Intent(REVIEW_ACTION).setPackage(ReviewService.PLAY_STORE)
                .putExtra("packageName", request.service.packageName);
        new Handler(Looper.getMainLooper()).post(() -> request.onReviewInfo(reviewInfo));
    }
}
