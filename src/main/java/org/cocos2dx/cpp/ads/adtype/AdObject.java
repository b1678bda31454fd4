/*
 * Base for each ad format, holding the owning helper and the ad type. The helper calls create() at
 * construction and load() once the SDK has started.
 */
package org.cocos2dx.cpp.ads.adtype;

import com.calrator.common.ads.AdType;

import org.cocos2dx.cpp.ads.AdMobHelper;

public abstract class AdObject {
    final AdMobHelper adMobHelper;
    public final AdType adType;

    public AdObject(AdMobHelper adMobHelper, AdType adType) {
        this.adMobHelper = adMobHelper;
        this.adType = adType;
    }

    public abstract void create();

    public abstract void load();
}
