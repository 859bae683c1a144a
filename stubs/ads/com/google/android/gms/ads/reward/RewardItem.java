// Stand-in for Google's ads SDK (not served here): only what the game calls.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
