/** Stand-in for Google Mobile Ads' initialisation status (not served here): what initialisation hands back. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
