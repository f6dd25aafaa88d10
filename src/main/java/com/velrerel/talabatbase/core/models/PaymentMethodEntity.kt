/*
 * A Gson-mapped model of one payment method: display text, selection and enablement flags, current
 * and previous totals, an invoice list and a free-form JSON details object. Every property is
 * nullable with a null default, so any key missing from the JSON stays null.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

@Keep
data class PaymentMethodEntity(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("is_selected")
    val isSelected: Boolean? = null,
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("error_message")
    val errorMessage: String? = null,
    @SerializedName("onboarding_message")
    val onboardingMessage: String? = null,
    @SerializedName("enabled")
    val enabled: Boolean? = null,
    @SerializedName("total_price")
    val totalPrice: Double? = null,
    @SerializedName("old_total_price")
    val oldTotalPrice: Double? = null,
    @SerializedName("workflow_id")
    val workflowId: Int? = null,
    @SerializedName("invoice")
    val invoice: List<Invoice>? = null,
    @SerializedName("details")
    val details: JsonObject? = null,
)
