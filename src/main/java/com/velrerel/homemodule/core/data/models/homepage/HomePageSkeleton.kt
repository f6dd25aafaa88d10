/*
 * Describes one home page section entry: its section type, its title and optional dynamic buttons.
 */
package com.velrerel.homemodule.core.data.models.homepage

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * id is decoded as a HomeSectionType, so "2" yields FINTECH_ENTRY_POINT, and an unknown value
 * yields null.
 */
@Keep
data class HomePageSkeleton (

    @SerializedName("id"              ) var id             : HomeSectionType?= null,
    @SerializedName("title"           ) var title          : String?= null,
    @SerializedName("dynamic_buttons" ) var dynamicButtons : List<DynamicButton>?= null

)
