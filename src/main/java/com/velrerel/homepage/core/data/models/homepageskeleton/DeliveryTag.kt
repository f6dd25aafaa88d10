package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep

/*
* This data model holds the information to be shown as delivery tag.
* JsonObject
* {
         "text": "Delivery",
         "textColor": "#5b5b5b",
         "backgroundColor": "#ffffff"
     }
*/

@Keep
data class DeliveryTag(
    val text: String? = "",
    val textColor: String? = "#000000",
    val backgroundColor: String? = "#FFFFFF",
)
