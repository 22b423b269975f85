/**
 * Stand-in for the Play in-app review client's service (renamed package, not served here): the
 * connection to the Play Store, null when the Play Store package is not installed, and the app's
 * package name.
 */
package j4;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ReviewService {

    public static final String PLAY_STORE = "com.android.vending";
    public static final h4.Logger logger = new h4.Logger("StoreReview");

    public final StoreConnection connection;
    public final String packageName;

    public ReviewService(Context context) {
        this.packageName = context.getPackageName();
        StoreConnection connection;
        try {
            context.getPackageManager().getPackageInfo(PLAY_STORE, 0);
            connection = new StoreConnection();
        } catch (PackageManager.NameNotFoundException e) {
            connection = null;
        }
        this.connection = connection;
    }
}
