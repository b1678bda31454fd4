/*
 * Lists the three social networks a SocialID record can be tagged with.
 */
package com.calrator.common

enum class Social {
    FACEBOOK,
    TWITTER,
    INSTAGRAM
}
