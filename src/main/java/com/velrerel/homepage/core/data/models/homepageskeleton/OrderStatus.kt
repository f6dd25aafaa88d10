/*
 * Display data for one order status: a label, hex colors and an image, each taking its default
 * when absent.
 */
package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep

@Keep
data class OrderStatus(
    val id: Int? = 0,
    val text: String? = "",
    val textColor: String? = "#000000",
    val backgroundColor: String? = "#FFFFFF",
    val borderColor: String? = "#FFFFFF",
    val image: String? = ""
)
