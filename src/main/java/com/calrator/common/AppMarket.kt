/*
 * Lists supported app stores, each tagged with a package name; getLink builds dedicated links only
 * for the first four.
 */
package com.calrator.common

enum class AppMarket(val packageName: String) {
    PLAY_STORE("com.android.vending"),
    AMAZON("com.amazon.venezia"),
    SAMSUNG("com.sec.android.app.samsungapps"),
    SLIDE_ME("com.slideme.sam.manager"),
    GET_JAR(""),
    OPERA(""),
    UP_TO_DOWN(""),
    MOBANGO(""),
    APTOIDE(""),
    APP_STORE("")
}
