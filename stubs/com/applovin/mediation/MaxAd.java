/** Stand-in for AppLovin MAX's ad (not served here): one fill, with the network that served it and its revenue. */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String networkName;
    private final double revenue;

    public MaxAd(String adUnitId, String networkName, double revenue) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.revenue = revenue;
    }

    public String getNetworkName() {
        return networkName;
    }

    /** Revenue of this impression in USD. */
    public double getRevenue() {
        return revenue;
    }

    /** The networks asked for this fill, in order. */
    public String getWaterfall() {
        // MAX returns MaxAdWaterfallInfo here, not text.
        return adUnitId + " -> " + networkName;
    }
}
