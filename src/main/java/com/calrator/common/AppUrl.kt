/*
 * Carries the publisher, game and share links that getLink returns together.
 */
package com.calrator.common

data class AppUrl(
        val publisherURL: String,
        val gameURL: String,
        val shareURL: String,
)
