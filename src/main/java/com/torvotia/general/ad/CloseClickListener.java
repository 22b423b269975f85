/*
 * Turns a click on a view into the show callback's onClose, doing nothing when no callback was
 * given.
 */
package com.torvotia.general.ad;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final AdShowCallback2 showCallback;

    public CloseClickListener(NativeFeedAd nativeFeedAd, AdShowCallback2 showCallback) {
        this.showCallback = showCallback;
    }

    @Override
    public void onClick(View view) {
        if (showCallback != null) showCallback.onClose();
    }
}
