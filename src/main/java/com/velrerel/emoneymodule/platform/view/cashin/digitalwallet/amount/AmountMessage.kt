/*
 * Turns an amount-entry problem into display text: the min and max cases fill a string resource
 * with the limit and currency, while a server message is shown as given.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.content.Context
import app.ids.StringIds
import java.util.Locale

sealed class AmountMessage(
    private val resId: Int? = null,
    private val formatArgs: Array<out Any>,
    private val plainText: String? = null
) {
    data class BelowMin(private val minValue: Int, private val currency: String) :
        AmountMessage(StringIds.cashin_error_transfer_min_value, arrayOf<Any>(minValue, currency))

    data class AboveMax(private val maxValue: Int, private val currency: String) :
        AmountMessage(StringIds.cashin_error_transfer_max_value, arrayOf<Any>(maxValue, currency))

    data class ServerMessage(private val format: String) :
        AmountMessage(resId = null, formatArgs = emptyArray(), plainText = format)

    fun resolve(context: Context): String? {
        return if (resId != null) {
            // Locale.ENGLISH keeps number formatting the same on every device; arguments fill
            // placeholders in order, value then currency.
            String.format(Locale.ENGLISH, context.getString(resId), *formatArgs)
        } else {
            // Only ServerMessage reaches here, returning its text unformatted.
            plainText
        }
    }
}
