/*
 * Pairs a string key with one Product, the entry type of SectionDetailsEntity's all_products list;
 * either may be null.
 */
package com.velrerel.homemodule.core.data.models.sectiondetails

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

@Keep
data class SectionProductEntity (
    @SerializedName("key") val key :String? = null ,
    @SerializedName("value") val value :Product? = null
)
