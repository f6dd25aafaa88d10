/*
 * Wraps a home screen payload: the list of sections to show, alongside a seller object.
 */
package com.velrerel.talabatbase.core.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Section

/**
 * Both fields default to null, so a response lacking either key still parses, and callers must
 * null-check each field.
 */
@Keep
data class HomeSectionsResponse (
    @SerializedName("sections"                   ) val sections                   : List<Section>?                   = null,
    @SerializedName("seller"                     ) val seller                     : Seller?                          = null
)
