/*
 * Describes one section as Gson parses it: an id, name, icon, pagination flag, categories,
 * string-keyed product entries and a seller.
 */
package com.velrerel.homemodule.core.data.models.sectiondetails

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.talabatbase.core.models.responses.Seller

@Keep
data class SectionDetailsEntity (
    @SerializedName("id") val id :Int? = null ,
    @SerializedName("name") val name :String? = null ,
    @SerializedName("icon") val icon :String? = null ,
    @SerializedName("is_pagination_enabled")val isPaginationEnabled : Boolean? = null,
    @SerializedName("categories") val categories :List<Category>? = null ,
    @SerializedName("all_products") val allSectionProducts : List<SectionProductEntity>? = null ,
    @SerializedName("seller") val seller :Seller? = null
)
