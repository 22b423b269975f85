/*
 * Mutable holder for one PendingIntent, which may be null.
 */
package app.assetpack;

import android.app.PendingIntent;

import androidx.annotation.Nullable;

public final class PendingIntentHolder {
    @Nullable
    public PendingIntent pendingIntent;
}
