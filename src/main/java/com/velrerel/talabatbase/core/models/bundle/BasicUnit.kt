/*
 * Maps a unit with Arabic and English names from JSON; the timestamps are typed Any, so Gson
 * stores whatever JSON value arrives there.
 */
package com.velrerel.talabatbase.core.models.bundle

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BasicUnit(
    @SerializedName("updated_at")
    val updatedAt: Any,
    @SerializedName("name_ar")
    val nameAr: String,
    @SerializedName("created_at")
    val createdAt: Any,
    @SerializedName("id")
    val id: Int,
    @SerializedName("name_en")
    val nameEn: String,
)
