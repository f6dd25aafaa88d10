package com.velrerel.emoneymodule.platform.view.m2m.input

import app.content.TextSource
import app.ids.StringIds
import app.util.FormatUtils

/**
 * Each message (these and the Java RegexValidation) resolves to a TextSource: plain server text, or a resource formatted with the limit
 * and currency.
 */
abstract class AmountMessage(val message: TextSource) {

    class PlainAmountMessage(
        message: String
    ) : AmountMessage(
        message = TextSource.LiteralText(message)
    )

    /**
     * The limit is passed through formatInteger before it fills the resource.
     */
    class MaxAmountMessage(
        maxAmount: Int,
        currency: String
    ) : AmountMessage(
        message = TextSource.ResourceText(
            StringIds.maxAmountError,
            FormatUtils.formatInteger(maxAmount),
            currency
        )
    )

    class MinAmountMessage(
        minAmount: Int,
        currency: String
    ) : AmountMessage(
        message = TextSource.ResourceText(
            StringIds.minAmountError,
            FormatUtils.formatInteger(minAmount),
            currency
        )
    )
}
