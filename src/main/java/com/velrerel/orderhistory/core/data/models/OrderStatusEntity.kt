/*
 * Holds an order status's id, label, text, background and border colors, and image; all nullable.
 */
package com.velrerel.orderhistory.core.data.models

import androidx.annotation.Keep

@Keep
data class OrderStatusEntity(
    val id: Int?,
    val text: String?,
    val textColor: String?,
    val backgroundColor: String?,
    val borderColor: String?,
    val image: String?
)
