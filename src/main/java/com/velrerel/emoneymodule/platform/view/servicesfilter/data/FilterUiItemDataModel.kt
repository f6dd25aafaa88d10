/*
 * One selectable filter option, Parcelable so it can travel inside FilterUiDataModel.
 */
package com.velrerel.emoneymodule.platform.view.servicesfilter.data

import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.request.DateDuration
import app.emoney.filter.FilterType
import kotlinx.parcelize.Parcelize

/**
 * Only selected is a var, so a choice can be toggled in place; itemIcon defaults to empty and
 * dateDuration to null.
 */
@Keep
@Parcelize
data class FilterUiItemDataModel(
        val filterType: FilterType,
        val itemTitle: String,
        val itemId: Int,
        val itemIcon: String = "",
        var selected: Boolean,
        val dateDuration: DateDuration? = null
) : Parcelable
