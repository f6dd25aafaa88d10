/*
 * Holds one banner record decoded by Gson from JSON, with each JSON key mapped to a field through
 * SerializedName; every field is nullable and defaults to null except placementType, which has no
 * JSON key and starts as an empty string.
 */
package com.velrerel.basemodule.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the fields Gson fills by reflection;
 * deepLink, placementType, mediaType and fallbackImage lack Expose, so a Gson built to require
 * Expose skips them.
 */
@Keep
data class TvBanner(
    @Expose @SerializedName("id") var id: Int? = null,
    @Expose @SerializedName("instance") var instance: String? = null,
    @Expose @SerializedName("image") var image: String? = null,
    @Expose @SerializedName("instance_id") var instanceId: String? = null,
    @Expose @SerializedName("start_date") var startDate: String? = null,
    @Expose @SerializedName("end_date") var endDate: String? = null,
    @Expose @SerializedName("active") var active: Boolean? = null,
    @Expose @SerializedName("created_at") var createdAt: String? = null,
    @Expose @SerializedName("updated_at") var updatedAt: String? = null,
    @Expose @SerializedName("category_id") var categoryId: Int? = null,
    @Expose @SerializedName("campaign_image") var campaignImage: String? = null,
    @Expose @SerializedName("campaign_name") var campaignName: String? = null,
    @Expose @SerializedName("campaign_type_id") var campaignTypeId: Int? = null,
    @Expose @SerializedName("priority") var priority: Int? = null,
    @Expose @SerializedName("placement_id") var placementId: Int? = null,
    @SerializedName("deep_link") var deepLink: String? = null,
    var placementType: String = "",

    @SerializedName("media_type")
    val mediaType: String? = null,

    @SerializedName("fallback_image")
    val fallbackImage: String? = null

)
