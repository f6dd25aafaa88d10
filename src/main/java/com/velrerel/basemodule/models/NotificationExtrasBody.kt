/*
 * Holds notification extras, mapping two namespaced listing keys and a category key onto fields.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class NotificationExtrasBody(
    @SerializedName("com.urbanairship.listing.field1")
    val line1: String,
    @SerializedName("com.urbanairship.listing.field2")
    val line2: String,
    @SerializedName("category")
    val category: String? = "",
)
