/*
 * The default collection date parsed by Gson. "key" maps to id, "defaultCollectionDatePrice" maps
 * to tenurePrice, and defaultOption nests the preselected option.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DefaultCollectionDateEntity(
    @SerializedName("key")
    val id: String?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("defaultOption")
    val defaultOption: com.velrerel.basemodule.models.emoney.response.DefaultCollectionDateOptionEntity?,
    @SerializedName("defaultCollectionDatePrice")
    val tenurePrice: Double?
)
