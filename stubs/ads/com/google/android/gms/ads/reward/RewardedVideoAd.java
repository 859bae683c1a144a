// Stand-in for Google's ads SDK (not served here): only what the game calls.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded ad that loads at once and, when shown, opens and closes again.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdClosed();
    }
}
