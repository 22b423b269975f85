package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A spinner shown while a rewarded video is still loading.
 */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        // Not cancelable, so Back cannot dismiss it; the code must close it.
        setCancelable(false);
        setContentView(new ProgressBar(activity));
    }
}
