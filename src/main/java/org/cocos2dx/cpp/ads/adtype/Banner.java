/*
 * Manages one adaptive banner AdView anchored to the bottom of the activity. create builds the
 * view with the banner unit and a size derived from the screen width. embedView inserts it into a
 * bottom-aligned container over the content, and load requests an ad. show records the wanted
 * visibility and posts it to a main-looper handler, so the view changes on the UI thread whichever
 * thread calls it. onAdLoaded applies the same flag, so a banner that finishes loading while
 * hidden stays gone.
 */
package org.cocos2dx.cpp.ads.adtype;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrator.common.FA_EVENT;
import com.calrator.common.ads.AdType;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.HashMap;

import org.cocos2dx.cpp.ads.AdMobHelper;

public class Banner extends AdObject {

    private static final int SHOW_BANNER_ADS = 0;
    private static final int HIDE_BANNER_ADS = 1;
    /**
     * Static so that MyHandler, a static nested class, can reach it; it holds the view built by
     * the latest create().
     */
    private static AdView bannerView;
    /**
     * Wanted visibility, read when a load completes; it starts false, so a new ad stays hidden
     * until show(true).
     */
    private boolean showBannerAd = false;
    private final Handler handler = new MyHandler(Looper.getMainLooper());

    public Banner(AdMobHelper adMobHelper, AdType adType) {
        super(adMobHelper, adType);
    }

    @Override
    public void create() {
        bannerView = new AdView(adMobHelper.activity);
        bannerView.setAdUnitId(adMobHelper.getAdUnit(adType));
        bannerView.setAdSize(getAdSize());
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Without this, a load that finishes after a hide request could leave the banner
                // on screen.
                bannerView.setVisibility(showBannerAd ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                HashMap<String, String> map = new HashMap<>();
                map.put("LoadAdError", loadAdError.toString());
                adMobHelper.analyticsHelper.logEvent(FA_EVENT.BANNER_FAIL_TO_LOAD, map);
            }
        });
    }

    private AdSize getAdSize() {
        Display display = adMobHelper.activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp: 1080 pixels at density 2.75 gives 392.7, which is truncated to 392.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(adMobHelper.activity, adWidth);
    }

    @Override
    public void load() {
        if (adMobHelper.isAdLoadingRestricted()) {
            return;
        }
        bannerView.loadAd(adMobHelper.getAdRequest());
    }

    /**
     * Needs create() to have run, because it adds bannerView; when banners are disabled it does
     * nothing.
     */
    public void embedView(FrameLayout view) {
        if (!adMobHelper.isEnabled(adType)) {
            return;
        }

        RelativeLayout bannerContainer = new RelativeLayout(adMobHelper.activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerContainer.addView(bannerView, params);
        // The container fills the content area and is brought to the front, so the banner draws
        // over the views already there.
        adMobHelper.activity.addContentView(bannerContainer, new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        bannerContainer.bringToFront();
    }

    public void show(boolean show) {
        // Hiding is always allowed, but showing is refused while banners are disabled, and the
        // flag then keeps its old value.
        if (!adMobHelper.isEnabled(adType) && show)
            return;

        showBannerAd = show;
        // The change goes through the handler so the view is touched only on the main thread.
        handler.sendEmptyMessage(show ? SHOW_BANNER_ADS : HIDE_BANNER_ADS);
    }

    public void resume() {
        // The null check covers calls made before create() has built the view.
        if (adMobHelper.isEnabled(adType) && bannerView != null) {
            bannerView.resume();
        }
    }

    public void pause() {
        if (adMobHelper.isEnabled(adType) && bannerView != null) {
            bannerView.pause();
        }
    }

    public void destroy() {
        if (adMobHelper.isEnabled(adType) && bannerView != null) {
            bannerView.destroy();
        }
    }

    static class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_BANNER_ADS:
                    bannerView.setVisibility(View.VISIBLE);
                    break;
                case HIDE_BANNER_ADS:
                    bannerView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
