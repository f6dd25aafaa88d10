/*
 * One id and name entry within the ZalteRexData lists.
 */
package com.velrerel.talabatbase.core.models.zalteRex

import androidx.annotation.Keep

@Keep
data class ZalteRexItem(
    val id: Int,
    val name: String
)
