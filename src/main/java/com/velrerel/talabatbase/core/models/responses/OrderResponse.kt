package com.velrerel.talabatbase.core.models.responses

import androidx.annotation.Keep

/** The page of the retailer's commerce orders (`sales-orders/my-orders`); no caller reads into it. */
@Keep
class OrderResponse
