package com.velrerel.offermodule.core.data.models.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 *
 * @property ids ArrayList<Int>
 */
@Keep
data class ProductIds constructor(@SerializedName("products_ids") val ids: ArrayList<Int>)
