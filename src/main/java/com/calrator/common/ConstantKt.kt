/*
 * Collects stateless top-level helpers that Java sees as static methods of ConstantKt, so none
 * depends on call order. getLink turns a store, a developer record, an installed flag and an app
 * package name into an AppUrl of publisher, game and share links. getFailedToLoadError and
 * getFailedToShowError translate numeric ad error codes into names. useProdAdUnit and its
 * deprecated twin isLive pick production ad units from an AdStatus, and getTestID hands back
 * per-platform device id lists.
 */
@file:JvmName("ConstantKt")

package com.calrator.common

import com.calrator.common.ads.AdStatus

const val APPLICATION_PACKAGE = "Application_Package"

const val SHARE_TEXT = "Hey! Check out this awesome game that I'm playing..."

const val POLICY_URL = "Policy_URL"

/**
 * When appInstalled is true, the store's own URI scheme is used for the publisher and game links
 * so the store client can open them; otherwise web pages are used. shareURL is a web page in every
 * branch. Example: PLAY_STORE, installed, package x yields a market-scheme game link ending in
 * details?id=x, while not installed it yields the Play web details page for x.
 */
fun getLink(
        appMarket: AppMarket,
        developerInfo: DeveloperInfo,
        appInstalled: Boolean,
        packageName: String
): AppUrl {
    // These are declared without values, and Kotlin's definite-assignment check forces every
    // branch below to set all three before the return, so a branch that skips one will not
    // compile.
    val publisherURL: String
    val gameURL: String
    val shareURL: String

    // Only PLAY_STORE, AMAZON, SAMSUNG and SLIDE_ME have branches; GET_JAR, OPERA, UP_TO_DOWN,
    // MOBANGO, APTOIDE and APP_STORE all take the else branch.
    when (appMarket) {
        AppMarket.PLAY_STORE -> {
            if (appInstalled) {
                publisherURL = "market://search?q=pub:" + developerInfo.playStoreID
                gameURL = "market://details?id=" + packageName
                shareURL = "https://play.google.com/store/apps/details?id=" + packageName
            } else {
                publisherURL =
                        "https://play.google.com/store/apps/developer?id=" + developerInfo.playStoreID
                gameURL = "https://play.google.com/store/apps/details?id=" + packageName
                shareURL = "https://play.google.com/store/apps/details?id=" + packageName
            }
        }
        AppMarket.AMAZON -> {
            if (appInstalled) {
                // The Amazon publisher link is keyed by amazonPrePublishedAppID with showAll=1
                // appended, not by a seller id.
                publisherURL = "amzn://apps/android?p=" + developerInfo.amazonPrePublishedAppID + "&showAll=1"
                gameURL = "amzn://apps/android?p=" + packageName
                shareURL = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName
            } else {
                publisherURL = "http://www.amazon.com/gp/mas/dl/android?p=" + developerInfo.amazonPrePublishedAppID + "&showAll=1"
                gameURL = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName
                shareURL = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName
            }
        }
        AppMarket.SAMSUNG -> {
            if (appInstalled) {
                publisherURL = "samsungapps://SellerDetail/" + developerInfo.samsungSellerID
                gameURL = "samsungapps://ProductDetail/" + packageName
                shareURL = "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName
            } else {
                publisherURL = "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=" + developerInfo.samsungSellerID
                gameURL = "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName
                shareURL = "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName
            }
        }
        AppMarket.SLIDE_ME -> {
            if (appInstalled) {
                publisherURL = "sam://search?q=pub:" + developerInfo.slideMeID
                gameURL = "sam://details?id=" + packageName
                shareURL = "http://slideme.org/app/" + packageName
            } else {
                publisherURL = "http://slideme.org/user/" + developerInfo.slideMeID
                gameURL = "http://slideme.org/app/" + packageName
                shareURL = "http://slideme.org/app/" + packageName
            }
        }
        else -> { //Play Store Default
            // Fallback markets get Play Store links; when not installed, the publisher link is the
            // developer's companyURL instead of a store page.
            if (appInstalled) {
                publisherURL = "market://search?q=pub:" + developerInfo.playStoreID
                gameURL = "https://play.google.com/store/apps/details?id=" + packageName
                shareURL = "https://play.google.com/store/apps/details?id=" + packageName
            } else {
                publisherURL = developerInfo.companyURL
                gameURL = "https://play.google.com/store/apps/details?id=" + packageName
                shareURL = "https://play.google.com/store/apps/details?id=" + packageName
            }
        }
    }
    return AppUrl(publisherURL, gameURL, shareURL)
}

