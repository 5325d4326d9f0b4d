/*
 * Callbacks for a single ad request: the ad was shown, it was closed, or it failed with a reason.
 */
package com.melnefen.newad.core;

public interface AdListener {

    void onAdShown();

    void onAdClosed();

    void onAdFailed(String reason);
}
