/*
 * One-field body; Gson serializes it as a JSON object holding a non-null keyword.
 */
package com.velrerel.marketplace.platform.view.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchKeywordSavingRequestBody(
    @SerializedName("keyword") val keyword: String,
)
