/*
 * Describes one server-configured home button: its name, color and icon strings, plus the page it
 * opens as a PageToCall.
 */
package com.velrerel.homemodule.core.data.models.homepage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DynamicButton (

    @SerializedName("id"               ) var id              : Int?    = null,
    @SerializedName("name"             ) var name            : String? = null,
    @SerializedName("background_color" ) var backgroundColor : String? = null,
    @SerializedName("border_color"     ) var borderColor     : String? = null,
    @SerializedName("icon"             ) var icon            : String? = null,
    @SerializedName("page_to_call"     ) var pageToCall      : PageToCall? = null

)
