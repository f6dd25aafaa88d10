/*
 * One charge-detail row: optional plain label, bold label, editable value and fee type.
 */
package app.charge.ui

import app.content.TextSource

data class ChargeDetailsItem(
    val normalText: TextSource? = null,
    val boldText: TextSource,
    var value: String,
    val type: FeeType
)
