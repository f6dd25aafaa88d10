/*
 * Holds the four arguments the date filter screen receives and rebuilds them from a Bundle.
 * fromBundle reads each key in turn and throws IllegalArgumentException when date_list or source
 * is missing or null, while the two flags fall back to defaults. equals and hashCode are
 * overridden as a pair so that the date array counts by its contents.
 */
package com.velrerel.emoneymodule.platform.view.datefilter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel

public data class DateFilterFragmentArgs(
  public val dateList: Array<FilterUiItemDataModel>,
  public val source: String,
  public val allowUnselectAll: Boolean,
  public val mandatorySelectionMode: Boolean
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if(other !is DateFilterFragmentArgs) return false
    // Arrays compare by contents here, as hashCode hashes them, so two instances with equal date
    // lists in different array objects are equal.
    if(!this.dateList.contentEquals(other.dateList)) return false
    if(this.source != other.source) return false
    if(this.allowUnselectAll != other.allowUnselectAll) return false
    if(this.mandatorySelectionMode != other.mandatorySelectionMode) return false
    return true
  }

  override fun hashCode(): Int {
    // contentHashCode matches the contentEquals used in equals, so equal instances get equal
    // hashes; each later field is folded in as 31 times the running result plus its own hash.
    var result = dateList.contentHashCode()
    result = 31 * result + source.hashCode()
    result = 31 * result + allowUnselectAll.hashCode()
    result = 31 * result + mandatorySelectionMode.hashCode()
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DateFilterFragmentArgs {
      // The class loader is set before any parcelable is read, so the bundle can create
      // FilterUiItemDataModel instances.
      bundle.setClassLoader(DateFilterFragmentArgs::class.java.getClassLoader())
      val _dateList : Array<FilterUiItemDataModel>?
      if(bundle.containsKey("date_list")) {
        val __dateList = bundle.getParcelableArray("date_list")
        if (__dateList != null) {
          // Each element is cast one by one, so an element of another type throws
          // ClassCastException here.
          _dateList =
              Array(__dateList.size) { __dateList[it] as FilterUiItemDataModel }
        } else {
          _dateList = null
        }
      } else {
        throw IllegalArgumentException("Required argument \"date_list\" is missing and does not have an android:defaultValue")
      }
      // A key that is present with a null value also fails, so only a present, non-null array gets
      // past this point.
      if (_dateList == null) {
        throw IllegalArgumentException("Argument \"date_list\" is marked as non-null but was passed a null value.")
      }
      val _source : String?
      if(bundle.containsKey("source")) {
        _source = bundle.getString("source")
        if(_source == null) {
          throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val _allowUnselectAll : Boolean
      // A missing allow_unselect_all means false.
      if(bundle.containsKey("allow_unselect_all")) {
        _allowUnselectAll = bundle.getBoolean("allow_unselect_all")
      } else {
        _allowUnselectAll = false
      }
      val _mandatorySelectionMode : Boolean
      // A missing mandatory_selection_mode means true, unlike the other flag.
      if(bundle.containsKey("mandatory_selection_mode")) {
        _mandatorySelectionMode = bundle.getBoolean("mandatory_selection_mode")
      } else {
        _mandatorySelectionMode = true
      }
      return DateFilterFragmentArgs(_dateList, _source, _allowUnselectAll, _mandatorySelectionMode)
    }
  }
}
