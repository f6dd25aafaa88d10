/*
 * Holds a wallet balance that Gson reads from the balance key; it stays null when the key is
 * absent.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

@Keep
class WalletBalance {
    @Expose
    @SerializedName("balance")
    var balance: BigDecimal? = null
}
