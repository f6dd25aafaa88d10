/*
 * Builds the navigation actions that leave the aggregate report screen. Each public factory in the
 * companion wraps its arguments in a private NavDirections data class. That class's actionId picks
 * the destination, and its arguments getter packs the fields into a Bundle under fixed string
 * keys. The getter makes a new Bundle every time it is read, and the receiving screen looks its
 * values up by these same keys.
 */
package com.velrerel.emoneymodule.platform.view.aggregate.report

import android.os.Bundle
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiDataModel
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel

/**
 * The private constructor means the class is never instantiated, so it only serves as a namespace
 * for the companion factories.
 */
class AggregateFragmentDirections private constructor() {
  private data class ActionAggregateFragmentToAggregateDateFilterBottomSheet(
    val dateList: Array<FilterUiItemDataModel>,
    val source: String,
    val allowUnselectAll: Boolean = false,
    val mandatorySelectionMode: Boolean = true,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_aggregateFragment_to_aggregateDateFilterBottomSheet

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // putParcelableArray takes an array of Parcelable, so FilterUiItemDataModel must be
        // Parcelable for this to compile.
        result.putParcelableArray("date_list", this.dateList)
        result.putString("source", this.source)
        // Both flags are always written, so the destination receives explicit values even when the
        // caller relied on the defaults of false and true.
        result.putBoolean("allow_unselect_all", this.allowUnselectAll)
        result.putBoolean("mandatory_selection_mode", this.mandatorySelectionMode)
        return result
      }
  }

  private data class ActionAggregateFragmentToServicesFilter(
    val filterData: Array<FilterUiDataModel>,
    val source: String,
    val scrollPos: Int,
  ) : NavDirections {
    public override val actionId: Int = ResourceIds.action_aggregateFragment_to_servicesFilter

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putParcelableArray("filter_data", this.filterData)
        // scrollPos is passed through unchecked, so it is not clamped to the size of filterData.
        result.putInt("scroll_pos", this.scrollPos)
        result.putString("source", this.source)
        return result
      }
  }

  public companion object {
    /**
     * These defaults match the ones on the data class, so leaving an argument out gives the same
     * Bundle either way.
     */
    public fun toAggregateDateFilter(
      dateList: Array<FilterUiItemDataModel>,
      source: String,
      allowUnselectAll: Boolean = false,
      mandatorySelectionMode: Boolean = true,
    ): NavDirections = ActionAggregateFragmentToAggregateDateFilterBottomSheet(dateList, source,
        allowUnselectAll, mandatorySelectionMode)

    public fun toServicesFilter(
      filterData: Array<FilterUiDataModel>,
      source: String,
      scrollPos: Int,
    ): NavDirections = ActionAggregateFragmentToServicesFilter(filterData, source, scrollPos)
  }
}
