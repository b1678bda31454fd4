/*
 * Stores one fixed profile per developer: store account ids, contact and policy details, an ad
 * publisher id and a list of social accounts. getLink reads playStoreID, amazonPrePublishedAppID,
 * samsungSellerID, slideMeID and companyURL from the entry it is handed to build store links. All
 * properties are vals set in each constant, so an entry cannot be altered at run time.
 */
package com.calrator.common

/**
 * No property has a default, so adding one means supplying it in every entry. Entries pass them as
 * named arguments, so their order there need not follow this list. The packageName here is a
 * developer-level value; getLink does not read it and takes the app's package name as a separate
 * argument.
 */
enum class DeveloperInfo(
        val companyName: String,
        val playStoreID: String,
        val samsungSellerID: String,
        val slideMeID: String,
        val amazonPrePublishedAppID: String,
        val appStore: String,
        val packageName: String,
        val companyURL: String,
        val supportEmail: String,
        val policyURL: String,
        val adMobPublisherId: String,
        val socialList: List<SocialID>
) {
    /**
     * Each entry lists exactly three SocialID records in the order Facebook, Twitter, Instagram,
     * with the same username in each, so looking one up by position gives the same type in every
     * entry.
     */
    FEW_ARGS(
            companyName = "AlphaStudio",
            playStoreID = "AlphaStudio",
            samsungSellerID = "SAMSUNG_SELLER_ID",
            slideMeID = "alphastudio",
            amazonPrePublishedAppID = "com.alphastudio.blockpuzzlemania",
            appStore = "https://itunes.apple.com/us/developer/alpha-studio/id0000000000?mt=8",
            packageName = "alphastudio",
            companyURL = "https://alphastudio.example",
            supportEmail = "support@alphastudio.example",
            policyURL = "https://alphastudio.example/privacy.html",
            adMobPublisherId = "pub-ADMOB_PUBLISHER_ID",
            socialList = listOf(
                    SocialID(
                            webPageURL = "https://www.facebook.com/alphastudio",
                            id = "FACEBOOK_PAGE_ID",
                            type = Social.FACEBOOK,
                            username = "alphastudio"
                    ),
                    SocialID(
                            webPageURL = "https://twitter.com/alphastudio",
                            id = "TWITTER_USER_ID",
                            type = Social.TWITTER,
                            username = "alphastudio"
                    ),
                    SocialID(
                            webPageURL = "https://www.instagram.com/alphastudio",
                            id = "INSTAGRAM_USER_ID",
                            type = Social.INSTAGRAM,
                            username = "alphastudio"
                    ),
            )
    ),

    /**
     * Built the same way as FEW_ARGS with named arguments. Its playStoreID feeds both the market
     * search link and the Play developer web page in getLink's PLAY_STORE branch.
     */
    GEEKY_LOGICS(
            companyName = "BetaStudio",
            playStoreID = "BetaStudio",
            samsungSellerID = "SAMSUNG_SELLER_ID",
            slideMeID = "betastudio",
            amazonPrePublishedAppID = "com.betastudio.ludo",
            appStore = "https://itunes.apple.com/us/developer//?mt=8",
            packageName = "betastudio",
            companyURL = "https://betastudio.example",
            supportEmail = "betastudio@mail.example",
            policyURL = "https://betastudio.example/privacypolicy.html",
            adMobPublisherId = "pub-ADMOB_PUBLISHER_ID",
            socialList = listOf(
                    SocialID(
                            webPageURL = "https://www.facebook.com/betastudio",
                            id = "FACEBOOK_PAGE_ID",
                            type = Social.FACEBOOK,
                            username = "betastudio"
                    ),
                    SocialID(
                            webPageURL = "https://twitter.com/betastudio",
                            id = "TWITTER_USER_ID",
                            type = Social.TWITTER,
                            username = "betastudio"
                    ),
                    SocialID(
                            webPageURL = "https://www.instagram.com/betastudio",
                            id = "INSTAGRAM_USER_ID",
                            type = Social.INSTAGRAM,
                            username = "betastudio"
                    ),
            )
    ),

    /**
     * Its companyURL becomes the publisher link whenever getLink takes its fallback branch with
     * appInstalled false, for example for APTOIDE.
     */
    NEXT_SEMICOLON(
            companyName = "GammaStudio",
            playStoreID = "GammaStudio",
            samsungSellerID = "",
            slideMeID = "",
            amazonPrePublishedAppID = "com.gammastudio.ludo",
            appStore = "https://itunes.apple.com/us/developer//?mt=8",
            packageName = "gammastudio",
            companyURL = "https://gammastudio.example",
            supportEmail = "gammastudio@mail.example",
            policyURL = "https://gammastudio.example/privacy.html",
            adMobPublisherId = "",
            socialList = listOf(
                    SocialID(
                            webPageURL = "https://www.facebook.com/gammastudio",
                            id = "FACEBOOK_PAGE_ID",
                            type = Social.FACEBOOK,
                            username = "gammastudio"
                    ),
                    SocialID(
                            webPageURL = "https://twitter.com/gammastudio",
                            id = "TWITTER_USER_ID",
                            type = Social.TWITTER,
                            username = "gammastudio"
                    ),
                    SocialID(
                            webPageURL = "https://www.instagram.com/gammastudio",
                            id = "INSTAGRAM_USER_ID",
                            type = Social.INSTAGRAM,
                            username = "gammastudio"
                    ),
            )
    )
}
