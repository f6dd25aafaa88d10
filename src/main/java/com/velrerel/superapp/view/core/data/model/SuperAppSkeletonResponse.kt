/*
 * Wraps the list of layouts, which is nullable even though it defaults to empty.
 */
package com.velrerel.superapp.view.core.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SuperAppSkeletonResponse(
    @SerializedName("layouts") val layouts: List<SuperAppLayout>? = emptyList(),
)
