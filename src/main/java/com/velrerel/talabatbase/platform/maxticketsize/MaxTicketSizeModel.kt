/*
 * Holds the text, icon and limit values for a max ticket size dialog, all as strings. @Keep
 * protects it from code shrinking.
 */
package com.velrerel.talabatbase.platform.maxticketsize

import androidx.annotation.Keep

@Keep
data class MaxTicketSizeModel(
    val mainDialogTitle:String,
    val addedProductTitle:String,
    val supplyChainName:String,
    val supplyChainIcon:String,
    val maxLimitValue:String,
    val currency:String,
    val addMoreProductTitle:String,
    val backButtonTitle:String,
)
