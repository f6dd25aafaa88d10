/*
 * Enum pairing each wallet's string value with a drawable resource id for its logo.
 */
package com.velrerel.emoneymodule.core.domain.loans.models

import androidx.annotation.Keep
import app.ids.DrawableIds

@Keep
enum class DigitalWalletType(
    val value: String,
    val image: Int
) {
    MPESA(
        value = "m-pesa",
        image = DrawableIds.mpesaLogo
    ),
}
