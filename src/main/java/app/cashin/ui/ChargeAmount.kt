/*
 * Holds one chargeable amount with its position, currency text and optional limit status.
 */
package app.cashin.ui

import cashin.AmountLimitStatus

class ChargeAmount(
    val index: Int,
    val amount: String,
    val currency: String,
    val useCase: AmountLimitStatus?
)
