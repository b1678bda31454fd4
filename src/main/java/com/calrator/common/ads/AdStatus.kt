/*
 * Ties each ad mode to a build variant name string.
 */
package com.calrator.common.ads

enum class AdStatus(val buildVariant: String) {
    TEST("debug"),
    LIVE("release"),
    LIVE_TEST("stage")
}
