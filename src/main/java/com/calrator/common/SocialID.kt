/*
 * Immutable value holding a social account's page URL, id, Social type and username; equality
 * compares all four.
 */
package com.calrator.common

data class SocialID(
    val webPageURL:String,
    val id:String,
    val type: Social,
    val username: String
)
