/*
 * Paged search body; Gson serializes the keyword, offset and limit under the snake_case JSON names
 * set by SerializedName.
 */
package com.velrerel.marketplace.platform.view.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DraneToRequestBody(
    @SerializedName(value = "search_keyword")
    val searchKeyword: String,
    @SerializedName(value = "offset")
    val offset: Int,
    @SerializedName(value = "limit")
    val limit: Int
)
