package com.torvotia.general.ad;

/**
 * What a show answers to; callers hand in a RevenueListeners.
 */
public interface AdShowCallback {
}