/**
 * The platform must equal "Android" or "iOS" exactly, case included. Each platform has its own
 * numbering, so code 0 gives INTERNAL_ERROR on Android but invalidRequest on iOS. Unnamed codes
 * become ERROR_CODE plus the number, e.g. 7 on Android gives ERROR_CODE 7.
 */
fun getFailedToLoadError(errorCode: Int, platform: String): String {
    if (platform == "Android") {
        when (errorCode) {
            0 -> return "INTERNAL_ERROR"
            1 -> return "INVALID_REQUEST"
            2 -> return "NETWORK_ERROR"
            3 -> return "NO_FILL"
            else -> return "ERROR_CODE $errorCode"
        }
    } else if (platform == "iOS") {
        return when (errorCode) {
            0 ->
                "invalidRequest"
            1 ->
                "noFill"
            2 ->
                "networkError"
            3 ->
                "serverError"
            4 ->
                "osVersionTooLow"
            5 ->
                "timeout"
            6 ->
                "interstitialAlreadyUsed"
            7 ->
                "mediationDataError"
            8 ->
                "mediationAdapterError"
            9 ->
                "mediationNoFill"
            10 ->
                "mediationInvalidAdSize"
            11 ->
                "internalError"
            12 ->
                "invalidArgument"
            13 ->
                "receivedInvalidResponse"
            14 ->
                "rewardedAdAlreadyUsed"
            else ->
                "ERROR_CODE $errorCode "
        }
    } else {
        // Any other platform value, such as "android", returns this text whatever errorCode holds.
        return "Platform not specified"
    }
}

/**
 * There is no platform switch: 0 to 3 are named, and any other code, e.g. -1, gives ERROR_CODE -1.
 */
fun getFailedToShowError(errorCode: Int): String {
    return when (errorCode) {
        0 -> "INTERNAL_ERROR"
        1 -> "AD_REUSED"
        2 -> "NOT_READY"
        3 -> "APP_NOT_FOREGROUND"
        else -> "ERROR_CODE $errorCode"
    }
}

/**
 * Same test as useProdAdUnit and Constant.isLive; the annotation points callers to useProdAdUnit.
 */
@Deprecated("use useProdAdUnit method")
fun isLive(adStatus: AdStatus): Boolean {
    return adStatus == AdStatus.LIVE || adStatus == AdStatus.LIVE_TEST
}

/**
 * Any AdStatus other than LIVE or LIVE_TEST yields false.
 */
fun useProdAdUnit(adStatus: AdStatus): Boolean {
    return adStatus == AdStatus.LIVE || adStatus == AdStatus.LIVE_TEST
}

/**
 * Matches the platform string exactly: Android gets 15 ids, iOS gets 5, and anything else gets an
 * empty array. arrayOf builds a fresh array per call, so a caller changing it does not affect
 * later calls.
 */
fun getTestID(platform: String): Array<String> {
    if (platform == "Android") {
        return arrayOf(
                "59FD3C52635ADE67113EE7118D7BEDAC",
                "C394D9B7EEDB384DF12AB5118FF813C6",
                "66B3C13A044E1CFB3935BF893B0E2D91",
                "44C9F73C3B953ECA90D8D15943C0E3BD",
                "0ECAABB7A14280E7535E6A429AE0ADB9",
                "B3EEABB8EE11C2BE770B684D95219ECB",
                "D754FC4F8234B96E0E590576CDB93D37",
                "EBC07505CE15B9939704BB074178138D",
                "51AEB44D8DD992AA73CCF81C7CC2F5AF",
                "166A0FCB677C7A5CED63FEF2C5B178EE",
                "A16C399EF132010BED937E56E9D7685A",
                "1802648D3C5F15DC1A253B39DC9F3861",
                "E3AB0CE1EF1FEACFB4FCD8B4C2CB9448",
                "6c26f9b8-60b6-4437-940d-320d1a496458",
                "B6BD45D554507D6CB790DBF57EF44650",
        )
    } else if (platform == "iOS") {
        return arrayOf(
                "62c8f092f2621d633fc0ee66d6033111",
                "2029a0967078a26b6ab64fd2588bd84b",
                "8037eeb609703dd51ea733b8163c1442",
                "386087e80c7583f6a56606e15b98ded6",
                "DF22D6C0172741EFAAB19EE73D26D480"
        )
    } else {
        return arrayOf()
    }

}
