/*
 * Holds one Gson-parsed record of driver and order ids, cash, collectable and credit amounts, and
 * a type. Outside code cannot set these fields, and only status, default -1, can be set from
 * outside.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class NorvoZo {
    @SerializedName("driver_id")
    var driver_id = 0
        private set

    @SerializedName("order_id")
    var order_id = 0
        private set

    /**
     * The JSON key amount also fills this field.
     */
    @SerializedName(value = "cash_amount", alternate = ["amount"])
    var cash_amount = 0.0
        private set

    @SerializedName("amount_to_be_collected")
    var amount_to_be_collected = 0.0
        private set

    @SerializedName("credit_amount")
    var credit_amount = 0.0
        private set

    @SerializedName("type")
    var type = 0
        private set

    @SerializedName("status")
    var status = -1
}
