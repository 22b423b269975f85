/*
 * Events of one full-screen ad show, from display through reward, click, close or error.
 */
package com.torvotia.general.ad;

public interface AdShowCallback2 {
    void onShown();

    void onClick();

    void onRewarded();

    void onClose();

    void onError(String e);
}
