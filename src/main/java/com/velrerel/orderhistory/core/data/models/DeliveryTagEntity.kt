/*
 * Holds the text, text color and background color of a delivery tag, all nullable.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep

@Keep
data class DeliveryTagEntity(
    val text: String?,
    val textColor: String?,
    val backgroundColor: String?
)
