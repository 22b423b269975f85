/*
 * Lets an ad load report back: either loaded, or failed with a message.
 */
package com.torvotia.general.ad;

public interface AdLoadCallback {
    void onLoaded();

    void onError(String e);
}
