/*
 * Lists the states an ad can be in, from idle and loading through showing and hidden.
 */
package com.calrator.common.ads

enum class AdState {
    Idle,
    Loading,
    Loaded,
    FailedToLoad,
    ShowQueued,
    Showing,
    FailedToShow,
    Hidden
}
