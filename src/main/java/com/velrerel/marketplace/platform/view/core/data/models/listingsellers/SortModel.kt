package com.velrerel.marketplace.platform.view.core.data.models.listingsellers

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One way to sort the sellers list (e.g. "Nearest"), handed between the list and the sort sheet. */
@Keep
@Parcelize
data class SortModel(
    val id: Int? = null,
    val name: String? = null,
    val icon: String? = null,
    /** The option chosen before the user picks one. */
    val isDefault: Boolean = false,
    /** The option's name in analytics events. */
    val eventKey: String? = null
) : Parcelable
