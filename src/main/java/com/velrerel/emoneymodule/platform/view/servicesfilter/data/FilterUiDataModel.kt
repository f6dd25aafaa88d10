/*
 * Parcelable group of filter items under one title, so a whole filter section can be stored in a
 * Bundle.
 */
package com.velrerel.emoneymodule.platform.view.servicesfilter.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FilterUiDataModel(val groupTitle: String, val items: List<FilterUiItemDataModel>) :
        Parcelable
