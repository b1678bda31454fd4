/*
 * Consent form display states; canDisplayConsentForm is false only for DO_NOT_SHOW.
 */
package com.calrator.common.ads

enum class ConsentDisplayStatus {
    CHECK_CONSENT,
    SHOW_CONSENT,
    DO_NOT_SHOW;

    fun canDisplayConsentForm() =
        this == CHECK_CONSENT || this == SHOW_CONSENT
}
