/*
 * Request body wrapping PIN data; the companion exposes the expected length, four.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class PinRequest(
    val data: String
) {
    companion object {
        const val PIN_LENGTH = 4
    }
}
