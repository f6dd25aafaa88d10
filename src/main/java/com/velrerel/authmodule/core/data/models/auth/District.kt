/*
 * Gson model holding a district's name and integer id, read from the JSON keys "name" and "id".
 */
package com.velrerel.authmodule.core.data.models.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class District(
    @SerializedName("name")
    val name: String,

    @SerializedName("id")
    val id: Int

)
