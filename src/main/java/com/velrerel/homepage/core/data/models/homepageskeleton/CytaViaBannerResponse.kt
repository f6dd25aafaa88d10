/*
 * Holds a banner's title, subtitle and discount flag, each defaulting to null.
 */
package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep

@Keep
data class CytaViaBannerResponse(
    val title: String? = null,
    val subTitle: String? = null,
    val hasDiscount: Boolean? = null
)
