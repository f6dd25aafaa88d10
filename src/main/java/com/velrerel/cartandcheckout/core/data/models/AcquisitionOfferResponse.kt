/*
 * Holds an acquisition offer reply decoded from JSON: whether an offer exists, item counts, a
 * reward and recommended products. Every field is nullable and defaults to null, so missing keys
 * stay null.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 * The recommendedProducts JSON key fills the products property.
 */
@Keep
data class AcquisitionOfferResponse(@SerializedName("hasAcquisitionOffer") var hasAcquisitionOffer: Boolean? = null,
                                    @SerializedName("remainingItemsCount") var remainingItemsCount: Int? = null,
                                    @SerializedName("reward") var reward: Reward? = null,
                                    @SerializedName("itemsCount") var itemsCount: Int? = null,
                                    @SerializedName("recommendedProducts") var products: ArrayList<Product>? = null)
