package androidx.appcompat.widget;

import android.view.View;

import com.torvotia.general.ad.NativeFeedAd;

/**
 * Shows the feed ad's close button once its delay has passed.
 */
public final class c_2 implements Runnable {
    public final NativeFeedAd nativeFeedAd;

    public c_2(NativeFeedAd nativeFeedAd) {
        this.nativeFeedAd = nativeFeedAd;
    }

    @Override
    public void run() {
        nativeFeedAd.imageView.setVisibility(View.VISIBLE);
    }
}
