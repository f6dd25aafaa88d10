/*
 * Gson model for one call center entry. Every field is nullable with a null default, so absent
 * JSON keys stay null; @Expose matters only when Gson excludes unannotated fields.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CallCenterData(
        @Expose
        @SerializedName("id")
        var id: Int? = null

        , @Expose
        @SerializedName("priority")
        var priority: Int? = null

        , @Expose
        @SerializedName("name")
        var name: String? = null

        , @Expose
        @SerializedName("mobile")
        var mobile: String? = null

        , @Expose
        @SerializedName("available")
        var available: Boolean? = null)
