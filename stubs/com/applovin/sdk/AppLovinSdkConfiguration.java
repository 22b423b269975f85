/** Stand-in for AppLovin's SDK configuration (not served here): what initialisation hands back. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
