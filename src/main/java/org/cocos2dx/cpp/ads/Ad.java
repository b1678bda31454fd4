/*
 * Contract for an ad provider: age-based setup, embedding and showing the banner, forwarding the
 * activity lifecycle, and checking or showing interstitial and video ads.
 */
package org.cocos2dx.cpp.ads;

import android.widget.FrameLayout;

public interface Ad {
    void initializeAds(int age);
    void embedView(FrameLayout view);
    void destroy();
    void resume();
    void pause();

    boolean isInterstitialReady();
    boolean showOrLoadInterstitial();
    boolean isVideoAvailable(boolean showFreeWatchTV);
    boolean showVideoAd(boolean showFreeWatchTV);
    void showAd(boolean showFreeWatchTV, boolean show);
    void start();
    void stop();
}
