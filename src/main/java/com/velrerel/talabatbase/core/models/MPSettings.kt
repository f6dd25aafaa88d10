/*
 * Holds a maximum count of open carts, a cart notification threshold and rating info as a
 * Parcelable; every field may be null.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MPSettings(
    @SerializedName("max_open_carts")
    val maxOpenCarts: Int?,
    @SerializedName("cart_notifications_threshold")
    val cartNotificationsThreshold: Long?,
    val ratingSalesOrder: RatingSalesOrderInfo?
) : Parcelable
