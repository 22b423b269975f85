/**
 * Stand-in for the Play in-app review client's review manager (renamed package, not served here):
 * holds the service and launches the review flow against an activity.
 */
package j4;

import android.app.Activity;
import android.content.Intent;

public final class ReviewManager {

    public final ReviewService service;

    public ReviewManager(ReviewService service) {
        this.service = service;
    }

    /** Starts the Play Store's review screen from the review info; the launch completes at once. */
    public void launchReviewFlow(Activity activity, Intent reviewInfo) {
        activity.startActivity(reviewInfo);
    }
}
