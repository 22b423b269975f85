/** Stand-in for Google Mobile Ads' load error (not served here): why a load failed. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
