/*
 * Collection versions, each paired with a dotted label value.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import androidx.annotation.Keep

@Keep
enum class CollectionVersion(val value: String) {
    V1_0("V1.0"),
    V1_1("V1.1"),
    V1_2("V1.2")
}
