/*
 * Pairs each electricity log kind with its lowercase string value.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
enum class ElectricityLogType(val value: String) {
    INQUIRY("inquiry"),
    WRITING("writing")
}
