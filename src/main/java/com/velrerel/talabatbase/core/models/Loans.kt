/*
 * Sorts credit due payments into paid, unpaid, pending and created groups, each read by Gson from
 * its own JSON key and null when missing.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class Loans {
    @Expose
    @SerializedName("paid")
    var paid: CreditDuePayments? = null

    @Expose
    @SerializedName("unpaid")
    var unpaid: CreditDuePayments? = null

    @Expose
    @SerializedName("pending")
    var pending: CreditDuePayments? = null

    @Expose
    @SerializedName("created")
    var created: CreditDuePayments? = null

}
