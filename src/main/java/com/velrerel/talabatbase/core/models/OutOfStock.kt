/*
 * Out-of-stock response read by Gson: a message and the products it concerns, each null when
 * absent.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class OutOfStock {

    @Expose
    @SerializedName("message")
    var message: String? = null

    @Expose
    @SerializedName("products")
    var products: ArrayList<Product>? = null
}
