/*
 * Holds the expanded state of one report section, keyed by identifier; sections start collapsed by
 * default.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class AggregateCategoriesStatus(
    val identifier: String?,
    val isExpanded: Boolean = false
)
