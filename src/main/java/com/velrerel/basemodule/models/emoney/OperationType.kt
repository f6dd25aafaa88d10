/*
 * Enum mapping one operation constant to its wire string.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep

@Keep
enum class OperationType(val value: String) {
    RELOAD_PAGE("REFRESH");

    companion object {
    }
}
