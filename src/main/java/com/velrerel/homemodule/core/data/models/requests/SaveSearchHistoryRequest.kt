/*
 * Request body that carries one search keyword under the JSON key keyword.
 */
package com.velrerel.homemodule.core.data.models.requests

import androidx.annotation.Keep

@Keep
data class SaveSearchHistoryRequest(
    val keyword: String
)
