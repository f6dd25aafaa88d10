/*
 * Mutable holder for cart rules: an order minimum with its message, plus on/off feature flags.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

@Keep
data class CartRulesModel(
    var orderMinimum: Double,
    var orderMinimumMessage: String,
    var enableFirebaseProducts: Boolean,
    var enableCohort: Boolean,
    var enableMultiOrders: Boolean,
    var showApplyOfferOnLastShipment: Boolean,
)
