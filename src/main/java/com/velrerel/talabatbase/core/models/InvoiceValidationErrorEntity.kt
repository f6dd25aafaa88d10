/*
 * Holds an error text and the supply chains that break the rule, both read by Gson and both
 * mutable and nullable.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.cart.SupplyChain

import java.util.ArrayList

@Keep
data class InvoiceValidationErrorEntity(
    @SerializedName("error_text")
    var errorText: String? = null,
    @SerializedName("violating_supply_chains")
    var violatingSupplyChains: ArrayList<SupplyChain>? = null,
)
