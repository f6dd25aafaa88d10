/*
 * Gson model of one home-page button. Every field is nullable with a null default, so any key
 * missing from the JSON stays null, and page_to_call maps to a PageToCall constant.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DynamicButton(
    @SerializedName("id") var id : Int? = null,
    @SerializedName("name") var name : String? = null,
    @SerializedName("background_color") var backgroundColor : String? = null,
    @SerializedName("border_color") var borderColor : String? = null,
    @SerializedName("icon") var icon : String? = null,
    @SerializedName("page_to_call") var pageToCall : PageToCall? = null
) {}
