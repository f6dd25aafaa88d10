/*
 * Names a seller and when that seller's cart was last modified, in milliseconds.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

@Keep
data class OldestSellerCartDetails(
    val sellerId: Int,
    val sellerName: String,
    val lastModifiedAtInMilliSeconds: Long,
)
