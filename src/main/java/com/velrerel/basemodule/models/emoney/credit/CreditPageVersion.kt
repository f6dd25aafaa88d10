/*
 * Maps each credit page version to its text code, such as "v1.0".
 */
package com.velrerel.basemodule.models.emoney.credit

import androidx.annotation.Keep

@Keep
enum class CreditPageVersion(val value: String) {
    V1("v1.0"), V2("v1.1")
}
