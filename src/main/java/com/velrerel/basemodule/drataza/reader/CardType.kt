/*
 * Lists three card types, each carrying a lowercase string value.
 */
package com.velrerel.basemodule.drataza.reader

import androidx.annotation.Keep

@Keep
enum class CardType(val value: String) {
    WATER("water"),

    ELECTRICITY("electricity"),

    GAS("gas")
}
