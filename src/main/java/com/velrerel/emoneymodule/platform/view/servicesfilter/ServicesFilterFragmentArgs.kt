/*
 * Rebuilds the filter sheet's navigation arguments from a Bundle. filter_data and source are
 * required and must not be null, otherwise IllegalArgumentException is thrown. scroll_pos is
 * optional and falls back to 0.
 */
package com.velrerel.emoneymodule.platform.view.servicesfilter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiDataModel

data class ServicesFilterFragmentArgs(
    val filterData: Array<FilterUiDataModel>,
    val source: String,
    val scrollPos: Int
) : NavArgs {

    @Suppress("unchecked_cast", "deprecation")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServicesFilterFragmentArgs {
            // Sets the class loader first so the parcelable filter models can be read back from
            // the bundle.
            bundle.classLoader = ServicesFilterFragmentArgs::class.java.classLoader
            val __filterData: Array<FilterUiDataModel>?
            if (bundle.containsKey("filter_data")) {
                val parcelables = bundle.getParcelableArray("filter_data")
                // Each element is cast to FilterUiDataModel, so a bundle holding any other
                // parcelable type fails here with a ClassCastException.
                __filterData = parcelables?.map { it as FilterUiDataModel }?.toTypedArray()
                if (__filterData == null) {
                    throw IllegalArgumentException("Argument \"filter_data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filter_data\" is missing and does not have an android:defaultValue")
            }
            val scrollPos: Int
            if (bundle.containsKey("scroll_pos")) {
                scrollPos = bundle.getInt("scroll_pos")
            } else {
                // A missing scroll_pos is not an error; the list then opens at its first item.
                scrollPos = 0
            }
            val source: String?
            if (bundle.containsKey("source")) {
                source = bundle.getString("source")
                if (source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            return ServicesFilterFragmentArgs(__filterData, source, scrollPos)
        }
    }
}
