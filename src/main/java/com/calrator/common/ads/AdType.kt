/*
 * Lists the ad formats: banner, interstitial, reward, native and app-open.
 */
package com.calrator.common.ads

enum class AdType {
    BANNER, INTERSTITIAL, REWARD, NATIVE, APP_OPEN
}
