/*
 * Runs one deferred ad action chosen by type, with the placement string as its argument;
 * BannerAdHelper posts types 4 and 5 to retry show. Type 4 and every value outside 0 to 3 both
 * call BannerAdHelper.show.
 */
package com.torvotia.general.ad;

public final class DelayedAdTask implements Runnable {

    public final String placement;
    public final int type;

    public DelayedAdTask(String placement, int type) {
        this.placement = placement;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0 -> AdSDK.logEventNoParams(placement);
            case 1 -> AdSDK.showInterstitialNow(placement);
            case 2 -> AdSDK.showBannerAd(placement);
            case 3 -> AdSDK.setConfigVersionProperty(placement);
            case 4 -> BannerAdHelper.show(placement);
            default -> BannerAdHelper.show(placement);
        }
    }
}
