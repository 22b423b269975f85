/** Stand-in for AppLovin MAX's revenue listener (not served here): told of each paid impression. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
