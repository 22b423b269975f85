/** Stand-in for AppLovin MAX's reward (not served here): what a rewarded ad watched to the end grants. */
package com.applovin.mediation;

public class MaxReward {
}
