/*
 * Gson model of one suggestion message with its retailer id, own id and timestamps; every field is
 * nullable, so absent keys stay null.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Reading accepts "retailer_id" or "retailerId" for retailerId, but writing always emits
 * "retailer_id"; the timestamps stay raw strings and are never parsed.
 */
@Keep
data class Suggestion (

    @Expose
    @SerializedName(value = "retailer_id", alternate = ["retailerId"]) var retailerId : Int?    = null,
    @Expose
    @SerializedName("message"                 ) var message    : String? = null,
    @Expose
    @SerializedName("updated_at"              ) var updatedAt  : String? = null,
    @Expose
    @SerializedName("created_at"              ) var createdAt  : String? = null,
    @Expose
    @SerializedName("id"                      ) var id         : Int?    = null

)
