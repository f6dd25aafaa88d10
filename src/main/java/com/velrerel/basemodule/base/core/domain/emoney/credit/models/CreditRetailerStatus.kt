/*
 * Credit statuses whose value strings match the enum constant names exactly.
 */
package com.velrerel.basemodule.base.core.domain.emoney.credit.models

import androidx.annotation.Keep

@Keep
enum class CreditRetailerStatus(val value: String) {
    AVAILED("AVAILED"),
    NOT_AVAILED("NOT_AVAILED")
}
