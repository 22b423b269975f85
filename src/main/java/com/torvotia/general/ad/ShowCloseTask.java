package com.torvotia.general.ad;

import android.view.View;

/**
 * Shows the feed ad's close button once its delay has passed.
 */
public final class ShowCloseTask implements Runnable {
    public final NativeFeedAd nativeFeedAd;

    public ShowCloseTask(NativeFeedAd nativeFeedAd) {
        this.nativeFeedAd = nativeFeedAd;
    }

    @Override
    public void run() {
        // imageView must exist by the time the delay runs out.
        nativeFeedAd.imageView.setVisibility(View.VISIBLE);
    }
}
