package com.torvotia.general.ad;

public final class FullScreenAdState {

    /**
     * A full-screen ad just closed, so coming back to the app shows no app-open ad over it.
     */
    public static void onAdClosed() {
        // Reuses the click time, the same mark that an interstitial click sets.
        AppOpenManager.setAdClickTime();
    }
}
