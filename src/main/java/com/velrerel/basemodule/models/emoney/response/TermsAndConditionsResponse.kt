/*
 * Gson model for terms and conditions that converts into the domain TermsAndConditions by copying
 * title and items unchanged, nulls included.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

import com.velrerel.basemodule.models.emoney.TermsAndConditions

@Keep
data class TermsAndConditionsResponse(
    val items: List<String>? = null,
    val title: String? = null
) {
    fun toTermsAndConditions() = TermsAndConditions(
        title = title,
        items = items
    )
}
