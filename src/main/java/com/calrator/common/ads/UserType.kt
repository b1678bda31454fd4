/*
 * Groups users by targeted or untargeted consent, or by having bought no ads.
 */
package com.calrator.common.ads

enum class UserType {
    CONSENT_TARGETED, CONSENT_UNTARGETED, NO_ADS_PURCHASED
}
