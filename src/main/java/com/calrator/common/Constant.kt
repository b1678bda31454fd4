/*
 * Decides if an AdStatus counts as live: true only for LIVE or LIVE_TEST.
 */
package com.calrator.common

import com.calrator.common.ads.AdStatus

class Constant {
    companion object {
        fun isLive(adStatus: AdStatus): Boolean {
            return adStatus == AdStatus.LIVE || adStatus == AdStatus.LIVE_TEST
        }
    }
}
