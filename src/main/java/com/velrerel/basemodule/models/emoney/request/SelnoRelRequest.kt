/*
 * Bill reference request; the account reference is optional and defaults to null.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class SelnoRelRequest(
    val billReferenceNumber: String,
    val accountReferenceNumber: String? = null
)
