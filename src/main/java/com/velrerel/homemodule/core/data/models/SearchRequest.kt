/*
 * Carries a search page and query, stamped with its construction time unless a timestamp is passed
 * in.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep

@Keep
data class SearchRequest(
    val page: Int,
    val query: String,
    val timestamp: Long = System.currentTimeMillis()
)
