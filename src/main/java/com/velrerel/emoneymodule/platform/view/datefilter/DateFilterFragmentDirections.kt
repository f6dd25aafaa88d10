/*
 * Builds the navigation action from the date filter screen to the range picker. toRangePicker
 * wraps the pick mode, source and filter item in a private NavDirections. Its arguments getter
 * packs these three values into a new Bundle on every read. The item goes in as Parcelable if its
 * class implements that, as Serializable otherwise, and the getter throws if neither applies.
 */
package com.velrerel.emoneymodule.platform.view.datefilter

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel
import java.io.Serializable

public abstract class DateFilterFragmentDirections private constructor() {
  private data class ActionDateFilterToRangePicker(
    private val pickMode: String,
    private val source: String,
    private val filterItemDataModel: FilterUiItemDataModel
  ) : NavDirections {
    /**
     * The id of this action in the navigation graph is read from ResourceIds.
     */
    public override val actionId: Int = ResourceIds.actionDateFilterToRangePicker

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pick_mode", this.pickMode)
        result.putString("source", this.source)
        // The check runs on the declared class, not on the instance, so every call takes the same
        // branch.
        if (Parcelable::class.java.isAssignableFrom(FilterUiItemDataModel::class.java)) {
          result.putParcelable("filterItemDataModel", this.filterItemDataModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FilterUiItemDataModel::class.java)) {
          result.putSerializable("filterItemDataModel", this.filterItemDataModel as
              Serializable)
        } else {
          throw UnsupportedOperationException(FilterUiItemDataModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if(this === other) return true
      if(other !is ActionDateFilterToRangePicker) return false
      if(this.pickMode != other.pickMode) return false
      if(this.source != other.source) return false
      // Whether two actions are equal depends on FilterUiItemDataModel's own equals.
      if(this.filterItemDataModel != other.filterItemDataModel) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = pickMode.hashCode()
      result = 31 * result + source.hashCode()
      result = 31 * result + filterItemDataModel.hashCode()
      return result
    }

    public override fun toString(): String {
      return "ActionDateFilterFragmentToRangePickerFragment(pickMode=${pickMode}, source=${source}, filterItemDataModel=${filterItemDataModel})"
    }
  }

  public companion object {
    /**
     * This is the only way to create the action from outside, since both the class and its
     * constructor are private.
     */
    public fun toRangePicker(
      pickMode: String,
      source: String,
      filterItemDataModel: FilterUiItemDataModel
    ): NavDirections = ActionDateFilterToRangePicker(pickMode, source, filterItemDataModel)
  }
}
