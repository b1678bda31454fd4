/*
 * Two native ad size variants, small and medium.
 */
package com.calrator.common.ads

enum class NativeAdType {
    SMALL, MEDIUM
}
