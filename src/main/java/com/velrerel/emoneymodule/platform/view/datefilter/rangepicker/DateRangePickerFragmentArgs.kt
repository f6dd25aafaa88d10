/*
 * Rebuilds the range picker's navigation arguments from a Bundle. Each of the three required
 * values must be present and non-null before the args object is constructed, and each failure
 * throws IllegalArgumentException naming the key.
 */
package com.velrerel.emoneymodule.platform.view.datefilter.rangepicker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel
import java.io.Serializable

data class DateRangePickerFragmentArgs(
        val pickMode: String,
        val source: String,
        val filterItemDataModel: FilterUiItemDataModel
) : NavArgs {

	companion object {
    @JvmStatic
	fun fromBundle(bundle: Bundle): DateRangePickerFragmentArgs {
    // Setting the class loader lets the Bundle unmarshal FilterUiItemDataModel, which is an app
    // class rather than a framework one.
    bundle.classLoader = DateRangePickerFragmentArgs::class.java.classLoader
    val __pickMode : String?
    if (bundle.containsKey("pick_mode")) {
      __pickMode = bundle.getString("pick_mode")
      if (__pickMode == null) {
        throw IllegalArgumentException("Argument \"pick_mode\" is marked as non-null but was passed a null value.")
      }
    } else {
      throw IllegalArgumentException("Required argument \"pick_mode\" is missing and does not have an android:defaultValue")
    }
    val __source : String?
    if (bundle.containsKey("source")) {
      __source = bundle.getString("source")
      if (__source == null) {
        throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
      }
    } else {
      throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
    }
    val __filterItemDataModel : FilterUiItemDataModel?
    if (bundle.containsKey("filterItemDataModel")) {
      // Only Parcelable or Serializable types can be stored in a Bundle, so any other type throws
      // UnsupportedOperationException before the value is read.
      if (!Parcelable::class.java.isAssignableFrom(FilterUiItemDataModel::class.java) && !Serializable::class.java.isAssignableFrom(FilterUiItemDataModel::class.java)) {
        throw UnsupportedOperationException(FilterUiItemDataModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The untyped get accepts either storage form, while a stored value of another type makes
      // the cast throw ClassCastException.
      __filterItemDataModel = bundle.get("filterItemDataModel") as FilterUiItemDataModel?
      if (__filterItemDataModel == null) {
        throw IllegalArgumentException("Argument \"filterItemDataModel\" is marked as non-null but was passed a null value.")
      }
    } else {
      throw IllegalArgumentException("Required argument \"filterItemDataModel\" is missing and does not have an android:defaultValue")
    }
    return DateRangePickerFragmentArgs(__pickMode, __source, __filterItemDataModel)
  }
	}
}
