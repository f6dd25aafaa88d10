/*
 * Holds the CashPlus part of a cash-in eligibility reply, as Gson fills it from JSON. Along with
 * the display data, it carries KYC fields for the requirement and national id.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and has no default, so a key missing from the JSON is left as null.
 */
@Keep
class CashPlusEligibilityEntity(
    @field:SerializedName("displayName")
    val displayName: String?,
    @field:SerializedName("iconUrl")
    val iconUrl: String?,
    @field:SerializedName("accountNumber")
    val accountNumber: String?,
    @field:SerializedName("isFreeOfCharge")
    val isFreeOfCharge: Boolean?,

    // KYC
    @field:SerializedName("kycCashPlusVertical")
    val kycVertical: String?,
    @field:SerializedName("kycCashPlusRequirement")
    val kycRequirement: String?,
    @field:SerializedName("nationalId")
    val nationalId: String?,
)
