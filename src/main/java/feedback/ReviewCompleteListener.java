package feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import listeners.RevenueListeners;

/**
 * Completion of the in-app review request: launches the review flow when it succeeded, otherwise
 * opens the app's store page, then answers the game through the listener.
 */
public final class ReviewCompleteListener implements m4.CompleteListener {

    public final j4.ReviewManager reviewManager;
    public final Activity activity;
    public final RevenueListeners listener;

    public ReviewCompleteListener(j4.ReviewManager reviewManager, Activity activity, RevenueListeners listener) {
        this.reviewManager = reviewManager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onComplete(m4.Task task) {
        // Read once, so the branch taken and the game's answer agree.
        boolean success = task.isSuccessful();
        if (success) {
            reviewManager.launchReviewFlow(activity, (Intent) task.getResult());
        } else {
            // Falls back to the store page through the market: scheme; startActivity throws when
            // no app handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + reviewManager.service.packageName)));
        }
        // Answered right away, without waiting for the review flow to finish.
        listener.onResult(success);
    }
}
