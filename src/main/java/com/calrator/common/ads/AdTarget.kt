/*
 * Lists the ad targeting choices: unknown, non-personalized, personalized, or no ads.
 */
package com.calrator.common.ads

enum class AdTarget {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED,
    NO_ADS
}
