/*
 * One home-page section from JSON. Its id resolves to a HomeSectionType, and its button list may
 * be null or hold null entries.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class HomePageSection(
    @SerializedName("id") var id: HomeSectionType? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("dynamic_buttons") var dynamicButtons: List<DynamicButton?>? = null

) {
}
