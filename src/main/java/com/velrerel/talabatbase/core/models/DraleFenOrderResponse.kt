/*
 * Carries seller info, a delivered-by-seller flag, an edit-needs-approval flag, a message and an
 * added price as one Parcelable value that can be passed between Android components.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcelable

import androidx.annotation.Keep

import com.velrerel.basemodule.models.SellerInfo

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DraleFenOrderResponse(
    val sellerInfo: SellerInfo,
    val deliveredBySeller: Boolean,
    val isEditNeedApprove: Boolean,
    val message: String,
    val addedPrice: Double
) : Parcelable
