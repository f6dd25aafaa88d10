/*
 * Wraps due loan payments and a message read from JSON.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
@StabilityInferred(parameters = 0)
class CreditDuePayments {
    @Expose
    @SerializedName("data")
    var payments: ArrayList<Loan>? = null

    @Expose
    @SerializedName("message")
    var message: String? = null

    /**
     * This field lacks Expose and SerializedName, so it maps to the key "status" and is skipped if
     * Gson requires Expose.
     */
    var status: String = ""
}
