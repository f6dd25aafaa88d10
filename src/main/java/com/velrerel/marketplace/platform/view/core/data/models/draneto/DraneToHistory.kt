/*
 * A required Long id paired with a nullable keyword string.
 */
package com.velrerel.marketplace.platform.view.core.data.models.draneto

import androidx.annotation.Keep

@Keep
data class DraneToHistory(
    val id: Long,
    val keyword: String?
)
